/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.java.beans;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProviderChangeSupport {
    private final List<ProviderChangeListener> listeners = new CopyOnWriteArrayList<>();

    public ProviderChangeSupport(Object source) {
    }

    public void addProviderChangeListener(ProviderChangeListener l) {
        if (l != null) listeners.add(l);
    }

    public void removeProviderChangeListener(ProviderChangeListener l) {
        listeners.remove(l);
    }

    public void fireProviderRefresh(String providerKey) {
        for (ProviderChangeListener l : listeners) l.providerRefresh(providerKey);
    }
}
