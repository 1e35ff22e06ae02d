package oracle.apps.fnd.mobile.common.simpleSearch.parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered request parameters, sent as &lt;params&gt;&lt;param&gt;v&lt;/param&gt;...&lt;/params&gt;
 * in the order they were added.
 */
public class Params {
    public static final String RANGE_START_PARAM_NAME = "RANGE_START";
    public static final String RANGE_SIZE_PARAM_NAME = "RANGE_SIZE";
    public static final String ORDER_BY_ATTRIBUTE_PARAM_NAME = "ORDER_BY_ATTRIBUTE";
    public static final String ORDER_BY_DIRECTION_PARAM_NAME = "ORDER_BY_DIRECTION";

    private List<Param> params = new ArrayList<Param>();

    public Params() {
        super();
    }

    /**
     * Appends the parameter; its position in the request is its position here.
     */
    public void addParam(Param param) {
        params.add(param);
    }

    /**
     * The parameters in insertion order. The list is live: rewriting a Param's value changes the
     * next request.
     */
    public List<Param> getParams() {
        return params;
    }

    /**
     * The first parameter with the given name, or null when none has it.
     */
    public Param getParam(String name) {
        if (name == null) {
            return null;
        }
        for (Param p : params) {
            if (name.equals(p.getName())) {
                return p;
            }
        }
        return null;
    }

    /**
     * Values are written as they are, without escaping, because callers pass values already
     * encoded. A null value is written as the text "null", like the app's hand-built payloads.
     */
    public String toXML() {
        StringBuilder sb = new StringBuilder("<params>");
        for (Param p : params) {
            sb.append("<param>").append(p.getValue()).append("</param>");
        }
        sb.append("</params>");
        return sb.toString();
    }
}
