package in.netcore.smartechfcm.constants;

/**
 * The kinds of request the SDK sends.
 */
public enum NotificationEventType {
    REGISTER,
    LOGIN,
    PROFILE_PUSH,
    APP_EVENT_TRACK,
    UPDATE,
    NGN_APP_EVENT_TRACK,
    NOTIFICATION_DELIVERED,
    NOTIFICATION_OPEN,
    NOTIFICATION_REPLY
}
