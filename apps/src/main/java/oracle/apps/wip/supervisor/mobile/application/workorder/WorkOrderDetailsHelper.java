/*
 * Fetches one work order's details from a REST service as an XML reply, parses them into a
 * WorkOrderDetails kept in a static field, and hands pages arrays and counts drawn from that
 * cached order. loadData fills the cache, or reuses it when the page flow's wip_entity_id matches.
 * It also registers each person of the reply in PersonsInRepsitory and fires a provider refresh.
 * The getters then read the cache and pageFlowScope values such as opSeq, exceptionNo and one-shot
 * "Y" flags, which several of them clear once acted on. Some getters also write into the cached
 * objects (exception notes, statuses, attachment counts, clock-in names), so those edits last
 * until the cache is replaced. getOperationClockins stores its result in a static array that
 * saveContact, sendEmail and sendSms read afterward, so it has to run before them.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.el.ELContext;
import javax.el.ValueExpression;

import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.java.beans.ProviderChangeSupport;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.contextualTab.ContextualTab;
import oracle.apps.fnd.mobile.common.contextualTab.ContextualTabBar;
import oracle.apps.fnd.mobile.common.personcontact.bean.PersonContactApprovers;
import oracle.apps.fnd.mobile.common.util.MessageHelper;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.adfm.model.Clockins;
import oracle.apps.wip.supervisor.mobile.adfm.model.ClockinsIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.ComponentsIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.Notes;
import oracle.apps.wip.supervisor.mobile.adfm.model.NotesIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.OperationsIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.PersonContactListBean;
import oracle.apps.wip.supervisor.mobile.adfm.model.Persons;
import oracle.apps.wip.supervisor.mobile.adfm.model.PersonsIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.PersonsInRepsitory;
import oracle.apps.wip.supervisor.mobile.adfm.model.ResourcesIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.SalesOrdersIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.SerialNumbersIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipExceptionsIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipObjectFactory;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipXMLHelper;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderDetails;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The state that carries between calls lives in static fields, so every instance, and every page
 * bound to one, sees the same cached order, exception count and clock-in list.
 */
public class WorkOrderDetailsHelper {
	/**
	 * The one cached order: null until loadData parses a reply or setWorkOrderDetails is called,
	 * and set back to null by cleanWOCache or by a reply that parses to null.
	 */
	private static WorkOrderDetails workOrderDetails = null;
    /**
     * Open-exception count shown on the exceptions tab bubble; it is written only when the cached
     * order carries a hasExceptions value, either by the cache-hit path of loadData or by
     * displayOpenExceptions.
     */
    public static int exceptionCnt = 0;
    /**
     * Reset to false on each fresh, successfully parsed load; nothing in this class sets it to
     * true.
     */
    public static boolean statusUpdated = false;

    //Bundle keys for page titles
    private static final String BUNDLEKEY_WORKDORDERDETAILS = "WORKDORDERDETAILS";
    /**
     * Both title keys take one argument: the job name for the work order page and the exception
     * number for the exception page.
     */
    private static final String BUNDLEKEY_EXCEPTIONDETAILSTITLE = "EXCEPTIONDETAILSTITLE";
	
    //Bundle keys for Exception Notification messages
	private static final String BUNDLEKEY_EXCEPTIONS_OPEN = "EXCEPTIONS_OPEN";
    /**
     * Plural and singular forms of the open-exception notice; displayOpenExceptions picks one by
     * the count and passes the count as the message's only argument.
     */
    private static final String BUNDLEKEY_EXCEPTION_OPEN = "EXCEPTION_OPEN";
	
	/**
	 * Read once when the instance is built and appended to the detail service URL as resp_id, so a
	 * later change in applicationScope is not seen by this instance.
	 */
	String respID = (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}", String.class);
    /**
     * Lets loadData tell bound UI that the workOrderDetails provider changed after a fresh load.
     */
    private transient ProviderChangeSupport providerChangeSupport = new ProviderChangeSupport(this);
    /**
     * StringTokenizer treats every character of its delimiter string as a separator, so passing
     * this value splits on both the backslash and the pipe.
     */
    public static final String PIPE_TOKEN = "\\|";
    public static final String PIPE = "|";
    public static final String COLON = ":";
	
    /**
     * Last list built by getOperationClockins; it is shared statically and read by saveContact,
     * sendEmail and sendSms to resolve the chosen personId.
     */
    private static PersonContactListBean[] clockinContacts;
	
