/*
 * Lets the user pick a province as the first step of a region choice hosted in RegionActivity. The
 * list comes from the ProvinceCityCountry cached on globalContext. When none is cached, it comes
 * from a GET_REGION request, and the result is cached there for later screens. Picking a row
 * passes the province code to RegionActivity.go2CityFragment. It also stores the province in the
 * shared AddressInfo and clears the city and county, so any earlier lower-level choice is dropped.
 */
package com.yx.guma.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ProvinceAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.bean.ProvinceCityCountry;
import com.yx.guma.bean.ProvinceInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.ui.activity.RegionActivity;
import com.yx.guma.view.TitleBar;

import java.util.List;

/**
 * 省份选择
 */
public class ProvinceFragment extends BaseV4Fragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Created only once data is available; the click listener reads rows from it.
     */
    private ProvinceAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.activity_province, null);
        ButterKnife.bind(this, contentView);
        initNavView();
        initData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's data list, which matches the province list given
                // to it.
                ProvinceInfo provinceInfo = (ProvinceInfo) mAdapter.getDataList().get(position);
                String provinceCode = provinceInfo.getProvinceCode();
                Bundle bundle = new Bundle();
                // The city step receives the chosen code through this bundle.
                bundle.putString("provinceCode", provinceCode);
                ((RegionActivity) getActivity()).go2CityFragment(bundle);

                // Reuses the shared AddressInfo when there is one, so fields outside the region
                // survive; a new one is made otherwise.
                AddressInfo addressInfo = globalContext.getAddressInfo();
                if (addressInfo == null)
                    addressInfo = new AddressInfo();
                addressInfo.setProvincecode(provinceCode);
                addressInfo.setProvinceName(provinceInfo.getProvinceName());
                // City and county are cleared, because they belonged to whatever province was
                // chosen before.
                addressInfo.setCitycode(null);
                addressInfo.setCityName(null);
                addressInfo.setCountycode(null);
                addressInfo.setCountryName(null);
                globalContext.setAddressInfo(addressInfo);
            }
        });
        return contentView;
    }


    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than returning to an earlier step.
                getActivity().finish();
            }
        });
        titleBar.setTitle("选择省份");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }


    private void initData() {

        // A cached region tree avoids a network request; only its province level is shown here.
        ProvinceCityCountry provinceCityCountry = globalContext.getProvinceCityCountry();
        if (provinceCityCountry != null) {
            List<ProvinceInfo> provinceInfoList = provinceCityCountry.getProvince();
            mAdapter = new ProvinceAdapter();
            mAdapter.addDataList(provinceInfoList);
            listview.setAdapter(mAdapter);
        } else {
            getData();
        }
    }

    private void getData() {
        TypeReference<ResponseData2<ProvinceCityCountry>> typeReference = new TypeReference<ResponseData2<ProvinceCityCountry>>() {
        };

        // Sends the base class's requestMap. The type reference makes the success object a
        // ProvinceCityCountry.
        GumaHttpApi.requestData(mActivity, globalContext, URLs.GET_REGION, requestMap, typeReference, new PostResult<Object>() {

            @Override
            public void postSuccess(Object Object, String... arg) {
                if (Object != null) {
                    ProvinceCityCountry provinceCityCountry = (ProvinceCityCountry) Object;
                    // The whole tree is cached, so initData on later visits skips the request.
                    globalContext.setProvinceCityCountry(provinceCityCountry);
                    mAdapter = new ProvinceAdapter();
                    mAdapter.addDataList(provinceCityCountry.getProvince());
                    listview.setAdapter(mAdapter);
                }
            }

            @Override
            public void postSessionError() {
            }

            @Override
            public void postError(String msg) {
                // Network and business errors are shown in a dialog; a session error does nothing
                // here.
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.GO_LOGIN_CODE: // 登录
                // Only a successful return from login reloads the regions; other request codes and
                // results are ignored.
                if (resultCode == getActivity().RESULT_OK) {
                    // 加载数据
                    getData();
                }
                break;

        }
    }
}
