/*
 * Splits a raw Alipay result string into its resultStatus, result and memo values. A value stays
 * null when its key is absent or the input is null.
 */
package com.yx.guma.alipay;

/**
 * 支付宝支付结果：解析 resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// The split happens only at a ';' that is followed by a word and "={", so
		// "resultStatus={9000};memo={a;b}" gives two items.
		for (String item : rawResult.split(";(?=\\w+=\\{)")) {
			// resultStatus must be tested before result, since both start with "result".
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			} else if (item.startsWith("result")) {
				result = getValue(item, "result");
			} else if (item.startsWith("memo")) {
				memo = getValue(item, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		// The value is taken from the end of "key={" up to the item's last '}'. "memo={ok}" gives
		// "ok", and a brace before the prefix's end gives "".
		return end < prefix.length() ? "" : content.substring(prefix.length(), end);
	}

	/** "9000" 成功，"8000" 处理中 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
