package oracle.apps.fnd.mobile.common.simpleSearch;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.amx.event.RangeChangeEvent;
import oracle.adfmf.amx.event.ValueChangeEvent;

/**
 * Callbacks of the simple-search list component: the search box, paging, the first-record check,
 * the scan, sort and init buttons.
 */
public interface ManagedBean {

    /**
     * The search string in the search box was changed.
     */
    public void invokeSearch(ValueChangeEvent valueChangeEvent);

    /**
     * The list was scrolled to its end, so the next range is wanted.
     */
    public void invokeRangeScan(RangeChangeEvent rangeChangeEvent);

    /**
     * Asks the page whether the first record is visible; the answer comes back through
     * backFromIsFirstRecordShown.
     */
    public void isFirstVisible(ActionEvent actionEvent);

    /**
     * Answer to isFirstVisible: "true" when the first record is shown.
     */
    public void backFromIsFirstRecordShown(String response);

    public void invokeScan(ActionEvent actionEvent);

    public void invokeSort(ActionEvent actionEvent);

    public void invokeInit(ActionEvent actionEvent);
}
