/*
 * Central table of the app's remote endpoints. Two base addresses are read once, from the
 * guma.baseurl and guma.newbaseurl system properties, and each falls back to a built-in default.
 * Each endpoint constant is one of those bases with a path appended. Constants built from baseURL
 * form the older API group and those built from newBaseURL form the newer one, so moving one base
 * redirects only its own group. A further set holds bare page paths with no host, which must be
 * joined to a host before loading, plus two full fixed addresses. The exception report path ends
 * in an open oid= parameter that the caller completes.
 */
package com.yx.guma.api.remote;

import java.io.Serializable;

/**
 * Carries only static fields, so an instance has no state of its own. Serializing one writes no
 * URL values, and all reads go through the class itself.
 */
public class URLs implements Serializable {

    /**
     * Base of the older endpoint group, read from the guma.baseurl system property when the class
     * initializes. The value must end with a slash because each path is appended by plain
     * concatenation: a base of host/ plus spu/model/getlist gives host/spu/model/getlist, while a
     * base without the slash would fuse host and spu. The property must be set before the class is
     * first used, since the constants below copy the value then. The field is public and not
     * final, but assigning it later changes none of the constants already built from it.
     */
    public static String baseURL = System.getProperty("guma.baseurl", "https://mobile.app.example/");

    /**
     * Base of the newer endpoint group, read from guma.newbaseurl under the same rules. It needs a
     * trailing slash and is read once at class initialization, and reassigning this field later
     * leaves every derived constant unchanged.
     */
    public static String newBaseURL = System.getProperty("guma.newbaseurl", "https://webapi.app.example/");


    /**
     * Built on newBaseURL although it sits among the older constants, while GET_BRAND_LIST below
     * uses baseURL, so the two brand-list constants go to different bases. Because the bases are
     * not final, none of these concatenations is a compile-time constant. Other classes therefore
     * read the value computed at runtime from the properties, not a copy fixed at build time.
     */
    public final static String getBrandList = newBaseURL + "product/getbrandlist";

    /**
     * 品牌-》型号信息
     */
    public final static String GET_MODEL_INFO = baseURL + "spu/model/getlist";

    /**
     * 获取品牌列表接口
     */
    public final static String GET_BRAND_LIST = baseURL + "spu/page/getlist";

    /**
     * 型号-》爆点 接口
     */
    public final static String GET_CHECK_DETAILS = baseURL + "spu/prop/get";
    /**
     * banner url
     */
    public final static String GET_BANNER_URL = baseURL + "common/getadlist";
    /**
     * 物品下的所有手机的规格
     */
    public final static String GET_MANUALOPTION_LIST = baseURL + "manualoption/getlist";

    /**
     * Like every constant before the new-interface divider except getBrandList and
     * GET_ORDER_LIST2, this one resolves against baseURL. Everything after the divider up to the
     * bare page paths uses newBaseURL, and the last five constants return to baseURL.
     */
    public final static String VERIFY_MODEL = baseURL + "hardcode/verify";

    /**
     * 验证是否是门店的条码
     */
    public final static String VERIFY_STORECODE = baseURL + "store/checkstorecode";
    /**
     * 获取报价
     */
    public final static String GET_MODEL_PRICE = baseURL + "spu/quoted/get";
    /**
     * 获取旧订单列表
     */
    public final static String GET_ORDER_LIST2 = newBaseURL + "order/getorderlist";
    /**
     * 旧订单详情
     */
    public final static String GET_ORDER_DETAIL = baseURL + "order/getdetail";
    /**
     * 创建门店检测单
     */
    public final static String CREATE_MENDIAN_ORDER = baseURL + "store/createstoreorder";
    /**
     * 检查新版本
     */
    public final static String VERSION_CHECKNEW = baseURL + "util/version/checknew";
    /**
     * 服务条款
     */
    public final static String USER_AGREEMENT = baseURL + "help/deal/1001.html";

