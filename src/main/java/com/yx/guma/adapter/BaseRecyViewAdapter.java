/*
 * Turns a list into RecyclerView rows: header rows first, then one row per data item, then
 * trailing loading rows. Subclasses build and bind the header and normal rows. The constructor
 * reads the RecyclerView's layout manager so that grid layouts give header and loading rows the
 * full width. setOnLoadingListener attaches a scroll listener that runs once the list cannot
 * scroll further down: it sets mIsLoading, updates the loading row's progress bar and text, and
 * calls the listener. Row types come only from the position, the header count, the data size and
 * the footer count, so the counts must be set before the list lays out.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 Header 与加载更多 Footer 的 RecyclerView 适配器,子类需要实现以下方法
 * ###############################################################
 * 1. onCreateHeaderViewHolder
 * 2. onBindHeaderViewHolder
 * 3. onCreateFooterViewHolder
 * 4. onBindFooterViewHolder
 * 5. onCreateNormalViewHolder
 * 6. onBindNormalViewHolder
 * ###############################################################
 *
 * @param <T>
 */
public abstract class BaseRecyViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Number of leading positions reported as header rows; set through setHeaderViewCount and
   * included in getItemCount.
   */
  private int mHeaderViewCount;
  /**
   * When above zero, every position after the headers and data becomes a loading row.
   */
  private int mFooterViewCount;
  private int mContentViewCount;
  private static final String TAG = "BaseRecyViewAdapter";
  private Context context;
  private static final int TYPE_NORMAL_ITEM = 0;
  private static final int TYPE_LOADING_ITEM = 1;
  private static final int TYPE_HEADER_ITEM = 2;
  private List<T> dataList = new ArrayList<>();
  private BaseRecyViewAdapter.OnLoadingListener mOnLoadingListener;
  private LoadingViewHolder mLoadingViewHolder;
  private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
  private RecyclerView mRecyclerView;
  public boolean mIsLoading = false;
  private boolean mFirstEnter = true; // 第一次回调 onScrolled 时不触发加载

  /**
   * The list passed in is kept as the backing list, not copied, so addDataList appends into the
   * caller's list. The RecyclerView must already have its layout manager, since setSpanCount reads
   * it here.
   */
  public BaseRecyViewAdapter(Context context, RecyclerView recyclerView, List<T> dataList) {
    this.context = context;
    this.dataList = dataList;
    mRecyclerView = recyclerView;
    setSpanCount(mRecyclerView);
  }

  /**
   * Each call adds another scroll listener to the RecyclerView given to the constructor.
   */
  public void setOnLoadingListener(OnLoadingListener loadingListener) {
    setScrollListener(mRecyclerView);
    this.mOnLoadingListener = loadingListener;
  }

  /**
   * Null or empty lists are ignored; otherwise the items are appended and the whole list is
   * refreshed.
   */
  public void addDataList(List<T> mList) {
    if (mList != null && mList.size() > 0) {
      dataList.addAll(mList);
      this.notifyDataSetChanged();
    }
  }

  public void setHeaderViewCount(int headerViewCount) {
    mHeaderViewCount = headerViewCount;
  }

  public void setFooterViewCount(int footerViewCount) {
    mFooterViewCount = footerViewCount;
  }

  /*
   * 如果是 Grid 布局, 普通条目占用1列, Header 以及 Footer 占满整行
   */
  private void setSpanCount(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // A null manager only logs; the instanceof checks below are then false, so no span setup
    // happens.
    if (layoutManager == null) {
      Log.e(TAG, "LayoutManager 为空,请先设置 recycleView.setLayoutManager(...)");
    }

    if (layoutManager instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

        @Override
        public int getSpanSize(int position) {
          // Example on a 2-column grid: header and loading positions span both columns, and each
          // normal item takes one.
          int type = getItemViewType(position);
          return type == TYPE_NORMAL_ITEM ? 1 : gridLayoutManager.getSpanCount();// 返回1表示占用一列
        }
      });
    }

    if (layoutManager instanceof StaggeredGridLayoutManager) {
      mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
    }
  }

  /*
   *  添加判断是否 Header  以及 Footer 以及 Normal View
   */
  @Override
  public int getItemViewType(int position) {
    // Example with 1 header, 10 items and 1 footer: position 0 is a header, 1 to 10 are normal,
    // and 11 is the loading row; with a footer count of 0 the middle branch never applies.
    int type = TYPE_NORMAL_ITEM;
    if (mHeaderViewCount > 0 && position < mHeaderViewCount) {
      type = TYPE_HEADER_ITEM;
    } else if (mFooterViewCount > 0 && position >= (dataList.size() + mHeaderViewCount)) {
      type = TYPE_LOADING_ITEM;
    } else {
      type = TYPE_NORMAL_ITEM;
    }
    return type;
  }

  @Override
  public int getItemCount() {
    return mHeaderViewCount + dataList.size() + mFooterViewCount;
  }

  /**
   * 子类需要实现以下方法
   */
  public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

  public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

  public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) ;

  public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);
  public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent);
  public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    if (viewType == TYPE_HEADER_ITEM) {

      viewHolder = onCreateHeaderViewHolder(parent);

    } else if (viewType == TYPE_LOADING_ITEM) {
      // Loading rows always use the built-in loading_layout. The holder is remembered so the
      // scroll listener can update its progress bar and text, and a later creation replaces it.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
      mLoadingViewHolder = new LoadingViewHolder(view);
      viewHolder = mLoadingViewHolder;
    } else {
      viewHolder = onCreateNormalViewHolder(parent);
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Positions are passed through unchanged, so onBindNormalViewHolder receives the adapter
    // position including headers; subtract the header count to index the data.
    int type = getItemViewType(position);

    if (type == TYPE_HEADER_ITEM) {

      onBindHeaderViewHolder(holder, position);

    } else if (type == TYPE_LOADING_ITEM) {
      onBindFooterViewHolder(holder, position);
    } else {
      onBindNormalViewHolder(holder, position);
    }
  }

  private class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
      super(itemView);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progress_loading);
      tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
      llyLoading = (LinearLayout) itemView.findViewById(R.id.lly_loading);
    }

    public ProgressBar progressBar;
    public TextView tvLoading;
    public LinearLayout llyLoading;
  }


  public interface OnLoadingListener {
    void loading();
  }


  private void setScrollListener(RecyclerView recycleView) {
    if (recycleView == null) {
      Log.e(TAG, "recycleView 为空");
      return;
    }
    recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Loads only when the list cannot scroll further down, no load is running, and this is not
        // the first callback.
        if (!canScrollDown(recyclerView) && !mIsLoading && !mFirstEnter) {
          notifyLoading();
          // Nothing in this class sets mIsLoading back to false, so whoever handles the load must
          // reset this public flag afterwards, or no further loads fire.
          mIsLoading = true;
          if (mLoadingViewHolder != null) {
            mLoadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            mLoadingViewHolder.tvLoading.setText("正在加载...");
          }
          if (mOnLoadingListener != null) {
            mOnLoadingListener.loading();
          }
        }

        if (mFirstEnter) {
          mFirstEnter = false;
        }
      }
    });
  }

  /**
   * 是否还可以向下滑动, 返回 false 表示已滑动到底部
   */
  private boolean canScrollDown(RecyclerView recyclerView) {
    return ViewCompat.canScrollVertically(recyclerView, 1);
  }


  private void notifyLoading() {

  }

}
