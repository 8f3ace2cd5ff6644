/*
 * Screen check step. Besides the inherited radio-group binding, two labels launch separate test
 * activities. onResume runs again when those activities close, and it copies their stored outcomes
 * into this step's results and label texts.
 */
package com.yx.guma.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.global.AppContext;
import com.yx.guma.ui.activity.PhoneScreenShowQualityActivity;
import com.yx.guma.ui.activity.TouchCheckActivity;
import com.yx.guma.utils.StringUtils;

/**
 * 检测第2步：屏幕外观（"screensurface"）、图像显示质量（"photoShowQuality"，取显示检测页存的 "displayscreen"）、
 * 触屏（"touchQuality"，由触屏检测页存入 "1"/"-1"）。
 */
public class ScreenCheckFragment extends CheckStepFragment implements View.OnClickListener {

    private TextView tvPhotoShow, tvTouch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_check;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        tvPhotoShow = (TextView) view.findViewById(R.id.tv_photo_show_check);
        tvTouch = (TextView) view.findViewById(R.id.tv_touch_check);
        tvPhotoShow.setOnClickListener(this);
        tvTouch.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String display = AppContext.getPhoneCheckResult("displayscreen");
        if (!StringUtils.isNullOrEmpty(display)) {
            // The display outcome is copied under photoShowQuality on every resume, so a retest
            // overwrites the earlier value.
            AppContext.setPhoneCheckResult("photoShowQuality", display);
            // displayscreen_l0 and displayscreen_l1 each pick their own string; any other
            // non-empty value falls through to the l2 string.
            tvPhotoShow.setText(display.equals("displayscreen_l0") ? R.string.displayScreen_l0_checkvalue
                    : display.equals("displayscreen_l1") ? R.string.displayScreen_l1_checkvalue : R.string.displayScreen_l2_checkvalue);
        }
        String touch = AppContext.getPhoneCheckResult("touchQuality");
        if (!StringUtils.isNullOrEmpty(touch)) {
            // Only "1" counts as normal; "-1" or any other stored value shows the abnormal text.
            tvTouch.setText(touch.equals("1") ? "触屏正常（点击重新检测）" : "触屏异常（点击重新检测）");
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the touch label opens the display-quality test.
        Class<?> target = v.getId() == R.id.tv_touch_check ? TouchCheckActivity.class : PhoneScreenShowQualityActivity.class;
        startActivity(new Intent(getActivity(), target));
    }
}
