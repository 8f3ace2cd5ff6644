/*
 * Reads the saved recycle and shop ids from the private "sp_user" preferences and shows a step
 * fragment built from them inside root_rl, adding it only on a fresh start because a recreated
 * activity gets its earlier fragment back.
 */
package com.yx.guma.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.ui.fragment.OldChangeNewStepFragment;
import com.yx.guma.utils.SpUtils;

/**
 * 旧机换新流程图
 */

public class OldChangNewStepActivity extends BaseV4FragmentActivity{
    public String recycleid;
    public String shopid;

    @Override
                           protected void onCreate(Bundle savedInstanceState) {
                          super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_chang_new_step);
        // This must run before the fragment is created, or newInstance would receive null ids.
        initData();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_rl, OldChangeNewStepFragment.newInstance(shopid,recycleid)).commit();
        }
    }

    private void initData() {
        SpUtils spUtils = new SpUtils(this, "sp_user", Context.MODE_PRIVATE);
        recycleid=spUtils.getMessString("recycleid");
        shopid=spUtils.getMessString("shopid");
    }
}
