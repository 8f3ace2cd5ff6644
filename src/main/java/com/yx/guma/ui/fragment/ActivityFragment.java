/*
 * Page that only sets up the shared navigation bar, showing the activity_name title and hiding the
 * back button.
 */
package com.yx.guma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4Fragment;

public class ActivityFragment extends BaseV4Fragment {

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activity, container, false);
        initNavView();
        initView();
        return view;
    }

    private void initView() {


    }

    /**
     * INVISIBLE rather than GONE keeps the back button's space in the layout, so the title stays
     * where it would be if the button were visible.
     */
    private void initNavView() {
        ((TextView) view.findViewById(R.id.common_nav_center_title)).setText(R.string.activity_name);
        ((ImageButton) view.findViewById(R.id.common_nav_back_img)).setVisibility(View.INVISIBLE);
    }
}
