/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.application;

/** The application's life-cycle listener, named in the application descriptor. */
public interface LifeCycleListener {
    void start();

    void stop();

    void activate();

    void deactivate();
}
