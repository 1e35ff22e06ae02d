/*
 * Talks to one server endpoint over a named REST connection to list, view, download and upload
 * attachments. It also provides helpers for the attachment screens: icon choice, EL values,
 * localized messages, camera capture and file URLs. Every request body is XML of the form
 * <xml><action>…</action><attachment>…</attachment></xml>, built with kXML either by
 * createPostData or by createUploadAttachmentPayload. Simple text requests go through
 * invokeRestService. Downloads and uploads open their own HTTP connection so they can stream
 * bytes. The class keeps no mutable state beyond its constants, and downloaded files end up in an
 * "attachments" folder under the application directory, returned as URLs from getEncodedFileURL.
 */
package oracle.apps.fnd.mobile.attachment.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ValueExpression;
import javax.microedition.io.HttpConnection;

import oracle.adf.model.datacontrols.device.DeviceManager;
import oracle.adf.model.datacontrols.device.DeviceManagerFactory;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.misc.Base64;
import oracle.adfmf.util.BundleFactory;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;
import oracle.maf.api.dc.ws.rest.RestServiceAdapterFactory;

import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class AttachmentUtil
{
    /** Name of the REST connection used for the attachment requests.
      */
    private static String CONNECTION_NAME = "EBSRestConn";
    /**
     * Every request in this class posts to this single path. The server tells the operations apart
     * only by the text of the action element in the body.
     */
    private static final String REQUEST_URI =
		              "/OA_HTML/RF.jsp?function_id=mAttachment";
    
    /**
     * Element names shared by both payload builders; the action and attachment elements are always
     * the first and second children of the xml root.
     */
    public static final String ACTION_ELEMENT ="action";
    public static final String ATTACHMENT_ELEMENT ="attachment";
    public static final String QUERY_ELEMENT ="query";
    public static final String LIST_ACTION ="list";
    public static final String XML_ELEMENT ="xml";
    
    /**
     * Marker text put inside the file element of the upload payload. uploadAttachment splits the
     * serialized XML on it and sends the encoded file bytes where it stood.
     */
    private static final String FILE_CONTENT_PLACEHOLDER = "FILE_CONTENT_PLACEHOLDER";

   
    /** CALL WEB SERVICE 
     * @param tags The query values
     * @return the response (XML) from the servlet
     */
    public static String listAttachments(Map<String, String> tags)  {
        // Builds a "list" body, so the non-empty tags are nested under attachment/query, and
        // returns the raw XML reply, or "" if the call failed.
        String addReq = createPostData(LIST_ACTION , tags);
        return invokeRestService("POST", REQUEST_URI, addReq);
    }
    
    public static String viewAttachment(Object attachment)  {
        // The body is attachment.toString(), so the caller must pass an object whose string form
        // is already the full XML request.
        return invokeRestService("POST", REQUEST_URI, attachment);
    }
    
    /** Get the contents of the file as text. **/

    public static String getTextContent(String documentId) {      
        // Sends a "view" request for one document and returns the reply as a string. downloadFile
        // sends the same body but saves the reply bytes to a file instead.
        Map<String ,String > tags = new HashMap<String ,String >();
        tags.put("attached_document_id", documentId);
        String downPayload = createPostData("view" , tags);
        return invokeRestService("POST", REQUEST_URI, downPayload);
    }
    
     /**
      * Shared sender for the text-only requests; a new adapter is made on each call, so no request
      * state carries over between calls.
      */
     private static String invokeRestService(String requestType, String requestURI, Object postData) {
        RestServiceAdapter restServiceAdapter =
            RestServiceAdapterFactory.newFactory().createRestServiceAdapter();
        // Clear any earlier request state
        restServiceAdapter.clearRequestProperties();  
        restServiceAdapter.setConnectionName(CONNECTION_NAME); 
        restServiceAdapter.setRequestMethod(requestType);
        // A limit of 0 means a failed request is not retried, so every caller sees the result of a
        // single attempt.
        restServiceAdapter.setRetryLimit(0);
        restServiceAdapter.setRequestURI(requestURI);
        // Specify any optional, custom HTTP Headers for the REST request
        restServiceAdapter.addRequestProperty("Content-Type", "application/xml"); 
        restServiceAdapter.addRequestProperty("Accept", "application/xml"); 
       restServiceAdapter.addRequestProperty("Accept-Language", "en-us");
       restServiceAdapter.addRequestProperty("Accept-Encoding", "gzip");
       restServiceAdapter.addRequestProperty("Connection", "keep-alive");
        // Starts as "" so that any failure, including a null postData whose toString throws inside
        // the try, returns an empty string instead of propagating.
        String response = "";
        try {
            response = restServiceAdapter.send(postData.toString());
        } catch (Exception e) {
           e.printStackTrace();
        }
        return response;
    }
     
     public static String downloadFile(String document_id ,String fileName) throws Exception {
         RestServiceAdapter restServiceAdapter = RestServiceAdapterFactory.newFactory().createRestServiceAdapter();
         HttpConnection connection = null;
         try
         {
             restServiceAdapter.clearRequestProperties();  
             // Builds the full URL from the named connection's endpoint, because getHttpConnection
             // takes a URL and not a connection name.
             String requestEndPoint = restServiceAdapter.getConnectionEndPoint(CONNECTION_NAME) ;
             String request = requestEndPoint + REQUEST_URI ;   
             HashMap<String, String> httpHeadersValue = new HashMap<String, String>();        
             httpHeadersValue.put("Content-Type" , "application/xml");
             httpHeadersValue.put("Accept-Language" , "en-us");
             httpHeadersValue.put("Accept-Encoding" , "gzip");
             httpHeadersValue.put("Connection" , "keep-alive");
             
             Map<String ,String > tags = new HashMap<String ,String >();
             tags.put("attached_document_id", document_id);
             String downPayload = createPostData("view" , tags);
             // The request body must be written and its stream closed before getInputStream is
             // called, because the reply is only read after the whole request has been sent.
             connection = restServiceAdapter.getHttpConnection("POST",request,httpHeadersValue);
             OutputStream os = restServiceAdapter.getOutputStream(connection);
             try
             {
                 os.write(Utility.stringToBytes(downPayload));
                 os.flush();
             }
             catch (Exception e)
             {
                 throw e;
             } finally{
                 Utility.closeSilently(os);
             }
              
             // The target folder is the "attachments" subfolder of the application directory; it
             // is created on first use, and a SecurityException is only logged.
             File attachmentsDir = new File(AdfmfJavaUtilities.getDirectoryPathRoot(AdfmfJavaUtilities.ApplicationDirectory) + "/attachments");
             AppLogger.logError(AttachmentUtil.class, "downloadFile(2)", "attachments folder is " + attachmentsDir);
             if(!(attachmentsDir.exists())) {
                 try {
                     AppLogger.logError(AttachmentUtil.class, "downloadFile(2)", "creating attachments folder "+ attachmentsDir); 
                     attachmentsDir.mkdir();
                 } catch(SecurityException se){
                     AppLogger.logError(AttachmentUtil.class, "downloadFile(2)", AppsUtil.message(se));
                 }        
             }
             InputStream is = restServiceAdapter.getInputStream(connection); 
             
             // fileName is reassigned to the full path here. The checkInsideDirectory call below
             // rejects names such as "../x" whose canonical path falls outside the attachments
             // folder, and this happens before any file is opened.
             fileName = attachmentsDir + "/" +fileName;
             AppLogger.logError(AttachmentUtil.class, "downloadFile(2) - File Name",fileName);
             File file = new File(fileName);
             checkInsideDirectory(attachmentsDir, file);
             
             FileOutputStream fos = new FileOutputStream(file);
             try
             {
                 int res =0;
                 // Reads one byte at a time until -1 (end of stream), so the file holds exactly
                 // the reply body bytes.
                 while((res = is.read())!=-1){
                     fos.write(res);
                 }
             } finally{                 
                 Utility.closeSilently(is);
                 Utility.closeSilently(fos);
             }
             
             String encFile = getEncodedFileURL(file.getParent(),file.getName());
             AppLogger.logError(AttachmentUtil.class, "downloadFile(2) - Encoded Filename ", encFile);
             return encFile;
         }catch(Exception e) {
             AppLogger.logException(AttachmentUtil.class, "downloadFile(2)", e);
         }finally{
             restServiceAdapter.close(connection);
         }
         return "";
     }
     

     /**
      * Serializes a request of the form
      * <xml><action>actionType</action><attachment>…</attachment></xml>. Each map entry with a
      * non-empty value becomes an element named by its key with the value as text. For "list", the
      * entries go inside an extra query element. For example, ("list", {entity_name: "X"}) gives
      * <xml><action>list</action><attachment><query><entity_name>X</entity_name></query></attachment></xml>.
      * Entries appear in the map's iteration order. On an exception the error is logged and
      * whatever was written so far is returned, possibly "".
      */
     public static String createPostData(String actionType , Map<String, String> tags){
         // serialize XML 
         KXmlSerializer serializer = new KXmlSerializer(); 
         StringWriter writer = new StringWriter();
         Document doc = new Document();

         try
         {
             // The names given to createElement are only placeholders; setName right after sets
             // the real element name.
             Element root = doc.createElement("", "parent");
             root.setName(XML_ELEMENT);
             Element action = root.createElement("", "child");
             action.setName(ACTION_ELEMENT);
             action.addChild(0, Node.TEXT, actionType);
             root.addChild(0, Node.ELEMENT, action);
             Element attachment = root.createElement("", "child");
             attachment.setName(ATTACHMENT_ELEMENT);
             boolean isQuery = false ;
             Element query = null ;
             if(LIST_ACTION.equals(actionType)){
                 query = attachment.createElement("", "child");
                 query.setName(QUERY_ELEMENT);
                 isQuery = true;
             }
             // count is the next free child index, so each kept entry is appended after the ones
             // before it. Skipped empty values do not leave gaps.
             int count = 0 ;
             for(String tag:  tags.keySet()) {
                 String value = tags.get(tag);
                 if(!Utility.isEmpty(value)){
                     Element element = null ;
                     if(isQuery){
                         element = query.createElement("", "child");
                         element.setName(tag);
                         element.addChild(0, Node.TEXT, value);
                         query.addChild(count , Node.ELEMENT , element);
                     }else{
                         element = attachment.createElement("", "child");
                         element.setName(tag);
                         element.addChild(0, Node.TEXT, value);
                         attachment.addChild(count , Node.ELEMENT , element);
                     }
                     count += 1;
                 }
             }
             if(isQuery) {
                 // The query element is attached only after it has been filled, and it becomes the
                 // only child of attachment for list requests.
                 attachment.addChild(0, Node.ELEMENT, query);
             }
             // Index 1 places attachment after action, which is at index 0, giving the fixed
             // action-then-attachment order the server reads.
             root.addChild(1, Node.ELEMENT , attachment);
             doc.addChild(0, Node.ELEMENT, root);
             doc.setEncoding("UTF-8");
             serializer.setOutput(writer);
             doc.write(serializer);
         } catch (Exception e) {
             AppLogger.logException(AttachmentUtil.class, "createPostData" , e);
         }
         return writer.toString();
     }
     
     /**
      * Evaluates the EL expression as a String in the current framework EL context; for example,
      * "#{applicationScope.entityName}" returns the value stored by
      * setAttachmentListQueryProperties.
      */
     public static String getELString(String expression) {
         ValueExpression ve = 
             AdfmfJavaUtilities.getValueExpression(expression, String.class);
         return (String)ve.getValue(AdfmfJavaUtilities.getELContext());
     }
     
     /**
      * Writes value through the EL expression in the current context, so the expression must name
      * a writable target such as an applicationScope key.
      */
     public static void setELString(String expression,
                                    String value) {
         ValueExpression ve = 
             AdfmfJavaUtilities.getValueExpression(expression, String.class);
         ve.setValue(AdfmfJavaUtilities.getELContext(), 
                     value);

     }
     
    /**
     * Picks an icon path. The data type is checked first, so web pages and short or long text
     * never depend on the file name. Otherwise the icon comes from the upper-cased text after the
     * last dot, so "Report.v2.Pdf" gives "PDF". A name with no dot is compared whole. A null
     * fileName throws inside the try and falls back to the generic icon.
     */
    public static String getImage(String fileName, String dataType) {
        try {
           if("WEB_PAGE".equals(dataType)) {
               return "/resources/images/web_48.png";
           }else if("SHORT_TEXT".equals(dataType) || "LONG_TEXT".equals(dataType)) {
              return "/resources/images/text_48.png";
           }            
           String fileExtn = fileName.substring(fileName.lastIndexOf(".")+1, fileName.length()).toUpperCase();
           if ( "DOC".equals(fileExtn) || "DOCX".equals(fileExtn) ) {        
               return "/resources/images/worddocument_48.png";            
           } else if ( "TXT".equals(fileExtn)){
               return "/resources/images/text_48.png";            
           } else if ( "XLS".equals(fileExtn) || "XLSX".equals(fileExtn)) {
               return "/resources/images/spreadsheet_48.png";
           }else if ( "PPT".equals(fileExtn) || "PPTX".equals(fileExtn)) {
               return "/resources/images/powerpoint_48.png";
           }else if ("PNG".equals(fileExtn) ||"JPG".equals(fileExtn)||"JPEG".equals(fileExtn)||"GIF".equals(fileExtn)) {
              return "/resources/images/image_48.png";
           }else if("PDF".equals(fileExtn)){
                return "/resources/images/pdf_48.png"; 
           }
            return "/resources/images/generic_48.png";
        } catch (Exception e) {
            return "/resources/images/generic_48.png";
        }
    }
    
    /**
     * Looks the key up in the common bundle and fills its {n} placeholders from args. For example,
     * a message "{0} files" with 3 gives "3 files". A missing key throws MissingResourceException
     * from ResourceBundle.
     */
    public static String getCommonLocaleValue(String messageBundleKey, Object ... args) {
        ResourceBundle rb =
            BundleFactory.getBundle("oracle.apps.fnd.mobile.common.bundle.EBSCommonBundle");
        String msg = rb.getString(messageBundleKey);
        return MessageFormat.format(msg, args);
    }
    
     
    /**
     * Returns whatever getPicture yields, which may be null, and passes quality, allowEdit and the
     * target size through unchanged on both branches.
     */
    public static String getCameraImageFileURI(int quality, int sourceType, boolean allowEdit , int targetWidth, int targetHeigth) {
        String fileURI = null;
        
        DeviceManager dm = DeviceManagerFactory.getDeviceManager();
        
        // The simulator is recognised by its platform name; there the given
        // source type is replaced with source type 0.
        if (dm.getPlatform().indexOf("Simulator") == -1) {
            fileURI = 
                DeviceManagerFactory.getDeviceManager().getPicture(quality, 
                                                                   1,
                                                                   sourceType, 
                                                                   allowEdit, 
                                                                   0, 
                                                                   targetWidth, 
                                                                   targetHeigth);   
        } else {
            fileURI = 
                DeviceManagerFactory.getDeviceManager().getPicture(quality, 
                                                                   1,
                                                                   0, 
                                                                   allowEdit,
                                                                   0, 
                                                                   targetWidth, 
                                                                   targetHeigth);   
        }
        return fileURI;
    }
    
    /**
     * Builds the upload body in a fixed element order: data_type FILE, category, description,
     * entity_name, pk1_value, then pk2_value to pk5_value only when they are not null, and last
     * the file element. Unlike createPostData, serializer errors propagate as IOException.
     */
    public static String createUploadAttachmentPayload(String category, String description, String entityName, String pk1Value, String pk2Value, 
                                                       String pk3Value, String pk4Value, String pk5Value, String fileName) throws IOException {
         // serialize XML 
         KXmlSerializer serializer = new KXmlSerializer(); 
         StringWriter writer = new StringWriter();
         Document doc = new Document();

         Element root = doc.createElement("", "parent");
         root.setName(XML_ELEMENT);
         Element action = root.createElement("", "child");
         action.setName(ACTION_ELEMENT);
         action.addChild(0, Node.TEXT, "create");
         root.addChild(0, Node.ELEMENT, action);
         Element attachment = root.createElement("", "child");
         attachment.setName(ATTACHMENT_ELEMENT);
         Element dataTypeEl = attachment.createElement("", "child");
         dataTypeEl.setName("data_type");
         dataTypeEl.addChild(0, Node.TEXT,"FILE");
         // The addChild overload without an index appends, so the elements keep the order in which
         // this method adds them.
         attachment.addChild(Node.ELEMENT, dataTypeEl);
         Element categoryEl = attachment.createElement("", "child");
         categoryEl.setName("category");
         categoryEl.addChild(0, Node.TEXT,category);
         attachment.addChild(Node.ELEMENT, categoryEl);
         Element descriptionEl = attachment.createElement("", "child");
         descriptionEl.setName("description");
         descriptionEl.addChild(0, Node.TEXT,description);
         attachment.addChild(Node.ELEMENT, descriptionEl);
         Element entityNameEl = attachment.createElement("", "child");
         entityNameEl.setName("entity_name");
         entityNameEl.addChild(0, Node.TEXT,entityName);
         attachment.addChild(Node.ELEMENT, entityNameEl);
         Element pk1ValueEl = attachment.createElement("", "child");
         pk1ValueEl.setName("pk1_value");
         pk1ValueEl.addChild(0, Node.TEXT,pk1Value);
         attachment.addChild(Node.ELEMENT, pk1ValueEl);
         if(pk2Value != null) {
         Element pk2ValueEl = attachment.createElement("", "child");
         pk2ValueEl.setName("pk2_value");
         pk2ValueEl.addChild(0, Node.TEXT,pk2Value);
         attachment.addChild(Node.ELEMENT, pk2ValueEl);
         }
         if(pk3Value != null) {
         Element pk3ValueEl = attachment.createElement("", "child");
         pk3ValueEl.setName("pk3_value");
         pk3ValueEl.addChild(0, Node.TEXT,pk3Value);
         attachment.addChild(Node.ELEMENT, pk3ValueEl);
         }
         if(pk4Value != null) {
         Element pk4ValueEl = attachment.createElement("", "child");
         pk4ValueEl.setName("pk4_value");
         pk4ValueEl.addChild(0, Node.TEXT,pk4Value);
         attachment.addChild(Node.ELEMENT, pk4ValueEl);
         }
         if(pk5Value != null) {
         Element pk5ValueEl = attachment.createElement("", "child");
         pk5ValueEl.setName("pk5_value");
         pk5ValueEl.addChild(0, Node.TEXT,pk5Value);
         attachment.addChild(Node.ELEMENT, pk5ValueEl);
         }
         Element fileEl = attachment.createElement("", "child");
         fileEl.setName("file");
         // These attributes describe the content that uploadAttachment streams in place of the
         // placeholder: Base64 text of raw bytes under the given file name.
         fileEl.setAttribute("", "dt:dt", "binary.base64");
         fileEl.setAttribute("", "content-type", "application/octet-stream");
         fileEl.setAttribute("", "filename", fileName);
         // the encoded file content is streamed in place of this placeholder
         fileEl.addChild(0, Node.TEXT, FILE_CONTENT_PLACEHOLDER);
         attachment.addChild(Node.ELEMENT, fileEl);
         root.addChild(1, Node.ELEMENT, attachment);
         doc.addChild(0, Node.ELEMENT, root);
         doc.setEncoding("UTF-8");
         serializer.setOutput(writer);
         doc.write(serializer);
         
         return writer.toString();
    }
    
    @Deprecated
    public static String imageEncodeToBase64(String fileURI) throws FileNotFoundException,IOException, URISyntaxException {
        String imagePath = fileURI;
        if (fileURI.indexOf("?") > 0) {
            imagePath = 
                  fileURI.substring(0, imagePath.indexOf("?"));
        }
        URI uri = new URI(imagePath); 
        return imageEncodeToBase64(uri);
    }
    
    /**
     * Reads the whole file into memory in 1024-byte chunks and returns its Base64 text. Unlike
     * uploadAttachment, it does not stream, so memory use grows with file size.
     */
    private static String imageEncodeToBase64(URI imageURI) throws FileNotFoundException,IOException {
        File file = new File(imageURI); 
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int readNum;
        try {
            while ((readNum = fis.read(buf)) != -1) {
                bos.write(buf, 0, readNum);
            }
        } finally {
            Utility.closeSilently(fis);
        }
        byte[] bytes = bos.toByteArray();
        return new String(Base64.encode(bytes), "UTF-8");
   }
    
    
    
    /**
     * Copies the file at fileURI, with any query string removed, into directory root 0 under
     * fileName. It returns the copy as a file: URI, or null if any step throws, including a
     * fileName that escapes that directory.
     */
    public static String saveTemporaryFile(String fileURI , String fileName) {
         String imagePath = fileURI;
        if (fileURI.indexOf("?") > 0) {
                     imagePath = 
                  fileURI.substring(0, imagePath.indexOf("?"));
        }
        FileOutputStream fos = null;   FileInputStream fis = null;
        try {
            File fileIn = new File(new URI(imagePath));
            fis =  new FileInputStream(fileIn);
            // directory root 0
            String filefullpath = AdfmfJavaUtilities.getDirectoryPathRoot(0) + "/"+fileName ;
            File fileOut = new File(filefullpath);
            // The containment check runs before the FileOutputStream is created, so a rejected
            // name never creates or truncates a file.
            checkInsideDirectory(new File(AdfmfJavaUtilities.getDirectoryPathRoot(0)), fileOut);
            fos = new FileOutputStream(fileOut);
            int res = 0;
            byte[] data = new byte[1024];
            while((res = fis.read(data))>0){
               fos.write(data, 0, res);
            }
            return 
               ( new URI("file" , "" ,filefullpath ,null).toString());
        } catch (Exception e) {
            return null;
        }finally{
            Utility.closeSilently(fis);
            Utility.closeSilently(fos);
        }
    }
    
    /**
     * Compares canonical paths, so ".." segments are resolved before the test. The separator is
     * added so that a sibling such as "/app/attachments2/x" does not pass as inside
     * "/app/attachments". Throws IOException on failure, and the callers rely on that to stop
     * before writing.
     */
    private static void checkInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("File name is outside of the target directory: " + file.getName());
        }
    }
    
    /**
     * Streams a create request. It writes the XML before the placeholder, then the file's bytes as
     * Base64, then the rest of the XML, and returns the server's reply decoded as UTF-8. Errors
     * are logged at each level and rethrown. Every stream and the connection are closed in the
     * finally block, even after a failure.
     */
    public static String uploadAttachment(String category, String description, String fileURI, String fileName, String entityName, String pk1Value, 
                                           String pk2Value, String pk3Value, String pk4Value, String pk5Value) throws Exception {
         String imagePath = fileURI;
        String response = "";
        // Create a payload here. 
        String payload = createUploadAttachmentPayload(category, description, entityName, pk1Value, pk2Value, pk3Value,pk4Value, pk5Value, fileName);
        // The split relies on the placeholder occurring once, inside the file element, so parts[0]
        // ends just inside the file element and parts[1] starts with its closing tag.
        String[] parts = payload.split(FILE_CONTENT_PLACEHOLDER);
        RestServiceAdapter restServiceAdapter = RestServiceAdapterFactory.newFactory().createRestServiceAdapter();
        HttpConnection connection = null;
        OutputStream conn_os = null;
        OutputStream encodedOS = null;
        try
         {
             restServiceAdapter.clearRequestProperties();  
             String requestEndPoint = restServiceAdapter.getConnectionEndPoint(CONNECTION_NAME) ;
             String request = requestEndPoint + REQUEST_URI ;   
             HashMap<String, String> httpHeadersValue = new HashMap<String, String>();        
             httpHeadersValue.put("Content-Type" , "application/xml"); 
             httpHeadersValue.put("Accept-Language" , "en-us");
             httpHeadersValue.put("Accept-Encoding" , "gzip");
             httpHeadersValue.put("Connection" , "keep-alive");       
             connection = restServiceAdapter.getHttpConnection("POST",request,httpHeadersValue); 
             conn_os = restServiceAdapter.getOutputStream(connection);
             conn_os.write(parts[0].getBytes(Charset.forName("UTF-8")));
             // File bytes written to encodedOS reach conn_os as Base64 text, so the file is
             // streamed and never held whole in memory; parts[0] and parts[1] are written to
             // conn_os unencoded.
             // Closing encodedOS writes the last bytes and the padding; the wrapper keeps conn_os open.
             encodedOS = java.util.Base64.getEncoder().wrap(new java.io.FilterOutputStream(conn_os) {
                 public void close() {
                 }
             });
             // size counts raw file bytes, not encoded ones; the Base64 text sent is about four
             // thirds of it, so 3000 bytes go out as 4000 characters.
             FileInputStream fis = null;
             int size = 0;
             try {
                 File fileIn = new File(new URI(imagePath));
                 fis =  new FileInputStream(fileIn);
                 int res = 0;
                 byte[] data = new byte[1024];
                 while((res = fis.read(data))>0){
                    size += res;  
                    encodedOS.write(data, 0, res);
                 }
             } catch (Exception e) {
                 AppLogger.logException(AttachmentUtil.class, "uploadAttachment(1)", e);
                 throw e;
             }  finally
             {
                 Utility.closeSilently(fis);
             }
             AppLogger.logInfo(AttachmentUtil.class, "uploadAttachment()", "aprox file size ="+size);
             // Must happen before parts[1] is written, so that the last encoded group and its
             // padding come before the closing file tag.
             encodedOS.close();
             // write the rest of the payload
             conn_os.write(parts[1].getBytes(Charset.forName("UTF-8")));
             conn_os.flush();
             InputStream is = restServiceAdapter.getInputStream(connection); 
            try
             {
                 int res =0;
                 byte[] data = new byte[1024] ;
                 ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                 // Collects the whole reply into memory before decoding, so that a multi-byte
                 // UTF-8 character split across two reads is still decoded correctly.
                 while((res = is.read(data))>0){
                     bytes.write(data, 0, res);
                 }
                 response += bytes.toString("UTF-8");
             } catch (Exception e) {
                  AppLogger.logException(AttachmentUtil.class, "uploadAttachment(2)", e);
                  throw e;
             }  
             finally
             {                 
                 Utility.closeSilently(is);                
             }
       } catch(Exception e) {
            AppLogger.logException(AttachmentUtil.class, "uploadAttachment(3)", e);
            throw e;
         }finally{
             Utility.closeSilently(encodedOS);
             Utility.closeSilently(conn_os);
             restServiceAdapter.close(connection);
         }
        return response;
    }
    
    /**
     * Publishes the attachment screen settings into application scope for other pages and code to
     * read. Numbers and booleans are stored as strings, so a null enableUpload is stored as
     * "null". The keys mix forms, such as pk1value and pk3_value, and readers must use them
     * exactly as written here.
     */
    public static void setAttachmentListQueryProperties(String title , Boolean enableUpload ,  String entityName, String pk1Value, 
                                                        String pk2Value, String pk3Value,
                                                        String pk4Value, String pk5Value, int quality,boolean allowEdit,
                                 int targetWidth,
                                     int targetHeight, String category, String description) {
        AppLogger.logInfo(AttachmentUtil.class, "setAttachmentListQueryProperties()", "Input params:{Title ="+title+", Entity = "+entityName+", Pk1 = "+pk1Value+", Pk2 = "+pk2Value+", Pk3 = "+pk3Value+", Pk4 = "+pk4Value +", Pk5 = "+pk5Value+" }");
        AppsUtil.setELString("#{applicationScope.txnTitle}", title);
        AppsUtil.setELString("#{applicationScope.ccAttachEnableUpload}", ""+enableUpload);
        AppsUtil.setELString("#{applicationScope.entityName}", entityName);
        AppsUtil.setELString("#{applicationScope.pk1value}", pk1Value);
        AppsUtil.setELString("#{applicationScope.pk2value}", pk2Value);
        AppsUtil.setELString("#{applicationScope.pk3_value}", pk3Value);
        AppsUtil.setELString("#{applicationScope.pk4_value}", pk4Value);
        AppsUtil.setELString("#{applicationScope.pk5_value}", pk5Value);
        AppsUtil.setELString("#{applicationScope.ccAttachQuality}", "" + quality);
        AppsUtil.setELString("#{applicationScope.ccAttachAllowEdit}", "" + allowEdit);
        AppsUtil.setELString("#{applicationScope.ccAttachTargetWidth}", "" + targetWidth);
        AppsUtil.setELString("#{applicationScope.ccAttachTargetHeight}", "" + targetHeight);
        AppsUtil.setELString("#{applicationScope.ccAttachDescription}", description);
        AppsUtil.setELString("#{applicationScope.ccAttachCategory}", category);
    }
    
    public static String getEncodedFileURL(String path,String name){
          
        StringBuffer buffer = new StringBuffer();
        String encodedName;
        try {
            encodedName = URLEncoder.encode(name, Charset.defaultCharset().toString());
            String filePath ="file://"+path+"/"+encodedName;
            String replacedString = " ";
            String replacement = "%20";
            int index = 0;
            int previousIndex = 0;
            // Each match is replaced by copying the text since the previous match and then "%20".
            // previousIndex moves one past the match, which is correct because the searched text
            // is one character long.
            for (index = filePath.indexOf(replacedString, index); index != -1;
                index =
                    filePath.indexOf(replacedString, index + replacedString.length())) {
                buffer.append(filePath.substring(previousIndex, index)).append(replacement);
                previousIndex = index + 1;
            }
            buffer.append(filePath.substring(previousIndex, filePath.length()));
            // Replacing "+" by "%20".
            filePath = buffer.toString();
            replacedString = "+";
            replacement = "%20";
            index = 0;
            previousIndex = 0;
            // Clears the buffer so that the second pass builds its result from the output of the
            // first pass alone.
            buffer.setLength(0);
            for (index = filePath.indexOf(replacedString, index); index != -1;
                index =
                    filePath.indexOf(replacedString, index + replacedString.length())) {
                buffer.append(filePath.substring(previousIndex, index)).append(replacement);
                previousIndex = index + 1;
            }
            buffer.append(filePath.substring(previousIndex, filePath.length()));
        } catch (Exception e) {
           return "file://"+path+"/"+name;
                }
        return buffer.toString();
    }
    
}