    //================新接口===============
    /**
     * 登录
     */
    public final static String LOGIN = newBaseURL + "login/userlogin";
    /**
     * 发送验证码（通用）
     */
    public final static String SEND_SMS = newBaseURL + "login/sendsms";
    /**
     * 获取省
     */
    public final static String GET_REGION = newBaseURL + "user/address/provincecitylist";
    /**
     * 添加收货地址
     */
    public final static String ADD_USER_ADDRESS = newBaseURL + "user/address/add";
    /**
     * 修改用户默认地址
     */
    public final static String MODIFY_USER_ADDRESS = newBaseURL + "user/address/update";
    /**
     * 获取用户默认的地址
     */
    public final static String GET_USER_DEFAULT_ADDRESS = newBaseURL + "user/address/getdefaultaddress";
    /**
     * 获取服务器时间戳
     */
    public final static String GET_SERVER_TIME = newBaseURL + "public/time/get";
    /**
     * 添加到回收车
     */
    public final static String add_recycle_car = newBaseURL + "recyclecar/add";
    /**
     * 获取回收车列表
     */
    public final static String get_recycle_car_list = newBaseURL + "recyclecar/getlist";
    /**
     * 获取可用的优惠卷列表（旧机）
     */
    public final static String get_useable_coupon = newBaseURL + "user/wallet/getnousecoupon";
    /**
     * 更新回收车选择优惠卷(单个)
     */
    public final static String UPDATE_RECYCLECAR_COUPON = newBaseURL + "recyclecar/update";
    /**
     * 创建旧机回收订单
     */
    public final static String createOrder = newBaseURL + "order/createorder";
    /**
     * 判断是否可以使用邀请码或优惠码
     */
    public final static String checkInvitation = newBaseURL + "public/checkinvitation";
    /**
     * banner广告
     */
    public final static String bannerUrl = newBaseURL + "public/getgumaadlist";
    /**
     * 获取二手商品列表
     */
    public final static String getSecondGoodList = newBaseURL + "usedgood/getlist";
    /**
     * 获取新品商品列表
     */
    public final static String getNewProduceList = newBaseURL + "newproduct/getlist";
    /**
     * 获取二手商品详情
     */
    public final static String getSecondDetail = newBaseURL + "usedgood/getdetail";
    /**
     * 获取购物车列表
     */
    public final static String getShopCarList = newBaseURL + "shopcar/getlist";
    /**
     * 添加货物到购物车中
     */
    public final static String add2ShopCar = newBaseURL + "shopcar/add";
    /**
     * 获取活动产品配置
     */
    public final static String getExpires = newBaseURL + "newproduct/getproductexpires";
    /**
     *获取全新商品列表数据
     */
    public final static String get_newProduceList = newBaseURL + "newproduct/getlist";
    /**
     * 新品详情
     */
    public final static String newProcuceDetail = newBaseURL + "newproduct/getdetail";
    /**
     * 获取用户个人中心信息
     */
    public final static String GET_USER_INFO = newBaseURL + "usercenter/getuserinfo";
    /**
     * 获取检测报告详情
     */
    public final static String GET_RECYCLE_ORDER_DETAIL = newBaseURL + "order/recycleorderdetail";
    /**
     * 取消回收订单
     */
    public final static String CANCEL_RECYCLE_ORDER = newBaseURL + "order/cancelorder";
    /**
     * 请求新品订单的详情
     */
    public final static String GET_NEW_ORDER_DETAIL = newBaseURL + "neworder/getdetail";
    /**
     * 取消新品订单
     */
    public final static String CANCEL_NEW_ORDER = newBaseURL + "neworder/cancelorder";
    /**
     * 确认收货
     */
    public final static String CONFIRM_RECEIPT = newBaseURL + "neworder/confirmreceipt";
    /**
     * 购物车中删除
     */
    public final static String delete_shop_car = newBaseURL + "shopcar/delete";
    /**
     * 支付宝支付获取签名
     */
    public final static String ali_pay = newBaseURL + "alipay/getalipay";

    /**
     * 获取当前可用积分
     */
    public final static String get_able_integral = newBaseURL + "user/balance/getintegral";
    /**
     * 购物车切换优惠方式（优惠券或积分）
     */
    public final static String update_shop_car_coupon = newBaseURL + "shopcar/update";
    /**
     * 创建全新订单
     */
    public final static String createNewOrder = newBaseURL + "neworder/createorder";
    /**
     * 在点击结算的时候，检测手机的可用的优惠券
     */
    public final static String confirmOrder = newBaseURL + "shopcar/getyhlist";

    /**
     * 预估价页面获取优惠卷
     */
    public final static String get_card_coupon = newBaseURL + "user/wallet/getmycoupon";

    /**
     * 获取天天返积分列表
     */
    public final static String get_integral_detail_list = newBaseURL + "user/balance/getintegrallist";
    /**
     * 获取貌似新机的详细的流程
     */
    public final static String getNewProductProcess = newBaseURL + "neworder/getorderstatusprocess";
    /**
     * 申请退货
     */
    public final static String RETURN_GOODS = newBaseURL+"refund/add";
    /**
     * 取消退货申请
     */
    public final static String cancel_return_goods = newBaseURL + "refund/cancel";
    /**
     * 退款
     */
    public final static String REFUND_MONEY = newBaseURL + "refund/userrefund";

    /**旧机订单流程信息(旧的处理逻辑)
     */
    public final static String getOldProductProcess = newBaseURL + "order/orderstatusprocess";
    /**旧机订单流程信息(新的处理逻辑)
     */
    public final static String getOldProductNewProcess = newBaseURL+"order/neworderstatusprocess";

    /**
     * 获取旧机快递信息
     */
    public final static String getLogisticsList = newBaseURL+"public/getdeliverylist";
    /**
     * 提交快递信息
     */
    public final static String commitLogistic = newBaseURL+"refund/adddelivery";
    /**
     * arlipay回调
     */
    public final static String APLIPAY_RETURN_NOTIFY = newBaseURL + "alipay/return/notify";
    /**
     * 转换积分和钱的比例
     */
    public final static String GET_INTEGRAL_BY_PRICE = newBaseURL + "public/conversionintegral";

