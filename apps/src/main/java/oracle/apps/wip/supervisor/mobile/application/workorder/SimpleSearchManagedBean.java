/*
 * Handles the events of the work order simple-search screen. invokeSearch checks the typed text
 * and then runs the searchWorkOrders binding, and invokeRangeScan loads the next range when the
 * list scrolls. The header is shown on a swipe-down, or when a container JavaScript check reports
 * that the first record is visible. Barcode scans go through the Scanner, which calls setScanValue
 * back by class and method name. That callback sets the static isFromScan flag before searching;
 * WorkOrderListHelper reads and clears the flag when it builds the request.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.amx.event.RangeChangeEvent;
import oracle.adfmf.amx.event.ValueChangeEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.apps.fnd.mobile.common.simpleSearch.ManagedBean;
import oracle.apps.fnd.mobile.common.util.MessageHelper;
import oracle.apps.fnd.mobile.common.util.Scanner;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;

public class SimpleSearchManagedBean implements ManagedBean {
    @Override
    public void invokeSearch(ValueChangeEvent valueChangeEvent) {

        String searchStr =
            (String)WipUtil.getContextValue("#{bindings.inputSearchString.inputValue}", String.class);

        // Rejects null or empty text and any text that starts with the wildcards "%" or "_". For
        // example, "%AB" shows the error, while "AB%" is searched.
        if (searchStr == null ||
            "".equals(searchStr) ||
            (searchStr != null && (searchStr.startsWith("%") || searchStr.startsWith("_")))) {
            new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR, 
                                               (String)WipUtil.getContextValue("#{wipSupervisorBundle.INVALID_SEARCH_CRITERIA}", 
                                                                               String.class));
        } else {
            // Clears any earlier error message before the search runs.
            new MessageHelper().reset();
            MethodExpression me =
                AdfmfJavaUtilities.getMethodExpression("#{bindings.searchWorkOrders.execute}", Object.class,
                                                       new Class[] { });
            me.invoke(AdfmfJavaUtilities.getELContext(), new Object[] { });
        }
    }

    @Override
    public void invokeSort(ActionEvent actionEvent) {
    }

    @Override
    public void isFirstVisible(ActionEvent actionEvent) {
        ValueExpression veFrom =
            AdfmfJavaUtilities.getValueExpression("#{viewScope.displayHeader}", java.lang.String.class);
        String displayHeader = (String)veFrom.getValue(AdfmfJavaUtilities.getELContext());
        // The JavaScript check runs only while the header is hidden. Any value other than "true"
        // (case-insensitive), including null, counts as hidden.
        if (null == displayHeader || !displayHeader.equalsIgnoreCase("true")) {
            // The class and method names here must match this class and
            // backFromIsFirstRecordShown, because the JavaScript calls back through them with its
            // answer.
            Object[] jsparameters =
            { "insideListWO", "oracle.apps.wip.supervisor.mobile.application.workorder.SimpleSearchManagedBean",
              "backFromIsFirstRecordShown" };
            AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                                                                      "SimpleSearch.isFirstRecordShown", jsparameters);
        }
    }

    public void swipeDown(ActionEvent actionEvent) {
        // A swipe-down shows the header unconditionally, without the JavaScript check.
        AdfmfJavaUtilities.setELValue("#{viewScope.displayHeader}", "true");
    }

    @Override
    public void invokeScan(ActionEvent actionEvent) {
        Scanner sc = new Scanner();
        // The scanner calls setScanValue by name with the scanned text, so renaming that method
        // breaks scanning.
        sc.invokeScanner(actionEvent,
                         "oracle.apps.wip.supervisor.mobile.application.workorder.SimpleSearchManagedBean",
                         "setScanValue");
    }

    /**
     * Static, so a single flag is shared by every instance and by WorkOrderListHelper, which
     * resets it to false after each request it builds.
     */
    public static boolean isFromScan = false;

    public void setScanValue(String scanedValue) {
        AdfmfJavaUtilities.setELValue("#{bindings.inputSearchString.inputValue}", scanedValue);
        isFromScan = true;
        // invokeSearch never reads its event, so passing null is harmless. The scanned value still
        // goes through the same empty and wildcard checks as typed text.
        invokeSearch(null);
    }

    @Override
    public void invokeInit(ActionEvent actionEvent) {
    }

    @Override
    public void backFromIsFirstRecordShown(String response) {
        // Only the answer "true" shows the header; any other answer leaves it hidden. The flush
        // pushes the scope change to the displayed page.
        if (response.equals("true")) {
            AdfmfJavaUtilities.setELValue("#{viewScope.displayHeader}", response);
            AdfmfJavaUtilities.flushDataChangeEvent();
        }
    }

    @Override
    public void invokeRangeScan(RangeChangeEvent rangeChangeEvent) {
        // Runs the nextSet binding to fetch the next range of rows; WorkOrderListHelper.nextSet
        // does this through listRangeScan.
        MethodExpression me =
            AdfmfJavaUtilities.getMethodExpression("#{bindings.nextSet.execute}", Object.class, new Class[] { });
        me.invoke(AdfmfJavaUtilities.getELContext(), new Object[] { });
    }

}
