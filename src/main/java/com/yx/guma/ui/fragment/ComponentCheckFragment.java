/*
 * First check step: inherits the radio-group binding and adds a label showing the device's storage
 * size from StorageUtils.
 */
package com.yx.guma.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.utils.StorageUtils;

/**
 * 检测第1步：元器件（存储容量），结果存入 "storage"。
 */
public class ComponentCheckFragment extends CheckStepFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_component_check;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call must come first because it inflates the layout and assigns view, which
        // the next line reads.
        super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_storage_size)).setText("本机存储容量：" + StorageUtils.getStorageSize(getActivity()));
        return view;
    }
}
