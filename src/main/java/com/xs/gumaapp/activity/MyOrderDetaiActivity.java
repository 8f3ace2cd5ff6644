/*
 * Shows one order fetched by id, and lets the user cancel a pickup order with a reason, remind the
 * pickup, or rate a finished order. onCreate reads orderid, starts loadOrder, then binds the
 * views. loadOrder's result arrives on the main thread only after onCreate returns, so the views
 * exist by the time fillViews runs. fillViews fills the text fields, adds a row for each order
 * parameter, and chooses buttons by state. Cancelling goes from showCancelDialog to cancelOrder,
 * which updates the server and then the state label.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.MyOrder;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.common.URLs;
import com.xs.gumaapp.tools.image.ImageLoader;
import com.xs.gumaapp.tools.image.ImageUrlUtils;

import java.util.Map;

public class MyOrderDetaiActivity extends BaseActivity{

	private ImageView imageView;
	private TextView nameView,priceView,referenceView,timeView,remarkView,
			         cancelRemarkView,closeRemarkView;
	View divider;
	LinearLayout detailLayout;
	private LinearLayout footerLayout ;
	private Button cancelButton,pickupButton,appraiseButton;
	private String pictUrl;
	ProgressBar loadingBar;
	MyOrder order;
	/**
	 * orderId comes from the "orderid" extra and keys both the fetch and the cancel request.
	 */
	String orderId,cancelReason;
	TextView stateView;
	EditText inputField;
	Window dialogWindow;
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.my_order_detai_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_detail);
		readOrderId();
		// Started before initViews; this is fine because onPostExecute cannot run until onCreate
		// has finished.
		loadOrder();
		initViews();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home://菜单按钮
			Intent intent=new Intent(this,MyOrderActivity.class);
			startActivity(intent);
			this.finish();
			break;
		default:break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent(this,MyOrderActivity.class);
			startActivity(intent);
			this.finish();
		}
		// After reopening the order list and finishing, the key is still handed to super.
		return super.onKeyDown(keyCode, event);
	}
	
	private void initViews(){
		detailLayout=(LinearLayout)findViewById(R.id.my_order_detail_layout);
		imageView=(ImageView)findViewById(R.id.my_order_detail_image);
		nameView=(TextView)findViewById(R.id.my_order_m_name);
		priceView=(TextView)findViewById(R.id.my_order_m_price);
		stateView=(TextView)findViewById(R.id.my_order_m_state);
		referenceView=(TextView)findViewById(R.id.my_order_m_order_reference);
		timeView=(TextView)findViewById(R.id.my_order_m_order_time);
		remarkView=(TextView)findViewById(R.id.my_order_m_remark);
		cancelRemarkView=(TextView)findViewById(R.id.my_order_m_cancelremark);
		closeRemarkView=(TextView)findViewById(R.id.my_order_m_closeremark);
		divider=findViewById(R.id.view);
		loadingBar=(ProgressBar)findViewById(R.id.my_order_detail_loading);
		cancelButton=(Button)findViewById(R.id.cancel_btn);
		pickupButton=(Button)findViewById(R.id.orderform_pickup_btn);
		appraiseButton=(Button)findViewById(R.id.appraise_btn);
		appraiseButton.setOnClickListener(this);
		pickupButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	private void readOrderId(){
		Intent intent=getIntent();
		 orderId=intent.getStringExtra("orderid");
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.cancel_btn://取消订单
			showCancelDialog();
			break;
		case R.id.orderform_pickup_btn://提醒取货
			// Only shows a toast; nothing is sent.
			UIHelper.showToastMessage(this, "提醒取货成功");
			break;
		case R.id.appraise_btn://评价订单
			Intent intent = new Intent(this,AppraiseOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderid", orderId);
			// Uses order, which is set only after a successful load.
			bundle.putString("israting", order.getIsrating());
			bundle.putSerializable("evaluation",order.getEvaluation());
			intent.putExtras(bundle);
			startActivity(intent);
			this.finish();
			break;
		}
	}
	
	private void loadOrder() {
		new AsyncTask<Void, Void, Object>(){
			@Override
			protected Object doInBackground(Void... arg0) {
				java.util.TreeMap<String, String> map = new java.util.TreeMap<String, String>();
				map.put("orderid", orderId);
				try {
					com.xs.gumaapp.common.ResponseMessageData<?> rmd = appContext.getOrderInfo(map);
					// Returns the MyOrder on success and the server's message string otherwise;
					// onPostExecute tells them apart by type.
					return "ResponseSuccess".equals(rmd.getResult()) ? rmd.getDatainfo() : rmd.getMsg();
				} catch (Exception e) {
					return "网络异常，请稍后重试";
				}
			}
			@Override
			protected void onPostExecute(Object result) {
				loadingBar.setVisibility(View.GONE);
				// A null result, such as a null server message, leaves the screen as it is.
				if(result != null) {
					if(result instanceof MyOrder){
						order=(MyOrder)result;
						fillViews();
					}else{
						UIHelper.showToastMessage(MyOrderDetaiActivity.this, ((String)result));
					}
				}
			}
		}.execute();
	}
	
	final void fillViews(){
		imageView.setImageResource(R.drawable.default_img);
		String url=order.getPict();
		if(url != null && !url.equals("")){
			// A relative path is resolved against URLs.baseURL, with getSizedPath asking for an
			// 80x80 image.
			if(!url.startsWith("http")) {
				url = URLs.baseURL+ImageUrlUtils.getSizedPath(url,80,80);
			}
			ImageLoader imageLoader=new ImageLoader();
			imageLoader.loadImage(imageView, url, new ImageLoader.LoadedCallBack() {
				@Override
				protected Bitmap callBack(Object... param) {
					return null;
				}
			},this);
		}
		nameView.setText(order.getName());
		priceView.setText("金额："+"￥"+order.getPrice());
		stateView.setText("状态："+order.getStateCh());
		referenceView.setText("订单编号："+order.getOrderid());
		timeView.setText("下单时间："+order.getCreatetime());
		// Each optional remark line is shown only when it is non-empty.
		if(order.getCancelremark()!=null&&!order.getCancelremark().equals("")){
			cancelRemarkView.setVisibility(View.VISIBLE);
			cancelRemarkView.setText("取消原因："+order.getCancelremark());
		}
		if(order.getCloseremark()!=null&&!order.getCloseremark().equals("")){
			closeRemarkView.setVisibility(View.VISIBLE);
			closeRemarkView.setText("关闭原因："+order.getCloseremark());
		}
		if(order.getRemark()!=null&&!order.getRemark().equals("")){
			remarkView.setVisibility(View.VISIBLE);
			remarkView.setText("备注："+order.getRemark());
		}
		StringBuffer s=new StringBuffer();
			// For each parameter entry it adds a 1-pixel divider and then a row with the bold key
			// and its value, indented 150 px. Two entries therefore add four views.
			for(Map.Entry<String, String> entry : order.getParamMap().entrySet()) {
				 s.append(entry.getKey()+":"+entry.getValue()+" ");
				 View v=new View(this);
				 LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,1);
				 v.setBackgroundResource(R.color.top);
				 v.setLayoutParams(lp);
				 detailLayout.addView(v);
				 LinearLayout linear=new LinearLayout(this);
				 LayoutParams lp_check=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				 linear.setPadding(150, 5, 0, 5);
				 linear.setOrientation(LinearLayout.HORIZONTAL);
				 linear.setLayoutParams(lp_check);
				 TextView title=new TextView(this);
				  title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				  title.getPaint().setFakeBoldText(true);
				  title.setTextColor(getResources().getColor(R.color.black));
	 			  title.setText(entry.getKey()+"：");
	 			 TextView content=new TextView(this);
				  content.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	 			  content.setText(entry.getValue());
	 			  linear.addView(title);
	 			  linear.addView(content);
	 			  detailLayout.addView(linear);
			}
			// A closing divider and a 150-px blank spacer follow the last entry.
			View ve=new View(this);
			LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,1);
			ve.setBackgroundResource(R.color.top);
			ve.setLayoutParams(lp);
			detailLayout.addView(ve);
			TextView empty=new TextView(this);
			empty.setHeight(150);
			detailLayout.addView(empty);
		// For "dealed" the rating button appears, relabelled to view the evaluation when israting
		// is "1". For "pickup" the remind and cancel buttons appear, and other states show none of
		// them.
		if(order.getState().equals("dealed")){//已完成(订单已经完成)
			if(!order.getIsrating().equals("1")){
				appraiseButton.setVisibility(View.VISIBLE);
			}else{
				if(order.getIsrating().equals("1")){//已评价
				appraiseButton.setVisibility(View.VISIBLE);
				appraiseButton.setText("查看评价详情");	
			  }
			}
		}else if(order.getState().equals("pickup")){//待取货（用户已经下单，未取货）
			pickupButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 取消订单备注
	 */
	public void showCancelDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialogWindow = dialog.getWindow();
		//设置窗口的内容页面
		dialogWindow.setContentView(R.layout.order_cancel_dialog);
		inputField = (EditText) dialogWindow.findViewById(R.id.cancelremarkET);
		
		// Asks for the keyboard so the reason can be typed at once.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		//提交订单
		TextView submit = (TextView)dialogWindow.findViewById(R.id.submitorderTV);
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// cancelOrder reads the reason from inputField, which still points at this
				// dialog's text field after it is dismissed.
				cancelOrder();
			}
		});
		//取消订单
		TextView cancelTV = (TextView)dialogWindow.findViewById(R.id.cancelorderTV);
		cancelTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// Clears the flags that keep an AlertDialog window from taking input focus, so the text
		// field can receive keyboard input.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
	}
	
	/*
	 * 取消订单
	 */
	final void cancelOrder(){
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在取消订单……");
		}
		// The reason is read and trimmed on the main thread before the background work starts.
		final String cancelremark = inputField.getText().toString().trim();
		new AsyncTask<Void, Void, Object>(){
			@Override
			protected Object doInBackground(Void... arg0) {
				java.util.TreeMap<String, String> map = new java.util.TreeMap<String, String>();
				map.put("orderid", orderId);
				map.put("operate", "cancel");
				map.put("cancelremark", cancelremark);
				try {
					com.xs.gumaapp.common.ResponseMessageData<?> rmd = appContext.updateOrder(map);
					if (!"ResponseSuccess".equals(rmd.getResult())) return rmd.getMsg();
					// The local order is marked canceled only after the server confirms, with its
					// label taken from OrderStateUtil.
					order.setState("canceled");
					order.setStateCh(com.xs.gumaapp.common.OrderStateUtil.getOrderStateCh("canceled"));
					return order;
				} catch (Exception e) {
					return "网络异常，请稍后重试";
				}
			}
			@Override
			protected void onPreExecute() {
				// Shown in onPreExecute and dismissed in onPostExecute, so it spans exactly one
				// request.
				progressDialog.show();
			}
			@Override
			protected void onPostExecute(Object result) {
				progressDialog.dismiss();
				if(result!=null){
					// On success the state label is refreshed and the pickup and cancel buttons
					// are hidden.
					if(result instanceof MyOrder){
						MyOrder cancelled=(MyOrder)result;
						stateView.setText("状态："+cancelled.getStateCh());
						pickupButton.setVisibility(View.GONE);
						cancelButton.setVisibility(View.GONE);
					}else{
						UIHelper.showToastMessage(MyOrderDetaiActivity.this, ((String)result));
					}
				}
			}
		}.execute();
	}

}
