/*
 * Shows a paged list of phone models for the device's brand, lets the user filter it by keyword,
 * and saves the tapped model before opening the component-check screen. onCreate binds the views,
 * initView wires the title bar, adapter and listeners, and then getBrandList fetches page 1.
 * getBrandList is the only network call. The scroll listener, the search button and clearing the
 * search box each set page and isSearch before calling it. isRequest stops the scroll listener
 * from starting another request while one is pending. Pages of the full list build up in
 * allModelInfoList, while a search replaces searchModelList and is never paged.
 */
package com.yx.guma.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ModelChooseAdapter;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.AllModelInfo;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 机型选择
 */
public class ModelChooseActivity extends BaseV4FragmentActivity {
	@BindView(R.id.title_bar) TitleBar titleBar;
	@BindView(R.id.et_model) EditText etSearch;
	@BindView(R.id.txt_no_data) TextView txtNoData;
	@BindView(R.id.lv_modellist) ListView listView;
	@BindView(R.id.tv_search) TextView tvSearch;

	private ModelChooseAdapter mAdapter;
	private List<AllModelInfo> allModelInfoList;
	private List<AllModelInfo> searchModelList;
	/**
	 * Sent as pagesize, and used to turn the server's totalcount into totalPage.
	 */
	private final static int PAGE_SIZE = 30;
	/**
	 * 1-based page number. Scrolling raises it before the request, and a failed or rejected
	 * request lowers it again, so the next scroll asks for the same page.
	 */
	private int page = 1;
	/**
	 * Set only from a page-1 response. It stays 0 until then, but the empty-list check in onScroll
	 * blocks paging before the first load.
	 */
	private int totalPage;
	// 是否正在请求中，true:正在请求，false:未请求;
	private boolean isRequest = false;
	// 是否是查询请求，true，是，须要清空现有list;false:不是
	private boolean isSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_model_choose);
		ButterKnife.bind(this);
		initView();
		getBrandList();
	}

	private void initView() {
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModelChooseActivity.this.finish();
			}
		});
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
		titleBar.setLeftImageResource(R.mipmap.btn_po_left);
		titleBar.setLeftTextColor(Color.WHITE);
		titleBar.setTitle("机型选择");
		titleBar.setTitleColor(Color.WHITE);
		allModelInfoList = new ArrayList<AllModelInfo>();
		searchModelList = new ArrayList<AllModelInfo>();
		// getBrandList may swap in a new adapter, so the item click reads mAdapter at tap time and
		// gets the row from whichever list is shown.
		mAdapter = new ModelChooseAdapter(this, allModelInfoList);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				try {
					AllModelInfo modelInfo = (AllModelInfo) mAdapter.getItem(position);
					// Stores the chosen model as JSON built by Jackson under basic_phone_info in
					// the sp_questions preferences, and overwrites hand_question with an empty
					// string. If any step throws, the trace is printed and the screen stays open.
					SpUtils spUtils = new SpUtils(ModelChooseActivity.this, "sp_questions", Context.MODE_PRIVATE);
					BasicPhoneInfo basicPhoneInfo = new BasicPhoneInfo();
					basicPhoneInfo.setAllModelInfo(modelInfo);
					ObjectMapper objectMapper = new ObjectMapper();
					String basicInfoStr = objectMapper.writeValueAsString(basicPhoneInfo);
					spUtils.addMess("basic_phone_info", basicInfoStr);
					spUtils.addMess("hand_question", "");
					UIHelper.go2Activity(ModelChooseActivity.this, null, PhoneComponentCheckActivity.class);
					ModelChooseActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		scrollLv();
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing text starts no search; only the button does. When the trimmed box becomes
				// empty, page 1 of the full list is reloaded.
				String searchKey = etSearch.getText().toString().trim();
				if (searchKey.length() == 0) {
					page = 1;
					isSearch = false;
					getBrandList();
				}
			}
		});
	}

	/**
	 * 获取机型列表
	 */
	private void getBrandList() {
		// Set before the request and cleared in both callbacks. The scroll listener checks it so
		// it does not request the same page twice.
		isRequest = true;
		pressDialogFragment = DialogUtil.showProgressDialog(ModelChooseActivity.this, pressDialogFragment, null);
		requestMap = new TreeMap<String, String>();
		// Filters by the brand of the device running the app.
		requestMap.put("brandcode", Build.BRAND);
		requestMap.put("page", String.valueOf(page));
		requestMap.put("pagesize", String.valueOf(PAGE_SIZE));
		String keywords = etSearch.getText().toString();
		// Keywords are sent only for a search and when the box is not empty, so paging the full
		// list stays unfiltered whatever the box holds.
		if (isSearch && !StringUtils.isNullOrEmpty(keywords)) {
			requestMap.put("keywords", keywords);
		}
		GumaApi.getRemoteData(globalContext, URLs.GET_BRAND_LIST, requestMap, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				isRequest = false;
				ResponseData<List<AllModelInfo>> responseData = GumaApi.disposeAllModelList(globalContext, bytes);
				// Success needs both errCode "0" and result "ResponseSuccess". Anything else falls
				// to the page rollback below.
				if ("0".equals(responseData.getErrCode()) && responseData.getResult().equals("ResponseSuccess")) {
					List<AllModelInfo> modelInfoList = responseData.getDatainfo();
					if (page == 1) {
						int count = Integer.parseInt(responseData.getTotalcount());
						// Rounds up: totalcount 65 gives 65/30 = 2 with remainder 5, so 3 pages;
						// 60 gives exactly 2.
						totalPage = count % PAGE_SIZE == 0 ? count / PAGE_SIZE : count / PAGE_SIZE + 1;
						// Search results replace the search list behind a fresh adapter. The
						// return keeps them from also being appended to allModelInfoList below.
						if (isSearch) {
							searchModelList.clear();
							searchModelList.addAll(modelInfoList);
							mAdapter = new ModelChooseAdapter(ModelChooseActivity.this, searchModelList);
							listView.setAdapter(mAdapter);
							return;
						} else {
							// A fresh page 1 of the full list empties the old rows and rebinds.
							// Execution then falls through, and the append below adds page 1.
							allModelInfoList.clear();
							mAdapter = new ModelChooseAdapter(ModelChooseActivity.this, allModelInfoList);
							listView.setAdapter(mAdapter);
						}
					}
					// Later pages are appended in order. A null or empty page leaves the list as
					// it was.
					if (modelInfoList != null && modelInfoList.size() > 0) {
						allModelInfoList.addAll(modelInfoList);
						mAdapter.notifyDataSetChanged();
					}
				} else if (page > 1) {
					page -= 1;
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				isRequest = false;
				if (page > 1) {
					page -= 1;
				}
			}
		});
	}

	private void scrollLv() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads more only when not on the last page, not showing search results, no
				// request pending and rows already present. For example, with totalPage 3 and page
				// 3 it stops.
				if (page != totalPage && !isSearch && !isRequest && allModelInfoList.size() > 0) {
					// The last visible row is the adapter's final row. onScroll fires many times
					// while at the bottom, so the isRequest guard above is what keeps this to one
					// request.
					if (view.getLastVisiblePosition() + 1 == mAdapter.getCount()) {
						page += 1;
						getBrandList();
					}
				}
			}
		});
	}

	@OnClick(R.id.tv_search)
	public void click(View view) {
		switch (view.getId()) {
			case R.id.tv_search:
				String searchKey = etSearch.getText().toString();
				// An empty keyword shows a prompt instead of a request.
				if (!StringUtils.isNullOrEmpty(searchKey)) {
					page = 1;
					isSearch = true;
					getBrandList();
				} else {
					ToastUtil.showToastMessage(ModelChooseActivity.this, "请输入查询条件");
				}
				break;
		}
	}
}
