/*
 * IMEI step. The text field writes every edit, trimmed, to the stored "imeicode" result. It is
 * filled from that stored value or, when that is empty, from the number AppContext reads off the
 * telephony service.
 */
package com.yx.guma.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.xs.gumaapp.activity.R;
import com.yx.guma.global.AppContext;
import com.yx.guma.utils.StringUtils;

/**
 * 检测第5步：IMEI/MEID 号，预填本机读到的号码，结果存入 "imeicode"。
 */
public class ImeiCheckFragment extends CheckStepFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_imei_check;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EditText etImei = (EditText) view.findViewById(R.id.et_imei);
        // The watcher is attached before setText, so the prefilled number is itself saved as the
        // result even if the user never types.
        etImei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppContext.setPhoneCheckResult("imeicode", s.toString().trim());
            }
        });
        String imei = AppContext.getPhoneCheckResult("imeicode");
        // A previously entered number wins over the device reading, so returning to this step
        // keeps the user's edit.
        if (StringUtils.isNullOrEmpty(imei)) {
            AppContext appContext = (AppContext) getActivity().getApplication();
            imei = appContext.getPhoneImeiOrMeid((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE), Build.BRAND);
        }
        etImei.setText(imei);
        return view;
    }
}
