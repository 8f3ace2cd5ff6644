/*
 * Hosts a RecycleCarFragment inside the content_ll container. The fragment is added only on first
 * creation; on recreation the fragment manager restores the earlier one.
 */
package com.yx.guma.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.ui.fragment.RecycleCarFragment;

public class RecycleCarActivity extends BaseV4FragmentActivity implements View.OnClickListener {



	@BindView(R.id.content_ll)
	LinearLayout contentLl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle_car);
		// Must follow setContentView so that content_ll exists when the fields are bound.
		ButterKnife.bind(this);
		// On recreation the fragment manager restores the fragment it added before, so adding
		// again would place a second copy in the container.
		if (savedInstanceState != null) return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		RecycleCarFragment recycleCarFragment=new RecycleCarFragment();
		transaction.add(R.id.content_ll,recycleCarFragment);
		transaction.commit();

	}


}
