/*
 * Wraps another adapter and, once a load-more view is set, appends one footer row of type
 * ITEM_TYPE_LOAD_MORE after the inner items. Binding the footer, which happens when it scrolls
 * into view, fires onLoadMoreRequested. The footer spans the full width in grid and staggered-grid
 * layouts through a replaced span lookup and full-span layout params.
 */
package com.yx.guma.tools.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.yx.guma.tools.recyclerview.base.ViewHolder;

/**
 * 给适配器加一个"加载更多"底部条目；底部条目被绑定（滑到底）时回调 onLoadMoreRequested
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Differs from EmptyWrapper's type so the two wrappers can be nested without clashing.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean isShowLoadMore(int position) {
        // Any position at or past the inner count is the footer; with 20 inner items, position 20
        // is the footer. With no view set, no position qualifies.
        return mLoadMoreView != null && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowLoadMore(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return ViewHolder.createViewHolder(parent.getContext(), mLoadMoreView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            if (mOnLoadMoreListener != null) {
                // Fires each time the footer is bound, including when it is rebound after
                // scrolling away and back.
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Adds a row only when a load-more view exists; with 0 inner items the footer alone sits
        // at position 0.
        return mInnerAdapter.getItemCount() + (mLoadMoreView != null ? 1 : 0);
    }

    /** 网格布局里底部条目占满一行 */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Forwards first so the inner adapter also sees the attach.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup is read at attach time, so the GridLayoutManager must be set on the
            // RecyclerView before this adapter. The previous lookup still sizes every non-footer
            // position.
            final GridLayoutManager.SpanSizeLookup old = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes getSpanCount() columns, for example 3 in a three-column
                    // grid, so it fills its own row.
                    return isShowLoadMore(position) ? gridLayoutManager.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so full span is set on the footer's layout params
        // as it attaches.
        if (isShowLoadMore(holder.getLayoutPosition()) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        // Changes the row count reported by getItemCount, and returns this for chaining.
        mLoadMoreView = loadMoreView;
        return this;
    }

    public View getLoadMoreView() {
        return mLoadMoreView;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
        return this;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
