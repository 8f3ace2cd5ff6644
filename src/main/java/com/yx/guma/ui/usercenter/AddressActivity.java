/*
 * Activity shell that adds the address fragment into root_rl.
 */
package com.yx.guma.ui.usercenter;

import android.os.Bundle;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.ui.fragment.AddrwssFragment;

/**
 * 我的地址: hosts AddrwssFragment inside root_rl.
 */
public class AddressActivity extends BaseV4FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // On recreation the fragment manager restores the existing fragment, so adding only when
        // there is no saved state avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_rl,new AddrwssFragment()).commit();
        }
    }
}
