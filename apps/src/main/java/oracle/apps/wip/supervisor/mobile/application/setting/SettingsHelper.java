/*
 * Keeps the WIP supervisor's per-user settings in step between PreferenceStore and
 * applicationScope. loadPreference fills settingsIn and applicationScope from the store.
 * getSettingPreference refreshes settingsIn from applicationScope, and page actions edit
 * settingsIn or stage choices in temp_ and pageFlowScope values. Save methods write
 * PreferenceStore before applicationScope, and gotoSpringBoard and goBackToSetting compare the two
 * copies to flag pending edits. Organization, department and accounting-class rows come from REST
 * calls and sit in array fields that the mark methods index by tapped row key, so each list must
 * load first.
 */
package oracle.apps.wip.supervisor.mobile.application.setting;

import java.util.List;
import java.util.logging.Level;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.util.Utility;
import oracle.adfmf.util.logging.Trace;
import oracle.apps.fnd.mobile.common.beans.ResponsibilityAppScopeBean;
import oracle.apps.fnd.mobile.common.beans.ResponsibilityBean;
import oracle.apps.fnd.mobile.common.springboard.SpringBoardBean;
import oracle.apps.fnd.mobile.common.util.MessageHelper;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.fnd.mobile.common.utils.RespUtils;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.adfm.model.AccClass;
import oracle.apps.wip.supervisor.mobile.adfm.model.AccClassIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.DepLOV;
import oracle.apps.wip.supervisor.mobile.adfm.model.DepLOVIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.OrgLOV;
import oracle.apps.wip.supervisor.mobile.adfm.model.OrgLOVIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.SettingsIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipObjectFactory;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipXMLHelper;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Backs the WIP supervisor settings pages. It reads and writes per-user preferences through
 * PreferenceStore under the "WIP" group and mirrors the committed values into applicationScope EL
 * variables.
 */
public class SettingsHelper {
    
    /**
     * Working copy that the settings pages edit. The committed values live in applicationScope.
     * gotoSpringBoard and goBackToSetting detect pending edits by comparing the two.
     */
    SettingsIn settingsIn = new SettingsIn();
    /**
     * Cache for the organization list. It stays null until loadOrgList parses a reply, and
     * getOrgList returns it without a new request once it has rows. markSelectedOrganization
     * indexes it directly, so a null array or a row key outside 0 to length-1 throws.
     */
    private OrgLOVIn[] orgList;
    /**
     * Department rows from the last loadDepList. getDepList fetches again only when this is null
     * or empty, so the array stays tied to the organization it was first fetched for until it is
     * emptied or reloaded.
     */
    private DepLOVIn[] depList;
    /**
     * Accounting-class rows with their select flags. getAccClassList replaces it on each
     * successful call, markSelectedJobAccClass flips the flags, and saveSearchJobAccPreferences
     * reads them to build the stored list.
     */
    private AccClassIn[] accClassList;
    /**
     * Row index of the current selection in the matching list; -1 means none.
     */
    private int selectedOrgIndex = -1;
    /**
     * Set by getDepList when a row matches the committed department_id, and by each
     * markSelectedDepartment tap. It keeps its value after a row is deselected, which is what lets
     * the next tap on the same row select it again.
     */
    private int selectedDepIndex = -1;
    private int selectedJobAccClassIndex = -1;

    /**
     * Discards unsaved edits by reloading the same settingsIn instance from the committed
     * applicationScope values, then builds the search hint and resets the staged values. Callers
     * get that shared instance back, so any reference a page holds sees the refresh. The five
     * search flags and job_type are dereferenced here, so each must be non-null in
     * applicationScope.
     */
    public SettingsIn getSettingPreference() {
        // The user name is upper-cased for every PreferenceStore call in this class, so "jdoe" and
        // "JDOE" share one set of preferences.
        String userName =
            ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();
        // The committed organization code picks the per-organization accounting-class key, so the
        // page shows the classes saved for the organization in use, not for a staged one.
        String orgCode = (String)WipUtil.getContextValue("#{applicationScope.organization_code}", String.class);
        // The stored value must be non-null here, since replaceAll is called on it directly.
        String accountingClass =
            PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ACCCLASS_ID + orgCode);
        // Days due past and delay threshold start equal to the committed values, so
        // gotoSpringBoard reports no change for them until the working copy is edited.
        settingsIn.setDdp((String)WipUtil.getContextValue("#{applicationScope.days_due_past}",
                                                 String.class));
        settingsIn.setDelThreshold((String)WipUtil.getContextValue("#{applicationScope.delay_threshold}",
                                                 String.class));
        // The stored accounting class is a quoted list built by saveSearchJobAccPreferences.
        // Stripping the single quotes gives the display form, so "'A', 'B'" becomes "A, B".
        settingsIn.setAccountingClass(accountingClass.replaceAll("'", ""));
        settingsIn.setSchAttrJobNum((String)WipUtil.getContextValue("#{applicationScope.schAttrJobNum}",
                                                 String.class));
        settingsIn.setSchAttrAssem((String)WipUtil.getContextValue("#{applicationScope.schAttrAssem}",
                                                 String.class));
        settingsIn.setSchAttrSerNum((String)WipUtil.getContextValue("#{applicationScope.schAttrSerNum}",
                                                 String.class));
        settingsIn.setSchAttrSalOrdNum((String)WipUtil.getContextValue("#{applicationScope.schAttrSalOrdNum}",
                                                 String.class));
        settingsIn.setSchAttrAssemDesc((String)WipUtil.getContextValue("#{applicationScope.schAttrAssemDesc}",
                                                 String.class));
        // Responsibility, organization, department and user values are copied for the pages to
        // show. None of the save methods here reads them back from settingsIn.
        settingsIn.setRespId((String)WipUtil.getContextValue("#{applicationScope.responsibility_id}",
                                                 String.class));
        settingsIn.setRespName((String)WipUtil.getContextValue("#{applicationScope.responsibility_name}",
                                                 String.class));
        settingsIn.setOrgId((String)WipUtil.getContextValue("#{applicationScope.organization_id}",
                                                 String.class));
        settingsIn.setOrgCode((String)WipUtil.getContextValue("#{applicationScope.organization_code}",
                                                 String.class));
        settingsIn.setDepId((String)WipUtil.getContextValue("#{applicationScope.department_id}",
                                                 String.class));
        settingsIn.setDepCode((String)WipUtil.getContextValue("#{applicationScope.department_code}",
                                                 String.class));
        // Unlike the user name used for preference keys, this copy keeps its original case.
        settingsIn.setUserName((String)WipUtil.getContextValue("#{securityContext.userName}",
                                                 String.class));
        settingsIn.setRespApplId((String)WipUtil.getContextValue("#{applicationScope.resp_appl_id}",
                                                 String.class));
        settingsIn.setSecurityGroupKey((String)WipUtil.getContextValue("#{applicationScope.security_group_key}",
                                                 String.class));
        
        // Built from the committed applicationScope flags, not from settingsIn, so it describes
        // the saved search setup. The order is fixed: job number, assembly, serial number, sales
        // order, then assembly description.
        String job_search_hint = "";

        // The search flags are the strings "true" and "false", and only an exact "true" adds the
        // field. The context value is dereferenced, so each flag must be set before this runs.
        // Labels are joined with ", ", so job number plus serial number gives "<job label>,
        // <serial label>".
        if (((String)WipUtil.getContextValue("#{applicationScope.schAttrJobNum}",
                                                 String.class)).equals("true")) {
            // Each label is read from wipSupervisorBundle through EL, so the hint shows the
            // bundle's text rather than the flag names.
            job_search_hint = job_search_hint + (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_JOB_NUMBER}", String.class);
        }

        if (((String)WipUtil.getContextValue("#{applicationScope.schAttrAssem}",
                                                 String.class)).equals("true")) {
            if (!job_search_hint.equals("")) {
                job_search_hint = job_search_hint + ", ";
            }
            job_search_hint = job_search_hint + (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_ASSEMBLY}", String.class);
        }

        if (((String)WipUtil.getContextValue("#{applicationScope.schAttrSerNum}",
                                                 String.class)).equals("true")) {
            if (!job_search_hint.equals("")) {
                job_search_hint = job_search_hint + ", ";
            }
            job_search_hint = job_search_hint + (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_SERIAL_NUMBER}", String.class);
        }

