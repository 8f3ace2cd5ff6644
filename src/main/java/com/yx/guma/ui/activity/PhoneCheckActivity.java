/*
 * Runs a five-page phone inspection wizard: a pager holds the component, screen, surface, function
 * and IMEI fragments at indices 0 to 4, and the arrows, back key and swipes move between them. The
 * check methods read each page's answers from appContext.checkResults and show a toast naming the
 * first missing one. Moving forward is gated twice: the right arrow checks the current page before
 * advancing, and updateStep, run on every page selection, checks the page before the one just
 * reached and snaps back if it fails. Passing the IMEI check on the last page opens the product
 * recycle screen, and leaving from the first page goes through a confirmation dialog.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.global.AppManager;
import com.yx.guma.ui.fragment.ComponentCheckFragment;
import com.yx.guma.ui.fragment.FunctionCheckFragment;
import com.yx.guma.ui.fragment.ImeiCheckFragment;
import com.yx.guma.ui.fragment.ScreenCheckFragment;
import com.yx.guma.ui.fragment.SurfaceCheckFragment;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.MyMainViewPaper;
import com.yx.guma.view.TitleBar;
import com.yx.guma.view.TitleBarImageAction;

import java.util.ArrayList;
import java.util.List;

public class PhoneCheckActivity extends BaseV4FragmentActivity implements View.OnClickListener
{
    MyMainViewPaper viewPager;
    private FragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    private ComponentCheckFragment componentFragment;//元器件
    private ScreenCheckFragment screenFragment;//屏幕
    private SurfaceCheckFragment surfaceFragment;//外观
    private FunctionCheckFragment functionFragment;//功能检测
    private ImeiCheckFragment imeiFragment; //imei检测

    private TextView stepText;
    private TextView modelText;
    private ImageView leftArrow;
    private ImageView rightArrow;

    /**
     * Index of the page last reported by onPageSelected; the arrow and back-key handlers branch on
     * it rather than asking the pager, so it has to stay in step with the pager's selection.
     */
    int currentPage;
    /**
     * Optional "flag" intent extra; in onCreate the values 1 to 4 pick the starting page, and
     * anything else, including null or empty, leaves the pager on page 0.
     */
    private String flag;
    PopupWindow popupWindow;
    private TitleBarImageAction menuAction;

    /**
     * Set only when the user confirms the exit dialog, just before finish(); read through
     * isExitRequested().
     */
    boolean exitRequested = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_phone_check);
        initTitleBar();
        initViews();
        loadFlag();
        // Jumping to a later page fires onPageSelected, so updateStep still validates the page
        // before it; e.g. flag 2 with no screen answers toasts and falls back to page 1, which in
        // turn re-checks the component answers.
        if(!StringUtils.isEmpty(flag) &&flag.equals("1")){
            viewPager.setCurrentItem(1);
        } else if (!StringUtils.isEmpty(flag) &&flag.equals("2")) {
            viewPager.setCurrentItem(2);
        } else if (!StringUtils.isEmpty(flag) &&flag.equals("3")) {
            viewPager.setCurrentItem(3);
        } else if (!StringUtils.isEmpty(flag) &&flag.equals("4")) {
            viewPager.setCurrentItem(4);
        }
    }

    private void initTitleBar()
    {
        TitleBar titleBar= (TitleBar) findViewById(R.id.act_gr_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_background));
        titleBar.setLeftImageResource(R.mipmap.back_icon);
        titleBar.setLeftTextColor(getResources().getColor(R.color.title_icon));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showExitDialog();
            }
        });
        titleBar.setTitle("手机检测");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.gray_normal));
        // The menu icon builds its popup on the first tap and reuses it afterwards; a tap while it
        // is already showing does nothing.
        menuAction=new TitleBarImageAction(R.mipmap.gray_menu_icon) {

            @Override
            public void onAction(View v) {
                if (popupWindow == null) {
                    createPopupWindow();
                }
                // 判断是否展示弹窗
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(v, 0, 0);
                    }
                }
            }
        };
        titleBar.setAction(menuAction);
    }

    final void createPopupWindow(){
        popupWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }
    private void loadFlag() {
        flag=getIntent().getStringExtra("flag");
    }

    private void initViews() {
        leftArrow = (ImageView) findViewById(R.id.left_arrow_step);
        rightArrow = (ImageView) findViewById(R.id.right_arrow_step);
        stepText = (TextView) findViewById(R.id.text_step);
        modelText=(TextView)findViewById(R.id.model_name_tv);
        // Needs appContext.phoneModel to be set before this activity starts, since getModelname()
        // is called on it directly.
        modelText.setText(appContext.phoneModel.getModelname());
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        fragments = new ArrayList<>();
        viewPager = (MyMainViewPaper) findViewById(R.id.viewpager);
        componentFragment = new ComponentCheckFragment();
        screenFragment = new ScreenCheckFragment();
        surfaceFragment = new SurfaceCheckFragment();
        functionFragment = new FunctionCheckFragment();
        imeiFragment = new ImeiCheckFragment();

        // Insertion order fixes the page indices: 0 components, 1 screen, 2 surface, 3 functions,
        // 4 IMEI; the check methods and the "n/5" labels assume this order.
        fragments.add(componentFragment);
        fragments.add(screenFragment);
        fragments.add(surfaceFragment);
        fragments.add(functionFragment);
        fragments.add(imeiFragment);

        // The adapter serves fragments straight from the list, so the count is 5 and each position
        // maps to the instance created above.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage is refreshed here and nowhere else, then updateStep validates the
                // arrival.
                currentPage=viewPager.getCurrentItem();
                updateStep();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public MyMainViewPaper getViewPager() {
        return viewPager;
    }

    public boolean isExitRequested() {
        return exitRequested;
    }

    public ImageView getRightArrow() {
        return rightArrow;
    }

    /**
     * IMEI gate for the last page: an empty value or one shorter than 14 characters fails with a
     * toast, e.g. 13 characters is rejected while 14 or 15 pass; no other format check is made.
     */
    public boolean checkImei() {
        boolean checkRusult=false;
        String imei=appContext.checkResults.get("imeicode").getCheckRusltValue();
        if(StringUtils.isEmpty(imei)){
            checkRusult=false;
            showToast("请输入IMEI/MEID号");}
        else if(imei.length()<14){
            checkRusult=false;
            showToast("手机IMEI/MEID号不正确");}
        else { checkRusult=true;}
        return checkRusult;
    }
    /**
     * Passes once any non-empty surface answer has been recorded.
     */
    private boolean checkSurface() {
        boolean rusult=false;
        if(StringUtils.isEmpty(appContext.checkResults.get("surface").getCheckRusltValue())) {
            rusult=false;
            showToast("请选择手机外观");
        } else {
            rusult=true;
        }
        return rusult;
    }

    /**
     * Screen answers are checked in a fixed order (damage, display quality, touch) and the chain
     * stops at the first empty one, so each call shows at most one toast.
     */
    private boolean checkScreen() {
        boolean rusult=false;
        if(StringUtils.isEmpty(appContext.checkResults.get("screensurface").getCheckRusltValue())) {
            rusult=false;
            showToast("请选择手机屏幕破损情况");
        } else if(StringUtils.isEmpty(appContext.checkResults.get("photoShowQuality").getCheckRusltValue())){
            rusult=false;
            showToast("请检测图像显示质量");
       } else if(StringUtils.isEmpty(appContext.checkResults.get("touchQuality").getCheckRusltValue())){
            rusult=false;
            showToast("请检测屏幕触摸是否正常");
        }
        else {
            rusult=true;
        }
        return rusult;
    }

    /**
     * Only the "storage" result decides whether the component page counts as done.
     */
    private boolean checkComponents() {
        boolean rusult=false;
        if(StringUtils.isEmpty(appContext.checkResults.get("storage").getCheckRusltValue())){
            rusult=false;
            showToast("请检测元器件");
        }
        else {
            rusult=true;}
        return rusult;
    }

    private boolean checkFunctions() {
        boolean rusult=false;
        // On devices whose brand is samsung, in any letter case, the sales-channel answer must
        // also be present, and its absence returns before the other checks run.
        if (Build.BRAND.equalsIgnoreCase("samsung")) {
            if (StringUtils.isEmpty(appContext.checkResults.get("version").getCheckRusltValue())) {
                rusult = false;
                showToast("请选择销售渠道");
                return rusult;
            }
        }
        // Water damage, repair history and call function are then checked in that order; the first
        // empty one gives the toast.
        if (StringUtils.isEmpty(appContext.checkResults.get("soak").getCheckRusltValue())) {
            rusult = false;
            showToast("请选择机器进水情况");
        }

        else if(StringUtils.isEmpty(appContext.checkResults.get("repair").getCheckRusltValue())){
            rusult=false;
            showToast("请选择机器拆修情况");
        }

        else  if(StringUtils.isEmpty(appContext.checkResults.get("call_func").getCheckRusltValue())){
            rusult=false;
            showToast("请选择通话功能是否正常");
        } else {
            rusult = true;
        }
        return rusult;
    }

    /**
     * Checks the answers of the page before currentPage, then either updates the "n/5" label and
     * right arrow or sends the pager back one page. Going back re-enters onPageSelected, so a
     * failure can cascade: reaching page 3 with nothing answered fails the surface check and falls
     * to 2, fails the screen check and falls to 1, then fails the component check and ends on 0,
     * with a toast at each step. Page 0 needs no check.
     */
    public boolean updateStep() {
        if (currentPage==0) {
            rightArrow.setVisibility(View.VISIBLE);
            stepText.setText("1/5");
        }

        else if (currentPage==1) {
            if(!checkComponents()){
                viewPager.setCurrentItem(0);
            }else {rightArrow.setVisibility(View.VISIBLE);
                stepText.setText("2/5");
            }

        } else if (currentPage==2) {
            if(!checkScreen()){
                viewPager.setCurrentItem(1);
            }else {rightArrow.setVisibility(View.VISIBLE);
                stepText.setText("3/5");
            }
        } else if (currentPage==3) {
            if(!checkSurface()){
                viewPager.setCurrentItem(2);
            }else{rightArrow.setVisibility(View.VISIBLE);
            stepText.setText("4/5");}
        } else if( currentPage==4) {
            if(!checkFunctions()){
                viewPager.setCurrentItem(3);
            }else  {rightArrow.setVisibility(View.INVISIBLE);
                stepText.setText("5/5");}
        }

        // The result is true in every case, whatever the checks decided.
        return true;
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
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * On page 0 back opens the exit confirmation; on pages 1 to 4 it moves one page back. The
     * method returns false in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(currentPage==0){
                showExitDialog();
            }
            else if (currentPage==1){
                viewPager.setCurrentItem(currentPage-1);
            }
            else if (currentPage==2){
                viewPager.setCurrentItem(currentPage-1);
            }
            else if (currentPage==3){
                viewPager.setCurrentItem(currentPage-1);
            }
            else if (currentPage==4){
                viewPager.setCurrentItem(currentPage-1);
            }
            else if (currentPage==5){
                viewPager.setCurrentItem(currentPage-1);
            }
        }
        return false;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left arrow mirrors the back key: exit dialog on page 0, otherwise one page back.
            case R.id.left_arrow_step:
                if(currentPage==0){
                    showExitDialog();
                }
                else if (currentPage==1){
                    viewPager.setCurrentItem(currentPage-1);
                }
                else if (currentPage==2){
                    viewPager.setCurrentItem(currentPage-1);
                }
                else if (currentPage==3){
                    viewPager.setCurrentItem(currentPage-1);
                }
                else if (currentPage==4){
                    viewPager.setCurrentItem(currentPage-1);
                }
                break;
            case R.id.right_arrow_step:
                if(currentPage==0){
                    // On page 0 the move also needs the pager's scroll not to be disabled, a
                    // condition the other pages don't check.
                    if(!viewPager.getDisableScroll()&&checkComponents()){
                        viewPager.setCurrentItem(currentPage+1);
                    }
                }
                else if (currentPage==1){
                    if(checkScreen()){
                        viewPager.setCurrentItem(currentPage+1);
                    }
                }
                else if (currentPage==2){
                    if(checkSurface()){
                        viewPager.setCurrentItem(currentPage+1);
                    }
                }
                else if (currentPage==3){
                    if(checkFunctions()){
                        viewPager.setCurrentItem(currentPage+1);
                    }
                }
                else if (currentPage==4){
                    // On the last page a valid IMEI leaves the wizard for the product recycle
                    // screen without moving the pager.
                    boolean checkRusult = checkImei();
                    if(checkRusult) {
                        UIHelper.goProductRecycleActivity(this, null);
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Builds a confirmation dialog from a custom layout: Cancel only closes it, while Sure sets
     * exitRequested and finishes this activity.
     */
    final void showExitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom layout goes in
        // after AlertDialog has set up its own content.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.exit_confirm_layout);
        TextView exitLabel = (TextView) window.findViewById(R.id.exit_label);
        exitLabel.setText("您确定要返回首页吗？");
        TextView cancel = (TextView) window.findViewById(R.id.cancel_text_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView sureOut = (TextView) window.findViewById(R.id.sure_text_btn);
        sureOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRequested = true;
                dialog.dismiss();
                finish();
            }
        });
    }
}
