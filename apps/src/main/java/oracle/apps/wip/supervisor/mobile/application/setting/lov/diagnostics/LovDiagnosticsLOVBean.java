/*
 * Backs the settings entry for diagnostics as a list-of-values bean that, when asked for
 * navigation, resets and opens the diagnostics feature instead of giving a page outcome. Every
 * event callback is left empty.
 */
package oracle.apps.wip.supervisor.mobile.application.setting.lov.diagnostics;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.amx.event.RangeChangeEvent;
import oracle.adfmf.amx.event.ValueChangeEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.apps.fnd.mobile.common.ebsCustomLov.LongListManageBean;
import oracle.apps.fnd.mobile.common.simpleSearch.ManagedBean;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.apps.wip.WipConstants;

public class LovDiagnosticsLOVBean implements LongListManageBean,ManagedBean {
    private String lovNavigation;

    public LovDiagnosticsLOVBean() {
        super();
    }

    public void setLovNavigation(String lovNavigation) {
        this.lovNavigation = lovNavigation;
    }

    @Override
    public String getLovNavigation() {
        // Resetting before the switch makes the feature open from its start, and pageFrom is
        // written first so it already names settings when diagnostics opens.
        AdfmfContainerUtilities.resetFeature(WipConstants.DIAG_FEATURE_ID, false);
        AppsUtil.setELString("#{applicationScope.pageFrom}",WipConstants.SETTING_FEATURE_ID);
        AdfmfContainerUtilities.gotoFeature(WipConstants.DIAG_FEATURE_ID);
        // No page outcome is needed because gotoFeature above moves to the other feature.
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
