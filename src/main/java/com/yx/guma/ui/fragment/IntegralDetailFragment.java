/*
 * Shows the user's points history as a refreshable list run by BaseRefreshFragment, which calls
 * these hooks for the layout, the views, the adapter, the request and the parsing. It requests
 * URLs.get_integral_detail_list with no extra parameters and returns the parsed IntegralDetailInfo
 * list unchanged.
 */
package com.yx.guma.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.IntegralDetailAdapter;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.IntegralDetailInfo;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.ui.activity.IntegralDetailActivity;

import java.util.List;
import java.util.TreeMap;

public class IntegralDetailFragment extends BaseRefreshFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_detail;
    }

    @Override
    protected void initConfigView( View view) {
        super.initConfigView(view);
        mListView = (ListView) view.findViewById(R.id.listView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiprefreshLayout);
    }

    @Override
    protected BaseCommonAdapter getAdapter() {
        return new IntegralDetailAdapter();
    }

    /**
     * An empty map, so this fragment adds no request parameters.
     */
    @Override
    public TreeMap<String, String> getParamMap() {
        return new TreeMap<>();
    }

    @Override
    public TypeReference getTypeReference() {
        return new TypeReference<ResponseData2<List<IntegralDetailInfo>>>() {};
    }

    @Override
    public String getUrl() {
        return URLs.get_integral_detail_list;
    }

    @Override
    public List<?> dealData(List listT) {
        return listT;
    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Before every load, the host is asked to refresh its points total; the cast requires the host
     * to be an IntegralDetailActivity, or a ClassCastException is thrown.
     */
    @Override
    public void beforeLoading(int action) {
        super.beforeLoading(action);
        ((IntegralDetailActivity)getActivity()).getIntegralScore(); // 获取积分值
    }
}
