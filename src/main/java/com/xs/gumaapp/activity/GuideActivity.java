/*
 * Runs a full-screen, four-page image introduction with a row of indicator dots, and leaves for
 * the first activity once the last page is selected. Each image becomes an ImageView in the list
 * given to the pager adapter. Page changes and dot taps both go through selectPage, which tracks
 * the current page in currentPosition and keeps only that page's dot disabled. Analytics session
 * calls bracket resume and pause.
 */
package com.xs.gumaapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.xs.gumaapp.adapter.ViewPagerAdapter;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppManager;

import java.util.ArrayList;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private ArrayList<View> views;
    private ViewPagerAdapter pagerAdapter;

    private ImageView[] pointViews;
    private int currentPosition;
    private boolean finished;

    /**
     * There are four pages, but only the first three have dots, and reaching index 3 exits the
     * guide.
     */
    private static final int[] guideImages = new int[]{
            R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initViews();
        initPager();
    }

    private void initViews() {
        views = new ArrayList<View>();
        viewPager = (ViewPager) findViewById(R.id.firstViewpager);
        pagerAdapter = new ViewPagerAdapter(views);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initPager() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        for (int i = 0; i < guideImages.length; i++) {
            ImageView bgIv = new ImageView(this);
            bgIv.setLayoutParams(mParams);
            bgIv.setImageResource(guideImages[i]);
            views.add(bgIv);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        initPoints();
    }

    private void initPoints() {
        LinearLayout bottomPoint = (LinearLayout) findViewById(R.id.bottom_point);
        // Three dots for four images: the dots are the first three children of bottom_point, which
        // must be ImageViews, each tagged with its page index for onClick.
        pointViews = new ImageView[guideImages.length - 1];
        for (int i = 0; i < guideImages.length - 1; i++) {
            pointViews[i] = (ImageView) bottomPoint.getChildAt(i);
            pointViews[i].setEnabled(true);
            pointViews[i].setOnClickListener(this);
            pointViews[i].setTag(i);
        }
        currentPosition = 0;
        // A disabled dot marks the current page, starting at page 0.
        pointViews[currentPosition].setEnabled(false);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onClick(View v) {
        // The tag set in initPoints gives the page. setCurrentItem may already have run selectPage
        // through onPageSelected, in which case the second call returns at the currentPosition
        // check.
        int position = (Integer) v.getTag();
        this.scrollToPage(position);
        selectPage(position);
    }

    private void scrollToPage(int page) {
        if (page < 0 || page >= guideImages.length) {
            return;
        }
        viewPager.setCurrentItem(page);
    }

    private void selectPage(int position) {
        // Index 3 is tested first because pointViews has only three slots; arriving at the fourth
        // image launches the first activity instead of moving a dot.
        if (position == 3) {
            UIHelper.goFirstActivity(this);
        }
        else if (position < 0 || position > guideImages.length - 1 || currentPosition == position) {
            return;
        }
        else {
            // The new dot is disabled and the old one re-enabled. For example, moving from 0 to 2
            // disables dot 2, enables dot 0 and records 2.
            pointViews[position].setEnabled(false);
            pointViews[currentPosition].setEnabled(true);

            currentPosition = position;
        }
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
