/*
 * Collects the owner's name, phone number and ID card number for an in-store recycling order of a
 * phone that has already been evaluated, and submits the order. The evaluation id, price and store
 * code come from the launching intent, while the model name and picture come from
 * AppContext.phoneMobie. Pressing commit runs checkAndInitData, which fills requestMap;
 * showConfirmDialog then shows the price, and its confirm button calls commitMendianOrder.
 * isCommit keeps a second order from being sent while one is in flight. Both the title-bar back
 * button and the hardware back key go through showCancleDialog before leaving.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.ui.usercenter.OrderListActivity;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.IdCardValidator;
import com.yx.guma.utils.ImageUtils;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreOrderActivity extends BaseV4FragmentActivity {

    /**
     * Request code passed when MipcaActivity is started from the scan button.
     */
    public static final int SCANNIN_GREQUEST_CODE = 1;

    /**
     * Read from the intent extras checkid, checkprice and storecode in initData and sent with the
     * order; checkprice is reformatted in place before it is displayed.
     */
    private String checkid;
    private String checkprice;
    private String storecode;

    private EditText editMendianContactName;
    private EditText editMendianContactPhoneNum;
    private EditText editMendianContactCardNum;
    private ImageView imgClickLinkRight;
    private TextView txtClickLinkRight;
    private LinearLayout lvMendianContract;
    private LinearLayout lvRemark;
    private EditText editRemark;
    private TextView txtModelName;
    private TextView txtModelPrice;
    private SimpleDraweeView imgPhonePic;
    /**
     * Set just before commitMendianOrder runs, and cleared on every outcome that leaves the user
     * on this screen.
     */
    private boolean isCommit = false;//提交订单
    private Button trueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order);
        initNavView();
        initView();
        // initData runs on this thread and makes no network call, so the progress dialog is shown
        // and dismissed within onCreate.
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        initData();
        DialogUtil.dismissProgressDialog(pressDialogFragment);
    }

    private void initView() {
        lvMendianContract = (LinearLayout) findViewById(R.id.lvMendianContract);
        lvRemark = (LinearLayout) findViewById(R.id.lvRemark);
        editMendianContactName = (EditText) findViewById(R.id.edit_contact_name);
        editMendianContactPhoneNum = (EditText) findViewById(R.id.edit_contact_phone_num);
        editMendianContactCardNum = (EditText) findViewById(R.id.edit_contact_card_num);
        txtModelName = (TextView) findViewById(R.id.txt_model_name);
        txtModelPrice = (TextView) findViewById(R.id.txt_model_price);
        imgPhonePic = (SimpleDraweeView) findViewById(R.id.img_phone_pic);
        imgClickLinkRight = (ImageView) findViewById(R.id.imgClickLinkRight);
        txtClickLinkRight = (TextView) findViewById(R.id.txtClickLinkRight);
        editRemark = (EditText) findViewById(R.id.edit_remark);
        trueButton = (Button) findViewById(R.id.commit);
        // The activity itself is the click listener; onClick acts on the commit id and the scan id
        // and ignores any other id.
        trueButton.setOnClickListener(this);
        txtClickLinkRight.setOnClickListener(this);
        imgClickLinkRight.setOnClickListener(this);
        txtClickLinkRight.setOnClickListener(this);

    }

    private void initNavView() {
        TextView centerTitleText = (TextView) findViewById(R.id.common_nav_center_title);
        centerTitleText.setText(R.string.order_info_name);

        ImageButton backBtn = (ImageButton) findViewById(R.id.common_nav_back_img);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCancleDialog();
            }
        });

    }

    /**
     * Reads the order keys from the intent and fills the product header. AppContext.phoneMobie
     * must already hold the evaluated model, because its name and logo are read here.
     */
    private void initData() {

        Intent intent = getIntent();
        checkid = intent.getStringExtra("checkid");
        checkprice = intent.getStringExtra("checkprice");
        storecode = intent.getStringExtra("storecode");
        txtModelName.setText(AppContext.phoneMobie.getModelname());
        //金额去零
        checkprice = StringUtils.fomatMoneyDecimal(checkprice);
        txtModelPrice.setText("¥" + checkprice);
        //门店回收没有意见反馈
        lvRemark.setVisibility(View.GONE);
        lvMendianContract.setVisibility(View.VISIBLE);
        //填充手机图片
        String ppict = AppContext.phoneMobie.getModellogo();
        if (!StringUtils.isNullOrEmpty(ppict)) {
            // A logo path that does not start with "http" is treated as relative: it becomes a
            // sized image path for a 60dp square in device pixels, prefixed with URLs.baseURL.
            // Full URLs, including https ones, are used unchanged.
            if (!ppict.startsWith("http")) {
                ppict = URLs.baseURL + ImageUtils.fomatImageUrl(ppict, "", DensityUtils.dp2px(this, 60), DensityUtils.dp2px(this, 60));
            }
            imgPhonePic.setImageURI(Uri.parse(ppict));
        }

    }

    /**
     * Validates the three owner fields in turn and, only if all pass, fills requestMap with the
     * order parameters and returns true. The first empty field shows a toast and stops the checks,
     * in the order name, phone, ID number. requestMap is replaced at the start, so a failed check
     * leaves it empty.
     */
    private boolean checkAndInitData() {
        boolean initFlag = false;
        requestMap = new TreeMap<>();

        String mendianContractName = editMendianContactName.getText().toString();
        String mendianContractPhomeNum = editMendianContactPhoneNum.getText().toString();
        String mendianContractCardNum = editMendianContactCardNum.getText().toString();
        if (StringUtils.isNullOrEmpty(mendianContractName)) {
            ToastUtil.showToastMessage(globalContext, "请填写机主姓名");
        } else {
            // Only the name has its spaces removed; the phone and ID numbers are sent as typed.
            mendianContractName = mendianContractName.replace(" ", "");
            if (StringUtils.isNullOrEmpty(mendianContractPhomeNum)) {
                ToastUtil.showToastMessage(globalContext, "请填写机主手机号");
            } else {
                if (StringUtils.isNullOrEmpty(mendianContractCardNum)) {
                    ToastUtil.showToastMessage(globalContext, "请填写机主身份证号");
                } else {
                    try {
                        // The validator returns null or an empty string for a valid number and a
                        // message otherwise, and that message is shown in a dialog.
                        String checkIdentityNoResult = IdCardValidator.validate(mendianContractCardNum);
                        if (checkIdentityNoResult == null || checkIdentityNoResult.equals("")) {
                            //要传递的数据
                            requestMap.put("storeCode", storecode);
                            requestMap.put("checkId", checkid);
                            // A map keeps one value per key, so the later put wins and priceType
                            // is sent as "1".
                            requestMap.put("priceType", storecode);
                            requestMap.put("priceType", "1");//门店回收固定price=1
                            requestMap.put("contactName", mendianContractName);
                            requestMap.put("contactPhone", mendianContractPhomeNum);
                            requestMap.put("param1", mendianContractCardNum);//param1为用户身份证号
                            initFlag = true;
                        } else {
                            showCommonMsgDialog("身份证错误提示：" + checkIdentityNoResult);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToastMessage(globalContext, "异常：" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        return initFlag;
    }

    /**
     * Posts requestMap to the create-order URL while a progress dialog is shown. The result field
     * of the reply JSON decides the outcome: ResponseSuccess opens the success screen and closes
     * this one, SessionErr only shows a toast, and anything else shows the reply's msg through
     * showMainDialog. Every non-success path clears isCommit so the user can submit again.
     */
    private void commitMendianOrder() {
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, "订单提交中...");
        GumaApi.getRemoteData(globalContext, URLs.CREATE_MENDIAN_ORDER, requestMap, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The global store-recycle flag is cleared on every HTTP success, whatever the
                // result code.
                AppContext.isStoreRecycle = false;
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                try {
                    JSONObject jsonResult = JSONUtils.getJsonObject(responseBody);
                    String resultCode = jsonResult.getString("result");
                    if (resultCode.equals("ResponseSuccess")) {
                        //直接进入下单成功页面
                        UIHelper.goStoreOrderCommitSuccessActivity(StoreOrderActivity.this);
                        finish();
                    }
                    //session问题
                    else if (resultCode.equals("SessionErr")) {
                        isCommit = false;
                        ToastUtil.showToastMessage(globalContext, "未登录或登录失效");
                    } else {
                        String errorMsg = jsonResult.getString("msg");
                        showMainDialog(errorMsg);
                    }
                } catch (JSONException e) {
                    isCommit = false;
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    ToastUtil.showToastMessage(StoreOrderActivity.this, "订单数据解析失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isCommit = false;
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                AppExceptionHelper.handleCustomExcption(globalContext, statusCode, error);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Hides the soft keyboard of whichever view has focus before validating; with no
                // focused view there is nothing to hide.
                View view = getCurrentFocus();
                if (view != null) {
                    HideSoftInput(view.getWindowToken());
                }
                // Only valid input reaches the confirm dialog, and requestMap is already filled by
                // the time it opens.
                if (checkAndInitData()) {
                    editRemark.clearFocus();
                    showConfirmDialog();
                }
                break;
            case R.id.imgMainScan://扫描二维码
                Intent intentS = new Intent();
                intentS.setClass(this, MipcaActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MipcaActivity in
                // the task instead of stacking a new one on top.
                intentS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intentS, SCANNIN_GREQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 二次确认弹出框
     */
    private void showConfirmDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Showing a dialog for an activity that is finishing can fail because its window is going
        // away, so nothing is shown then.
        if (!StoreOrderActivity.this.isFinishing()) {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            // AlertDialog builds its own content when first shown, so the custom layout is set on
            // its window after show() for it to take effect.
            window.setContentView(R.layout.new_exit_dialog);
            LinearLayout lvLinkInfo = (LinearLayout) window.findViewById(R.id.lvLinkInfo);
            lvLinkInfo.setVisibility(View.VISIBLE);
            TextView txtLinkman = (TextView) window.findViewById(R.id.txtLinkman);
            txtLinkman.setText("该手机评估回收价为¥" + StringUtils.fomatMoneyDecimal(checkprice));
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    dlg.cancel();
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    // isCommit blocks a second submission while one is in flight. It goes back to
                    // false when the order is not accepted, the reply cannot be parsed or the request fails.
                    if (isCommit == false) {
                        isCommit = true;
                        commitMendianOrder();//提交订单
                    }
                    // The dialog closes even when a submission is already running and no new one
                    // is started.
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * 订单提交未成功时弹出提示框
     *
     * @param msg
     */
    private void showMainDialog(String msg) {
        // Clears the in-flight flag first, so the user can submit again after closing this dialog.
        isCommit = false;
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        if (!StoreOrderActivity.this.isFinishing()) {
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.done_dialog);
            final TextView content = (TextView) window.findViewById(R.id.tv_content);
            content.setText(msg);
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            // Both buttons are relabelled: cancel returns to the main screen, and ok opens the
            // order list and closes this screen.
            cancle.setText("回首页");
            cancle.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    UIHelper.goMainActivity(StoreOrderActivity.this);
                    dlg.dismiss();
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setText("我的订单");
            ok.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    UIHelper.go2Activity(StoreOrderActivity.this, null, OrderListActivity.class);
                    finish();
                    dlg.dismiss();
                }
            });

        }
    }

    /**
     * 取消订单
     */
    private void showCancleDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!StoreOrderActivity.this.isFinishing()) {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);
            TextView txt_set = (TextView) window.findViewById(R.id.tv_set);
            txt_set.setText("您尚未完成订单，确认返回？");
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    dlg.cancel();
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            // Confirming closes this screen without sending anything; cancel only closes the
            // dialog.
            ok.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * 拦截手机的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only if the user confirms
        // in showCancleDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancleDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
