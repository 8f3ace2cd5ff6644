/*
 * Backs a paged RecyclerView list with three kinds of rows: one header at position 0 holding a
 * ConvenientBanner carousel, the caller's items after it, and one footer that reports paging
 * state. Subclasses build and bind the item rows, while this class handles the header and footer.
 * Once a listener is set, a scroll listener calls loading() when the list cannot scroll further
 * down and mIsLoading is false. It skips the first callback, and status is not checked on this
 * path. The header holder builds the banner page creator that header binding then uses, and
 * tapping a banner that has a jump url opens BaseWebActivity.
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
import com.yx.guma.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

//新首页二手转新的适配器
public abstract class BaseOld2NewHomeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Blocks the scroll trigger while true. It is set when a page is requested, on a footer retry
     * tap, and by setLoadingNoMore when a footer holder exists. It is cleared by
     * setLoadingComplete when there is data and by setLoadingError when a footer holder exists;
     * setStatus leaves it alone here.
     */
    public boolean mIsLoading = false;
    private static final String TAG = "BaseOld2NewHomeAdapter";
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_LOADING_ITEM = 1;
    private static final int TYPE_HEADER_ITEM = 2;
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private BaseOld2NewHomeAdapter<T>.LoadingViewHolder mLoadingViewHolder;
    private BaseOld2NewHomeAdapter<T>.HeaderViewHolder mHeaderViewHolder;
    private OnLoadingListener mOnLoadingListener;
    private int mBottomCount = 1;
    /**
     * One header row; it shifts every item's adapter position by one, so item i sits at position i
     * + 1.
     */
    private int mTopCount = 1;
    /**
     * Assigned by the HeaderViewHolder constructor, so it is set before onBindViewHolder passes it
     * to the banner.
     */
    private CBViewHolderCreator<LocalImageHolderView> creator;
    private List<T> dataList = new ArrayList<>();
    /**
     * Cleared by the first onScrolled callback, which itself never requests a page.
     */
    private boolean mFirstEnter = true;//首次滚动回调时不触发加载
    private List<BannerInfo> bannerInfoList = new ArrayList<>();
    private Context context;
    private String status = "";        //底部加载条目的状态
    private final String STATUS_finish = "finish";
    private final String STATUS_loading = "loading";

    public BaseOld2NewHomeAdapter(Context context, RecyclerView recycleView, List<T> mData) {
        this.context = context;
        // The caller's own list is kept, so additions and removals here change it too;
        // setSpanCount needs the layout manager to be set already.
        this.dataList = mData;
        this.mRecyclerView = recycleView;
        setSpanCount(recycleView);
    }

    /*设置当前底部加载状态*/
    public void setStatus(String status) {
        // Only read by onBindViewHolder for the footer text; the scroll trigger does not check it
        // here.
        this.status = status;
    }

    /**
     * Stores the listener first, then adds a scroll listener; each call adds one more.
     */
    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.mOnLoadingListener = loadingListener;
        setScrollListener(mRecyclerView);
    }

    /*用于处理下一页是否已经加载完成*/
    public void setLoadingComplete() {
        if (dataList.size() > 0) {
            mIsLoading = false;
        }
    }

    /**
     * With a footer holder this ends with mIsLoading true, stopping further scroll requests;
     * without one it ends false, so scrolling can still request pages.
     */
    public void setLoadingNoMore() {
        mIsLoading = false;
        if (mLoadingViewHolder != null) {
            mLoadingViewHolder.progressBar.setVisibility(View.GONE);
            mLoadingViewHolder.tvLoading.setText("已加载完！");
            mIsLoading = true;
        }
    }

    /**
     * Does nothing without a footer holder. Otherwise the footer text becomes a retry button that
     * sets the flag, shows the spinner and calls loading() directly.
     */
    public void setLoadingError() {
        if (mLoadingViewHolder != null) {
            mIsLoading = false;
            mLoadingViewHolder.progressBar.setVisibility(View.GONE);
            mLoadingViewHolder.tvLoading.setText("加载失败，点击重新加载！");
            mLoadingViewHolder.tvLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * 判断recycleView是否还能向下滚动，不能再向下滚动后调用加载更多
     */
    private boolean canScrollDown(RecyclerView recycleView) {

        /*canScrollVertically()的方向参数为正时判断能否继续向下滚动*/
        return ViewCompat.canScrollVertically(recycleView, 1);

    }

    /**
     * 设置span size 使加载条目占满屏幕
     */
    private void setSpanCount(RecyclerView recyclerView) {

        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager == null) {
            Log.e(TAG, "LayoutManager 为空,请先设置 recycleView.setLayoutManager(...)");
        }

        if (mLayoutManager instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;

            // Only normal rows take one span, and the header and footer fill the row: with a span
            // count of 3 and 2 items, positions 0 and 3 take 3, and positions 1 and 2 take 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int type = getItemViewType(position);

                    return type == TYPE_NORMAL_ITEM ? 1:gridLayoutManager.getSpanCount();
                }
            });

        }
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {

            mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;


        }
    }

    private void notifyLoading() {


    }

    /**
     * 监听recycleView到底时触发加载
     */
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
                // Asks for a page at the bottom while idle, but never on the first callback,
                // because mFirstEnter is checked before it is cleared below.
                if (!canScrollDown(recyclerView) && !mIsLoading && !mFirstEnter) {

                    notifyLoading();
                    mIsLoading = true;
                    // The flag is set first so later scroll callbacks during the request are
                    // skipped, and the spinner is shown before the listener runs.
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

    @Override
    public int getItemViewType(int position) {
        // With 5 items and one header, position 0 is the header, 1 to 5 are items and 6 is the
        // footer; getItemCount returns 7.
        return (mBottomCount != 0 && position >= (dataList.size() + mTopCount))     //加载更多
                ? TYPE_LOADING_ITEM : (mTopCount != 0 && position < mTopCount) ? TYPE_HEADER_ITEM : TYPE_NORMAL_ITEM;                       //头部或正常条目
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_NORMAL_ITEM) {                //onCreateViewHolder  ---> onBindViewHolder
            viewHolder = onCreateNormalViewHolder(parent);
        } else if (viewType == TYPE_HEADER_ITEM) {
            // Each new header holder builds a new banner, indicator and auto-turn timer, and
            // replaces the kept header holder.
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_old2_new, parent, false);
            viewHolder = mHeaderViewHolder = new HeaderViewHolder(headerView);
        } else {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
            // Only the latest created or bound loading holder is kept, and the state methods and
            // bind update that one.
            viewHolder = mLoadingViewHolder = new LoadingViewHolder(loadingView);
        }

        return viewHolder;
    }

    /*position :  position < mTopCount 填充头部轮播图，
    *             mBottomCount != 0 && position >= dataList.size() + mTopCount ---> 填充加载更多条目，
    *             其余填充正常条目
    * */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == TYPE_NORMAL_ITEM) {
            // The position given includes the header, so subclasses read item position - 1 of
            // getDataList().
            onBindNormalViewHolder(holder, position);
        } else if (type == TYPE_HEADER_ITEM) {
            // Binding uses the kept header holder and fills the banner only when banners exist;
            // addBannerList does not notify, so banners added later appear at the next bind of the
            // header.
            if (bannerInfoList != null && bannerInfoList.size() > 0) {
                mHeaderViewHolder.convenientBanner.setPages(
                        creator, bannerInfoList);
                mHeaderViewHolder.convenientBanner.notifyDataSetChanged();
            }

        } else {                                            //填充加载更多条目
            mLoadingViewHolder = (LoadingViewHolder) holder;
            if (mStaggeredGridLayoutManager != null) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                mLoadingViewHolder.llyLoading.setLayoutParams(layoutParams);
            }

            // With mBottomCount and mTopCount at 1 this matches getItemCount's own sum, so the
            // footer text is reset on each bind: spinner for any status but "finish".
            if (getItemCount() == dataList.size() + mTopCount + mBottomCount) {

                if (status.equals(STATUS_finish)) {
                    mLoadingViewHolder.progressBar.setVisibility(View.GONE);
                    mLoadingViewHolder.tvLoading.setText("全部内容已经加载完");
                } else {
                    mLoadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                    mLoadingViewHolder.tvLoading.setText("正在加载中");
                }
            }

        }
    }

    /**
     * @return list.size() + mBottomCount + mTopCount
     */
    @Override
    public int getItemCount() {

        return dataList.size() + mBottomCount + mTopCount;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Null or empty input changes nothing; otherwise every row, header included, is redrawn.
     */
    public void addDataList(List<T> mList) {
        if (mList != null && mList.size() > 0) {
            dataList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    public void addBannerList(List<BannerInfo> mList) {
        if (mList != null && mList.size() > 0) {
            bannerInfoList.addAll(mList);

        }
    }

    /**
     * Neither this nor removeData notifies the RecyclerView; removeData takes an index into the
     * data list, not an adapter position, and throws IndexOutOfBoundsException outside it.
     */
    public void clearDataList() {
        dataList.clear();
    }

    public void removeData(int position) {
        dataList.remove(position);
    }

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent);

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);


    /**
     * Holds the carousel from header_old2_new and configures it once at creation, including the
     * dot indicator, its centering and the tap handler.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        ConvenientBanner convenientBanner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
            //设置两个点图片作为翻页指示器
            convenientBanner.setPageIndicator(new int[]{R.mipmap.banner_unselect, R.mipmap.banner_select});
            creator = new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            };
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            convenientBanner.setManualPageable(true);//轮播图设置是否可以手动滑动
            convenientBanner.startTurning(3000);//开始翻页，设置时间间隔
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tap index is used directly against bannerInfoList; only banners with a
                    // non-empty jumpurl open BaseWebActivity, with that url and the banner title
                    // in the bundle.
                    if (bannerInfoList != null && !bannerInfoList.isEmpty()) {
                        BannerInfo bannerInfo = bannerInfoList.get(position);
                        String jumpurl = bannerInfo.jumpurl;
                        if (!StringUtils.isNullOrEmpty(jumpurl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", jumpurl);
                            bundle.putString("title", bannerInfo.title);

                            UIHelper.go2Activity(context, bundle, BaseWebActivity.class);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up the spinner, text and container of loading_layout; under a staggered grid the
     * container gets full-span layout params at bind.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView tvLoading;
        public LinearLayout llyLoading;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_loading);
            tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            llyLoading = (LinearLayout) view.findViewById(R.id.lly_loading);
        }
    }


    /**
     * 加载更多回调
     */
    public interface OnLoadingListener {
        /**
         * Called by the scroll trigger and the retry tap; the implementer fetches a page and
         * reports back through the state methods.
         */
        void loading();
    }
}
