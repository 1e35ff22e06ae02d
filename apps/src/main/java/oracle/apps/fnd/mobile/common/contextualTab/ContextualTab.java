package oracle.apps.fnd.mobile.common.contextualTab;

/**
 * One tab of a contextual tab bar: id, icons for the selected and unselected state, label, the
 * header shown while the tab is selected, and a count shown as a bubble on the tab.
 */
public class ContextualTab {
    private String tabId;
    private String tabSelectedIcon;
    private String tabUnselectedIcon;
    private String tabLabel;
    private String tabHeader;
    private int bubbleCountValue;

    public ContextualTab() {
        super();
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabSelectedIcon(String tabSelectedIcon) {
        this.tabSelectedIcon = tabSelectedIcon;
    }

    public String getTabSelectedIcon() {
        return tabSelectedIcon;
    }

    public void setTabUnselectedIcon(String tabUnselectedIcon) {
        this.tabUnselectedIcon = tabUnselectedIcon;
    }

    public String getTabUnselectedIcon() {
        return tabUnselectedIcon;
    }

    public void setTabLabel(String tabLabel) {
        this.tabLabel = tabLabel;
    }

    public String getTabLabel() {
        return tabLabel;
    }

    /**
     * Stored as given; callers build headers such as "job/n label".
     */
    public void setTabHeader(String tabHeader) {
        this.tabHeader = tabHeader;
    }

    public String getTabHeader() {
        return tabHeader;
    }

    /**
     * 0 shows no bubble.
     */
    public void setBubbleCountValue(int bubbleCountValue) {
        this.bubbleCountValue = bubbleCountValue;
    }

    public int getBubbleCountValue() {
        return bubbleCountValue;
    }
}
