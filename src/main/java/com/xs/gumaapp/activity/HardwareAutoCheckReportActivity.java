/*
 * Shows the results gathered by the hardware self-check and hands them on to the next selection
 * screen. onCreate reads the item map from the "autoCheckItemMap" intent extra before setup, fills
 * the list from it, and then starts ReportBuildThread. The result button depends on
 * lookupFinished, modelData and mobiles to choose where to go. Back and home both return to the
 * main screen and finish this activity.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.xs.gumaapp.bean.AutoCheckItem;
import com.xs.gumaapp.bean.AutoCheckItemMap;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.bean.ModelBasicData;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists each check item's display name and result. The result button then adds device identifiers
 * and routes onward, but only once lookupFinished is true.
 */
public class HardwareAutoCheckReportActivity extends BaseActivity {
	LinearLayout loadingLayout;
	ListView resultList;
	Button resultButton;
	/**
	 * Gates the result button; onCreate resets it to false.
	 */
	boolean lookupFinished = false;
	private Map<String,AutoCheckItem> checkItems;
	Handler handler = new ReportHandler(this);
	List<Mobile> mobiles;
	ModelBasicData modelData;
	private Mobile mobile;
	private MobileBrand brand;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		lookupFinished = false;
		title = getString(R.string.hardware_auto_check_report_title);
		// Read before super.onCreate and setContentView so that initViews can build the list from
		// it; a missing extras bundle throws here.
		checkItems = ((AutoCheckItemMap)this.getIntent().getExtras().get("autoCheckItemMap")).getAutoCheckItemMap();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hardware_auto_check_report);
		initViews();
		startItemCheck();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			UIHelper.goMainActivity(this);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	UIHelper.goMainActivity(this);
			finish();
        }  
        // Every key returns false; back also goes to the main screen and finishes this activity.
        return false; 
	}  
	
	public void showCancelDialog() {
		final AlertDialog cancelPromptDialog = new AlertDialog.Builder(this).create();
		// Shown before setContentView so the window exists when prompt_dialog replaces its
		// content.
		cancelPromptDialog.show();
		Window window = cancelPromptDialog.getWindow();
		window.setContentView(R.layout.prompt_dialog);
		TextView msgText = (TextView)window.findViewById(R.id.btn);
		msgText.setText("未完成估价！是否取消？");
		TextView okButton = (TextView)window.findViewById(R.id.okTV);
		okButton.setOnClickListener(new UnfinishedOkListener(this));
		TextView cancelButton = (TextView)  window.findViewById(R.id.cancelTV);
		cancelButton.setOnClickListener(new UnfinishedCancelListener(this,cancelPromptDialog));
		cancelPromptDialog.show();
	}
	
	private void initViews(){
		loadingLayout = (LinearLayout) findViewById(R.id.hardware_auto_check_loading);
		resultButton = (Button) findViewById(R.id.result_btn);
		resultList = (ListView) findViewById(R.id.de_result);
		// The from and to arrays pair ItemTitle with de_re_feature and ItemText with de_re_result,
		// matching the keys getResultRows writes.
		SimpleAdapter itemAdapter = new SimpleAdapter(this,  
				getResultRows(),//数据源   
				R.layout.activity_hardware_auto_check_report_info,//ListItem的XML实现  
				new String[] {"ItemTitle", "ItemText"},   
				new int[] {R.id.de_re_feature,R.id.de_re_result}  
		);
		resultList.setAdapter(itemAdapter);
		resultButton.setOnClickListener(this);
	}

	/**
	 * Builds one row per check item, in the map's iteration order, holding the display name and
	 * the result name.
	 */
	private List<Map<String, String>> getResultRows() {
		List<Map<String, String>> resultRows = new ArrayList<Map<String, String>>();
		for (@SuppressWarnings("rawtypes")
		Iterator it = this.checkItems.entrySet().iterator(); it.hasNext();) {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Map.Entry<Object, AutoCheckItem> entry = (Map.Entry) it.next();
			AutoCheckItem item = entry.getValue();
			Map<String, String> map = new HashMap<String, String>();
			map.put("ItemTitle", item.getVdisname());
			map.put("ItemText", item.getCheckresultname());
			resultRows.add(map);
		}
		return resultRows;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.result_btn:
				// Each identifier is stored under a fixed key, so clicking again overwrites the
				// earlier entries instead of adding duplicates.
				AutoCheckItem typeCodeItem = new AutoCheckItem();
				typeCodeItem.setVdisvalue("typecode");
				String mobileType = Build.MODEL;
				typeCodeItem.setCheckresultvalue(mobileType);
				checkItems.put("typecode", typeCodeItem);
				// The brand comparison ignores case, so "samsung" and "Samsung" both add the
				// serial number.
				if(Build.BRAND.equalsIgnoreCase("samsung")){
					AutoCheckItem snCodeItem = new AutoCheckItem();
					snCodeItem.setVdisvalue("sncode");
					String snCode = appContext.getSerialNo();
					snCodeItem.setCheckresultvalue(snCode);
					checkItems.put("sncode", snCodeItem);
				}
				TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
				String meiCode = appContext.getImei(telephonyManager, Build.BRAND);
				// A code starting with A or a is also stored as meid; the code is stored as
				// imeicode in every case.
				if(meiCode.startsWith("A") || meiCode.startsWith("a")){
					AutoCheckItem meTypeCodeItem = new AutoCheckItem();
					meTypeCodeItem.setVdisvalue("meid");
					meTypeCodeItem.setCheckresultvalue(meiCode);
					checkItems.put("meid", meTypeCodeItem);
				}
				AutoCheckItem imeiCheckItem = new AutoCheckItem();
				imeiCheckItem.setVdisvalue("imeicode");
				imeiCheckItem.setCheckresultvalue(meiCode);
				checkItems.put("imeicode", imeiCheckItem);
				AutoCheckItem systemCheckItem = new AutoCheckItem();
				systemCheckItem.setVdisvalue("systemtype");
				systemCheckItem.setCheckresultvalue("Android");
				checkItems.put("systemtype", systemCheckItem);
				brand = new MobileBrand();
				brand.setBrandname(Build.BRAND);
				mobile = new Mobile();
				mobile.setModelname(Build.MODEL);
				AutoCheckItemMap autoCheckItemMap = new AutoCheckItemMap();
				autoCheckItemMap.setAutoCheckItemMap(checkItems);
				// Until lookupFinished is true, the button only shows a retry toast. A known model with a
				// brand id goes to the manual check. With no model data, an empty mobiles list
				// goes to brand selection, and a non-empty one goes to the model list.
				if(lookupFinished){
					if(modelData != null && modelData.getBrandid() != null && !modelData.getBrandid().equals("")){
						brand.setBrandid(modelData.getBrandid());
						mobile.setInsplit("1");
						mobile.setModelid(modelData.getModelid());
						UIHelper.goMobileManualCheckItemActivity(HardwareAutoCheckReportActivity.this , brand, mobile, modelData, autoCheckItemMap, "auto");
					} else{
						if(mobiles.size() == 0){
							UIHelper.goMobileBrandActivity(HardwareAutoCheckReportActivity.this , checkItems, mobile, "auto_no_data_for_selected_brand_mobile");
						} else{
							MobileBrand mb = new MobileBrand();
							mb.setSublist(mobiles);
							UIHelper.showToastMessage(appContext, "请选择您的机型");
							UIHelper.showMobileListActivity(this,checkItems,mb, mobile ,Build.BRAND ,"searchBrand", "auto");
						}
					}
				} else{
					UIHelper.showToastMessage(HardwareAutoCheckReportActivity.this, "正在校验数据，过几秒后再试...");
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Starts ReportBuildThread with this activity.
	 */
	public void startItemCheck() {
		new ReportBuildThread(this).start();
	}
	
	/**
	 * Runs ReportCheckTask for this activity.
	 */
	final void runAsyncCheck()
	{
		new ReportCheckTask(this).execute();
	}
}
