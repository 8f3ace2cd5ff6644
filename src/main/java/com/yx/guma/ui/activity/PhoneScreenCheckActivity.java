/*
 * Runs the screen step of a phone inspection. The user picks one of three grades for the screen
 * surface and one of three for the display. Each pick is written to AppContext under a fixed key,
 * shown as a text label and a single checked radio image, and may open a follow-up test activity.
 * onCreate binds the views and builds the title bar, then restores any grades already stored in
 * AppContext so that coming back to the screen shows the earlier picks. Results from the touch and
 * display-quality activities come back through onActivityResult, which re-reads AppContext rather
 * than the returned Intent. The next button either returns RESULT_OK to a caller that passed flag
 * "backCheck", or moves on to PhoneSurfaceCheckActivity once a surface grade is stored and the
 * display label is filled.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

public class PhoneScreenCheckActivity extends BaseV4FragmentActivity {

    @BindView(R.id.imgProduct)
    SimpleDraweeView imgProduct;
    @BindView(R.id.txtMaxprice)
    TextView txtMaxprice;
    @BindView(R.id.txtModelName)
    TextView txtModelName;
    @BindView(R.id.txtCheckcount)
    TextView txtCheckcount;
    @BindView(R.id.llScreensurface_l0)
    LinearLayout llScreensurface_l0;
    @BindView(R.id.llScreensurface_l1)
    LinearLayout llScreensurface_l1;
    @BindView(R.id.llScreensurface_l2)
    LinearLayout llScreensurface_l2;
    @BindView(R.id.imgScreensurface_l0)
    ImageView imgScreensurface_l0;
    @BindView(R.id.imgScreensurface_l1)
    ImageView imgScreensurface_l1;
    @BindView(R.id.imgScreensurface_l2)
    ImageView imgScreensurface_l2;
    @BindView(R.id.txtScreenCheckResult)
    TextView txtScreenCheckResult;
    @BindView(R.id.llDisplayScreen_l0)
    LinearLayout llDisplayScreen_l0;
    @BindView(R.id.llDisplayScreen_l1)
    LinearLayout llDisplayScreen_l1;
    @BindView(R.id.llDisplayScreen_l2)
    LinearLayout llDisplayScreen_l2;
    @BindView(R.id.imgDisplayScreen_l0)
    ImageView imgDisplayScreen_l0;
    @BindView(R.id.imgDisplayScreen_l1)
    ImageView imgDisplayScreen_l1;
    @BindView(R.id.imgDisplayScreen_l2)
    ImageView imgDisplayScreen_l2;
    @BindView(R.id.txtDisplayScreenCheckResult)
    TextView txtDisplayScreenCheckResult;
    @BindView(R.id.txtScreenShowQualityCheckResult)
    TextView txtScreenShowQualityCheckResult;
    @BindView(R.id.txtScreenTouchQualityCheckResult)
    TextView txtScreenTouchQualityCheckResult;
    @BindView(R.id.txtGoScreenShowQualityCheck)
    TextView txtGoScreenShowQualityCheck;
    @BindView(R.id.txtGoTouchQualityCheck)
    TextView txtGoTouchQualityCheck;
    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Created on the first menu tap and then reused, so the popup is built at most once per
     * activity instance.
     */
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;

    /**
     * AppContext key for the surface grade, whose values are screensurface_l0 to screensurface_l2;
     * disposeTouchQuality also writes it.
     */
    private String checkScreensurfaceKey = "screensurface";
    /**
     * AppContext key for the display grade, whose values are displayscreen_l0 to displayscreen_l2.
     */
    private String checkDisplayScreenKey = "displayscreen";

    /**
     * onActivityResult uses these request codes to tell which test activity returned; 30 goes to
     * the display-quality check and 40 to the touch check.
     */
    public static final int GO_SCREEN_CHECK_CODE = 30;
    private static final int GO_TOUCH_CHECK_CODE = 40;
    /**
     * Read from the launching Intent's "flag" extra in initData. When it equals "backCheck",
     * ignoring case, btnNext only reports RESULT_OK back and skips validation.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_screen_check);
        // Binding has to happen before initNavView and initData, because both of them use the
        // bound view fields.
        ButterKnife.bind(this);
        initNavView();
        initData();
        // The logo is loaded only when its URL is non-empty; otherwise the image view is left as
        // inflated.
        if (!StringUtils.isNullOrEmpty(AppContext.phoneMobie.getModellogo())) {
            imgProduct.setImageURI(Uri.parse(AppContext.phoneMobie.getModellogo()));
        }
        // The price gets a yuan sign in front; for example, a maxprice of 1200 shows as ¥1200.
        txtMaxprice.setText(Html.fromHtml("¥" + AppContext.phoneMobie.getMaxprice()));
        txtModelName.setText(AppContext.phoneMobie.getModelname());
        txtCheckcount.setText("已被检测" + AppContext.phoneMobie.getCheckcount() + "次");
    }

    /**
     * Order matters only in that flag is read first. The display grade and then the surface grade
     * are restored from AppContext. The touch result is not restored here, only in
     * onActivityResult.
     */
    private void initData() {
        flag=getIntent().getStringExtra("flag");
        disposePhotoShowQuality();
        disposeScreensurface();

    }

    /**
     * disposeResultView1, 2 and 3 act as a radio group for the surface row: each checks exactly
     * one image (1 → l0, 2 → l1, 3 → l2) and unchecks the other two.
     */
    private void disposeResultView1() {
        imgScreensurface_l0.setImageResource(R.mipmap.circle_checked);
        imgScreensurface_l1.setImageResource(R.mipmap.circle_uncheck);
        imgScreensurface_l2.setImageResource(R.mipmap.circle_uncheck);
    }

    private void disposeResultView2() {
        imgScreensurface_l0.setImageResource(R.mipmap.circle_uncheck);
        imgScreensurface_l1.setImageResource(R.mipmap.circle_checked);
        imgScreensurface_l2.setImageResource(R.mipmap.circle_uncheck);
    }

    private void disposeResultView3() {
        imgScreensurface_l0.setImageResource(R.mipmap.circle_uncheck);
        imgScreensurface_l1.setImageResource(R.mipmap.circle_uncheck);
        imgScreensurface_l2.setImageResource(R.mipmap.circle_checked);
    }

    /**
     * The same radio-group rule for the display row: ResultView1 checks l0, 2 checks l1 and 3
     * checks l2.
     */
    private void disposeDisplayScreenResultView1() {
        imgDisplayScreen_l0.setImageResource(R.mipmap.circle_checked);
        imgDisplayScreen_l1.setImageResource(R.mipmap.circle_uncheck);
        imgDisplayScreen_l2.setImageResource(R.mipmap.circle_uncheck);
    }

    private void disposeDisplayScreenResultView2() {
        imgDisplayScreen_l0.setImageResource(R.mipmap.circle_uncheck);
        imgDisplayScreen_l1.setImageResource(R.mipmap.circle_checked);
        imgDisplayScreen_l2.setImageResource(R.mipmap.circle_uncheck);
    }

    private void disposeDisplayScreenResultView3() {
        imgDisplayScreen_l0.setImageResource(R.mipmap.circle_uncheck);
        imgDisplayScreen_l1.setImageResource(R.mipmap.circle_uncheck);
        imgDisplayScreen_l2.setImageResource(R.mipmap.circle_checked);
    }

    private void initNavView() {
        // 设置导航的相关属性
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(getResources().getColor(R.color.check_bg));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneScreenCheckActivity.this.finish();
            }
        });
        titleBar.setTitle("屏幕检测");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        // The menu action builds the popup lazily. It shows the popup only when it is not already
        // visible, so repeated taps don't stack dropdowns.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }

                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };

        titleBar.addAction(imageAction);
    }

    private void initPopupWindow() {
        // Menu entries are chosen by a comma-separated list of names that UIHelper interprets.
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    /**
     * All nine views listed here are routed to the single onClick below by the binding class.
     */
    @OnClick({R.id.llScreensurface_l0,
            R.id.llScreensurface_l1,
            R.id.llScreensurface_l2,
            R.id.llDisplayScreen_l0,
            R.id.llDisplayScreen_l1,
            R.id.llDisplayScreen_l2,
            R.id.txtGoScreenShowQualityCheck,
            R.id.txtGoTouchQualityCheck,
            R.id.btnNext})

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Surface grades l0 and l1 store the grade, update the label and image, and then open
            // TouchCheckActivity. Grade l2 stops after recording.
            case R.id.llScreensurface_l0:
                AppContext.setPhoneCheckResult(checkScreensurfaceKey, "screensurface_l0");
                txtScreenCheckResult.setText(getResources().getString(R.string.screensurface_l0_checkvalue));
                disposeResultView1();
                goCheckTouchActivity();
                break;
            case R.id.llScreensurface_l1:
                AppContext.setPhoneCheckResult(checkScreensurfaceKey, "screensurface_l1");
                txtScreenCheckResult.setText(getResources().getString(R.string.screensurface_l1_checkvalue));
                disposeResultView2();
                goCheckTouchActivity();
                break;
            case R.id.llScreensurface_l2:
                AppContext.setPhoneCheckResult(checkScreensurfaceKey, "screensurface_l2");
                txtScreenCheckResult.setText(getResources().getString(R.string.screensurface_l2_checkvalue));
                disposeResultView3();
                break;
            // Only display grade l0 goes on to the display-quality activity. Grades l1 and l2 just
            // record the choice.
            case R.id.llDisplayScreen_l0:
                AppContext.setPhoneCheckResult(checkDisplayScreenKey, "displayscreen_l0");
                txtDisplayScreenCheckResult.setText(getResources().getString(R.string.displayScreen_l0_checkvalue));
                disposeDisplayScreenResultView1();
                goPhoneScreenShowQualityActivity();
                break;
            case R.id.llDisplayScreen_l1:
                AppContext.setPhoneCheckResult(checkDisplayScreenKey, "displayscreen_l1");
                txtDisplayScreenCheckResult.setText(getResources().getString(R.string.displayScreen_l1_checkvalue));
                disposeDisplayScreenResultView2();
                break;
            case R.id.llDisplayScreen_l2:
                AppContext.setPhoneCheckResult(checkDisplayScreenKey, "displayscreen_l2");
                txtDisplayScreenCheckResult.setText(getResources().getString(R.string.displayScreen_l2_checkvalue));
                disposeDisplayScreenResultView3();
                break;
            // These two links rerun a test without changing any stored grade.
            case R.id.txtGoScreenShowQualityCheck:
                goPhoneScreenShowQualityActivity();
                break;
            case R.id.txtGoTouchQualityCheck:
                goCheckTouchActivity();
                break;
            case R.id.btnNext:
                // In back-check mode no validation happens: the caller gets RESULT_OK with an
                // empty Intent and this screen closes.
                if(!StringUtils.isNullOrEmpty(flag)&&flag.equalsIgnoreCase("backCheck")){
                    Intent intent=new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // The surface grade must be one of the three known values. The display grade
                    // is checked through its label text, which is set only when a display grade
                    // was picked or restored.
                    String screensurfaceValue=AppContext.getPhoneCheckResult(checkScreensurfaceKey);
                    if(screensurfaceValue.equals("screensurface_l0")||screensurfaceValue.equals("screensurface_l1")||screensurfaceValue.equals("screensurface_l2")){
                        if (StringUtils.isNullOrEmpty(txtDisplayScreenCheckResult.getText().toString())) {
                            showCommonMsgDialog("请检测屏幕显示情况");
                            return;
                        }
                        UIHelper.go2Activity(this,null, PhoneSurfaceCheckActivity.class);
                    }else{
                        showCommonMsgDialog("请检测屏幕外观情况");
                    }

                }

                break;
        }
    }

    /**
     * Uses GO_SCREEN_CHECK_CODE so that a RESULT_OK return re-runs disposePhotoShowQuality.
     */
    private void goPhoneScreenShowQualityActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PhoneScreenShowQualityActivity.class);
        startActivityForResult(intent, GO_SCREEN_CHECK_CODE);
    }

    /**
     * Uses GO_TOUCH_CHECK_CODE so that a RESULT_OK return runs disposeTouchQuality.
     */
    private void goCheckTouchActivity() {
        Intent intent = new Intent();
        intent.setClass(this, TouchCheckActivity.class);
        startActivityForResult(intent, GO_TOUCH_CHECK_CODE);
    }

    /**
     * Shows the stored display grade, if any. An empty or unrecognised value leaves the label and
     * images untouched.
     */
    private void disposePhotoShowQuality() {
        String checkRusltValue = AppContext.getPhoneCheckResult(checkDisplayScreenKey);
        if (!StringUtils.isNullOrEmpty(checkRusltValue)) {
            if (checkRusltValue.equals("displayscreen_l0")) {
                txtDisplayScreenCheckResult.setText(getResources().getString(R.string.displayScreen_l0_checkvalue));
                disposeDisplayScreenResultView1();
            } else if (checkRusltValue.equals("displayscreen_l1")) {
                txtDisplayScreenCheckResult.setText(getResources().getString(R.string.displayScreen_l1_checkvalue));
                disposeDisplayScreenResultView2();
            } else if (checkRusltValue.equals("displayscreen_l2")) {
                txtDisplayScreenCheckResult.setText(getResources().getString(R.string.displayScreen_l2_checkvalue));
                disposeDisplayScreenResultView3();
            }
        }
    }

    /**
     * Any non-empty touch result relabels the touch link as a retest. A result of "-1" overrides
     * the user's surface pick: it stores screensurface_l2, sets a fixed label and checks the third
     * image.
     */
    private void disposeTouchQuality() {
        String checkRusltValue = AppContext.getPhoneCheckResult("touchQuality");
        if (!StringUtils.isNullOrEmpty(checkRusltValue)) {
            txtGoTouchQualityCheck.setText("重新检测");
            if (checkRusltValue.equals("-1")) {
                AppContext.setPhoneCheckResult(checkScreensurfaceKey, "screensurface_l2");
                txtScreenCheckResult.setText("屏幕失灵/缺角/破损");
                disposeResultView3();
            } else if (checkRusltValue.equals("1")) {
            }
        }
    }

    /**
     * Shows the stored surface grade, if any. An empty or unrecognised value leaves the row
     * untouched.
     */
    private void disposeScreensurface() {
        String checkRusltValue = AppContext.getPhoneCheckResult(checkScreensurfaceKey);
        if (!StringUtils.isNullOrEmpty(checkRusltValue)) {
            if (checkRusltValue.equals("screensurface_l0")) {
                txtScreenCheckResult.setText(getResources().getString(R.string.screensurface_l0_checkvalue));
                disposeResultView1();
            } else if (checkRusltValue.equals("screensurface_l1")) {
                txtScreenCheckResult.setText(getResources().getString(R.string.screensurface_l1_checkvalue));
                disposeResultView2();
            } else if (checkRusltValue.equals("screensurface_l2")) {
                txtScreenCheckResult.setText(getResources().getString(R.string.screensurface_l2_checkvalue));
                disposeResultView3();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only RESULT_OK triggers a refresh; a cancelled or unknown request leaves the views as they
     * were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case GO_SCREEN_CHECK_CODE:
                if (resultCode == RESULT_OK) {
                    disposePhotoShowQuality();
                }
                break;
            case GO_TOUCH_CHECK_CODE:
                if (resultCode == RESULT_OK) {
                    disposeTouchQuality();
                }
                break;
            default:
                break;
        }
    }
}
