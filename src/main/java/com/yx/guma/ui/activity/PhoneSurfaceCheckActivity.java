/*
 * Shows the phone shell (surface) grading step. A header shows the chosen model's logo, top price,
 * name and check count from AppContext.phoneMobie, followed by three selectable grades and a Next
 * button. Each grade row writes "surface_l1", "surface_l2" or "surface_l3" under the "surface" key
 * through AppContext.setPhoneCheckResult and redraws the radio icons. initData reads the same key
 * on start, so an earlier choice reappears. Next either returns RESULT_OK at once when started
 * with flag "backCheck", or opens PhoneOtherCheckActivity only once a grade is stored. The title
 * bar's left button finishes without a result, and its menu action opens a popup built on first
 * use.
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

/**
 * 手机外壳检测
 */
public class PhoneSurfaceCheckActivity extends BaseV4FragmentActivity {
    @BindView(R.id.imgProduct)
    SimpleDraweeView imgProduct;
    @BindView(R.id.txtMaxprice)
    TextView txtMaxprice;
    @BindView(R.id.txtModelName)
    TextView txtModelName;
    @BindView(R.id.txtCheckcount)
    TextView txtCheckcount;
    @BindView(R.id.llSurface_l1)
    LinearLayout llSurface_l1;
    @BindView(R.id.llSurface_l2)
    LinearLayout llSurface_l2;
    @BindView(R.id.llSurface_l3)
    LinearLayout llSurface_l3;
    @BindView(R.id.imgSurface_l1)
    ImageView imgSurface_l1;
    @BindView(R.id.imgSurface_l2)
    ImageView imgSurface_l2;
    @BindView(R.id.imgSurface_l3)
    ImageView imgSurface_l3;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.btnNext)
    Button btnNext;
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * Key shared with the AppContext result store; the only values written under it here are
     * surface_l1, surface_l2 and surface_l3.
     */
    private String checkSurfaceKey = "surface";

    /**
     * Intent extra that switches Next between returning to the caller ("backCheck", compared
     * case-insensitively) and moving forward.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_surface_check);
        // Must run before initNavView and initData, which use titleBar and the imgSurface views
        // that this call fills.
        ButterKnife.bind(this);
        initNavView();
        initData();

        String logoUrl = AppContext.phoneMobie.getModellogo();
        if (!StringUtils.isNullOrEmpty(logoUrl)) {
            imgProduct.setImageURI(Uri.parse(logoUrl));
        }
        // The price is parsed as HTML, so markup or entities in it are rendered rather than shown
        // literally.
        txtMaxprice.setText(Html.fromHtml("¥" + AppContext.phoneMobie.getMaxprice()));
        txtModelName.setText(AppContext.phoneMobie.getModelname());
        txtCheckcount.setText("已被检测" + AppContext.phoneMobie.getCheckcount() + "次");
    }

    private void initData() {
        flag = getIntent().getStringExtra("flag");
        // Restores a grade saved earlier. Any other stored value leaves all three icons as the
        // layout defines them.
        String checkRusltValue = AppContext.getPhoneCheckResult(checkSurfaceKey);
        if(checkRusltValue.equals("surface_l1"))
            disposeResultView1();
        else if (checkRusltValue.equals("surface_l2"))
            disposeResultView2();
        else if (checkRusltValue.equals("surface_l3"))
            disposeResultView3();
    }
        private void initNavView () {
            titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
            titleBar.setLeftImageResource(R.mipmap.btn_po_left);
            titleBar.setLeftTextColor(getResources().getColor(R.color.check_bg));
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without setting a result, unlike the "backCheck" path of Next.
                    finish();
                }
            });

            titleBar.setTitle("外壳检测");
            titleBar.setTitleColor(Color.WHITE);
            titleBar.setSubTitleColor(Color.WHITE);
            titleBar.setDividerColor(getResources().getColor(R.color.transparent));

            imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
                @Override
                public void performAction(View view) {
                    // The popup is created on the first tap and then reused, and it is not shown
                    // again while it is already visible.
                    if (popWindow == null)
                        initPopupWindow();

                    if (popWindow != null && !popWindow.isShowing())
                        popWindow.showAsDropDown(view, 0, 0);
                }
            };
            titleBar.addAction(imageAction);
        }

        private void initPopupWindow () {
            // The string lists the menu entries for UIHelper to build, separated by commas.
            popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
        }

        /**
         * The three grade rows and btnNext all reach this method through the bindings.
         */
        @OnClick({R.id.llSurface_l1, R.id.llSurface_l2, R.id.llSurface_l3, R.id.btnNext})
        @Override
        public void onClick (View view){
            switch (view.getId()) {
                case R.id.llSurface_l1:
                    // Each row first stores its grade and then updates the icons, so the stored
                    // value and the display stay in step.
                    AppContext.setPhoneCheckResult(checkSurfaceKey, "surface_l1");
                    disposeResultView1();
                    break;
                case R.id.llSurface_l2:
                    AppContext.setPhoneCheckResult(checkSurfaceKey, "surface_l2");
                    disposeResultView2();
                    break;
                case R.id.llSurface_l3:
                    AppContext.setPhoneCheckResult(checkSurfaceKey, "surface_l3");
                    disposeResultView3();
                    break;
                case R.id.btnNext:
                    // When revisiting this step, Next returns immediately even if no grade is set.
                    // The result Intent carries nothing, so the grade exists only in AppContext.
                    if (!StringUtils.isNullOrEmpty(flag) && flag.equalsIgnoreCase("backCheck")) {
                        Intent resultIntent = new Intent();
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        String surfaceValue = AppContext.getPhoneCheckResult(checkSurfaceKey);
                        // Moving forward requires one of the three grades. For example, with
                        // nothing chosen yet, a message asking the user to check the exterior is
                        // shown instead.
                        if(surfaceValue.equals("surface_l1") || surfaceValue.equals("surface_l2") || surfaceValue.equals("surface_l3"))
                            UIHelper.go2Activity(this, null, PhoneOtherCheckActivity.class);
                         else
                            showCommonMsgDialog("请检测手机外观");
                    }
                    break;
            }
        }

        /**
         * Each disposeResultView method marks exactly one icon as checked and the other two as
         * unchecked.
         */
        private void disposeResultView1 () {
            imgSurface_l1.setImageResource(R.mipmap.circle_checked);
            imgSurface_l2.setImageResource(R.mipmap.circle_uncheck);
            imgSurface_l3.setImageResource(R.mipmap.circle_uncheck);
        }

        private void disposeResultView2 () {
            imgSurface_l1.setImageResource(R.mipmap.circle_uncheck);
            imgSurface_l2.setImageResource(R.mipmap.circle_checked);
            imgSurface_l3.setImageResource(R.mipmap.circle_uncheck);
        }

        private void disposeResultView3 () {
            imgSurface_l1.setImageResource(R.mipmap.circle_uncheck);
            imgSurface_l2.setImageResource(R.mipmap.circle_uncheck);
            imgSurface_l3.setImageResource(R.mipmap.circle_checked);
        }


        @Override
        public void onResume () {
            super.onResume();
        }

        @Override
        public void onPause () {
            super.onPause();
        }

        @Override
        public void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);

        }
}
