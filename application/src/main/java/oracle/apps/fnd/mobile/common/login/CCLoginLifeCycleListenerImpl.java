package oracle.apps.fnd.mobile.common.login;

import oracle.adfmf.application.LifeCycleListener;
import oracle.apps.fnd.mobile.common.notifications.PushEventListener;
import oracle.apps.fnd.mobile.common.utils.AppLogger;

/**
 * Base application life-cycle listener of the EBS mobile applications. start() registers the
 * application's push listener, when it has one; the other callbacks are left to the application.
 */
public class CCLoginLifeCycleListenerImpl implements LifeCycleListener {
    public CCLoginLifeCycleListenerImpl() {
    }

    public void start() {
        PushEventListener pushEventListener = registerPushListener();
        AppLogger.logInfo(getClass(), "start",
                          pushEventListener == null ? "No push listener registered" : "Push listener registered");
    }

    public void stop() {
    }

    public void activate() {
    }

    public void deactivate() {
    }

    /**
     * @return the listener for push notifications, or null for none
     */
    public PushEventListener registerPushListener() {
        return null;
    }
}
