/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.feature;

/** A feature's life-cycle listener: the container calls activate when the feature comes to the front. */
public interface LifeCycleListener {
    void activate();

    void deactivate();
}
