/*
 * Turns an XML string into a tree of objects by reflection. xml2Object reads the XML with a kXML
 * pull parser and keeps a stack whose top is the object being filled. Each start tag that the
 * supplied IObjectFactory turns into an object is hung on the field of the enclosing object named
 * after the tag. Text content is written, by way of parseElement, into the field on the top object
 * that is named after the latest tag, converted according to that field's declared type. Field
 * lookup walks up the class hierarchy, so inherited fields are found too.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WipXMLHelper {
    
    private static final String 
    ISO_CANONICAL_FORMAT_MASK = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    
    private static final Locale 
    ISO_CANONICAL_LOCALE = Locale.US;
    
    private static final TimeZone 
    UTC_TIMEZONE = TimeZone.getTimeZone("UTC");
    
    public WipXMLHelper() {
    }
    
    public static String object2Xml(Object itemObj){
        return null;
    }
    
    
    /**
       * 'Unmarshal' an XML string into an object
       * 
       * @param xml XML string to be unmarshalled 
       * @return an instance of object specified in the objFactory 
       * param. 
    */     
    public static Object xml2Object(String xml, IObjectFactory objFactory) throws XmlPullParserException {
        
        KXmlParser parser = null;
        Reader reader = null;
        Object rtnObj = null;
        
        // Null or blank input, or a missing factory, returns null without parsing anything.
        if(xml == null || xml.trim().length() == 0 || objFactory == null){
            return rtnObj;    
        }
        
        try{
            parser = new KXmlParser();
            reader = new StringReader(xml);
            parser.setInput(reader); 
            
            int tagType = -1;
            String name = null, text = null; 
            
            // the top of the stack is the object currently being filled
            Stack objStack = new Stack();
            
            // Each pull event is handled in turn, and the stack is only changed by start tags that
            // create objects and by end tags that the factory marks as object tags.
            while((tagType =parser.next())!= XmlPullParser.END_DOCUMENT){
                if(tagType == XmlPullParser.START_TAG){
                    name = parser.getName();
                    // A null result means the tag holds a plain value rather than an object, so
                    // nothing is pushed; its text is later applied to the enclosing object under
                    // this tag's name.
                    Object itemObj = objFactory.createObject(name);
                    if(itemObj == null){
                        continue;    
                    }
                    
                    // The first object created becomes the root, and the method finally returns it
                    // from the bottom of the stack.
                    if(objStack.isEmpty()){
                        objStack.push(itemObj);  
                    }else{
                        // The parent is popped only to read it and is pushed back, so the stack
                        // ends with the child above its parent; for example, a Routing tag inside
                        // a WorkOrderDetails tag is stored into the parent's field "routing".
                        name = decapitalize(name);
                        Object pObj = objStack.pop();
                        setObjHierachy(itemObj, pObj,name);
                        objStack.push(pObj);
                        objStack.push(itemObj);
                    }
                    
                }else if(tagType == XmlPullParser.END_TAG){
                    name = parser.getName();
                    
                    // Only object tags were pushed, so only their end tags may pop; popping on a
                    // plain value tag would drop the enclosing object.
                    if(objFactory.isMemberObjTag(name)){
                        objStack.pop();    
                    }
                    
                }else if(tagType == XmlPullParser.TEXT){
                    text = parser.getText();
                    // Whitespace-only text, such as the indentation between tags, is skipped.
                    if(text != null && text.trim().length() > 0){
                        if(!objStack.empty()){
                            // The name still holds the most recent tag name; for
                            // <quantity>5</quantity> it is "quantity", so "5" goes into the field
                            // quantity of the top object.
                            name = decapitalize(name);
                            Object itemObj = objStack.pop();
                            parseElement(itemObj,name,text);
                            objStack.push(itemObj);
                        }
                    }
                }
            } 
            
            // Confirms that the parser really stopped at the end of the document, and throws
            // XmlPullParserException if it did not.
            parser.require(XmlPullParser.END_DOCUMENT, null, null);
            // The result is whatever is left on top of the stack; if the factory reports the root
            // tag as an object tag, its end tag pops it and null is returned.
            if(!objStack.isEmpty()){
                rtnObj = objStack.pop();   
            }
            
        }catch(IOException ioe){
            // An I/O failure is only printed, so the caller receives null.
            ioe.printStackTrace();    
        }catch(XmlPullParserException xppe){
            xppe.printStackTrace();  
            // A parse error is rethrown so that callers can tell malformed XML apart from empty
            // input.
            throw xppe;
        }finally{
            parser = null;
            // Runs on every path, including the rethrow, so the reader is always closed.
            closeReader(reader);
        }
        
        return rtnObj;
    }
    
    /**
     * Lowercases only the first character, so "WorkOrderIn" becomes "workOrderIn"; the tag name
     * must not be empty.
     */
    private static String decapitalize(String tagName) {
        String f = tagName.substring(0, 1);
        f = f.toLowerCase();
        return f + tagName.substring(1);
    }
    
    private static void closeReader(Reader r){
        if(r != null){
            try{
                r.close();    
            }catch(IOException ioe){
                    ioe.printStackTrace();    
            }
        }
    }
    
    private static String typeMsg(int elmType) {
        String str = null;
        
        switch(elmType){
            case KXmlParser.START_TAG:
                str = "startTag";
                break;
            case KXmlParser.END_TAG:
                str = "endTag";
                break;
            case KXmlParser.TEXT:
                str = "text";
                break;
            default:
                str = String.valueOf(elmType);
                break;
                
        }    
        return str;
    } 
    
    /**
     * Searches the class itself first and then each superclass in turn, returning null once the
     * chain ends at Object without a match.
     */
    private static Field getObjectField(Class itemCls, String name){
        Field field = null;
        
        try{
            field = itemCls.getDeclaredField(name); 
        }catch(NoSuchFieldException nsfe){
            // not declared here, look in the superclass
            Class itemSuperCls = itemCls.getSuperclass();
            if(itemSuperCls != null){
                field = getObjectField(itemSuperCls,name);    
            }
        }
        
        return field;         
    }
    
    /**
     * Stores a child object into the parent's field named after its tag; if the parent has no such
     * field, the child is silently left unattached.
     */
    private static void setObjHierachy(Object itemObj, Object pObj, String name){
        
        Field f = getObjectField(pObj.getClass(), name);
        
        if(f == null){
            return;    
        }
        
        try{
            // Needed because the fields are usually not public.
            f.setAccessible(true);
                // Any interface-typed field is handled as a List, so repeated child tags
                // accumulate; the list is created on the first child and set back on the parent.
                if(f.getType().isInterface()){
                    List objs = (List)f.get(pObj);
                    if(objs == null){
                        objs = new ArrayList();
                                
                    }
                    objs.add(itemObj);
                    
                    f.set(pObj, objs);
                }else{
                    // A concrete field simply takes the child, so a repeated tag replaces the
                    // earlier child.
                    f.set(pObj, itemObj);
                }
                
        }catch(IllegalAccessException e){
            System.err.println("can't attach it to parent, field: "+name);
            e.printStackTrace();
        }
    }
    
    /**
     * Converts the text to the field's declared type and assigns it; a null object or an unknown
     * field name is ignored.
     */
    private static void parseElement(Object itemObj, String name, String text){
        // use the field name to set the value according to the field type
        if(itemObj == null){
            return;
        }
           
        Class itemCls = itemObj.getClass();
        Field field = getObjectField(itemCls,name);
        if(field == null){
            return;
        }
           
        Class fType = field.getType(); 
        
           
        try{
            field.setAccessible(true);
            // Dispatch compares type names, so primitives appear as "boolean" and "double" while
            // wrappers use their full class names.
            if(fType.getName().equals("boolean")){
                // Boolean.valueOf yields true only for "true" in any letter case; any other text
                // stores false.
                field.setBoolean(itemObj, Boolean.valueOf(text).booleanValue());    
            }else if(fType.getName().equals("java.lang.Integer")){
                try {
                    Integer iVal =  new Integer(text);
                    field.set(itemObj,iVal);
                } catch (NumberFormatException nfe) {
                    // On bad numeric text the error is printed and the field keeps its previous
                    // value; the branches below behave the same way.
                    nfe.printStackTrace();
                }
            }else if(fType.getName().equals("double")){
                try {
                    double  iVal =  Double.parseDouble(text);
                    field.set(itemObj,iVal);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }else if(fType.getName().equals("java.lang.Double")){
                try {
                    Double  iVal =  Double.parseDouble(text);
                    field.set(itemObj,iVal);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }else if(fType.getName().equals("java.math.BigDecimal")){
                try {
                    BigDecimal iVal =  new BigDecimal(text);
                    field.set(itemObj,iVal);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }else if(fType.getName().equals("java.math.BigInteger")){
                try {
                    BigInteger iVal =  new BigInteger(text);
                    field.set(itemObj,iVal);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }else if(fType.getName().equals("java.util.List")){
                // A repeated value tag appends each text, so two <note> elements with "a" and "b"
                // give ["a", "b"].
                List lst = (List)field.get(itemObj);
                if(lst == null){
                    lst = new ArrayList();  
                }
                lst.add(text);
                field.set(itemObj,lst);
            }else if(fType.getName().equals("java.util.Date")){
                // The text is read as epoch milliseconds.
                Date dValue = stringToDate(text);
                field.set(itemObj,dValue);
            }else{
                // Any other type receives the raw text; if the field cannot hold a String, set
                // throws IllegalArgumentException, which is caught and printed below.
                field.set(itemObj,text);
           
             }
            
            }catch(IllegalAccessException e){
                    e.printStackTrace();
            }catch(IllegalArgumentException iae){
                    iae.printStackTrace();
            }
    }    
    
    /**
     * Parses epoch milliseconds, so "1000" gives one second after the epoch; empty or non-numeric
     * text yields null, and for non-numeric text the error is printed first.
     */
    private static Date stringToDate(String longValue){
        if(longValue == null || longValue.equals("")){
            return null;
        }
        Date date = null;    
        try{
            date = new Date(Long.parseLong(longValue));    
        }catch(NumberFormatException nfe){
            nfe.printStackTrace();    
        }
        return date;
    }
    
    private static String dateToString(Date dateValue){
        if(dateValue == null){
            return null;
        }
        String longString = null;
        try{
        longString  = dateValue.getTime()+"";   
        }catch(NumberFormatException nfe){
            nfe.printStackTrace();    
        }
        return longString;
    }
    
}
