/*
 * Holds the string and int constants that the work-order supervisor code shares: connection and
 * feature identifiers, setting keys with defaults, search flags, server function paths, sort,
 * action, status and filter codes, and message levels. As interface fields they are implicitly
 * public static final, so any class reads them without an instance. Sort, action and filter codes
 * are strings such as "1", not numbers, so they must be compared with equals rather than ==.
 */
package oracle.apps.wip;

public interface WipConstants {

    //WIP REST service and constants
    String URL_CONNECTION = "EBSRestConn";

    String WIP_REST_AM_NAME =
        "oracle.apps.wip.mobile.service.server.WIPRESTServiceAM";
    String SETTING_FEATURE_ID = "oracle.apps.wip.supervisor.Settings";
    String SETTING_FEATURE_INDEX = "1";
    String ORGPICKER_FEATURE_ID = "oracle.apps.wip.supervisor.OrgPicker";
    String WORKORDERLIST_FEATURE_ID =
        "oracle.apps.wip.supervisor.WorkOrderList";
    String WORKORDERLIST_FEATURE_INDEX = "0";
    String DIAG_FEATURE_ID = "oracle.apps.fnd.mobile.login.Diagnostics";
    String CONN_DETAILS_FEATURE_ID =
        "oracle.apps.fnd.mobile.login.ConnectionDetails";
    String APP_USER_PREFERENCES_WIP_MODULE = "WIP";

    String JOB_SEARCH_HINT = "job_search_hint";

    String DEPARTMENT_ID = "WIP_DEPARTMENT_ID";
    String DEPARTMENT_CODE = "WIP_DEPARTMENT_CODE";
    String ACCCLASS_ID = "ACCCLASS_ID";
    String ORGANIZATION_ID = "WIP_ORG_ID";
    String ORGANIZATION_CODE = "WIP_ORG_CODE";
    String DAY_DUE_PAST = "WIP_DAY_DUE_PAST";
    String DELAY_THREDSHOLD = "WIP_DELAY_THREDSHOLD";

    /**
     * Text defaults that match DAY_DUE_PAST and DELAY_THREDSHOLD by name, 7 and 0, kept as strings
     * like the other setting values.
     */
    String DEFAULT_DAY_DUE_PAST = "7";
    String DEFAULT_DELAY_THREDSHOLD = "0";

    // search append flags
    String JOB_TYPE = "JOB_TYPE";

    /**
     * These are search attribute flag keys; the values paired with them are the strings "true" and
     * "false" below, not booleans.
     */
    String SEARCH_ATTR_JOB_NUMBER = "SEARCH_ATTR_JOB_NUMBER";
    String SEARCH_ATTR_ASSEMBLY = "SEARCH_ATTR_ASSEMBLY";
    String SEARCH_ATTR_SERIAL_NUMBER = "SEARCH_ATTR_SERIAL_NUMBER";
    String SEARCH_ATTR_SALES_ORDER_NUMBER =
        "SEARCH_ATTR_SALES_ORDER_NUMBER";
    String SEARCH_ATTR_ASSEMBLY_DESC = "SEARCH_ATTR_ASSEMBLY_DESC";


    String SEARCH_ATTR_DEFAULT_TRUE = "true";
    String SEARCH_ATTR_DEFAULT_FALSE = "false";



    /**
     * These are server paths relative to the connection base, and each picks a server function
     * through function_id in its query string.
     */
    String WIP_REST_WO_SUMMARY =
        "/OA_HTML/RF.jsp?function_id=WIP_REST_WO_SUMMARY";
    String WIP_REST_WO_LIST = "/OA_HTML/RF.jsp?function_id=WIP_REST_WO_LIST";
    String WIP_REST_WO_DETAIL =
        "/OA_HTML/RF.jsp?function_id=WIP_REST_WO_DETAIL";
    String WIP_REST_WO_ACTION =
        "/OA_HTML/RF.jsp?function_id=WIP_REST_WO_ACTION";
    String WIP_REST_DEP_LOV =
        "/OA_HTML/RF.jsp?function_id=WIP_REST_DEP_LOV";
    String WIP_REST_ORG_LOV =
        "/OA_HTML/RF.jsp?function_id=WIP_REST_ORG_LOV";
    String WIP_REST_WO_RESCHEDULE =
        "/OA_HTML/RF.jsp?function_id=WIP_REST_WO_RESCHEDULEJOB";
    String WIP_REST_ACC_CLASS_LOV =
        "/OA_HTML/RF.jsp?function_id=WIP_REST_ACC_CLASS_LOV";
    String WIP_REST_GEN_SUFFIX = "";


