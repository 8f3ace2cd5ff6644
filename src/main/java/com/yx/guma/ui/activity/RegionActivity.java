/*
 * Hosts a region picker as a stack of fragments in root_rl. The province list is added once, on
 * first creation. go2CityFragment and go2CountryFragment each replace the current list and push a
 * back stack entry, so back walks from county to city to province.
 */
package com.yx.guma.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.ui.fragment.CityFragment;
import com.yx.guma.ui.fragment.CountryFragment;
import com.yx.guma.ui.fragment.ProvinceFragment;

/**
 * 选择省市区管理activity
 *
 */
public class RegionActivity extends BaseV4FragmentActivity {

    // 该activity返回的结果
    public static final int RESULT_REGION_CODE = 2;

    private ProvinceFragment provinceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        // On recreation the fragment manager restores the fragments itself, so adding another
        // province fragment here would stack a second copy; provinceFragment stays null in that
        // case.
        if (savedInstanceState != null) return;

        // fragment管理
        provinceFragment = new ProvinceFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added rather than replaced because root_rl starts empty. It stays off the back stack,
        // so back on the province list closes the activity.
        transaction.add(R.id.root_rl, provinceFragment).commit();

    }

    // 跳转到某市的fragment
    public void go2CityFragment(Bundle bundle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The Bundle is passed to newInstance unchanged; the back stack entry lets back restore
        // the list that was showing before.
        transaction.replace(R.id.root_rl, CityFragment.newInstance(bundle)).addToBackStack("").commit();
    }

    // 跳转到某县的fragment
    public void go2CountryFragment(Bundle bundle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Same pattern as go2CityFragment, one level deeper.
        transaction.replace(R.id.root_rl, CountryFragment.newInstance(bundle)).addToBackStack("").commit();
    }

}
