package in.netcore.smartechfcm.d;

/**
 * The JSON keys of the request bodies the SDK sends, and the values and formats they use.
 */
public class PayloadKeys {
    // Formats to digits only, since the trigger time is sent as a number
    public static final String TRIGGER_TIME_FORMAT = "yyyyMMddHHmmss";

    public static final String APP_ID = "app_id";
    public static final String DEVICE_ID = "device_id";
    public static final String IDENTITY = "identity";
    public static final String ADVERTISING_ID = "advertising_id";
    public static final String PLATFORM = "platform";
    public static final String MANUFACTURER = "manufacturer";
    public static final String MODEL = "model";
    public static final String OS_VERSION = "os_version";
    public static final String APP_NAME = "app_name";
    public static final String APP_VERSION = "app_version";
    public static final String SDK_VERSION = "sdk_version";
    public static final String TRIGGER_TIME = "trigger_time";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String OLD_TOKEN = "old_token";
    public static final String SESSION_ID = "session_id";
    public static final String CLIENT_TIMESTAMP = "client_timestamp";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_KEY = "event_key";
    public static final String EVENT_PAYLOAD = "payload";
    public static final String PUSH_TOKEN = "push_token";
    public static final String PROFILE_DATA = "profile";
    public static final String CONTROL_GROUP_RESULT = "control_group";
    public static final String CONTROL_RULE_ID = "control_rule_id";
    public static final String CONTROL_RULE_DETAILS = "control_rule_details";
    public static final String MESSAGE_ID = "trid";
    public static final String ACTION_ID = "action_id";
    public static final String REPLY_MESSAGE = "reply_message";
    public static final String DELIVERED = "delivered";

    public static final String NOTIFICATION_EVENT = "event";
    public static final String NOTIFICATION_DELIVERED_EVENT = "delivered";
    public static final String NOTIFICATION_OPEN_EVENT = "open";
    public static final String NOTIFICATION_REPLY_EVENT = "reply";

    // Query parameters of an opened notification's deeplink, and the keys they are sent under
    public static final String ATTRIBUTION_CAMPAIGN_PARAM = "utm_campaign";
    public static final String ATTRIBUTION_SOURCE_PARAM = "utm_source";
    public static final String ATTRIBUTION_MEDIUM_PARAM = "utm_medium";
    public static final String ATTRIBUTION_CAMPAIGN = "campaign";
    public static final String ATTRIBUTION_SOURCE = "source";
    public static final String ATTRIBUTION_MEDIUM = "medium";
    // Not copied, so a deeplink parameter cannot replace the message id of the request
    public static final String IGNORED_ATTRIBUTION_PARAM = MESSAGE_ID;

    // Manifest meta-data that turns the advertising id fetch on ("1")
    public static final String ADVERTISING_ID_META_KEY = "SMT_USE_AD_ID";
}
