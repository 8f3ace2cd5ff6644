/*
 * Wraps a list of T in a RecyclerView adapter with a header row at position 0 and a footer row at
 * the end; subclasses create and bind only the data rows. The header holds a ConvenientBanner
 * filled from bannerInfoList plus a search entry, and the footer shows the loading state. Once
 * setOnLoadingListener is called, a scroll listener calls loading() whenever the list cannot
 * scroll further down and mIsLoading is false. The caller then reports back through
 * setLoadingComplete, setLoadingNoMore or setLoadingError, which reset the flag and the footer
 * text. The RecyclerView needs its LayoutManager before construction, because the constructor
 * reads it to size the header and footer spans.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.os.Bundle;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.bean.BannerInfo;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.SearchActivity;
import com.yx.guma.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "BaseLoadingAdapter";

    private BaseLoadingAdapter<T>.HeaderViewHolder mHeaderViewHolder;
    private BaseLoadingAdapter<T>.LoadingViewHolder mLoadingViewHolder;

    /**
     * Guards against repeat load requests: it is set when a load starts and cleared by the
     * set-loading methods. While it is true, reaching the bottom triggers nothing.
     */
    public boolean mIsLoading = false;

    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_LOADING_ITEM = 1;
    private static final int TYPE_HEADER_ITEM = 2;

    /**
     * Footer and header row counts. This class never changes either from 1, so getItemCount is
     * always the dataList size plus 2.
     */
    private int mBottomCount = 1;

    private int mTopCount = 1;

    private CBViewHolderCreator<LocalImageHolderView> creator;

    private RecyclerView mRecyclerView;

    private List<T> dataList = new ArrayList<>();

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    private OnLoadingListener mOnLoadingListener;

    /**
     * Makes the first onScrolled callback after registration do nothing except clear this flag.
     */
    private boolean mFirstEnter = true;

    private List<BannerInfo> bannerInfoList = new ArrayList<>();

    private Context context;

    /**
     * Keeps the caller's list reference, so addDataList, clearDataList and removeData change that
     * same list.
     */
    public BaseLoadingAdapter(Context context, RecyclerView recyclerView, List<T> data) {
        this.context = context;
        this.dataList = data;
        this.mRecyclerView = recyclerView;
        // Requires the LayoutManager to be set already; if it is null, only an error is logged and
        // no span rule is installed.
        setSpanCount(recyclerView);
    }

    /**
     * Scroll-triggered loading begins only once this is called; each call adds a further scroll
     * listener to the RecyclerView.
     */
    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        setScrollListener(mRecyclerView);
        this.mOnLoadingListener = onLoadingListener;
    }


    /**
     * Clears the flag only when data exists. With an empty list, mIsLoading keeps its value, so
     * scrolling to the bottom will not call loading() again while it is true.
     */
    public void setLoadingComplete() {
        if (dataList.size() > 0) {
            this.mIsLoading = false;
        }
    }

    /**
     * Hides the progress bar, shows the finished text and leaves mIsLoading true, so no further
     * load starts. With no footer holder yet, the flag ends false instead.
     */
    public void setLoadingNoMore() {
        this.mIsLoading = false;
        if (mLoadingViewHolder != null) {
            mLoadingViewHolder.progressBar.setVisibility(View.GONE);
            mLoadingViewHolder.tvLoading.setText("已加载完！");
            mIsLoading = true;
        }
    }

    /**
     * Does nothing until a footer holder exists. Otherwise it clears the flag and turns the footer
     * text into a retry button. If a listener is set, the button marks loading, shows the progress
     * bar and calls loading() directly, without waiting for a scroll.
     */
    public void setLoadingError() {
        if (mLoadingViewHolder != null) {
            this.mIsLoading = false;
            mLoadingViewHolder.progressBar.setVisibility(View.GONE);
            mLoadingViewHolder.tvLoading.setText("加载失败，点击重新加载！");
            mLoadingViewHolder.tvLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnLoadingListener != null) {
                        mIsLoading = true;
                        mLoadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                        mLoadingViewHolder.tvLoading.setText("正在加载...");
                        mOnLoadingListener.loading();
                    }
                }
            });
        }
    }

    private boolean canScrollDown(RecyclerView recyclerView) {
        // Direction 1 asks whether the view can scroll further downward; false means the end of
        // the list is reached.
        if (ViewCompat.canScrollVertically(recyclerView, 1)) {
            return true;
        }
        return false;
    }

    private void setSpanCount(final RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            Log.e(TAG, "LayoutManager 为空,请先设置 recycleView.setLayoutManager(...)");
        }
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Data rows take one span, while the header and footer take the full span count. For
            // example, with 2 columns, position 0 and the last position each take 2 spans.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    int viewType = getItemViewType(i);
                    return viewType == TYPE_NORMAL_ITEM ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
        // Kept so the footer can be given full-span layout params when it is bound.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            this.mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        }

    }

    private void notifyLoading() {
    }

    private void setScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            Log.e(TAG, "recycleView 为空");
        } else {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // All three must hold: the list is at the bottom, no load is already running,
                    // and this is not the first callback.
                    if (!canScrollDown(recyclerView) && !mIsLoading && !mFirstEnter) {
                        notifyLoading();
                        // Set before loading() is called, so scroll events during the request
                        // cannot start a second load.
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
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 data items: the count is 7, position 0 is the header, positions 1 to 5
        // are data rows and position 6 is the footer.
        int dataItemCount = dataList.size();
        if (mBottomCount != 0 && position >= (dataItemCount + mTopCount)) {
            return TYPE_LOADING_ITEM;
        } else if (mTopCount != 0 && position < mTopCount) {
            return TYPE_HEADER_ITEM;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_NORMAL_ITEM) {
            viewHolder = onCreateNormalViewHolder(parent);
        } else if (viewType == TYPE_HEADER_ITEM) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_second_goods, parent, false);
            // Only the most recently created header and the latest created or bound footer
            // holder are kept. The loading methods above update those.
            mHeaderViewHolder = new HeaderViewHolder(header);
            viewHolder = mHeaderViewHolder;
        } else {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
            mLoadingViewHolder = new LoadingViewHolder(footer);
            viewHolder = mLoadingViewHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL_ITEM) {
            // The position is the adapter position, which counts the header, so the data index is
            // position minus 1.
            onBindNormalViewHolder(holder, position);

        } else if (viewType == TYPE_HEADER_ITEM) {
            // The banner is refilled only when banners exist. It uses the creator set in the
            // HeaderViewHolder constructor, which runs before this holder is bound.
            if (bannerInfoList != null && bannerInfoList.size() > 0) {
                mHeaderViewHolder.convenientBanner.setPages(creator, bannerInfoList);
                mHeaderViewHolder.convenientBanner.notifyDataSetChanged();
            }
        } else {
            // The bound footer replaces the stored one, so the set-loading methods update the
            // footer being bound.
            mLoadingViewHolder = (LoadingViewHolder) holder;
            if (mStaggeredGridLayoutManager != null) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                mLoadingViewHolder.llyLoading.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() + mBottomCount + mTopCount;
    }

    public void addDataList(List<T> mList) {
        if (mList != null && mList.size() > 0) {
            dataList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * No notify is sent here; new banners appear the next time the header row is bound.
     */
    public void addBannerList(List<BannerInfo> mList) {
        if (mList != null && mList.size() > 0) {
            bannerInfoList.addAll(mList);
        }
    }

    /**
     * Neither this method nor removeData notifies the adapter, so the caller must do so.
     * removeData takes a data index, not an adapter position.
     */
    public void clearDataList() {
        dataList.clear();
    }

    public void removeData(int postion) {
        dataList.remove(postion);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent);

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);


    /**
     * Built per header row: sets the banner's page indicator, starts auto-turning every 3000 ms
     * and routes taps on banners and on the search area.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        ConvenientBanner convenientBanner;
        LinearLayout searchLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
            searchLayout = (LinearLayout) itemView.findViewById(R.id.search_ll);
            convenientBanner.setPageIndicator(new int[]{R.mipmap.banner_unselect, R.mipmap.banner_select});
            // Stored on the adapter, not the holder, because onBindViewHolder passes it to
            // setPages.
            creator = new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            };
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            convenientBanner.setManualPageable(true);
            convenientBanner.startTurning(3000);
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes bannerInfoList. A banner with an empty jumpurl does
                    // nothing on tap; otherwise its url and title open BaseWebActivity.
                    if (bannerInfoList == null || bannerInfoList.isEmpty()) {
                        return;
                    }
                    BannerInfo bannerInfo = bannerInfoList.get(position);
                    String jumpUrl = bannerInfo.jumpurl;
                    if (!StringUtils.isNullOrEmpty(jumpUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", jumpUrl);
                        bundle.putString("title", bannerInfo.title);
                        UIHelper.go2Activity(context, bundle, BaseWebActivity.class);
                    }
                }
            });

            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens SearchActivity with no extras.
                    UIHelper.go2Activity(context,null, SearchActivity.class);
                }
            });
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView tvLoading;
        public LinearLayout llyLoading;

        public LoadingViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_loading);
            this.tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            this.llyLoading = (LinearLayout) view.findViewById(R.id.lly_loading);
        }
    }

    /**
     * Called from the scroll listener or the retry tap. Implementers start the next fetch and then
     * call one of the set-loading methods so the flag and footer are updated.
     */
    public interface OnLoadingListener {
        public void loading();
    }
}
