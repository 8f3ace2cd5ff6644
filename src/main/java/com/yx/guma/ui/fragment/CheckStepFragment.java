/*
 * Base class for the phone-check steps. onCreateView inflates the subclass's layout into view and
 * walks the tree recursively, binding each tagged RadioGroup both ways to AppContext's stored
 * results. Subclasses call super.onCreateView first and only then use view.
 */
package com.yx.guma.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yx.guma.global.AppContext;

/**
 * 手机检测向导（PhoneCheckActivity）的一页：布局中每个 RadioGroup 的 tag 是检测项的键，
 * 其中每个 RadioButton 的 tag 是该项的结果值；选中即存入 AppContext 的检测结果。
 */
abstract class CheckStepFragment extends Fragment {

    protected View view;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        bindGroups(view);
        return view;
    }

    private void bindGroups(View v) {
        // A tagged RadioGroup is bound and its children are not searched further; an untagged one
        // is recursed into like any other ViewGroup.
        if (v instanceof RadioGroup && v.getTag() != null) {
            final RadioGroup group = (RadioGroup) v;
            final String key = (String) group.getTag();
            String value = AppContext.getPhoneCheckResult(key);
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every direct child of a tagged group is cast to RadioButton, so such a group
                // must hold only radio buttons.
                RadioButton rb = (RadioButton) group.getChildAt(i);
                rb.setChecked(value.equals(rb.getTag()));
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup g, int checkedId) {
                    View rb = g.findViewById(checkedId);
                    // When the selection is cleared, the checked id is -1 and no view is found, so
                    // the stored result is left as it was.
                    if (rb != null) {
                        AppContext.setPhoneCheckResult(key, (String) rb.getTag());
                    }
                }
            });
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                bindGroups(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