	/********************************************************************************************************************************
	 * load work order detail info from web service
	 * @throws Exception
	 ********************************************************************************************************************************/
    public void loadData() throws Exception{
    	// now is reset before each timed phase (service call, XML parse, refresh) while totalTime
    	// stays fixed for the whole call's final log line.
    	long now = System.currentTimeMillis();
    	long totalTime = System.currentTimeMillis();
    	
        String wip_entity_id = (String)WipUtil.getContextValue("#{pageFlowScope.wip_entity_id}", String.class);
        
        // Cache hit: the stored order has the same entity id as the page flow. Only exceptionCnt
        // is refreshed, when the order has a count, and no call is made. A null page flow id
        // never matches, so it always refetches.
        if(workOrderDetails != null &&
           workOrderDetails.getWorkOrderIn() != null && 
          (workOrderDetails.getWorkOrderIn().getWipEntityID().toString()).equals(wip_entity_id)){
            if(workOrderDetails.getWorkOrderIn().getHasExceptions() != null){
                exceptionCnt = workOrderDetails.getWorkOrderIn().getHasExceptions();
            }
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                            "loadData", "Same entity, no need to reload.");
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                            "loadData", "WS time= " + (System.currentTimeMillis() - totalTime));
            return;
        }
    
        // The service path gets this instance's respID as a resp_id query parameter. Creating the
        // adapter is outside the try, so a failure here propagates without the payload log below.
        RestServiceAdapter restServiceAdapter = 
                     WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION ,WipConstants.WIP_REST_WO_DETAIL + "&resp_id=" +  respID);
        
        // response and sb are declared before the try so the catch block can log the payload and
        // whatever reply arrived; starting response as "" keeps that log readable when send fails.
        String response ="";
        StringBuffer sb = new StringBuffer();
    try{ 
        // The six params carry no names, so their order alone tells them apart: server version,
        // organization id, wip entity id, days due past, department id, delay threshold. Values
        // are appended as they are, with no XML escaping, and a null context value appends the
        // text "null".
        sb.append("<params>")
                .append("<param>").append(WipUtil.getServerVersion()).append("</param>")
                .append("<param>").append((String) WipUtil.getContextValue("#{applicationScope.organization_id}", String.class)).append("</param>")
                .append("<param>").append((String) WipUtil.getContextValue("#{pageFlowScope.wip_entity_id}", String.class)).append("</param>")
                .append("<param>").append((String) WipUtil.getContextValue("#{applicationScope.days_due_past}", String.class)).append("</param>")
                .append("<param>").append((String) WipUtil.getContextValue("#{applicationScope.department_id}", String.class)).append("</param>")
                .append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.delay_threshold}", String.class)).append("</param>")
                .append("</params>");
        
        String postData = sb.toString();
        // On any failure the error and payload are logged and the exception rethrown, leaving the
        // cached order exactly as it was before this call.
        response = restServiceAdapter.send(postData);
        WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                        "loadData", "WS time= " + (System.currentTimeMillis() - now));
    } catch (Exception e) {
        AppLogger.logException(getClass(), "loadData", e);
        AppLogger.logInfo(getClass(), "loadData", "Input payload = " + sb.toString() + "  response = " + response);
        throw e;
    }
        // A null reply only logs; nothing is thrown and the cache keeps whatever order it held.
        if(null != response){
        	now = System.currentTimeMillis();
            WipObjectFactory objFactory = new WipObjectFactory();
            try{
                // The parse result replaces the cache before the null check, so a reply that
                // yields null clears the cached order as well as showing the error below.
                workOrderDetails = (WorkOrderDetails)WipXMLHelper.xml2Object(response,objFactory);
                
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                                "loadData", "XML parse time= " + (System.currentTimeMillis() - now));

                if(null != workOrderDetails){

                    statusUpdated = false;
                    now = System.currentTimeMillis();

                    // Only in this mode does a fresh load update exceptionCnt and show the
                    // warning; outside it exceptionCnt keeps whatever value an earlier call left.
                    if(WipUtil.isMeson())
                    {
                        //Display notification of open exceptions
                        displayOpenExceptions();
                    }
                    
                    PersonContactListBean contact;
                    PersonsIn pi = null;
                    //fill the person repository with name and contact info
                    Persons ps = workOrderDetails.getPersons();
                    // Each person of the reply becomes a contact bean stored in PersonsInRepsitory
                    // under its person id; getOperationDetails and getOperationClockins later look
                    // people up there by that id.
                    if(null != ps && ps.getPersonsIn()!=null){
                        List l = ps.getPersonsIn();
						
                        for(int i = 0; i < l.size(); i++){
                            pi = (PersonsIn) l.get(i);
							
                            contact = new PersonContactListBean();
                            contact.setEntFirstName(pi.getFirstName());
                            contact.setEntLastName(pi.getLastName());
                            contact.setEntDescription(pi.getTitle());
                            contact.setEntOrganization(pi.getOrg());
                            contact.setEntImage("");
                            contact.setHROrTCAEmails(pi.getEmail());
                            // The bean keeps the person id as text, made by concatenating the id
                            // with an empty string.
                            contact.setPersonId(pi.getPersonId()+"");
							
                            // The mobile label is looked up from the bundle for each person and
                            // prefixes the first number, e.g. label "Mobile" with contact1
                            // "5551234" gives "Mobile:5551234".
                            String EmployeeMobilePhoneLabel = (String) WipUtil.getContextValue("#{wipSupervisorBundle.LABEL_MOBILE}", String.class);
                            // With a non-empty second contact, the labelled first number, the
                            // second value and the label go to setHRPhones; otherwise only the
                            // labelled first number goes to setTCAPhones. A null contact1 still
                            // yields the label, a colon and "null".
                            if (pi.getContact2() != null && !"".equals(pi.getContact2())){
                                contact.setHRPhones(EmployeeMobilePhoneLabel+COLON+pi.getContact1(), 
                                                pi.getContact2(),
                                                EmployeeMobilePhoneLabel);
                            }else{
                                contact.setTCAPhones(EmployeeMobilePhoneLabel+COLON+pi.getContact1());
                            }
                            contact.setEmailSubject("");
                            contact.setEmailBody("");
                            contact.setSmsBody("");
                            // preparePersonContact runs after every field above is set, and the
                            // bean is stored only after that.
                            contact.preparePersonContact();
                            PersonsInRepsitory.setPerson(pi.getPersonId(), contact);
                        }
                    }
				
                    // Clearing opSeq and exceptionNo drops selections made on the previous order;
                    // the getters treat a null opSeq as no operation selected.
                    WipUtil.setContextValue("#{pageFlowScope.opSeq}", null, Integer.class);
                    WipUtil.setContextValue("#{pageFlowScope.exceptionNo}", null, Integer.class);
                    // Fired only after the cache and person repository are filled, so refreshed
                    // bindings read the new order.
                    providerChangeSupport.fireProviderRefresh("workOrderDetails");
                    
                    WipUtil.setContextValue("#{applicationScope.ccAttachEnableUpload}", true, Boolean.class);
                    
                    WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),"loadData",
                                "After fireProviderRefresh, time= " + (System.currentTimeMillis() - now));
                }else{
                    // A reply that parses to null shows a generic error through the container's
                    // addMessage function for the current feature instead of throwing.
                    AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),"adf.mf.api.amx.addMessage", new Object[] {"Internal Error","Internal Error,cannot achieve the expected results"});
                }
            }catch (XmlPullParserException e) {
                WipUtil.log(Utility.ApplicationLogger, Level.INFO, getClass(), "loadData",
                                ">>>>>>XMLPullParserException =" + e.getMessage());
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");
            }
        }else{
            WipUtil.log(Utility.ApplicationLogger, Level.INFO, getClass(), "loadData",
                            ">>>>>>Invoking Web Service Error,response=" + response);
        }
    WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                    "loadData", "total time= " + (System.currentTimeMillis() - totalTime));
    }
    


    
    /**
     * Turns a pipe-separated list of numbers into the same list with each entry prefixed by the
     * bundle's work label and a colon, then drops the trailing pipe. With label "Work", "111|222"
     * becomes "Work:111|Work:222|" and then "Work:111|Work:222"; a null or empty input gives "".
     */
    private String reComposeContact(String contact1){
        StringBuffer mobileNumbersStr = new StringBuffer("");
        String mobileNumdersRe = "";

        String labelWork = (String)WipUtil.getContextValue("#{wipSupervisorBundle.LABEL_WORK}", String.class);
        if (null != contact1 && !"".equals(contact1))
        {
            StringTokenizer st1 = new StringTokenizer(contact1, PIPE_TOKEN);
            while (st1.hasMoreTokens()) 
            {
                mobileNumbersStr.append(labelWork+COLON+ st1.nextToken() + PIPE );
            }
        }
        
        // Every appended entry ends with a pipe, so a non-empty buffer always takes the else
        // branch and loses its last character; only the empty buffer is returned as is.
        if  (mobileNumbersStr.length() == 0 || mobileNumbersStr.lastIndexOf(PIPE) != (mobileNumbersStr.length()-1)) 
        {
            mobileNumdersRe = mobileNumbersStr.toString();
        } else 
        {
            mobileNumdersRe = mobileNumbersStr.substring(0, mobileNumbersStr.length()-1);
        }
        
        return mobileNumdersRe;
        
    }
    
    
    /********************************************************************************************************************************
     * Display notification of open exceptions
     ********************************************************************************************************************************/
    private void displayOpenExceptions()
    {
        // Sets exceptionCnt from the cached order and warns only for a positive count: 1 uses the
        // singular key, 2 or more the plural key, and 0 shows nothing.
        if(workOrderDetails != null &&
           workOrderDetails.getWorkOrderIn() != null && 
           workOrderDetails.getWorkOrderIn().getHasExceptions() != null){
            exceptionCnt = workOrderDetails.getWorkOrderIn().getHasExceptions();
            if(exceptionCnt > 0){
                                
                // The bundle is loaded before getBundleString so the keys resolve.
                AdfmfJavaUtilities.loadXliffResourceBundle(WipUtil.XLF_BUNDLE_NAME, "wipSupervisorBundle");
                String msg = null;
                if(exceptionCnt > 1){
                    msg = WipUtil.getBundleString(BUNDLEKEY_EXCEPTIONS_OPEN, new String[]{exceptionCnt+""}); 
                }
                else{
                    msg = WipUtil.getBundleString(BUNDLEKEY_EXCEPTION_OPEN, new String[]{exceptionCnt+""}); 
                }
                new MessageHelper().displayMessage(WipConstants.MSG_TYPE_WARNING, msg);
            }
        }
    }
    
    /********************************************************************************************************************************
     * build the contextual tabs of the work order details page
     * @return
     ********************************************************************************************************************************/
    public ContextualTab[] getContextualTabs() {   
        // Builds the header tabs. initTabs gives five tabs in the isMeson mode and four otherwise,
        // and the index i walks them in order, so without the exceptions tab the components and
        // resources tabs take the third and fourth slots. Requires a loaded order: if reading it
        // fails, the exception is only logged and whatever tabs exist are returned, some possibly
        // unfilled.
        long now = System.currentTimeMillis();
        // Starts as an empty list, so a failure before initTabs returns an empty array.
        List contextualTabs = new ArrayList();
        ContextualTabBar tabBar = new ContextualTabBar();
        ValueExpression ve = null;    
        ELContext adfELContext = null;
        int i = 0;
        try {
            adfELContext = AdfmfJavaUtilities.getELContext();
            // Both bundles are loaded before any value expression below is evaluated against them.
            AdfmfJavaUtilities.loadXliffResourceBundle(WipUtil.XLF_BUNDLE_NAME, "wipSupervisorBundle");
        
            AdfmfJavaUtilities.loadXliffResourceBundle("oracle.apps.fnd.mobile.common.bundle.EBSCommonBundle", "EBSCommonBundle");
            
            if(WipUtil.isMeson())
            {
                contextualTabs = tabBar.initTabs(5);
            }
            else
            {
                contextualTabs = tabBar.initTabs(4);
            }
            i = 0;
            // i is advanced after each take, so the order of the blocks below fixes the order of
            // the tabs.
            ContextualTab tab1 = ((ContextualTab)contextualTabs.get(i++));
            ve = AdfmfJavaUtilities.getValueExpression("#{wipSupervisorBundle.DETAILS}", 
                                                       String.class);      
            // Headers join the job name, the literal text "/n " and a second part; e.g. job "J100"
            // and assembly "A1" give "J100/n A1". The later tabs use their own label as the second
            // part.
            String tabHeader1 = workOrderDetails.getWorkOrderIn().getJobName() + "/n " + 
                workOrderDetails.getWorkOrderIn().getAssembly();
            tab1.setTabId("Tab1");
            tab1.setTabSelectedIcon("folder_48_mono.png");
            tab1.setTabUnselectedIcon("folder_48_dark_grey.png");
            tab1.setTabLabel((String)ve.getValue(adfELContext));
            tab1.setTabHeader(tabHeader1);
            tab1.setBubbleCountValue(0);
            
            ve = AdfmfJavaUtilities.getValueExpression("#{wipSupervisorBundle.OPERATIONS}", 
                                                       String.class);      
            String tabHeader2 = workOrderDetails.getWorkOrderIn().getJobName() + "/n " + ve.getValue(adfELContext);
            ContextualTab tab2 = ((ContextualTab)contextualTabs.get(i++));
            tab2.setTabId("Tab2");
            tab2.setTabSelectedIcon("operations_48_blue.png");
            tab2.setTabUnselectedIcon("operations_48_grey.png");
            tab2.setTabLabel((String)ve.getValue(adfELContext));
            tab2.setTabHeader(tabHeader2);
            tab2.setBubbleCountValue(0);
            
            if(WipUtil.isMeson())
            {
                ve = AdfmfJavaUtilities.getValueExpression("#{wipSupervisorBundle.EXCEPTIONS}", String.class);
                String tabHeader3 = workOrderDetails.getWorkOrderIn().getJobName() + "/n " + ve.getValue(adfELContext);
                ContextualTab tab3 = ((ContextualTab)contextualTabs.get(i++));
                tab3.setTabId("Tab3");
                tab3.setTabSelectedIcon("warning_48_blue.png");
                tab3.setTabUnselectedIcon("warning_48_dark_grey.png");
                tab3.setTabLabel((String)ve.getValue(adfELContext));
                tab3.setTabHeader(tabHeader3);
                // The only tab with a non-zero bubble, taken from exceptionCnt as left by
                // loadData.
                tab3.setBubbleCountValue(exceptionCnt);
            }
            
            ve = AdfmfJavaUtilities.getValueExpression("#{wipSupervisorBundle.COMPONENTS}", String.class);
            String tabHeader4 = workOrderDetails.getWorkOrderIn().getJobName() + "/n " + ve.getValue(adfELContext);
            ContextualTab tab4 = ((ContextualTab)contextualTabs.get(i++));
            tab4.setTabId("Tab4");
            tab4.setTabSelectedIcon("materials_48_blue.png");
            tab4.setTabUnselectedIcon("materials_48_grey.png");
            tab4.setTabLabel((String)ve.getValue(adfELContext));
            tab4.setTabHeader(tabHeader4);
            tab4.setBubbleCountValue(0);
                 
            ve = AdfmfJavaUtilities.getValueExpression("#{wipSupervisorBundle.RESOURCES}", String.class);
            ContextualTab tab5 = ((ContextualTab)contextualTabs.get(i++));
            tab5.setTabId("Tab5");
            tab5.setTabSelectedIcon("person_48_mono.png");
            tab5.setTabUnselectedIcon("person_48_grey.png");
            tab5.setTabLabel((String)ve.getValue(adfELContext));
            // The resources tab uses its label for both label and header, with no job name.
            tab5.setTabHeader((String)ve.getValue(adfELContext));
            tab5.setBubbleCountValue(0);

        }catch(Exception e) {
            AppLogger.logException(getClass(),"getContextualTabs", e);
        }
        
        // Converts whatever list exists at this point, including after a caught exception.
        ContextualTab[] ctxb = ((ContextualTab[])contextualTabs.toArray(new ContextualTab[contextualTabs.size()]));
        WipUtil.log(Utility.ApplicationLogger, Level.INFO, WorkOrderDetailsHelper.class, "getContextualTabs", "_________End time=" + (System.currentTimeMillis() - now));
        return ctxb;
    }
    
 
    /**
     * Static accessor that also folds in an attachment count left in pageFlowScope after
     * attachments change. It reads entityName and, for WIP_DISCRETE_JOBS, the cached order without
     * a null check, so both have to be present.
     */
    public static WorkOrderDetails getWorkOrderDetails() {

    
        String entityName = (String)WipUtil.getContextValue("#{applicationScope.entityName}", String.class);
        
        //use temporary attachment count of WIP_DISCRETE_JOBS if available - and then clear it
        if(entityName.equals("WIP_DISCRETE_JOBS")){
            // The pending count is used only when present, positive and different from the cached
            // one: cached 2 with pending 3 gives 3, while pending 0 keeps 2. It is cleared
            // afterward either way, so it applies once.
            BigInteger tempAttchCnt = (BigInteger) WipUtil.getContextValue("#{pageFlowScope.ccAttachAttachmentCount}", BigInteger.class);
            BigInteger tempAttchCnt1 = workOrderDetails.getWorkOrderIn().getAttchCnt();
            if(tempAttchCnt != null
                && tempAttchCnt.compareTo(tempAttchCnt1) != 0
                && tempAttchCnt.compareTo(new BigInteger("0")) > 0) {
                workOrderDetails.getWorkOrderIn().setAttchCnt(tempAttchCnt);
            }
           WipUtil.setContextValue("#{pageFlowScope.ccAttachAttachmentCount}", null, Integer.class);
        }
        return workOrderDetails;
    }
    
    /**
     * Replaces the cache directly, without the refresh event, person registration or selection
     * reset that loadData performs.
     */
    public static void setWorkOrderDetails(WorkOrderDetails wo) {
        workOrderDetails = wo;
    }
    
    /**
     * After this the cache check in loadData fails, so the next load calls the service.
     */
    public static void cleanWOCache() {
        workOrderDetails = null;
    }
    
    /********************************************************************************************************************************
     * serial numbers of the work order, limited to the selected operation if one is set
     * @return
     ********************************************************************************************************************************/
    public SerialNumbersIn[] getWorkOrderSerialNumbers() {
        // Returns all serial numbers, or only those whose opSeq equals the selected operation; a
        // null opSeq or -1 means no selection. The array is new but holds the cached objects.
        if(workOrderDetails == null || workOrderDetails.getSerialNumbers()== null || workOrderDetails.getSerialNumbers().getSerialNumbersIn()==null){
            return new SerialNumbersIn[0];
        }
        else{
            long now = System.currentTimeMillis();
            List l         = null;
            Integer opSeq = (Integer)WipUtil.getContextValue("#{pageFlowScope.opSeq}", Integer.class);
            // -1 is the no-selection value here, unlike the component and resource filters, which
            // treat 0 that way.
            if(null != opSeq && opSeq != -1)
            {
                List l2 = workOrderDetails.getSerialNumbers().getSerialNumbersIn();
                SerialNumbersIn sni = null;
                if(null != l2)
                {
                    l = new ArrayList();
                    for(int i = 0; i < l2.size(); i ++)
                    {
                        sni = (SerialNumbersIn)l2.get(i);
                        // Entries with a null opSeq never match a selected operation.
                        if(null != sni.getOpSeq() && sni.getOpSeq().equals(opSeq))
                        {
                            l.add(sni);
                        }
                    }
                }
            }
            else
            {
                l = workOrderDetails.getSerialNumbers().getSerialNumbersIn();
            }
            
            // An empty filtered list returns an empty array, not null.
            if(l != null && l.size() > 0){
                SerialNumbersIn[] retSerialNumbersIn = ((SerialNumbersIn[])l.toArray(new SerialNumbersIn[l.size()]));
                WipUtil.log(Utility.ApplicationLogger, Level.INFO, WorkOrderDetailsHelper.class, "getWorkOrderSerialNumbers", "_________End time=" + (System.currentTimeMillis() - now));
                return retSerialNumbersIn;
            }else{
                return new SerialNumbersIn[0];
            }
        }
    }
    
    public OperationsIn[] getWorkOrderOperations() {
        // Returns the cached operations in their loaded order, or an empty array when none are
        // loaded.
        if(workOrderDetails == null || workOrderDetails.getOperations()== null || workOrderDetails.getOperations().getOperationsIn()==null){
            return new OperationsIn[0];
        }else{
            List l = workOrderDetails.getOperations().getOperationsIn();
            if (l != null && l.size() > 0){
                return ((OperationsIn[])l.toArray(new OperationsIn[0]));
            }else{
                return new OperationsIn[0];
            }
        }
    }
    
    /********************************************************************************************************************************
     * get the operation selected by opSeq and publish its exception, component, resource and attachment counts
     * @return
     ********************************************************************************************************************************/
    public OperationsIn getOperationDetails() {
    
        ComponentsIn ci = null;
        ResourcesIn ri = null;
        WipExceptionsIn wei = null;
        // Looks up the operation whose opSeq equals the page flow's opSeq, returning a new empty
        // OperationsIn when there is no cache, no selection or no match.
        if(workOrderDetails == null || workOrderDetails.getOperations()== null || workOrderDetails.getOperations().getOperationsIn()==null){
            return new OperationsIn();
        }else{
            Integer opSeq = (Integer)WipUtil.getContextValue("#{pageFlowScope.opSeq}", Integer.class);
            List l = workOrderDetails.getOperations().getOperationsIn();
            OperationsIn oi = null;
            if(l != null && l.size() > 0 && opSeq != null){
                for(int i = 0; i < l.size(); i++){
                    oi = (OperationsIn)l.get(i);
                    if(oi.getOpSeq().equals(opSeq)){
                        // For the matched operation, counts are published to pageFlowScope as
                        // strings: open exceptions, components and resources tied to this opSeq,
                        // plus attachment counts.
                        int cnt = 0;
                        List l2 = null;
                        // The clockin field holds a person id as text and is replaced in place by
                        // "First Last" from the person repository. A value that does not parse,
                        // including a name written by an earlier call, becomes 0 and is left
                        // unchanged, as is an id that the repository does not hold.
                        if(oi.getClockin() != null){
                            String firstname="";
                            String lastname="";
                            Integer iclock = new Integer("0");
                            try{
                                iclock = new Integer(oi.getClockin());
                            }catch(Exception e){
                                iclock= new Integer("0");
                            }
                            if(iclock.intValue() > 0 && PersonsInRepsitory.getPerson(iclock) != null){
                                PersonContactListBean pclb = (PersonContactListBean)PersonsInRepsitory.getPerson(iclock);
                                firstname = pclb.getEntFirstName();
                                lastname = pclb.getEntLastName();
                                if(firstname == null){
                                    firstname = "";
                                }else{
                                    firstname = firstname + " ";
                                }
                                if(lastname == null){
                                    lastname = "";
                                }
                                oi.setClockin(firstname+lastname);
                            }
                        }
                        
                        if(workOrderDetails.getWipExceptions() != null && workOrderDetails.getWipExceptions().getWipExceptionsIn() != null){
                            l2 = workOrderDetails.getWipExceptions().getWipExceptionsIn();
                            for(int j = 0; j < l2.size(); j++){
                                wei = (WipExceptionsIn)l2.get(j);
                                // Only exceptions on this operation with status 1 are counted;
                                // e.g. statuses 1, 1 and 2 on operation 10 give "2". Each list is
                                // counted from zero, since cnt is reset after each publish.
                                if(opSeq.equals(wei.getOperation()) && wei.getStatus().intValue() == 1){
                                    cnt ++;
                                }
                            }
                        }
                        // cnt goes out as its decimal text, e.g. "2".
                        WipUtil.setContextValue("#{pageFlowScope.opOpenExceptionsCnt}",cnt+"", String.class);
                        cnt = 0;

                        if(workOrderDetails.getComponents() != null && workOrderDetails.getComponents().getComponentsIn() != null){
                            l2 = workOrderDetails.getComponents().getComponentsIn();
                            for(int j = 0; j < l2.size(); j++){
                                ci = (ComponentsIn)l2.get(j);
                                if(opSeq.equals(ci.getOpSeq())){
                                    cnt ++;
                                }
                            }
                        }
                        WipUtil.setContextValue("#{pageFlowScope.opComponentsCnt}",cnt+"", String.class);
                        cnt = 0;

                        if(workOrderDetails.getResources() != null && workOrderDetails.getResources().getResourcesIn() != null){
                            l2 = workOrderDetails.getResources().getResourcesIn();
                            for(int j = 0; j < l2.size(); j++){
                                ri = (ResourcesIn)l2.get(j);
                                if(opSeq.equals(ri.getOpSeq())){
                                    cnt ++;
                                }
                            }
                        }
                        WipUtil.setContextValue("#{pageFlowScope.opResourcesCnt}",cnt+"", String.class);
                        // Both keys start with the operation's own attachment count; opAttchCnt
                        // may be replaced just below.
                        WipUtil.setContextValue("#{pageFlowScope.opAttachmentsCnt}",oi.getAttchCnt(), String.class);
                        WipUtil.setContextValue("#{pageFlowScope.opAttchCnt}",oi.getAttchCnt(), String.class);
                        
                        String entityName = (String) WipUtil.getContextValue("#{applicationScope.entityName}", String.class);

                        //use temporary data if available - and then clear it 
                        if(entityName.equals("WIP_DISCRETE_OPERATIONS")){
                            // Here a pending attachment count changes only the page flow value,
                            // not the operation object. A pending 4 against 1 publishes 4, while a
                            // missing, zero or equal pending count publishes the operation's own
                            // value. The pending value is then cleared.
                            BigInteger tempAttchCnt = (BigInteger) WipUtil.getContextValue("#{pageFlowScope.ccAttachAttachmentCount}", BigInteger.class);
                            BigInteger tempAttchCnt1 = oi.getAttchCnt();
                            if(tempAttchCnt != null
                                && tempAttchCnt.compareTo(tempAttchCnt1) != 0
                                && tempAttchCnt.compareTo(new BigInteger("0")) > 0) {
                                WipUtil.setContextValue("#{pageFlowScope.opAttchCnt}", tempAttchCnt, String.class);
                            }
                            else {
                                WipUtil.setContextValue("#{pageFlowScope.opAttchCnt}", tempAttchCnt1, String.class);
                            }
                           WipUtil.setContextValue("#{pageFlowScope.ccAttachAttachmentCount}", null, Integer.class);
                        
                        }
                        // The returned operation is the cached object itself, including any
                        // clock-in name written above.
                        return oi;
                    }
                }

                return new OperationsIn();
            }else{
                return new OperationsIn();
            }
        }
    }
	
    /**
     * Each of the three contact actions reads personId from pageFlowScope, does nothing for a null
     * or empty value, and passes clockinContacts as last built by getOperationClockins. Errors are
     * logged and not rethrown.
     */
    public void saveContact(){
        try{
            String personId = (String)AdfmfJavaUtilities.getELValue("#{pageFlowScope.personId}");
            if( null != personId && !personId.equals("")){
                PersonContactApprovers.saveContact(personId, clockinContacts);
            }
        }catch(Exception e){
            AppLogger.logException(getClass(), "saveContact", e);
            System.out.println("In Exeception Requisition Managed Bean saveContact "+e.getMessage());
        }
    }

    /**
     * Same pattern as saveContact, handing the clock-in contacts to sendEmail.
     */
    public void sendEmail(){
        try{
            String personId = (String)AdfmfJavaUtilities.getELValue("#{pageFlowScope.personId}");
            if( null != personId && !personId.equals("")){
                PersonContactApprovers.sendEmail(personId, clockinContacts);
            }
        }catch(Exception e){
            AppLogger.logException(getClass(), "sendEmail", e);
        }
    }

    /**
     * Same pattern as saveContact, handing the clock-in contacts to sendSms.
     */
    public void sendSms(){
        try{
            String personId = (String)AdfmfJavaUtilities.getELValue("#{pageFlowScope.personId}");
            if( null != personId && !personId.equals("")){
                PersonContactApprovers.sendSms(personId, clockinContacts);
            }
        }catch(Exception e){
            AppLogger.logException(getClass(), "sendSms", e);
        }
    }
    
    /**
     * Builds the clock-in contacts of the selected operation and stores them in clockinContacts
     * for the contact actions. Each clock-in uses the bean from PersonsInRepsitory when its person
     * id is known, and otherwise a new bean carrying only operation, person id and date.
     */
    @SuppressWarnings("unchecked")
    public PersonContactListBean[] getOperationClockins()
    {
        
        Integer opSeq = (Integer)WipUtil.getContextValue("#{pageFlowScope.opSeq}", Integer.class);
        // Returns an empty array without touching clockinContacts when nothing is loaded or no
        // operation is selected.
        if(workOrderDetails == null 
            || workOrderDetails.getOperations()== null
            || opSeq == null
            || workOrderDetails.getOperations().getOperationsIn()==null){
            return new PersonContactListBean[0];
        }
        else
        {
            long now = System.currentTimeMillis();
            List<PersonContactListBean> retList = new ArrayList<PersonContactListBean>();
            OperationsIn oi = null;
            
            List l = workOrderDetails.getOperations().getOperationsIn();
            if(l != null && l.size() > 0)
            {
                for(int i = 0; i<l.size(); i++)
                {
                    oi = (OperationsIn) l.get(i);
                    // Compared by int value, so two distinct Integer objects with equal values
                    // match.
                    if (oi.getOpSeq().intValue() == opSeq.intValue())
                    {
                        // Reset before the checks so each early return below also leaves
                        // clockinContacts empty.
                        clockinContacts = new PersonContactListBean[0];
                        oi = (OperationsIn) l.get(i);
                        if (oi == null)
                        {
                            return clockinContacts;
                        }
                        // An operation without clock-ins, or with a null list of them, yields the
                        // empty array set above.
                        Clockins clCheck = oi.getClockins();
                        if (clCheck == null)
                        {
                            return clockinContacts;
                        }
                        List cliCheck = clCheck.getClockinsIn();
                        if (cliCheck == null)
                        {
                            return clockinContacts;
                        }
                        Iterator iter = cliCheck.iterator();
                        if(iter == null)
                        {
                            return clockinContacts;
                        }
                        while(iter.hasNext())
                        {
                            ClockinsIn clockin = (ClockinsIn)iter.next();
                            PersonContactListBean retCli =
                            (PersonContactListBean)PersonsInRepsitory.getPerson(clockin.getPersonid());
                            if(retCli == null)
                            {
                                PersonContactListBean addTemp = new PersonContactListBean();
                                addTemp.setOpSeqNo(clockin.getOpSeqNo());
                                addTemp.setPersonid(clockin.getPersonid());
                                addTemp.setDate(clockin.getDate());
                                retList.add(addTemp);
                            }
                            else
                            {
                                // The repository bean itself is changed, not a copy, so these
                                // values stay on it for other readers. A person clocked in twice
                                // appears twice as the same object, with the second clock-in's
                                // values.
                                retCli.setOpSeqNo(clockin.getOpSeqNo());
                                retCli.setPersonId(clockin.getPersonid() + "");
                                retCli.setDate(clockin.getDate());
                                retList.add(retCli);
                            }
                        }
                        clockinContacts =
                        retList.toArray(new PersonContactListBean[0]);
                        WipUtil.log(Utility.ApplicationLogger, Level.INFO,
                                    WorkOrderDetailsHelper.class,
                                    "getOperationClockins",
                        "_________End time=" + (System.currentTimeMillis() - now));
                        return clockinContacts;
                        
                    }
                }
                
            }
            WipUtil.log(Utility.ApplicationLogger, Level.INFO, WorkOrderDetailsHelper.class, "getOperationClockins", "_________End time=" + (System.currentTimeMillis() - now));
            // With no matching operation the stored list is also reset to empty.
            clockinContacts = new PersonContactListBean[0];
            return clockinContacts;
        }
    }
    
    /**
     * Returns exceptions in one of three modes, checked in this order. A pending note or
     * resolution is applied to exception exceptionNo and the full list returned. With
     * filterExceptions "Y", the open exceptions of the selected operation are returned. With a
     * non-zero exceptionNo, only that exception is returned. Otherwise the full list comes back.
     */
    public WipExceptionsIn[] getWorkOrderExceptions() {
        if(workOrderDetails == null || workOrderDetails.getWipExceptions()== null || workOrderDetails.getWipExceptions().getWipExceptionsIn()==null){
            return new WipExceptionsIn[0];
        }else{
            long now = System.currentTimeMillis();
            List l = workOrderDetails.getWipExceptions().getWipExceptionsIn();
            WipExceptionsIn wei = null;
            Notes notes = null;

            String fromAddNote = (String)WipUtil.getContextValue("#{pageFlowScope.addExNote}", String.class);
            String fromResolveEx = (String)WipUtil.getContextValue("#{pageFlowScope.resolveEx}", String.class);
            Integer opSeq = (Integer)WipUtil.getContextValue("#{pageFlowScope.opSeq}", Integer.class);
            String filterExceptions = (String)WipUtil.getContextValue("#{pageFlowScope.filterExceptions}", String.class);
            Integer exceptionNo = (Integer)WipUtil.getContextValue("#{pageFlowScope.exceptionNo}", Integer.class);
            
            // When both addExNote and resolveEx are "Y", only the note is handled, and resolveEx
            // stays set for a later call.
            if("Y".equals(fromAddNote) || "Y".equals(fromResolveEx)){
                for(int i = 0; i < l.size(); i++){
                    wei = (WipExceptionsIn)l.get(i);
                    // The loop stops at the first exception whose number matches, whichever branch
                    // ran.
                    if(wei.getExceptionNo().equals(exceptionNo)){

                        if("Y".equals(fromAddNote)){
                            notes = wei.getNotes();
                            String addExNoteString = (String)WipUtil.getContextValue("#{pageFlowScope.addExNoteString}", String.class);
                            String addExNoteReportedBy = (String)WipUtil.getContextValue("#{pageFlowScope.addExNoteReportedBy}", String.class);
                            String addExNoteReportedDate = (String)WipUtil.getContextValue("#{pageFlowScope.addExNoteReportedDate}", String.class);
                            // The note is added, and the pending page flow values cleared, only
                            // when text, reporter and date are all present; otherwise addExNote
                            // stays "Y" and the edit is tried again on the next call.
                            if(addExNoteString!=null && addExNoteReportedBy!=null && addExNoteReportedDate!=null){
                                NotesIn ni = new NotesIn();
                                ni.setCreator(addExNoteReportedBy);
                                ni.setCreationDate(addExNoteReportedDate);
                                ni.setNote(addExNoteString);
                                if(notes == null){
                                    wei.setNotes(new Notes());
                                    notes = wei.getNotes();
                                }
                                if(notes.getNotesIn() == null){
                                    notes.setNotesIn(new ArrayList<NotesIn>());
                                }
                                notes.getNotesIn().add(ni);
                                // numberOfNotes is raised by one alongside the list, e.g. 3
                                // becomes 4.
                                int numberOfNotes = notes.getNumberOfNotes().intValue();
                                notes.setNumberOfNotes(new Integer(numberOfNotes+1));

                                WipUtil.setContextValue("#{pageFlowScope.addExNote}",null, String.class);
                                WipUtil.setContextValue("#{pageFlowScope.addExNoteString}",null, String.class);
                                WipUtil.setContextValue("#{pageFlowScope.addExNoteReportedBy}",null, String.class);
                                WipUtil.setContextValue("#{pageFlowScope.addExNoteReportedDate}",null, String.class);
                            }
                        break;
                        }
                        else if("Y".equals(fromResolveEx)){
                            // Status code and text are applied together only when both are
                            // present; the three resolve values are cleared in every case.
                            String finStatus = (String) WipUtil.getContextValue("#{pageFlowScope.FinStatus}", String.class);
                            Integer finStatuscode = (Integer)WipUtil.getContextValue("#{pageFlowScope.FinStatuscode}", Integer.class);
                        
                            if(finStatus!=null && finStatuscode != null){
                                wei.setStatus(finStatuscode);
                                wei.setStatusString(finStatus);
                            }
                            WipUtil.setContextValue("#{pageFlowScope.resolveEx}",null, String.class);
                            WipUtil.setContextValue("#{pageFlowScope.FinStatus}",null, String.class);
                            WipUtil.setContextValue("#{pageFlowScope.FinStatuscode}",null, Integer.class);
                            break;
                        }
                    }
                } 
            }else if(opSeq != null && "Y".equals(filterExceptions)){ 
                // Keeps only status-1 exceptions of the selected operation, then clears
                // filterExceptions so the next call returns the full list.
                List l2 = new ArrayList();
                for(int i = 0; i < l.size(); i++){
                    wei = (WipExceptionsIn)l.get(i);
                    if(opSeq.equals(wei.getOperation()) && wei.getStatus().intValue() == 1){
                        l2.add(wei);
                    }
                }
                l = l2;
                WipUtil.setContextValue("#{pageFlowScope.filterExceptions}",null, String.class);
            }else if( 0!=exceptionNo.intValue() ) {
            
                // exceptionNo 0 means no single exception is chosen, which falls through to the
                // full list.
                List l2 = new ArrayList();
                for(int i = 0; i < l.size(); i++){
                    wei = (WipExceptionsIn)l.get(i);
                    // The identity test only short-circuits; equals decides for distinct Integer
                    // objects.
                    if((exceptionNo == wei.getExceptionNo()) || exceptionNo.equals(wei.getExceptionNo())){
                        l2.add(wei);
                        
                        String entityName = (String) WipUtil.getContextValue("#{applicationScope.entityName}", String.class);
                        //use temporary data if available - and then clear it
                        if(entityName.equals("WIP_EXCEPTIONS")){
                            // For WIP_EXCEPTIONS, a pending attachment count that is positive and
                            // differs from the exception's replaces it, e.g. 2 becomes 5; the
                            // pending value is cleared after each matched exception.
                            BigInteger tempAttchCnt = (BigInteger) WipUtil.getContextValue("#{pageFlowScope.ccAttachAttachmentCount}", BigInteger.class);
                            BigInteger tempAttchCnt1 = wei.getAttchCnt();
                            if(tempAttchCnt != null && tempAttchCnt.compareTo(tempAttchCnt1) != 0 && tempAttchCnt.compareTo(new BigInteger("0")) > 0)                          
                            {
                                wei.setAttchCnt(tempAttchCnt);
                            }
                            else
                            {
                                wei.setAttchCnt(tempAttchCnt1);
                            }
                            WipUtil.setContextValue("#{pageFlowScope.ccAttachAttachmentCount}", null, Integer.class);
                        }
                        
                    }
                }
                l = l2;
            }
            // Every mode ends here, and an empty result gives an empty array rather than null.
            if(l != null && l.size() > 0){
                return (WipExceptionsIn[])l.toArray(new WipExceptionsIn[0]);
            }else{
                return new WipExceptionsIn[0];
            }           
        }
    }
    
    public ComponentsIn[] getWorkOrderComponents() {
        // Returns all components. When filterComponents is "Y" and opSeq is neither null nor 0,
        // only that operation's components whose name equals compName are kept; a null or empty
        // compName keeps all of them. E.g. opSeq 20 with compName "" gives every component of
        // operation 20.
        if(workOrderDetails == null || workOrderDetails.getComponents()== null || workOrderDetails.getComponents().getComponentsIn()==null){
            return new ComponentsIn[0];
        }else{
            long now = System.currentTimeMillis();
            List l = workOrderDetails.getComponents().getComponentsIn();
            
            Integer opSeq = (Integer)WipUtil.getContextValue("#{pageFlowScope.opSeq}", Integer.class);
            String compName = (String)WipUtil.getContextValue("#{pageFlowScope.compName}", String.class);
            
            String filterComponents = (String)WipUtil.getContextValue("#{pageFlowScope.filterComponents}", String.class);
            ComponentsIn ci = null;
            if("Y".equals(filterComponents)){
                if(null != opSeq && 0 != opSeq.intValue()){
                    List l2 = new ArrayList();
                    for(int i = 0; i < l.size(); i ++){
                        ci = (ComponentsIn)l.get(i);
                        if(opSeq.equals(ci.getOpSeq()) && (null == compName || "".equals(compName) || compName.equals(ci.getComponent()))){
                            l2.add(ci);
                        }
                    }
                    l = l2;
                }
                // The flag is cleared even when opSeq gave no filter, so the next call returns the
                // full list.
                WipUtil.setContextValue("#{pageFlowScope.filterComponents}", null, String.class);
            }
            
            if(l != null && l.size() > 0){
                ComponentsIn[] cic = (ComponentsIn[])l.toArray(new ComponentsIn[0]);
                WipUtil.log(Utility.ApplicationLogger, Level.INFO, WorkOrderDetailsHelper.class, "getWorkOrderComponents", "_________End time=" + (System.currentTimeMillis() - now));
                return cic;
            }else{
                return new ComponentsIn[0];
            }
        }
    }   
    
    public SalesOrdersIn[] getWorkOrderSalesOrders() {
        // Returns the sales orders as loaded, or an empty array when there are none.
        if(workOrderDetails == null || workOrderDetails.getSalesOrders()== null || workOrderDetails.getSalesOrders().getSalesOrdersIn()==null){
            return new SalesOrdersIn[0];
        }else{
            List l = workOrderDetails.getSalesOrders().getSalesOrdersIn();
            if(l != null && l.size() > 0){
                return ((SalesOrdersIn[])l.toArray(new SalesOrdersIn[0]));  
            }else{
                return new SalesOrdersIn[0];
            }
        }
    }
    
    public ResourcesIn[] getWorkOrderResources() {
        // Same filter rules as getWorkOrderComponents, matching resName against each resource
        // under the filterResources flag.
        if(workOrderDetails == null || workOrderDetails.getResources()== null || workOrderDetails.getResources().getResourcesIn()==null){
            return new ResourcesIn[0];
        }else{
            List l = workOrderDetails.getResources().getResourcesIn();
            
            Integer opSeq = (Integer)WipUtil.getContextValue("#{pageFlowScope.opSeq}", Integer.class);
            String resName = (String)WipUtil.getContextValue("#{pageFlowScope.resName}", String.class);
            
            String filterResources = (String)WipUtil.getContextValue("#{pageFlowScope.filterResources}", String.class);
            ResourcesIn ri = null;
            if("Y".equals(filterResources)){
                if(null != opSeq && 0 != opSeq.intValue()){
                    List l2 = new ArrayList();
                    for(int i = 0; i < l.size(); i ++){
                        ri = (ResourcesIn)l.get(i);
                        if(opSeq.equals(ri.getOpSeq()) && (null == resName || "".equals(resName) || resName.equals(ri.getResource()))){
                            l2.add(ri);
                        }
                    }
                    l = l2;
                }
                // Cleared whether or not a filter applied, so filtering happens once per setting
                // of the flag.
                WipUtil.setContextValue("#{pageFlowScope.filterResources}", null, String.class);
            }
            
            if(l != null && l.size() > 0){
                return ((ResourcesIn[])l.toArray(new ResourcesIn[0]));
            }else{
                return new ResourcesIn[0];
            }
        }
    }

    public NotesIn[] getWorkOrderNotes() {
        // Only the Notes container is null-checked here; a null inner list gives an empty array
        // below.
        if(workOrderDetails == null || workOrderDetails.getNotes()== null){
            return new NotesIn[0];
        }else{
            List l = workOrderDetails.getNotes().getNotesIn();
            if (l != null && l.size() > 0){
                return ((NotesIn[])l.toArray(new NotesIn[0]));
            }else{
                return new NotesIn[0];
            }
        }
    }
    
    /**
     * Returns the notes of exception exceptionNo, first appending a pending note the same way
     * getWorkOrderExceptions does. Whichever method handles the pending note clears addExNote, so
     * the note is added once even when both run. No matching exception, or one without notes,
     * returns an empty array.
     */
    public NotesIn[] getExceptionNotes(){
        Integer exceptionNo = (Integer)WipUtil.getContextValue("#{pageFlowScope.exceptionNo}", Integer.class);
        if( workOrderDetails == null || workOrderDetails.getWipExceptions()== null || workOrderDetails.getWipExceptions().getWipExceptionsIn()==null){
            return new NotesIn[0];
        }else{
            long now = System.currentTimeMillis();
            List l = workOrderDetails.getWipExceptions().getWipExceptionsIn();
            WipExceptionsIn wei = null;
            NotesIn[] nic = null;
            Notes notes = null;
            
            String fromAddNote = (String)WipUtil.getContextValue("#{pageFlowScope.addExNote}", String.class);
            if(l != null && l.size() > 0){
                for(int i = 0; i < l.size(); i++){
                    wei = (WipExceptionsIn)l.get(i);
                    if(wei.getExceptionNo().equals(exceptionNo)){
                        notes = wei.getNotes();
                        if("Y".equals(fromAddNote)){
                            String addExNoteString = (String)WipUtil.getContextValue("#{pageFlowScope.addExNoteString}", String.class);
                            String addExNoteReportedBy = (String)WipUtil.getContextValue("#{pageFlowScope.addExNoteReportedBy}", String.class);
                            String addExNoteReportedDate = (String)WipUtil.getContextValue("#{pageFlowScope.addExNoteReportedDate}", String.class);
                            if(addExNoteString!=null && addExNoteReportedBy!=null && addExNoteReportedDate!=null){
                                NotesIn ni = new NotesIn();
                                ni.setCreator(addExNoteReportedBy);
                                ni.setCreationDate(addExNoteReportedDate);
                                ni.setNote(addExNoteString);
                                if(notes == null){
                                    wei.setNotes(new Notes());
                                    notes = wei.getNotes();
                                }
                                if(notes.getNotesIn() == null){
                                    notes.setNotesIn(new ArrayList<NotesIn>());
                                }
                                notes.getNotesIn().add(ni);
                                int numberOfNotes = notes.getNumberOfNotes().intValue();
                                notes.setNumberOfNotes(new Integer(numberOfNotes+1));

                                WipUtil.setContextValue("#{pageFlowScope.addExNote}",null, String.class);
                                WipUtil.setContextValue("#{pageFlowScope.addExNoteString}",null, String.class);
                                WipUtil.setContextValue("#{pageFlowScope.addExNoteReportedBy}",null, String.class);
                                WipUtil.setContextValue("#{pageFlowScope.addExNoteReportedDate}",null, String.class);
                            }
                        }
                        // Stops at the first exception whose number matches.
                        break;
                    }
                }
                // notes stays null when no exception number matches.
                if(notes != null && notes.getNotesIn() != null){
                    nic = ((NotesIn[])notes.getNotesIn().toArray(new NotesIn[0]));
                }else{
                    return new NotesIn[0];
                }
            }else{
                return new NotesIn[0];
            }           
            WipUtil.log(Utility.ApplicationLogger, Level.INFO, WorkOrderDetailsHelper.class, "getExceptionNotes", "_________End time=" + (System.currentTimeMillis() - now));
            // Returns a new array holding the cached note objects.
            return nic;
        }
    }
    
    /**
     * Sets the work order page title from the job name. A missing order or work order part is
     * caught and logged, and an empty job name leaves the title unchanged.
     */
    public void setWorkOrderTitle(){
        String workOrder = null;
        try{
        // getWorkOrderDetails may also apply a pending attachment count here.
        workOrder = getWorkOrderDetails().getWorkOrderIn().getJobName();
        }catch(Exception e)
        {
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, WorkOrderDetailsHelper.class, "setWorkOrderTitle", "_________failed to get job name");
            return;
        }
        if(null != workOrder && !"".equals(workOrder)){
            WipUtil.setContextValue("#{pageFlowScope.pageTitle_WorkOrderDetails}", WipUtil.getBundleString(BUNDLEKEY_WORKDORDERDETAILS, new String[]{workOrder}), String.class);
        }
    }
    
    /**
     * Reads exceptionNo as a String here; a null or empty value leaves the exception page title
     * unchanged.
     */
    public void setExceptionTitle(){
        String exceptionNo = (String) WipUtil.getContextValue("#{pageFlowScope.exceptionNo}", String.class);
        if(null != exceptionNo && !"".equals(exceptionNo)){
            WipUtil.setContextValue("#{pageFlowScope.pageTitle_ExceptionDetails}", WipUtil.getBundleString(BUNDLEKEY_EXCEPTIONDETAILSTITLE, new String[]{exceptionNo}), String.class);
        }
    }    
}
