/*
 * Base for tab fragments. onCreate takes appContext from the Application. Each onResume reports to
 * MobclickAgent and shows or hides the action bar with this fragment's title and no up arrow. When
 * reloadOnResume is set, it rebuilds the fragment on a later return by detaching and reattaching
 * it.
 */
package com.xs.gumaapp.base;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.xs.gumaapp.global.AppContext;

/**
 * 标签页基类：显示时设置标题栏，需要时在返回本页时重新加载
 */
public class BaseFragment extends Fragment {
	/** 标题栏文字 */
	protected String title;
	/** 是否隐藏标题栏 */
	protected boolean hideTitleBar;
	/** 是否把 title 显示在标题栏 */
	protected boolean useTitleBar = true;
	/** 返回本页时是否重新加载 */
	protected boolean reloadOnResume;
	public AppContext appContext;
	/**
	 * Set after the first onResume, so the first display never triggers a reload.
	 */
	private boolean resumed;
	private boolean reloading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getActivity().getApplication();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			if (hideTitleBar) {
				actionBar.hide();
			} else {
				actionBar.show();
				actionBar.setDisplayHomeAsUpEnabled(false);
				if (useTitleBar && title != null) {
					actionBar.setTitle(title);
				}
			}
		}
		if (reloadOnResume && resumed && !reloading) {
			// The reattached fragment resumes again. That pass sees reloading as true, takes the
			// else branch and resets it, so each return causes one reload instead of a loop.
			reloading = true;
			getFragmentManager().beginTransaction().detach(this).attach(this).commit();
		} else {
			reloading = false;
		}
		resumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
