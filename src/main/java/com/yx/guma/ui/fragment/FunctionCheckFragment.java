/*
 * Fourth check step: inherits the radio-group binding and shows the version row only on devices
 * whose brand is samsung.
 */
package com.yx.guma.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xs.gumaapp.activity.R;

/**
 * 检测第4步：销售渠道（仅三星）、进水、拆修、通话功能，结果存入 "version"、"soak"、"repair"、"call_func"。
 */
public class FunctionCheckFragment extends CheckStepFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function_check;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The comparison ignores case, so "Samsung" and "SAMSUNG" both show the row. Other brands
        // hide it with GONE, so it takes no space.
        view.findViewById(R.id.version_ll).setVisibility(Build.BRAND.equalsIgnoreCase("samsung") ? View.VISIBLE : View.GONE);
        return view;
    }
}
