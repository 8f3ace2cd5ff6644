/*
 * Third check step: it only supplies its layout, and all binding comes from CheckStepFragment.
 */
package com.yx.guma.ui.fragment;

import com.xs.gumaapp.activity.R;

/**
 * 检测第3步：手机外观，结果存入 "surface"。
 */
public class SurfaceCheckFragment extends CheckStepFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_surface_check;
    }
}