    /**
     * 在结算页，暂存优惠卷
     */
    public final static String updateCheck = newBaseURL + "order/updatecheck";
    /**
     * 合作商家品牌列表
     */
    public final static String GET_GUMA_PARTNER = newBaseURL + "public/getgumapartnerlist";
    /**
     * 获取购买数量
     */
    public final static String getNum = newBaseURL + "product/getsum";
    /**
     * 删除旧机回收车的订单
     */
    public final static String DEL_RECYCLE_CAR = newBaseURL + "recyclecar/delete";
    /**
     * 扫码获取机器信息
     */
    public final static String checkPriceLogin = newBaseURL + "public/checkpricelogin";
    /**
     * 获取h5地址
     */
    public final static String GET_HTML5_URL = newBaseURL + "public/gethtmlurl";
    /**
     * 获取询价机型列表
     */
    public final static String GET_QUOTESTAT = newBaseURL + "product/getquotestat";
    /**
     * 获取旧机回收车的列表数据
     */
    public final static String getOldPhoneData = newBaseURL + "recyclecar/getlistbycoupon";
    /**
     * 以旧换新提交订单前的确认
     */
    public final static String goPayReceive = newBaseURL + "oldtoneworder/createorder";
    /**
     * 以旧换新提交订单
     */
    public final static String deductOrder = newBaseURL + "oldtoneworder/deductionorder";
    /**
     * 清空当前的旧机回收车
     */
    public final static String clearRecycleCar = newBaseURL + "recyclecar/clear";
    /**
     * 获取以旧换新的订单列表
     */
    public final static String getOld2NewOrderList = newBaseURL + "oldtoneworder/gettelecomlist";
    /**
     * 获取以旧换新订单的详情
     */
    public final static String getOld2NewOrderDetail = newBaseURL + "oldtoneworder/getdetail";
    /**取消以旧换新的订单
     */
    public final static String cancelOld2newOrder = newBaseURL + "oldtoneworder/cancelorder";
    /**
     * 验证是否是用户的前期首单，验证成功后直接请求新机首单的接口
     */
    public final static String getFundinfo = newBaseURL + "neworder/getfundinfo";
    /**
     * 获取常见问题
     */
    public final static String get5questionList = newBaseURL + "news/gettop5questionlist";
    /**
     * 获取申请寄件和售后申请的快递信息
     */
    public final static String getDeliverList = newBaseURL + "public/getdeliverylist";
    /**
     * 回收售后提交快递信息
     */
    public final static String commitExpress = newBaseURL + "order/recycleexpress";


    /**
     * 关于我们
     */
    public final static String ABOUT_GOOMA = "Home/AboutGuma?fromtype=app";
    /**
     * 设备检测ck
     */
    public final static String GET_DEVICE_CK = "https://img.app.example/app/device_ck_sz.txt";
    /**
     * 钱包
     */
    public final static String whatWhallet = "Recycle/Home/GmWallet?fromtype=app";

    /**
     * 旧机回收商品详情
     */
    public final static String BRAND_SELECTED_EVALUATE = "Recycle/Home/Product";
    /**
     * 品牌精选  查看更多
     */
    public final static String BRAND_SELECTED_EVALUATE_MORE = "Recycle/Home/Brand?fromtype=app";
    /**
     * 在线客服-IM
     */
    public final static String url_online_service = "https://www.app.example/Recycle/Home/KefuIM";

    /**
     * 旧机检测全屏底屏检测
     */
    public static final String getScreenPhontos = "Home/ScreenDisblock";


    /**
     * 新品详情
     */
    public final static String NEW_PRODUCT_DETAIL = "New/Home/Detail";
    /**
     * 新品以旧换新
     */
    public final static String OLD_TO_NEW_URL = "Recycle/Store/Index";
    /**
     * 最新活动
     */
    public final static String New_activity_Url = "Home/N_Activity?fromtype=app";
    /**
     * 优品详情的url
     */
    public final static String YOUPING_PRODUCT_DETAIL = "UseGood/Home/Detail";
    /**
     * 异常上报url
     */
    public static final String getExceptionReport = "NewOrder/Home/ExceptionReport?oid=";


    /**
     * 旧版订单接口（baseURL，返回 {result,msg,totalcount,errCode,datainfo}）
     */
    public final static String GET_ORDER_LIST = baseURL + "order/getlist";
    /**
     * Together with the list, appraise, create and exchange-product constants around it, this
     * follows guma.baseurl. These move as one group if that property changes, while
     * GET_ORDER_LIST2 on the newer base does not.
     */
    public final static String GET_ORDER_UPDATE = baseURL + "order/update";
    /**
     * Shares the order/ prefix with GET_ORDER_LIST and GET_ORDER_DETAIL, so all of them resolve
     * under the same folder of baseURL.
     */
    public final static String GET_ORDER_APPRAISE = baseURL + "order/appraise";
    /**
     * Distinct from createOrder, which resolves order/createorder against newBaseURL. The two
     * names differ only in case, yet they point to different bases and paths.
     */
    public final static String CREATE_ORDER = baseURL + "order/create";
    /**
     * The only exchangeproduct path in the table, and it too depends on guma.baseurl being set
     * before the class loads.
     */
    public final static String GET_EXCHANGEPRODUCT_LIST = baseURL + "exchangeproduct/getlist";
}
