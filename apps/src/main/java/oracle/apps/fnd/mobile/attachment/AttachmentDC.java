/*
 * Serves attachment data to the mobile pages. It reads the business-object key and the selected
 * document from EL scopes, asks AttachmentUtil for the server listing or the text content, and
 * turns the responses into Attachment objects or strings through AttachmentParser. The listing is
 * cached in attachments together with the key it was fetched for in mapIn. getAttachments fetches
 * again only when that key changes, when applicationScope.reload is "Y", or after mapIn has been
 * cleared by a failed parse or a successful upload. After an upload the list is reloaded, and
 * listeners get a provider refresh for "attachments" and a property change for "noOfAtchs".
 */
package oracle.apps.fnd.mobile.attachment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;

import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.adfmf.java.beans.ProviderChangeListener;
import oracle.adfmf.java.beans.ProviderChangeSupport;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.attachment.entity.Attachment;
import oracle.apps.fnd.mobile.attachment.util.AttachmentParser;
import oracle.apps.fnd.mobile.attachment.util.AttachmentUtil;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;

public class AttachmentDC {

    /**
     * Cached listing, null until getAttachments first runs; uploadAttachment and getNoOfAtchs read
     * its size.
     */
    private List<Attachment> attachments = null;

    /**
     * Key of the last listing kept. It starts empty, so the first getAttachments call always
     * fetches, because its six-entry map never equals an empty map.
     */
    private Map<String, String> mapIn = new HashMap<String, String>();
    /**
     * Last value sent with the "noOfAtchs" change event; getNoOfAtchs does not read it.
     */
    private int noOfAtchs = 0;

    private PropertyChangeSupport propertyChangeSupport = 
        new PropertyChangeSupport(this);
    protected transient ProviderChangeSupport providerChangeSupport = 
        new ProviderChangeSupport(this);