    /**
     * Holds the same path as WIP_REST_WO_LIST, so both names reach one server function.
     */
    String WIP_REST_URI_GETWOSUMMARYLIST =
        "/OA_HTML/RF.jsp?function_id=WIP_REST_WO_LIST";
    String WOSUMMARY = "WIP_WO_SUMMARY";

    /**
     * Versions use major.minor.patch form; comparing them as plain text misorders multi-digit
     * parts, for example "1.10.0" sorts before "1.2.0".
     */
    String API_VERSION = "1.2.0";
    String LOWEST_API_VERSION = "1.0.0";

    String ORGID = "ORGANIZATION_ID";
    String CHOICE = "CHOICE";
    String JOBNAME = "JOB_NAME";
    String ASSEMNAME = "ASSEMBLY_NAME";
    String SERIAL1 = "SERIAL1";
    String SERIAL2 = "SERIAL2";

    //Order by choice
    String ORDERBY_DEFAULT = "0";
    String ORDERBY_JOBNO = "1";
    String ORDERBY_ASSEMBLY = "2";
    String ORDERBY_CUSTOMER = "3";
    String ORDERBY_STATUS = "4";
    String ORDERBY_CMPDATE = "5";
    
    // Quick actions
    String ACTION_TYPE_EXPEDITE = "1";
    /**
     * Codes run from "1" to "10" as text, where "10" sorts before "2", so treat them as labels and
     * not as ordered numbers.
     */
    String ACTION_TYPE_UNEXPEDITE = "2";
    String ACTION_TYPE_HOLD = "3";
    String ACTION_TYPE_RELEASE = "4";
    String ACTION_TYPE_UNRELEASE = "5";
    String ACTION_TYPE_UPDATEJOBNOTE = "6";
    String ACTION_TYPE_UPDATEEXNOTE = "7";
    String ACTION_TYPE_RESOLVEEX = "8";
    String ACTION_TYPE_CANCEL = "9";
    String ACTION_TYPE_RESCHEDULEJOB = "10";

    //Job status ids
    int JOB_STATUS_UNRELEASED = 1;
    /**
     * Status ids are ints with gaps: 2, 8 to 11 and 13 to 16 have no constant here, so they cannot
     * index a dense array.
     */
    int JOB_STATUS_RELEASED = 3;
    int JOB_STATUS_COMP_CHRG = 4;
    int JOB_STATUS_COMP_NOCHRG = 5;
    int JOB_STATUS_HOLD = 6;
    int JOB_STATUS_CANCELLED = 7;
    int JOB_STATUS_CLOSED = 12;
    int JOB_STATUS_DRAFT = 17;

    //Quick filters
    String STODAY = "1";
    String CTODAY = "2";
    String ONTRACK = "3";
    String ONHOLD = "4";
    String DELAYED = "5";
    String WITHEXCEP = "6";
    String EXPEDITED = "7";
    String CAUTION = "8";

    /**
     * SEARCH uses "100", well outside the quick filter codes "1" to "8", so it cannot clash with a
     * filter.
     */
    String SEARCH = "100";

    //Return Status
    int SUCCESS = 0;
    /**
     * Return statuses rise with severity, from SUCCESS at 0 to UNEXPECTED at 3.
     */
    int WARNING = 1;
    int ERROR = 2;
    int UNEXPECTED = 3;

    String MSG_TYPE_ERROR = "error";
    String MSG_TYPE_WARNING = "warning";
    String MSG_TYPE_SUCCESS = "success";
    
    //Read Only
        String READONLY = "Y";
}
