/*
 * Second step of the region picker hosted by RegionActivity. It lists the cities whose parent code
 * equals the "provinceCode" argument, taken from the ProvinceCityCountry data held by AppContext.
 * Tapping a city writes its code and name into the shared AddressInfo and asks the activity to
 * show CountryFragment for that city. If there is no region data, or no city matches, the activity
 * finishes at once with RESULT_REGION_CODE, so the caller receives the address as it stands.
 */
package com.yx.guma.ui.fragment;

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

import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.CityAdapter;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.bean.CityInfo;
import com.yx.guma.bean.ProvinceCityCountry;
import com.yx.guma.global.AppContext;
import com.yx.guma.ui.activity.RegionActivity;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BaseV4Fragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.listview)
    ListView listview;
    private CityAdapter mAdapter;

    /**
     * Expects a bundle with "provinceCode", which initData reads.
     */
    public static CityFragment newInstance(Bundle bundle) {
        CityFragment cityFragment = new CityFragment();
        cityFragment.setArguments(bundle);
        return cityFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_province, container, false);
        // initData uses the bound listview, so binding must come first.
        ButterKnife.bind(this, contentView);
        initNavView();
        initData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter's list, which initData filled with the
                // matching cities only.
                CityInfo cityInfo = (CityInfo) mAdapter.getDataList().get(position);
                String cityCode = cityInfo.getCityCode();
                Bundle bundle = new Bundle();
                // CountryFragment filters counties by this key.
                bundle.putString("cityCode", cityCode);
                ((RegionActivity) getActivity()).go2CountryFragment(bundle);
                // Reads AddressInfo from AppContext, changes it and stores it back, so later
                // fragments and the caller see the selected city.
                AddressInfo addressInfo = ((AppContext) getActivity().getApplication()).getAddressInfo();
                addressInfo.setCitycode(cityCode);
                addressInfo.setCityName(cityInfo.getCityName());
                ((AppContext) getActivity().getApplication()).setAddressInfo(addressInfo);
            }
        });

        return contentView;
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the activity's fragment back stack, returning to the previous list instead
                // of closing the picker.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        titleBar.setTitle("选择城市");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }

    /**
     * provinceCode stays "" when no arguments are given, and then no city can match unless its
     * parent code is also "".
     */
    private void initData() {
        String provinceCode = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            provinceCode = bundle.getString("provinceCode");
        }
        AppContext appContext = (AppContext) getActivity().getApplication();
        ProvinceCityCountry provinceCityCountry = appContext.getProvinceCityCountry();
        if (provinceCityCountry != null) {
            List<CityInfo> cityInfoList = provinceCityCountry.getCity();
            List<CityInfo> newCityList = new ArrayList<>();
            // Example: parent codes "11", "11", "12" and provinceCode "11" give a two-row list.
            for (CityInfo cityInfo : cityInfoList) {
                String cityCode = cityInfo.getCityParentCode();
                if (cityCode.equals(provinceCode)) {
                    newCityList.add(cityInfo);
                }
            }
            if (newCityList.size() > 0) {
                mAdapter = new CityAdapter();
                mAdapter.addDataList(newCityList);
                listview.setAdapter(mAdapter);
            } else {
                // A province without cities ends the picker here, with only the province set in
                // the shared address.
                getActivity().setResult(RegionActivity.RESULT_REGION_CODE, getActivity().getIntent());
                getActivity().finish();
            }
        } else {
            // With no region data loaded, there is nothing to list, so the picker closes.
            getActivity().setResult(RegionActivity.RESULT_REGION_CODE, getActivity().getIntent());
            getActivity().finish();
        }

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
