/*
 * Lazily creates one shared instance on the first getInstance call, holding a map from key to
 * person object. Lookups take an Integer key, so entries stored under keys of another type are
 * never found.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.HashMap;
import java.util.Map;

public class PersonRepository {
    
    private static PersonRepository rep=null;
    
    private PersonRepository(){
    }
    
    public static PersonRepository getInstance(){
        if(rep==null)
            rep=new PersonRepository();
        return rep;
    }
    private Map persons=new HashMap();
    
    public void setPerson(Object key,Object value){
        persons.put(key, value);
    }
    
    public Object getPerson(Integer key){
        return persons.get(key);
    }

}
