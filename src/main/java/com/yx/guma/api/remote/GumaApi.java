/*
 * Builds and posts requests to the remote server, and turns its JSON replies into ResponseData
 * objects holding typed beans. getRemoteData passes the caller's parameters through
 * RSAOperateUtil.handleNeedSendMap and posts the result with AsyncHttpUtil, so the caller's
 * handler receives the reply. The dispose… and get…Detail methods take raw response bytes and
 * parse them. All but disposeAppUpdateInfo first call disposeCommonResponseData, which copies
 * result, msg, totalcount and errCode and shows a toast when result is not ResponseSuccess; many
 * then parse datainfo only on success. The query-string helpers at the top are independent of that
 * request path.
 */
package com.yx.guma.api.remote;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yx.guma.bean.AllModelInfo;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.bean.CheckItemInfo;
import com.yx.guma.bean.ExchangeOrder;
import com.yx.guma.bean.ExchangeProduct;
import com.yx.guma.bean.ExchangeProductComment;
import com.yx.guma.bean.ExchangeProductImages;
import com.yx.guma.bean.ExchangeProductParam;
import com.yx.guma.bean.Express;
import com.yx.guma.bean.Manualoption;
import com.yx.guma.bean.ManualoptionItem;
import com.yx.guma.bean.Mendian;
import com.yx.guma.bean.MendianPromotion;
import com.yx.guma.bean.MobileBrand;
import com.yx.guma.bean.MyOrder;
import com.yx.guma.bean.User;
import com.yx.guma.common.ResponseData;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.aesa.RSAOperateUtil;
import com.yx.guma.tools.appupdate.VersionModel;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.AsyncHttpUtil;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so no state carries between calls; each parser starts
 * from a fresh ResponseData and fresh beans and returns them to the caller.
 */
public class GumaApi {

	/**
	 * 获取URL链接里面的参数
	 *
	 * @param param
	 *            参数字符串
	 * @return map 参数
	 */
	public static Map<String, Object> getUrlParams(String param) {
		// The map starts with capacity 0 and grows as pairs are added; an input with no
		// well-formed pair returns it empty rather than null.
		Map<String, Object> map = new HashMap<String, Object>(0);
		// Splitting on & gives one piece per pair, for example "a=1&b=2&c" gives "a=1", "b=2" and
		// "c".
		String[] params = param.split("&");
		for (int i = 0; i < params.length; i++) {
			String[] p = params[i].split("=");
			// Only pieces with exactly one = are kept: "a=1" becomes a→1, while "c" (one part) and
			// "d=x=y" (three parts) are dropped silently. A later duplicate key overwrites the
			// earlier value, and values are stored without URL decoding.
			if (p.length == 2) {
				map.put(p[0], p[1]);
			}
		}
		return map;
	}

