/*
 * Reading the navigation property does not navigate by outcome; it opens the responsibility picker
 * feature instead. Before opening it, it records the settings feature id in application scope as
 * both the origin page and the origin of the responsibility pick. The setter stores a value that
 * getLovNavigation never reads. Every other list callback (search, scan, range, sort, init and the
 * first-record check) has an empty body, so those events do nothing here.
 */
package oracle.apps.wip.supervisor.mobile.application.setting.lov.responsibility;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.amx.event.RangeChangeEvent;
import oracle.adfmf.amx.event.ValueChangeEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.apps.fnd.mobile.common.ebsCustomLov.LongListManageBean;
import oracle.apps.fnd.mobile.common.simpleSearch.ManagedBean;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.apps.wip.WipConstants;

/**
 * @see oracle.apps.fnd.mobile.common.ebsCustomLov.LongListManageBean
 */
public class LovResponsibilityLOVBean implements LongListManageBean, ManagedBean {
    public LovResponsibilityLOVBean() {
        super();
    }

    public void setLovNavigation(String lovNavigation) {
        this.lovNavigation = lovNavigation;
    }

    private String lovNavigation;

    @Override
    public String getLovNavigation() {
        /*
         * Opens the responsibility picker feature directly; no navigation outcome is returned.
         */
        AppsUtil.setELString("#{applicationScope.pageFrom}",
                             WipConstants.SETTING_FEATURE_ID);
        // The second key tells the picker which feature started the pick; both keys get the same
        // settings feature id.
        AppsUtil.setELString("#{applicationScope.respPickFrom}",
                             WipConstants.SETTING_FEATURE_ID);
        // Resetting before going to the feature makes the picker open at its initial state rather
        // than where an earlier visit left it.
        AdfmfContainerUtilities.resetFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker");
        AdfmfContainerUtilities.gotoFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker");
        return "";
    }

    @Override
    public void invokeSearch(ValueChangeEvent valueChangeEvent) {
    }

    @Override
    public void invokeRangeScan(RangeChangeEvent rangeChangeEvent) {
    }

    @Override
    public void isFirstVisible(ActionEvent actionEvent) {
    }

    @Override
    public void backFromIsFirstRecordShown(String response) {
    }

    @Override
    public void invokeScan(ActionEvent actionEvent) {
    }

    @Override
    public void invokeSort(ActionEvent actionEvent) {
    }

    @Override
    public void invokeInit(ActionEvent actionEvent) {
    }
}
