/*
 * Shows a list of SeniorityModel entries in a CustomListView with pull-to-refresh, load-more and
 * item-click listeners. When the view is created, the list is bound to an adapter over
 * seniorityList, and a first page is requested at position 0 on a background PageLoadThread.
 * loadCachedList can replace seniorityList with a per-user list read from appContext's saved
 * objects.
 */
package com.xs.gumaapp.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xs.gumaapp.adapter.SeniorityAdapter;
import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.bean.SeniorityModel;
import com.xs.gumaapp.base.BaseFragment;
import com.xs.gumaapp.common.CommonList;
import com.xs.gumaapp.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 致青春
 */
@SuppressLint("NewApi")
public class SeniorityFragment extends BaseFragment {

	SeniorityAdapter adapter;
	CustomListView listView;
	String keyword;
	boolean isLoading;
	private static final int REFRESH_CODE = 10;
	private static final int LOAD_CODE = 11;
	List<SeniorityModel> seniorityList = new ArrayList<SeniorityModel>();

	Handler handler = new SeniorityHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title and useTitleBar are assigned before super.onCreate, so the base class's
		// onCreate already sees these values.
		title = getString(R.string.main_seniority);
		useTitleBar = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		keyword = null;
		// Passing false keeps the inflated view detached; the fragment framework attaches the
		// returned root itself.
		View rootLayout = inflater.inflate(R.layout.fragment_seniority,
				container, false);
		listView = (CustomListView) rootLayout.findViewById(R.id.seniority_lv);

		// This must run after listView is looked up, or the listeners would be set on null.
		initListView();

		// The first load starts at position 0, after the adapter is attached.
		loadPage(0, null);
		return rootLayout;
	}

	/**
	 * The adapter gets the same seniorityList reference that the fragment holds.
	 */
	private void initListView() {
		adapter = new SeniorityAdapter(getActivity(), listView, seniorityList);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLoadListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	public void loadPage(int lastposition, String searchKeyword) {
		new PageLoadThread(this, lastposition).start();
	}

	/**
	 * The cache key adds the logged-in user's id, so each user reads their own list; a stored null
	 * becomes an empty list.
	 */
	public void loadCachedList() {
		if (appContext.hasSavedObject("cacheSeniorityModelList_"
				+ appContext.getLoginUserId())) {
			CommonList<SeniorityModel> softModelList = (CommonList<SeniorityModel>) appContext
					.readObject("cacheSeniorityModelList_"
							+ appContext.getLoginUserId());
			if (softModelList == null) {
				seniorityList = new ArrayList<SeniorityModel>();
			} else {
				seniorityList = softModelList.getList();
			}
		}
	}

}
