/*
 * Holds images captured on the device before they are sent, so a page can add, mark, remove and
 * finally upload them as a batch. addAttachment appends AttachmentLocal entries and sets
 * pageFlowScope.ccAttachAddHasAttachments to true. removeFromImageList drops entries marked for
 * deletion and sets that flag back to false once the list is empty. uploadAttachments sends every
 * entry through AttachmentUtil and empties the list afterwards, whatever the outcome.
 */
package oracle.apps.fnd.mobile.attachment;

import java.util.ArrayList;
import java.util.List;

import javax.el.ValueExpression;

import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.adfmf.java.beans.ProviderChangeListener;
import oracle.adfmf.java.beans.ProviderChangeSupport;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.attachment.entity.AttachmentLocal;
import oracle.apps.fnd.mobile.attachment.util.AttachmentUtil;
import oracle.apps.fnd.mobile.common.utils.AppLogger;

public class AttachmentTmpList {
    /**
     * The live list is shared with callers of obtainAttachmentTmpListAsList and
     * setAttachmentTmpList, so changes through either reference affect the other.
     */
    private List<AttachmentLocal> _attachmentList = new ArrayList<AttachmentLocal>();
    protected transient ProviderChangeSupport providerChangeSupport = 
        new ProviderChangeSupport(this);
    protected transient PropertyChangeSupport propertyChangeSupport = 
        new PropertyChangeSupport(this);

    /**
     * Static, so the count is shared by all instances and only grows; it keeps temporary file
     * names apart within the process.
     */
    private static int addedImages = 0;


    /**
     * Stores the given reference, not a copy, and notifies bound views.
     */
    public void setAttachmentTmpList(List<AttachmentLocal> attachmentList) {
        _attachmentList = attachmentList;
        providerChangeSupport.fireProviderRefresh("attachmentTmpList");
    }

    public AttachmentLocal[] getAttachmentTmpList() {
        return _attachmentList.toArray(new AttachmentLocal[_attachmentList.size()]);
    }

    public List obtainAttachmentTmpListAsList() {
        return _attachmentList;
    }


    /**
     * Captures or picks one image and appends it to the list, doing nothing if no image comes
     * back.
     */
    public void addAttachment(int quality, int sourceType,
                              boolean allowEditing, int desiredWidth,
                              int desiredHeight) {
        // The new entry's index is the list size before it is added, so entries are numbered 0, 1,
        // 2 in order of capture.
        int lastIndex = _attachmentList.size();
        String imagePath =
            AttachmentUtil.getCameraImageFileURI(quality , sourceType ,
                                                allowEditing, desiredWidth, desiredHeight);

        if (imagePath == null || "".equals(imagePath)) {
            return;
        } 

        // The counter is raised before the temporary copy, so it advances even when that save then
        // fails and nothing is added.
        addedImages++;
        
        String localFile = imagePath;
        if (Utility.getOSFamily() == 1 && sourceType==0) {
            // camera images on this OS family are copied to a temporary file first
            localFile =
                    AttachmentUtil.saveTemporaryFile(imagePath,"IMG_"+addedImages+".jpg");
        } // end if
        
        if (localFile == null || "".equals(localFile)) {
            return;
        }
        
        _attachmentList.add(new AttachmentLocal(new Integer(lastIndex), 
                                               localFile));
        // Views are refreshed, and the has-attachments flag is set only after an entry was really
        // added.
        providerChangeSupport.fireProviderRefresh("attachmentTmpList");
        ValueExpression valueExpr =
            AdfmfJavaUtilities.getValueExpression("#{pageFlowScope.ccAttachAddHasAttachments}",
                                                  Boolean.class);
        valueExpr.setValue(AdfmfJavaUtilities.getELContext(), Boolean.TRUE);

    }

    /**
     * Returns true when every entry was sent and false at the first failure, which is logged.
     */
    public boolean uploadAttachments(String categoryName, String title,
                                     String additionalEntityName,
                                     String additionalPk1Value,
                                     String additionalPk2Value,
                                     String additionalPk3Value,
                                     String additionalPk4Value,
                                     String additionalPk5Value) {

        try {
            for (int i = 0; i < _attachmentList.size(); i++) {
                AttachmentLocal imageFile = _attachmentList.get(i);
                String localFileName = imageFile.getLocalFile();
                // Names follow list positions: the third entry is sent as IMG_2.jpg.
                String fileNameOnServer = "IMG_" + i + ".jpg";
                AttachmentUtil.uploadAttachment(categoryName, title,
                                                localFileName,
                                                fileNameOnServer,
                                                additionalEntityName,
                                                additionalPk1Value,
                                                additionalPk2Value,
                                                additionalPk3Value,
                                                additionalPk4Value,
                                                additionalPk5Value);

            }

        } catch (Exception e) {
            AppLogger.logException(getClass(), "uploadAttachments()", e);
            // The first failing upload stops the loop; entries before it were already sent.
            return false;
        } finally {
            // This runs on both outcomes, so after a false return the unsent images are no longer
            // held either; no provider refresh is fired.
            _attachmentList.clear();
        }

        return true;
    }

    /**
     * Removes every entry marked for deletion and clears the has-attachments flag if none remain.
     */
    public void removeFromImageList() {
        for (int i = 0; i < _attachmentList.size(); i++) {
            AttachmentLocal attachFileItem = _attachmentList.get(i);
            if (attachFileItem.isToBeDeleted()) {
                _attachmentList.remove(i);
                // Removal shifts later entries left, and stepping i back rechecks the same
                // position. Example: flags [true, true, false] remove position 0 twice, leaving
                // one entry.
                i--;
            }
        }        
        if (_attachmentList.size() ==  0) {
            ValueExpression valueExpr =
                AdfmfJavaUtilities.getValueExpression("#{pageFlowScope.ccAttachAddHasAttachments}",
                                                      Boolean.class);
            valueExpr.setValue(AdfmfJavaUtilities.getELContext(), Boolean.FALSE);
            
        }
    }

    /**
     * Clears every deletion mark without removing anything.
     */
    public void resetToBeDeleted() {
        for (int i = 0; i < _attachmentList.size(); i++) {
            AttachmentLocal attachFileItem = _attachmentList.get(i);
                    attachFileItem.setToBeDeleted(false);
            }
     }
    /**
     * Empties the list without a provider refresh and without changing the has-attachments flag.
     */
    public void resetList() {
            _attachmentList.clear();
     }
    
    public void addProviderChangeListener(ProviderChangeListener l) {
        providerChangeSupport.addProviderChangeListener(l);
    }

    public void removeProviderChangeListener(ProviderChangeListener l) {
        providerChangeSupport.removeProviderChangeListener(l);
    }

}
