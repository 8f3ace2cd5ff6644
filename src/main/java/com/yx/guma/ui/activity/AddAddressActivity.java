/*
 * Hosts the address editing fragment in the root container and passes it the "flag" string taken
 * from the intent's "bundel" bundle; without that bundle the flag stays empty.
 */
package com.yx.guma.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.ui.fragment.EditAddressFragment;

public class AddAddressActivity extends BaseV4FragmentActivity {

	public String flag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);

		if (getIntent() != null) {
			Bundle bundle = getIntent().getBundleExtra("bundel");
			if (bundle != null) {
				// Bundle.getString gives null when the key is absent, replacing the empty default.
				flag = bundle.getString("flag");
			}
		}
		// 添加一个Fragment
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		beginTransaction.replace(R.id.root_rl, EditAddressFragment.newInstance(flag)).commit();
	}

}
