/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.amx.event;

public class ActionEvent {
    public ActionEvent() {
    }
}
