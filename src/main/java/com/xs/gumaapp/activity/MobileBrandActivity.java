/*
 * Lets the user pick a phone brand from a list with an A–Z side index, or search for a model by
 * keyword. Before the base setup it reads the check context from the extras: the origin type, the
 * auto-check results and the current mobile. It then adds a floating letter overlay to the window
 * and starts a BrandLoadThread. When the side index changes, onIndexChanged shows the letter
 * briefly and scrolls the list through positionIndex. The search button opens the model list in
 * "searchMobile" mode and passes the same context along.
 */
package com.xs.gumaapp.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.gumaapp.adapter.BrandAdapter;
import com.xs.gumaapp.bean.AutoCheckItem;
import com.xs.gumaapp.bean.AutoCheckItemMap;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.CommonList;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.view.sidebar.IndexSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileBrandActivity extends BaseActivity implements IndexSelectListener{
	
	List<MobileBrand> brands;
	private BrandAdapter brandAdapter;
	private WindowManager windowManager;
	private TextView overlayText;
	/**
	 * Maps an index letter to a list position. The same map object is handed to every BrandAdapter
	 * built in refreshAdapter and is read in onIndexChanged; this class itself only reads it.
	 */
	private HashMap<String, Integer> positionIndex;
	/**
	 * A single reusable instance, so that removeCallbacks can cancel a pending hide before a new
	 * one is posted.
	 */
	private HideOverlayTask hideOverlayTask;
	private ListView brandListView;
	private TextView searchButton;
	private ImageView clearButton;
	private EditText searchKeyInput;
	String comeFromType;
	Map<String, AutoCheckItem> autoCheckItems;
	Mobile mobile;
	LinearLayout loadingView;
	RelativeLayout cusScrollView;
	LinearLayout mobileListView;
	Handler handler = new BrandHandler(this);
	/**
	 * Created with the activity, so hide tasks posted here run on the thread that built the
	 * activity.
	 */
	private Handler uiHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras are read and the title is assigned ahead of super.onCreate. autoCheckItems
		// stays null when no map extra is present and is passed on as null.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			comeFromType = bundle.getString("comefromType");
			Object object = bundle.get("autoCheckItemMap");
			if(object != null){
				AutoCheckItemMap autoCheckItemMap = (AutoCheckItemMap)object;
				autoCheckItems = autoCheckItemMap.getAutoCheckItemMap();
			}
			mobile = (Mobile)bundle.getSerializable("mobile");
		}
		
		title = getString(R.string.choose_brand_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_brand);
		
		brands = new ArrayList<MobileBrand>();
		positionIndex = new HashMap<String, Integer>();
		hideOverlayTask = new HideOverlayTask();
		bindViews();
		// Must run before any index event, because onIndexChanged writes to overlayText.
		showOverlay();
		loadBrands();
		brandListView.setOnItemClickListener(new BrandItemClickListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				// Home opens the main screen and closes this one.
				UIHelper.goMainActivity(this);
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		showOverlay();
	}
	
	@Override
	protected void onStop() {
		try {
			// The overlay is added in onCreate and again in onRestart. Any exception from
			// removing it is caught and logged.
			windowManager.removeViewImmediate(overlayText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
	
	private void bindViews(){
		brandListView = (ListView)findViewById(R.id.mobile_brand_listview);
		loadingView = (LinearLayout)findViewById(R.id.mobile_brand_loading);
		cusScrollView = (RelativeLayout)findViewById(R.id.mobile_brand_cus_scroll_view);
		mobileListView =(LinearLayout)findViewById(R.id.mobileltView);
		
		searchButton = (TextView)findViewById(R.id.mobile_search);
		clearButton = (ImageView)findViewById(R.id.mobile_cancle);
		searchKeyInput = (EditText)findViewById(R.id.search_key);
		searchKeyInput.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mobile_cancle:
				searchKeyInput.setText("");
				break;
			case R.id.mobile_search:
				String keyword = searchKeyInput.getText().toString();
				// A keyword that is empty once spaces are removed, such as "   ", only shows a
				// toast. A keyword like " 4s " is passed on unchanged, spaces included, together
				// with a new empty MobileBrand.
				if(keyword.replace(" ", "").equals("")){
					UIHelper.showToastMessage(this, "请输入机型");
				}else{
					UIHelper.showMobileListActivity(this, autoCheckItems, new MobileBrand(), 
							mobile, keyword, "searchMobile", comeFromType);
				}
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * 响应侧边栏A－Z字符变化事件
	 */
	@Override
	public void onIndexChanged(String s, int position) {
		// Blank or null letters are ignored. Each valid letter cancels the pending hide and posts
		// a new one, so the overlay disappears 700 ms after the last change.
		if(s != null && s.trim().length() > 0){
			overlayText.setText(s);
			overlayText.setVisibility(View.VISIBLE);
			uiHandler.removeCallbacks(hideOverlayTask);
			uiHandler.postDelayed(hideOverlayTask, 700);
			// The position argument is replaced by the indexed one. A letter with no entry in the
			// map updates the overlay but does not scroll.
			if(positionIndex.get(s) != null){
				position = positionIndex.get(s);
				brandListView.setSelection(position);
			}
		}
	}
	
	
	private class HideOverlayTask implements Runnable{
		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示字符的Overlay
	 */
	private void showOverlay() {
		// Inflates a new view on each call and replaces the field, so onStop removes only the most
		// recently added overlay.
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.mobile_brand_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so touches pass through the overlay to the list
		// underneath.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LayoutParams.TYPE_APPLICATION, 
				LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}
	
	/**
	 * 从接口获取品牌
	 */
	public void loadBrands() {
			new BrandLoadThread(this).start();
    }
	
	final void refreshAdapter(){
		// A new adapter is built on every call, so the adapter always matches whatever list the
		// brands field currently holds.
		brandAdapter = new BrandAdapter(this, brands, positionIndex);
		brandListView.setAdapter(brandAdapter);
	}

	/**
	 * 加载上次保存到本地品牌
	 */
	public void loadCachedBrands() {
		// The cache key is per logged-in user, for example user id 42 gives
		// "cacheMobileBrandList_42". Nothing happens when no object is saved under that key, and a
		// null read still rebuilds the adapter with an empty list.
		if (appSettings.hasSavedObject("cacheMobileBrandList_"+ appSettings.getLoginUserId())) {
			CommonList cacheList = (CommonList) appSettings.readObject("cacheMobileBrandList_"+ appSettings.getLoginUserId());
			if (cacheList == null) {
				brands = new ArrayList<MobileBrand>();
			} else {
				brands = cacheList.getList();
			}
			refreshAdapter();
		}
	}
	
	public void adjustListHeight(){
		ListAdapter listAdapter = brandListView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count= listAdapter.getCount();
		// Each row is built and measured unconstrained (spec 0 means UNSPECIFIED), and the row
		// heights are summed.
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, brandListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = brandListView.getLayoutParams();
		// Adds one divider between each pair of rows; for example, three 60 px rows with a 1 px
		// divider give 182.
		params.height = totalHeight + (brandListView.getDividerHeight() * (listAdapter.getCount() - 1));
		brandListView.setLayoutParams(params);
	}
}
