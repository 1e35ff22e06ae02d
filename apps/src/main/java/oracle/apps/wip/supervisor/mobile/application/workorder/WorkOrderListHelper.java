/*
 * Supplies the work order list on top of ParentList. The constructor sets up the REST connection,
 * row class, search attributes, sort attributes with a default sort, and a resp_id request
 * parameter. Both loadData and searchWorkOrders build an ordered Params list from
 * application-scope settings and the search text, then hand it to initList or searchGeneric.
 * ParentList passes the XML reply to populateList, which parses it into WorkOrderSummaryListIn
 * rows. getWorkOrderList turns the list into an array and patches in a status change that
 * WorkOrderDetailsHelper reports through its static state.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import java.util.List;
import java.util.logging.Level;

import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.simpleSearch.EBSAttribute;
import oracle.apps.fnd.mobile.common.simpleSearch.ParentList;
import oracle.apps.fnd.mobile.common.simpleSearch.parameters.Param;
import oracle.apps.fnd.mobile.common.simpleSearch.parameters.Params;
import oracle.apps.fnd.mobile.common.util.EBSRestUtility;
import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.EmailHelper;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipObjectFactory;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipXMLHelper;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderSummaryList;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderSummaryListIn;

import org.xmlpull.v1.XmlPullParserException;

public class WorkOrderListHelper extends ParentList {

    /**
     * Rebuilt on every getWorkOrderList call; it holds no state between calls.
     */
    private WorkOrderSummaryListIn[] workOrderList = null;
    public static final String REQUEST_URI = WipConstants.WIP_REST_WO_LIST;
    public static final String VO_NAME = "WorkOrderSummaryList";
    public static final String AM_NAME = WipConstants.WIP_REST_AM_NAME;
    public static final String PROVIDER_KEY = "workOrderList";
    /**
     * Field initializers run before the constructor body, so respID is already read when the
     * constructor appends it as resp_id. It is read only once per instance, so a later change of
     * responsibility does not reach an existing instance.
     */
    String respID =
        (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}", String.class);

    public WorkOrderListHelper() throws Exception {
        super();
        EBSRestUtility.setMafConnection(WipConstants.URL_CONNECTION);
        setScanSupport(true);
        setVOName(VO_NAME);
        setVORowName("WorkOrderSummaryListIn");
        setRowClass(WorkOrderSummaryListIn.class);
        setProviderKey(PROVIDER_KEY);
        setURLRequest(REQUEST_URI);
        String[] searchAttributes = { "WipEntityName", "Description", "InstanceNumber" };
        setSearchAttributes(searchAttributes);
        EBSAttribute attr1 = new EBSAttribute("finDateSched", "wipSupervisorBundle", "LB_COMPLETION_DATE");
        EBSAttribute attr2 = new EBSAttribute("jobName", "wipSupervisorBundle", "LB_JOB_NUMBER");
        EBSAttribute attr3 = new EBSAttribute("assembly", "wipSupervisorBundle", "LB_ASSEMBLY");
        EBSAttribute attr4 = new EBSAttribute("customer", "wipSupervisorBundle", "LB_CUSTOMER");
        EBSAttribute attr5 = new EBSAttribute("status", "wipSupervisorBundle", "LB_STATUS");
        // Sets the default sort spec (attribute index "0", direction "A") before the five sort
        // attributes below are registered.
        setSortSpec("0", "A");
        addEBSSortAttribute(attr1);
        addEBSSortAttribute(attr2);
        addEBSSortAttribute(attr3);
        addEBSSortAttribute(attr4);
        addEBSSortAttribute(attr5);
        setExtraRequestParameters("&resp_id=" + respID);
        
    }

    /**
     * The unnamed parameters are positional, so the order of the addParam calls is part of the
     * request contract. Search text gets a trailing "%" unless it came from a scan. For example,
     * typed "AB" is sent as "AB%", while scanned "AB" is sent as "AB".
     */
    private Params getParamsforRestcall(String searchKeyWord) {
        String organizationId =
            (String)WipUtil.getContextValue("#{applicationScope.organization_id}", String.class);
        String daysDuePast = (String)WipUtil.getContextValue("#{applicationScope.days_due_past}", String.class);
        String deptId =
            (String)WipUtil.getContextValue("#{applicationScope.department_id}", String.class);
        String delayThreshold =
            (String)WipUtil.getContextValue("#{applicationScope.delay_threshold}", String.class);
        String gmtOffset = WipUtil.getCurrentOffset();
        // Get accounting class
        String userName = ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();
        String orgCode =
            ((String)WipUtil.getContextValue("#{applicationScope.organization_code}", String.class));
        String jobType =
        (String)WipUtil.getContextValue("#{applicationScope.job_type}", String.class);
        String accountingClass =
            PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ACCCLASS_ID + orgCode);
        String choice = (String)WipUtil.getContextValue("#{pageFlowScope.choice}", String.class);
        // Defaults to the search choice when none is set in page flow scope.
        if (choice == null || "".equals(choice)) {
            choice = WipConstants.SEARCH;
        }
        // Turning null into an empty string makes a non-scan request send just "%".
        if (searchKeyWord == null) {
            searchKeyWord = "";
        }
        if (!SimpleSearchManagedBean.isFromScan) {
            searchKeyWord = searchKeyWord + "%";
        }
        // Cleared on every call, so a scan affects only the one request built right after it.
        SimpleSearchManagedBean.isFromScan = false;
        Param par1 = new Param(WipUtil.getServerVersion());
        Param par2 = new Param(organizationId);
        Param par3 = new Param(choice);
        Param par4 = new Param(daysDuePast);
        Param par5 = new Param(deptId);
        Param par6 = new Param(searchKeyWord);
        // The range always starts at "0", so each request built here fetches from the first row;
        // later pages come through nextSet.
        Param par7 = new Param(Params.RANGE_START_PARAM_NAME, "0");
        Param par8 = new Param(Params.RANGE_SIZE_PARAM_NAME, String.valueOf(getListRange()));
        String[] sortSpec = getSortSpec();
        String orderByAttribute = "";
        String orderByDirection = "";
        // Without a sort spec, both order-by parameters are sent as empty strings.
        if (sortSpec != null) {
            orderByAttribute = getSortAttributeIndex();
            orderByDirection = getSortDirection();
        }
        Param par9 = new Param(Params.ORDER_BY_ATTRIBUTE_PARAM_NAME, orderByAttribute);
        Param par10 = new Param(Params.ORDER_BY_DIRECTION_PARAM_NAME, orderByDirection);
        Param par11 = new Param(delayThreshold);
        Param par12 = new Param(gmtOffset);
        Param par13 = new Param(WipUtil.getSearchCriteriaString());

        Param par14 = new Param(jobType);
        Param par15 = new Param(accountingClass);
        Params params = new Params();
        params.addParam(par1);
        params.addParam(par2);
        params.addParam(par3);
        params.addParam(par4);
        params.addParam(par5);
        params.addParam(par6);
        params.addParam(par7);
        params.addParam(par8);
        params.addParam(par9);
        params.addParam(par10);
        params.addParam(par11);
        // The short server version decides how many parameters are sent. For example, "1.0" gets
        // the first eleven, "1.1" also gets the GMT offset, and "1.2" gets all fifteen.
        if (WipUtil.getServerVersionShort().compareTo("1.0") > 0) {
            params.addParam(par12);
        }
        //first check version
        if (WipUtil.getServerVersionShort().compareTo("1.1") > 0) {
            params.addParam(par13);

            params.addParam(par14);
            params.addParam(par15);
            
        }
        return params;
    }

    /**
     * Before loading, builds the search hint from five application-scope flags, in the order job
     * number, assembly, serial number, sales order number and assembly description. A comma is
     * added only between entries that are present. For example, with only the job and serial flags
     * set to "true", the hint is the job label, a comma, then the serial label.
     */
    public void loadData() {
        String searchKeyWord = getInputSearchString();
        
        //need set search label during service initialization
        String job_search_hint="";
        if(((String)WipUtil.getContextValue("#{applicationScope.schAttrJobNum}", String.class)).equals("true")){
            //Job Number, Assembly, Assembly Description, Serial Number, Sales Order Number         
            job_search_hint =job_search_hint+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_JOB_NUMBER}", String.class);
        }
        if(((String)WipUtil.getContextValue("#{applicationScope.schAttrAssem}", String.class)).equals("true")){
            if(!job_search_hint.equals("")){job_search_hint =job_search_hint +", ";}          
            job_search_hint =job_search_hint+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_ASSEMBLY}", String.class);
        }
        if(((String)WipUtil.getContextValue("#{applicationScope.schAttrSerNum}", String.class)).equals("true")){
            if(!job_search_hint.equals("")){job_search_hint =job_search_hint +", ";}          
            job_search_hint =job_search_hint+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_SERIAL_NUMBER}", String.class);
        }  
        if(((String)WipUtil.getContextValue("#{applicationScope.schAttrSalOrdNum}", String.class)).equals("true")){
            if(!job_search_hint.equals("")){job_search_hint =job_search_hint +", ";}          
            job_search_hint =job_search_hint+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_SALES_ORDER_NUMBER}", String.class);
        }
        if(((String)WipUtil.getContextValue("#{applicationScope.schAttrAssemDesc}", String.class)).equals("true")){
            if(!job_search_hint.equals("")){job_search_hint =job_search_hint +", ";}          
            job_search_hint =job_search_hint+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_ASSEMBLY_DESCRIPTION}", String.class);
        }   
        // Stored in application scope so the screen can show the hint; if no flag is "true" it
        // stays empty.
        WipUtil.setContextValue("#{applicationScope.job_search_hint}", job_search_hint, String.class);
        // The text is HTML-encoded before getParamsforRestcall adds its trailing "%", so the
        // wildcard itself is not encoded.
        Params params = getParamsforRestcall(WipUtil.htmEncode(searchKeyWord));
               
        setSearchRestParams(params);        
        // initList loads the first range from scratch, while searchWorkOrders runs searchGeneric
        // with the same kind of parameters.
        initList();
    }

    public void searchWorkOrders(String inputSearchString) {
        // Keeps the raw, unencoded text in page flow scope; only the request copy is encoded.
        WipUtil.setContextValue("#{pageFlowScope.searchKeyWord}", inputSearchString, String.class);
        Params params = getParamsforRestcall(WipUtil.htmEncode(inputSearchString));
       
        setSearchRestParams(params);
        searchGeneric();
    }

    @Override
    public void populateList(String xmlresponse, List pList) throws Exception {
        // A null reply is only logged and leaves pList unchanged.
        if (xmlresponse != null) {
            WipObjectFactory objFactory = new WipObjectFactory();
            WorkOrderSummaryList r = null;
            try {
                r = (WorkOrderSummaryList)WipXMLHelper.xml2Object(xmlresponse, objFactory);
                if (r != null) {
                    // Appends the parsed rows to the list that ParentList passes in.
                    pList.addAll(r.getWorkOrderSummaryListIn());
                } else {
                    // When parsing yields no object, the user sees a message through the container
                    // JavaScript and pList stays unchanged.
                    AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                                                                              "adf.mf.api.amx.addMessage",
                                                                              new Object[] { "Internal Error",
                                                                                             "Internal Error,cannot achieve the expected results" });
                }

            } catch (XmlPullParserException e) {
                // A parse error is logged and then rethrown as an AdfException, so it reaches the
                // caller instead of being swallowed.
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData",
                            ">>>>>>XMLPullParserException =" + e.getMessage());
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");
            }
        } else {
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData",
                        ">>>>>>Invoking Web Service Error,response=" + xmlresponse);
        }
    }

    public void nextSet() {

        // Loads the next range through ParentList using the current request parameters.
        listRangeScan();

    }

    public WorkOrderSummaryListIn[] getWorkOrderList() {
        if (getList() != null) {
            // Copies the current list into a typed array; with no list the result is an empty
            // array, never null.
            workOrderList =
 (WorkOrderSummaryListIn[])getList().toArray(new WorkOrderSummaryListIn[getList().size()]);
        } else {
            workOrderList = new WorkOrderSummaryListIn[0];
        }
        //Check if wo status has been updated, will be updated in the list if currently listed
        if (WorkOrderDetailsHelper.statusUpdated) {
            if (WorkOrderDetailsHelper.getWorkOrderDetails() != null &&
                WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn() != null) {
                Integer wipEntityId =
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getWipEntityID();
                for (int i = 0; i < workOrderList.length; i++) {
                    if (workOrderList[i].getWipEntityID().equals(wipEntityId)) {
                        workOrderList[i].setExpedited(WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getExpedited());
                        workOrderList[i].setStatus(WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getStatus());
                        workOrderList[i].setStatusCode(WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getStatusCode());
                        break;
                    }
                }
            }
            // The flag is cleared even when no row matched or no details were loaded, so each
            // reported change is applied at most once.
            WorkOrderDetailsHelper.statusUpdated = false;
        }
        return workOrderList;
    }

    /**
     * Set work order list in EmailHelper for emailing purpose
     */
    public void initEmailHelper() {
        // Hands the email helper the same array, including any status patch just applied; calling
        // it also consumes the status-updated flag.
        EmailHelper.setWorkOrderList(getWorkOrderList());

    }

}
