package oracle.apps.fnd.mobile.common.simpleSearch;

import java.util.ArrayList;
import java.util.List;

import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.java.beans.ProviderChangeListener;
import oracle.adfmf.java.beans.ProviderChangeSupport;
import oracle.apps.fnd.mobile.common.simpleSearch.parameters.Param;
import oracle.apps.fnd.mobile.common.simpleSearch.parameters.Params;
import oracle.apps.fnd.mobile.common.util.EBSRestUtility;
import oracle.apps.fnd.mobile.common.utils.AppLogger;

/**
 * A list data control filled from an EBS REST service one range at a time. The subclass sets the
 * request parameters (setSearchRestParams) and turns each response into rows (populateList); this
 * class posts the request, pages by rewriting the range-start parameter, sorts by rewriting the
 * order-by parameters and tells the page when the rows changed.
 */
public abstract class ParentList {
    private static final int DEFAULT_LIST_RANGE = 25;

    private List list;
    private String inputSearchString;
    private Params searchRestParams;
    private String urlRequest;
    private String extraRequestParameters = "";
    private String providerKey;
    private String voName;
    private String voRowName;
    private Class rowClass;
    private String[] searchAttributes;
    private boolean scanSupport;
    private String[] sortSpec;
    private List<EBSAttribute> ebsSortAttributes = new ArrayList<EBSAttribute>();
    private int listRange = DEFAULT_LIST_RANGE;
    /**
     * False once a range came back shorter than the range size, so the end of the list is reached.
     */
    private boolean moreRows;
    protected transient ProviderChangeSupport providerChangeSupport = new ProviderChangeSupport(this);

    public ParentList() {
        super();
    }

    /**
     * Adds the rows of one response to pList, which already holds the rows of earlier ranges.
     */
    public abstract void populateList(String xmlresponse, List pList) throws Exception;

    /**
     * Loads the first range: the list is cleared and the range start is set to 0.
     */
    public void initList() {
        reload();
    }

    /**
     * Runs a new search with the parameters set last; like initList, it starts from the first range.
     */
    public void searchGeneric() {
        reload();
    }

    /**
     * Appends the next range, starting at the number of rows already held. Does nothing once a
     * range came back short, or before the first load.
     */
    public void listRangeScan() {
        if (list == null || !moreRows) {
            return;
        }
        setParamValue(Params.RANGE_START_PARAM_NAME, String.valueOf(list.size()));
        fetch();
    }

    /**
     * Sorts by the registered sort attribute at attributeIndex (0-based, in addEBSSortAttribute
     * order), direction "A" or "D", and loads the first range again.
     */
    public void sortList(String attributeIndex, String direction) {
        int index;
        try {
            index = Integer.parseInt(attributeIndex.trim());
        } catch (RuntimeException e) {
            index = -1;
        }
        if (index < 0 || index >= ebsSortAttributes.size()) {
            throw new AdfException("No sort attribute " + attributeIndex, AdfException.ERROR);
        }
        String dir = "D".equalsIgnoreCase(direction) ? "D" : "A";
        setSortSpec(String.valueOf(index), dir);
        if (searchRestParams != null) {
            setParamValue(Params.ORDER_BY_ATTRIBUTE_PARAM_NAME, String.valueOf(index));
            setParamValue(Params.ORDER_BY_DIRECTION_PARAM_NAME, dir);
            reload();
        }
    }

    private void reload() {
        if (list == null) {
            list = new ArrayList();
        } else {
            list.clear();
        }
        setParamValue(Params.RANGE_START_PARAM_NAME, "0");
        fetch();
    }

    private void fetch() {
        if (searchRestParams == null) {
            throw new IllegalStateException("No request parameters were set for " + providerKey);
        }
        int before = list.size();
        int range = getListRange();
        moreRows = false;
        setParamValue(Params.RANGE_SIZE_PARAM_NAME, String.valueOf(range));
        String response;
        try {
            response = EBSRestUtility.post(urlRequest + extraRequestParameters, searchRestParams.toXML());
        } catch (Exception e) {
            AppLogger.logException(getClass(), "fetch", e);
            providerChangeSupport.fireProviderRefresh(providerKey);
            throw new AdfException(String.valueOf(e.getMessage()), AdfException.ERROR);
        }
        try {
            populateList(response, list);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            AppLogger.logException(getClass(), "fetch", e);
            throw new AdfException(String.valueOf(e.getMessage()), AdfException.ERROR);
        } finally {
            providerChangeSupport.fireProviderRefresh(providerKey);
        }
        moreRows = range > 0 && list.size() - before >= range;
    }

    private void setParamValue(String name, String value) {
        Param p = searchRestParams == null ? null : searchRestParams.getParam(name);
        if (p != null) {
            p.setValue(value);
        }
    }

    /**
     * The rows loaded so far, or null before the first load.
     */
    public List getList() {
        return list;
    }

    public void setSearchRestParams(Params searchRestParams) {
        this.searchRestParams = searchRestParams;
    }

    /**
     * The text in the search box, "" when nothing was typed.
     */
    public String getInputSearchString() {
        return inputSearchString == null ? "" : inputSearchString;
    }

    public void setInputSearchString(String inputSearchString) {
        this.inputSearchString = inputSearchString;
    }

    /**
     * The number of rows asked for per range (the range-size parameter of every request); 0 or
     * less asks for all rows at once.
     */
    public int getListRange() {
        return listRange;
    }

    public void setListRange(int listRange) {
        this.listRange = listRange;
    }

    public void setSortSpec(String attributeIndex, String direction) {
        sortSpec = new String[] { attributeIndex, direction };
    }

    /**
     * {attribute index, direction}, or null when no sort is set.
     */
    public String[] getSortSpec() {
        return sortSpec;
    }

    public String getSortAttributeIndex() {
        return sortSpec == null ? null : sortSpec[0];
    }

    public String getSortDirection() {
        return sortSpec == null ? null : sortSpec[1];
    }

    public void addEBSSortAttribute(EBSAttribute attribute) {
        ebsSortAttributes.add(attribute);
    }

    /**
     * The request URI on the connection, without the extra request parameters.
     */
    public void setURLRequest(String urlRequest) {
        this.urlRequest = urlRequest;
    }

    /**
     * Appended to the request URI, for example "&resp_id=20560".
     */
    public void setExtraRequestParameters(String extraRequestParameters) {
        this.extraRequestParameters = extraRequestParameters == null ? "" : extraRequestParameters;
    }

    /**
     * The collection name the page's iterator binds to; every change of the rows refreshes it.
     */
    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    /**
     * The root tag of the list response.
     */
    public void setVOName(String voName) {
        this.voName = voName;
    }

    /**
     * The tag of one row in the list response.
     */
    public void setVORowName(String voRowName) {
        this.voRowName = voRowName;
    }

    public void setRowClass(Class rowClass) {
        this.rowClass = rowClass;
    }

    /**
     * Keeps the server attributes the subclass names for a keyword; the requests carry only the
     * subclass's own parameters (setSearchRestParams), so nothing here reads them.
     */
    public void setSearchAttributes(String[] searchAttributes) {
        this.searchAttributes = searchAttributes;
    }

    /**
     * Whether the search box offers the scan button.
     */
    public void setScanSupport(boolean scanSupport) {
        this.scanSupport = scanSupport;
    }

    public void addProviderChangeListener(ProviderChangeListener l) {
        providerChangeSupport.addProviderChangeListener(l);
    }

    public void removeProviderChangeListener(ProviderChangeListener l) {
        providerChangeSupport.removeProviderChangeListener(l);
    }
}
