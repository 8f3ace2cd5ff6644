/*
 * GridView with pull-to-refresh driven by a RefreshHeader whose view is not added here; the caller
 * places it above the grid. Each touch goes to the header first and then always on to GridView's
 * own handling.
 */
package com.yx.guma.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 下拉刷新的 GridView。刷新头部由调用方通过 getHeaderView() 放在网格上方
 */
public class CustomGridView extends GridView {

    private final RefreshHeader mHeader;
    private OnRefreshListener mOnRefreshListener;

    public CustomGridView(Context context) {
        this(context, null);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new RefreshHeader(context);
    }

    public View getHeaderView() {
        return mHeader.view;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOnRefreshListener != null) {
            // At the top means the first row is showing and not scrolled under the top padding; an
            // empty grid also counts as at the top.
            boolean atTop = getFirstVisiblePosition() == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
            // True only on the release that starts a refresh; later pulls are ignored until
            // onRefreshComplete.
            if (mHeader.onTouchEvent(ev, atTop)) {
                mOnRefreshListener.onRefresh();
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Must be called when each refresh ends, or the header stays open and pulls keep being
     * ignored.
     */
    public void onRefreshComplete() {
        mHeader.complete();
    }

    /**
     * A nested type separate from com.yx.guma.view.OnRefreshListener, so implementations of that
     * interface cannot be passed here.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
