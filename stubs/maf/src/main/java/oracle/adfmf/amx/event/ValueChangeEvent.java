/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.amx.event;

public class ValueChangeEvent {
    private final Object newValue;

    public ValueChangeEvent(Object newValue) {
        this.newValue = newValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
