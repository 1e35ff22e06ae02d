package oracle.apps.fnd.mobile.common.simpleSearch;

/**
 * A row of a simple-search list. The key identifies the row across pages of the list.
 */
public interface ParentRow {

    /**
     * Returns the row's server primary key as text, or "" when the row has no key.
     */
    public String getEBSPrimaryKey();
}
