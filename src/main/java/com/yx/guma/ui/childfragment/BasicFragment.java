/*
 * Shows the stored phone number and the app's version name on the shared wealth-page item layout.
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

/**
 * 财富页“基本”：显示已保存的手机号与当前版本。
 */
public class BasicFragment extends BaseV4Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caifu_item, container, false);
        // The stored value goes through CyptoUtils.decode, which returns its input unchanged when
        // it cannot decrypt it, so an unencrypted value still displays.
        String mobile = CyptoUtils.decode("mobile_yx", globalContext.getProperty("mobile_yx"));
        ((TextView) view.findViewById(R.id.tv_caifu_info)).setText("手机号：" + mobile + "\n当前版本：v" + globalContext.getVersionName());
        return view;
    }
}
