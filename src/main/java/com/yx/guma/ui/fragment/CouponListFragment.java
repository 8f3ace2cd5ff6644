/*
 * A coupon list screen that plugs into BaseRefreshFragment by overriding its hooks: the layout,
 * the adapter, the request URL and parameters, the response type and the post-processing step.
 * initConfigView wires the list, the empty view and the swipe-refresh layout, and makes the "to
 * see" text open ActivityWebActivity. When the list is empty, showEmptyState makes the empty
 * layout visible before deferring to the base class. Tapping an item does nothing.
 */
package com.yx.guma.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.CardCouponAdapter;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.CardCouponInfo;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.ActivityWebActivity;

import java.util.List;
import java.util.TreeMap;

public class CouponListFragment extends BaseRefreshFragment {
    private LinearLayout emptyLayout;
    private TextView tvHint;
    private TextView tv_to_see;

    @Override
    protected void initConfigView(View view) {
        super.initConfigView(view);
        // These three fields are inherited and are assigned here from the inflated layout. mEmpty
        // and emptyLayout refer to the same empty_rl view.
        mListView = (ListView) view.findViewById(R.id.listView);
        mEmpty = view.findViewById(R.id.empty_rl);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiprefreshLayout);
        emptyLayout = (LinearLayout)view.findViewById(R.id.empty_rl);
        tvHint = (TextView)view.findViewById(R.id.tv_hint);
        tv_to_see = (TextView)view.findViewById(R.id.tv_to_see);
        tv_to_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.go2Activity(getActivity(),null, ActivityWebActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected BaseCommonAdapter getAdapter() {
        return new CardCouponAdapter();
    }

    @Override
    public TreeMap<String, String> getParamMap() {
        TreeMap<String, String> map = new TreeMap<>();
        // A fixed filter value. A new map is built on every call.
        map.put("couponStatus","-1");
        return map;
    }

    @Override
    public TypeReference getTypeReference() {
        // The anonymous subclass keeps the full generic type ResponseData2<List<CardCouponInfo>>,
        // which a plain class literal would lose through erasure, so Jackson can build typed
        // items.
        return new TypeReference<ResponseData2<List<CardCouponInfo>>>() {
        };
    }

    @Override
    public String getUrl() {
        return URLs.get_card_coupon;
    }

    @Override
    public List<?> dealData(List listT) {
        // Items go to the adapter unchanged, with no filtering or reordering.
        return listT;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void showEmptyState() {
        // Made visible explicitly before the base class applies its own empty-state handling.
        emptyLayout.setVisibility(View.VISIBLE);
        super.showEmptyState();
    }
}
