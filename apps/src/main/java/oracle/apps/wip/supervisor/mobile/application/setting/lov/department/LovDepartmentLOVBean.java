/*
 * Backs the department list of values on the settings page: asking for navigation yields the fixed
 * outcome gotoLovDepart, and all event callbacks are left empty.
 */
package oracle.apps.wip.supervisor.mobile.application.setting.lov.department;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.amx.event.RangeChangeEvent;
import oracle.adfmf.amx.event.ValueChangeEvent;
import oracle.apps.fnd.mobile.common.ebsCustomLov.LongListManageBean;
import oracle.apps.fnd.mobile.common.simpleSearch.ManagedBean;

public class LovDepartmentLOVBean implements LongListManageBean,ManagedBean {
    private String lovNavigation;

    public LovDepartmentLOVBean() {
        super();
    }

    public void setLovNavigation(String lovNavigation) {
        this.lovNavigation = lovNavigation;
    }

    @Override
    public String getLovNavigation() {
        // The same outcome is returned on every call.
        return "gotoLovDepart";
    }

    /**
     * Left empty, as are the other callbacks below, so these events have no effect through this
     * bean.
     */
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
