/*
 * Collects key names as public string constants with no logic; each value is the literal key text,
 * which is matched case by case.
 */
package app.push;

/**
 * 推送sdk接口调用键值对的key
 */
public class PushKeys {
    /**
     * Values mix camelCase such as messageID and eventId with snake_case such as statistics_extra,
     * so a lookup must use the constant rather than retyped text.
     */
    public static final String KEY_TYPE = "type";//类型
    public static final String KEY_PARAMS = "params";//参数
    public static final String KEY_DESCRIPTION = "description";//描述
    public static final String KEY_MESSAGE = "message";//消息
    public static final String KEY_MESSAGE_ID = "messageID";//消息id
    public static final String KEY_TASK_ID = "taskID";//任务id
    public static final String KEY_CODE = "code";//状态码
    public static final String KEY_TITLE = "title";//消息标题
    public static final String KEY_APP_PACKAGE = "appPackage";//应用包名
    public static final String KEY_CONTENT = "content";//消息内容
    public static final String KEY_GLOBAL_ID = "globalID";//全局消息id
    public static final String KEY_NOTIFY_ID = "notifyID";//通知id
    public static final String KEY_EVENT_ID = "eventId";//事件id
    public static final String KEY_STATISTICS_EXTRA = "statistics_extra";
    public static final String KEY_BALANCE_TIME = "balanceTime";
    public static final String KEY_DATA_EXTRA = "data_extra";
    public static final String KEY_TIME_RANGES = "timeRanges";
    public static final String KEY_RULE = "rule";
    /**
     * The text is distinctBycontent with a lowercase c; a key typed as distinctByContent would be
     * a different string.
     */
    public static final String KEY_DISTINCT_BY_CONTENT = "distinctBycontent";
    public static final String KEY_FORCED_DELIVERY = "forcedDelivery";
    public static final String KEY_START_DATE = "startDate";//开始日期
    public static final String KEY_APP_ID = "appID";//应用id
    public static final String KEY_END_DATE = "endDate";//结束日期
    public static final String KEY_MSG_COMMAND = "msg_command";
    public static final String KEY_MINI_PROGRAM_PKG = "miniProgramPkg";
    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_COMMAND = "command";//命令
    public static final String KEY_APP_SECRET = "appSecret";
    public static final String KEY_SDK_VERSION = "sdkVersion";//sdk版本
    /**
     * registerID ends in upper-case ID like messageID and taskID, while eventId does not.
     */
    public static final String KEY_REGISTER_ID = "registerID";
}
