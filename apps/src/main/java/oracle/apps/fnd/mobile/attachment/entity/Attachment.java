/*
 * Holds one attachment record for display, either filled from a column-keyed row map or through
 * setters. The row constructor normalizes raw values: it turns the byte count into localized size
 * text, falls back to the datatype name when the file name is blank, picks an icon through
 * AttachmentUtil from the file name and datatype, and adds a scheme to bare URLs. Most setters
 * report old and new values through the shared PropertyChangeSupport so bound listeners refresh;
 * setFileIcon does not.
 */
package oracle.apps.fnd.mobile.attachment.entity;

import java.util.HashMap;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.fnd.mobile.attachment.util.AttachmentUtil;

public class Attachment {

    /**
     * Shared by every firing setter; listeners registered through addPropertyChangeListener
     * receive events named after the changed field.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String documentId;
    private String documentSize;
    private String title;
    private String description;
    private String datatypeInternalName;
    private String fileName;
    private String attachedByName;
    private String fileUrl;
    private String lastUpdateDate;
    private String fileIcon;

    public Attachment() {}
    
    /**
     * Row keys are upper-case column names; a missing key leaves the field null, except
     * DOCUMENT_SIZE, which calcSize must parse.
     */
    public Attachment(HashMap<String, String> row) {
        this.documentId = row.get("ATTACHED_DOCUMENT_ID");        
        this.documentSize = calcSize(row.get("DOCUMENT_SIZE"));
        this.title = row.get("TITLE");
        this.description = row.get("DESCRIPTION");
        this.datatypeInternalName = row.get("DATATYPE_INTERNAL_NAME");
        this.fileName = row.get("FILE_NAME");
        // A blank or whitespace-only FILE_NAME is replaced by DATATYPE_NAME so the icon lookup and
        // display still have a name.
        if(null == this.fileName || this.fileName.trim().length() == 0) {
            this.fileName = row.get("DATATYPE_NAME");
        }
        // Must follow the file name fallback above, since the icon is chosen from the final file
        // name.
        this.fileIcon = AttachmentUtil.getImage(this.fileName,
                                                this.datatypeInternalName);
        this.attachedByName = row.get("ATTACHED_BY_NAME");
        this.fileUrl = row.get("FILE_URL");
        if(this.fileUrl != null && !this.fileUrl.startsWith("http"))
            this.fileUrl = "http://" + this.fileUrl;
        this.lastUpdateDate = row.get("LAST_UPDATE_DATE");
    }

    /**
     * Returns localized text, not a number, choosing bytes up to 1024, KB up to 1048576, and MB
     * above. Integer division truncates: 5000 gives 5000/1024 = 4 under CC_ATCH_KB, and 1048576
     * gives 1024 KB rather than 1 MB. A null or non-numeric input makes parseLong throw
     * NumberFormatException, so the row constructor fails.
     */
    private String calcSize(String _documentSize) {
        long size = Long.parseLong(_documentSize);
        long calcSize = 0;
        String units = "";
        if(size <= 1024) {
            calcSize = size;
            units = AttachmentUtil.getCommonLocaleValue("CC_ATCH_BYTES", calcSize + "");
        } else if(size <= 1048576) {
            calcSize = (size / 1024);
            units = AttachmentUtil.getCommonLocaleValue("CC_ATCH_KB", calcSize + "");
        } else if(size > 1048576) {
            calcSize = (size / 1048576);
            units = AttachmentUtil.getCommonLocaleValue("CC_ATCH_MB", calcSize + "");
        }
        return units;
    }
    
    public void setDatatypeInternalName(String datatypeInternalName) {
        String oldDatatypeInternalName = this.datatypeInternalName;
        this.datatypeInternalName = datatypeInternalName;
        propertyChangeSupport.firePropertyChange("datatypeInternalName", oldDatatypeInternalName,
                                                 datatypeInternalName);
    }

    public String getDatatypeInternalName() {
        return datatypeInternalName;
    }

    public void setDocumentId(String documentId) {
        String oldDocumentId = this.documentId;
        this.documentId = documentId;
        propertyChangeSupport.firePropertyChange("documentId", oldDocumentId, documentId);
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentSize(String documentSize) {
        String oldDocumentSize = this.documentSize;
        this.documentSize = documentSize;
        propertyChangeSupport.firePropertyChange("documentSize", oldDocumentSize, documentSize);
    }

    public String getDocumentSize() {
        return documentSize;
    }

    public void setTitle(String title) {
        String oldTitle = this.title;
        this.title = title;
        propertyChangeSupport.firePropertyChange("title", oldTitle, title);
    }

    /**
     * Blank or null titles read as "-" so the view never shows an empty title; setTitle still
     * stores and reports the raw value.
     */
    public String getTitle() {
        if(title == null || title.trim().length() == 0)
            return "-";
        return title;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange("description", oldDescription, description);
    }

    public String getDescription() {
        return description;
    }

    public void setFileName(String fileName) {
        String oldFileName = this.fileName;
        this.fileName = fileName;
        propertyChangeSupport.firePropertyChange("fileName", oldFileName, fileName);
    }

    public String getFileName() {
        return fileName;
    }

    public void setAttachedByName(String attachedByName) {
        String oldAttachedByName = this.attachedByName;
        this.attachedByName = attachedByName;
        propertyChangeSupport.firePropertyChange("attachedByName", oldAttachedByName,
                                                 attachedByName);
    }

    public String getAttachedByName() {
        return attachedByName;
    }

    public void setFileUrl(String fileUrl) {
        String oldFileUrl = this.fileUrl;
        this.fileUrl = fileUrl;
        propertyChangeSupport.firePropertyChange("fileUrl", oldFileUrl, fileUrl);
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        String oldLastUpdateDate = this.lastUpdateDate;
        this.lastUpdateDate = lastUpdateDate;
        propertyChangeSupport.firePropertyChange("lastUpdateDate", oldLastUpdateDate,
                                                 lastUpdateDate);
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Unlike the other setters this fires no change event, so bound views do not see a new icon
     * until they re-read it.
     */
    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public String getFileIcon() {
        return fileIcon;
    }
}
