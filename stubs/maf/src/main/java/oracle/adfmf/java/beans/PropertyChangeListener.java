/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.java.beans;

public interface PropertyChangeListener {
    void propertyChange(PropertyChangeEvent evt);
}
