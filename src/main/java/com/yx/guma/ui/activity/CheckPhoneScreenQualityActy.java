/*
 * Runs a full-screen screen check through pages 0–7, each asking the user about one kind of
 * defect. "No" moves to the next page, and "No" on page 7 records displayscreen_l0 and ends. "Yes"
 * records displayscreen_l2 on page 0 or displayscreen_l1 on any later page, then ends. Page 5
 * turns the whole screen blue, and tapping it jumps to page 6. Results are stored through
 * AppContext.setPhoneCheckResult under "displayscreen", and checkEnd then returns RESULT_OK.
 */
package com.yx.guma.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.global.AppContext;

public class CheckPhoneScreenQualityActy extends BaseV4FragmentActivity {

    @BindView(R.id.tv_blue_full)
    TextView tvBlueFull;
    @BindView(R.id.tv_yes)
    TextView tvYes;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.hint_ll)
    LinearLayout hintLl;
    @BindView(R.id.view_bottom)
    View viewBottom;
    private CountDownTimer timer;
    /**
     * Tracks the page that initView last showed. click advances it by one, or sets it to 6 from
     * the blue page.
     */
    private int count = 0;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    //当前检测页（0~7）
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, so the status bar is hidden and the whole
        // display becomes the test area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_check_phone_screen_quality_acty);


        ButterKnife.bind(this);
        initView(0);
    }

    /**
     * Pages 0–4 only swap the question text and keep both marker views invisible. Page 5 hides the
     * hints and paints the root blue. Pages 6 and 7 restore the white background and hints and
     * show viewBottom or viewTop respectively. An index outside 0–7 changes nothing.
     */
    private void initView(int pageIndex) {
        switch (pageIndex) {
            case 0:
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
                tvHint1.setText("屏幕内是否出现");
                tvHint2.setText("液晶破裂、黑屏、漏液");
                break;
            case 1:
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
                tvHint1.setText("屏幕内是否出现");
                tvHint2.setText("横线或竖线");
                break;
            case 2:
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
                tvHint1.setText("屏幕内是否出现");
                tvHint2.setText("不规则的亮斑或暗斑");
                break;
            case 3:
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
                tvHint1.setText("屏幕是否有");
                tvHint2.setText("较暗的点或更明亮的点");
                break;
            case 4:
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
                tvHint1.setText("屏幕是否出现");
                tvHint2.setText("淡粉或暗粉色");
                break;
            case 5:
                // Page 5 has no question: the hint block is hidden and tvBlueFull is shown over
                // the blue background.
                hintLl.setVisibility(View.GONE);
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
                rootRl.setBackgroundColor(getResources().getColor(R.color.cViewBlue));
                tvBlueFull.setVisibility(View.VISIBLE);
                break;
            case 6:
                // Undoes the blue background and the hidden hints left by page 5.
                rootRl.setBackgroundResource(R.color.white);
                hintLl.setVisibility(View.VISIBLE);
                tvBlueFull.setVisibility(View.GONE);
                viewTop.setVisibility(View.INVISIBLE);
                viewBottom.setVisibility(View.VISIBLE);
                tvHint1.setText("蓝色区域（包括前面展示的纯蓝色页面）");
                tvHint2.setText("是否出现横条或者竖条");
                break;
            case 7:
                rootRl.setBackgroundResource(R.color.white);
                hintLl.setVisibility(View.VISIBLE);
                tvBlueFull.setVisibility(View.GONE);
                viewTop.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.INVISIBLE);
                tvHint1.setText("蓝色区域（包括前面展示的纯蓝色页面）");
                tvHint2.setText("是否出现隐约可见电量、时间、信号等标识");
                break;
        }
    }

    @OnClick({R.id.tv_no, R.id.tv_yes, R.id.tv_blue_full})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                // Starting at page 0, seven "No" taps reach page 7, and the eighth records the
                // no-defect result.
                if (currentPage == 7) {
                    AppContext.setPhoneCheckResult("displayscreen", "displayscreen_l0");
                    checkEnd();
                } else {
                    currentPage++;
                    initView(currentPage);
                }
                break;
            case R.id.tv_yes:
                // The page-0 question (cracked LCD, black screen, leakage) records a different
                // level from all later questions.
                if (currentPage == 0)
                    AppContext.setPhoneCheckResult("displayscreen", "displayscreen_l2");
                else
                    AppContext.setPhoneCheckResult("displayscreen", "displayscreen_l1");
                checkEnd();
                break;
            case R.id.tv_blue_full:
                // Leaving the blue page jumps straight to 6, whose setup reverses everything page
                // 5 changed.
                currentPage = 6;
                initView(currentPage);

                break;
        }
    }


    /**
     * Offers three choices in a dialog that cannot be closed by touching outside. Each choice
     * records its own displayscreen level, ends the check and closes the dialog.
     */
    private void showCheckDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.phone_sreen_show_check_dialog);

        TextView txtDisplayScreen_l2 = (TextView) window.findViewById(R.id.txtDisplayScreen_l2);
        txtDisplayScreen_l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.setPhoneCheckResult("displayscreen", "displayscreen_l2");
                checkEnd();
                dlg.cancel();
            }
        });

        TextView txtDisplayScreen_l1 = (TextView) window.findViewById(R.id.txtDisplayScreen_l1);
        txtDisplayScreen_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.setPhoneCheckResult("displayscreen", "displayscreen_l1");
                checkEnd();
                dlg.cancel();
            }
        });

        TextView txtDisplayScreen_l0 = (TextView) window.findViewById(R.id.txtDisplayScreen_l0);
        txtDisplayScreen_l0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.setPhoneCheckResult("displayscreen", "displayscreen_l0");
                checkEnd();
                dlg.cancel();
            }
        });
    }

    /**
     * The returned intent holds an empty bundle; the outcome itself is only stored through
     * AppContext before this is called.
     */
    private void checkEnd() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        resultIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer if one was set and drops the reference.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
