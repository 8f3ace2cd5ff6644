/*
 * Shared constant table of string keys, codes and prefixes, a few int codes, three enums that map
 * constant names to string codes, and two non-final statics that any code can reassign.
 */
package com.yx.guma.common;

public class Constants {

    public static final String BUNDEL = "bundel";
    public static final String CHANNEID_MSG = "1001";
    public static final String PLATFORM_MSG = "Android";
    public static final String BUGLY_ID = "BUGLY_APP_ID_PLACEHOLDER";
    //自动跳转
    public static final String AUTO_CHECK_AUTH_MSG = "auto_check_auth_msg";

    public static final String LAUNCH_ID = "10";

    public static final int PREFERINCES_TXT_ID = 10000;

    public static final String UMENG_DESCRIPTOR = "com.umeng.share";

    /**
     * Changing any of these key strings breaks lookups that match against the old text.
     */
    public static final String SP_key_shopid = "shopid";
    public static final String SP_key_recycleid = "recycleid";
    public static final String SP_key_user = "key_user";
    public static final String SP_key_account = "account";
    public static final String SP_User = "sp_user";
    public static final String SP_OldChangeNew = "sp_old2new";

    public static final String From_NewPhone = "from_newphone";
    public static final String From_Evaluate = "from_evaluate";

    public static final String CIPHERDATA = "cipherdata";
    public static final String CIPHERKEY = "cipherkey";

    public static final String SERVER_TIMESTAMP = "server_time_stamp";
    public static final String RIL_PRODUCT_CODE = "ril_product_code";
    public static final String RIL_SERIALNUMBER = "ril_serialnumber";
    public static final String SESSIONID = "sessionid";
    public static final String REAL_NAME = "real_name";
    public static final String LAUNCH = "launch";

    /**
     * Banner codes run from "2" to "5" as strings, so compare them with equals rather than ==.
     */
    public static final String BANNER_home_page = "2";
    public static final String BANNER_newphone_page = "3";
    public static final String BANNER_second_hand = "4";
    public static final String BANNER_old_phone = "5";

    /**
     * 通道ID
     */
    public static final String CHANNEID = "channelid";

    public static final String POST_BY_SELF = "post_by_self";
    public static final String POST_BY_SF = "post_by_sf";

    public static final String POST_METHOD = "post_method";
    /**
     * Not final, so any code may overwrite this value at runtime and later reads see the latest
     * assignment.
     */
    public static String contact_number="400-0000-000";

    public static final String COMPLAIN_PHONE_NUMBER="0000-00000000";

    /**
     * getValue returns the code from the constructor argument, independent of name() and
     * ordinal(); EXCHANGE.getValue() is "2" while its ordinal is 1.
     */
    public enum OrderType{
        // 1:领取回收  2:置换
        RECEIVE("1"),EXCHANGE("2");
        private final String value;
        private OrderType(String value){
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }
    /**
     * ZIZHU.getValue() returns "2"; the code travels with each constant, so reordering the
     * constants leaves getValue results unchanged.
     */
    public enum ReceiveType{
        // 1: 门店回收 2: 自主寄送
        MENDIAN("1"),ZIZHU("2");
        private final String value;
        private ReceiveType(String value){
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * Codes "1" to "3" follow declaration order here only because the constructor arguments were
     * written that way.
     */
    public enum ExchangeImageType{
        imageType1("1"),imageType2("2"),imageType3("3");
        private final String value;
        private ExchangeImageType(String value){
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }
    public static final String USER_ID = "userid";
    public static final String SOFTUDID = "softudid";
    public static final String MODEL = "model";
    public static final String VERSION = "version";


    public static final String IMEI_OR_MEID="imei_or_meid";
    public static final int GO_LOGIN_CODE=101;
    public static final String PLATFORM ="platform";
    public static final String LOGIN_ACOUNT="login_acount";

    /**
     * Page size is the string "10"; code needing arithmetic must parse it, and Integer.parseInt
     * gives 10.
     */
    public static final String PAGE_SIZE="10";

    public static final String CHARSET_UTF8 = "UTF-8";
    // 数据map
    public static final String EXCHANGEPRODUCT_PREFIX = "exchange_product_";// 换机品
    // 映射models
    public static final String MODEL_PREFIX = "model_";
    public static final String DATAONEMAP_PREFIX = "data_one_map_";
    // 手机价格
    public static final String MODELPRICE_PREFIX = "mobileprice_";
    // 关于人民币
    public static final String Money_symble = "¥";
    public static final String Coupon_type = "2";
    public static final String Coupon_type_0 = "0";
    public static final String Coupon_type_1 = "1";
    public static final String ORDER_ID = "orderid";
    /**
     * Starts with a slash and carries fromtype=app as a query parameter; getProblemMore below has
     * no leading slash, so each needs its own joining with a base address.
     */
    public static final String getFeedBackUrl ="/User/Login/Feedback?fromtype=app";
    /**
     * Mutable flag, true by default, which any code can switch off at runtime.
     */
    public static boolean isShowToastMessageByDebug=true;

    public static final String getProblemMore="Recycle/Help/Index";


    /**
     * These three values are lowercase key strings, and matching against them with equals is
     * case-sensitive.
     */
    public static final String CHECK_HAND_DISPLAYSCREEN ="displayscreen";
    public static final String CHECK_HAND_SCREENSURFACE="screensurface";
    public static final String PICT="pict";



}
