/*
 * First step of withdrawing balance: loadData starts LoadBalanceTask with this activity, and the
 * next button validates the typed amount against withdrawModel before opening
 * BalanceRollOutNextActivity with the amount. checkInput reads withdrawModel, so the next step
 * stays blocked until that model is set. Back, whether the key or the home item, calls
 * UIHelper.goMeActivity.
 */
package com.xs.gumaapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.common.UIHelper;

/**
 * 余额转出
 * 
 * 
 */
public class BalanceRollOutActivity extends BaseActivity {
	/**
	 * Null until assigned outside this class; checkInput fails silently while it is null.
	 */
	UserWithdrawModel withdrawModel;// 提现实体Model
	private Button nextButton;

	private String needMoney;

	TextView remarkText;
	TextView ableBalanceText;
	TextView remainCountText;
	EditText moneyEdit;

	@SuppressLint("HandlerLeak")
	Handler handler = new BalanceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "余额转出(1/2)";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_roll_out);
		initViews();
		loadData();
	}

	private void initViews() {
		remarkText = (TextView) findViewById(R.id.remark_tv);
		ableBalanceText = (TextView) findViewById(R.id.able_rollout_balance);
		remainCountText = (TextView) findViewById(R.id.remaincount_cash);
		moneyEdit = (EditText) findViewById(R.id.need_roolout_money);
		nextButton = (Button) findViewById(R.id.next_btn);
		moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));
		remarkText.setOnClickListener(this);
		ableBalanceText.setOnClickListener(this);
		remainCountText.setOnClickListener(this);
		moneyEdit.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			if (checkInput()) {
				needMoney = moneyEdit.getText().toString();
				Intent intent = new Intent(BalanceRollOutActivity.this,
						BalanceRollOutNextActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("userWithdraw", null);
				bundle.putString("needWithdrawMoney", needMoney);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	public void loadData() {
		new LoadBalanceTask(this).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			UIHelper.goMeActivity(BalanceRollOutActivity.this);
			break;
		default:
			break;
		}
		// The superclass handler is never called here; only the home item does anything.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back both navigates and finishes this screen, and the event is still passed to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.goMeActivity(BalanceRollOutActivity.this);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 校验余额转出页面输入的转出金额
	 */
	private boolean checkInput() {
		boolean result = false;
		if (withdrawModel == null) {
			return result;
		}
		// All three limits are parsed from strings on every check.
		float able = Float.parseFloat(withdrawModel.getCash());
		float max = Float.parseFloat(withdrawModel.getMaxcash());
		float min = Float.parseFloat(withdrawModel.getMincash());

		needMoney = moneyEdit.getText().toString();

		// 空判断
		if (needMoney != null && !"".equals(needMoney)) {
			float need = Float.parseFloat(needMoney);
			if (need > able) {
				UIHelper.showToastMessage(BalanceRollOutActivity.this, "转出金额不能超过"
						+ able + "元");
				moneyEdit.setText("");
			} else if (need > max) {
				UIHelper.showToastMessage(BalanceRollOutActivity.this, "转出金额不能大于"
						+ max + "元");
				moneyEdit.setText("");
			} else if (need < min) {
				UIHelper.showToastMessage(BalanceRollOutActivity.this, "转出金额不小于"
						+ min + "元");
				moneyEdit.setText("");
			} else if (Integer.parseInt(withdrawModel.getRemaincount()) <= 0) {
				UIHelper.showToastMessage(BalanceRollOutActivity.this,
						"对不起，今日提现次数达到限额，请明天再来");
			} else {
				result = true;
			}
		} else {
			UIHelper.showToastMessage(BalanceRollOutActivity.this, "请输入转出金额");
		}
		return result;

	}

}
