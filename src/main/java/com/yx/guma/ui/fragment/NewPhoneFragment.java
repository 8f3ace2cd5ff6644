/*
 * Lists new phones for one instalment plan in a refreshable list run by BaseRefreshFragment, which
 * calls these hooks for the layout, the views, the adapter, the request and the parsing. Loading
 * waits until setExpirseId has supplied a non-empty id, and the request then asks
 * URLs.get_newProduceList for page 1 with 10 items. Tapping a row opens the product detail page
 * with the host's recycle ids. The class is also a banner click listener that opens an entry's
 * jump URL from bannerInfoList in a web page.
 */
package com.yx.guma.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.LocalImageHolderView;
import com.yx.guma.adapter.NewPhoneProductAdapter;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.bean.BannerInfo;
import com.yx.guma.bean.NewProduceInfo;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.activity.NewProductDetailWebActivity;
import com.yx.guma.utils.StringUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 新机列表界面
 */
public class NewPhoneFragment extends BaseRefreshFragment implements OnItemClickListener {

    @SuppressWarnings("unused")
    private String recycleids;
    /**
     * Sent as the "expiresid" request parameter; while it is null or empty, loadList makes no
     * request.
     */
    private String expirseId;    //分期ID
    private List<BannerInfo> bannerInfoList;


    //首页的banenr 和 使用角标banner
    private ConvenientBanner convenientBanner;
    private CBViewHolderCreator<LocalImageHolderView> creator;


    /**
     * mActivity is set on attach so that it is available before the views are built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Must be called before a load is expected, because loadList skips the request until this id
     * is non-empty.
     */
    public void setExpirseId(String expirseId){
        this.expirseId = expirseId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_phone;
    }

    @Override
    protected void initConfigView(View view) {
        super.initConfigView(view);

        mListView = (ListView) view.findViewById(R.id.listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiprefreshLayout);
    }

    /**
     * Also kept in mAdapter, so that go2PhoneDetailActivity can read the adapter's data list.
     */
    @Override
    protected BaseCommonAdapter getAdapter() {
        mAdapter = new NewPhoneProductAdapter();
        return mAdapter;
    }

    /**
     * The page is always sent as "1" with a page size of 10, whatever page loadList was given.
     */
    @Override
    public TreeMap<String, String> getParamMap() {
        TreeMap<String,String> paramMap = new TreeMap<>();
        paramMap.put("expiresid",expirseId);
        paramMap.put("page","1");
        paramMap.put("pagesize","10");
        return paramMap;
    }

    /**
     * Without an instalment id no request is made, and the list stays as it is.
     */
    @Override
    public void loadList(int page, int action) {
        if(!StringUtils.isNullOrEmpty(expirseId)){
            super.loadList(page, action);
        }
    }

    @Override
    public TypeReference getTypeReference() {
        return new TypeReference<ResponseData2<List<NewProduceInfo>>>() {};
    }

    @Override
    public String getUrl() {
        return URLs.get_newProduceList;
    }

    /**
     * The parsed NewProduceInfo list is returned as is.
     */
    @Override
    public List<?> dealData(List listT) {
        return listT;
    }

    /**
     * Rows whose id is -1 are skipped, and the position, not the id, indexes the adapter's list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id != -1) {
            int i = (int) id;
            go2PhoneDetailActivity(position);

        }
    }

    /**
     * Opens the detail page with type "1", an empty attrId and the item's productid.
     */
    private void go2PhoneDetailActivity(int position) {
        NewProduceInfo produceInfo = (NewProduceInfo) mAdapter.getDataList().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("productid",produceInfo.productid);
        bundle.putString("attrId","");
        bundle.putString("type","1");
        // Only a MainActivity host supplies the recycle ids passed to the detail page.
        bundle.putString("recycleids", getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getRecycleIds() : null);
        UIHelper.go2Activity(getActivity(), bundle, NewProductDetailWebActivity.class);
    }


    /**
     * Opens the tapped banner's jump URL in a web page with no title; if the list is null or empty
     * the tap does nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (bannerInfoList != null && !bannerInfoList.isEmpty()) {
            BannerInfo bannerInfo = bannerInfoList.get(position);
            String jumpurl = bannerInfo.jumpurl;
            Bundle bundle = new Bundle();
            bundle.putString("url", jumpurl);
            UIHelper.go2Activity(getActivity(), bundle, BaseWebActivity.class);

        }
    }
}
