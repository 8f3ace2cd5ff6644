/*
 * Shows the courier name and tracking number that the intent passes in as "mailno". onCreate shows
 * a progress dialog, binds the views, reads the intent extras, then calls loadData. loadData
 * closes the dialog at once, because no request is made here. It then writes the formatted number
 * into txtMailno, using the static code-to-name table to turn a "code-number" value into a
 * readable courier name.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ExpressAdapter;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.Express;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.CustomProgressDialog;
import com.yx.guma.view.CustomProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressActivity extends BaseActivity {

	private ListView lvExpress;						//显示ListView
	private TextView txtMailno;						//显示物流单号
	private CustomProgressDialog progressDialog;	
	
	//****************** 网络请求参数 ******************
	private String orderid;
	private String ordertype;
	private String mailno;
	//****************** 网络请求数据 ******************
	private List<Express> expressList = new ArrayList<Express>();
	private ExpressAdapter mAdapter;						//显示ExpressAdapter
	/**
	 * Static table shared by every instance, filled once when the class loads. The keys are the
	 * courier codes that come before the dash in mailno.
	 */
	private static Map<String,String> expressMap = new HashMap<String,String>();
	static{
		expressMap.put("sf", "顺丰");
		expressMap.put("yt", "圆通");
		expressMap.put("zt", "中通");
		expressMap.put("st", "申通");
		expressMap.put("yd", "韵达");
		expressMap.put("ems", "EMS");
		expressMap.put("tt", "天天");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express);
		startProgressDialog(null);
		initNavView();
		initView();
		// Must come after initView and before loadData, because loadData reads mailno and writes
		// into txtMailno.
		initData();
		loadData();//加载数据
	}

	/**
	 * @Title: startProgressDialog 
	 * @Description: 开启加始化对话框
	 * @param message
	 * @return void
	 */
	private void startProgressDialog(String message){
		progressDialog = CustomProgressUtil.getProgressDialog(ExpressActivity.this, progressDialog, message);
		progressDialog.show();
	}
	/**
	 * @Title: initView 
	 * @Description: 初始化所需要的View
	 * @return void
	 */
	private void initView() {
		lvExpress = (ListView) findViewById(R.id.lvExpress);
		txtMailno = (TextView) findViewById(R.id.txtMailno);
	}

	/**
	 * @Title: initData 
	 * @Description: 初始化或重新载入数据
	 * @return void
	 */
	private void initData() {
		Intent intent = getIntent();
		this.orderid = intent.getStringExtra("orderid");
		this.ordertype = intent.getStringExtra("ordertype");
		this.mailno = intent.getStringExtra("mailno");
	}

	/**
	 * @Title: initNavView 
	 * @Description:  初始化导航条Views
	 * @return void
	 */
	private void initNavView(){
		((TextView) findViewById(R.id.common_nav_center_title)).setText(R.string.express_name);
		((ImageButton) findViewById(R.id.common_nav_back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	/**
	 * @Title: loadData 
	 * @Description: 关闭进度条并显示快递公司与物流单号
	 * @return void
	 */
	private void loadData() {
		// The dialog is closed before formatting, since the number is already in hand from the
		// intent.
		CustomProgressUtil.stopProgressDialog(progressDialog);
		// If mailno is null or empty, txtMailno is left as the layout sets it.
		if(!StringUtils.isNullOrEmpty(mailno)) {
			if(mailno.contains("-")) {
				// Only the first two dash-separated pieces are used. For example, "yt-12345"
				// splits into ["yt", "12345"] and shows "圆通   12345".
				String[] strs = mailno.split("\\-");
				String mainlNoStr = expressMap.get(strs[0])+"   "+strs[1];
				txtMailno.setText(mainlNoStr);
			}else {
				// A number without a dash is shown under the 顺丰 label.
				txtMailno.setText("顺丰   "+mailno);
			}
		}
	}
	
	/**
	 * @Title: setAdapter 
	 * @Description: 设置ExpressAdapter
	 * @return void
	 */
	private void setAdapter() {
		mAdapter = new ExpressAdapter(this, expressList);
		lvExpress.setAdapter(mAdapter);
	}
}
