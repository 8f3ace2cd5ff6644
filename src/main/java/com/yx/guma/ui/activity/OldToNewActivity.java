/*
 * Builds a device-exchange screen with three parts: an auto-rotating banner with dot indicators, a
 * row of brand logo buttons fetched from the server, and a grid of exchange products fetched with
 * an optional model-code or brand filter. onCreate shows a progress dialog and starts the brand
 * and product requests. Each response callback stops that dialog, and each product response
 * replaces the grid adapter. A scheduler started in onStart advances the shared currentItem index
 * and posts to a Handler, which moves the ViewPager on the main thread; onStop shuts the scheduler
 * down.
 */
package com.yx.guma.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ModelAdapter;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.ExchangeProduct;
import com.yx.guma.bean.MobileBrand;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.ImageLoaderUtils;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.ImageUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.CustomGridView;
import com.yx.guma.view.CustomProgressDialog;
import com.yx.guma.view.CustomProgressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import cz.msebera.android.httpclient.Header;

public class OldToNewActivity extends BaseActivity {

	private LinearLayout mllDot, mllBrand;
	/**
	 * Index i matches the banner page i in imageViews; onPageSelected switches the focused dot by
	 * that index.
	 */
	private List<View> dots;
	private List<String> imageUrl = new ArrayList<String>();
	private List<ImageView> imageViews;
	/**
	 * Filled only by the non-search pass of addView, and used by every brand click and search to
	 * reset all button backgrounds.
	 */
	private List<ImageView> imgBrandViews = new ArrayList<ImageView>();
	private ViewPager viewPager;
	private CustomGridView mGvModel;
	private TextView mTextViewSearch;
	private TextView mTextViewNoMatch;
	private EditText mEditTextModel;
	private List<MobileBrand> listData;
	private ModelAdapter adapter;
	private List<ExchangeProduct> eList;
	private LinearLayout gridViewHeaderLayout;
	/**
	 * Last element of the most recent non-empty product list, passed to ModelAdapter; an empty
	 * result leaves the previous value in place.
	 */
	private ExchangeProduct exchangeProduct;
	private MobileBrand mobileBrand;
	private CustomProgressDialog progressDialog;
	/**
	 * Set by the search click and read by the "mobile" branch of loadModelInfo instead of its
	 * brandid argument.
	 */
	private String mobileName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldtonew);
		// Both initial requests stop this dialog in their callbacks, so it closes on whichever
		// response arrives first.
		startProgressDialog(null);
		initNavView();
		initView();
		initBrandData();
		loadModelInfo("","size");
		// Must run after initView, which fills imageUrl; three URLs give three banner pages.
		imageViews = new ArrayList<ImageView>();
		// 初始化图片资源
		for (int i = 0; i < imageUrl.size(); i++) {
			String imageurl = imageUrl.get(i);
			// Fixed pixel size, not converted from dp like the dots and brand buttons.
			int width = 720;
			int height = 203;
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(width,height));
			ImageLoaderUtils.loadImage(OldToNewActivity.this,imageView,imageurl);
			imageViews.add(imageView);
		}

		// 显示图片的索引
		dots = new ArrayList<View>();
		mllDot=(LinearLayout) this.findViewById(R.id.ll_dot);

		
		// One 8dp dot per banner image with 4dp side margins; only the first starts focused,
		// matching oldPosition starting at 0 in MyPageChangeListener.
		for(int i=0;i<imageUrl.size();i++){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 8));
			params.setMargins(DensityUtils.dp2px(this, 4), 0, DensityUtils
					.dp2px(this, 4), 0);
			  View view = new View(this, null, 0, R.style.dot_style);  
			  if(i==0){
				  view.setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_focused)); 
			  }
			  else{
				  view.setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_normal)); 
			  }
			  mllDot.addView(view, params);  
			  dots.add(view);
		}

		viewPager = (ViewPager) this.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}
	private void startProgressDialog(String loaddingText) {
		// Stored in the field so the HTTP callbacks and later searches can stop the same dialog.
		progressDialog = CustomProgressUtil.getProgressDialog(this,
				progressDialog, loaddingText);
		progressDialog.show();
	}
	private void initBrandData() {
		requestMap = new TreeMap<String, String>();
		GumaApi.getRemoteData(globalContext, URLs.GET_BRAND_LIST, requestMap,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] bytes) {
						CustomProgressUtil.stopProgressDialog(progressDialog);
						ResponseData<List<MobileBrand>> rsponseData = GumaApi
								.disposeBrandList(globalContext, bytes);
						// Any other result string, or an empty list, leaves the brand row without
						// buttons.
						if (rsponseData.getResult().equals("ResponseSuccess")) {
							listData = rsponseData.getDatainfo();
							if (listData.size() > 0) {
								addView("");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] bytes, Throwable throwable) {
						CustomProgressUtil.stopProgressDialog(progressDialog);
						AppExceptionHelper.handleHttpExcption(globalContext,
								statusCode, headers, bytes, throwable);
					}
				});
	}

	// 添加品牌View
	private void addView(String flag) {
		// With flag "" one 90x48dp logo button per brand is created and appended to mllBrand; with
		// "search" only the existing buttons in imgBrandViews are reset to the unselected
		// background.
		if (listData != null) {
			for (int j = 0; j < listData.size(); j++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(
						this, 90), DensityUtils.dp2px(this, 48));
				params.setMargins(0, 0, DensityUtils.dp2px(this, 10), 0);
				final ImageView imageView = new ImageView(this, null, 0,
						R.style.radioBtn);
				final MobileBrand _mobileBrand = listData.get(j);
				if ("search".equals(flag)) {
					for (int k = 0; k < imgBrandViews.size(); k++) {
						imgBrandViews.get(k).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.shape_halfwhite_button));
					}
				} else {
					String pickStr = _mobileBrand.getBrandlogo();
					if (!StringUtils.isNullOrEmpty(pickStr)) {
						// Relative logo paths are prefixed with the base URL after being formatted
						// for an 89dp width; paths already starting with "http" are loaded as they
						// are.
						if (!pickStr.startsWith("http")) {
							pickStr = URLs.baseURL
									+ ImageUtils.fomatImageUrl(pickStr, null,
									DensityUtils.dp2px(this, 89),
									-1);
						}
						ImageLoaderUtils.loadImage(OldToNewActivity.this,imageView,pickStr);
					}
					imageView.setPadding(3, 1, 3, 1);
					imageView
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.shape_halfwhite_button));
					imgBrandViews.add(imageView);
				}

				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A brand click clears the search text, resets every button, hides the
						// no-match text, loads that brand's products and highlights itself before
						// the response arrives.
						mEditTextModel.setText("");
						for (int k = 0; k < imgBrandViews.size(); k++) {
							imgBrandViews.get(k).setBackgroundDrawable(
									getResources().getDrawable(
											R.drawable.shape_halfwhite_button));
						}
						mTextViewNoMatch.setVisibility(View.GONE);
						// _mobileBrand is captured per loop iteration, so each button sends its
						// own brand id.
						String _brandid = _mobileBrand.getBrandid();
						loadModelInfo(_brandid, "brand");
						imageView.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.shape_out_check));
					}
				});
				// a search only resets the existing brand buttons
				if (!"search".equals(flag)) {
					mllBrand.addView(imageView, params);
				}
			}
		}

	}

	private void initView() {
		// The number of URLs added here sets the banner page count and the dot count.
		String imageUrl1="http://img.shop.example/img/ad/app_ad1.jpg";
		String imagerUrl2="http://img.shop.example/img/ad/app_ad2.jpg";
		String imagerUrl3="http://img.shop.example/img/ad/app_ad3.jpg";
		imageUrl.add(imageUrl1);
		imageUrl.add(imagerUrl2);
		imageUrl.add(imagerUrl3);
		mEditTextModel = (EditText) findViewById(R.id.et_model);
		mTextViewSearch = (TextView) findViewById(R.id.tv_search);
		mTextViewNoMatch = (TextView) findViewById(R.id.tv_no_match);
		mllBrand = (LinearLayout) findViewById(R.id.ll_brand);

		mGvModel = (CustomGridView) findViewById(R.id.gv_model);
		mGvModel.setFocusable(false);
		mTextViewSearch.setOnClickListener(this);
		gridViewHeaderLayout = (LinearLayout) findViewById(R.id.my_full_refresh_gridview_header);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The grid's header view is placed in a separate layout outside the grid.
		gridViewHeaderLayout.addView(mGvModel.getHeaderView(), p);

		mGvModel.setOnRefreshListener(new CustomGridView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Pull-to-refresh always reloads the unfiltered list, whatever brand or search is
				// active.
				loadModelInfo("","size");
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			startProgressDialog(null);
			mTextViewNoMatch.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Trimmed text; if it is empty the search falls back to the unfiltered list.
			mobileName = mEditTextModel.getText().toString().trim();
			// A search clears any brand highlight, since it replaces the brand filter.
			addView("search");
			if(!StringUtils.isNullOrEmpty(mobileName)){				
				loadModelInfo(mobileName,"mobile");
			}else{
				loadModelInfo("","size");
			}
			break;
		}
	}

	/**
	 * Only "brand" uses the brandid argument; "mobile" sends mobileName, and any other flag such
	 * as "size" sends both filters empty. Example: loadModelInfo("12","brand") sends brandid=12,
	 * modelcode="" and pagesize=1000, so the whole list comes back as one page.
	 */
	private void loadModelInfo(String brandid,String flag) {
		requestMap = new TreeMap<String, String>();
		requestMap.put("pagesize", "1000");
		if(flag!=null&&flag.equals("mobile")){			
			requestMap.put("modelcode", mobileName);
			requestMap.put("brandid", "");
		}else if(flag!=null&&flag.equals("brand")){
			requestMap.put("modelcode", "");
			requestMap.put("brandid", brandid);
		}else{
			requestMap.put("modelcode", "");
			requestMap.put("brandid", "");
		}		
		GumaApi.getRemoteData(globalContext,
				URLs.GET_EXCHANGEPRODUCT_LIST, requestMap,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] bytes) {
						CustomProgressUtil.stopProgressDialog(progressDialog);
						ResponseData<List<ExchangeProduct>> rsponseData = GumaApi
								.disposeExchangeProductList(globalContext, bytes);
						// The adapter below is rebuilt even when the result is not a success,
						// using whatever eList already holds.
						if (rsponseData.getResult().equals("ResponseSuccess")) {
							eList = rsponseData.getDatainfo();
							if(eList.size()>0){							
								exchangeProduct = eList.get(eList.size() - 1);
							}else{
								// The no-match text stays visible until a brand click or search
								// hides it again.
								mTextViewNoMatch.setVisibility(View.VISIBLE);
							}
						}
						setModelAdapter();
						// Called on both success and failure so the pull-to-refresh header always
						// returns to its idle state.
						mGvModel.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] bytes, Throwable throwable) {
						CustomProgressUtil.stopProgressDialog(progressDialog);
						AppExceptionHelper.handleHttpExcption(globalContext,
								statusCode, headers, bytes, throwable);
						mGvModel.onRefreshComplete();
					}
				});
	}

	private void setModelAdapter() {
		// A new adapter is created on each load instead of updating the old one.
		adapter = new ModelAdapter(this, eList, exchangeProduct);
		mGvModel.setAdapter(adapter);
	}

	/**
	 * Pages are the prebuilt imageViews: each is added to the pager when instantiated and removed
	 * when destroyed, and the view itself is the page key, so isViewFromObject compares identity.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrl.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no page state.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the currently focused dot, so only that dot needs resetting on the next
		 * selection.
		 */
		private int oldPosition = 0;

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		public void onPageSelected(int position) {
			// Locks the same object as ScrollTask, so a manual swipe moves currentItem and the
			// next automatic step continues from the swiped page. Example: after a swipe to page
			// 1, the next tick shows page 2.
			synchronized (viewPager) {
				currentItem = position;
			}
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * volatile because it is written on the scheduler thread and read by the Handler on the main
	 * thread.
	 */
	private volatile int currentItem = 0;

	boolean isChanged = false;

	@Override
	protected void onStart() {

		// A new executor is created on each start because onStop shut the previous one down; the
		// first step comes after 1 second, then one every 2 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔2秒钟切换一张图片
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
				TimeUnit.SECONDS);

		super.onStart();
	}

	@Override
	protected void onStop() {

		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}

		super.onStop();
	}

	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// Wraps around the pages: with three images, 2 becomes (2+1)%3 = 0. The ViewPager
				// is not touched here; the Handler message moves it on the main thread.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// setCurrentItem fires onPageSelected, which updates the dots and writes currentItem
			// back.
			viewPager.setCurrentItem(currentItem);
		}
	};

	private void initNavView() {
		((TextView) findViewById(R.id.common_nav_center_title))
				.setText(R.string.new_name);
		((ImageButton) findViewById(R.id.common_nav_back_img))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The nav back button opens the main screen and closes this one, the same
						// as the back key below.
						UIHelper.goMainActivity(OldToNewActivity.this);
						OldToNewActivity.this.finish();
					}
				});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the main screen and finishes this activity, and the event is still
		// passed on to super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			UIHelper.goMainActivity(OldToNewActivity.this);
			OldToNewActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
		
	}
}
