/*
 * Screen that hosts WalletFragment inside the root_rl container of its layout.
 */
package com.yx.guma.ui.usercenter;

import android.os.Bundle;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.ui.fragment.WalletFragment;

public class WalletActivity extends BaseV4FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Added only on a fresh start; on recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_rl,new WalletFragment()).commit();
        }
    }
}
