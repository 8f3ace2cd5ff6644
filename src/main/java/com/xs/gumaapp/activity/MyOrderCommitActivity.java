/*
 * Final step of placing a recycle order: it shows the chosen price, a pickup address and a remark,
 * then sends them to the server. The address can come from intent extras, from the address picker
 * (request 10), or from the server's default address loaded in the background. The remark comes
 * back from the leave-words screen (request 20). submitOrder posts its outcome to handler, which
 * closes the progress dialog and shows a success or failure prompt.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.ModelPrice;
import com.xs.gumaapp.bean.MyAddress;
import com.xs.gumaapp.common.UIHelper;

public class MyOrderCommitActivity extends BaseActivity{

	private Button recycleButton;
	private TextView remarkView,dealView;
	TextView selectedAddressView;
	private RadioButton cashRadio;
	MyAddress address;
	ModelPrice modelPrice;
	ProgressDialog progressDialog;
	
	/**
	 * A non-empty addressText is what allows submission, and addressId is sent as addrid.
	 */
	String addressText,addressId,remark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.hardware_manual_check_commit_itle);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_commit);
		// loadData starts first, but its onPostExecute can only run on the main thread after
		// onCreate returns. By then loadExtras has set addressId if one was passed, so the default
		// address does not override it.
		loadData();
		initViews();
		loadExtras();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menu, menu);
		menu.findItem(R.id.common_top_right).setTitle(R.string.main_detection);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.common_top_right:
			showBackHomeDialog();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews(){
		recycleButton=(Button)findViewById(R.id.recycle_btn);
		remarkView=(TextView)findViewById(R.id.recycle_word_btn);
		selectedAddressView=(TextView)findViewById(R.id.selected_address);
		dealView=(TextView)findViewById(R.id.order_deal_tv);
		cashRadio=(RadioButton)findViewById(R.id.case_money_radio);
		recycleButton.setOnClickListener(this);
		dealView.setOnClickListener(this);
		remarkView.setOnClickListener(this);
		selectedAddressView.setOnClickListener(this);
	}
	
	private void loadExtras(){
		Bundle extras=getIntent().getExtras();
		if(extras!=null){
			String addrid = extras.getString("selectedAddressid");
			// Empty strings are ignored, leaving the field null.
			if(addrid !=null && !addrid.equals("")){
				this.addressId=addrid;
			}
			String remk=extras.getString("remark");
			if(remk!=null&&!remk.equals("")){
				remark=remk;
			}
			ModelPrice mp=(ModelPrice)extras.getSerializable("modelPrice");
			if(mp!=null&&!mp.equals("")){
				modelPrice=mp;
			}
			MyAddress addrs=(MyAddress)extras.getSerializable("myAddress");
			if(addrs !=null){
				address = addrs;
				String addres=address.getAdditional();
				// Built as country plus the additional detail, a line break, the contact name,
				// then the phone.
				addressText =new StringBuffer().append(address.getCountry())
						   .append(addres).append(" \r\n").append(" 联系人：").append(address.getReceiver())
						   .append("\r\r").append(" 电话：").append(address.getMobile()).toString();
				addressId = address.getAddrid();
				selectedAddressView.setText(addressText);
			}
			// Reads modelPrice's price directly, so the extras are expected to carry modelPrice.
			cashRadio.setText("现     金：￥ "+modelPrice.getPrice());
		}
	}
	
	@Override
	public void onClick(View v) {
		 int id = v.getId();
		 switch(id){
		 case R.id.selected_address://选择收货地址
			 Intent intent = new Intent(this,MyAddressActivity.class);
			 intent.putExtra("flag", "createOrder");
			 // Request code 10 is matched in onActivityResult to take the picked address.
			 startActivityForResult(intent, 10);
			 break;
		 case R.id.recycle_btn://提交
			 // Submission needs only an address text; the price fields come from modelPrice.
			 if (validateAddress()) {
             	submitOrder();
             }
			 break;
		 case R.id.order_deal_tv://老机回收流程
			 Intent intent2 = new Intent(this,OldMobileRecycleActivity.class);
			 startActivity(intent2);
			 break;
		 case R.id.recycle_word_btn://添加留言
			 Intent intent3 = new Intent(this,LeaveWordsActivity.class);
			 intent3.putExtra("remark", remark);
			 // Request 20 carries the current remark so the editor can show it.
			 startActivityForResult(intent3, 20);
			 break;
		 default:break;
		 }
	}

	/**
	 * 加载默认地址、下单地址
	 */
	public void loadData(){
		new AsyncTask<Void, Void, String>(){
			@Override
			protected String doInBackground(Void... params) {
				try {
					com.xs.gumaapp.common.ResponseMessageData<?> rmd = appContext.getDefaultAddress();
					// The default is used only when no address is set yet and the server returned
					// a MyAddress with an addrid.
					if (address == null && rmd.getDatainfo() instanceof MyAddress && ((MyAddress) rmd.getDatainfo()).getAddrid() != null) {
						address = (MyAddress) rmd.getDatainfo();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(String result) {
				// Applied only when neither the extras nor the picker supplied an addressId.
				if (address != null && addressId == null) {
					addressText = new StringBuffer().append(address.getCountry()).append(address.getAdditional()).append(" \r\n")
							.append(" 联系人：").append(address.getReceiver()).append("\r\r").append(" 电话：").append(address.getMobile()).toString();
					addressId = address.getAddrid();
					selectedAddressView.setText(addressText);
				}
			}
		}.execute();
	}
	
	
	/**
	 * 上门地址不能为空
	 */
	private boolean validateAddress(){
		boolean flag = true;
		if(addressText==null||addressText.equals("")){
			UIHelper.showToastMessage(this, "请选择地址");
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 返回主页提示
	 */
	public void showBackHomeDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first so that the prompt layout set on its window afterwards is what
		// appears.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.prompt_dialog);
		TextView btn = (TextView)window.findViewById(R.id.btn);
		btn.setText("未完成订单！是否返回首页？");
		
		TextView ok = (TextView)window.findViewById(R.id.okTV);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming leaves for the Me screen and closes this activity.
				UIHelper.goMeActivity(MyOrderCommitActivity.this);
                finish();
			}
		});
		
		TextView cancel = (TextView)window.findViewById(R.id.cancelTV);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 提示对话框
	 * @param flag ：success ,fail
	 * @param remain ：any content
	 */
	public void showPromptDialog(final String flag,String remain){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        //设置窗口的内容页面
        window.setContentView(R.layout.prompt_dialog);
        TextView btn = (TextView)window.findViewById(R.id.btn);
        	 btn.setText(remain);
        //确定按钮事件
        TextView okTV = (TextView)window.findViewById(R.id.okTV);
        	okTV.setGravity(Gravity.CENTER_HORIZONTAL);
        	okTV.setText("知道了");
        	okTV.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			// On success the user is sent to the Me screen without dismissing; on failure
        			// the dialog is only dismissed so the user can retry.
        			if(flag.equals("success")){
        				UIHelper.goMeActivity(MyOrderCommitActivity.this);
        			}else{
        				dialog.dismiss();
        			}
        		}
        	});
        //取消按钮事件
        TextView cancelTV = (TextView)window.findViewById(R.id.cancelTV);
        	// Hiding the cancel button leaves a single acknowledge button.
        	cancelTV.setVisibility(View.GONE);
    	dialog.show();
	}
	
	/**
	 * 提交
	 */
	public void submitOrder(){
		// Created once and reused on later submissions.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在提交订单……");
		}
		progressDialog.show();
		new Thread(){
			public void run() {
				// Posts what 1 with the success text, or what 0 with the server's message.
				java.util.TreeMap<String, String> map = new java.util.TreeMap<String, String>();
				map.put("cateid", modelPrice.getCateid());
				map.put("checkid", modelPrice.getCheckid());
				map.put("price", modelPrice.getPrice());
				map.put("method", modelPrice.getMethod());
				map.put("addrid", addressId);
				// A null remark is sent as an empty string.
				map.put("remark", remark == null ? "" : remark);
				try {
					com.xs.gumaapp.common.ResponseMessageData<?> rmd = appContext.createOrder(map);
					boolean ok = "ResponseSuccess".equals(rmd.getResult());
					// what 1 carries the success text with the order number from datainfo; what 0
					// carries the server's message.
					handler.sendMessage(handler.obtainMessage(ok ? 1 : 0, ok ? "订单提交成功，订单号：" + rmd.getDatainfo() : rmd.getMsg()));
				} catch (Exception e) {
					// Any exception, network or parsing, is reported as what 0 with a fixed retry
					// message.
					handler.sendMessage(handler.obtainMessage(0, "网络异常，请稍后重试"));
				}
			}
		}.start();
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Dismissed before either prompt is shown.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
            }
			if(msg.what == 0){
				String message = (String)msg.obj;
				// A failure whose message is null shows no prompt.
				if(message!=null){
					showPromptDialog("fail",message);
				}
			} else if (msg.what == 1) {
				showPromptDialog("success", (String) msg.obj);
			}
		}
	};
	
	

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if (resultCode == RESULT_OK){
			 switch(requestCode){
			 case 10:
				 // A picked address replaces the text, the addrid and the object together.
				 address = (MyAddress) data.getExtras().getSerializable("myAddress");
					String addres = address.getAdditional();
					   addressText =new StringBuffer().append(address.getCountry())
													   .append(addres).append(" \r\n").append(" 联系人：").append(address.getReceiver())
													   .append("\r\r").append(" 电话：").append(address.getMobile()).toString();
					addressId = address.getAddrid();
					selectedAddressView.setText(addressText);
					 break;
			 case 20:
				 remark = data.getStringExtra("remark");//返回界面的备注
				 // An empty remark clears the field and shows the hint instead.
				 if(remark==null||"".equals(remark)){
					 remarkView.setText(remark);
					 remarkView.setHint("给我们留言：请输入留言信息！");
				 }else{
					 remarkView.setText(remark);
				 }
				 break;
			 }
		 }
	}

}
