/*
 * Hosts a RecycleHomeFragment in content_frame, adding it only on first creation because a
 * recreated activity gets the existing fragment back, which avoids a duplicate.
 */
package com.yx.guma.ui.activity;

import android.os.Bundle;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.ui.fragment.RecycleHomeFragment;

public class OldRecycleActivity extends BaseV4FragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_recycle);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new RecycleHomeFragment()).commit();
        }

    }
}
