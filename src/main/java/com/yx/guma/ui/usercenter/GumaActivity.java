/*
 * Shows the about page as a web view fragment that loads the about path under base_html5_url with
 * fromtype=app.
 */
package com.yx.guma.ui.usercenter;

import android.os.Bundle;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.global.AppContext;
import com.yx.guma.ui.fragment.BaseWebViewFragment;

/**
 * 关于界面
 */
public class GumaActivity extends BaseV4FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guma);

        // Added only on first creation, since after recreation the fragment manager restores the
        // fragment already added.
        if (savedInstanceState == null) {
            BaseWebViewFragment baseWebViewFragment=BaseWebViewFragment.newInstance("关于估吗", AppContext.base_html5_url+"Home/AboutGuma?fromtype=app" ,true);
            getSupportFragmentManager().beginTransaction().add(R.id.root_rl,baseWebViewFragment).commit();
        }

    }

}
