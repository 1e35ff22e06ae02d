/*
 * Builds plain-text emails from the supervisor screens' current bindings and the
 * wipSupervisorBundle resource strings, then passes them to the device manager's sendEmail. Four
 * action handlers cover a work order list, work order details, operation details and exception
 * details. Each handler takes the recipient from page flow scope and clears it, sets cc, bcc,
 * attachments and MIME types to null, picks a subject, asks the matching composer for a body, and
 * sends. The composers read values through WipUtil.getContextValue EL expressions, and
 * getFormatDate renders their dates. The list composer also overwrites the subject field, so its
 * caller depends on that call order.
 */
package oracle.apps.wip.supervisor;

import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.adf.model.datacontrols.device.DeviceManagerFactory;
import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.bindings.dbf.AmxIteratorBinding;
import oracle.adfmf.util.GenericType;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderSummaryListIn;

/**
 * Holds the pieces of one outgoing email in instance fields; each email handler assigns all seven
 * fields before calling sendEmail, so values left over from an earlier send are never reused.
 */
public class EmailHelper {
    /**
     * Recipient address taken from pageFlowScope.toEmailid, or null when that value is absent.
     */
    private String to;
    private String cc;
    private String subject;
    private String body;
    private String bcc;
    private String attachments;
    private String mimeTypes;
  
    /**
     * Static, so one array is shared by every EmailHelper instance and is read and written through
     * the static accessors at the end of the class.
     */
    public static WorkOrderSummaryListIn[] workOrderList = null;
    public EmailHelper() {
        super();
    }
    
    /**
     * Action handler that emails the rows ticked as selected in the work order list. The subject
     * read from pageFlowScope.emailSubject below is replaced inside composeBody4WOList whenever
     * that method reaches its row loop.
     */
    public void emailWOList(ActionEvent actionEvent) {
        // The recipient is read twice, once to test for null and once to keep it.
        if (null != WipUtil.getContextValue("#{pageFlowScope.toEmailid}",
                                               String.class)) {
            to = (String) WipUtil.getContextValue("#{pageFlowScope.toEmailid}",
                                            String.class);
            // Clearing the scoped address after reading it means a later send with no new address
            // passes a null recipient instead of repeating this one.
            WipUtil.setContextValue("#{pageFlowScope.toEmailid}",
                                 null,
                                 String.class);
        } else {
            to = null;
        }
        cc = null;
        bcc = null;
        attachments = null;
        mimeTypes = null;
        // This value only survives when composeBody4WOList returns early because the binding or
        // its iterator is missing. Otherwise that method assigns the singular or plural bundle
        // title instead.
        subject =(String)WipUtil.getContextValue("#{pageFlowScope.emailSubject}",
                                              String.class);
        //=====================Logic to get Body content
        body = composeBody4WOList();
        // The fields are passed as they stand, including the null cc, bcc, attachments and MIME
        // types set above.
        DeviceManagerFactory.getDeviceManager()
            .sendEmail(to, cc, subject, body, bcc, attachments, mimeTypes);
    }

