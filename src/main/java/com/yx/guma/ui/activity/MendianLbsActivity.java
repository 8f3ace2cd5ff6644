/*
 * Shows a paged list of nearby stores, filtered by channel, distance or a typed store name, using
 * the device location from the Baidu location client. onCreate builds the views, reads the
 * starting channel from the intent and the channel list from AppContext, then starts location on a
 * background thread. Every filter change calls resetList and then loadStores. loadStores sends the
 * current filters, page and coordinates to the store-list API and appends the results to mendians.
 * refreshList then rebinds the adapter and ends the list's refresh or load-more state, depending
 * on isRefresh.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.MendianAdapter;
import com.yx.guma.api.http.ApiClient;
import com.yx.guma.api.http.ApiUrls;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.Mendian;
import com.yx.guma.bean.MendianStore;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.error.ErrorHandler;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.CustomListView;
import com.yx.guma.view.LoadingDialog;
import com.yx.guma.view.OnLoadListener;
import com.yx.guma.view.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 门店
 */
public class MendianLbsActivity extends BaseV4FragmentActivity {

	private TextView tvLocation;
	private TextView tvChannel;
	private ImageView ivChannelArrow;
	private TextView tvDistance;
	private ImageView ivDistanceArrow;
	private LinearLayout layoutChannelList;
	private LinearLayout layoutDistanceList;
	private LinearLayout llChannel;
	private LinearLayout llDistance;
	private TextView tvDistance3000;
	private TextView tvDistance1000;
	private TextView tvDistance500;
	private TextView tvDistanceAll;
    private EditText etSearch;
	private ImageButton btnSearch;
	/**
	 * "0" is the all-stores channel, the same value the 全部门店 row and the search button set; an
	 * empty distance means every range.
	 */
	private String storeType = "0";
	private String distance;
	private String storeName;
	private String channelName;

	CustomListView storeListView;

	private MendianAdapter mendianAdapter;
	List<Mendian> mendians = new ArrayList<Mendian>();
	LocationClient locationClient;
	Double latitude;
	Double longitude;
	String province;
	String city;

