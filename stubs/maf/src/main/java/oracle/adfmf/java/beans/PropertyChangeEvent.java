/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.java.beans;

/** What a property-change listener is handed; the app reads none of its members. */
public class PropertyChangeEvent {
}