    /**
     * Reads the document id and data type from pageFlowScope and returns the stored text for
     * SHORT_TEXT and LONG_TEXT, the URL for WEB_PAGE, and null for any other type or when parsing
     * fails.
     */
    public String getAttachmentText() {
        String _documentId = AttachmentUtil.getELString("#{pageFlowScope.documentId}");
        String _dataType = AttachmentUtil.getELString("#{pageFlowScope.datatypeInternalName}");
        String _textContent = null;
        // The content is fetched before the type is checked, so other types still cause a request
        // even though they return null.
        String _responseText = AttachmentUtil.getTextContent(_documentId);
        if ("SHORT_TEXT".equals(_dataType) || "LONG_TEXT".equals(_dataType)) {
            _textContent = parseText(_responseText, "text");
        } else if ("WEB_PAGE".equals(_dataType)) {
            _textContent = parseText(_responseText, "url");
            if (_textContent!=null && !(_textContent.startsWith("http"))) {
                _textContent = "http://"+_textContent;
            }
        }

        return _textContent;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public void addProviderChangeListener(ProviderChangeListener l) {
        providerChangeSupport.addProviderChangeListener(l);
    }

    public void removeProviderChangeListener(ProviderChangeListener l) {
        providerChangeSupport.removeProviderChangeListener(l);
    }

    public void setNoOfAtchs(int noOfAtchs) {
        int oldNoOfAtchs = this.noOfAtchs;
        this.noOfAtchs = noOfAtchs;
        propertyChangeSupport.firePropertyChange("noOfAtchs", oldNoOfAtchs, noOfAtchs);
    }

    /**
     * Returns the size of the cached list rather than the stored field, loading the list on first
     * use.
     */
    public int getNoOfAtchs() {
        if (attachments == null) {
            getAttachments();
        }
        return attachments.size();
    }

    /**
     * Returns the attachments for the key held in applicationScope, from the cache or from a new
     * server listing.
     */
    public Attachment[] getAttachments() {

        String _response = null;
        Map<String, String> mapNewIn = new HashMap<String, String>();
        mapNewIn.put("entity_name", AttachmentUtil.getELString("#{applicationScope.entityName}"));
        mapNewIn.put("pk1_value", AttachmentUtil.getELString("#{applicationScope.pk1value}"));
        mapNewIn.put("pk2_value", AttachmentUtil.getELString("#{applicationScope.pk2value}"));
        mapNewIn.put("pk3_value", AttachmentUtil.getELString("#{applicationScope.pk3_value}"));
        mapNewIn.put("pk4_value", AttachmentUtil.getELString("#{applicationScope.pk4_value}"));
        mapNewIn.put("pk5_value", AttachmentUtil.getELString("#{applicationScope.pk5_value}"));
        
        String _reload = AttachmentUtil.getELString("#{applicationScope.reload}");


        // On a reload the key is still recorded, so a later call with the same key reuses this
        // result, unless the listing failed.
        if ("Y".equalsIgnoreCase(_reload)) {      
            mapIn = mapNewIn;
            _response = AttachmentUtil.listAttachments(mapNewIn);

            attachments = parseData(_response);
            
        }
        else {
        // Without a reload the server is asked only when the key differs from the last one kept;
        // map equality compares all six entries, values included.
        if (!mapNewIn.equals(mapIn)) {
            mapIn = mapNewIn;
            _response = AttachmentUtil.listAttachments(mapNewIn);

            attachments = parseData(_response);
            }
        }

 
        // toArray with a sized array gives a new array on each call, so callers cannot change the
        // cached list through it.
        return attachments.toArray(new Attachment[attachments.size()]);
    }

    /**
     * Parse errors are logged, and the result is then an empty list. Callers can therefore
     * always call size() and toArray() on it.
     */
    private List<Attachment> parseData(String result) {
        AttachmentParser attachParser = null;
        List<Attachment> list = new ArrayList<Attachment>();

        try {
            attachParser = new AttachmentParser(result);

            list = attachParser.getAttachmentList();
        } catch (Exception e) {
            AppLogger.logException(getClass(), "parseData()", e);
            // A failed listing is not kept, so the next call with the same key fetches again.
            mapIn.clear();
        }

        return list;
    }

    /**
     * Returns the content of the named element, or null when parsing fails; the failure is only
     * logged, and the cached key is left alone.
     */
    private String parseText(String result, String strElement) {
        AttachmentParser attachParser = null;
        String strText = null;

        try {
            attachParser = new AttachmentParser(result);
            strText = attachParser.getAttachmentText(strElement);
        } catch (Exception e) {
            AppLogger.logException(getClass(), "parseText()", e);
        }

        return strText;
    }

    /**
     * Downloads the selected file to the device and passes its local path to the container
     * JavaScript function that displays it.
     */
    private void showNonTextDocument() {
            try {
            String _fileName = AttachmentUtil.getELString("#{pageFlowScope.fileName}");
            String _docId = AttachmentUtil.getELString("#{pageFlowScope.documentId}");

            String _localFile = AttachmentUtil.downloadFile(_docId,_fileName);


            AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                    "secureDisplayFileFromJavaBean",
                    new Object[] { _localFile });

        } catch (Exception e) {
                // Any failure, including one from the download, reaches the page as an
                // AdfException carrying the original message.
                throw new AdfException(e.getMessage(), "ERROR");
        }

    }

    /**
     * URLEncoder encodes spaces as "+", and these are rewritten to "%20". Example: "/tmp/my
     * file.jpg" becomes "%2Ftmp%2Fmy+file.jpg", then "%2Ftmp%2Fmy%20file.jpg", and finally
     * "/tmp%2Fmy%20file.jpg".
     */
    private String encodeFilePath(String ufFilePath) {
        String path;
        StringBuffer buf = new StringBuffer();
        try {
            path = URLEncoder.encode(ufFilePath,"UTF-8");
            String searchStr = "+";
            String replaceStr = "%20";
            int startIndex = 0;
            int endIndex = 0;
            int previousIndex = 0;
        endIndex = path.indexOf(searchStr, startIndex);
        while(endIndex != -1){
                 buf.append(path.substring(previousIndex,
                                        endIndex)).append(replaceStr);
                 previousIndex = endIndex + 1;
                 endIndex = path.indexOf(searchStr, endIndex + searchStr.length());
        }

        buf.append(path.substring(previousIndex, path.length()));
        // Only a leading encoded slash is turned back into "/"; later ones stay as "%2F".
        int i=buf.indexOf("%2F");
        if(i==0){
             buf.replace(0, 3, "/");
        }
        } catch(Exception e){
            // If encoding fails, the path is returned unchanged.
            return ufFilePath;
        }
        return buf.toString();
    }