    /**
     * Walks workOrderListIterator and appends a four-line block for each row whose selected
     * attribute is TRUE. It also sets the subject field from the number of selected rows. It
     * returns an empty string, and leaves subject untouched, when there is no binding or no
     * iterator.
     */
    public String composeBody4WOList(){
        AmxIteratorBinding iter =
            (AmxIteratorBinding)WipUtil.getContextValue("#{bindings.workOrderListIterator}",AmxIteratorBinding.class);
        // This early exit also skips the subject assignment at the end of the method, so
        // emailWOList keeps the emailSubject value it read.
        if(iter == null || iter.getIterator() == null) return "";
        GenericType row = null;
        // Rewinds to the first row, so the walk never starts from wherever the list was last
        // positioned.
        iter.getIterator().first();
        StringBuffer sb = new StringBuffer();
        String qtyString = null;
        Object jobName;
        Object delayString;
        Object delayDate;
        Object assembly;
        Object assemblyDesc;
        Object delayDuration;
        Object customer;
        Object status;
        Object expedited;
        String expeditedValue;
        // Label used in place of an expedited row's Y flag; rows that are not expedited get an
        // empty cell.
        String expeditedStr =
            (String) WipUtil.getContextValue("#{wipSupervisorBundle.LB_EXPEDITED}",
                                       String.class);
        String noCustomer = 
            (String) WipUtil.getContextValue("#{wipSupervisorBundle.NOCUSTOMERS}",
                                           String.class);
        // The loop runs once per row in the total count and advances the iterator exactly once per
        // pass on both branches. Each pass therefore reads the next row, and the row counts stay
        // in step.
        int cnt = iter.getIterator().getTotalRowCount();
        int selectedCnt = 0;
        for(int i=0;i<cnt;i++){
            row = (GenericType)iter.getCurrentRow();
            Boolean selected = (Boolean)row.getAttribute("selected");
            // A missing selected attribute counts as not selected. Skipped rows must still call
            // next() before continue, or the following pass would read the same row again.
            if(selected == null || !selected){
                iter.getIterator().next();
                continue;
            }
            selectedCnt ++;
            jobName = (row.getAttribute("jobName") == null) ? "" : row.getAttribute("jobName");
            expedited = row.getAttribute("expedited"); 
            // Only the exact string Y counts as expedited; for example, a lowercase y or null
            // yields an empty cell.
            expeditedValue = (expedited != null && "Y".equals(row.getAttribute("expedited")))? expeditedStr : "";
            delayString = (row.getAttribute("delayString") == null) ? "" : row.getAttribute("delayString");
            delayDate = (row.getAttribute("delayDate") == null) ? "" : row.getAttribute("delayDate");
            assembly =  (row.getAttribute("assembly") == null) ? "" : row.getAttribute("assembly");
            assemblyDesc = (row.getAttribute("assemblyDesc") == null) ? "" : row.getAttribute("assemblyDesc");
            delayDuration = (row.getAttribute("delayDuration") == null) ? "" : row.getAttribute("delayDuration");
            customer = (row.getAttribute("customer") == null) ? "" : row.getAttribute("customer");
            status = (row.getAttribute("status") == null) ? "" : row.getAttribute("status");
            // The null-or-value result is cast to String, so the qtyString attribute is expected
            // to hold text.
            qtyString = (String)((row.getAttribute("qtyString") == null) ? "" : row.getAttribute("qtyString"));
            // Block layout is: job, delay text and delay date; assembly, description and duration;
            // quantity; customer, expedited label and status; then a blank line. Null attributes
            // print as empty cells, and a delayDate that is not a Date prints as empty. For
            // example, job J100, delay Late, no date, assembly A1, description Widget, duration 2,
            // quantity 5 of 10, no customer, expedited Y, status Released gives
            // J100\tLate\t\nA1\tWidget\t2\n5 of 10\n\t(expedited label)\tReleased\n\n.
            sb.append(jobName).append("\t")
                .append(delayString).append("\t")
                .append(getFormatDate(delayDate instanceof Date ? (Date)delayDate : null)).append("\n")
                .append(assembly).append("\t")
                .append(assemblyDesc).append("\t")
                .append(delayDuration).append("\n")
                .append(qtyString).append("\n")
                .append(customer).append("\t")
                .append(expeditedValue).append("\t")
                .append(status).append("\n\n");
            iter.getIterator().next();
        }
        
        // With 3 selected rows the subject is the WORK_ORDERS string. With 1 or 0 selected rows it
        // is WORKORDER.
        if(selectedCnt > 1 ){
            subject = (String)WipUtil.getContextValue("#{wipSupervisorBundle.WORK_ORDERS}",String.class);  
        }else{
            subject = (String)WipUtil.getContextValue("#{wipSupervisorBundle.WORKORDER}",String.class); 
        }
        return sb.toString();
    }
    

    /**
     * Action handler for the single work order screen. It follows the same recipient handling as
     * emailWOList, but the emailSubject value is kept because composeBody4WODetails does not touch
     * the subject field.
     */
    public void emailWODetails(ActionEvent actionEvent) {
        if (null != WipUtil.getContextValue("#{pageFlowScope.toEmailid}",
                                               String.class)) {
            to = (String) WipUtil.getContextValue("#{pageFlowScope.toEmailid}",
                                            String.class);
            WipUtil.setContextValue("#{pageFlowScope.toEmailid}",
                                 null,
                                 String.class);
        } else {
            to = null;
        }
        cc = null;
        bcc = null;
        attachments = null;
        mimeTypes = null;
        subject = (String)WipUtil.getContextValue("#{pageFlowScope.emailSubject}",
                                           String.class);
        body = composeBody4WODetails();
        DeviceManagerFactory.getDeviceManager()
            .sendEmail(to, cc, subject, body, bcc, attachments, mimeTypes);
    }
    
