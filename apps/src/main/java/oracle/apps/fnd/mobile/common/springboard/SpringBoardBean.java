package oracle.apps.fnd.mobile.common.springboard;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;

/**
 * The springboard of the application (#{applicationScope.SpringBoardBean}): which entry is
 * selected, and the way back to it.
 */
public class SpringBoardBean {
    private static String featureIdx = "0";
    private Object[] selectedFeature;

    public SpringBoardBean() {
    }

    /**
     * @param idx index of the springboard entry to show as selected
     */
    public static void setFeatureIdx(String idx) {
        featureIdx = idx;
    }

    public void setSelectedFeature(Object[] selectedFeature) {
        this.selectedFeature = selectedFeature;
        if (selectedFeature != null && selectedFeature.length > 0) {
            featureIdx = String.valueOf(selectedFeature[0]);
        }
    }

    public Object[] getSelectedFeature() {
        return selectedFeature;
    }

    public void goToSpringBoard(ActionEvent actionEvent) {
        AdfmfContainerUtilities.gotoSpringboard();
    }
}
