/*
 * Lets the user ask for a return of goods or a refund on one order; the mode comes from the flag
 * in the launching Intent's "bundel" extra. The user opens the reason list, picks a reason and
 * presses confirm. After a confirmation dialog, commit checks the remark length and posts the
 * refund or return request. A refund success finishes the activity with RESULT_CODE_returnmoney. A
 * return success shows a notice whose OK finishes it with RESULT_CODE_returngoods. A session error
 * opens login, and a successful login reruns commit.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.TreeMap;

public class RetrnGoodsActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.return_ll)
    LinearLayout returnLl;
    @BindView(R.id.reasonTv1)
    TextView reasonTv1;
    @BindView(R.id.reasonTv2)
    TextView reasonTv2;
    @BindView(R.id.reasonTv3)
    TextView reasonTv3;
    @BindView(R.id.reasonTv4)
    TextView reasonTv4;
    @BindView(R.id.reasonTv5)
    TextView reasonTv5;
    @BindView(R.id.cancel_content_ll)
    LinearLayout cancelContentLl;
    @BindView(R.id.tv_reason_name)
    TextView tvReasonName;
    @BindView(R.id.logistic_num_ll)
    LinearLayout logisticNumLl;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    private String orderid;
    /**
     * True while the reason list (cancelContentLl) is shown; return_ll toggles it, and picking any
     * reason resets it to false.
     */
    private boolean isChooseReason;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_return_num)
    TextView tvReturnNum;
    /**
     * Only shown in tvReturnNum; the requests built below send orderid and refundnote only.
     */
    private String amount;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.note_ll)
    LinearLayout noteLl;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * initView checks for "returnGoods" and "refundMoney", but click, commit and showReturnDialog
     * test only for "returnGoods". Any other value, including null, therefore follows the refund
     * path there.
     */
    private String flag;
    /**
     * Both result codes are negative and differ from RESULT_OK (-1) and RESULT_CANCELED (0), so
     * the caller can tell which request succeeded.
     */
    public static final int RESULT_CODE_returnmoney = -3;
    public static final int RESULT_CODE_returngoods = -4;
    /**
     * Menu popup from UIHelper; built in initNavView and rebuilt on demand if it is still null
     * when the menu icon is tapped.
     */
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrn_goods);
        // Binding has to come before initNavView and initData, because both use the bound views.
        ButterKnife.bind(this);
        initNavView();
        initData();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // Covers the case where the eager initPopupWindow call below produced no window.
                // showAsDropDown is skipped while the popup is already open, so repeated taps do
                // not stack it.
                if(popWindow == null){
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    private void initPopupWindow(){
        popWindow = UIHelper.initPopupWindow(RetrnGoodsActivity.this, "home,userCenter");
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // Without an Intent or bundle, orderid, amount and flag stay null and initView is
            // skipped, so the screen keeps its layout labels.
            Bundle bundle = intent.getBundleExtra("bundel");
            if (bundle != null) {
                orderid = bundle.getString("orderid");
                amount = bundle.getString("amount");
                flag = bundle.getString("flag");
                tvReturnNum.setText(amount);
                initView();
            }

        }
    }

    /**
     * Switches the title, labels, placeholder and button text between return and refund wording;
     * an unknown or null flag leaves the layout's texts in place. The placeholder set here is what
     * the confirm check compares against.
     */
    private void initView() {
        if (flag != null) {
            if (flag.equals("returnGoods")) {
                titleBar.setTitle("退货申请");
                tvLabel1.setText("退货原因");
                tvReasonName.setText("请选择退货原因");
                tvLabel3.setText("退货说明");
                btnConfirm.setText("申请退货");
            } else if (flag.equals("refundMoney")) {
                titleBar.setTitle("退款申请");
                tvLabel1.setText("退款原因");
                tvReasonName.setText("请选择退款原因");
                tvLabel3.setText("退款说明");
                btnConfirm.setText("申请退款");
            }
        }
    }

    @OnClick({R.id.return_ll, R.id.reasonTv1, R.id.reasonTv2, R.id.reasonTv3, R.id.reasonTv4, R.id.reasonTv5, R.id.btn_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.return_ll:
                // Tapping the reason row toggles the list open or closed.
                if (!isChooseReason) {
                    isChooseReason = true;
                    cancelContentLl.setVisibility(View.VISIBLE);
                } else {
                    isChooseReason = false;
                    cancelContentLl.setVisibility(View.GONE);
                }
                break;
            // Each reason writes its own text into tvReasonName, which later becomes the start of
            // refundnote, and then closes the list.
            case R.id.reasonTv1:
                tvReasonName.setText("七天无理由");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv2:
                tvReasonName.setText("机型拍错/不喜欢");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv3:
                tvReasonName.setText("与商品描述不符");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv4:
                tvReasonName.setText("质量问题");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv5:
                tvReasonName.setText("其他");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.btn_confirm:
                // A missing reason is detected by comparing the label with the placeholder from
                // initView. In return mode it reads the return placeholder until a reason tap
                // replaces it, and the toast then stops the dialog from opening.
                if ("returnGoods".equals(flag)) {
                    if (tvReasonName.getText().toString().equals("请选择退货原因")) {
                        ToastUtil.showToastMessage(this, "请选择退货原因");
                        return;
                    }
                } else {
                    if (tvReasonName.getText().toString().equals("请选择退款原因")) {
                        ToastUtil.showToastMessage(this, "请选择退款原因");
                        return;
                    }
                }
                // Nothing is sent until the user confirms in this dialog.
                showReturnDialog();
                break;
        }
    }

    /**
     * Checks the remark and sends the request that matches flag; onActivityResult also calls this
     * after login. A 151-character remark is refused with a toast and nothing is sent; 150 or
     * fewer characters, or no remark, goes through.
     */
    private void commit() {
        if ("returnGoods".equals(flag)) {
            String remark = etRemark.getText().toString();
            if (!StringUtils.isNullOrEmpty(remark) && remark.length() > 150) {
                ToastUtil.showToastMessage(this, "说明原因最多150字");
            } else {
                commitGoods();
            }
        } else {
            String remark = etRemark.getText().toString();
            if (!StringUtils.isNullOrEmpty(remark) && remark.length() > 150) {
                ToastUtil.showToastMessage(this, "说明原因最多150字");
            } else {
                commitMoney();
            }
        }
    }

    private void showReturnDialog() {
        // The isFinishing check keeps the dialog off an activity that is closing. The custom
        // layout is set after show() because AlertDialog installs its own content when first shown
        // and would overwrite content set earlier.
        final android.app.AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!isFinishing()) {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);
            TextView tv_set = (TextView) window.findViewById(R.id.tv_set);
            if ("returnGoods".equals(flag)) {
                tv_set.setText("您确定要退货吗？");
            } else {
                tv_set.setText("您确定要退款吗？");
            }
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
            TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes even when commit only shows the length toast, so the user
                    // must shorten the remark and press confirm again.
                    commit();
                    dlg.dismiss();
                }
            });
        }
    }

    private void commitMoney() {
        // refundnote is the reason text followed directly by the remark, with no separator: reason
        // 其他 and remark "bad battery" give 其他bad battery.
        String tvResonText = tvReasonName.getText().toString();
        // A fresh map is built for each request and holds only orderid and refundnote.
        requestMap = new TreeMap<String, String>();
        requestMap.put("orderid", orderid);
        String s = TextUtils.isEmpty(etRemark.getText()) ? "" : etRemark.getText().toString();
        requestMap.put("refundnote", tvResonText + s);
        GumaHttpApi.requestData(this, globalContext, URLs.REFUND_MONEY,
                requestMap, null, new PostResult() {

                    @Override
                    public void postSuccess(Object object, String... arg) {
                        // On refund success the screen closes at once with the refund result code.
                        setResult(RESULT_CODE_returnmoney);
                        finish();
                    }

                    @Override
                    public void postSessionError() {
                        // On an expired session the login screen opens with GO_LOGIN_CODE;
                        // onActivityResult then resubmits.
                        UIHelper.goLoginActivity(RetrnGoodsActivity.this, null, null, Constants.GO_LOGIN_CODE);
                    }

                    @Override
                    public void postError(String msg) {
                        ToastUtil.showToastMessage(RetrnGoodsActivity.this, msg);
                    }

                    @Override
                    public void postBusinessError(String msg) {
                        showCommonMsgDialog(msg);
                    }
                });
    }

    /**
     * Same request shape as commitMoney, but sent to the return-goods URL; success shows a notice
     * instead of finishing.
     */
    private void commitGoods() {
        String tvResonText = tvReasonName.getText().toString();
        requestMap = new TreeMap<String, String>();
        requestMap.put("orderid", orderid);
        String s = TextUtils.isEmpty(etRemark.getText()) ? "" : etRemark.getText().toString();
        requestMap.put("refundnote", tvResonText + s);
        GumaHttpApi.requestData(this, globalContext, URLs.RETURN_GOODS,
                requestMap, null, new PostResult() {

                    @Override
                    public void postSuccess(Object object, String... arg) {
                        showReturnGoodsSuccessDialog();
                    }

                    @Override
                    public void postSessionError() {
                        UIHelper.goLoginActivity(RetrnGoodsActivity.this, null, null, Constants.GO_LOGIN_CODE);
                    }

                    @Override
                    public void postError(String msg) {
                        ToastUtil.showToastMessage(RetrnGoodsActivity.this, msg);
                    }

                    @Override
                    public void postBusinessError(String msg) {
                        showCommonMsgDialog(msg);
                    }
                });
    }

    private void showReturnGoodsSuccessDialog() {
        final android.app.AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Here the outside-touch flag is set before show(); the isFinishing check again keeps the
        // dialog off a closing activity.
        dlg.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_msg_dialog);
            TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
            tvContent.setText("您已成功提交退货申请，请等待审核。" +
                    "审核通过后请您到订单详情中补充退货物流信息，谢谢！");
            TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result code is set only when OK is tapped. If the notice is cancelled
                    // with back, the activity stays open with no result set.
                    setResult(RESULT_CODE_returngoods);
                    finish();
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * Back finishes without calling setResult, so the caller receives RESULT_CANCELED unless a
     * result was set earlier.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login triggers the retry; commit reuses the current reason and remark,
        // so the user does not have to confirm again.
        switch (requestCode) {
            // returning from the login screen
            case Constants.GO_LOGIN_CODE:
                if (resultCode == RESULT_OK) {
                    commit();
                }
                break;
            default:
                break;
        }
    }
}