    /**
     * Static composer that reads labels and the current work order's bound values, then writes one
     * "label: value" line per field. The order is description, assembly, status, expedited,
     * customer and quantity, then the optional start-date and completion-date pairs, then planner,
     * job type and serials. Description, assembly, status and quantity are appended without a null
     * check, so a null one prints as the text null.
     */
    public static String composeBody4WODetails(){
        String lbJobDesc = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_JOB_DESC}", 
                                                 String.class);
        String lbAssembly = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_ASSEMBLY}", 
                                                  String.class);
        String lbStatus = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_STATUS}", 
                                                String.class);
        String lbExpedited = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_EXPEDITED}", 
                                                   String.class);
        String lbCustomer = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_CUSTOMER}", 
                                                  String.class);
        String lbQuantity = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_QUANTITY}", 
                                                  String.class);
        // A composite expression made of two bundle strings with a space between them forms one
        // combined label, for example the start-date word followed by the scheduled qualifier.
        String lbStartSched = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_START_DATE} #{wipSupervisorBundle.LB_SCHEDULED_START_DATE}", 
                                                    String.class);
        String lbStartActual = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_START_DATE} #{wipSupervisorBundle.LB_ACTUAL_START_DATE}",
                                                     String.class);
        String lbCompSched = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_COMPLETION_DATE} #{wipSupervisorBundle.LB_SCHEDULED_COMPLETION_DATE}", 
                                                   String.class);
        String lbCompActual = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_COMPLETION_DATE} #{wipSupervisorBundle.LB_ACTUAL_COMPLETION_DATE}", 
                                                    String.class);
        String lbPlanner = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_PLANNER}", 
                                                 String.class);
        String lbJobType = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_JOBTYPE}", 
                                                 String.class);
        String lbSerialized = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_SERIALIZED}", 
                                                    String.class);
        String description = (String)WipUtil.getContextValue("#{bindings.description.inputValue}", 
                                                   String.class);
        // Assembly code and description are joined with a comma into one value.
        String assembly = (String)WipUtil.getContextValue("#{bindings.assembly.inputValue},#{bindings.assemblyDesc.inputValue}", 
                                                String.class);
        String status = (String)WipUtil.getContextValue("#{bindings.status.inputValue}", String.class);
        // The EL decides the text: an expedited value of Y prints Yes, and anything else,
        // including null, prints No. The customer line below likewise substitutes the literal No
        // customers for a null customer.
        String expedited = (String) WipUtil.getContextValue("#{bindings.expedited.inputValue=='Y'?'Yes':'No'}", 
                                                  String.class);
        String customer = (String) WipUtil.getContextValue("#{bindings.customer.inputValue==null?'No customers':bindings.customer.inputValue}", 
                                                 String.class);
        // Rejected is derived in EL as quantity minus completed minus scrap. For example, quantity
        // 10, completed 6, scrap 1 and UOM EA give "6 of 10 Completed, 3 Rejected, 1 Scrap(EA)".
        String quantity = (String)WipUtil.getContextValue("#{bindings.completed.inputValue} of #{bindings.quantity.inputValue} Completed, #{bindings.quantity.inputValue - bindings.completed.inputValue - bindings.scrap.inputValue} Rejected, #{bindings.scrap.inputValue} Scrap(#{bindings.assyUOM.inputValue})", 
                                             String.class);
        Date startDateSched = (Date)WipUtil.getContextValue("#{bindings.startDateSched.inputValue}", Date.class);
		Date startDateActual =(Date)WipUtil.getContextValue("#{bindings.startDateActual.inputValue}", Date.class);
        Date finDateSched = (Date)WipUtil.getContextValue("#{bindings.finDateSched.inputValue}", Date.class);
        Date finDateActual = (Date)WipUtil.getContextValue("#{bindings.finDateActual.inputValue}", Date.class);
        String planner = (String)WipUtil.getContextValue("#{bindings.planner.inputValue}", String.class);
        String jobType = (String)WipUtil.getContextValue("#{bindings.jobType.inputValue}", String.class);
        String serials = (String)WipUtil.getContextValue("#{bindings.serials.inputValue}", String.class);
        // Delay flags decide which date pairs are printed; only the value 1 turns a pair on.
        Integer stDelayFlag = (Integer)WipUtil.getContextValue("#{bindings.stDelayFlag.inputValue}", Integer.class);
		Integer cmpDelayFlag = (Integer)WipUtil.getContextValue("#{bindings.cmpDelayFlag.inputValue}", Integer.class);
        StringBuffer sb = new StringBuffer();
        sb.append(lbJobDesc).append(": ").append(description).append("\n")
        .append(lbAssembly).append(": ").append(assembly).append("\n")
        .append(lbStatus).append(": ").append(status).append("\n")
        .append(lbExpedited).append(": ").append(expedited).append("\n")
        .append(lbCustomer).append(": ").append(customer).append("\n")
        .append(lbQuantity).append(": ").append(quantity).append("\n");
		// Scheduled and actual start dates are printed only when the start delay flag is 1. A null
		// or any other flag value leaves both lines out, and a null date prints as empty text.
		if(stDelayFlag != null && stDelayFlag.intValue() == 1){
			sb.append(lbStartSched).append(": ").append(getFormatDate(startDateSched)).append("\n")
				.append(lbStartActual).append(": ").append(getFormatDate(startDateActual)).append("\n");
		}
		if(cmpDelayFlag != null && cmpDelayFlag.intValue() == 1){
			sb.append(lbCompSched).append(": ").append(getFormatDate(finDateSched)).append("\n")
				.append(lbCompActual).append(": ").append(getFormatDate(finDateActual)).append("\n");
		}
		// These three values are the only ones here replaced by an empty string when null.
		sb.append(lbPlanner).append(": ").append((planner == null) ? "" : planner).append("\n")
			.append(lbJobType).append(": ").append((jobType == null) ? "" : jobType).append("\n")
			.append(lbSerialized).append(": ").append((serials == null) ? "" : serials).append("\n");
		return sb.toString();
    }
    
    /**
     * Action handler for the operation details screen. Its subject is the work order title prefix
     * followed by the operation sequence number.
     */
    public void emailOPDetails(ActionEvent actionEvent) {
        if (null != WipUtil.getContextValue("#{pageFlowScope.toEmailid}",
                                               String.class)) {
            to = (String) WipUtil.getContextValue("#{pageFlowScope.toEmailid}",
                                            String.class);
            WipUtil.setContextValue("#{pageFlowScope.toEmailid}",
                                 null,
                                 String.class);
        } else {
            to = null;
        }
        cc = null;
        bcc = null;
        attachments = null;
        mimeTypes = null;
        // The composite prefix ends with a space, so appending the number gives a subject such as
        // the work order label, the page title, the operation label and then 30.
        String titlePrefix = (String)WipUtil.getContextValue("#{wipSupervisorBundle.WORKORDER} #{pageFlowScope.pageTitle_WorkOrderDetails} #{wipSupervisorBundle.OPERATION} ",
                                                     String.class);
         Integer opSeqNum = (Integer)WipUtil.getContextValue("#{pageFlowScope.opSeq}",Integer.class);
        // pageFlowScope.opSeq must hold a value here, because toString is called on it directly.
        subject = titlePrefix +opSeqNum.toString();
        body = composeBody4OPDetails();
        DeviceManagerFactory.getDeviceManager()
            .sendEmail(to, cc, subject, body, bcc, attachments, mimeTypes);
    }
    
    /**
     * Static composer for an operation. It always prints assembly, department, serialized,
     * expedited, step counts, quantity counts and UOM. It prints clock-in only when present and
     * the date pairs only when their delay flag is 1.
     */
    public static String composeBody4OPDetails(){

        String lbAssembly = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_ASSEMBLY}", 
                                                  String.class);
        String lbDept = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_DEPT}", 
                                              String.class);
        String lbSerialized = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_SERIALIZED}", 
                                                    String.class);
        String lbClockin = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_CLOCKIN}", 
                                                 String.class);
        String lbExpedited = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_EXPEDITED}", 
                                                   String.class);
        String lbStep = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_STEP}", 
                                              String.class);
        String lbQuantity = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_QUANTITY}", 
                                                  String.class);
        String lbUom = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_UOM}", 
                                             String.class);
        String lbStartSched = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_START_DATE} #{wipSupervisorBundle.LB_SCHEDULED_START_DATE}", 
                                                    String.class);
        String lbStartActual = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_START_DATE} #{wipSupervisorBundle.LB_ACTUAL_START_DATE}", 
                                                     String.class);
        String lbCompSched = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_COMPLETION_DATE} #{wipSupervisorBundle.LB_SCHEDULED_COMPLETION_DATE}", 
                                                   String.class);
        String lbCompActual = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_COMPLETION_DATE} #{wipSupervisorBundle.LB_ACTUAL_COMPLETION_DATE}", 
                                                    String.class);
        String assembly = (String)WipUtil.getContextValue("#{bindings.assembly.inputValue},#{bindings.assemblyDesc.inputValue}", 
                                                String.class);
        String dept = (String)WipUtil.getContextValue("#{bindings.dept.inputValue}", String.class);
        // Prints Yes only when the serialized binding equals 1, and No otherwise.
        String serialized = (String)WipUtil.getContextValue("#{bindings.serialized.inputValue==1?'Yes':'No'}", 
                                                  String.class);
        String clockin = (String)WipUtil.getContextValue("#{bindings.clockin.inputValue}", String.class);
        // The test is inverted compared with the work order composer, but the result is the same:
        // Y gives Yes and anything else gives No.
        String expedited = (String)WipUtil.getContextValue("#{bindings.expedited.inputValue!='Y'?'No':'Yes'}", 
                                                 String.class);
        // Queue, run and to-move quantities are packed into one step value, for example "4 Queue,
        // 2 Run, 1 To Move".
        String queueRunMove = (String)WipUtil.getContextValue("#{bindings.queue.inputValue} Queue, #{bindings.running.inputValue} Run, #{bindings.toMove.inputValue} To Move", 
                                                    String.class);
        String completedRejectedScrap = (String)WipUtil.getContextValue("#{bindings.completed.inputValue} Completed, #{bindings.rejected.inputValue} Rejected, #{bindings.scrap.inputValue} Scrap", 
                                                          String.class);
        String uom = (String)WipUtil.getContextValue("#{bindings.unitOfMeasure.inputValue}", String.class);
        Date startDateSched = (Date)WipUtil.getContextValue("#{bindings.startDateSched.inputValue}", Date.class);
        Date startDateActual = (Date)WipUtil.getContextValue("#{bindings.startDateActual.inputValue}", Date.class);
        Date finDateSched = (Date)WipUtil.getContextValue("#{bindings.finDateSched.inputValue}", Date.class);
        Date finDateActual = (Date)WipUtil.getContextValue("#{bindings.finDateActual.inputValue}", Date.class);
        Integer stDelayFlag = (Integer)WipUtil.getContextValue("#{bindings.stDelayFlag.inputValue}", Integer.class);
        Integer cmpDelayFlag = (Integer)WipUtil.getContextValue("#{bindings.cmpDelayFlag.inputValue}", Integer.class);
        
        StringBuffer sb = new StringBuffer();
        sb.append(lbAssembly).append(": ").append(assembly).append("\n")
        .append(lbDept).append(": ").append(dept).append("\n")
        .append(lbSerialized).append(": ").append(serialized).append("\n");
        // The clock-in line is left out for a null or empty value rather than printed blank.
        if(clockin != null && !clockin.equals("")){
            sb.append(lbClockin).append(": ").append(clockin).append("\n");
        }
        sb.append(lbExpedited).append(": ").append(expedited).append("\n")
        .append(lbStep).append(": ").append(queueRunMove).append("\n")
        .append(lbQuantity).append(": ").append(completedRejectedScrap).append("\n")
        .append(lbUom).append(": ").append(uom).append("\n");
        // Same delay-flag rule as the work order composer: only a flag of 1 adds the scheduled and
        // actual date pair.
        if(stDelayFlag != null && stDelayFlag.intValue() == 1){
            sb.append(lbStartSched).append(": ").append(getFormatDate(startDateSched)).append("\n")
            .append(lbStartActual).append(": ").append(getFormatDate(startDateActual)).append("\n");
        }
        if(cmpDelayFlag != null && cmpDelayFlag.intValue() == 1){
            sb.append(lbCompSched).append(": ").append(getFormatDate(finDateSched)).append("\n")
                .append(lbCompActual).append(": ").append(getFormatDate(finDateActual)).append("\n");
        }
        return sb.toString();
    }
    
    /**
     * Action handler for an exception. The subject depends on whether the exception was opened
     * from an operation, signalled by fromOpDetail equal to Y, or from a work order.
     */
    public void emailEXDetails(ActionEvent actionEvent) {
        if (null != WipUtil.getContextValue("#{pageFlowScope.toEmailid}",
                                               String.class)) {
            to = (String) WipUtil.getContextValue("#{pageFlowScope.toEmailid}",
                                            String.class);
            WipUtil.setContextValue("#{pageFlowScope.toEmailid}",
                                 null,
                                 String.class);
        } else {
            to = null;
        }
        cc = null;
        bcc = null;
        attachments = null;
        mimeTypes = null;
        // Any value other than Y, including null, takes the work order subject branch.
        String fromOpDetail = (String)WipUtil.getContextValue("#{pageFlowScope.fromOpDetail}",String.class);
        if("Y".equals(fromOpDetail)){
            String op =  (String)WipUtil.getContextValue("#{wipSupervisorBundle.OPERATION}",String.class);
            Integer opSeq = (Integer)WipUtil.getContextValue("#{pageFlowScope.opSeq}",Integer.class);
            String opCode = (String)WipUtil.getContextValue("#{pageFlowScope.opCode}",String.class);
            Integer expNum = (Integer)WipUtil.getContextValue("#{pageFlowScope.exceptionNo}",Integer.class);
            String exp = (String)WipUtil.getContextValue("#{wipSupervisorBundle.EXCEPTION}",String.class);
            // Builds "(operation label) (seq)[ - (code)] (exception label) (number)", dropping the
            // code part when the code is null or empty. For example, seq 20, code ASM and
            // exception 3 give "(operation label) 20 - ASM (exception label) 3". Both opSeq and
            // exceptionNo must be set, since toString is called on them.
            subject= op + " " + opSeq.toString() +
                    ((opCode==null || "".equals(opCode))? "" : " - " + opCode) + " " +
                    exp + " " + expNum.toString();
                    
        }else{
            // The prefix ends with a space so the exception number, for example 5, follows it
            // directly. exceptionNo must be non-null here as well.
            String woTitle = (String)WipUtil.getContextValue("#{wipSupervisorBundle.WORKORDER} #{pageFlowScope.pageTitle_WorkOrderDetails} #{wipSupervisorBundle.EXCEPTION} ",
                                                       String.class);
            Integer exceptionNum = (Integer)WipUtil.getContextValue("#{pageFlowScope.exceptionNo}",Integer.class);
            subject = woTitle +exceptionNum.toString();
        }

        body = composeBody4EXDetails();
        DeviceManagerFactory.getDeviceManager()
            .sendEmail(to, cc, subject, body, bcc, attachments, mimeTypes);
    }

    /**
     * Static composer for an exception. It always writes reported-by, status, reason, type and
     * report date. The remaining fields are each added only when their value is non-null and
     * non-empty, and operation code and resource description ride along with operation and
     * resource.
     */
    public static String composeBody4EXDetails(){
        String lbReportBy = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_REPORTBY}", 
                                                  String.class);
        String lbStatus = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_STATUS}", 
                                                String.class);
        String lbExType = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_EXCEPTION_TYPE}", 
                                                String.class);
        String lbRepDate = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_REPORTDATE}", 
                                                 String.class);
        String lbReason = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_REASON}", 
                                                String.class);
        String lbOperation = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_OPERATION}", 
                                                   String.class);
        String lbOperationCode = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_OPERATIONCODE}", 
                                                       String.class);
        String lbDept = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_DEPT}", 
                                              String.class);
        String lbAssembly = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_ASSEMBLY}", 
                                                  String.class);
        String lbSerialNumber = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_SERIALNUMBER}", 
                                                      String.class);
        String lbComponent = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_COMPONENT}", 
                                                   String.class);
        String lbResource = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_RESOURCE}", 
                                                              String.class);
        String lbResourceDesc = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LB_RESOURCEDESC}", 
                                                                  String.class);
        // The reporter's first and last names are joined with a space into one value.
        String reportBy =
            (String)WipUtil.getContextValue("#{bindings.reptByFirstName.inputValue} #{bindings.reptByLastName.inputValue}", 
                                      String.class);
        String status = (String)WipUtil.getContextValue("#{bindings.statusString.inputValue}", 
                                              String.class);
        String exType = (String)WipUtil.getContextValue("#{bindings.type.inputValue}", String.class);
        Date repDate = (Date)WipUtil.getContextValue("#{bindings.reptDate.inputValue}",Date.class);
        String reason = (String)WipUtil.getContextValue("#{bindings.reason.inputValue}", String.class);
        String operation = (String)WipUtil.getContextValue("#{bindings.operation.inputValue}", String.class);
        String operationCode = (String)WipUtil.getContextValue("#{bindings.opCode.inputValue}", 
                                                     String.class);
        String dept = (String)WipUtil.getContextValue("#{bindings.dept.inputValue}", String.class);
        String assembly = (String)WipUtil.getContextValue("#{bindings.assembly.inputValue},#{bindings.assemblyDesc.inputValue}", 
                                                String.class);
        String serialNumber = (String)WipUtil.getContextValue("#{bindings.assySerial.inputValue}", 
                                                    String.class);
        String component = (String)WipUtil.getContextValue("#{bindings.component.inputValue}", 
                                                 String.class);
        String resource = (String)WipUtil.getContextValue("#{bindings.resource.inputValue}", 
                                                            String.class);
        String resourceDesc = (String)WipUtil.getContextValue("#{bindings.resDesc.inputValue}", 
                                                                String.class);
        StringBuffer sb = new StringBuffer();
        // Reason is written before exception type, even though its label is fetched later above.
        sb.append(lbReportBy).append(": ").append(reportBy).append("\n")
        .append(lbStatus).append(": ").append(status).append("\n")
        .append(lbReason).append(": ").append(reason).append("\n")
        .append(lbExType).append(": ").append(exType).append("\n")
        .append(lbRepDate).append(": ").append(getFormatDate(repDate)).append("\n");
        
        // The operation code line follows the operation test alone, so it is printed even when the
        // code itself is null or empty.
        if(null != operation && !"".equals(operation)){
            sb.append(lbOperation).append(": ").append(operation).append("\n")
            .append(lbOperationCode).append(": ").append(operationCode).append("\n");
        }
        if(null != dept && !"".equals(dept)){
            sb.append(lbDept).append(": ").append(dept).append("\n");
        }
        // The assembly value comes from a comma-joined composite, so this test sees the combined
        // text rather than the two bindings separately.
        if(null != assembly && !"".equals(assembly)){
            sb.append(lbAssembly).append(": ").append(assembly).append("\n");
        }
        if(null != serialNumber && !"".equals(serialNumber)){
            sb.append(lbSerialNumber).append(": ").append(serialNumber).append("\n");
        }
        if(null != component && !"".equals(component)){
            sb.append(lbComponent).append(": ").append(component).append("\n");
        }
        // The resource description is printed only alongside a non-empty resource.
        if(null != resource && !"".equals(resource)){
            sb.append(lbResource).append(": ").append(resource).append("\n")
            .append(lbResourceDesc).append(": ").append(resourceDesc).append("\n");
        }
        
        return sb.toString();
    }
    
    /**
     * Formats a date using SimpleDateFormat's default pattern for the default locale, and returns
     * an empty string for null. Every composer in this class uses it, so dates in every email
     * share that one format.
     */
    public static String getFormatDate(Date formatDate) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat();
        if (formatDate != null) {
            return sdf.format(formatDate);
        } else {
            return "";
        }
    }

    /**
     * Returns the shared static array, which is whatever was last stored through setWorkOrderList,
     * or null if nothing was stored.
     */
    public static WorkOrderSummaryListIn[] getWorkOrderList() {
        return workOrderList;
    }

    /**
     * Replaces the array reference shared by all instances; the array itself is stored as given.
     */
    public static void setWorkOrderList(WorkOrderSummaryListIn[] workOrderList) {
        EmailHelper.workOrderList = workOrderList;
    }
}