    /**
     * For FILE documents it opens the file and returns ""; for every other type, including a null
     * type, it returns "text".
     */
    public String showDocument () {
        String _dataType = AttachmentUtil.getELString("#{pageFlowScope.datatypeInternalName}");

        if ("FILE".equals(_dataType)) {
            showNonTextDocument();
            return "";
        } else {
            return "text";
        }
    }

    /**
     * Captures or picks an image and uploads it with the given category, title and extra entity
     * key, then reloads the listing. attachments must already be loaded, because the server file
     * name comes from its size. A failure while capturing propagates to the caller; upload
     * failures are shown through view-scope values instead.
     */
    public void uploadAttachment(int quality, int sourceType,
                                 boolean allowEditing, int desiredWidth,
                                 int desiredHeight, String categoryName,
                                 String title,
                                 String additionalEntityName,
                                 String additionalPk1Value,
                                 String additionalPk2Value,
                                 String additionalPk3Value,
                                 String additionalPk4Value,
                                 String additionalPk5Value )  throws Exception {

        String localFileName =
            AttachmentUtil.getCameraImageFileURI(quality , sourceType ,
                                                allowEditing, desiredWidth,
                                                desiredHeight);
        // A null or empty path means no image came back, so nothing is uploaded.
        if (localFileName == null || "".equals(localFileName)) {
            return;
        }

        // Example: with 3 attachments listed, the upload is named IMG_4.jpg.
        String fileNameOnServer =
            "IMG_" + (attachments.size() + 1) + ".jpg";

        try {
            if (Utility.getOSFamily() == 1 && sourceType==0) {
                // camera images on this OS family are copied to a temporary file before upload
                localFileName =
                        AttachmentUtil.saveTemporaryFile(localFileName,
                                                         fileNameOnServer);
            } // end if
            
            // The temporary copy can also yield nothing, so the path is checked again.
            if (localFileName == null || "".equals(localFileName)) {
                return;
            }
            AttachmentUtil.uploadAttachment(categoryName, title,
                                            localFileName,
                                            fileNameOnServer,
                                            additionalEntityName,
                                            additionalPk1Value,
                                            additionalPk2Value,
                                            additionalPk3Value,
                                            additionalPk4Value,
                                            additionalPk5Value);

        } catch (Exception e) {
            
            AppLogger.logException(getClass(), "uploadAttachment()", e);
            // The page reads this flag and the message below to show the error; the cached listing
            // stays as it was.
            ValueExpression valueExpr =
                        AdfmfJavaUtilities.getValueExpression("#{viewScope.ccAttachShowError}",
                                                              Boolean.class);
                valueExpr.setValue(AdfmfJavaUtilities.getELContext(), Boolean.TRUE);
                // The bundle is loaded first so that the commonBundle expression on the next line
                // can be resolved.
                AdfmfJavaUtilities.loadXliffResourceBundle("oracle.apps.fnd.mobile.common.bundle.EBSCommonBundle", "commonBundle");
                String errStr = AttachmentUtil.getELString( "#{commonBundle.CC_EBS_ERROR}" );
                AttachmentUtil.setELString( "#{viewScope.ccAttachErrorMessage}" , errStr);

            return;
        }
        
        // Clearing the recorded key makes getAttachments fetch again even when reload is not "Y",
        // so the new attachment is included.
        mapIn.clear();
        
        getAttachments();
        // The refresh fires after the reload so that bound views read the new list; the count
        // event follows.
        providerChangeSupport.fireProviderRefresh("attachments");     
        setNoOfAtchs(attachments.size());

     

    }

    /**
     * Returns "Y" when applicationScope.txnTitle is empty and "N" otherwise.
     */
    public String getTitleEmpty() {
        String _result = "N";
        String _title = AttachmentUtil.getELString("#{applicationScope.txnTitle}");
        if (Utility.isEmpty(_title)) {
            _result = "Y";
        }
        return _result;
    }
    /**
     * Opens the URL held in pageFlowScope in the in-app browser of the current feature.
     */
    public void openURL() {
        AppsUtil.openURLInAppBrowser(AdfmfJavaUtilities.getFeatureId(),
                                     AttachmentUtil.getELString("#{pageFlowScope.url}"));
    }
}
