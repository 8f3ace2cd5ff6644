/*
 * Valuation page: on create it builds a request from the current brand and model, the passed IMEI
 * and the chosen check options, then asks the server for a price and shows it. The recycle button
 * opens the order page with the first returned price, or asks the user to wait while none is
 * loaded.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.Manualoption;
import com.xs.gumaapp.bean.ManualoptionItem;
import com.xs.gumaapp.bean.ManualoptionMap;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.bean.ModelPrice;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppContext;
import com.xs.gumaapp.global.AppException;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 评估结果：按所选检测项估价，可直接提交回收订单
 */
public class HardwareCheckResultActivity extends BaseActivity {
	private TextView priceView;
	private TextView remarkView;
	private View recycleButton;
	/**
	 * Stays null until a price arrives; onClick checks it to tell whether a price is ready.
	 */
	private ModelPrice modelPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "评估结果";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xs_activity_check_result);
		priceView = (TextView) findViewById(R.id.result_price_tv);
		remarkView = (TextView) findViewById(R.id.result_remark_tv);
		recycleButton = findViewById(R.id.result_recycle_btn);
		recycleButton.setOnClickListener(this);
		MobileBrand brand = AppContext.currentBrand;
		Mobile mobile = AppContext.currentMobile;
		((TextView) findViewById(R.id.result_model_tv)).setText(mobile == null ? "" : (brand != null && brand.getBrandname() != null ? brand.getBrandname() : mobile.getBrandname()) + " " + mobile.getModelname());

		final TreeMap<String, String> map = new TreeMap<String, String>();
		// The brand id comes from the current brand when it has one, otherwise from the current
		// phone, otherwise it is empty.
		map.put("brandid", brand != null && brand.getBrandid() != null ? brand.getBrandid() : mobile == null ? "" : mobile.getBrandid());
		map.put("modelid", mobile == null ? "" : mobile.getModelid());
		String imei = getIntent().getStringExtra("imeicode");
		// A missing IMEI extra is sent as empty.
		map.put("imei", imei == null ? "" : imei);
		Map<String, Manualoption> options = ((ManualoptionMap) getIntent().getSerializableExtra("dataOneMap")).getDataOneMap();
		for (Manualoption option : options.values()) {
			StringBuilder levels = new StringBuilder();
			for (ManualoptionItem item : option.getManualoptionItemList()) {
				// Checked level names are joined with commas, so checked A and C with B unchecked
				// give "A,C"; nothing checked gives an empty string.
				if (item.getIsChecked()) {
					levels.append(levels.length() > 0 ? "," : "").append(item.getVlevelname());
				}
			}
			// Each option's check name is the parameter key.
			map.put(option.getCheckname(), levels.toString());
		}
		new ApiTask(this) {
			@Override
			protected ResponseMessageData<?> call() throws AppException {
				return appContext.evaluatePrice(map);
			}

			@Override
			protected void onSuccess(ResponseMessageData<?> rmd) {
				List<?> prices = (List<?>) rmd.getDatainfo();
				// An empty list leaves modelPrice null, so the button keeps showing the wait
				// message.
				if (prices.isEmpty()) {
					priceView.setText("暂无报价");
					return;
				}
				// Only the first price in the list is used.
				modelPrice = (ModelPrice) prices.get(0);
				priceView.setText("￥" + modelPrice.getPrice());
				remarkView.setText(modelPrice.getRemark());
				recycleButton.setEnabled(true);
			}

			@Override
			protected void onFailure(ResponseMessageData<?> rmd) {
				priceView.setText("评估失败");
				// super.onFailure still shows the toast after the failure text.
				super.onFailure(rmd);
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		if (modelPrice != null) {
			startActivity(new Intent(this, MyOrderCommitActivity.class).putExtra("modelPrice", modelPrice));
		} else {
			UIHelper.showToastMessage(this, "正在评估，请稍候");
		}
	}
}
