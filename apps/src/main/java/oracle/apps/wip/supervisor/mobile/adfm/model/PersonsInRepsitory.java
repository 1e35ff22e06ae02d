/*
 * Keeps a static map of person objects that PersonContactListBean.setPersonid reads; the private
 * constructor blocks instances, leaving only the static methods.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.HashMap;
import java.util.Map;

public class PersonsInRepsitory {
    
    private PersonsInRepsitory() { 
        
    }
    
    private static Map personsIn=new HashMap();
    
    public static void setPerson(Object key,Object value){
        personsIn.put(key, value);
    }
    
    public static Object getPerson(Integer key){
        return personsIn.get(key);
    }

}
