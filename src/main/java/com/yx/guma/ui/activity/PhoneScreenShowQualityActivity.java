/*
 * Runs a full-screen screen-display test: the user pages through five colour views and then grades
 * the display in a dialog. initView inflates the pages, links each of the first four to the next
 * page on tap, and gives the list to an inner PagerAdapter on firstViewpager. Reaching page index
 * 4, or pressing back, opens showCheckDialog. Its three options store a level under the
 * "displayscreen" key through AppContext.setPhoneCheckResult and then call checkEnd. checkEnd
 * returns RESULT_OK with an empty bundle and finishes, so the grade travels through AppContext
 * rather than the result Intent.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.global.AppContext;

import java.util.ArrayList;

/**
 * 屏幕检测
 */
public class PhoneScreenShowQualityActivity extends BaseV4FragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ArrayList<View> views;

    /**
     * Pages in pager order 0 to 4. There is no viewColor4, so viewColor5 is index 3 and viewColor6
     * is index 4.
     */
    private View viewColor1,viewColor2,viewColor3,viewColor5,viewColor6;
    private FirstStartViewPagerAdapter vpAdapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initView();

    }

    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        viewColor1 = inflater.inflate(R.layout.view_color1, null);
        // Each tap handler advances to the next index: page 0 goes to 1, and so on up to
        // viewColor5 (index 3) going to 4.
        viewColor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPager is read only when tapped, so it is already assigned by then, although
                // it is set later in initView.
                viewPager.setCurrentItem(1);
            }
        });
        viewColor2 = inflater.inflate(R.layout.view_color2, null);
        viewColor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        viewColor3 = inflater.inflate(R.layout.view_color3, null);
        viewColor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });
        viewColor5 = inflater.inflate(R.layout.view_color5, null);
        viewColor5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(4);
            }
        });
        // The last page gets no tap handler; arriving on it is handled by onPageSelected instead.
        viewColor6 = inflater.inflate(R.layout.view_color6, null);


        // The list order decides the page positions used by the setCurrentItem calls above and by
        // the index check in onPageSelected.
        views = new ArrayList<View>();
        views.add(viewColor1);
        views.add(viewColor2);
        views.add(viewColor3);
        views.add(viewColor5);
        views.add(viewColor6);

        viewPager = (ViewPager)findViewById(R.id.firstViewpager);
        vpAdapter = new FirstStartViewPagerAdapter(views);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(vpAdapter);
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 4 is viewColor6, the last of the five pages. The grading dialog opens as soon as
        // it becomes current, whether by swipe or by the tap on viewColor5.
        if(position==4)
        {
            showCheckDialog();
        }

    }

    /**
     * Serves the fixed page views directly instead of creating new ones per position.
     */
    class FirstStartViewPagerAdapter extends PagerAdapter {

        //界面列表
        private ArrayList<View> views;
        public FirstStartViewPagerAdapter(ArrayList<View> views){
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages rather than failing.
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // The page view itself is returned as the key object, which is why isViewFromObject
            // compares by identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

    }

    @Override
    public void onBackPressed() {

        // Back never leaves directly; it opens the grading dialog, so the activity finishes only
        // after a grade is chosen in checkEnd.
        showCheckDialog();

    }


    private void showCheckDialog()
    {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Once the activity is finishing, nothing is shown and no grade is written.
        if (!PhoneScreenShowQualityActivity.this.isFinishing())
        {
            dlg.show();
            // Only outside taps are blocked. Back-key cancel is left unchanged, so the dialog can
            // close without a grade, and another back press reopens it.
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            // The custom layout is set on the window after show(), so it replaces the dialog's
            // default content.
            window.setContentView(R.layout.phone_sreen_show_check_dialog);

            //屏幕显示严重
            TextView txtDisplayScreen_l2 = (TextView) window.findViewById(R.id.txtDisplayScreen_l2);
            txtDisplayScreen_l2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    //设置报价界面 显示结果
                    AppContext.setPhoneCheckResult("displayscreen","displayscreen_l2");
                    // checkEnd runs before cancel. finish() only schedules the close, so the
                    // dialog is still cancelled within this click.
                    PhoneScreenShowQualityActivity.this.checkEnd();
                    dlg.cancel();
                }
            });

            //屏幕显示轻微
            TextView txtDisplayScreen_l1 = (TextView) window.findViewById(R.id.txtDisplayScreen_l1);
            txtDisplayScreen_l1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //设置报价界面 显示结果
                    AppContext.setPhoneCheckResult("displayscreen","displayscreen_l1");
                    PhoneScreenShowQualityActivity.this.checkEnd();
                    dlg.cancel();
                }
            });

            //屏幕显示无问题
            TextView txtDisplayScreen_l0 = (TextView) window.findViewById(R.id.txtDisplayScreen_l0);
            txtDisplayScreen_l0.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //设置报价界面 显示结果
                    AppContext.setPhoneCheckResult("displayscreen","displayscreen_l0");
                    PhoneScreenShowQualityActivity.this.checkEnd();
                    dlg.cancel();
                }
            });



        }
    }

    private void checkEnd()
    {
        // The bundle is empty; callers see only RESULT_OK, and the chosen level is read from
        // AppContext.
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        resultIntent.putExtras(bundle);
        PhoneScreenShowQualityActivity.this.setResult(RESULT_OK, resultIntent);
        PhoneScreenShowQualityActivity.this.finish();
    }

}