	/**
	 * page is 1-based; totalPages is set only by a successful response, so load-more does nothing
	 * until the first page has arrived.
	 */
	int page = 1;
	int totalPages = 0;
	boolean isRefresh = true;
    private List<MendianStore> storeTypes = new ArrayList<>();
	LoadingDialog loadingDialog;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
			}
		};
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK needs initializing before setContentView inflates a layout that may
		// hold its views.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_mendian_lbs);
		
		locationClient = new LocationClient(getApplicationContext());
		
		loadingDialog = LoadingDialog.create(this);
		LoadingDialog.show(this, loadingDialog,null, false);

		initBackButton();
		initViews();
		// initData must run before buildChannelList, since it fills storeTypes, which
		// buildChannelList turns into rows.
		initData();
		//初始化渠道商
		buildChannelList();
		startLocationThread();
	}

	private void startLocationThread(){
		new Thread() {
			public void run() {
				// The client is set up and started off the UI thread; the message with what 1 is
				// then posted to handler on the main looper.
				Message message = new Message();
				/***定位***/
				configLocation();
				/***启动定位***/
				locationClient.start();
				message.what = 1;
				message.obj = "";
				handler.sendMessage(message);
			};
		}.start();
		
	}
	
	private void initViews(){

		// 地点
		
		tvLocation = (TextView)findViewById(R.id.textViewLocation);

		// 渠道商
		tvChannel = (TextView)findViewById(R.id.textViewChannelName);


		// 渠道商下的按钮
		ivChannelArrow = (ImageView)findViewById(R.id.imageViewChannelArrow);

		// 距离
		tvDistance = (TextView)findViewById(R.id.textViewDistance);

		// 距离按钮
		ivDistanceArrow = (ImageView)findViewById(R.id.imageViewDistanceArrow) ;

		// 渠道商list box
		layoutChannelList = (LinearLayout)findViewById(R.id.layoutChannelList);

		
		//距离list box
		layoutDistanceList = (LinearLayout)findViewById(R.id.layoutDistanceList);
		
		//渠道商点击框
		llChannel = (LinearLayout)findViewById(R.id.llChannel);
		
		//距离点击框
		llDistance = (LinearLayout)findViewById(R.id.llDistance);
		
		//3000米
		tvDistance3000 = (TextView)findViewById(R.id.textViewDistance3000);
		//1000米
		tvDistance1000 = (TextView)findViewById(R.id.textViewDistance1000);
		//500米
		tvDistance500 = (TextView)findViewById(R.id.textViewDistance500);
		
		//全部范围
		tvDistanceAll = (TextView)findViewById(R.id.textViewDistanceAll);
	
		//搜索输入框
		etSearch = (EditText)findViewById(R.id.editTextSearch);
		btnSearch = (ImageButton)findViewById(R.id.ib_search);
		
		storeListView = (CustomListView)findViewById(R.id.listViewStores);
		storeListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Pull-to-refresh starts over from page 1 with the current filters.
				isRefresh = true;
				resetList();
				loadStores();
			}
		});
		storeListView.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
								
				// With 25 stores totalPages is 3, so pages 2 and 3 load and the next pull only
				// ends the load-more spinner.
				if(page < totalPages){
					isRefresh = false;
					page++;
					loadStores();
				}else{
					storeListView.onLoadMoreComplete();
				}
			}
		});
	
		tvLocation.setOnClickListener(this);
		tvChannel.setOnClickListener(this);
		ivChannelArrow.setOnClickListener(this);
		tvDistance .setOnClickListener(this);
		ivDistanceArrow .setOnClickListener(this);
		layoutChannelList .setOnClickListener(this);
		layoutDistanceList   .setOnClickListener(this);	
		llChannel  .setOnClickListener(this);
		llDistance  .setOnClickListener(this);
		tvDistance3000.setOnClickListener(this);
		tvDistance1000 .setOnClickListener(this);
		tvDistance500 .setOnClickListener(this);
		tvDistance1000  .setOnClickListener(this);
		tvDistanceAll .setOnClickListener(this);
		btnSearch.setOnClickListener(this);
	
		

		storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // Reads the item through the adapter the list reports, not through
				 // mendianAdapter, so the clicked position maps through whatever adapter the list
				 // holds.
				 Mendian mendian =   (Mendian)parent.getAdapter().getItem(position);
						//跳转
						UIHelper.goMendianDetailLbsActivity(MendianLbsActivity.this, mendian);		
			    }
		});
	}
	
	/**
	 * Picking a channel clears any typed name, so the next query filters by channel and distance
	 * only.
	 */
	private void selectChannel(String storeType, String storeChannelName){
		this.storeType = storeType;
		channelName = storeChannelName;
		storeName = "";
		etSearch.setText("");
		tvChannel.setText(channelName);
		layoutChannelList.setVisibility(View.GONE);
	}
	
	private void initData(){
		//初始化参数
		Intent intent = this.getIntent();
		// Both extras may be absent; a null storeType is left out of the query by loadStores.
		storeType = intent.getStringExtra("storetype");
		channelName = intent.getStringExtra("channelname");
		selectChannel(storeType, channelName);
        // The static list is taken once and then cleared, so a later activity gets its channels
        // only if they are stored again.
        if(AppContext.mendianStores!=null){
            storeTypes = AppContext.mendianStores;
            AppContext.mendianStores = null;
        }

	}
	private void initBackButton() {
		ImageButton btnHomeBack = (ImageButton) findViewById(R.id.imageButtonBack);
		btnHomeBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	final void loadStores(){
		ivChannelArrow.setBackgroundResource(R.drawable.select_unchecked);
		ivDistanceArrow .setBackgroundResource(R.drawable.select_unchecked);
		
		LoadingDialog.show(this, loadingDialog,null, false);
		// A new map each call, so a filter cleared since the last request is not sent again.
		params = new TreeMap<String,String>();
		if(!StringUtils.isEmpty(storeName)){
			
			params.put("storeName", storeName);
		}
		
		if(!StringUtils.isEmpty(storeType)){
			params.put("storeType", storeType);
		}
		
		if(!StringUtils.isEmpty(distance)){
			params.put("distance", distance);
		}
		params.put("pageSize","10");
		params.put("page",String.valueOf(page));
		// Location is always sent; if no fix has set latitude and longitude yet, String.valueOf on
		// a null Double sends the text "null".
		params.put("province",province);
		params.put("city",city);
		params.put("lng",String.valueOf(longitude));
		params.put("lat",String.valueOf(latitude));
		
		ApiClient.request(appContext, ApiUrls.MENDIAN_LIST, params, new AsyncHttpResponseHandler() {
			
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes){
		    	LoadingDialog.dismiss(loadingDialog);
		    	ResponseData<List<Mendian>> responseData = ApiClient.parseMendianList(appContext,responseBytes);
		    	
				//获取返回消息
				if(responseData.getResult().equals("ResponseSuccess")){

					List<Mendian> list = responseData.getDatainfo();
				
					// Results are appended, so a refresh relies on resetList having swapped in an
					// empty list first.
					mendians.addAll(list);
					// Rounds the total count up to whole pages of 10: 30 gives 3, and 31 gives 31
					// / 10 + 1 = 4.
					totalPages = Integer.parseInt(responseData.getTotalcount()) % Integer.parseInt("10") == 0 ? 
							Integer.parseInt(responseData.getTotalcount()) / Integer.parseInt("10"):
							Integer.parseInt(responseData.getTotalcount()) / Integer.parseInt("10") + 1;
				}
				
				// Runs even when the result is not a success, so the spinner always stops.
				refreshList();
			
		    }
		    
		    @Override
		    public void onFailure(int statusCode, Header[] headers,
		            byte[] responseBytes, Throwable error) {
		    	LoadingDialog.dismiss(loadingDialog);
		    	ErrorHandler.handle(appContext, statusCode, error);
		    	// A failed load-more steps page back, so the next pull asks for the same page
		    	// again.
		    	if(!isRefresh){
		    		page--;
		    	}
		    	refreshList();
		    }
		});
			
	}
	final void refreshList(){

		// resetList nulls the adapter when it replaces mendians, so a new adapter is built over
		// the new list; otherwise the old one would still point at the old list.
		if(mendianAdapter == null){
			mendianAdapter = new MendianAdapter(this, mendians);
			storeListView.setAdapter((mendianAdapter));
		}else{
			mendianAdapter.notifyDataSetChanged();
		}
			
		// isRefresh picks which of the list's busy states to end, matching the gesture that
		// started the load.
		if(isRefresh){
			storeListView.onRefreshComplete();
		}else{
			storeListView.onLoadMoreComplete();
		}
		
		if(mendians == null || mendians.size() == 0){
			storeListView.showEmpty();
		}else{
			storeListView.hideEmpty();
		}
		
	}
	
	@Override
	protected void onStop() {
		
		// Stops the location updates started by startLocationThread while the screen is not
		// visible.
		locationClient.stop();
		super.onStop();
	}

	final void configLocation(){

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		// A 1000 ms scan span asks for repeated fixes every second while the client runs.
		option.setScanSpan(1000);//设置发起定位请求的间隔(ms)
		option.setIsNeedAddress(true);//需要地址信息
		option.setOpenGps(true);//使用gps
		
		locationClient.setLocOption(option);
		// The listener is given this activity and is registered each time configLocation runs.
		locationClient.registerLocationListener(new MendianLocationCallback(this));
	} 

	@Override
	public void onClick(View view){
		switch(view.getId()){
		case R.id.llChannel:
		case R.id.textViewChannelName:
		case R.id.imageViewChannelArrow:
			
			//选择
			if(layoutChannelList.getVisibility() == View.VISIBLE){
				layoutChannelList.setVisibility(View.GONE);
				ivChannelArrow.setBackgroundResource(R.drawable.select_unchecked);
			}else{
				layoutChannelList.setVisibility(View.VISIBLE);
				ivChannelArrow.setBackgroundResource(R.drawable.select_checked);
						ivDistanceArrow .setBackgroundResource(R.drawable.select_unchecked);
			}
			layoutDistanceList.setVisibility(View.GONE);
			break;
		case R.id.llDistance:
		case R.id.textViewDistance:
		case R.id.imageViewDistanceArrow:
			//选择
			if(layoutDistanceList.getVisibility() == View.VISIBLE){
				layoutDistanceList.setVisibility(View.GONE);
				ivDistanceArrow .setBackgroundResource(R.drawable.select_unchecked);
			}else{
				layoutDistanceList.setVisibility(View.VISIBLE);
				ivDistanceArrow .setBackgroundResource(R.drawable.select_checked);
				ivChannelArrow.setBackgroundResource(R.drawable.select_unchecked);
			}
			layoutChannelList.setVisibility(View.GONE);
			break;
		case R.id.textViewDistance3000:		//3000
			// Each distance choice clears the name search, closes the panel and reloads from page
			// 1 with the new radius in meters.
			distance = "3000";
			storeName = "";
			etSearch.setText("");
			tvDistance.setText("3000米");
			layoutDistanceList.setVisibility(View.GONE);
			resetList();
	    	loadStores();
			break;
		case R.id.textViewDistance1000:		//1000
			distance = "1000";
			storeName = "";
			etSearch.setText("");
			tvDistance.setText("1000米");
			layoutDistanceList.setVisibility(View.GONE);
			resetList();
	    	loadStores();
			break;
		case R.id.textViewDistance500:		//500
			distance = "500";
			storeName = "";
			etSearch.setText("");
			tvDistance.setText("500米");
			layoutDistanceList.setVisibility(View.GONE);
			resetList();
	    	loadStores();
			break;
		case R.id.textViewDistanceAll:		//全部范围
			distance = "";
			storeName = "";
			etSearch.setText("");
			tvDistance.setText("全部范围");
			layoutDistanceList.setVisibility(View.GONE);
			resetList();
	    	loadStores();
			break;
		// A name search drops the channel and distance filters, so the query carries only
		// storeName, type "0" and the location.
		case R.id.ib_search:
			storeType = "0";
			distance = "";
			tvChannel.setText("全部门店");
			tvDistance.setText("全部范围");
			layoutChannelList.setVisibility(View.GONE);
			layoutDistanceList .setVisibility(View.GONE);	
			ivChannelArrow.setBackgroundResource(R.drawable.select_unchecked);
			ivDistanceArrow .setBackgroundResource(R.drawable.select_unchecked);
			storeName = etSearch.getText().toString();
			resetList();
	    	loadStores();
	    	break;
		}
		
		
	}

	/**
	 * Sets the paging state back to the first page; callers then call loadStores so the list is
	 * filled again.
	 */
	public void resetList(){
		
		mendianAdapter = null;
		mendians = new ArrayList<Mendian>();
		isRefresh = true;
		page = 1;
	}
	
	public void buildChannelList(){

		// Rows are rebuilt from scratch, so calling this twice does not duplicate them.
		layoutChannelList.removeAllViews();
		for(final MendianStore store : storeTypes){
			View view=LayoutInflater.from(appContext).inflate(R.layout.list_item_channel, null, false);
			TextView tv = (TextView)view.findViewById(R.id.textViewStoreType);

			tv.setText(store.channelname);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectChannel(store.storetype, store.channelname);
					resetList();
					loadStores();
				}
			});
			layoutChannelList.addView(view);
		}
		// The closing 全部门店 row, with type "0", is added only when at least one channel exists;
		// with none the panel stays empty.
		if(storeTypes.size()>0){
			View view=LayoutInflater.from(appContext).inflate(R.layout.list_item_channel, null, false);
			TextView tv = (TextView)view.findViewById(R.id.textViewStoreType);
			tv.setText("全部门店");
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectChannel("0", "全部门店");
					resetList();
					loadStores();
				}
			});
			layoutChannelList.addView(view);
		}

	}

	@Override
	public void onPause(){
		super.onPause();
		// Closes the loading dialog so it does not remain showing after the activity leaves the
		// foreground.
		LoadingDialog.dismiss(loadingDialog);
	}

}
