/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.amx.event;

public class ValueChangeEvent {
    private final Object oldValue;
    private final Object newValue;

    public ValueChangeEvent(Object oldValue, Object newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
