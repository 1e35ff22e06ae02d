package oracle.apps.fnd.mobile.common.util;

import oracle.adf.model.datacontrols.device.DeviceManagerFactory;
import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.bindings.dbf.AmxIteratorBinding;
import oracle.adfmf.util.GenericType;
import oracle.apps.wip.WipUtil;

/**
 * Fields are overwritten on every send, so nothing carries over from one email to the next; cc,
 * bcc, attachments and mimeTypes always go out as null.
 */
public class EmailHelper {
    private String to;
    private String cc;
    private String subject;
    private String body;
    private String bcc;
    private String attachments;
    private String mimeTypes;

    public EmailHelper() {
        super();
    }


    public void emailWOList(ActionEvent actionEvent) {

        // read to email id from pfs as it will get passed in from diff pages
        if (WipUtil.getContextValue("#{pageFlowScope.toEmailid}", String.class) != null) {
            to =
               (String)WipUtil.getContextValue("#{pageFlowScope.toEmailid}", String.class);
            // Clears the recipient once read, so a later send from another page does not reuse it
            // and instead falls back to a null recipient.
            WipUtil.setContextValue("#{pageFlowScope.toEmailid}", null, String.class);
        } else {
            to = null;
        }

        cc = null;
        bcc = null;
        attachments = null;
        mimeTypes = null;

        // read the subject from pfs as it will come in from the UI
        subject =
            (String)WipUtil.getContextValue("#{pageFlowScope.emailSubject}", String.class);

        // get the body from the iterator its bound to.
        body = composeBody4WOList();

        // Both to and subject may be null here; they are passed to the device mail call as they
        // are.
        DeviceManagerFactory.getDeviceManager().sendEmail(to, cc, subject, body, bcc, attachments,
                                                          mimeTypes);

    }

    /**
     * Builds one "jobName,assembly,status" entry per row, with a blank line between entries. For
     * example, job J1, assembly A1 and status Released give "J1,A1,Released\n\n". An empty
     * iterator gives "".
     */
    public String composeBody4WOList() {

        AmxIteratorBinding iter =
            (AmxIteratorBinding)WipUtil.getContextValue("#{bindings.workOrderListIterator}",
                                                        AmxIteratorBinding.class);


        GenericType row = null;

        // Rewinds to the first row so the loop covers every row, whatever row was current before.
        iter.getIterator().first();
        StringBuffer sb = new StringBuffer();
        // The loop is bounded by the total row count, and next() moves the current row for each
        // pass.
        for (int i = 0; i < iter.getIterator().getTotalRowCount(); i++) {
            row = (GenericType)iter.getCurrentRow();
            sb.append(row.getAttribute("jobName")).append(",").append(row.getAttribute("assembly")).append(",").append(row.getAttribute("status")).append("\n\n");
            // Side effect: every listed row is left unselected after the body is built.
            row.setAttribute("selected", Boolean.FALSE);
            iter.getIterator().next();
        }
        return sb.toString();
    }

    public void emailWODetails(ActionEvent actionEvent) {

        // read to email id from pfs as it will get passed in from diff pages
        if (WipUtil.getContextValue("#{pageFlowScope.toEmailid}", String.class) != null) {
            to =
               (String)WipUtil.getContextValue("#{pageFlowScope.toEmailid}", String.class);
            WipUtil.setContextValue("#{pageFlowScope.toEmailid}", null, String.class);
        } else {
            to = null;
        }
        
        cc = null;
        bcc = null;
        attachments = null;
        mimeTypes = null;

        // read the subject from pfs as it will come in from the UI
        subject =
            (String)WipUtil.getContextValue("#{pageFlowScope.emailSubject}", String.class);

        // get the body from the bound attribute values.
        body = composeBody4WODetails();

        DeviceManagerFactory.getDeviceManager().sendEmail(to, cc, subject, body, bcc, attachments,
                                                          mimeTypes);
    }

    /**
     * Order is job name, description, assembly, status, one per line. StringBuffer writes a null
     * value as the text "null".
     */
    public String composeBody4WODetails() {

        String jobName =
            (String)WipUtil.getContextValue("#{bindings.jobName.inputValue}", String.class);
        String assembly =
            (String)WipUtil.getContextValue("#{bindings.assembly.inputValue}", String.class);
        String jobDesc =
            (String)WipUtil.getContextValue("#{bindings.description.inputValue}",
                                            String.class);
        String status =
            (String)WipUtil.getContextValue("#{bindings.status.inputValue}", String.class);
        StringBuffer sb = new StringBuffer();
        sb.append(jobName);
        sb.append("\n");
        sb.append(jobDesc);
        sb.append("\n");
        sb.append(assembly);
        sb.append("\n");
        sb.append(status);
        return sb.toString();
    }

    public void emailOPList(ActionEvent actionEvent) {

        // read to email id from pfs as it will get passed in from diff pages
        if (WipUtil.getContextValue("#{pageFlowScope.toEmailid}", String.class) != null) {
            to =
               (String)WipUtil.getContextValue("#{pageFlowScope.toEmailid}", String.class);
            WipUtil.setContextValue("#{pageFlowScope.toEmailid}", null, String.class);
        } else {
            to = null;
        }
        
        cc = null;
        bcc = null;
        attachments = null;
        mimeTypes = null;

        // read the subject from pfs as it will come in from the UI
        subject =
            (String)WipUtil.getContextValue("#{pageFlowScope.emailSubject}", String.class);

        // get the body from the iterator its bound to.
        body = composeBody4OPList();

        DeviceManagerFactory.getDeviceManager().sendEmail(to, cc, subject, body, bcc, attachments,
                                                          mimeTypes);
    }

    /**
     * Produces "Job: <name>\nOperations: : \n" followed by one opSeq per line. For example, job J1
     * with operations 10 and 20 gives "Job: J1\nOperations: : \n10\n20\n".
     */
    public String composeBody4OPList() {

        AmxIteratorBinding iter =
            (AmxIteratorBinding)WipUtil.getContextValue("#{bindings.workOrderOperationsIterator}",
                                                        AmxIteratorBinding.class);


        GenericType row = null;
        // Rewinds so the list starts at the first operation row.
        iter.getIterator().first();

        StringBuffer sb = new StringBuffer();

        String jobName =
            (String)WipUtil.getContextValue("#{bindings.jobName.inputValue}", String.class);
        sb.append("Job: ").append(jobName).append("\n");

        sb.append("Operations: : ").append("\n");

        for (int i = 0; i < iter.getIterator().getTotalRowCount(); i++) {
            row = (GenericType)iter.getCurrentRow();
            sb.append(row.getAttribute("opSeq")).append("\n");
            iter.getIterator().next();
        }
        return sb.toString();
    }

    public void emailExceptionList(ActionEvent actionEvent) {
        // read to email id from pfs as it will get passed in from diff pages
        if (WipUtil.getContextValue("#{pageFlowScope.toEmailid}", String.class) != null) {
            to =
               (String)WipUtil.getContextValue("#{pageFlowScope.toEmailid}", String.class);
            WipUtil.setContextValue("#{pageFlowScope.toEmailid}", null, String.class);
        } else {
            to = null;
        }
        
        cc = null;
        bcc = null;
        attachments = null;
        mimeTypes = null;
        
        // read the subject from pfs as it will come in from the UI
        subject =
            (String)WipUtil.getContextValue("#{pageFlowScope.emailSubject}", String.class);
        // The body is fixed text and is not built from any bound data.
        body = "Email Exception List";

        DeviceManagerFactory.getDeviceManager().sendEmail(to, cc, subject, body, bcc, attachments,
                                                          mimeTypes);
        }


}
