/*
 * Shows one withdrawal record passed in the "userWithdraw" extra, with no network call. readExtras
 * pulls the record, then showDetail binds the views, fills the id, amount, account and remark, and
 * marks progress by state.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.UserWithdrawModel;

public class MyWithrawOrderDetaiActivity extends BaseActivity {

	private TextView dealTextView;
	private ImageView dealImage;
	private TextView stateTextView;
	private ImageView stateImage;
	private TextView accountView;
	private TextView moneyView;
	private UserWithdrawModel withdraw;
	private TextView remarkView;
	private TextView idView;
	private LinearLayout failRemarkLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "提现详情";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_order_detail);
		readExtras();
		showDetail();
	}

	private void showDetail(){
		dealImage = (ImageView)findViewById(R.id.withraw_order_deal);
		stateImage = (ImageView)findViewById(R.id.withraw_order_state);
		dealTextView = (TextView)findViewById(R.id.withraw_order_deal_tv);
		stateTextView = (TextView)findViewById(R.id.withraw_order_state_tv);
		idView = (TextView)findViewById(R.id.withraw_order_id);
		moneyView = (TextView)findViewById(R.id.withraw_order_money);
		accountView = (TextView)findViewById(R.id.withraw_order_account);
		remarkView = (TextView)findViewById(R.id.withraw_order_remark);
		failRemarkLayout = (LinearLayout)findViewById(R.id.fail_remark_layout);
		
		// Without a record the layout keeps its defaults.
		if(withdraw!=null){
			idView.setText(withdraw.getCid());
			moneyView.setText(withdraw.getCash()+"元");
			accountView.setText(withdraw.getAccount());
			remarkView.setText(withdraw.getRemark());
			
			// "processing" highlights the applied step; "success" marks the result step; "failed"
			// turns the result red and reveals the failure-remark block. Other states change
			// nothing.
			if(withdraw.getState().equals("processing")){//已申请
				dealImage.setImageDrawable(getResources().getDrawable(R.drawable.write));
				dealTextView.setTextColor(getResources().getColor(R.color.top));
			}else if(withdraw.getState().equals("success")){//完成
				stateImage.setImageDrawable(getResources().getDrawable(R.drawable.pitch_up));
				stateTextView.setTextColor(getResources().getColor(R.color.top));
			}else if(withdraw.getState().equals("failed")){//失败
				stateImage.setImageDrawable(getResources().getDrawable(R.drawable.fault));
				stateTextView.setText("提现失败");
				stateTextView.setTextColor(getResources().getColor(R.color.red));
				failRemarkLayout.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	private void readExtras(){
		Bundle bndl = getIntent().getExtras();
		if(bndl!=null&&!"".equals(bndl)){
			withdraw = (UserWithdrawModel)bndl.getSerializable("userWithdraw");
		}
	}
}
