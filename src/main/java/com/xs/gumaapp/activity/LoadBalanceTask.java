/*
 * Background thread that fetches the withdrawable balance with an empty parameter map. It posts
 * the result to the activity's handler as message 1, or on any exception posts message -1 with no
 * payload.
 */
package com.xs.gumaapp.activity;

import java.util.TreeMap;

/**
 * 读取可提现余额、次数和限额
 */
class LoadBalanceTask extends Thread {
	private final BalanceRollOutActivity activity;

	LoadBalanceTask(BalanceRollOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.handler.obtainMessage(1, activity.appContext.getWithdrawBalance(new TreeMap<String, String>())).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(-1).sendToTarget();
		}
	}
}
