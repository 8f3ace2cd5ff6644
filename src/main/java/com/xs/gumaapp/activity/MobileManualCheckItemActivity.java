/*
 * Builds the manual hardware-check form, where each check group gets a title and a row of tappable
 * option chips. On submit it requires one checked item per group, adds the auto-check results and
 * opens the result screen or the fast-login route. onCreate reads its context first and then picks
 * the loaders by comefromType. "auto_no_data_for_selected_brand_mobile" loads check items plus
 * options by flag "1", and "auto" loads check items plus options by brand and model id. "manual"
 * loads options by flag "0". buildOptionViews fills manualOptions into the screen and records each
 * chip in idToKey, keyToId and checkOptions, which OptionItemClickListener and onClick then use.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xs.gumaapp.bean.AutoCheckItem;
import com.xs.gumaapp.bean.AutoCheckItemMap;
import com.xs.gumaapp.bean.Manualoption;
import com.xs.gumaapp.bean.ManualoptionItem;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.bean.ModelBasicData;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppContext;
import com.xs.gumaapp.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobileManualCheckItemActivity extends BaseActivity{
	
	ScrollView scrollView;
	LinearLayout itemContainer;
	Button submitButton;
	private String comeFromType;
	LinearLayout loadingView;
	List<Manualoption> manualOptions;
	Map<String, AutoCheckItem> autoCheckItems;
	/**
	 * Insertion order is kept: group keys "0", "1" and so on first, then "auto1", "auto2" and so
	 * on. Because of this, submit checks the groups in screen order and its toast names the first
	 * unchecked group shown.
	 */
	Map<String, Manualoption> checkOptions;
	/**
	 * Together with keyToId this forms a two-way map between generated chip ids and "group_item"
	 * keys, for example 10003 and "1_0".
	 */
	Map<Integer, String> idToKey;
	Map<String, Integer> keyToId;
	/**
	 * Incremented before use, so the first chip gets 10001. With two groups of 2 and 3 items the
	 * ids run from 10001 to 10005, and key "1_2" maps to 10005.
	 */
	private int nextViewId = 10000;
	MobileBrand mobileBrand;
	Mobile mobile;
	private ModelBasicData modelBasicData;
	
	Handler handler = new ManualHandler(this);
	
	private void loadArguments(){
		// Expects extras that include an autoCheckItemMap. If either is missing, getExtras or
		// getAutoCheckItemMap is called on null and throws a NullPointerException.
		Bundle bundle = getIntent().getExtras();
		comeFromType = bundle.getString("comefromType");
		mobile = AppContext.currentMobile;
		mobileBrand = AppContext.currentBrand;
		modelBasicData = (ModelBasicData) bundle.getSerializable("modelBasicData");
		AutoCheckItemMap autoCheckItemMap = (AutoCheckItemMap)bundle.get("autoCheckItemMap");
		autoCheckItems = autoCheckItemMap.getAutoCheckItemMap();
		
		//载入网络数据得到的高清机型图片
		if(modelBasicData != null && modelBasicData.getModelpic() != null 
				&& !modelBasicData.getModelpic().equals("") && mobile != null){
			// The logo is replaced only when a non-empty picture URL arrived and a current mobile
			// exists.
			mobile.setModellogo(modelBasicData.getModelpic());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate because the title uses the model name, so
		// AppContext.currentMobile must be set.
		loadArguments();
		// AppContext.currentMobile must be non-null here, because the title is built from its
		// model name.
		title = getString(R.string.hardware_manual_check_title)+"："+mobile.getModelname();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_manual_check_item);
		scrollView = (ScrollView)findViewById(R.id.mobile_manual_check_item_scrollview);
		itemContainer = (LinearLayout)findViewById(R.id.mobile_select_dt_item);
		submitButton = (Button)findViewById(R.id.manual_check_item_sub);
		loadingView = (LinearLayout)findViewById(R.id.manual_item_check_loading);
		idToKey = new HashMap<Integer, String>();
		keyToId = new HashMap<String, Integer>();
		checkOptions = new LinkedHashMap<String, Manualoption>();
		manualOptions = new ArrayList<Manualoption>();
		
		if(comeFromType != null && comeFromType.equals("auto_no_data_for_selected_brand_mobile")){
			loadCheckItems();
			loadOptionsByFlag("1");
		}else if(comeFromType != null && comeFromType.equals("auto")){
			loadCheckItems();
			// The ids from modelBasicData are preferred and the current mobile's ids are the
			// fallback. If both are missing, only a toast is shown and no options are loaded.
			if(modelBasicData != null && modelBasicData.getBrandid() != null 
					&& !modelBasicData.getBrandid().equals("") && modelBasicData.getModelid() != null 
					&& !modelBasicData.getModelid().equals("")){
				//自动检测通过modelBasicData中brandid&modelid获取选择项
				loadOptionsByModel(modelBasicData.getBrandid(), modelBasicData.getModelid());
			}else if(mobile != null && mobile.getBrandid() != null && !mobile.getBrandid().equals("")
					&& mobile.getModelid() != null && !mobile.getModelid().equals("")){
				loadOptionsByModel(mobile.getBrandid(), mobile.getModelid());
			}else{
				UIHelper.showToastMessage(this, "自检情况下加载选择项缺少基本数据");
			}
		}else if(comeFromType != null && comeFromType.equals("manual")){
			loadOptionsByFlag("0");
		}
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menu, menu);
		// Relabels the shared top-right menu item; tapping it opens the dialog that asks whether
		// to return home.
		menu.findItem(R.id.common_top_right).setTitle(R.string.main_detection);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.common_top_right:
			showBackDialog();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void showBackDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, so the custom prompt layout
		// goes into a window that already exists.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.prompt_dialog);
		TextView dialogTitle = (TextView) window.findViewById(R.id.btn);
		dialogTitle.setText("未完成估价！是否返回首页？");
		TextView okButton = (TextView) window.findViewById(R.id.okTV);
		okButton.setOnClickListener(new BackHomeClickListener(this));
		TextView cancelButton = (TextView) window.findViewById(R.id.cancelTV);
		cancelButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
		dialog.show();
	}
	
	final void buildOptionViews(){
		// Layout order is a 20 px top spacer, then for each group its title, its chip row, a 10 px
		// spacer, a 1 px line and another 10 px spacer, and finally a 300 px bottom spacer.
		TextView spaceView = new TextView(this);
		spaceView.setHeight(20);
		itemContainer.addView(spaceView);
		
		for(int i =0; i < manualOptions.size(); i++){
			Manualoption option = manualOptions.get(i);
			
			TextView optionTitle = new TextView(this);
			optionTitle.setText(option.getDisname());
			optionTitle.setTextSize(20);
			optionTitle.setPadding(0,0,0,10);
			optionTitle.setTextColor(getResources().getColor(R.color.top));
			itemContainer.addView(optionTitle);
			
			FlowLayout flow = new FlowLayout(this);
			List<ManualoptionItem> optionItems = option.getManualoptionItemList();
			
			for (int k = 0; k < option.getManualoptionItemList().size(); k++) {
				ManualoptionItem optionItem = optionItems.get(k);
				nextViewId++;
				TextView operationItem = new TextView(this);
				operationItem.setId(nextViewId);
				operationItem.setText(optionItem.getVdisname());
				// The tag holds the item's level name, and every chip shares itemClickListener, so
				// the listener tells chips apart by id or tag.
				operationItem.setTag(optionItem.getVlevelname());
				operationItem.setTextColor(getResources().getColor(R.color.text_color));
				operationItem.setBackgroundResource(R.drawable.check_shape_corner_left_line_selected);
				styleOptionView(operationItem);
				
				flow.addView(operationItem);
				operationItem.setOnClickListener(itemClickListener);
				idToKey.put(nextViewId, i+"_"+k);
				keyToId.put(i+"_"+k, nextViewId);
			}
			itemContainer.addView(flow);
			
			TextView space = new TextView(this);
			space.setHeight(10);
			itemContainer.addView(space);
			
			TextView line = new TextView(this);
			line.setHeight(1);
			line.setBackgroundColor(getResources().getColor(R.color.top));
			itemContainer.addView(line);
			
			space = new TextView(this);
			space.setHeight(10);
			itemContainer.addView(space);
			
			// Each group is stored under its index as a string, the same index used in the chip
			// keys.
			checkOptions.put(String.valueOf(i), option);
		}
		
		spaceView = new TextView(this);
		spaceView.setHeight(300);
		itemContainer.addView(spaceView);
	}
	
	/**
	 * 根据品牌id和机型id获取组继及细项信息
	 */
	public void loadOptionsByModel(final String brandId,final String mobileId) {
		new BrandModelLoadThread(this, brandId, mobileId).start();
    }
	
	/**
	 * 通过自检情况或手动选择加载选择项
	 */
	public void loadOptionsByFlag(final String flag) {
		new OptionsLoadThread(this, flag).start();
    }

	/**
	 * Created when the activity is constructed, before onCreate, and shared by every chip.
	 */
	private View.OnClickListener itemClickListener = new OptionItemClickListener(this);
	
	private void styleOptionView(TextView aView){
		aView.setId(aView.getId());
		aView.setText(aView.getText());
		aView.setTag(aView.getTag());
		aView.setPadding(20, 10, 20, 10);
		aView.setMinimumHeight(0);
		aView.setGravity(Gravity.CENTER);
		aView.setTextSize(16);
		aView.setLayoutParams(new FlowLayout.LayoutParams(15, 15));
	}
	
	@Override
	public void onClick(View v) {
		// The first group with no checked item shows a toast with its display name and stops the
		// submit. Nothing is merged or opened in that case.
		boolean checkAll = true;
		switch (v.getId()) {
			case R.id.manual_check_item_sub:
				for(Map.Entry<String, Manualoption> item : checkOptions.entrySet()){
					Manualoption option = item.getValue();
					List<ManualoptionItem> optionItems = option.getManualoptionItemList();
					boolean checked = false;
					for(int i = 0; i < optionItems.size(); i++){
						ManualoptionItem checkedItem = optionItems.get(i);
						if(checkedItem.getIsChecked()){
							checked = true;
							break;
						}
					}
					if(!checked){
						checkAll = false;
						UIHelper.showToastMessage(appSettings, "您有检测项没有选择："+option.getDisname());
						break;
					}
				}
				
				if(checkAll && checkAll){
					//把自检结果加入到checkOptions集合中
					if(autoCheckItems != null){
						int index = 0;
						// Each auto result becomes a one-item group: its display value becomes the
						// group's checkname, and a single pre-checked item carries the result
						// value as its level name. The keys count from "auto1", so a repeated
						// submit overwrites those entries instead of adding new ones.
						for(Map.Entry<String, AutoCheckItem> entry : autoCheckItems.entrySet()){
							index++;
							AutoCheckItem autoItem = entry.getValue();
							Manualoption option = new Manualoption();
							option.setCheckname(autoItem.getVdisvalue());
							List<ManualoptionItem> items = new ArrayList<ManualoptionItem>();
							ManualoptionItem optionItem = new ManualoptionItem();
							optionItem.setChecked(true);
							optionItem.setVlevelname(autoItem.getCheckresultvalue());
							
							items.add(optionItem);
							option.setManualoptionItemList(items);
							checkOptions.put("auto"+index, option);
						}
					}
					
					// A user who is not logged in is sent to fast login with the same data, and
					// this screen is finished. A logged-in user goes to the result screen, and
					// this screen stays underneath it.
					if(!appSettings.loggedIn){
						UIHelper.showToastMessage(this, R.string.msg_login_request);
						UIHelper.goFastLoginToHardwareCheckResultActivity(this, checkOptions, mobileBrand, mobile, "",comeFromType);
						finish();
					}else{
						UIHelper.goHardwareCheckResultActivity(this, checkOptions, mobileBrand, mobile, "",comeFromType);
					}
				}
				
				break;
			default:
				break;
		}
	}
	
	/**
	 * 加载检测项
	 */
	private void loadCheckItems() {
		// Only starts the task; it is given this activity and nothing more.
		new CheckItemLoadTask(this).execute();
    }
}
