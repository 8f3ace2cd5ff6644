/*
 * Shows a full-screen, swipeable gallery of product images whose locations come from a serialized
 * list in the launching Intent, and opens it at the image that was tapped. onCreate runs initData
 * first to fill sDrawables and clickimagenum from the extras, then initView. initView binds a
 * pager adapter over sDrawables, restores the pager's lock flag saved by onSaveInstanceState, and
 * shows a "current/total" counter that onPageSelected keeps up to date. Tapping the root layout
 * closes the screen.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.HackyViewPager;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.ExchangeProductImages;
import com.yx.guma.common.CommonList;
import com.yx.guma.tools.ImageLoaderUtils;
import com.yx.guma.utils.ScreenUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhoneGraphicScaleActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Bundle key shared by onSaveInstanceState and initView for the pager's locked state.
	 */
	private static final String ISLOCKED_ARG = "isLocked";
	private String[] sDrawables;
	private ViewPager mViewPager;
	private TextView txtCurrentItem;
	/**
	 * 点击图片属于第几张图片
	 */
	private int clickimagenum;
	private CommonList<ExchangeProductImages> commonList;
	private RelativeLayout lvPhoneGraphicScale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_graphic_scale);
		initData();
		initView(savedInstanceState);
	}

	private void initView(Bundle savedInstanceState) {
		lvPhoneGraphicScale = (RelativeLayout) findViewById(R.id.lvPhoneGraphicScale);
		txtCurrentItem = (TextView) findViewById(R.id.txtCurrentItem);
		mViewPager = (HackyViewPager) findViewById(R.id.phone_graphic_scale_view_pager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		// Only a recreated activity has saved state; on a fresh launch the pager keeps its default
		// lock state.
		if (null != savedInstanceState) {
			boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG,
					false);
			((HackyViewPager) mViewPager).setLocked(isLocked);
		}
		// The pager starts at page 0, so a jump is needed only when a later image was tapped.
		if (clickimagenum != 0) {
			mViewPager.setCurrentItem(clickimagenum);
		}
		// Positions are zero-based, so tapping the third of five images shows "3/5".
		txtCurrentItem.setText((clickimagenum+1) + "/" + sDrawables.length);
		mViewPager.setOnPageChangeListener(this);
		lvPhoneGraphicScale.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The index arrives as a String extra and is parsed here, so a non-numeric value
			// throws NumberFormatException.
			clickimagenum = Integer.parseInt(bundle.getString("clickimagenum"));
			commonList = (CommonList<ExchangeProductImages>) bundle
					.getSerializable("commonList");
		}
		String imageUrl = "";
		List<ExchangeProductImages> exchangeProductImagesList = commonList
				.getList();

		// The array is sized to the list and filled by position, so index i of sDrawables is image
		// i of the list, and its length is both the page count and the counter's total.
		sDrawables = new String[exchangeProductImagesList.size()];
		int count = 0;
		for (ExchangeProductImages exchangeProductImages : exchangeProductImagesList) {

			ScreenUtils.getScreenWidth(this);
			imageUrl = exchangeProductImages.getImagename();// 此处我用的实体类保存图片的地址
			sDrawables[count] = imageUrl;
			count++;

		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Same zero-based to one-based conversion as the initial counter.
		txtCurrentItem.setText((position+1) + "/" + sDrawables.length);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lvPhoneGraphicScale:
			this.finish();
			break;

		default:
			break;
		}
	}

	private boolean isViewPagerActive() {
		// onSaveInstanceState casts the pager only when this holds, that is when it exists and is
		// a HackyViewPager.
		return (mViewPager != null && mViewPager instanceof HackyViewPager);
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		if (isViewPagerActive()) {
			outState.putBoolean(ISLOCKED_ARG,
					((HackyViewPager) mViewPager).isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	private class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {

			return sDrawables.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Each page gets its own new PhotoView, and the image is loaded into it from
			// sDrawables at the same position.
			PhotoView photoView = new PhotoView(container.getContext(),
					PhoneGraphicScaleActivity.this, true);
			ImageLoaderUtils.loadImage(PhoneGraphicScaleActivity.this,
					photoView, sDrawables[position]);

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added and returned for this page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// matches a view to its page.
			return view == object;
		}
	}
}
