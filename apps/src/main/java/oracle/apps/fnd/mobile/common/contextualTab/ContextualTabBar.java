package oracle.apps.fnd.mobile.common.contextualTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tabs of a contextual tab bar.
 */
public class ContextualTabBar {

    public ContextualTabBar() {
        super();
    }

    /**
     * Returns a new list of count new, empty tabs, in tab order. A count of 0 or less gives an
     * empty list.
     */
    public List initTabs(int count) {
        List tabs = new ArrayList();
        for (int i = 0; i < count; i++) {
            tabs.add(new ContextualTab());
        }
        return tabs;
    }
}