        if (((String)WipUtil.getContextValue("#{applicationScope.schAttrSalOrdNum}",
                                                 String.class)).equals("true")) {
            if (!job_search_hint.equals("")) {
                job_search_hint = job_search_hint + ", ";
            }
            job_search_hint = job_search_hint + (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_SALES_ORDER_NUMBER}", String.class);
        }

        if (((String)WipUtil.getContextValue("#{applicationScope.schAttrAssemDesc}",
                                                 String.class)).equals("true")) {
            if (!job_search_hint.equals("")) {
                job_search_hint = job_search_hint + ", ";
            }
            job_search_hint = job_search_hint + (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_ASSEMBLY_DESCRIPTION}", String.class);
        }


        // Only this method sets schAttrStr. saveSearchAttrPreferences stores its own hint in
        // PreferenceStore and leaves this field as it was until getSettingPreference runs again.
        settingsIn.setSchAttrStr(job_search_hint);
        
        // job_type must be non-null, because equals is called on it. Only the empty string gets
        // the default.
        String jobType = (String)WipUtil.getContextValue("#{applicationScope.job_type}", String.class);
        // An empty job type falls back to "1", the same default loadPreference stores.
        if(jobType.equals("")){
             jobType = "1";
        }
        settingsIn.setJobType(jobType);

        
        //initial temp values
        WipUtil.setContextValue("#{applicationScope.temp_jobType}", jobType, String.class);
        // temp_jobType, written just above, is the baseline that gotoSpringBoard compares the
        // edited job type against. The staged organization values are cleared so that loadDepList
        // and getAccClassList fall back to the committed organization_id, and a pick left from an
        // earlier visit does not steer them.
        WipUtil.setContextValue("#{applicationScope.temp_organization_id}", null, String.class);
        WipUtil.setContextValue("#{applicationScope.temp_organization_code}", null, String.class);
        WipUtil.setContextValue("#{applicationScope.temp_organization_name}", null, String.class);
        WipUtil.setContextValue("#{applicationScope.accClass}", null, String.class);
        
        
        return settingsIn;
    }

    /**
     * Leaving settings: a changed value raises pendingChanges instead of navigating.
     */
    public void gotoSpringBoard() {
        // Cleared first, so a "Y" left by an earlier call does not survive a pass with no edits.
        WipUtil.setContextValue("#{pageFlowScope.pendingChanges}", "N", String.class);
        
        // Edited values from the working copy. The committed ones are read next from
        // applicationScope.
        String tempDDP = settingsIn.getDdp();
        String tempDelThreshold = settingsIn.getDelThreshold();
        

        String ddp = (String)WipUtil.getContextValue("#{applicationScope.days_due_past}", String.class);
        String delThreshold = (String)WipUtil.getContextValue("#{applicationScope.delay_threshold}", String.class);

        String userName =
            ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();
        
        String orgCode = (String)WipUtil.getContextValue("#{applicationScope.organization_code}", String.class);
        
        // temp_jobType must be non-null here because equals is called on it. getSettingPreference
        // sets it when the page opens.
        String temp_JobType = (String)WipUtil.getContextValue("#{applicationScope.temp_jobType}", String.class);
        
        String current_JobType = settingsIn.getJobType();
        // Example: a baseline of "1" and an edited job type of "2" give true, and both "1" give
        // false.
        Boolean pending_changes_job_type = false;
        if(!temp_JobType.equals(current_JobType)){
            pending_changes_job_type = true;
        }
        
        // saveSearchJobAccPreferences writes its change to the store at once and raises this flag.
        // An accounting-class edit therefore still counts as pending here, even though it is not
        // compared through settingsIn.
        Boolean pending_changes_acc_class = (Boolean)WipUtil.getContextValue("#{applicationScope.pending_changes_acc_class}", Boolean.class);
        

        // Example: an edited days due past of "8" against a committed "7" sets changed to 1. "7"
        // against "7", with both flags false and equal thresholds, leaves it at 0.
        int changed = 0;

        // A null on either side of the days-due-past or delay-threshold comparison counts as
        // unchanged. The accounting-class flag is unboxed here, so
        // applicationScope.pending_changes_acc_class must hold a non-null Boolean when this runs.
        if ((tempDDP != null && ddp != null && !tempDDP.equals(ddp)) || pending_changes_acc_class || pending_changes_job_type ||
        (tempDelThreshold != null && delThreshold != null &&
            !tempDelThreshold.equals(delThreshold))
               ) {

            changed = 1;
        }
        // Fetched before the branch but used only on the no-change path.
        SpringBoardBean spb =
            (SpringBoardBean)AdfmfJavaUtilities.getELValue("#{applicationScope.SpringBoardBean}");
        if (changed == 1) {
            WipUtil.setContextValue("#{pageFlowScope.pendingChanges}", "Y", String.class);
        } else {
            // With no edits, the springboard opens directly at feature index "1". With edits, only
            // pendingChanges is raised and the page decides what happens next.
            spb.setSelectedFeature(new Object[]{ WipConstants.SETTING_FEATURE_INDEX });
            spb.goToSpringBoard(new ActionEvent());
        }
        
        //edit the value to false
        WipUtil.setContextValue("#{applicationScope.pending_changes_acc_class}", false, boolean.class);

    }

    /**
     * Same comparison as gotoSpringBoard, applied to the five search-attribute flags. A null on
     * either side counts as unchanged. This method only raises searchAttrPendingChanges and never
     * navigates.
     */
    public void goBackToSetting() {
        // Cleared first, for the same reason as pendingChanges in gotoSpringBoard.
        WipUtil.setContextValue("#{pageFlowScope.searchAttrPendingChanges}", "N", String.class);
        
        String schAttrJobNumTmp = settingsIn.getSchAttrJobNum();
        String schAttrAssemTmp = settingsIn.getSchAttrAssem();
        String schAttrSerNumTmp = settingsIn.getSchAttrSerNum();
        String schAttrSalOrdNumTmp = settingsIn.getSchAttrSalOrdNum();
        String schAttrAssemDescTmp = settingsIn.getSchAttrAssemDesc();
        

        // Committed flags, written by loadPreference, saveSearchAttrPreferences or the first-login
        // defaults.
        String schAttrJobNum = (String)WipUtil.getContextValue("#{applicationScope.schAttrJobNum}", String.class);
        String schAttrAssem = (String)WipUtil.getContextValue("#{applicationScope.schAttrAssem}", String.class);
        String schAttrSerNum = (String)WipUtil.getContextValue("#{applicationScope.schAttrSerNum}", String.class);
        String schAttrSalOrdNum = (String)WipUtil.getContextValue("#{applicationScope.schAttrSalOrdNum}", String.class);
        String schAttrAssemDesc = (String)WipUtil.getContextValue("#{applicationScope.schAttrAssemDesc}", String.class);

        int changed = 0;

        // Example: an edited job-number flag of "false" against a committed "true" sets changed to
        // 1 and searchAttrPendingChanges to "Y". With all five pairs equal, the flag stays "N".
        if ((schAttrJobNumTmp != null && schAttrJobNum != null && !schAttrJobNumTmp.equals(schAttrJobNum)) ||
            (schAttrAssemTmp != null && schAttrAssem != null && !schAttrAssemTmp.equals(schAttrAssem )) ||
            (schAttrSerNumTmp != null && schAttrSerNum != null && !schAttrSerNumTmp.equals(schAttrSerNum)) ||
            (schAttrSalOrdNumTmp != null && schAttrSalOrdNum != null && !schAttrSalOrdNumTmp.equals(schAttrSalOrdNum)) ||
            (schAttrAssemDescTmp != null && schAttrAssemDesc != null &&
                !schAttrAssemDescTmp.equals(schAttrAssemDesc))
            ) {

            changed = 1;
        }

        if (changed == 1) {
            WipUtil.setContextValue("#{pageFlowScope.searchAttrPendingChanges}", "Y", String.class);
        } 
    }

    /**
     * Stages the tapped organization for a later commit and moves the single select flag in
     * orgList. orgList must be loaded and orgRowKey must lie within it. Example: with row 2
     * marked, tapping row 5 clears row 2, marks row 5 and stores 5. Tapping row 5 again clears and
     * re-marks it, so it stays selected.
     */
    public void markSelectedOrganization() {
        // orgRowKey holds the row index as text. A non-numeric value throws NumberFormatException
        // before any flag changes.
        int currentRowKey =
            Integer.parseInt((String)WipUtil.getContextValue("#{pageFlowScope.orgRowKey}",
                                                          String.class));
        // Single-select; -1 means no row was marked yet. The chosen organization is only staged in
        // the temp_organization values. updateRespAndOrgDepPreferenceToDB commits it.
        if (selectedOrgIndex != -1) {
            orgList[selectedOrgIndex].setSelectFlag(false);
        }
        orgList[currentRowKey].setSelectFlag(true);
        WipUtil.setContextValue("#{applicationScope.temp_organization_id}", orgList[currentRowKey].getOrgID(), String.class);
        WipUtil.setContextValue("#{applicationScope.temp_organization_code}", orgList[currentRowKey].getOrgCode(), String.class);
        WipUtil.setContextValue("#{applicationScope.temp_organization_name}", orgList[currentRowKey].getOrgName(), String.class);
        // Remembered so the next tap can clear this row. orgList is cached, so both its flags and
        // this index carry over to later visits.
        selectedOrgIndex = currentRowKey;
    }

    public void markSelectedDepartment() {
        // depRowKey holds the row index as text and is parsed the same way as orgRowKey.
        int currentRowKey =
            Integer.parseInt((String)WipUtil.getContextValue("#{pageFlowScope.depRowKey}",
                                                          String.class));
        // Tapping the row that is already selected toggles it, so a department can be deselected.
        // "-1" in departmentId stands for no department and is turned into empty strings when
        // saved.
        if (selectedDepIndex == currentRowKey) {
            // Example: with row 3 marked, a tap on row 3 unmarks it and sets departmentId to "-1".
            // A second tap on row 3 marks it again and restores its id.
            if (depList[currentRowKey].isSelectFlag()) {
                depList[currentRowKey].setSelectFlag(false);
                WipUtil.setContextValue("#{pageFlowScope.departmentId}", "-1", String.class);
            } else {
                depList[currentRowKey].setSelectFlag(true);
                WipUtil.setContextValue("#{pageFlowScope.departmentId}", depList[currentRowKey].getDepID(), String.class);
            }
        } else {
            // Single-select: clear the previously marked row before marking the new one.
            if (selectedDepIndex != -1) {
                depList[selectedDepIndex].setSelectFlag(false);
            }
            depList[currentRowKey].setSelectFlag(true);
            WipUtil.setContextValue("#{pageFlowScope.departmentId}", depList[currentRowKey].getDepID(), String.class);
        }
        selectedDepIndex = currentRowKey;
    }
    
    /**
     * Multi-select: each tap flips the row's flag. Nothing is stored until
     * saveSearchJobAccPreferences reads the flags.
     */
    public void markSelectedJobAccClass() {
        int currentRowKey =
            Integer.parseInt((String)WipUtil.getContextValue("#{pageFlowScope.jobAccountingClassRowKey}",
                                                          String.class));
        
        // Example: row 4 false becomes true, and a second tap makes it false again.
        // jobAccountingClassRowKey must parse and index into the current accClassList.
        accClassList[currentRowKey].setSelectFlag(!accClassList[currentRowKey].getSelectFlag());
    }

    /**
     * Days due past stays within 0 to 30. A null or non-numeric value is treated as 0, so "abc"
     * becomes "1" and "30" stays "30".
     */
    public void incrementDDP() {
        String curDDP = settingsIn.getDdp();

        int curDDPi = 0;
        try {
            curDDPi = Integer.parseInt(curDDP);
        } catch (Exception e) {
            curDDPi = 0;
        }
        // Values at or above 30 are written back unchanged, so "45" stays "45".
        if (curDDPi < 30)
            curDDPi++;

        // Stored back as plain decimal text, so "07" becomes "8".
        settingsIn.setDdp(curDDPi + "");
    }

    /**
     * Lower end of the same 0 to 30 range. "0" and unparseable values both give "0"; "5" gives
     * "4".
     */
    public void decrementDDP() {
        String curDDP = settingsIn.getDdp();
        int curDDPi = 0;
        try {
            curDDPi = Integer.parseInt(curDDP);
        } catch (Exception e) {
            curDDPi = 0;
        }
        // A negative value such as "-3" is left as it is, since only values above 0 are lowered.
        if (curDDPi > 0)
            curDDPi--;

        settingsIn.setDdp(curDDPi + "");
    }

    /**
     * Stores days due past, delay threshold and job type, then returns to the springboard.
     */
    public void savePreferences() {
        // Any Exception from the writes or the navigation is caught inside updatePreferenceToDB
        // and shown as a message, so the page action itself does not receive it.
        updatePreferenceToDB();
    }

    private void updatePreferenceToDB() {
        // The outer catch covers reading the user name. The inner catch covers the writes and the
        // navigation.
        try {
            // The working values are written as they stand. No range check is done here, so the 0
            // to 30 limit comes only from incrementDDP and decrementDDP.
            String ddp = settingsIn.getDdp();
            String delThreshold = settingsIn.getDelThreshold();

            String userName =
                ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();

            // Preferences are written before applicationScope is updated and before navigating. A
            // failing write leaves the committed values untouched and keeps the user on the page
            // with an error message.
            try {
                    PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DAY_DUE_PAST, ddp, null);
                    // The key spelling "WIP_DELAY_THREDSHOLD" must stay identical to the one read
                    // in loadPreference and written in insertDefaultPreferenceToDB.
                    PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DELAY_THREDSHOLD, delThreshold, null);
                    // Job type is written by the same save action as the two numeric settings, so
                    // a job-type edit is kept only when this save runs.
                    PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.JOB_TYPE, settingsIn.getJobType(), null);
                    WipUtil.setContextValue("#{applicationScope.days_due_past}", ddp, String.class);
                    WipUtil.setContextValue("#{applicationScope.delay_threshold}", delThreshold, String.class);
                    WipUtil.setContextValue("#{applicationScope.job_type}", settingsIn.getJobType(), String.class);

                    SpringBoardBean spb =
                        (SpringBoardBean)AdfmfJavaUtilities.getELValue("#{applicationScope.SpringBoardBean}");

                    // The feature index is set before goToSpringBoard, so the springboard opens on
                    // that index. The no-change path in gotoSpringBoard uses setSelectedFeature
                    // with the same constant instead.
                    SpringBoardBean.setFeatureIdx(WipConstants.SETTING_FEATURE_INDEX);
                    spb.goToSpringBoard(new ActionEvent());

           } catch (Exception e) {
               // As in the other save methods, messages are reset before the error is shown. Inner
               // failures show the raw exception message, while the outer catch adds a "save
               // preference failed" prefix.
               new MessageHelper().reset();
               new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR, e.getMessage());
               Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                         "updatePreferenceToDB", "##############Exception:  " + e.getMessage());

            }
        } catch (Exception e) {

            Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                      "updatePreferenceToDB", "##############Exception:  " + e.getMessage());
            new MessageHelper().reset();
            new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR,
                                               "save preference failed" + e.getMessage());

        }

    }
    
    /**
     * Stores the five search-attribute flags, mirrors them into applicationScope and stores the
     * matching hint text.
     */
    public void saveSearchAttrPreferences() {
        // Writes the flags without comparing them to the stored ones, unlike
        // saveSearchJobAccPreferences. It neither navigates nor raises a pending flag.
        try {
            String schAttrJobNum = settingsIn.getSchAttrJobNum();
            String schAttrAssem = settingsIn.getSchAttrAssem();
            String schAttrSerNum = settingsIn.getSchAttrSerNum();
            String schAttrSalOrdNum = settingsIn.getSchAttrSalOrdNum();
            String schAttrAssemDesc = settingsIn.getSchAttrAssemDesc();

            String userName =
                ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();
            
            try { 

                // If one write fails, the keys written before it stay changed, applicationScope
                // keeps the old flags, and no hint is stored.
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_JOB_NUMBER, schAttrJobNum, null); 
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY, schAttrAssem, null); 
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SERIAL_NUMBER, schAttrSerNum, null); 
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SALES_ORDER_NUMBER, schAttrSalOrdNum, null); 
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY_DESC, schAttrAssemDesc, null); 

                // applicationScope is updated only after all five writes succeed, so
                // goBackToSetting then compares against the saved flags.
                WipUtil.setContextValue("#{applicationScope.schAttrJobNum}", schAttrJobNum, String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrAssem}", schAttrAssem, String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrSerNum}", schAttrSerNum, String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrSalOrdNum}", schAttrSalOrdNum, String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrAssemDesc}", schAttrAssemDesc, String.class);

                // This hint joins labels with "," and no space, unlike the ", " used in
                // getSettingPreference. The flags read from settingsIn must be non-null here. The
                // result is stored under "job_search_hint".
                String str="";
                        if (schAttrJobNum.equals("true")) {
                            str=str+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_JOB_NUMBER}", String.class);
                        }
                        if (schAttrAssem.equals("true")) {
                            if(!str.equals("")){
                                str += ",";
                            }
                            str=str+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_ASSEMBLY}", String.class);
                        }
                        if (schAttrSerNum.equals("true")) {
                            if(!str.equals("")){
                                str += ",";
                            }
                            str=str+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_SERIAL_NUMBER}", String.class);
                        }
                        if (schAttrSalOrdNum.equals("true")) {
                            if(!str.equals("")){
                                str += ",";
                            }
                            str=str+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_SALES_ORDER_NUMBER}", String.class);
                        }
                        if (schAttrAssemDesc.equals("true")) {
                            if(!str.equals("")){
                                str += ",";
                            }
                            str=str+(String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_ASSEMBLY_DESCRIPTION}", String.class);
                        }
                // Example: with job number and serial number set to "true", the stored hint is
                // "<job label>,<serial label>". With all five set to "false", the empty string is
                // stored.
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.JOB_SEARCH_HINT, str, null);

            } catch (Exception e) {
                new MessageHelper().reset();
                new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR, e.getMessage());
                Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                          "saveSearchAttrPreferences", "##############Exception:  " + e.getMessage());

            }
        } catch (Exception e) {

            Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                      "saveSearchAttrPreferences", "##############Exception:  " + e.getMessage());
            new MessageHelper().reset();
            new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR,
                                               "save preference failed" + e.getMessage());

        }
    }
    
    /**
     * Turns the multi-select flags into a quoted list and stores it for the committed
     * organization, but only when it differs from what is stored. It then mirrors the list into
     * applicationScope and raises pending_changes_acc_class, without navigating. If accClassList
     * was never loaded, the loop throws and the outer catch reports "save preference failed" with
     * the exception message.
     */
    public void saveSearchJobAccPreferences() {
        try {
            String accountingClass = "";
            // Builds the selected codes, each in single quotes and joined by ", ". Selecting A and
            // C gives "'A', 'C'"; selecting none gives "". accClassList must already have been
            // filled by getAccClassList.
            for (int i = 0; i < accClassList.length; i++) {
                if (accClassList[i].getSelectFlag()) {
                    if (accountingClass.equalsIgnoreCase("")) {
                        accountingClass = "'" + accClassList[i].getCode() + "'";
                    } else {
                        accountingClass =
                                accountingClass + ", " + "'" + accClassList[i].getCode() + "'";
                    }
                }
            }

            String userName =
                ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();
            
            // The committed organization code chooses the key, so classes picked while another
            // organization is only staged are stored under the committed one.
            String orgCode = (String)WipUtil.getContextValue("#{applicationScope.organization_code}", String.class);
            // The key is per organization: "ACCCLASS_ID" followed by the committed organization
            // code, so organization M1 uses "ACCCLASS_IDM1". getSettingPreference, getAccClassList
            // and loadPreference read the same key.
            String storedAccClass = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ACCCLASS_ID + orgCode);
            
            try {
                // The preference is written and the pending flag raised only when the selection
                // differs from what is stored. gotoSpringBoard therefore reports an
                // accounting-class change only after a real edit.
                if(!storedAccClass.equals(accountingClass)){
                    // Example: a stored "'A'" and a new "'A', 'C'" differ, so the new list is
                    // written and the flag raised. Clearing every row writes "". Equal lists write
                    // nothing and leave the flag as it was.
                    PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ACCCLASS_ID + orgCode, accountingClass, null);
                    WipUtil.setContextValue("#{applicationScope.accountingClass}", accountingClass, boolean.class);
                    WipUtil.setContextValue("#{applicationScope.pending_changes_acc_class}", true, boolean.class);
                } 
            } catch (Exception e) {
                new MessageHelper().reset();
                new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR, e.getMessage());
                Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                          "saveSearchJobAccPreferences", "##############Exception:  " + e.getMessage());

            }
        } catch (Exception e) {

            Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                      "saveSearchJobAccPreferences", "##############Exception:  " + e.getMessage());
            new MessageHelper().reset();
            new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR,
                                               "save preference failed" + e.getMessage());

        }
    }

    /**
     * save org and department preference
     */
    public void updateRespAndOrgDepPreferenceToDB() {
        new MessageHelper().reset();
        // The pages leave the chosen organization and department in pageFlowScope. departmentId is
        // set by markSelectedDepartment and cleared by getDepList.
        String organizationId = (String)WipUtil.getContextValue("#{pageFlowScope.organizationId}", String.class);
        String organizationCode = (String)WipUtil.getContextValue("#{pageFlowScope.organizationCode}", String.class);
        String organizationName = (String)WipUtil.getContextValue("#{pageFlowScope.organizationName}", String.class);
        String departmentId = (String)WipUtil.getContextValue("#{pageFlowScope.departmentId}", String.class);
        String departmentCode = (String)WipUtil.getContextValue("#{pageFlowScope.departmentCode}", String.class);
        String departmentName = (String)WipUtil.getContextValue("#{pageFlowScope.departmentName}", String.class);
        // "-1" from markSelectedDepartment means no department, so id, code and name are all
        // stored empty.
        if ("-1".equals(departmentId)) {
             departmentId = "";
             departmentCode = "";
             departmentName = "";
        }
        
        // The organization comes from pageFlowScope first, then from the value staged by
        // markSelectedOrganization, then from the committed applicationScope value below.
        if (organizationId == null || "".equals(organizationId)) {
            organizationId = (String)WipUtil.getContextValue("#{applicationScope.temp_organization_id}", String.class);
            organizationName = (String)WipUtil.getContextValue("#{applicationScope.temp_organization_name}", String.class);
            organizationCode = (String)WipUtil.getContextValue("#{applicationScope.temp_organization_code}", String.class);
            if (organizationId != null) {
                // Copied back into pageFlowScope because insertDefaultPreferenceToDB reads only
                // pageFlowScope. Example: an empty organizationId with a staged
                // temp_organization_id of "204" makes both this method and the first-login write
                // use "204".
                WipUtil.setContextValue("#{pageFlowScope.organizationId}", organizationId, String.class);
                WipUtil.setContextValue("#{pageFlowScope.organizationCode}", organizationCode, String.class);
                WipUtil.setContextValue("#{pageFlowScope.organizationName}", organizationName, String.class);
            }
        }
        
        // The current feature decides both the branch below and whether the responsibility context
        // is initialized again.
        String currentFeatureId = AdfmfJavaUtilities.getFeatureId();
    
        //get resp id, resp application id and security group id
        ResponsibilityBean respBean   =  ResponsibilityAppScopeBean.getCurrentResponsibilityBean();
        
        // fall back to the organization already stored in the application scope
        if (organizationId == null || "".equals(organizationId)) {
            organizationId = (String)WipUtil.getContextValue("#{applicationScope.organization_id}", String.class);
            organizationCode = (String)WipUtil.getContextValue("#{applicationScope.organization_code}", String.class);
        }
        
        boolean isSettingsFlow = WipConstants.SETTING_FEATURE_ID.equals(currentFeatureId);
        String firstLogin = (String)WipUtil.getContextValue("#{applicationScope.firstLogin}", String.class);
        
        
        // A missing firstLogin flag is treated as a first login.
        if (firstLogin == null || "".equals(firstLogin)) {
            firstLogin = "Y";
        }
        
        // Regular save path. It is taken from the Settings feature, or from any feature once
        // loadPreference has found a stored responsibility. Otherwise the first-login branch
        // writes the full default set.
        if (isSettingsFlow || !"Y".equalsIgnoreCase(firstLogin)) {
            new MessageHelper().reset();
        
            try {
                // userName is read inside the try, so a failure to get it is logged and shown like
                // a failed write.
                String userName =
                    ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();
                
                // Only the organization picker initializes the responsibility context and copies
                // the responsibility into applicationScope. The Settings flow keeps the one
                // already there.
                if (WipConstants.ORGPICKER_FEATURE_ID.equals(currentFeatureId)) {
                    RespUtils.initializeContext(userName, respBean.getResponsibilityId(), respBean.getApplicationId(),
                                               null, respBean.getSecurityGroupId(), respBean.getDisplayName());
                    WipUtil.setContextValue("#{applicationScope.responsibility_id}", respBean.getResponsibilityId(), String.class);
                    WipUtil.setContextValue("#{applicationScope.responsibility_name}", respBean.getDisplayName(), String.class);
                    WipUtil.setContextValue("#{applicationScope.security_group_key}", respBean.getSecurityGroupId(), String.class);
                    WipUtil.setContextValue("#{applicationScope.resp_appl_id}", respBean.getApplicationId(), String.class);
                }
                // The four preference writes come before any applicationScope change. A failing
                // write leaves the committed and staged scope values as they were and shows the
                // error.
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ORGANIZATION_ID, organizationId, null);
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ORGANIZATION_CODE, organizationCode, null);
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DEPARTMENT_ID, departmentId, null);
                PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DEPARTMENT_CODE, departmentCode, null);
                WipUtil.setContextValue("#{applicationScope.organization_id}", organizationId, String.class);
                WipUtil.setContextValue("#{applicationScope.organization_code}", organizationCode, String.class);
                WipUtil.setContextValue("#{applicationScope.department_id}", departmentId, String.class);
                WipUtil.setContextValue("#{applicationScope.department_code}", departmentCode, String.class);
                // department_name goes only into applicationScope. No preference key is written
                // for it, and loadPreference does not restore it.
                WipUtil.setContextValue("#{applicationScope.department_name}",departmentName,String.class);
                
                // Staged values are cleared after the commit, so later department and
                // accounting-class lookups use the committed organization.
                WipUtil.setContextValue("#{applicationScope.temp_organization_id}", null, String.class);
                WipUtil.setContextValue("#{applicationScope.temp_organization_code}", null, String.class);
                WipUtil.setContextValue("#{applicationScope.temp_organization_name}", null, String.class);
                WipUtil.setContextValue("#{applicationScope.temp_department_id}", null, String.class);
                WipUtil.setContextValue("#{applicationScope.temp_department_code}", null, String.class);
                WipUtil.setContextValue("#{applicationScope.temp_department_name}", null, String.class);
                
                // Outside the Settings feature, Settings is reset so it reloads with the new
                // organization the next time it opens.
                if (!isSettingsFlow) {
                    // Runs only after the writes and scope updates succeed. The Settings feature
                    // is not reset while it is the one saving.
                    AdfmfContainerUtilities.resetFeature(WipConstants.SETTING_FEATURE_ID,true);        
                }
                
            } catch (Exception e) {
                Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                          "updateRespAndOrgPreferenceToDB", "##############Exception:  " + e.getMessage());
                new MessageHelper().reset();
                new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR, e.getMessage());
            }
        } else {
            insertDefaultPreferenceToDB();
            // These applicationScope defaults must match what insertDefaultPreferenceToDB writes:
            // 7 days due past, threshold 0, job number, assembly and serial number searchable,
            // sales order and assembly description not.
            WipUtil.setContextValue("#{applicationScope.days_due_past}", WipConstants.DEFAULT_DAY_DUE_PAST, String.class);
            WipUtil.setContextValue("#{applicationScope.delay_threshold}", WipConstants.DEFAULT_DELAY_THREDSHOLD, String.class);
            WipUtil.setContextValue("#{applicationScope.schAttrJobNum}", WipConstants.SEARCH_ATTR_DEFAULT_TRUE, String.class);
            WipUtil.setContextValue("#{applicationScope.schAttrAssem}", WipConstants.SEARCH_ATTR_DEFAULT_TRUE, String.class);
            WipUtil.setContextValue("#{applicationScope.schAttrSerNum}", WipConstants.SEARCH_ATTR_DEFAULT_TRUE, String.class);
            WipUtil.setContextValue("#{applicationScope.schAttrSalOrdNum}", WipConstants.SEARCH_ATTR_DEFAULT_FALSE, String.class);
            WipUtil.setContextValue("#{applicationScope.schAttrAssemDesc}", WipConstants.SEARCH_ATTR_DEFAULT_FALSE, String.class);
            // Responsibility values come from the current responsibility bean, the same one
            // insertDefaultPreferenceToDB initializes the context with.
            WipUtil.setContextValue("#{applicationScope.responsibility_id}", respBean.getResponsibilityId(), String.class);
            WipUtil.setContextValue("#{applicationScope.responsibility_name}", respBean.getDisplayName(), String.class);
            WipUtil.setContextValue("#{applicationScope.security_group_key}", respBean.getSecurityGroupId(), String.class);
            WipUtil.setContextValue("#{applicationScope.resp_appl_id}", respBean.getApplicationId(), String.class);
            WipUtil.setContextValue("#{applicationScope.organization_id}", organizationId, String.class);
            WipUtil.setContextValue("#{applicationScope.organization_code}", organizationCode, String.class);
            WipUtil.setContextValue("#{applicationScope.department_id}", departmentId, String.class);
            WipUtil.setContextValue("#{applicationScope.department_name}",departmentName,String.class);
            WipUtil.setContextValue("#{applicationScope.department_code}", departmentCode, String.class);
            // Staged organization and department values are cleared here as well, matching the
            // regular save path.
            WipUtil.setContextValue("#{applicationScope.temp_organization_id}", null, String.class);
            WipUtil.setContextValue("#{applicationScope.temp_organization_code}", null, String.class);
            WipUtil.setContextValue("#{applicationScope.temp_organization_name}", null, String.class);
            WipUtil.setContextValue("#{applicationScope.temp_department_id}", null, String.class);
            WipUtil.setContextValue("#{applicationScope.temp_department_code}", null, String.class);
            WipUtil.setContextValue("#{applicationScope.temp_department_name}", null, String.class);
            SpringBoardBean spb =
                (SpringBoardBean)AdfmfJavaUtilities.getELValue("#{applicationScope.SpringBoardBean}");
    
            SpringBoardBean.setFeatureIdx(WipConstants.SETTING_FEATURE_INDEX);
            // A first login always ends on the Settings feature.
            AdfmfContainerUtilities.gotoFeature(WipConstants.SETTING_FEATURE_ID);
        }

    }

    /**
     * Writes the full first-login preference set, with WorkOrderList as the default feature.
     * Failures are logged and shown but not rethrown, so the caller goes on seeding
     * applicationScope.
     */
    private void insertDefaultPreferenceToDB(){
        // Reads only pageFlowScope, which is why the caller copies a staged organization there
        // first. A depID of "-1" becomes an empty id and code, as in the caller.
        String orgID = (String)WipUtil.getContextValue("#{pageFlowScope.organizationId}", String.class);
        String orgCode = (String)WipUtil.getContextValue("#{pageFlowScope.organizationCode}", String.class);
        String depID = (String)WipUtil.getContextValue("#{pageFlowScope.departmentId}", String.class);
        String depCode = (String)WipUtil.getContextValue("#{pageFlowScope.departmentCode}", String.class);
        if ("-1".equals(depID)) {
            depID = "";
            depCode = "";
        }
        // The user name is read outside the try, so a failure there reaches the caller instead of
        // being shown here.
        String userName =
            ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();
        
        try {
            //get resp id, resp application id and security group id
            ResponsibilityBean respBean   =  ResponsibilityAppScopeBean.getCurrentResponsibilityBean();
            RespUtils.initializeContext(userName, respBean.getResponsibilityId(), respBean.getApplicationId(),
                                       null, respBean.getSecurityGroupId(),respBean.getDisplayName()); 

            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ORGANIZATION_ID, orgID, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ORGANIZATION_CODE, orgCode, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DEPARTMENT_ID, depID, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DEPARTMENT_CODE, depCode, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DAY_DUE_PAST, WipConstants.DEFAULT_DAY_DUE_PAST, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DELAY_THREDSHOLD, WipConstants.DEFAULT_DELAY_THREDSHOLD, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_JOB_NUMBER, WipConstants.SEARCH_ATTR_DEFAULT_TRUE, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY, WipConstants.SEARCH_ATTR_DEFAULT_TRUE, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SERIAL_NUMBER, WipConstants.SEARCH_ATTR_DEFAULT_TRUE, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SALES_ORDER_NUMBER, WipConstants.SEARCH_ATTR_DEFAULT_FALSE, null);
            PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY_DESC, WipConstants.SEARCH_ATTR_DEFAULT_FALSE, null);
            //default feature
            PreferenceStore.setDefaultFeature(userName, WipConstants.WORKORDERLIST_FEATURE_ID);
            
            new MessageHelper().reset();
            
        }catch (Exception e) {
            Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                      "insertDefaultPreferenceToDB", "##############Exception:  " + e.getMessage());
            new MessageHelper().reset();
            new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR, e.getMessage());
        }

        
    }

    /**
     * The list is fetched once and cached. A null or empty result is fetched again on the next
     * call.
     */
    public OrgLOVIn[] getOrgList() throws Exception {
        if (orgList != null && orgList.length > 0) {
            return orgList;
        }
        // loadOrgList can return without loading, either after redirecting to the responsibility
        // picker or on a null reply or parse. In that case the previous value, possibly null, is
        // returned.
        loadOrgList();
        return orgList;
    }

    /**
     * Resolves the responsibility, posts a request for the organization rows and replaces orgList
     * with the parsed reply. The responsibility id, application id and security group go into the
     * query string as "&resp_id=R&resp_appl_id=A&security_group_id=S" after the base path.
     * Transport and parse failures are thrown; a null reply or null parse only logs or shows a
     * message.
     */
    public void loadOrgList() throws Exception {

        String respID = (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}", String.class);
        String appID = (String)WipUtil.getContextValue("#{applicationScope.resp_appl_id}", String.class);
        String secGrp = (String)WipUtil.getContextValue("#{applicationScope.security_group_key}", String.class);
        // A missing, empty or "-1" responsibility id falls back to the current responsibility
        // bean. If that is also invalid, the user is sent to the responsibility picker, with
        // pageFrom recording the feature to return to, and nothing is loaded.
        if ( (null == respID) || ("".equals(respID)) || ("-1".equals(respID))) {
            ResponsibilityBean respBean   =  ResponsibilityAppScopeBean.getCurrentResponsibilityBean();
            respID =  respBean.getResponsibilityId();
            appID  =  respBean.getApplicationId();
            secGrp =  respBean.getSecurityGroupId();
    
            //if responsibility is still not correct, redirect user to resp picker page for user to select manually
            if ( (null == respID) || ("".equals(respID)) || ("-1".equals(respID)) ) {
                String currentFeature = AdfmfJavaUtilities.getFeatureId();
                AdfmfContainerUtilities.resetFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker",false);
                AppsUtil.setELString("#{applicationScope.pageFrom}",currentFeature); 
                AdfmfContainerUtilities.gotoFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker");
                return;
            }
        }
        

        RestServiceAdapter restServiceAdapter =
            WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION, WipConstants.WIP_REST_ORG_LOV + "&resp_id="+respID+
                    "&resp_appl_id="+appID+"&security_group_id="+secGrp);
        String response = "";
        StringBuffer sb = new StringBuffer();
        // millis times the request and, later, the parse, and both durations are logged at SEVERE
        // level.
        long millis = System.currentTimeMillis();
        OrgLOV orgLov = null;
        try {
            // Request body carries the server version, then the responsibility id:
            // <params><param>version</param><param>respID</param></params>. The department and
            // accounting-class requests send the organization id in the second slot instead.
            sb.append("<params>")
              .append("<param>")
              .append(WipUtil.getServerVersion())
              .append("</param>").append("<param>").append(respID)
              .append("</param>")
              .append("</params>");
            String postData = sb.toString();

            // send posts the XML body and returns the reply text. Its duration is logged on every
            // successful call.
            response = restServiceAdapter.send(postData);

            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadOrgList",
                        "WS time= " + (System.currentTimeMillis() - millis));

        } catch (Exception e) {
            AppLogger.logException(getClass(), "loadOrgList", e);
            AppLogger.logInfo(getClass(), "loadData", "Input payload = " + sb.toString() +
                              "  response = " + response);
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadOrgList",
                        ">>>>>>XMLPullParserException =" + e.getMessage());
            // Transport failures are logged together with the request body and rethrown to the
            // caller.
            throw e;
        }


        // A null reply is only logged, and orgList keeps whatever it held.
        if (response != null) {
            millis = System.currentTimeMillis();
            WipObjectFactory objFactory = new WipObjectFactory();
            try {

                // xml2Object builds model objects from the reply through WipObjectFactory, and the
                // cast expects an OrgLOV root.
                orgLov = (OrgLOV)WipXMLHelper.xml2Object(response, objFactory);


                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadOrgList",
                            "XML parse time= " + (System.currentTimeMillis() - millis));

                // A null parse result leaves orgList as it was and shows an internal-error message
                // in the current feature.
                if (orgLov != null) {
                    List l = orgLov.getOrgLOVIn();
                    // The whole array is replaced, so select flags set on earlier rows are gone
                    // after a reload.
                    orgList = (OrgLOVIn[])l.toArray(new OrgLOVIn[l.size()]);

                } else {
                    AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                                                                              "adf.mf.api.amx.addMessage",
                                                                              new Object[] {"Internal Error","Internal Error,cannot achieve the expected results"});
                }
            } catch (XmlPullParserException e) {
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadOrgList",
                            ">>>>>>XMLPullParserException =" + e.getMessage());
                // Parse failures reach the caller as an AdfException with WARNING severity.
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");
            }
        } else {
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadOrgList",
                        ">>>>>>Invoking Web Service Error,response=" + response);
        }
    }

    /**
     * Cached like getOrgList: departments are fetched only when depList is null or empty, so
     * staging a new organization does not start a new fetch while rows are cached.
     */
    public DepLOVIn[] getDepList() throws Exception{
        // departmentId is cleared on every call, so the page starts with no pending department
        // choice. The row matching the committed department_id is then marked and remembered in
        // selectedDepIndex.
        WipUtil.setContextValue("#{pageFlowScope.departmentId}", null, String.class);
        if (depList == null || depList.length == 0) {
            loadDepList();
        }
        String deptID =  (String)WipUtil.getContextValue("#{applicationScope.department_id}", String.class);
        if (deptID != null && depList!=null) {
            for (int i = 0; i<depList.length; i++) {
                // String.valueOf lets the id be compared as text whatever its type. Example: a
                // committed "10" marks the row whose id is 10 and clears all others. If no row
                // matches, every flag is cleared and selectedDepIndex keeps its old value.
                if (String.valueOf(depList[i].getDepID()).equals(deptID)) {
                    depList[i].setSelectFlag(true);
                    selectedDepIndex = i;
                } else {
                    depList[i].setSelectFlag(false);
                }
            }
        }
        return depList;
    }
    
    /**
     * Same request shape as loadOrgList, with the organization id in the second body slot, and the
     * parsed rows replace depList. A null reply is only logged and a null parse shows a message,
     * and both leave depList unchanged.
     */
    public void loadDepList() throws Exception  {
        String respID = (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}", String.class);
        String appID = (String)WipUtil.getContextValue("#{applicationScope.resp_appl_id}", String.class);
        String secGrp = (String)WipUtil.getContextValue("#{applicationScope.security_group_key}", String.class);
        // Same responsibility fallback and picker redirect as loadOrgList.
        if ( (null == respID) || ("".equals(respID)) || ("-1".equals(respID))) {
            ResponsibilityBean respBean   =  ResponsibilityAppScopeBean.getCurrentResponsibilityBean();
            respID =  respBean.getResponsibilityId();
            appID  =  respBean.getApplicationId();
            secGrp =  respBean.getSecurityGroupId();
    
            //if responsibility is still not correct, redirect user to resp picker page for user to select manually
            if ( (null == respID) || ("".equals(respID)) || ("-1".equals(respID)) ) {
                String currentFeature = AdfmfJavaUtilities.getFeatureId();
                AdfmfContainerUtilities.resetFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker",false);
                AppsUtil.setELString("#{applicationScope.pageFrom}",currentFeature); 
                AdfmfContainerUtilities.gotoFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker");
                return;
            }
        }
        // Departments follow the organization staged in the organization list, falling back to the
        // committed one.
        String orgID = (String)WipUtil.getContextValue("#{applicationScope.temp_organization_id}", String.class);
        if (orgID == null || "".equals(orgID)) {
            orgID =  (String)WipUtil.getContextValue("#{applicationScope.organization_id}", String.class);
        }
        
        RestServiceAdapter restServiceAdapter =
            WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION, WipConstants.WIP_REST_DEP_LOV + "&resp_id="+respID+
                    "&resp_appl_id="+appID+"&security_group_id="+secGrp);
        String response = "";
        StringBuffer sb = new StringBuffer();
        long millis = System.currentTimeMillis();
        
        try {
            sb.append("<params>")
              .append("<param>")
              .append(WipUtil.getServerVersion())
              .append("</param>").append("<param>").append(orgID).append("</param>")
              .append("</params>");
            String postData = sb.toString();

            response = restServiceAdapter.send(postData);

            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadDepList",
                        "WS time= " + (System.currentTimeMillis() - millis));
        } catch (Exception e) {
            AppLogger.logException(getClass(), "loadDepList", e);
            AppLogger.logInfo(getClass(), "loadDepList", "Input payload = " + sb.toString() +
                              "  response = " + response);
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadDepList",
                        ">>>>>>XMLPullParserException =" + e.getMessage());
            throw e;
        }

        if (response != null) {
            WipObjectFactory objFactory = new WipObjectFactory();
            try {
                millis = System.currentTimeMillis();
                DepLOV depLov = (DepLOV)WipXMLHelper.xml2Object(response, objFactory);


                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadDepList",
                            "XML parse time= " + (System.currentTimeMillis() - millis));

                if (depLov != null) {
                    List l = depLov.getDepLovIn();
                    depList = (DepLOVIn[])l.toArray(new DepLOVIn[l.size()]);

                } else {
                    AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                                                                              "adf.mf.api.amx.addMessage",
                                                                              new Object[] {"Internal Error","Internal Error,cannot achieve the expected results"});
                }
            } catch (XmlPullParserException e) {
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadDepList",
                            ">>>>>>XMLPullParserException =" + e.getMessage());
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");
            }
        } else {
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadData",
                        ">>>>>>Invoking Web Service Error,response=" + response);
        }
    }
    
    /**
     * Not cached: every call fetches the list, rebuilds accClassList and re-marks the selection.
     * Returns null when the response or its parse is null. Any failure after the response arrives,
     * not only an XML error, is rethrown as AdfException.
     */
    public AccClassIn[] getAccClassList() throws Exception{
        String respID = (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}", String.class);
        String appID = (String)WipUtil.getContextValue("#{applicationScope.resp_appl_id}", String.class);
        String secGrp = (String)WipUtil.getContextValue("#{applicationScope.security_group_key}", String.class);
        String userName =
            ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();
        // Same responsibility fallback and picker redirect as loadOrgList.
        if ( (null == respID) || ("".equals(respID)) || ("-1".equals(respID))) {
            ResponsibilityBean respBean   =  ResponsibilityAppScopeBean.getCurrentResponsibilityBean();
            respID =  respBean.getResponsibilityId();
            appID  = respBean.getApplicationId();
            secGrp =  respBean.getSecurityGroupId();
                    
            //if responsibility is still not correct, redirect user to resp picker page for user to select manually
            if ( (null == respID) || ("".equals(respID)) || ("-1".equals(respID)) ) {
                String currentFeature = AdfmfJavaUtilities.getFeatureId();
                AdfmfContainerUtilities.resetFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker",false);
                AppsUtil.setELString("#{applicationScope.pageFrom}",currentFeature); 
                AdfmfContainerUtilities.gotoFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker");
                return null;
            }
        }
        // The list is fetched for the staged organization when markSelectedOrganization has set
        // one, and otherwise for the committed organization.
        String orgID = (String)WipUtil.getContextValue("#{applicationScope.temp_organization_id}", String.class);
        if (orgID == null || "".equals(orgID)) {
            orgID =  (String)WipUtil.getContextValue("#{applicationScope.organization_id}", String.class);
        }
        
        RestServiceAdapter restServiceAdapter =
            WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION, WipConstants.WIP_REST_ACC_CLASS_LOV + "&resp_id="+respID+
                    "&resp_appl_id="+appID+"&security_group_id="+secGrp);
        String response = "";
        StringBuffer sb = new StringBuffer();
        long millis = System.currentTimeMillis();
        
        try {
            sb.append("<params>")
              .append("<param>")
              .append(WipUtil.getServerVersion())
              .append("</param>").append("<param>").append(orgID).append("</param>")
              .append("</params>");
            String postData = sb.toString();

            response = restServiceAdapter.send(postData);

            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "getJobAccClassList",
                        "WS time= " + (System.currentTimeMillis() - millis));
        } catch (Exception e) {
            AppLogger.logException(getClass(), "getAccClassList", e);
            AppLogger.logInfo(getClass(), "getAccClassList", "Input payload = " + sb.toString() +
                              "  response = " + response);
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "getJobAccClassList",
                        ">>>>>>XMLPullParserException =" + e.getMessage());
            throw e;
        }

        if (response != null) {
            WipObjectFactory objFactory = new WipObjectFactory();
            try {
                millis = System.currentTimeMillis();
                AccClass jobAccClassLov = (AccClass)WipXMLHelper.xml2Object(response, objFactory);
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "getJobAccClassList",
                            "XML parse time= " + (System.currentTimeMillis() - millis));
                // On a null parse the message is shown and null returned, and accClassList keeps
                // its previous rows.
                if (jobAccClassLov == null) {
                    AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                                                                              "adf.mf.api.amx.addMessage",
                                                                              new Object[] {"Internal Error","Internal Error,cannot achieve the expected results"});
                    return null;
                }
                // mark selected
                List accClassLovIn = jobAccClassLov.getAccClassIn();
                // Selection comes from the preference for the committed organization code. The
                // list itself was fetched for the staged organization when one is set.
                String orgCode = (String)WipUtil.getContextValue("#{applicationScope.organization_code}", String.class);
                String accountingClass =
                    PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ACCCLASS_ID + orgCode);
                for(int i = 0; i < accClassLovIn.size(); i++){
                    AccClassIn accClassLOVIn = (AccClassIn) accClassLovIn.get(i);
                    // A class is marked when its quoted code is in the stored quoted list for the
                    // committed organization. With no stored value, every row is cleared.
                    if(accountingClass!=null && accountingClass.contains("'" + accClassLOVIn.getCode() + "'")){
                        // Example: a stored "'A', 'C'" with rows A, B and C marks A and C.
                        // Matching on the quoted form keeps code "A" from matching inside "'AB'".
                        accClassLOVIn.setSelectFlag(true);
                    }else{
                        accClassLOVIn.setSelectFlag(false);
                    }
                }
                List l = jobAccClassLov.getAccClassIn();
                // accClassList is replaced only after the flags are set, so the array returned and
                // kept already carries the stored selection.
                accClassList = (AccClassIn[])l.toArray(new AccClassIn[l.size()]);
                return accClassList;
                
            } catch (Exception e) {
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadDepList",
                            ">>>>>>XMLPullParserException =" + e.getMessage());
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");
            }
        } else {
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(), "loadData",
                        ">>>>>>Invoking Web Service Error,response=" + response);
            return null;
        }
        
    }

    /**
     * Loads stored preferences into settingsIn and mirrors them into applicationScope. A stored
     * RESP_ID marks a returning user, who gets firstLogin "N". Without one, only firstLogin "Y" is
     * set and nothing else is loaded.
     */
    public void loadPreference() {
        try {
            String userName =
                ((String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}")).toUpperCase();

            // Each value tries the four-argument lookup first. It falls back to the three-argument
            // form when that gives null or empty.
            String respId = PreferenceStore.getPreference(userName, "CC_LOGIN", "RESP_ID", null);
            if (respId == null || respId.isEmpty()) {
                respId = PreferenceStore.getPreference(userName, "CC_LOGIN", "RESP_ID");
            }
            // A stored responsibility id is the only test for a returning user. Everything below
            // is read only in that case.
            if (respId != null && !respId.isEmpty()) {
                settingsIn.setRespId(respId);
            
                String ddp = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DAY_DUE_PAST, null);
                if (ddp == null || ddp.isEmpty()) {
                    ddp = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DAY_DUE_PAST);
                }
            
                // Days due past, delay threshold and the organization and department values get no
                // default here, so they can stay null or empty.
                settingsIn.setDdp(ddp);
            
                String delThreshold = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DELAY_THREDSHOLD, null);
                if (delThreshold == null || delThreshold.isEmpty()) {
                    delThreshold = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DELAY_THREDSHOLD);
                }
                settingsIn.setDelThreshold(delThreshold);
                
                String schAttrJobNum = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_JOB_NUMBER, null);
                if (schAttrJobNum == null || schAttrJobNum.isEmpty()) {
                    schAttrJobNum = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_JOB_NUMBER);
                }
                // Job number, assembly and serial number default to "true", and the default is
                // written back. Sales order and assembly description are kept as read, even when
                // empty.
                if (schAttrJobNum == null || schAttrJobNum.isEmpty()) {
                    schAttrJobNum = WipConstants.SEARCH_ATTR_DEFAULT_TRUE;
                    PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_JOB_NUMBER, WipConstants.SEARCH_ATTR_DEFAULT_TRUE, null);
                }
                settingsIn.setSchAttrJobNum(schAttrJobNum);
                
                String schAttrAssem = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY, null);
                if (schAttrAssem == null || schAttrAssem.isEmpty()) {
                    schAttrAssem = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY);
                }
                if (schAttrAssem == null || schAttrAssem.isEmpty()) {
                    schAttrAssem = WipConstants.SEARCH_ATTR_DEFAULT_TRUE;
                    PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY, WipConstants.SEARCH_ATTR_DEFAULT_TRUE, null);
                }
                settingsIn.setSchAttrAssem(schAttrAssem); 
                
                String schAttrSerNum = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SERIAL_NUMBER, null);
                if (schAttrSerNum == null || schAttrSerNum.isEmpty()) {
                    schAttrSerNum = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SERIAL_NUMBER);
                }
                if (schAttrSerNum == null || schAttrSerNum.isEmpty()) {
                    schAttrSerNum = WipConstants.SEARCH_ATTR_DEFAULT_TRUE;
                    PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SERIAL_NUMBER, WipConstants.SEARCH_ATTR_DEFAULT_TRUE, null);
                }
                settingsIn.setSchAttrSerNum(schAttrSerNum); 
                
                String schAttrSalOrdNum = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SALES_ORDER_NUMBER, null);
                if (schAttrSalOrdNum == null || schAttrSalOrdNum.isEmpty()) {
                    schAttrSalOrdNum = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SALES_ORDER_NUMBER);
                }
                settingsIn.setSchAttrSalOrdNum(schAttrSalOrdNum); 
                
                String achAttrAssemDesc =  PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY_DESC, null);
                if (achAttrAssemDesc == null || achAttrAssemDesc.isEmpty()) {
                    achAttrAssemDesc = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY_DESC);
                }
                settingsIn.setSchAttrAssemDesc(achAttrAssemDesc); 
                
                // Responsibility name, security group and application id come from the "CC_LOGIN"
                // group, like RESP_ID. The settings, organization and department come from the WIP
                // group.
                String respName = PreferenceStore.getPreference(userName, "CC_LOGIN", "RESP_DISPLAY_NAME", null);
                if (respName == null || respName.isEmpty()) {
                    respName = PreferenceStore.getPreference(userName, "CC_LOGIN", "RESP_DISPLAY_NAME");
                }
                settingsIn.setRespName(respName);
                
                String orgId = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ORGANIZATION_ID, null);
                if (orgId == null || orgId.isEmpty()) {
                    orgId = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ORGANIZATION_ID);
                }
                settingsIn.setOrgId(orgId);
                
                String orgCode = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ORGANIZATION_CODE, null);
                if (orgCode == null || orgCode.isEmpty()) {
                    orgCode = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ORGANIZATION_CODE);
                }
                settingsIn.setOrgCode(orgCode);
                
                String depId = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DEPARTMENT_ID, null);
                if (depId == null || depId.isEmpty()) {
                    depId = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DEPARTMENT_ID);
                }
                settingsIn.setDepId(depId);
                
                String depCode = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DEPARTMENT_CODE, null);
                if (depCode == null || depCode.isEmpty()) {
                    depCode = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.DEPARTMENT_CODE);
                }
                settingsIn.setDepCode(depCode);
                
                String securityGroupKey = PreferenceStore.getPreference(userName, "CC_LOGIN", "RESP_SEC_GROUP_ID", null);
                if (securityGroupKey == null || securityGroupKey.isEmpty()) {
                    securityGroupKey = PreferenceStore.getPreference(userName, "CC_LOGIN", "RESP_SEC_GROUP_ID");
                }
                settingsIn.setSecurityGroupKey(securityGroupKey);
                
                String respApplId = PreferenceStore.getPreference(userName, "CC_LOGIN", "RESP_APP_ID", null);
                if (respApplId == null || respApplId.isEmpty()) {
                    respApplId = PreferenceStore.getPreference(userName, "CC_LOGIN", "RESP_APP_ID");
                }
                settingsIn.setRespApplId(respApplId);
                
                String jobType = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.JOB_TYPE, null);
                if(jobType == null || jobType.isEmpty()){
                    jobType = PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.JOB_TYPE);
                }
                
                // Job type defaults to "1" and is written back, matching the default in
                // getSettingPreference.
                if(jobType == null || jobType.isEmpty()){
                    jobType = "1";
                    PreferenceStore.setPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.JOB_TYPE, jobType, null);
                }
                settingsIn.setJobType(jobType);
                
                // Keyed by the stored organization code, the same key form
                // saveSearchJobAccPreferences writes.
                String accountingClass =  PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.ACCCLASS_ID + orgCode);
                
                
                // firstLogin "N" makes updateRespAndOrgDepPreferenceToDB take its regular save
                // path from any feature.
                WipUtil.setContextValue("#{applicationScope.firstLogin}", "N", String.class);
                // Every value is mirrored from settingsIn, so applicationScope and the working
                // copy start equal. gotoSpringBoard and goBackToSetting rely on that to report no
                // pending edits.
                WipUtil.setContextValue("#{applicationScope.days_due_past}", settingsIn.getDdp(), String.class);
                WipUtil.setContextValue("#{applicationScope.delay_threshold}", settingsIn.getDelThreshold(), String.class);
                WipUtil.setContextValue("#{applicationScope.organization_id}", settingsIn.getOrgId(), String.class);
                WipUtil.setContextValue("#{applicationScope.organization_code}", settingsIn.getOrgCode(), String.class);
                WipUtil.setContextValue("#{applicationScope.department_id}", settingsIn.getDepId(), String.class);
                WipUtil.setContextValue("#{applicationScope.department_code}", settingsIn.getDepCode(), String.class);
                WipUtil.setContextValue("#{applicationScope.security_group_key}", settingsIn.getSecurityGroupKey(), String.class);
                WipUtil.setContextValue("#{applicationScope.resp_appl_id}", settingsIn.getRespApplId(), String.class);
                WipUtil.setContextValue("#{applicationScope.responsibility_id}", settingsIn.getRespId(), String.class);
                WipUtil.setContextValue("#{applicationScope.responsibility_name}", settingsIn.getRespName(), String.class);
                WipUtil.setContextValue("#{applicationScope.job_type}", settingsIn.getJobType(), String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrJobNum}", settingsIn.getSchAttrJobNum(), String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrAssem}", settingsIn.getSchAttrAssem(), String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrSerNum}", settingsIn.getSchAttrSerNum(), String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrSalOrdNum}", settingsIn.getSchAttrSalOrdNum(), String.class);
                WipUtil.setContextValue("#{applicationScope.schAttrAssemDesc}", settingsIn.getSchAttrAssemDesc(), String.class);
                // The accounting-class list is mirrored in its quoted form. getSettingPreference
                // shows it without the quotes.
                WipUtil.setContextValue("#{applicationScope.accountingClass}", accountingClass, boolean.class);
                
                // The logged line records the organization, department and responsibility values
                // as they were read.
                AppLogger.logInfo(getClass(), "loadPreference", "firstLogin=N, days_due_past="+settingsIn.getDdp()
                +", delay_threshold="+settingsIn.getDelThreshold()
                +", organization_id="+settingsIn.getOrgId()
                +", department_id="+settingsIn.getDepId()
                +", security_group_key="+settingsIn.getSecurityGroupKey()
                +", resp_appl_id="+settingsIn.getRespApplId()
                +", responsibility_id="+settingsIn.getRespId()
                + ", job_type="+settingsIn.getJobType()
                + ", accountingClass="+accountingClass);
            } else { // first time login
                // Only firstLogin is set here. settingsIn and the other applicationScope values
                // are left as they were.
                WipUtil.setContextValue("#{applicationScope.firstLogin}", "Y", String.class);
            }
                
        } catch (Exception e) {
            // Any failure is logged twice and shown to the user. Values mirrored into
            // applicationScope before the failure stay set.
            AppLogger.logException(getClass(), "loadPreference", e);
            new MessageHelper().reset();
            new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR, e.getMessage());
            Trace.log(Utility.ApplicationLogger, Level.SEVERE, SettingsHelper.class,
                            "loadPreference", "##############Exception:  " + e.getMessage());
        }
    }
    
}