	/**
	 * 从map中获取拼接好的参数列表
	 * 
	 * @param map
	 * @return
	 */
	public static String getUrlParamsByMap(Map<String, String> map) {
		// A null map yields an empty string, so callers can append the result without a null
		// check.
		if (map == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Only values are URL-encoded as UTF-8; keys are appended raw. For example key
				// name with value "a b" appends "name=a+b&". If encoding throws, the catch below
				// ends the loop and the pairs appended so far are kept.
				sb.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
				sb.append("&");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String s = sb.toString();
		// Each pair was followed by &, so the last one is trimmed: "a=1&b=2&" becomes "a=1&b=2".
		// An empty map produces "", which fails endsWith, so substringBeforeLast is never reached
		// without a separator present.
		if (s.endsWith("&")) {
			s = substringBeforeLast(s, "&");
		}

		return s;
	}

	/**
	 * 截取最后一个分隔字符串之前的部分
	 * 
	 * @param str
	 *            原字符串
	 * @param separator
	 *            分隔字符串
	 * @return
	 */
	public static String substringBeforeLast(String str, String separator) {
		// Returns everything before the last occurrence of separator, for example "x&y&" with "&"
		// gives "x&y". Callers must pass a str that contains separator: lastIndexOf returns -1
		// otherwise and substring(0, -1) throws StringIndexOutOfBoundsException.
		int pos = str.lastIndexOf(separator);
		return str.substring(0, pos);

	}

	/**
	 * 获取远程服务器的数据
	 * 
	 * @param globalContext
	 * @param url
	 *            请求地址
	 * @param requestMap
	 *            请求的参数
	 * @param handler
	 *            http回调
	 */
	public static void getRemoteData(AppContext globalContext, String url, TreeMap<String, String> requestMap,
			AsyncHttpResponseHandler handler) {
		// 创建工具类对象
		RSAOperateUtil rsaOperateUtil = RSAOperateUtil.getInstance();
		// This empty map is replaced at once by the map returned from handleNeedSendMap, so its
		// only role is to give paramsMap a non-null starting value.
		TreeMap<String, String> paramsMap = new TreeMap<String, String>();

		try {
			// The map that gets posted is whatever handleNeedSendMap returns for requestMap, not
			// requestMap itself, so the server receives that returned map's contents.
			paramsMap = rsaOperateUtil.handleNeedSendMap(globalContext, requestMap);
			// 获取设置完参数列表的 RequestParams
			RequestParams params = new RequestParams(paramsMap);
			// The reply goes to the handler passed in; this method returns nothing of its own, and
			// the caller learns the outcome only through the handler's callbacks.
			AsyncHttpUtil.post(url, params, handler);
		} catch (Exception e) {
			// If preparing or posting throws, the handler gets it as a failure with code 0, so
			// the screen closes its progress dialog and reports the error as for any failed request.
			handler.sendFailureMessage(0, null, null, e);
		}
	}

	/**
	 * 处理公共的返回值
	 * 
	 * @param globalContext
	 * @param obj
	 * @throws JSONException
	 */
	private static <T> ResponseData<T> disposeCommonResponseData(AppContext globalContext, JSONObject obj)
			throws JSONException {

		// The generic type only fixes the datainfo type for the caller; this method never sets
		// datainfo, so every caller assigns it after this returns.
		ResponseData<T> res = new ResponseData<T>();

		// errCode is optional and read with getInt, so a numeric 12 is stored as the text "12";
		// when the key is absent, errCode is left unset.
		if (obj.has("errCode")) {
			res.setErrCode(String.valueOf(obj.getInt("errCode")));
		}

		// result, msg and totalcount are required: if any is missing, getString throws
		// JSONException out to the caller, whose catch then runs with the caller's own fresh
		// ResponseData still in place.
		String result = obj.getString("result");
		String msg = obj.getString("msg");
		String totalcount = obj.getString("totalcount");

		res.setResult(result);
		res.setMsg(msg);
		res.setTotalcount(totalcount);

		// 请求失败时提示，未登陆或者登陆失效单独提示
		if (!result.equals("ResponseSuccess")) {

			// SessionErr gets a fixed message instead of the server's msg; every other non-success
			// result shows msg as sent. The returned object still carries the result, so callers
			// can test it after the toast.
			if (result.equals("SessionErr")) {
				ToastUtil.showToastMessage(globalContext, "未登录或登录失效");
			} else {
				ToastUtil.showToastMessage(globalContext, msg);
			}

		}

		return res;
	}

	/**
	 * 处理所有机型的返回值
	 * 
	 * @param globalContext
	 * @param bytes
	 */
	public static ResponseData<List<BasicPhoneInfo>> disposeModelInfo(AppContext globalContext, byte[] bytes) {

		// Unlike most parsers below, this one neither checks result nor tests datainfo for
		// emptiness before parsing it as an array, so the array parse runs on every reply.
		ResponseData<List<BasicPhoneInfo>> responseData = new ResponseData<List<BasicPhoneInfo>>();

		try {
			// JSon处理
			JSONObject obj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, obj);

			// json数据处理 JSONObject解析datainfo信息
			String datainfo = obj.getString("datainfo");

			// datainfo is read as text and then parsed into an array through
			// JSONUtils.getJSONArray, and its length is taken once for the loop.
			JSONArray array = JSONUtils.getJSONArray(datainfo);
			int arrayLength = array.length();

			// 遍历jsonArray存放在list中
			List<BasicPhoneInfo> phoneInfoList = new ArrayList<BasicPhoneInfo>();
			for (int k = 0; k < arrayLength; k++) {

				JSONObject object = array.getJSONObject(k);
				// modelid 机型id brandid 品牌id modelimg 机型图片链接 modelname 机型名称 brandname 品牌名称
				AllModelInfo allModelInfo = new AllModelInfo();
				// All five model fields are required; a missing key throws JSONException, which
				// ends the whole parse and not just this entry.
				allModelInfo.setModelid(object.getString("modelid"));
				allModelInfo.setBrandid(object.getString("brandid"));
				allModelInfo.setModelname(object.getString("modelname"));
				allModelInfo.setBrandname(object.getString("brandname"));
				allModelInfo.setModelimg(object.getString("modelimg"));
				BasicPhoneInfo basicPhoneInfo = new BasicPhoneInfo();
				basicPhoneInfo.setAllModelInfo(allModelInfo);

				// 存放propid属性的ids
				JSONArray jsonArray = object.getJSONArray("propids");
				List<String> idList = new ArrayList<String>();

				// 判断是否有propids数据
				if (jsonArray.length() == 0) {
					basicPhoneInfo.setPropids(idList);

				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						String proId = jsonArray.getString(i);
						idList.add(proId);
					}
					basicPhoneInfo.setPropids(idList);
				}
				phoneInfoList.add(basicPhoneInfo);
			}

			// datainfo is assigned only after every entry has parsed, so a JSONException anywhere
			// in the loop returns a response whose datainfo was never assigned here.
			responseData.setDatainfo(phoneInfoList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseData;
	}

	/**
	 * 处理品牌列表（brandid、brandlogo）
	 */
	public static ResponseData<List<MobileBrand>> disposeBrandList(AppContext globalContext, byte[] bytes) {
		// Like disposeModelInfo, this skips the result and emptiness checks and parses datainfo as
		// an array straight away.
		ResponseData<List<MobileBrand>> responseData = new ResponseData<List<MobileBrand>>();
		try {
			JSONObject obj = JSONUtils.getJsonObject(bytes);
			responseData = disposeCommonResponseData(globalContext, obj);
			JSONArray array = JSONUtils.getJSONArray(obj.getString("datainfo"));
			List<MobileBrand> brandList = new ArrayList<MobileBrand>();
			for (int k = 0; k < array.length(); k++) {
				JSONObject object = array.getJSONObject(k);
				MobileBrand mobileBrand = new MobileBrand();
				mobileBrand.setBrandid(object.getString("brandid"));
				// brandid is required, but brandlogo is read with optString, so a brand without a
				// logo key gets "" instead of failing the parse.
				mobileBrand.setBrandlogo(object.optString("brandlogo"));
				brandList.add(mobileBrand);
			}
			// The list is attached only after the loop completes; a JSONException leaves datainfo
			// unassigned by this method.
			responseData.setDatainfo(brandList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseData;
	}

	/**
	 * 处理新品兑换产品列表
	 * 
	 * @param globalContext
	 * @param bytes
	 */
	public static ResponseData<List<MobileBrand>> disposeNewProductInfo(AppContext globalContext, byte[] bytes) {

		ResponseData<List<MobileBrand>> responseData = new ResponseData<List<MobileBrand>>();
		List<MobileBrand> listData = new ArrayList<MobileBrand>();
		try {

			// JSon处理
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			// The empty list is attached before result is checked, so every early return below
			// hands the caller an empty list rather than leaving datainfo unassigned.
			responseData.setDatainfo(listData);
			if (responseData.getResult().equals("ResponseSuccess")) {
				// json数据处理 JSONObject解析datainfo信息
				String datainfo = responseObj.getString("datainfo");
				// datainfo is first read as text only to test for emptiness; an empty value
				// returns the empty list, and otherwise it is read again as an array.
				if (datainfo != null && !datainfo.equals("")) {
					JSONArray jsonArray = responseObj.getJSONArray("datainfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mobileBrandObject = jsonArray.getJSONObject(i);
						// Every product needs productid, productname, brandid, modelid, price,
						// parameters, productimages and buytimes; one missing key throws and stops
						// the loop.
						String productid = mobileBrandObject.getString("productid");
						String productname = mobileBrandObject.getString("productname");
						String brandid = mobileBrandObject.getString("brandid");
						String modelid = mobileBrandObject.getString("modelid");
						String price = mobileBrandObject.getString("price");
						String parameters = mobileBrandObject.getString("parameters");
						// The parameters text is flattened for display: braces and quotes are
						// removed, commas become spaces and colons become full-width colons, so
						// {"color":"red","rom":"64G"} becomes color：red rom：64G.
						parameters = parameters.replace("{", "");
						parameters = parameters.replace("}", "");
						parameters = parameters.replace(",", " ");
						parameters = parameters.replace("\"", "");
						parameters = parameters.replace(":", "：");
						String productimages = mobileBrandObject.getString("productimages");
						productimages.replace("{", "");
						parameters.replace("}", "");
						parameters.replace(",", " ");
						parameters.replace("\"", "");
						String buytimes = mobileBrandObject.getString("buytimes");
						// Only the fields set below go into the MobileBrand; each entry is
						// appended in server order.
						MobileBrand mobileBrand = new MobileBrand();
						mobileBrand.setProductid(productid);
						mobileBrand.setProductname(productname);
						mobileBrand.setBrandid(brandid);
						mobileBrand.setModelid(modelid);
						mobileBrand.setPrice(price);
						mobileBrand.setParameters(parameters);
						mobileBrand.setBuytimes(buytimes);
						listData.add(mobileBrand);
					}
				} else {
					return responseData;
				}
			} else {
				return responseData;
			}

		} catch (JSONException e) {
			// A JSONException is reported through AppExceptionHelper with code 0; execution then
			// reaches the lines below, so the caller gets whatever entries were added before the
			// failure.
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(listData);
		return responseData;
	}

	/**
	 * 处理手机检测项目选项及分类
	 * 
	 * @param globalContext
	 * @param bytes
	 */
	public static ResponseData<List<Manualoption>> disposeManualoption(AppContext globalContext, byte[] bytes) {

		ResponseData<List<Manualoption>> responseData = new ResponseData<List<Manualoption>>();
		List<Manualoption> listData = new ArrayList<Manualoption>();
		try {

			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			responseData = disposeCommonResponseData(globalContext, responseObj);// 公共的返回值处理
			responseData.setDatainfo(listData);
			// The empty if body means parsing continues only when result is ResponseSuccess; any
			// other result returns the empty list attached above.
			if (responseData.getResult().equals("ResponseSuccess")) {
			} else {
				return responseData;
			}
			String datainfo = responseObj.getString("datainfo");// json数据处理
																// JSONObject解析datainfo信息
			if (datainfo != null && !datainfo.equals("")) {
			} else {
				return responseData;
			}

			// datainfo is read a second time, now as a JSONArray, because the text read above
			// served only for the emptiness test.
			JSONArray jsonArray = responseObj.getJSONArray("datainfo");// 将JSONObject返回的信息强转成JSONArray
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dataInfoObject = (JSONObject) jsonArray.get(i);
				// disname, checkname, multsel and needtest are all required and are kept as
				// strings exactly as the server sends them.
				String disname = dataInfoObject.getString("disname");
				String checkname = dataInfoObject.getString("checkname");
				String multsel = dataInfoObject.getString("multsel");
				String needtest = dataInfoObject.getString("needtest");
				Manualoption info = new Manualoption();
				info.setDisname(disname);
				info.setCheckname(checkname);
				info.setMultsel(multsel);
				info.setNeedtest(needtest);
				List<ManualoptionItem> valuelist = new ArrayList<ManualoptionItem>();
				// 获取dataInfoObject所属的value组信息。
				JSONArray valueArray = dataInfoObject.getJSONArray("value");
				for (int j = 0; j < valueArray.length(); j++) {
					ManualoptionItem infoItem = new ManualoptionItem();
					// 处理valueArray中的具体数据。
					JSONObject valueArrayObject = (JSONObject) valueArray.get(j);
					String vdisname = valueArrayObject.getString("vdisname");
					String vlevelname = valueArrayObject.getString("vlevelname");
					infoItem.setVdisname(vdisname);
					infoItem.setVlevelname(vlevelname);
					valuelist.add(infoItem);
				}
				info.setManualoptionItemList(valuelist);
				listData.add(info);
			}

		} catch (JSONException e) {
			// On a JSONException the error goes to AppExceptionHelper with code 0, and the options
			// parsed before the failure are still returned.
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(listData);
		return responseData;
	}

	/**
	 * 处理我的订单列表
	 * 
	 * @param globalContext
	 * @param bytes
	 */
	public static ResponseData<List<MyOrder>> disposeOrderList(AppContext globalContext, byte[] bytes) {

		ResponseData<List<MyOrder>> responseData = new ResponseData<List<MyOrder>>();
		List<MyOrder> listData = new ArrayList<MyOrder>();

		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			// Attaching the empty list first means both early returns below give the caller an
			// empty, non-null list.
			responseData.setDatainfo(listData);
			if (responseData.getResult().equals("ResponseSuccess")) {
				// json数据处理 JSONObject解析datainfo信息
				String datainfo = responseObj.getString("datainfo");
				if (datainfo != null && !datainfo.equals("")) {
					JSONArray jsonArray = responseObj.getJSONArray("datainfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject myOrderObject = jsonArray.getJSONObject(i);
						MyOrder myOrder = new MyOrder();
						// Each order needs all eight fields below plus param; a missing one throws
						// JSONException and stops the loop.
						myOrder.setOrderid(myOrderObject.getString("orderid"));
						myOrder.setCheckid(myOrderObject.getString("checkid"));
						myOrder.setIsrating(myOrderObject.getString("israting"));
						myOrder.setName(myOrderObject.getString("name"));
						myOrder.setPict(myOrderObject.getString("pict"));
						myOrder.setState(myOrderObject.getString("state"));
						myOrder.setPrice(myOrderObject.getString("price"));
						myOrder.setCreatetime(myOrderObject.getString("createtime"));
						String param = myOrderObject.getString("param");
						// param gets the same flattening as product parameters: {"color":"red"}
						// becomes color：red, and several pairs end up separated by spaces.
						param = param.replace("{", "");
						param = param.replace("}", "");
						param = param.replace(",", " ");
						param = param.replace("\"", "");
						param = param.replace(":", "：");
						myOrder.setParam(param);
						listData.add(myOrder);
					}
				} else {
					return responseData;
				}
			} else {
				return responseData;
			}

		} catch (JSONException e) {
			// Orders parsed before a JSONException stay in listData and are returned after the
			// error is reported.
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(listData);
		return responseData;
	}

	/**
	 * 处理我的新品兑换订单列表
	 * 
	 * @param globalContext
	 * @param bytes
	 */
	public static ResponseData<List<MyOrder>> disposeNewOrderList(AppContext globalContext, byte[] bytes) {

		ResponseData<List<MyOrder>> responseData = new ResponseData<List<MyOrder>>();
		List<MyOrder> listData = new ArrayList<MyOrder>();

		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			// As in the other list parsers, the empty list is attached before the result and
			// datainfo checks so that early returns carry it.
			responseData.setDatainfo(listData);
			if (responseData.getResult().equals("ResponseSuccess")) {
				// json数据处理 JSONObject解析datainfo信息
				String datainfo = responseObj.getString("datainfo");
				if (datainfo != null && !datainfo.equals("")) {
					JSONArray jsonArray = responseObj.getJSONArray("datainfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject myOrderObject = jsonArray.getJSONObject(i);
						String orderid = myOrderObject.getString("orderid");
						String modelname = myOrderObject.getString("modelname");
						String payprice = myOrderObject.getString("payprice");
						String price = myOrderObject.getString("price");
						String status = myOrderObject.getString("status");
						String createtime = myOrderObject.getString("createtime");
						String parameters = myOrderObject.getString("parameters");
						String productimages = myOrderObject.getString("productimages");
						String modelpict = myOrderObject.getString("modelpict");
						// The server's name field is stored as remodelname, and reprice is stored
						// beside price and payprice; all eleven keys read here are required.
						String remodelname = myOrderObject.getString("name");
						String reprice = myOrderObject.getString("reprice");
						ExchangeOrder exchangeOrder = new ExchangeOrder();
						exchangeOrder.setOrderid(orderid);
						exchangeOrder.setModelname(modelname);
						exchangeOrder.setPayprice(payprice);
						exchangeOrder.setPrice(price);
						exchangeOrder.setStatus(status);
						exchangeOrder.setCreatetime(createtime);
						exchangeOrder.setModelpict(modelpict);
						exchangeOrder.setRemodelname(remodelname);
						exchangeOrder.setReprice(reprice);
						// parameters and productimages arrive as strings holding JSON arrays, so
						// each is parsed again through JSONUtils.getJSONArray.
						JSONArray parametersArray = JSONUtils.getJSONArray(parameters);
						JSONArray productimagesArray = JSONUtils.getJSONArray(productimages);

						List<ExchangeProductParam> exchangeProductParamList = new ArrayList<ExchangeProductParam>();
						// Each parameter element must have key and value, which become paramname
						// and paramvalue in server order.
						for (int j = 0; j < parametersArray.length(); j++) {
							ExchangeProductParam exchangeProductParam = new ExchangeProductParam();
							JSONObject parametersObj = parametersArray.getJSONObject(j);
							String key = parametersObj.getString("key");
							String value = parametersObj.getString("value");
							exchangeProductParam.setParamname(key);
							exchangeProductParam.setParamvalue(value);
							exchangeProductParamList.add(exchangeProductParam);
						}

						List<ExchangeProductImages> exchangeProductImagePagerList = new ArrayList<ExchangeProductImages>();
						List<ExchangeProductImages> exchangeProductImageTuwenList = new ArrayList<ExchangeProductImages>();
						// Images are sorted by imagetype: "1" sets productpic, so a later type-1
						// image replaces an earlier one; "2" goes to the pager list and "3" to the
						// tuwen list; any other type is skipped. For [a:1, b:2, c:3, d:1] the
						// result is productpic d, pager [b], tuwen [c].
						for (int k = 0; k < productimagesArray.length(); k++) {
							JSONObject productimagesObj = productimagesArray.getJSONObject(k);
							String imagename = productimagesObj.getString("imagename");
							String imagetype = productimagesObj.getString("imagetype");
							if (imagetype.equals("1")) {
								exchangeOrder.setProductpic(imagename);
							} else if (imagetype.equals("2")) {
								ExchangeProductImages exchangeProductImages = new ExchangeProductImages();
								exchangeProductImages.setImagename(imagename);
								exchangeProductImages.setImagetype(imagetype);
								exchangeProductImagePagerList.add(exchangeProductImages);

							} else if (imagetype.equals("3")) {
								ExchangeProductImages exchangeProductImages = new ExchangeProductImages();
								exchangeProductImages.setImagename(imagename);
								exchangeProductImages.setImagetype(imagetype);
								exchangeProductImageTuwenList.add(exchangeProductImages);
							}
						}
						exchangeOrder.setProductpagerimages(exchangeProductImagePagerList);
						exchangeOrder.setProducttuwenimages(exchangeProductImageTuwenList);
						exchangeOrder.setParameters(exchangeProductParamList);
						// The ExchangeOrder is wrapped in a MyOrder, and orderid is copied onto
						// the wrapper as well.
						MyOrder myOrder = new MyOrder();
						myOrder.setExchangeOrder(exchangeOrder);
						myOrder.setOrderid(myOrderObject.getString("orderid"));
						listData.add(myOrder);
					}
				} else {
					return responseData;
				}
			} else {
				return responseData;
			}
		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(listData);
		return responseData;
	}

	/**
	 * 处理订单详情
	 * 
	 * @param globalContext
	 * @param bytes
	 */
	public static ResponseData<MyOrder> disposeOrderDaetail(AppContext globalContext, byte[] bytes) {

		ResponseData<MyOrder> responseData = new ResponseData<MyOrder>();
		MyOrder myOrder = new MyOrder();
		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			// The empty MyOrder is attached first, so early returns give the caller a non-null but
			// unfilled order.
			responseData.setDatainfo(myOrder);
			if (responseData.getResult().equals("ResponseSuccess")) {
				// json数据处理 JSONObject解析datainfo信息
				String datainfo = responseObj.getString("datainfo");
				if (datainfo != null && !datainfo.equals("")) {

				} else {
					return responseData;
				}

				// Here datainfo holds one object, not an array, and is parsed from its text.
				JSONObject myOrderObject = JSONUtils.getJsonObject(datainfo);

				String orderType = myOrderObject.getString("ordertype");
				// All of these keys are required, including remarks and account fields; a missing
				// one throws and leaves myOrder partly filled, and it is still returned after the
				// error is reported.
				myOrder.setOrderid(myOrderObject.getString("orderid"));
				myOrder.setCheckid(myOrderObject.getString("checkid"));
				myOrder.setIsrating(myOrderObject.getString("israting"));
				myOrder.setName(myOrderObject.getString("name"));
				myOrder.setPict(myOrderObject.getString("pict"));
				myOrder.setState(myOrderObject.getString("state"));
				myOrder.setPrice(myOrderObject.getString("price"));
				myOrder.setCreatetime(myOrderObject.getString("createtime"));
				myOrder.setMethod(myOrderObject.getString("method"));
				myOrder.setContacts(myOrderObject.getString("contacts"));// 联系人
				myOrder.setContactmobile(myOrderObject.getString("contactmobile"));// 联系电话
				myOrder.setProvincialarea(myOrderObject.getString("provincialarea"));// 省市区
				myOrder.setFulladdress(myOrderObject.getString("fulladdress"));// 详细地址
				myOrder.setRemark(myOrderObject.getString("remark"));// 备注
				myOrder.setCancelremark(myOrderObject.getString("cancelremark"));
				myOrder.setCloseremark(myOrderObject.getString("closeremark"));
				myOrder.setAccount(myOrderObject.getString("account"));
				myOrder.setAccounttype(myOrderObject.getString("accounttype"));
				myOrder.setOrdertype(orderType);

				String param = myOrderObject.getString("param");
				// Unlike the list parsers, commas are kept here so the text can be split into
				// pairs; an empty param skips this block and leaves the param map untouched.
				if ((param != null) && !param.equals("")) {
					param = param.replace("{", "");
					param = param.replace("}", "");
					param = param.replace("\"", "");
					param = param.replace(":", "：");
					// Each comma-separated piece is split on the full-width colon made above:
					// "color：red" puts color→red into the map returned by getParamMap, and a piece
					// with no colon, such as "x", puts x→"".
					String[] phoneItem = param.split("\\,");
					for (int i = 0; i < phoneItem.length; i++) {
						String[] itemDetails = phoneItem[i].split("\\：");
						String key = itemDetails[0];
						String value = itemDetails.length > 1 ? itemDetails[1] : "";
						myOrder.getParamMap().put(key, value);
					}
					// The stored param text still contains commas, unlike the space-separated text
					// that disposeOrderList stores.
					myOrder.setParam(param);
				}
				// 兑订单信息
				if ("2".equals(orderType)) {
					JSONObject exchangeorderObject = myOrderObject.getJSONObject("exchangeorder");
					String orderid = exchangeorderObject.getString("orderid");
					String status = exchangeorderObject.getString("status");

					ExchangeOrder exchangeOrder = new ExchangeOrder();
					exchangeOrder.setOrderid(orderid);
					exchangeOrder.setStatus(status);
					myOrder.setExchangeOrder(exchangeOrder);
				}
			} else {
				return responseData;
			}

		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(myOrder);
		return responseData;
	}

	/**
	 * 我的新品兑换详情
	 * 
	 * @param globalContext
	 * @param bytes
	 * @return
	 */
	public static ResponseData<MyOrder> disposeNewOrderDaetail(AppContext globalContext, byte[] bytes) {

		ResponseData<MyOrder> responseData = new ResponseData<MyOrder>();
		MyOrder myOrder = new MyOrder();

		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			responseData.setDatainfo(myOrder);
			// A non-success result returns at once with the empty MyOrder attached above.
			if (!responseData.getResult().equals("ResponseSuccess")) {
				return responseData;
			}

			// json数据处理 JSONObject解析datainfo信息
			String datainfo = responseObj.getString("datainfo");
			if (datainfo != null && !datainfo.equals("")) {

			} else {
				responseData.setDatainfo(myOrder);
				return responseData;
			}

			JSONObject myOrderObject = JSONUtils.getJsonObject(datainfo);
			// exchangeorder is required and holds the product fields, while the contact fields are
			// read from the outer object further down.
			JSONObject exchangeorderObject = myOrderObject.getJSONObject("exchangeorder");
			String orderid = exchangeorderObject.getString("orderid");
			String modelname = exchangeorderObject.getString("modelname");
			String payprice = exchangeorderObject.getString("payprice");
			String price = exchangeorderObject.getString("price");
			String status = exchangeorderObject.getString("status");
			String productid = exchangeorderObject.getString("productid");
			String createtime = exchangeorderObject.getString("createtime");
			String payprot = exchangeorderObject.getString("payprot");
			String memo = exchangeorderObject.getString("memo");
			// closeMemo is looked up with this exact mixed-case key, unlike the lowercase keys
			// around it.
			String closeMemo = exchangeorderObject.getString("closeMemo");
			String parameters = exchangeorderObject.getString("parameters");
			String productimages = exchangeorderObject.getString("productimages");
			String hasevaluation = exchangeorderObject.getString("hasevaluation");
			String comment = exchangeorderObject.getString("comment");
			String modelpict = exchangeorderObject.getString("modelpict");
			String mailno = exchangeorderObject.getString("mailno");

			ExchangeOrder exchangeOrder = new ExchangeOrder();
			exchangeOrder.setOrderid(orderid);
			exchangeOrder.setModelname(modelname);
			exchangeOrder.setPayprot(payprot);
			exchangeOrder.setProductid(productid);
			exchangeOrder.setMemo(memo);
			exchangeOrder.setPayprice(payprice);
			exchangeOrder.setPrice(price);
			exchangeOrder.setStatus(status);
			exchangeOrder.setCreatetime(createtime);
			exchangeOrder.setCloseMemo(closeMemo);
			exchangeOrder.setHasevaluation(hasevaluation);
			exchangeOrder.setModelpict(modelpict);
			exchangeOrder.setMailno(mailno);

			JSONArray parametersArray = JSONUtils.getJSONArray(parameters);
			JSONArray productimagesArray = JSONUtils.getJSONArray(productimages);

			// comment is parsed only when its text is non-empty, so an empty comment leaves
			// setComment uncalled; each comment element needs content.
			if (comment.length() > 0) {
				JSONArray commentArray = JSONUtils.getJSONArray(comment);

				List<ExchangeProductComment> exchangeProductCommentList = new ArrayList<ExchangeProductComment>();
				for (int h = 0; h < commentArray.length(); h++) {
					ExchangeProductComment exchangeProductComment = new ExchangeProductComment();
					JSONObject productCommentObj = commentArray.getJSONObject(h);
					String content = productCommentObj.getString("content");
					exchangeProductComment.setContent(content);
					exchangeProductCommentList.add(exchangeProductComment);
				}
				exchangeOrder.setComment(exchangeProductCommentList);
			}

			List<ExchangeProductParam> exchangeProductParamList = new ArrayList<ExchangeProductParam>();
			// Parameters and images are split as in disposeNewOrderList: imagetype "1" sets
			// productpic, "2" goes to the pager list, "3" to the tuwen list, and other types are
			// skipped.
			for (int j = 0; j < parametersArray.length(); j++) {
				ExchangeProductParam exchangeProductParam = new ExchangeProductParam();
				JSONObject parametersObj = parametersArray.getJSONObject(j);
				String key = parametersObj.getString("key");
				String value = parametersObj.getString("value");
				exchangeProductParam.setParamname(key);
				exchangeProductParam.setParamvalue(value);
				exchangeProductParamList.add(exchangeProductParam);
			}

			List<ExchangeProductImages> exchangeProductImagePagerList = new ArrayList<ExchangeProductImages>();
			List<ExchangeProductImages> exchangeProductImageTuwenList = new ArrayList<ExchangeProductImages>();
			for (int k = 0; k < productimagesArray.length(); k++) {
				JSONObject productimagesObj = productimagesArray.getJSONObject(k);
				String imagename = productimagesObj.getString("imagename");
				String imagetype = productimagesObj.getString("imagetype");
				if (imagetype.equals("1")) {
					exchangeOrder.setProductpic(imagename);
				} else if (imagetype.equals("2")) {
					ExchangeProductImages exchangeProductImages = new ExchangeProductImages();
					exchangeProductImages.setImagename(imagename);
					exchangeProductImages.setImagetype(imagetype);
					exchangeProductImagePagerList.add(exchangeProductImages);

				} else if (imagetype.equals("3")) {
					ExchangeProductImages exchangeProductImages = new ExchangeProductImages();
					exchangeProductImages.setImagename(imagename);
					exchangeProductImages.setImagetype(imagetype);
					exchangeProductImageTuwenList.add(exchangeProductImages);
				}
			}
			exchangeOrder.setProductpagerimages(exchangeProductImagePagerList);
			exchangeOrder.setProducttuwenimages(exchangeProductImageTuwenList);
			exchangeOrder.setParameters(exchangeProductParamList);

			// The outer object supplies orderid, contacts, address, state, name and price; these
			// are read only after the exchange order parsed, so a failure earlier leaves them
			// unset.
			myOrder.setExchangeOrder(exchangeOrder);
			myOrder.setOrderid(myOrderObject.getString("orderid"));
			myOrder.setContacts(myOrderObject.getString("contacts"));
			myOrder.setContactmobile(myOrderObject.getString("contactmobile"));
			myOrder.setProvincialarea(myOrderObject.getString("provincialarea"));
			myOrder.setState(myOrderObject.getString("state"));
			myOrder.setFulladdress(myOrderObject.getString("fulladdress"));
			myOrder.setName(myOrderObject.getString("name"));
			myOrder.setPrice(myOrderObject.getString("price"));

		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		// datainfo is set again after the catch, so a partly filled MyOrder is returned even when
		// parsing stopped on a JSONException.
		responseData.setDatainfo(myOrder);
		return responseData;
	}

	/**
	 * 处理兑换产品列表
	 * 
	 * @param globalContext
	 * @param bytes
	 * @return
	 */
	public static ResponseData<List<ExchangeProduct>> disposeExchangeProductList(AppContext globalContext,
			byte[] bytes) {

		ResponseData<List<ExchangeProduct>> responseData = new ResponseData<List<ExchangeProduct>>();
		List<ExchangeProduct> exchangeProductList = new ArrayList<ExchangeProduct>();

		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			responseData.setDatainfo(exchangeProductList);
			// Any result other than ResponseSuccess returns the empty list attached above.
			if (!responseData.getResult().equals("ResponseSuccess")) {
				return responseData;
			}

			// json数据处理 JSONObject解析datainfo信息
			String datainfo = responseObj.getString("datainfo");
			if (datainfo != null && !datainfo.equals("")) {
			} else {
				return responseData;
			}

			// Each array element is built by handleExchangeProduct, the same builder the detail
			// parser uses, so list and detail objects carry the same fields apart from status.
			JSONArray datainfoArray = JSONUtils.getJSONArray(datainfo);
			for (int i = 0; i < datainfoArray.length(); i++) {

				ExchangeProduct exchangeProduct = null;

				JSONObject exchangeProductObj = datainfoArray.getJSONObject(i);
				// A JSONException from one product ends the loop; products already added are
				// returned after the error is reported.
				exchangeProduct = handleExchangeProduct(exchangeProductObj);
				exchangeProductList.add(exchangeProduct);
			}
		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(exchangeProductList);
		return responseData;
	}

	/**
	 * 处理兑换产品详情
	 * 
	 * @param globalContext
	 * @param bytes
	 * @return
	 */
	public static ResponseData<ExchangeProduct> disposeExchangeProductDetail(AppContext globalContext, byte[] bytes) {

		ResponseData<ExchangeProduct> responseData = new ResponseData<ExchangeProduct>();
		ExchangeProduct exchangeProduct = new ExchangeProduct();
		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			// The empty ExchangeProduct is attached first so early returns carry a non-null
			// object.
			responseData.setDatainfo(exchangeProduct);
			if (!responseData.getResult().equals("ResponseSuccess")) {
				return responseData;
			}

			// json数据处理 JSONObject解析datainfo信息
			String datainfo = responseObj.getString("datainfo");
			if (datainfo != null && !datainfo.equals("")) {
			} else {
				return responseData;
			}

			JSONObject exchangeProductObj = JSONUtils.getJsonObject(datainfo);
			// handleExchangeProduct returns a new object, which replaces the empty one; the
			// assignment after the catch then attaches it.
			exchangeProduct = handleExchangeProduct(exchangeProductObj);
			// status is read only here, so products from disposeExchangeProductList never have it
			// set.
			String status = exchangeProductObj.getString("status");
			exchangeProduct.setStatus(status);
		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(exchangeProduct);
		return responseData;
	}

	/**
	 * Builds one ExchangeProduct from a JSON object: nine keys are required, parameters and
	 * productimages are JSON arrays stored as strings, and a missing key throws JSONException out
	 * to the calling parser, whose catch handles it.
	 */
	private static ExchangeProduct handleExchangeProduct(JSONObject exchangeProductObj) throws JSONException {
		ExchangeProduct exchangeProduct;
		String productid = exchangeProductObj.getString("productid");
		String productname = exchangeProductObj.getString("productname");
		String brandid = exchangeProductObj.getString("brandid");
		String modelid = exchangeProductObj.getString("modelid");
		String price = exchangeProductObj.getString("price");
		String buytimes = exchangeProductObj.getString("buytimes");
		String parameters = exchangeProductObj.getString("parameters");
		String productimages = exchangeProductObj.getString("productimages");
		String modelpict = exchangeProductObj.getString("modelpict");
		exchangeProduct = new ExchangeProduct();
		exchangeProduct.setProductid(productid);
		exchangeProduct.setProductname(productname);
		exchangeProduct.setBrandid(brandid);
		exchangeProduct.setModelid(modelid);
		exchangeProduct.setPrice(price);
		exchangeProduct.setBuytimes(buytimes);
		exchangeProduct.setModelpict(modelpict);

		// Both strings are parsed before either loop runs, so a bad images string fails the call
		// even when the parameters are valid.
		JSONArray parametersArray = JSONUtils.getJSONArray(parameters);
		JSONArray productimagesArray = JSONUtils.getJSONArray(productimages);

		List<ExchangeProductParam> exchangeProductParamList = new ArrayList<ExchangeProductParam>();
		for (int j = 0; j < parametersArray.length(); j++) {
			ExchangeProductParam exchangeProductParam = new ExchangeProductParam();
			JSONObject parametersObj = parametersArray.getJSONObject(j);
			String key = parametersObj.getString("key");
			String value = parametersObj.getString("value");
			exchangeProductParam.setParamname(key);
			exchangeProductParam.setParamvalue(value);
			exchangeProductParamList.add(exchangeProductParam);
		}
		exchangeProduct.setParameters(exchangeProductParamList);

		List<ExchangeProductImages> exchangeProductImagePagerList = new ArrayList<ExchangeProductImages>();
		List<ExchangeProductImages> exchangeProductImageTuwenList = new ArrayList<ExchangeProductImages>();
		for (int k = 0; k < productimagesArray.length(); k++) {
			JSONObject productimagesObj = productimagesArray.getJSONObject(k);
			String imagename = productimagesObj.getString("imagename");
			String imagetype = productimagesObj.getString("imagetype");
			// Same image split as the order parsers: type "1" sets productpic, with the last one
			// winning; "2" joins the pager list; "3" joins the tuwen list; any other type is
			// dropped.
			if (imagetype.equals("1")) {
				exchangeProduct.setProductpic(imagename);
			} else if (imagetype.equals("2")) {
				ExchangeProductImages exchangeProductImages = new ExchangeProductImages();
				exchangeProductImages.setImagename(imagename);
				exchangeProductImages.setImagetype(imagetype);
				exchangeProductImagePagerList.add(exchangeProductImages);

			} else if (imagetype.equals("3")) {
				ExchangeProductImages exchangeProductImages = new ExchangeProductImages();
				exchangeProductImages.setImagename(imagename);
				exchangeProductImages.setImagetype(imagetype);
				exchangeProductImageTuwenList.add(exchangeProductImages);
			}
		}
		exchangeProduct.setProductpagerimages(exchangeProductImagePagerList);
		exchangeProduct.setProducttuwenimages(exchangeProductImageTuwenList);
		return exchangeProduct;
	}

	/**
	 * 处理兑换产品评论列表
	 * 
	 * @param globalContext
	 * @param bytes
	 * @return
	 */
	public static ResponseData<List<ExchangeProductComment>> disposeDxchangeproductComment(AppContext globalContext,
			byte[] bytes) {

		ResponseData<List<ExchangeProductComment>> responseData = new ResponseData<List<ExchangeProductComment>>();
		List<ExchangeProductComment> commentList = new ArrayList<ExchangeProductComment>();
		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			responseData.setDatainfo(commentList);
			// A non-success result returns the empty comment list attached above.
			if (!responseData.getResult().equals("ResponseSuccess")) {
				return responseData;
			}

			// json数据处理 JSONObject解析datainfo信息
			String datainfo = responseObj.getString("datainfo");
			// An empty datainfo returns the empty list; otherwise the text is parsed into an
			// array.
			if (datainfo != null && !"".equals(datainfo)) {
			} else {
				return responseData;
			}

			JSONArray datainfoArray = JSONUtils.getJSONArray(datainfo);
			for (int i = 0; i < datainfoArray.length(); i++) {
				JSONObject phoneCommentObj = datainfoArray.getJSONObject(i);
				// Each comment needs commentid, mobile, content and createtime, and comments keep
				// server order.
				String commentid = phoneCommentObj.getString("commentid");
				String mobile = phoneCommentObj.getString("mobile");
				String content = phoneCommentObj.getString("content");
				String createtime = phoneCommentObj.getString("createtime");
				ExchangeProductComment phoneComment = new ExchangeProductComment();
				phoneComment.setCommentid(commentid);
				phoneComment.setMobile(mobile);
				phoneComment.setContent(content);
				phoneComment.setCreatetime(createtime);
				commentList.add(phoneComment);
			}
		} catch (JSONException e) {
			// Comments parsed before a JSONException are still returned after the error is
			// reported.
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(commentList);
		return responseData;
	}

	/**
	 * 快递流程
	 * 
	 * @param globalContext
	 * @param bytes
	 * @return
	 */
	public static ResponseData<List<Express>> disposeExpressList(AppContext globalContext, byte[] bytes) {

		ResponseData<List<Express>> responseData = new ResponseData<List<Express>>();
		List<Express> listData = new ArrayList<Express>();
		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			// The empty list is attached before the checks so every early return carries it.
			responseData.setDatainfo(listData);
			if (responseData.getResult().equals("ResponseSuccess")) {
				// json数据处理 JSONObject解析datainfo信息
				String datainfo = responseObj.getString("datainfo");
				if ((datainfo != null) && !datainfo.equals("")) {
					// Each tracking step needs mailno, accepttime and acceptaddress and is kept in
					// server order.
					JSONArray jsonArray = responseObj.getJSONArray("datainfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Express express = new Express();
						express.setMailno(jsonObject.getString("mailno"));
						express.setAccepttime(jsonObject.getString("accepttime"));
						express.setAcceptaddress(jsonObject.getString("acceptaddress"));
						listData.add(express);
					}
				} else {
					return responseData;
				}
			} else {
				return responseData;
			}
		} catch (JSONException e) {
			// Entries added before a JSONException stay in the returned list.
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(listData);
		return responseData;
	}

	/**
	 * 获取app升级信息
	 */

	public static ResponseData<VersionModel> disposeAppUpdateInfo(final AppContext context, byte[] bytes) {

		// This parser skips disposeCommonResponseData, so no toast is shown and errCode and
		// totalcount are never copied.
		ResponseData<VersionModel> responseData = new ResponseData<VersionModel>();
		VersionModel versionModel = new VersionModel();
		// JSon处理
		JSONObject obj = JSONUtils.getJsonObject(bytes);

		String result;

		try {
			result = obj.getString("result");

			// result and msg are copied only on success; for any other result the response carries
			// neither, and the VersionModel stays empty.
			if (result.equals("ResponseSuccess")) {

				responseData.setResult(result);
				responseData.setMsg(obj.getString("msg"));

				// datainfo must be an object, and all six version fields are required; a missing
				// one throws, and the fields set before it remain on the model.
				JSONObject versionObject = obj.getJSONObject("datainfo");
				versionModel.setCurrentversion(versionObject.getString("currentversion"));
				versionModel.setBuildversion(versionObject.getString("buildversion"));
				versionModel.setUpdateflag(versionObject.getString("updateflag"));
				versionModel.setUpdateinfo(versionObject.getString("updateinfo"));
				versionModel.setUpdateurl(versionObject.getString("updateurl"));
				versionModel.setUpdatetime(versionObject.getString("updatetime"));

			}

		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(context, 0, e);
		}
		// The VersionModel is attached in every case, so callers always receive a model object,
		// filled or not.
		responseData.setDatainfo(versionModel);
		return responseData;
	}

	/**
	 * 处理门店列表
	 */
	public static ResponseData<List<Mendian>> disposeMendianList(AppContext globalContext, byte[] bytes) {

		ResponseData<List<Mendian>> responseData = new ResponseData<List<Mendian>>();
		List<Mendian> listData = new ArrayList<Mendian>();

		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			responseData.setDatainfo(listData);
			// This parser has no early returns: a non-success result or an empty datainfo simply
			// falls through to the assignment at the end with the empty list.
			if (responseData.getResult().equals("ResponseSuccess")) {
				// json数据处理 JSONObject解析datainfo信息
				String datainfo = responseObj.getString("datainfo");
				if (datainfo != null && !datainfo.equals("")) {
					JSONArray jsonArray = responseObj.getJSONArray("datainfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Mendian mendian = new Mendian();
						// The Mendian keys are capitalised as shown, for example StoreId and
						// HasPromotion, and all ten are required.
						mendian.setStoreId(jsonObject.getString("StoreId"));
						mendian.setStoreName(jsonObject.getString("StoreName"));
						mendian.setContactName(jsonObject.getString("ContactName"));
						mendian.setContactPhone(jsonObject.getString("ContactPhone"));
						mendian.setDistance(jsonObject.getString("Distance"));
						mendian.setLat(jsonObject.getString("Lat"));
						mendian.setLng(jsonObject.getString("Lng"));
						mendian.setStoreAddress(jsonObject.getString("StoreAddress"));
						mendian.setStoreType(jsonObject.getString("StoreType"));
						mendian.setHasPromotion(jsonObject.getString("HasPromotion"));
						listData.add(mendian);
					}
				}
			}

		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		// Reached in every case, including after a JSONException, with whatever entries were
		// parsed.
		responseData.setDatainfo(listData);
		return responseData;
	}

	/**
	 * 门店优惠劵列表
	 */
	public static ResponseData<List<MendianPromotion>> disposeMendianPromotionList(AppContext globalContext,
			byte[] bytes) {

		ResponseData<List<MendianPromotion>> responseData = new ResponseData<List<MendianPromotion>>();
		List<MendianPromotion> listData = new ArrayList<MendianPromotion>();

		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			responseData.setDatainfo(listData);
			// Like disposeMendianList, no early returns are used; every path ends at the final
			// assignment.
			if (responseData.getResult().equals("ResponseSuccess")) {
				// json数据处理 JSONObject解析datainfo信息
				String datainfo = responseObj.getString("datainfo");
				if (datainfo != null && !datainfo.equals("")) {
					JSONArray jsonArray = responseObj.getJSONArray("datainfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						MendianPromotion mendian = new MendianPromotion();
						// All eight capitalised keys are required for each MendianPromotion.
						mendian.setCreateTime(jsonObject.getString("CreateTime"));
						mendian.setEndTime(jsonObject.getString("EndTime"));
						mendian.setLogo(jsonObject.getString("Logo"));
						mendian.setPIntro(jsonObject.getString("PIntro"));
						mendian.setPName(jsonObject.getString("PName"));
						mendian.setPromotionID(jsonObject.getString("PromotionID"));
						mendian.setStartTime(jsonObject.getString("StartTime"));
						mendian.setUrl(jsonObject.getString("Url"));
						listData.add(mendian);
					}
				}
			}

		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(listData);
		return responseData;
	}

	/**
	 * 处理用户登录
	 * 
	 * @param globalContext
	 * @param bytes
	 * @return
	 */
	public static ResponseData<User> disposeLoginUser(AppContext globalContext, byte[] bytes) {

		ResponseData<User> responseData = new ResponseData<User>();
		User bean = new User();
		try {
			// json数据处理 JSONObject解析datainfo信息
			JSONObject responseObj = JSONUtils.getJsonObject(bytes);
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, responseObj);
			responseData.setDatainfo(bean);
			// A failed login returns the empty User attached above, after the shared check has
			// already shown its toast.
			if (!responseData.getResult().equals("ResponseSuccess")) {
				return responseData;
			}
			// json数据处理 JSONObject解析datainfo信息
			String datainfo = responseObj.getString("datainfo");
			if (datainfo != null && !datainfo.equals("")) {
				// datainfo must be an object; its text is read first only to test for emptiness.
				JSONObject datainfoObject = responseObj.getJSONObject("datainfo");
				bean.setUserid(datainfoObject.getString("userid"));
				bean.setAccount(datainfoObject.getString("account"));// 用户账号
				// The name comes from the camel-case key realName, while every other key here is
				// lowercase.
				bean.setRealname(datainfoObject.getString("realName"));// 用户姓名
				bean.setSex(datainfoObject.getString("sex"));
				bean.setAge(datainfoObject.getString("age"));
				bean.setEmail(datainfoObject.getString("email"));
				bean.setTelphone(datainfoObject.getString("telphone"));
				// sessionid comes from this reply; all eight user keys are required.
				bean.setSessionid(datainfoObject.getString("sessionid"));

			} else {
				return responseData;
			}

		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(bean);
		return responseData;
	}

	/**
	 * 获取回收订单详情
	 */
	public static ResponseData<MyOrder> getRecycleOrderDetail(AppContext globalContext, byte[] bytes) {

		ResponseData<MyOrder> responseData = new ResponseData<MyOrder>();
		MyOrder myOrder = new MyOrder();
		// JSon处理
		JSONObject obj = JSONUtils.getJsonObject(bytes);

		try {
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, obj);
			responseData.setDatainfo(myOrder);
			// The empty MyOrder is returned on failure, so the caller gets a non-null order.
			if (!responseData.getResult().equals("ResponseSuccess")) {
				return responseData;
			}

			// json数据处理 JSONObject解析datainfo信息
			String datainfo = obj.getString("datainfo");
			if (datainfo != null && !datainfo.equals("")) {
				JSONObject datainfoObject = obj.getJSONObject("datainfo");
				String state = datainfoObject.getString("state");// 订单状态
				myOrder.setState(state);
				// cancelremark is read only when state is "canceled", so other states need not
				// include that key.
				if (state.equals("canceled")) {
					myOrder.setCancelremark(datainfoObject.getString("cancelremark"));// 取消原因
				}
				// The remaining eight keys are required whatever the state; a missing one stops
				// the parse with the fields set so far.
				myOrder.setFulladdress(datainfoObject.getString("fulladdress"));// 详细地址
				myOrder.setContacts(datainfoObject.getString("contacts"));// 联系人
				myOrder.setContactmobile(datainfoObject.getString("contactmobile"));// 联系电话
				myOrder.setName(datainfoObject.getString("name"));// 名称
				myOrder.setPrice(datainfoObject.getString("price"));// 价格
				myOrder.setMethod(datainfoObject.getString("method"));// 回收方式
				myOrder.setOrderid(datainfoObject.getString("orderid"));// 订单编号
				myOrder.setCreatetime(datainfoObject.getString("createtime"));// 创建时间

			} else {
				return responseData;
			}

		} catch (JSONException e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}
		responseData.setDatainfo(myOrder);
		return responseData;
	}

	/**
	 * 处理检测项详情
	 * 
	 * @param globalContext
	 * @param bytes
	 * @return
	 */
	public static ResponseData<CheckItemInfo> getHandCheckDetail(AppContext globalContext, byte[] bytes) {
		ResponseData<CheckItemInfo> responseData = new ResponseData<CheckItemInfo>();
		// JSon处理
		JSONObject obj = JSONUtils.getJsonObject(bytes);
		try {
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, obj);
			// This parser does not check result; an empty datainfo gives a null datainfo, which
			// callers must handle.
			String datainfo = obj.getString("datainfo");
			if (StringUtils.isNullOrEmpty(datainfo)) {
				responseData.setDatainfo(null);
			} else {
				// Jackson's ObjectMapper maps the datainfo JSON text directly onto CheckItemInfo's
				// properties instead of reading fields by hand.
				CheckItemInfo checkItemInfo = new ObjectMapper().readValue(datainfo, CheckItemInfo.class);
				responseData.setDatainfo(checkItemInfo);
			}
		} catch (Exception e) {
			// Any exception, including Jackson mapping errors, is only printed, and the response
			// is returned without datainfo from this method.
			e.printStackTrace();
		}
		return responseData;
	}

	/**
	 * 处理所有机型列表
	 * 
	 * @param globalContext
	 * @param bytes
	 * @return
	 */
	public static ResponseData<List<AllModelInfo>> disposeAllModelList(AppContext globalContext, byte[] bytes) {
		ResponseData<List<AllModelInfo>> responseData = new ResponseData<List<AllModelInfo>>();
		// JSon处理
		JSONObject obj = JSONUtils.getJsonObject(bytes);
		try {
			// 公共的返回值处理
			responseData = disposeCommonResponseData(globalContext, obj);
			String datainfo = obj.getString("datainfo");
			// As in getHandCheckDetail, result is not checked, and an empty datainfo yields a null
			// datainfo instead of an empty list.
			if (StringUtils.isNullOrEmpty(datainfo)) {
				responseData.setDatainfo(null);
			} else {
				// Each element needs the same five model fields as disposeModelInfo, but propids
				// is not read here.
				JSONArray array = JSONUtils.getJSONArray(datainfo);
				int arrayLength = array.length();
				List<AllModelInfo> allModelList = new ArrayList<AllModelInfo>();
				for (int i = 0; i < arrayLength; i++) {
					JSONObject object = array.getJSONObject(i);
					AllModelInfo allModelInfo = new AllModelInfo();
					allModelInfo.setModelid(object.getString("modelid"));
					allModelInfo.setBrandid(object.getString("brandid"));
					allModelInfo.setBrandname(object.getString("brandname"));
					allModelInfo.setModelname(object.getString("modelname"));
					allModelInfo.setModelimg(object.getString("modelimg"));
					allModelList.add(allModelInfo);
				}
				responseData.setDatainfo(allModelList);
			}
		} catch (Exception e) {
			// Every exception is caught and printed; the list is attached only after the loop
			// completes, so a failure leaves datainfo unassigned.
			e.printStackTrace();
		}
		return responseData;
	}
}
