/*
 * Shows the account balance passed in by the caller and routes the withdraw tap according to a
 * real-name verification state. onCreate binds the views first, then loadExtras fills the balance
 * text and stores the state string that onClick later reads, so the views must exist before the
 * extras are applied.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;

/**
 * 帐户余额详情
 * 
 */
public class AccountBalanceActivity extends BaseActivity {
	private RelativeLayout balanceLayout;
	private TextView moneyText;
	private RelativeLayout withdrawLayout;
	private RelativeLayout applyInfoLayout;
	private String fortune;
	private String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.my_integral_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_balance);
		initViews();
		loadExtras();
	}

	/**
	 * getExtras is dereferenced without a check, so this screen must be started with extras
	 * carrying fortune and state.
	 */
	public void loadExtras() {
		Bundle extras = getIntent().getExtras();
		fortune = extras.getString("fortune");// 余额
		moneyText.setText(fortune+ "元");// 余额
		state = extras.getString("state");// 身份认证状态
	}

	private void initViews() {
		moneyText = (TextView) findViewById(R.id.account_balance_money);
		withdrawLayout = (RelativeLayout) findViewById(R.id.account_withdraw_layout);
		applyInfoLayout = (RelativeLayout) findViewById(R.id.apply_info);
		withdrawLayout.setOnClickListener(this);
		applyInfoLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_withdraw_layout:
			// Three outcomes: success opens the roll-out screen and closes this one; unauthorized
			// shows a notice and opens real-name certification while keeping this screen; any
			// other value only shows a waiting notice.
			if (state.equals("success")) {// 实名认证通过
				Intent intent = new Intent(AccountBalanceActivity.this,
						BalanceRollOutActivity.class);
				startActivity(intent);
				finish();
			} else if (state.equals("unauthorized")) {// 还未进行实名认证
				UIHelper.showToastMessage(AccountBalanceActivity.this, "您尚未进行实名认证，请您先去认证……");
				Intent intent = new Intent(AccountBalanceActivity.this,
						CertificationNameActivity.class);
				startActivity(intent);
			} else {// 实名不通过
				UIHelper.showToastMessage(AccountBalanceActivity.this, "您的实名认证尚未通过，请您耐心等待……");
			}
			break;
		// Opens MyWithdrawActivity with no extras, whatever the verification state.
		case R.id.apply_info:
			startActivity(new Intent(AccountBalanceActivity.this,
					MyWithdrawActivity.class));
			break;
		default:
			break;
		}
	};

}
