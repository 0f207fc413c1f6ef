/*
 * Collects key strings for stored settings, plus a few shared values, in one class. Every field is
 * public, static and not final, so reassigning one changes it for every reader in the process.
 * logEnabled is read by LogWriter.writeLogFile on each call and gates all of its file writes.
 */
package com.dorlebex.hitfit.utils;

/**
 * 把用到的SP的key聚合在这里
 */
public class PrefKeys {
    /**
     * The string value is what identifies the stored entry, so renaming the field is harmless, but
     * changing the string loses values saved under the old one.
     */
    public static String startSelKey = "startSel";
    public static String endSelKey = "endSel";
    //区域设置key
    public static String settingArea = "SETTING_AREA";
    //上传区域留的位数
    public static String placeholderCode = "88888";
    //开启消息提醒
    public static String settingRemind = "SETTING_REMIND";
    //开启久坐提醒
    public static String settingLongSit = "SETTING_LONGSIT";
    /**
     * A different key from settingLongSit, so both values are stored independently.
     */
    public static String settingLongSitOpen = "SETTING_LONGSIT_OPEN";
    //开启离线提醒
    public static String settingDisconnect = "SETTING_DISCONNECT";

    //存储手环信息的key
    public static String deviceType = "DEVICE_TYPE";
    public static String deviceAddress = "DEVICE_ADDRESS";
    public static String deviceBattery = "DEVICE_BATTERY";
    public static String deviceVersion = "DEVICE_VERSION";
    //来电提醒key
    public static String callNotify = "M_CALL";
    //信息提醒key
    public static String smsNotify = "M_SMS";
    //facebook提醒key
    public static String facebook = "FACEBOOK";
    //qq提醒key
    public static String qq = "QQ";
    //微信提醒key
    public static String wechat = "WECHAT";
    //推特提醒key
    public static String twitter = "TWITTER";
    //whatsApp提醒key
    public static String whatsApp = "WHATAPP";
    //skype提醒key
    public static String skype = "SKYPE";
    //邮箱提醒key
    public static String gmail = "GMAIL";

    //天气数据key
    public static String weatherData = "WEATHER_DATA";
    /**
     * Distinct from pressureDataRequest below; each string names its own stored entry.
     */
    public static String pressureData = "PRESSURE_DATA";
    //气压数据
    public static String pressureDataRequest = "PRESSURE_DATA_ERQUIST";
    public static String weatherDataLocal = "WEATHER_DATA_LOCAL";
    //自定义运动目标key
    public static String diyGoal = "DIY_GOAL";
    //区域名称
    public static String lookupKey = "key";
    //登录验证key
    public static String tokenValue = "TOKEN_VALUE";
    //是否开启log记录
    public static boolean logEnabled = true;
    //头像上传key
    public static String headUrl = "HEAD_URL";
    //列表是否查询过
    public static String listSearch = "LIST_SEARCH";
    //首次登陆参数设置
    public static String firstUpdate = "FIRSTUPDATE";
    //温度设置key（摄氏度/华氏度）
    public static String settingTemperature = "SETTING_TEM";
    //authorization
    public static String authorization = "AUTHORIZATION";
    // 是否为第一次登录标记
    public static String firstAuthorization = "FIRST_AUTHORIZATION";
    //用户邮箱
    public static String userEmail = "USER_EMAIL";
    //产品名称
    public static String originalDeviceName = "ORIGINAL_DEVICE_NAME";
    //gps工具显示
    public static String gpsTool = "GPS_TOOL";

    /**
     * Key names only; each of the three reaches a different stored entry.
     */
    public static String postUrlNormal = "POST_URL_NORMAL";
    public static String postUrlTest = "POST_URL_TEST";
    public static String postUrlReport = "POST_URL_REPORT";
    // base URL of the weather city look-up
    public static String geoApiUrl = "GEO_API_URL";

    //新增的天气code
    public static String weatherCode = "WEATHER_CODE";
    //天气code版本
    public static String weatherCodeVersion = "WEATHER_CODE_VERSION";
    // 首次权限申请标识
    public static String permissionFirst = "PERMISSION_FIRST";
    //Tab文件存储说明
    public static String tabText = "TAB_TEXT";
    //导航距离
    public static String navigationAddress = "NAVIGATION_ADDRESS";
    //当前固件版本号
    public static String currentFirmwareVersion = "CURRENT_FIRMWARE_VERSION";
    //V+版本号
    public static int versionCode = 190220;
    //表盘信息
    public static String dialInfo = "DIAL_INFO";
    //设置显示的dataType
    public static String dataValue = "data_value";
    /**
     * Lower case here, unlike most keys above; string keys are case-sensitive, so the exact text
     * matters.
     */
    public static String dataValueFd = "data_value_fd";
    public static String dataType = "data_type";

    //SyncData的显示详细数据地址
    public static String resultTopData = "RESULT_TOP_DATA";
    /**
     * The result keys differ only in their middle word, so a typo there silently reads another
     * entry.
     */
    public static String resultMiddleData = "RESULT_MIDDLE_DATA";
    public static String resultBottomData = "RESULT_BOTTOM_DATA";
    public static String resultDailyData = "RESULT_DAILY_DATA";
    public static String resultEmptyData = "RESULT_EMPTY_DATA";
    //其他界面显示
    public static String totalData = "TOTAL_DATA";
    public static String intervalData = "INTERVAL_DATA";
    //运动上传类型
    public static String steps = "steps";
    /**
     * Lower-case keys in this group are compared by exact string, so renaming a value stops reads
     * of data saved under the old one.
     */
    public static String calories = "calories";
    public static String distance = "distance";
    public static String activeTime = "active_time";
    public static String sportType = "sport_type";
    public static String startTime = "start_time";
    public static String endTime = "end_time";
    //首次使用引导完成
    public static String guideSettingDone = "PARAM_GUIDE_SETTING_DONE";
    //进入app当天日期
    public static String firstDayOfApp = "FIRST_DAY_OF_THIS_APP";

    //睡眠显示界面
    public static String totalSleep = "TOTAL_SLEEP";
    /**
     * Each sleep figure has its own key, so code needs a separate read for each one.
     */
    public static String deepSleep = "DEEP_SLEEP";
    public static String lightSleep = "LIGHT_SLEEP";
    public static String awakeTimes = "AWAKE_TIMES";

    //落点坐标
    public static String xPoint = "X_POINT";
    /**
     * Paired with xPoint above; the two keys are stored separately, so a point needs both reads.
     */
    public static String yPoint = "Y_POINT";
}
