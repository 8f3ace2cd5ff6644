/*
 * Shows the bound phone number with its middle digits masked, or a not-bound label.
 */
package com.yx.guma.ui.childfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.utils.CyptoUtils;
import com.yx.guma.utils.StringUtils;

/**
 * 财富页“安全”：显示绑定的手机号（中间四位隐藏）。
 */
public class SafetyFragment extends BaseV4Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caifu_item, container, false);
        String mobile = CyptoUtils.decode("mobile_yx", globalContext.getProperty("mobile_yx"));
        // The substrings run only after StringUtils.isMobile accepts the number. For 13812345678,
        // the first three characters and the characters from index 7 on are kept, giving
        // 138****5678.
        String text = StringUtils.isMobile(mobile) ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "未绑定";
        ((TextView) view.findViewById(R.id.tv_caifu_info)).setText("绑定手机：" + text);
        return view;
    }
}
