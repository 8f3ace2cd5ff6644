/*
 * Central list of server endpoint addresses, each built once at class initialization by appending
 * a fixed path to baseURL. Because baseURL comes from a system property, the derived constants are
 * not compile-time constants and are computed at runtime. The property must be set before URLs is
 * first used; later changes have no effect. Two helpers build barcode and QR code image addresses
 * with query parameters.
 */
package com.xs.gumaapp.common;

import java.io.Serializable;

/**
 * 接口地址。主机取自系统属性 guma.xsurl（测试与本地服务用），默认为服务主机。
 */
public class URLs implements Serializable {
	/**
	 * The class holds only static members, so a serialized instance carries no state.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Read once when the class initializes; the guma.xsurl property, if set, replaces the default
	 * host. The value must end with a slash, because every path below is appended directly: a base
	 * "h" without the slash plus "user/login" would give "huser/login".
	 */
	public static final String baseURL = System.getProperty("guma.xsurl", "https://app.example/");

	/** 检测新版本 */
	public static final String VERSION_CHECKNEW = baseURL + "version/checknew";
	/** 启动画面图片 */
	public static final String FLASH_UP = baseURL + "util/flashup";
	/** 关于我们（网页） */
	public static final String ABOUT_GOOMA = baseURL + "h5/about";
	/** 回收流程（网页） */
	public static final String HELP_DEAL = baseURL + "h5/helpdeal";
	/** 软件服务协议（网页） */
	public static final String SOFTWARE_SERVICE_AGREEMENT = baseURL + "h5/agreement";
	/** 手持身份证拍照说明（网页） */
	public static final String TAKE_PHONE = baseURL + "h5/takephone";
	/** 账号密码登录 */
	public static final String USER_LOGIN_REGULAR = baseURL + "user/login";
	/** 验证码快速登录 */
	public static final String USER_LOGIN_FAST = baseURL + "user/fastlogin";
	/** 发送短信验证码 */
	public static final String USER_SEND_SMSCODE = baseURL + "user/sendsmscode";
	/** 校验验证码 */
	public static final String USER_CHECKCODE = baseURL + "user/checkcode";
	/** 注册 */
	public static final String USER_REGISTER = baseURL + "user/register";
	/** 重置登录密码 */
	public static final String USER_MODIFY_RESETLOGINPASSWORD = baseURL + "user/resetloginpassword";
	/** 重置交易密码 */
	public static final String USER_MODIFY_RESETDEALPASSWORD = baseURL + "user/resetdealpassword";
	/** 修改昵称 */
	public static final String USER_MODIFY_NICK = baseURL + "user/modifynick";
	/** 修改头像 */
	public static final String USER_MODIFY_PICT = baseURL + "user/modifypict";
	/** 更换绑定手机 */
	public static final String USER_MODIFY_MOBILE = baseURL + "user/modifymobile";
	/** 修改登录密码 */
	public static final String USER_MODIFY_LOGINPASSWORD = baseURL + "user/modifyloginpassword";
	/** 修改交易密码 */
	public static final String USER_MODIFY_DEALPASSWORD = baseURL + "user/modifydealpassword";
	/** 用户信息（余额、认证状态） */
	public static final String USER_INFO_GET = baseURL + "user/getuserinfo";
	/** 实名认证信息 */
	public static final String USER_INFO_GETINFO = baseURL + "user/getcertification";
	/** 提交实名认证 */
	public static final String USER_INFO_SUBMIT = baseURL + "user/submitcertification";
	/** 意见反馈 */
	public static final String USER_UTIL_FEEDBACK = baseURL + "util/feedback";
	/** 地址列表 */
	public static final String USER_ADDRESS_LIST = baseURL + "address/list";
	/** 默认地址 */
	public static final String USER_DEFAULT_ADDRESS = baseURL + "address/default";
	/** 新建地址 */
	public static final String USER_ADDRESS_CREATE = baseURL + "address/create";
	/** 修改（删除）地址 */
	public static final String USER_ADDRESS_UPDATE = baseURL + "address/update";
	/** 订单列表 */
	public static final String GET_ORDERLIST = baseURL + "order/list";
	/** 订单详情 */
	public static final String GET_ORDERINFO = baseURL + "order/info";
	/** 创建订单 */
	public static final String GET_ORDERCREATE = baseURL + "order/create";
	/** 更新（取消、评价）订单 */
	public static final String GET_ORDERUPDATE = baseURL + "order/update";
	/** 品牌列表 */
	public static final String GET_BRANDLIST = baseURL + "phone/brandlist";
	/** 搜索型号 */
	public static final String GET_SEARCH_PHONELIST = baseURL + "phone/searchlist";
	/** 手动检测选项 */
	public static final String GET_MANUALOPTION = baseURL + "phone/manualoption";
	/** 评估价格 */
	public static final String GET_EVALUATEPRICE = baseURL + "phone/evaluateprice";
	/** 本机型号信息 */
	public static final String GET_PHONEINFO = baseURL + "phone/phoneinfo";
	/** 校验本机信息 */
	public static final String VERIFY_PHONEINFO = baseURL + "phone/verifyphoneinfo";
	/** CPU换算型号 */
	public static final String CPU_PHONECHANGE = baseURL + "phone/cpuchange";
	/** 致青春列表 */
	public static final String GET_RANKLIST = baseURL + "rank/list";
	/** 可提现余额 */
	public static final String USER_WITHDRAW_BLANCE_INFO = baseURL + "withdraw/balanceinfo";
	/** 提现申请 */
	public static final String CREATE_WITHDRAW_APPLY = baseURL + "withdraw/createapply";
	/** 提现记录 */
	public static final String USER_WITHDRAW_APPLY_LIST = baseURL + "withdraw/applylist";
	/** 操作提现申请 */
	public static final String OPERATE_WITHDRAW_APPLY = baseURL + "withdraw/operateapply";
	/** 添加提现账户 */
	public static final String ADD_WITHDRAW_ACCOUNT = baseURL + "withdraw/addaccount";
	/** 操作提现账户 */
	public static final String OPERATE_WITHDRAW_ACCOUNT = baseURL + "withdraw/operateaccount";
	/** 提现账户列表 */
	public static final String USER_WITHDRAW_ACCOUNT_LIST = baseURL + "withdraw/accountlist";

	/** 条形码图片地址 */
	public static String barcodeUrl(String code, int width, int height) {
		// The code is concatenated as is, without URL encoding, so callers must pass text that is
		// already valid in a query string. For example, code "A1" with width 300 and height 80
		// gives baseURL followed by "util/barcode?code=A1&w=300&h=80".
		return baseURL + "util/barcode?code=" + code + "&w=" + width + "&h=" + height;
	}

	/** 二维码图片地址 */
	public static String qrcodeUrl(String code, int width, int height) {
		// Same layout as barcodeUrl with the util/qrcode path; code "X" at 200 by 200 gives
		// baseURL followed by "util/qrcode?code=X&w=200&h=200".
		return baseURL + "util/qrcode?code=" + code + "&w=" + width + "&h=" + height;
	}
}
