/*
 * Hosts five child pages in a ViewPager under a row of five tab labels with a sliding indicator,
 * and asks for the user's phone number when none is stored. onCreateView sizes the indicator to
 * one fifth of the screen width, wires the tabs and opens the pager on the last page. Tab clicks
 * move the pager, and each page change recolors the labels and moves the indicator by index times
 * its width. Whenever the page becomes visible, setUserVisibleHint checks the decoded stored
 * number. If it is empty, it opens a dialog that either saves a valid number or leaves to
 * MainActivity.
 */
package com.yx.guma.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.childfragment.BalanceFragment;
import com.yx.guma.ui.childfragment.BasicFragment;
import com.yx.guma.ui.childfragment.MyOrderListFragment;
import com.yx.guma.ui.childfragment.PacketFragment;
import com.yx.guma.ui.childfragment.SafetyFragment;
import com.yx.guma.utils.CyptoUtils;
import com.yx.guma.utils.Log;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

public class CaifuFragment extends BaseV4Fragment implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private RelativeLayout mSettingBaseLiner;
    private RelativeLayout mSafetyLiner;
    private RelativeLayout mBalanceLiner;
    private RelativeLayout mPacketLiner;
    private RelativeLayout mOrderLiner;
    private TextView mSettingTv;
    private TextView mSafetyTv;
    private TextView mBalanceTv;
    private TextView mPacketTv;
    private TextView mOrderTv;

    private ImageView mMainSelectImg;
    private DemoFragmentPagerAdapter mDemoFragmentPagerAdapter;
    /**
     * Set to the host activity in onCreate and used by clearSelection to read colors; it is null
     * until onCreate runs.
     */
    Context context;
    /**
     * Width in pixels of one tab slot and of the indicator image, used as the step for indicator
     * offsets.
     */
    int indicatorWidth;
    private View view;
    private String mobile;// 手机号
    private EditText phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }


    private void initNavView() {
        ((TextView) view.findViewById(R.id.common_nav_center_title)).setText(R.string.caifu_name);
        ((ImageButton) view.findViewById(R.id.common_nav_back_img)).setVisibility(View.INVISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_caifu, container, false);
        initNavView();
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the display size so the indicator width can be derived from widthPixels;
        // integer division by 5 drops the remainder, so 1080 px gives 216 px slots and 1083 px
        // also gives 216.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //划线宽度为屏幕宽度的1/5
        indicatorWidth = dm.widthPixels / 5;
        mSettingBaseLiner = (RelativeLayout) view.findViewById(R.id.main_setting_liner);
        mSafetyLiner = (RelativeLayout) view.findViewById(R.id.main_safe_liner);
        mBalanceLiner = (RelativeLayout) view.findViewById(R.id.main_account_liner);
        mPacketLiner = (RelativeLayout) view.findViewById(R.id.main_packet_liner);
        mOrderLiner = (RelativeLayout) view.findViewById(R.id.main_order_liner);
        mSettingTv = (TextView) view.findViewById(R.id.main_setting_tv);
        mSafetyTv = (TextView) view.findViewById(R.id.main_safe_tv);
        mBalanceTv = (TextView) view.findViewById(R.id.main_account_tv);
        mPacketTv = (TextView) view.findViewById(R.id.main_packet_tv);
        mOrderTv = (TextView) view.findViewById(R.id.main_order_tv);
        mViewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
        mMainSelectImg = (ImageView) view.findViewById(R.id.switch_img);

        // 初始化滑动绘制条的宽度
        ViewGroup.LayoutParams sor_Params = mMainSelectImg.getLayoutParams();
        // The image must be exactly one slot wide so that offsets of index times indicatorWidth
        // line it up under each label.
        sor_Params.width = indicatorWidth;
        mMainSelectImg.setLayoutParams(sor_Params);
        initView();
        return view;
    }


    private void initView() {


        // The fragment itself is the click listener, and onClick maps each row's id to a page
        // index.
        mSettingBaseLiner.setOnClickListener(this);
        mSafetyLiner.setOnClickListener(this);
        mBalanceLiner.setOnClickListener(this);
        mPacketLiner.setOnClickListener(this);
        mOrderLiner.setOnClickListener(this);

        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment's.
        mDemoFragmentPagerAdapter = new DemoFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mDemoFragmentPagerAdapter);
        // The listener is registered before the jump to page 4 so that the selection callback can
        // highlight the order tab and place the indicator for the start page.
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(4);

    }

    /**
     * Each time this page becomes visible while attached, a missing or empty stored number forces
     * the phone dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && globalContext != null) {
            mobile = CyptoUtils.decode("mobile_yx", globalContext.getProperty("mobile_yx"));
            if (StringUtils.isNullOrEmpty(mobile)) {
                showOldDialog();
            }
        }
    }

    /**
     * Builds the phone-number dialog on top of an empty AlertDialog. The dialog must be shown
     * before its window content can be replaced with model_dialog, and touches outside do not
     * dismiss it. The ways out are close or back, which both finish the host and start
     * MainActivity, or a valid number entered through OK.
     */
    private void showOldDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        // Clearing these window flags lets the EditText in the custom layout take focus and raise
        // the soft keyboard; an AlertDialog built without its own text field otherwise keeps the
        // keyboard hidden.
        dlg.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the keyboard to be open when the window gets focus, so the user can type
        // straight away.
        dlg.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.model_dialog);
        phone = (EditText) window.findViewById(R.id.et_mobile);
        ImageView close = (ImageView) window.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // The host is finished before MainActivity starts, so the current screen is
                // replaced rather than having a new one stacked on it.
                getActivity().finish();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // The code acts only on the first key-up of the back key, so one press triggers
                // one restart, not a second one for the down event or more for held repeats.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && event.getRepeatCount() == 0) {
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
                // Returning false leaves the key event to the dialog's default handling as well.
                return false;
            }
        });

        TextView okTV = (TextView) window.findViewById(R.id.tv_sure);


        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = phone.getText().toString().trim();
                Log.i(mobile);
                // On invalid input isMobileNumber has already shown a toast, and the dialog stays
                // open for another try.
                if (isMobileNumber()) {
                    // The trimmed number is stored through globalContext, and the pager is put
                    // back on the order page before the dialog closes.
                    globalContext.setMobileMsg(mobile);
                    mViewPager.setCurrentItem(4);
                    dlg.dismiss();
                }

            }
        });
    }

    /**
     * Returns true only for a non-empty number that StringUtils.isMobile accepts; an empty entry
     * and a malformed one each get their own toast, and flag stays false in both cases.
     */
    private boolean isMobileNumber() {
        boolean flag = false;
        if (StringUtils.isNullOrEmpty(mobile)) {
            ToastUtil.showToastMessage(getActivity(), "请输入手机号");
        } else {
            boolean mobileNumber =
                    StringUtils.isMobile(mobile);
            if (mobileNumber) {
                flag = true;
            } else {
                ToastUtil.showToastMessage(getActivity(), "请输入正确的手机号");
            }
        }
        return flag;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int postion) {
        // Each of pages 0 to 4 is passed through as the tab index; any other position leaves the
        // tabs unchanged.
        switch (postion) {
            case 0:
                selectNavSelection(0);
                break;
            case 1:
                selectNavSelection(1);
                break;
            case 2:
                selectNavSelection(2);
                break;
            case 3:
                selectNavSelection(3);
                break;
            case 4:
                selectNavSelection(4);
                break;
            default:
                break;
        }
    }


    /**
     * Highlights tab select with the bg_top color and moves the indicator to its slot; an index
     * outside 0 to 4 leaves every label reset to black and the indicator where it was.
     */
    private void selectNavSelection(int select) {
        /**
         * 底部导航必须先全部重置
         */
        clearSelection();

        switch (select) {
            case 0:
                mSettingTv.setTextColor(getResources().getColor(R.color.bg_top));
                // From-X and to-X are equal, so the indicator jumps rather than slides, and
                // fill-after keeps it at the offset once the 100 ms run ends; slot 0 has offset 0.
                TranslateAnimation animation0 = new TranslateAnimation(0, 0, 0, 0);
                animation0.setInterpolator(new LinearInterpolator());
                animation0.setDuration(100);
                animation0.setFillAfter(true);
                mMainSelectImg.startAnimation(animation0);
                break;
            case 1:
                mSafetyTv.setTextColor(getResources().getColor(R.color.bg_top));
                // Slot 1 sits one indicatorWidth from the left, for example 216 px on a 1080 px
                // screen.
                TranslateAnimation animation1 = new TranslateAnimation(indicatorWidth, indicatorWidth, 0, 0);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setDuration(100);
                animation1.setFillAfter(true);
                mMainSelectImg.startAnimation(animation1);
                break;
            case 2:
                mBalanceTv.setTextColor(getResources().getColor(R.color.bg_top));
                TranslateAnimation animation2 = new TranslateAnimation(indicatorWidth * 2, indicatorWidth * 2, 0, 0);
                animation2.setInterpolator(new LinearInterpolator());
                animation2.setDuration(100);
                animation2.setFillAfter(true);
                mMainSelectImg.startAnimation(animation2);
                break;
            case 3:
                mPacketTv.setTextColor(getResources().getColor(R.color.bg_top));
                TranslateAnimation animation3 = new TranslateAnimation(indicatorWidth * 3, indicatorWidth * 3, 0, 0);
                animation3.setInterpolator(new LinearInterpolator());
                animation3.setDuration(100);
                animation3.setFillAfter(true);
                mMainSelectImg.startAnimation(animation3);
                break;
            case 4:
                mOrderTv.setTextColor(getResources().getColor(R.color.bg_top));
                // The last slot starts at four widths, 864 px on a 1080 px screen, and ends at
                // 1080 px because the image is one width wide.
                TranslateAnimation animation4 = new TranslateAnimation(indicatorWidth * 4, indicatorWidth * 4, 0, 0);
                animation4.setInterpolator(new LinearInterpolator());
                animation4.setDuration(100);
                animation4.setFillAfter(true);
                mMainSelectImg.startAnimation(animation4);
                break;
        }
    }

    /**
     * 重置各选项字体颜色
     */
    private void clearSelection() {

        mSettingTv.setTextColor(context.getResources().getColor(R.color.bg_size_black));
        mSafetyTv.setTextColor(context.getResources().getColor(R.color.bg_size_black));
        mBalanceTv.setTextColor(context.getResources().getColor(R.color.bg_size_black));
        mPacketTv.setTextColor(context.getResources().getColor(R.color.bg_size_black));
        mOrderTv.setTextColor(context.getResources().getColor(R.color.bg_size_black));
    }


    @Override
    public void onClick(View v) {
        // Tab rows map left to right onto pages 0 to 4; the resulting page change then updates
        // colors and indicator through onPageSelected.
        switch (v.getId()) {
            case R.id.main_setting_liner:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.main_safe_liner:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.main_account_liner:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.main_packet_liner:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.main_order_liner:
                mViewPager.setCurrentItem(4);
                break;
            default:
                break;
        }
    }

    private class DemoFragmentPagerAdapter extends FragmentPagerAdapter {

        public DemoFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for positions outside 0 to 4, which the pager never asks for because
            // getCount returns 5.
            Fragment fragment = null;

            // FragmentPagerAdapter calls getItem only when no fragment is found for a position, so
            // each page is created once and then reused from the child fragment manager.
            switch (position) {
                case 0:
                    fragment = new BasicFragment();
                    break;
                case 1:
                    fragment = new SafetyFragment();
                    break;
                case 2:
                    fragment = new BalanceFragment();
                    break;
                case 3:
                    fragment = new PacketFragment();
                    break;
                case 4:
                    fragment = new MyOrderListFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the five cases in getItem and the five tabs; page 4 is the order list
            // that initView and the dialog jump to.
            return 5;
        }
    }

}
