/*
 * Lets the user rate an order or view an earlier rating, chosen by the israting extra. With
 * israting equal to 1 the evaluation extra supplies both star levels and the text, all shown
 * read-only with no submit item; otherwise the bars start from the default levels, rating
 * listeners are attached, and the submit item runs SubmitAppraiseTask after validation. When
 * israting is absent, neither the submit item nor the listeners are set up.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;

import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.MyOrderEvaluation;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.StringUtils;

/**
 * 评价订单
 * 
 */
public class AppraiseOrderActivity extends BaseActivity {
	/**
	 * Both levels default to five, so they are non-empty even when the bars are never touched.
	 */
	String expressLevel = "5";
	String serviceLevel = "5";
	String orderId;
	private String isRating;
	private MyOrderEvaluation evaluation;
	EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 获取订单编号
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		orderId = extras.getString("orderid");
		isRating = extras.getString("israting");
		evaluation = (MyOrderEvaluation) extras.getSerializable("evaluation");
		// The evaluation extra is read only in this branch, so it must be present whenever
		// israting is 1.
		if (isRating != null && isRating.equals("1")) {
			expressLevel = evaluation.getExpresslevel();
			serviceLevel = evaluation.getServicelevel();
			title = "评价详情";
		} else {
			title = getString(R.string.appraise_order_title);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise_order);
		initRatingBars();
		// Must come after initRatingBars, which binds contentEdit; clearing focusability keeps the
		// earlier text from being edited.
		if (isRating != null && isRating.equals("1")) {
			contentEdit.setText(evaluation.getContent());
			contentEdit.setFocusable(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (isRating != null && !isRating.equals("1")) {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.common_menu, menu);
			menu.findItem(R.id.common_top_right).setTitle("提交");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		int id = item.getItemId();
		switch (id) {
		case R.id.common_top_right:
			// Both levels and the content must be non-empty by StringUtils.isEmpty; a failed check
			// shows a toast and returns false at once, skipping the superclass handler.
			if (!StringUtils.isEmpty(expressLevel)
					&& !StringUtils.isEmpty(serviceLevel)) {
				if (!StringUtils.isEmpty(contentEdit.getText().toString())) {
					// 提交评价
					submitAppraise();
				} else {
					UIHelper.showToastMessage(AppraiseOrderActivity.this,
							"请填写评价内容");
					return flag;
				}
			} else {
				UIHelper.showToastMessage(AppraiseOrderActivity.this,
						"物流服务或者客服服务不评价，亲，一定要评价哟");
				return flag;
			}
			break;
		default:
			break;
		}
		// Reached after a submit is started or for any other item, which the superclass then
		// handles.
		flag = super.onOptionsItemSelected(item);
		return flag;

	}

	/**
	 * 初始化星级评分控件
	 */
	public void initRatingBars() {
		contentEdit = (EditText) this.findViewById(R.id.appraise_content);

		RatingBar expressRatingBar = (RatingBar) this
				.findViewById(R.id.interflow_ratingbar);
		if (isRating != null && !isRating.equals("1")) {
			expressRatingBar
					.setOnRatingBarChangeListener(new ExpressRatingListener(this));
		} else if (isRating != null && isRating.equals("1")) {
			// Levels are stored as strings, for example "4" becomes 4.0 stars; the bar is then
			// made indicator-only so it cannot be changed.
			expressRatingBar.setRating(Float.parseFloat(expressLevel));
			expressRatingBar.setIsIndicator(true);
		}

		RatingBar serviceRatingBar = (RatingBar) this
				.findViewById(R.id.cuservice_ratingbar);
		if (isRating != null && !isRating.equals("1")) {
			serviceRatingBar
					.setOnRatingBarChangeListener(new ServiceRatingListener(this));
		} else if (isRating != null && isRating.equals("1")) {
			serviceRatingBar.setRating(Float.parseFloat(serviceLevel));
			serviceRatingBar.setIsIndicator(true);
		}
	}

	/**
	 * 提交评价
	 */
	private void submitAppraise() {
		new SubmitAppraiseTask(this).execute();
	}
}
