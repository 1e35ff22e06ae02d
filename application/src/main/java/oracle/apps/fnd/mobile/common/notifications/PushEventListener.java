package oracle.apps.fnd.mobile.common.notifications;

/**
 * Receives the push notifications of an application; an application that wants none
 * answers null from registerPushListener.
 */
public interface PushEventListener {
}
