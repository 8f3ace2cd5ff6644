/*
 * Backs a paged RecyclerView list: the caller's items fill positions 0 to size-1, and one footer
 * row after them reports paging state. Subclasses build and bind the item rows, while this class
 * creates, binds and updates the footer rows. Once a listener is set, a scroll listener calls
 * loading() when the list cannot scroll further down, mIsLoading is false and status is "loading".
 * The caller then reports back through setStatus, disposeLoadState, setLoadingNoMore or
 * setLoadingError, which clear or set mIsLoading and change the kept footer holder. The
 * RecyclerView needs its layout manager before construction, since setSpanCount reads it then.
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

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.BannerInfo;

import java.util.ArrayList;
import java.util.List;

//搜索结果页适配器
public abstract class BaseLoadingSearchAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Blocks the scroll trigger while true. It is set when a page is requested and after
     * setLoadingNoMore. It is cleared by setStatus, by setLoadingComplete when there is data, and
     * by setLoadingError when a footer holder exists.
     */
    public boolean mIsLoading = false;
    private static final String TAG = "BaseLoadingAdapter";
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_LOADING_ITEM = 1;
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private BaseLoadingSearchAdapter<T>.LoadingViewHolder mLoadingViewHolder;
    private OnLoadingListener mOnLoadingListener;
    private int mBottomCount = 1;
    private CBViewHolderCreator<LocalImageHolderView> creator;
    private int page = 1;       //获取到的当前页数
    private int totalPage;       //获取到的总页数
    /**
     * Replaced in the constructor by the caller's own list, so additions and removals here change
     * that list too.
     */
    private List<T> dataList = new ArrayList<>();
    private List<BannerInfo> bannerInfoList = new ArrayList<>();
    private Context context;
    /**
     * Stays empty until setStatus is called, so no scroll can request a page before the caller
     * sets "loading"; bind shows the spinner for any value but "finish".
     */
    private String status = "";        //底部加载条目的状态
    private final String STATUS_finish = "finish";
    private final String STATUS_loading = "loading";

    public BaseLoadingSearchAdapter(Context context, RecyclerView recycleView, List<T> mData) {
        this.context = context;
        this.dataList = mData;
        this.mRecyclerView = recycleView;
        setSpanCount(recycleView);
    }

    /*设置当前底部加载状态*/
    public void setStatus(String status) {
        // A page has been answered: the next one may be asked for.
        mIsLoading = false;
        this.status = status;
    }

    /**
     * Each call adds another scroll listener to the RecyclerView given at construction; a null
     * RecyclerView only logs an error.
     */
    public void setOnLoadingListener(OnLoadingListener loadingListener) {

        setScrollListener(mRecyclerView);
        this.mOnLoadingListener = loadingListener;
    }

    /*用于处理下一页是否已经加载完成*/
    public void setLoadingComplete() {
        // With an empty list the flag is left as it was, so a set flag keeps blocking the scroll
        // trigger.
        if (dataList.size() > 0) {
            mIsLoading = false;
        }
    }

    /**
     * Ends with mIsLoading true on both branches, so scrolling asks for no more pages until
     * setStatus clears it; the footer text changes only if a footer holder exists.
     */
    public void setLoadingNoMore() {
        mIsLoading = false;
        if (mLoadingViewHolder != null) {
            mLoadingViewHolder.progressBar.setVisibility(View.GONE);
            mLoadingViewHolder.tvLoading.setText("已加载完！");
            mIsLoading = true;
        } else {
            mIsLoading = true;
        }
    }

    /**
     * Does nothing without a footer holder. Otherwise it clears the flag, and a tap on the footer
     * text sets the flag again and calls loading() directly, without the status check the scroll
     * path makes.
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
     * 判断recycleView是否还能向下滚动，不能时即已滚动到底部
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
            // Normal rows take one span and the footer takes the full row: with a span count of 2
            // and 4 items, positions 0 to 3 get 1 and position 4 gets 2.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int type = getItemViewType(position);

                    return type == TYPE_NORMAL_ITEM ? 1:gridLayoutManager.getSpanCount();
                }
            });
        }
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            // Kept so onBindViewHolder can make the footer span every column.
            mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
        }
    }

    private void notifyLoading() {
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
                // At the bottom, while more pages are expected, asks the listener for the next one.
                if (!canScrollDown(recyclerView) && !mIsLoading && STATUS_loading.equals(status) && mOnLoadingListener != null) {
                    mIsLoading = true;
                    mOnLoadingListener.loading();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Any position at or past the data size is the footer: with 10 items, position 10 is the
        // footer and getItemCount returns 11.
        return (mBottomCount != 0 && position >= (dataList.size() ))     //加载更多
                ? TYPE_LOADING_ITEM:TYPE_NORMAL_ITEM;                       //正常条目
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_NORMAL_ITEM) {                //onCreateViewHolder  ---> onBindViewHolder
            viewHolder = onCreateNormalViewHolder(parent);
        }else {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
            // Only the latest created or bound loading holder is kept, and the state methods and
            // bind update that one.
            viewHolder = mLoadingViewHolder = new LoadingViewHolder(loadingView);
        }

        return viewHolder;
    }

    /*position :  0 ---> mDatas.size() -1 填充正常条目，
    *             mBottomCount != 0 && position == dataList.size() ---> 填充加载更多条目
    * */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL_ITEM) {
            onBindNormalViewHolder(holder, position);
        } else {                                            //填充加载更多条目
            mLoadingViewHolder = (LoadingViewHolder) holder;
            if (mStaggeredGridLayoutManager != null) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                mLoadingViewHolder.llyLoading.setLayoutParams(layoutParams);
            }

            // With mBottomCount at 1 this matches getItemCount's own sum, so the footer text is
            // reset from status on each bind.
            if (getItemCount() == dataList.size()+1) {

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
     * @return list.size() + mBottomCount
     */
    @Override
    public int getItemCount() {

        return dataList.size() + mBottomCount;
    }

    public  List<T> getDataList(){
        return dataList;
    }
    /**
     * Null or empty input changes nothing; otherwise the whole set is redrawn, which also rebinds
     * a visible footer.
     */
    public  void  addDataList(List<T> mList){
        if(mList!=null&&mList.size()>0){
            dataList.addAll(mList);
            notifyDataSetChanged();
        }
    }
    public  void  addBannerList(List<BannerInfo> mList){
        if(mList!=null&&mList.size()>0){
            bannerInfoList.addAll(mList);
        }
    }
    /**
     * Neither this nor removeData notifies the RecyclerView, so the caller has to notify it.
     */
    public void clearDataList(){
        dataList.clear();
    }
    /**
     * Stores both counts and ends paging only on an exact match: page 3 of 3 calls
     * setLoadingNoMore, while 2 of 3, or 4 of 3, calls setLoadingComplete.
     */
    public  void  disposeLoadState(int page,int totalPage){
       this.page = page;
       this.totalPage = totalPage;
        if(page==totalPage){
            setLoadingNoMore();
        }
        else {
            setLoadingComplete();
        }
    }
    /**
     * List.remove(int) throws IndexOutOfBoundsException for a position outside the list.
     */
    public  void  removeData(int position){
        dataList.remove(position);
    }
    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent);
    /**
     * The position given is the adapter position, which here equals the index in getDataList().
     */
    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);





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
         * Called by the scroll listener and by the retry tap after setLoadingError; the
         * implementer fetches the next page and reports back through the state methods.
         */
        void loading();
    }
}
