/*
 * ListView with a pull-to-refresh header and a load-more footer whose text shows the paging state.
 * Pulls go through a RefreshHeader; load-more fires from the list's own scroll callback when
 * scrolling stops with the footer row on screen. mLoading blocks both a pull and a second load
 * while a page is loading, and mNoMoreData stops load-more until the next refresh. The caller ends
 * each cycle with onRefreshComplete, onLoadMoreComplete or onLoadNoData.
 */
package com.yx.guma.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.guma.utils.DensityUtils;

/**
 * 下拉刷新、滑到底部加载更多的 ListView。底部条目显示加载状态或"暂无数据"
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    private final RefreshHeader mHeader;
    private final TextView mFooter;
    private com.yx.guma.view.OnRefreshListener mOnRefreshListener;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;
    private boolean mNoMoreData;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new RefreshHeader(context);
        // Added as a non-selectable header, so it counts in getHeaderViewsCount and list positions
        // start one after it.
        addHeaderView(mHeader.view, null, false);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.parseColor("#999999"));
        int padding = DensityUtils.dp2px(context, 12);
        mFooter.setPadding(0, padding, 0, padding);
        // Hidden until a load listener is set or an empty or no-more state is shown.
        mFooter.setVisibility(GONE);
        // 外面包一层，文字 GONE 时底部条目高度为 0
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // The list listens to its own scrolling; a later setOnScrollListener call replaces this
        // and load-more stops firing.
        setOnScrollListener(this);
    }

    /** 接受 CustomListView.OnRefreshListener 与 view.OnRefreshListener */
    public void setOnRefreshListener(com.yx.guma.view.OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
        // The "load more" text is shown at once, so the footer is visible before any data arrives.
        showFooter("加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull-to-refresh is ignored while a load-more is in progress.
        if (mOnRefreshListener != null && !mLoading) {
            boolean atTop = getFirstVisiblePosition() == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
            if (mHeader.onTouchEvent(ev, atTop)) {
                mOnRefreshListener.onRefresh();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mOnLoadListener != null && !mLoading && !mNoMoreData
                && getLastVisiblePosition() == getCount() - 1) {
            // Set before onLoad so repeated idle callbacks do not ask for the same page twice;
            // only onLoadMoreComplete or onLoadNoData clear it.
            mLoading = true;
            showFooter("正在加载...");
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onRefreshComplete() {
        mHeader.complete();
        // A refresh starts paging over, so load-more is allowed again.
        mNoMoreData = false;
        if (mOnLoadListener != null) {
            showFooter("加载更多");
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        if (!mNoMoreData && mOnLoadListener != null) {
            showFooter("加载更多");
        }
    }

    /** 没有数据了：不再加载更多 */
    public void onLoadNoData() {
        mLoading = false;
        mNoMoreData = true;
        // The adapter returned here wraps the header and footer, so a count no larger than those
        // two means there are no data rows. With one header and one footer, a count of 2 shows the
        // no-data text instead of the end-of-list text.
        showFooter(getAdapter() == null || getAdapter().getCount() <= getHeaderViewsCount() + getFooterViewsCount()
                ? "暂无数据" : "没有更多数据了");
    }

    public void showEmpty() {
        showFooter("暂无数据");
    }

    public void hideEmpty() {
        if (mOnLoadListener != null) {
            // Restores the footer text that matches the current paging state.
            showFooter(mNoMoreData ? "没有更多数据了" : "加载更多");
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    private void showFooter(String text) {
        mFooter.setText(text);
        mFooter.setVisibility(VISIBLE);
    }

    /**
     * Gives callers a CustomListView.OnRefreshListener name; as a subinterface it is accepted by
     * setOnRefreshListener.
     */
    public interface OnRefreshListener extends com.yx.guma.view.OnRefreshListener {
    }
}
