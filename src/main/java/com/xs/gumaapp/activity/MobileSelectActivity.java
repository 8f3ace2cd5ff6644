/*
 * Lists phone models for a brand, or for a keyword search across models, and lets the user search
 * again or pick one. The current brand and mobile come from AppContext, and the keyword, mode and
 * check context come from the extras, all read before the base setup. The "sarchFlag" mode chooses
 * the loader. "searchMobile" prefills the field and runs SearchMobileTask, "searchBrand" runs
 * SubMobilesLoadTask, and any other value runs AllMobilesLoadThread. refreshAdapter builds the
 * list adapter on its first call and only notifies it afterwards.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xs.gumaapp.adapter.MobileAdapter;
import com.xs.gumaapp.bean.AutoCheckItem;
import com.xs.gumaapp.bean.AutoCheckItemMap;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileSelectActivity extends BaseActivity{
	
	EditText searchModelInput;
	List<Mobile> mobiles;
	MobileAdapter modelAdapter;
	private ImageView cancelButton;
	MobileBrand mobileBrand;
	private Mobile mobile;
	String searchFlag;
	String searchKeyWord;
	String comeFromType;
	private String brandName;
	Map<String, AutoCheckItem> autoCheckItems;
	List<Mobile> subMobiles;
	String searchValue;
	LinearLayout loadingView;
	LinearLayout listLayout;
	LinearLayout selectView;
	LinearLayout resultLayout;
	private ListView mobileListView;
	private TextView searchButton;
	TextView searchModelButton;
	
	/**
	 * Created with the activity and given this activity.
	 */
	Handler handler = new SelectHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate because the title is the brand name. It needs extras and
		// a non-null AppContext.currentBrand.
		readExtras();
		// The intent must carry extras and AppContext.currentBrand must be set. Otherwise
		// mobileBrand is still null here and this line throws.
		title = mobileBrand.getBrandname();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_item);
		
		mobiles = new ArrayList<Mobile>();
		bindViews();
		
		// In search mode the hint and the action bar title are replaced, overriding the brand-name
		// title assigned before super.onCreate.
		if(searchFlag != null && searchFlag.equals("searchMobile")){
			searchModelInput.setHint("请输入品牌机型名称（如：苹果4s）");
			getActionBar().setTitle("机型搜索");
		}
		
		if(searchFlag != null && searchFlag.equals("searchMobile")){
			searchModelInput.setText(searchKeyWord);
			//从所有机型中搜索
			searchMobiles();
		}else if(searchFlag != null && searchFlag.equals("searchBrand")){
			brandName = searchKeyWord;
			// The keyword is moved into brandName and cleared before SubMobilesLoadTask starts.
			searchKeyWord=null;
			//对应品牌下的所有机型
			List<Mobile> subMobiles = mobileBrand.getSublist();
			if(subMobiles.size() > 0){
				super.getActionBar().setTitle(subMobiles.get(0).getBrandname());
			}else{
				super.getActionBar().setTitle(brandName);
			}
			loadBrandMobiles();
		}else{
			//请求所有机型
			loadAllMobiles();
		}
		
		mobileListView.setOnItemClickListener(new MobileItemClickListener(this));
	}
	
	/**
	 * 获取此品牌下的所有机型信息
	 */
	private void loadAllMobiles(){
			new AllMobilesLoadThread(this).start();
	}
	
	/**
	 * 根据搜索关键字查找机型
	 */
	private void searchMobiles(){
			new SearchMobileTask(this).execute();
	}
	
	/**
	 * 获取选择品牌下的机型信息
	 */
	private void loadBrandMobiles(){
			new SubMobilesLoadTask(this).execute();
	}
	
	private void bindViews(){
		mobileListView = (ListView)findViewById(R.id.activity_mobile_item_listview);
		loadingView = (LinearLayout)findViewById(R.id.mobile_select_loading);
		listLayout = (LinearLayout)findViewById(R.id.mobile_select_listview);
		selectView = (LinearLayout)findViewById(R.id.mobile_select_view);
		resultLayout = (LinearLayout)findViewById(R.id.show_search_result);
		searchButton = (TextView)findViewById(R.id.search);
		cancelButton = (ImageView)findViewById(R.id.cancle);
		searchModelButton = (TextView)findViewById(R.id.search_model);
		searchModelInput = (EditText)findViewById(R.id.search_model_key);
		// Attached in bindViews, so it is in place before onCreate writes the prefilled keyword
		// into the field.
		searchModelInput.addTextChangedListener(new SearchTextWatcher(this));
		
		cancelButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancle:
				searchModelInput.setText("");
				break;
			case R.id.search:
				searchKeyWord = searchModelInput.getText().toString();
				// Input that is only spaces opens a back-or-continue dialog in "searchMobile" mode
				// and a toast otherwise. Any other input, spaces kept, becomes searchKeyWord and
				// runs a new search.
				if(searchKeyWord.replace(" ", "").equals("")){
					if(searchFlag != null && searchFlag.equals("searchMobile")){
						AlertDialog dialog = new AlertDialog.Builder(this).create();
						dialog.setTitle("提示");
						dialog.setMessage("您没有输入任何搜索信息，请选择");
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, "返回", new BackClickListener(this));
						dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "继续搜索", new ContinueSearchClickListener(this));
						dialog.show();
					}else{
						UIHelper.showToastMessage(this, "请输入机型");
					}
				}else{
					searchMobiles();
				}
				break;
			default:
				break;
		}
	}
	
	private void readExtras(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			//品牌信息传国来
			mobile = AppContext.currentMobile;
			mobileBrand = AppContext.currentBrand;
			subMobiles = mobileBrand.getSublist();
			
			Object object = bundle.getSerializable("autoCheckItemMap");
			if(object != null){
				AutoCheckItemMap autoCheckItemMap = (AutoCheckItemMap)object;
				autoCheckItems = autoCheckItemMap.getAutoCheckItemMap();
			}
			// Defaults to an empty map, so whenever the intent has extras, later code gets a map
			// and never null.
			if(autoCheckItems == null){
				autoCheckItems = new HashMap<String, AutoCheckItem>();
			}
			
			searchKeyWord = bundle.getString("searchKeyWord");
			//this is searchflag
			searchFlag = bundle.getString("sarchFlag");
			comeFromType = bundle.getString("comefromType");
		}
	}
	
	/**
	 * 根据列表项总高度调整ListView的高度
	 */
	public void adjustListHeight(){
		ListAdapter listAdapter = mobileListView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count= listAdapter.getCount();
		// Same height calculation as the brand list: each row is measured unconstrained and
		// summed, plus one divider between each pair of rows.
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, mobileListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = mobileListView.getLayoutParams();
		params.height = totalHeight + (mobileListView.getDividerHeight() * (listAdapter.getCount() - 1));
		mobileListView.setLayoutParams(params);
	}
	
	final void refreshAdapter(){
		// The adapter is built only once, from the mobiles list held at that moment. Later calls
		// only notify it, so reassigning the mobiles field afterwards does not rebuild the
		// adapter.
		if(modelAdapter == null){
			modelAdapter = new MobileAdapter(MobileSelectActivity.this, mobiles);
			mobileListView.setAdapter(modelAdapter);
		}else{
			modelAdapter.notifyDataSetChanged();
		}
		// Text filtering is enabled again on every refresh, whichever branch ran.
		mobileListView.setTextFilterEnabled(true);
	}
}
