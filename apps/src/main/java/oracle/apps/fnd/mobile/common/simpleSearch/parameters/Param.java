package oracle.apps.fnd.mobile.common.simpleSearch.parameters;

/**
 * One request parameter. The server reads parameters by position; a name only lets the list
 * find and rewrite a parameter (range start, range size, sort) in place.
 */
public class Param {
    private String name;
    private String value;

    /**
     * An unnamed parameter. The value may be null.
     */
    public Param(String value) {
        this(null, value);
    }

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Null for an unnamed parameter.
     */
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
