/*
 * Base fragment for a paged list with pull-to-refresh and a "load more" footer, parameterised by
 * the element type T that the server response is read as. onCreateView inflates the layout, calls
 * initConfigView, builds the footer, then runs initViews, which wires the listeners and requests
 * page 1. Every load passes through getData, whose callbacks update the shared paging state
 * (pageIndex, allPage, isLoading, mListViewAction, mMessageState) and pick a footer or empty/error
 * view. Subclasses must set mListView and mSwipeRefreshLayout before initViews runs, because it
 * uses both without null checks.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;

import java.util.List;
import java.util.TreeMap;

public abstract class BaseRefreshFragment<T> extends BaseV4Fragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
    public static final int LISTVIEW_ACTION_NONE = -1;
    public static final int LISTVIEW_ACTION_INIT = 1;
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    public static final int LISTVIEW_ACTION_SCROLL = 3;
    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;
    public static final int LISTVIEW_ACTION_UPDATE = 0;
    protected View mFooterView;
    protected TextView mFooterTextView;
    protected View mFooterProgressBar;

    /**
     * Rows requested per page; sent as "pagesize" and used as the divisor in setRefreshState, so
     * it must stay above zero.
     */
    int pageSize = Integer.parseInt("10");
    ListView mListView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set to STATE_LOADING by beforeLoading and to STATE_LOADED by commonPostReturn when a
     * response arrives.
     */
    protected int mState = STATE_NONE;
    /**
     * Kind of load in flight. commonPostReturn reads it to decide which views to restore, then
     * resets it to NONE.
     */
    protected int mListViewAction = LISTVIEW_ACTION_NONE;
    public int pageIndex = 1;// 页数
    /**
     * Page count derived from the server's total in setRefreshState. While it is 0, onLoadNextPage
     * does nothing, so paging starts only after a successful first page.
     */
    private int allPage = 0;// 总页数
    /**
     * Result of the last response; the footer click only loads more while this is
     * MESSAGE_STATE_MORE.
     */
    protected MessageData mMessageState = MessageData.MESSAGE_STATE_MORE;

    protected View mEmpty;
    protected View mHeaderView;
    protected TextView mEmptyMessage;
    protected ImageView mEmptyImage;

    // 用以加载更多时的上拉自定义事件判断
    private int mTouchSlop, mLastY, mYDown;
    private int default_Empty_Image, default_Empty_text, default_Error_image, default_Error_text;
    public String lastFlag = "";
    public BaseCommonAdapter mAdapter;

    public enum MessageData {
        MESSAGE_STATE_ERROR, MESSAGE_STATE_EMPTY, MESSAGE_STATE_MORE, MESSAGE_STATE_FULL
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default getLayoutId returns 0, so subclasses must override it with a real layout
        // resource.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // Minimum upward drag, in pixels, that isPullUp accepts as a pull-up gesture.
        mTouchSlop = ViewConfiguration.get(globalContext).getScaledTouchSlop();
        initConfigView(contentView);
        initHeaderFooterView(inflater);
        initViews(contentView);
        return contentView;
    }

    protected void initConfigView(View view) {
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initHeaderFooterView(LayoutInflater inflater) {
        mHeaderView = getHeaderView(inflater);
        // The footer is inflated without a parent. Its click loads the next page only when more
        // data is expected and no request is running.
        mFooterView = inflater.inflate(R.layout.listview_footer, null);
        mFooterProgressBar = mFooterView.findViewById(R.id.listview_foot_progress);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.listview_foot_more);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMessageState == MessageData.MESSAGE_STATE_MORE && !isLoading) {// 只有还有更多数据时才能点击加载
                    onLoadNextPage();
                }
            }
        });
    }

    protected abstract BaseCommonAdapter getAdapter();

    public void initViews(View root) {
        mAdapter = getAdapter();
        if (mAdapter == null) {
            // Fails fast because setUpListView and every response callback use mAdapter directly.
            throw new IllegalArgumentException(
                    "the mAdapter cannot  be null ");
        }
        default_Empty_text = R.string.load_empty;
        default_Error_text = R.string.load_error;
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        setUpListView();
        // 加载数据
        loadList(1, LISTVIEW_ACTION_INIT);
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }

        // Records the drag so that a lift at the bottom of the list can trigger the next page.
        // Returning false leaves normal scrolling to the ListView.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mYDown = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        boolean isCanLoad = canLoad();
                        if (isCanLoad)
                            onLoadNextPage();
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Header and footer are added before setAdapter, which ListView requires on older platform
     * versions.
     */
    protected void setUpListView() {
        if (mFooterView != null)
            mListView.addFooterView(mFooterView);
        if (mHeaderView != null)
            mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mAdapter);
    }

    // 加载数据
    public void loadList(int pageindex, int action) {
        beforeLoading(action);
        getData(pageindex, action);
    }

    // 下拉刷新的事件监听
    @Override
    public void onRefresh() {
        refresh();
    }

    /********************* 相应不同监听等需要进入加载数据的刷新数据方法 *************************************************/
    public void refresh() {
        // Resets paging to page 1 and empties the adapter. setFooterLoadingState sets isLoading so
        // that scroll events cannot request a page mid-refresh. loadList with REFRESH then shows
        // the swipe spinner.
        lastFlag = "";
        mListView.setVisibility(View.GONE);
        mAdapter.clearDataList();
        mAdapter.notifyDataSetChanged();
        allPage = 0;
        pageIndex = 1;
        setFooterLoadingState();
        loadList(pageIndex, LISTVIEW_ACTION_REFRESH);
    }

    // 上拉滑动时的事件监听
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Called often while scrolling; canLoad keeps it to one request per pull-up at the bottom.
        boolean isCanLoad = canLoad();
        if (isCanLoad)
            onLoadNextPage();
    }

    private boolean canLoad() {
        boolean isBottom = isBottom();
        // Loads only when the last visible position is the last adapter position, no request is
        // running, and the last drag went up by at least the touch slop.
        return isBottom && !isLoading && isPullUp();
    }

    private boolean isBottom() {
        // With a header or footer, ListView.getAdapter returns a wrapping adapter, so the count
        // includes the footer row.
        return mListView != null && mListView.getAdapter() != null && mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1);
    }

    private boolean isPullUp() {
        // For example, down at 800 and last move at 760 with a slop of 24 give 40 ≥ 24, so the
        // drag counts as a pull-up.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    public boolean isLoading = false;// 是否是在加载中

    protected void onLoadNextPage() {
        // For example, pageIndex 2 and allPage 3 move to page 3 and request it with action SCROLL.
        // This path skips beforeLoading, so mListViewAction is left unchanged.
        if (pageIndex < allPage) {
            setFooterLoadingState();
            pageIndex += 1;
            getData(pageIndex, LISTVIEW_ACTION_SCROLL);
        }
    }

    protected View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    public abstract List<?> dealData(List<T> mList);

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // 用来获取参数map
    public abstract TreeMap<String, String> getParamMap();

    //    用来获取返回的具体集合类型
    public abstract TypeReference<T> getTypeReference();

    // 用来获取访问的URL
    public abstract String getUrl();

    /**
     * Whatever map getParamMap returns is modified in place. Its "pagesize" and "page" entries are
     * overwritten with the paging values.
     */
    private void getData(int pageIndex, final int uiAction) {
        TreeMap<String, String> treeMap = getParamMap();
        if (treeMap == null)
            treeMap = new TreeMap<>();
        treeMap.put("pagesize", String.valueOf(getPageSize()));
        treeMap.put("page", String.valueOf(pageIndex));
        TypeReference<T> typeReference = getTypeReference();
        String url = getUrl();
        GumaHttpApi.requestData(mActivity, globalContext, url, treeMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... params) {
                commonPostReturn();
                // Unchecked cast. The response object is assumed to be a List read through
                // getTypeReference.
                List<T> content = (List<T>) object;
                List<?> dealDataList = dealData(content);
                // Classification: an empty page with an empty adapter is EMPTY, and an empty page
                // after earlier items is FULL. A short page is FULL, for example 7 rows against a
                // page size of 10; a full page is MORE.
                if (dealDataList == null || dealDataList.size() == 0) {
                    if (mAdapter.getCount() == 0) {
                        mMessageState = MessageData.MESSAGE_STATE_EMPTY;
                    } else {
                        mMessageState = MessageData.MESSAGE_STATE_FULL;
                    }
                } else {
                    int size = dealDataList.size();
                    if (size < getPageSize()) {
                        mMessageState = MessageData.MESSAGE_STATE_FULL;
                    } else {
                        mMessageState = MessageData.MESSAGE_STATE_MORE;
                    }
                }
                if (mMessageState == MessageData.MESSAGE_STATE_EMPTY) {
                    showEmptyState();
                    setFooterNoMoreState();
                } else {
                    if (mMessageState == MessageData.MESSAGE_STATE_FULL) {
                        setFooterFullState();
                    } else if (mMessageState == MessageData.MESSAGE_STATE_MORE) {
                        setFooterHasMoreState();
                    }
                    hideEmptyOrErrorState();
                    if (mFooterView != null)
                        mFooterView.setVisibility(View.VISIBLE);
                    // params[0] must hold the total item count as a decimal integer. A non-numeric
                    // value throws NumberFormatException here.
                    disposeSuccessData(dealDataList, Integer.parseInt(params[0]));
                }
            }

            @Override
            public void postSessionError() {
                // Sends the user to log in with GO_LOGIN_CODE; onActivityResult reloads page 1
                // when login returns RESULT_OK.
                UIHelper.goLoginActivity(null, null, BaseRefreshFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                commonPostReturn();
                isLoading = false;
                // Rolls back the page advanced by onLoadNextPage so the failed page is requested
                // again; it never goes below 1.
                if (BaseRefreshFragment.this.pageIndex > 1)
                    BaseRefreshFragment.this.pageIndex -= 1;
                mMessageState = MessageData.MESSAGE_STATE_ERROR;
                // With nothing on screen the error shows in place of the list; otherwise existing
                // rows stay and only the footer reports the failure.
                if (mAdapter.getCount() == 0) {
                    showLoadErrorState();
                } else {
                    hideEmptyOrErrorState();
                    setFooterErrorState();
                }
                disposeFailData(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                commonPostReturn();
                isLoading = false;
                if (BaseRefreshFragment.this.pageIndex > 1)
                    BaseRefreshFragment.this.pageIndex -= 1;
                // Business errors only show a dialog and leave the footer and list views as they
                // are.
                showCommonMsgDialog(msg);
            }
        });


    }

    /**
     * An INIT load reveals the swipe layout, and a REFRESH load re-shows the list that refresh hid
     * and stops the spinner. Resetting the action afterwards keeps later responses from repeating
     * this.
     */
    private void commonPostReturn() {
        if (mListViewAction == LISTVIEW_ACTION_INIT) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        } else if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            mListView.setVisibility(View.VISIBLE);
            setSwipeRefreshLoadedState();
        }
        mListViewAction = LISTVIEW_ACTION_NONE;
        mState = STATE_LOADED;
    }

    public void disposeSuccessData(List<?> mList, int totalCount) {
        setSwipeRefreshLoadedState();
        if (mList != null && mList.size() > 0) {
            // Page 1 replaces the adapter's contents; later pages are appended.
            if (pageIndex == 1) {
                mListView.setVisibility(View.VISIBLE);
                mAdapter.clearDataList();
            }
            mAdapter.addDataList(mList);
            setRefreshState(totalCount, mList.size());
        }
    }

    public void disposeFailData(String msg) {
        showCommonMsgDialog(msg);
    }

    public void setEmptyInfo(int imageId, int info) {
    }

    public void setErrorInfo(int imageId, int info) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.GO_LOGIN_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    pageIndex = 1;
                    loadList(1, LISTVIEW_ACTION_INIT);
                }
                break;
        }

    }

    /**
     * Ceiling division. For example, totalCount 25 with pageSize 10 gives 25 % 10 = 5, so allPage
     * = 2 + 1 = 3; a total of 30 gives exactly 3, and 0 gives 0.
     */
    private void setRefreshState(int totalCount, int size) {
        // 统计出页数以判断判断是否加载完毕
        if (totalCount % pageSize == 0) {
            allPage = totalCount / pageSize;
        } else {
            allPage = (totalCount / pageSize) + 1;
        }
        // A short page hides the footer. Reaching the last page shows "all loaded", and anything
        // else offers more. isLoading is cleared afterwards, which allows the next page.
        if (size < pageSize) {
            setFooterNoMoreState();
        } else if (pageIndex >= allPage) {
            setFooterFullState();
        } else if (pageIndex < allPage) {
            setFooterHasMoreState();
        }
        isLoading = false;
    }

    /**
     * Disables the swipe gesture while the spinner shows so a second pull cannot start a second
     * refresh.
     */
    void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
        onRefreshLoadingStatus();
    }

    void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
        onRefreshLoadedStatus();
    }

    void setFooterErrorState() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.VISIBLE);
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterTextView.setText("加载失败");
        }
    }

    void setFooterHasMoreState() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.VISIBLE);
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterTextView.setText("加载更多");
        }
    }

    void setFooterFullState() {
        if (mFooterView != null) {
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterTextView.setText("全部加载完成");
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the full state, this hides the footer entirely.
     */
    protected void setFooterNoMoreState() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterTextView.setText("没有数据啦");
        }
    }

    void setFooterLoadingState() {
        if (mFooterView != null) {
            // isLoading is set only when a footer exists. canLoad and the footer click rely on it
            // to block duplicate page requests.
            isLoading = true;
            mFooterView.setVisibility(View.VISIBLE);
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterTextView.setText("正在加载中");
        }
    }

    /**
     * Only a subclass-provided mEmpty replaces the list. Without one, only the footer is hidden.
     */
    public void showEmptyState() {
        if (mFooterView != null)
            mFooterView.setVisibility(View.GONE);// 设置分页栏不显示
        if (mEmpty != null) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadErrorState() {
        setSwipeRefreshLoadedState();
        setFooterErrorState();
    }

    public void hideEmptyOrErrorState() {
        if (mEmpty != null && mEmpty.getVisibility() != View.GONE) {
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新加载中
     */
    public void onRefreshLoadingStatus() {
        hideEmptyOrErrorState();
    }

    /**
     * 刷新加载完成
     */
    public void onRefreshLoadedStatus() {
    }

    /**
     * Records the action before the request starts so commonPostReturn can undo the matching UI.
     * REFRESH shows the swipe spinner, SCROLL shows the footer loading state, and INIT changes no
     * view.
     */
    public void beforeLoading(int action) {
        mListViewAction = action;
        mState = STATE_LOADING;
        if (action == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        } else if (action == LISTVIEW_ACTION_SCROLL) {
            setFooterLoadingState();
        }
    }

}
