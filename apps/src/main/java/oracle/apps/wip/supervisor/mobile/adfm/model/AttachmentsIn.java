package oracle.apps.wip.supervisor.mobile.adfm.model;

/**
 * One row of the Attachments section. Attachment data comes from the attachment component, so no
 * value of this row is read and its value tags are skipped.
 */
public class AttachmentsIn {

    public AttachmentsIn() {
        super();
    }
}
