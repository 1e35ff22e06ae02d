/*
 * Backs the settings entry for connection details as a list-of-values bean, but instead of giving
 * a page outcome it hands control to the connection details feature. Every event callback the two
 * interfaces require is left empty, so only getLovNavigation does anything.
 */
package oracle.apps.wip.supervisor.mobile.application.setting.lov.ConnectionDetails;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.amx.event.RangeChangeEvent;
import oracle.adfmf.amx.event.ValueChangeEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.apps.fnd.mobile.common.ebsCustomLov.LongListManageBean;
import oracle.apps.fnd.mobile.common.simpleSearch.ManagedBean;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.apps.wip.WipConstants;

public class LovConnectionDetailsLOVBean implements LongListManageBean,ManagedBean {

    public LovConnectionDetailsLOVBean() {
    }

    @Override
    public void invokeSearch(ValueChangeEvent valueChangeEvent){

    }
    @Override
    public void invokeRangeScan(RangeChangeEvent rangeChangeEvent){

    }
    @Override
    public void isFirstVisible(ActionEvent actionEvent) {

    }
    @Override
    public void backFromIsFirstRecordShown(String response){

    }
    @Override
    public void invokeScan(ActionEvent actionEvent){

    }
    @Override
    public void invokeSort(ActionEvent actionEvent){

    }
    @Override
    public void invokeInit(ActionEvent actionEvent){

    }
    @Override
    public String getLovNavigation() {
        // The feature is reset before it is opened, and pageFrom is written before the switch, so
        // it already names settings when the connection details feature starts.
        AdfmfContainerUtilities.resetFeature(WipConstants.CONN_DETAILS_FEATURE_ID, false);
        AppsUtil.setELString("#{applicationScope.pageFrom}",WipConstants.SETTING_FEATURE_ID);
        AdfmfContainerUtilities.gotoFeature(WipConstants.CONN_DETAILS_FEATURE_ID);
        // The empty outcome means no page navigation happens here; the move is done by gotoFeature
        // above.
        return "";
    }
}
