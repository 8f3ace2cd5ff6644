/*
 * Last step of the region picker hosted by RegionActivity. It lists the counties whose parent code
 * equals the "cityCode" argument, taken from the ProvinceCityCountry data in AppContext. Tapping a
 * county writes its code and name into the shared AddressInfo, then finishes the activity with
 * RESULT_REGION_CODE and the activity's own intent. If no county matches, it finishes the same way
 * as soon as the view is built.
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
import com.yx.guma.adapter.CountryAdapter;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.bean.CountryInfo;
import com.yx.guma.bean.ProvinceCityCountry;
import com.yx.guma.global.AppContext;
import com.yx.guma.ui.activity.RegionActivity;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CountryFragment extends BaseV4Fragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.listview)
    ListView listview;
    private CountryAdapter mAdapter;

    /**
     * Expects a bundle with "cityCode", as put there by CityFragment when a city is tapped.
     */
    public static CountryFragment newInstance(Bundle bundle) {
        CountryFragment countryFragment = new CountryFragment();
        countryFragment.setArguments(bundle);
        return countryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_province, container, false);
        // initData sets the adapter on the bound listview, so binding must come first.
        ButterKnife.bind(this, contentView);
        initNavView();
        initData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, which holds only counties under the chosen
                // city.
                CountryInfo countryInfo = (CountryInfo) mAdapter.getDataList().get(position);
                AddressInfo addressInfo = ((AppContext) getActivity().getApplication()).getAddressInfo();
                // Completes the address that earlier steps filled with province and city. The same
                // AddressInfo object is written back to AppContext.
                addressInfo.setCountycode(countryInfo.getCountyCode());
                addressInfo.setCountryName(countryInfo.getCountyName());
                ((AppContext) getActivity().getApplication()).setAddressInfo(addressInfo);
                // The result carries no extra data. The caller reads the chosen region from
                // AppContext.
                getActivity().setResult(RegionActivity.RESULT_REGION_CODE, getActivity().getIntent());
                getActivity().finish();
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
                // Pops the fragment back stack and returns to the city list.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        titleBar.setTitle("选择区县");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }

    /**
     * cityCode stays "" without arguments, so then only counties whose parent code is "" match.
     */
    private void initData() {
        String cityCode = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            cityCode = bundle.getString("cityCode");
        }
        AppContext appContext = (AppContext) getActivity().getApplication();
        ProvinceCityCountry provinceCityCountry = appContext.getProvinceCityCountry();
        if (provinceCityCountry != null) {
            List<CountryInfo> countryInfoList = provinceCityCountry.getCounty();
            List<CountryInfo> newCountryList = new ArrayList<>();
            // Example: parent codes "0101", "0102" and cityCode "0101" give a one-row list.
            for (CountryInfo countryInfo : countryInfoList) {
                String countryCode = countryInfo.getCountyParentCode();
                if (countryCode.equals(cityCode)) {
                    newCountryList.add(countryInfo);
                }
            }
            if (newCountryList.size() > 0) {
                mAdapter = new CountryAdapter();
                mAdapter.addDataList(newCountryList);
                listview.setAdapter(mAdapter);
            } else {
                // A city with no counties ends the picker with the address complete down to the
                // city.
                getActivity().setResult(RegionActivity.RESULT_REGION_CODE, getActivity().getIntent());
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
