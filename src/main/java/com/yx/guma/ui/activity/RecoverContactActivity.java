/*
 * Android screen that collects the contact details for a receive-type order (name, mobile, ID card
 * number, region and street address), pre-fills them from the server and then submits the order.
 * On creation it shows a loading dialog, reads the PayMethodAndContact passed in the "payMethod"
 * extra and fetches the saved contact, whose fields are merged into that same object and copied
 * into the inputs. The region is picked on RegionActivity and read back from appContext in
 * onActivityResult. Submitting runs validateInput, then a confirmation dialog, then submitOrder,
 * with the submitting flag preventing a second request while one is pending.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.http.ApiClient;
import com.yx.guma.api.http.ApiUrls;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.bean.PayMethodAndContact;
import com.yx.guma.utils.IdCardValidator;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.error.ErrorHandler;
import com.yx.guma.view.LoadingDialog;
import com.yx.guma.view.TitleBar;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.TreeMap;

public class RecoverContactActivity extends BaseV4FragmentActivity {

    private TextView regionView;
    private EditText idCardInput;
    private EditText contactsInput;
    private EditText mobileInput;
    private EditText addressInput;
    private Button submitButton;
    /**
     * Arrives holding the payment account from the intent, then receives the server contact fields
     * and finally the validated user input; submitOrder reads all three groups from it.
     */
    PayMethodAndContact payMethodAndContact;
    LoadingDialog progressDialog;
    /**
     * Set only when the confirm button starts a request, and cleared on every non-success outcome
     * so the user can retry; on success it stays set because the activity finishes.
     */
    boolean submitting = false;
    private String tempText = "";
    private String tempText2 = "";
    private String tempText3 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_input_contact);

        // The loading dialog stays up until the contact fetch answers, and both of that fetch's
        // callbacks dismiss it.
        progressDialog = LoadingDialog.create(this);
        LoadingDialog.show(this, progressDialog, null, false);

        // Order matters: the bean must be loaded and the views bound before the contact response
        // arrives, because the success handler writes into the bean and fillFields writes into the
        // views.
        loadIntentData();
        initTitleBar();
        initViews();
        loadContactInfo();
    }

    private void loadIntentData() {
        Bundle param = getIntent().getExtras();
        if (param != null) {
            // Precondition: the caller must supply this extra, because later code writes into the
            // bean without a null check.
            payMethodAndContact = (PayMethodAndContact) param.getSerializable("payMethod");
        }
    }

    private void initViews() {
        regionView = (TextView) findViewById(R.id.region);
        idCardInput = (EditText) findViewById(R.id.input_id);
        contactsInput = (EditText) findViewById(R.id.contacts);
        mobileInput = (EditText) findViewById(R.id.input_mobile);
        addressInput = (EditText) findViewById(R.id.detail_address);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // The activity itself is the listener; onClick dispatches on the view id.
        regionView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.umeng_fb_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.main_indigo));
        titleBar.setLeftTextColor(Color.WHITE);
        // The title-bar back action goes through the same confirmation as the hardware back key,
        // so either way out asks before dropping the order.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackConfirmDialog();
            }
        });
        titleBar.setTitle("联系方式");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.clouds));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region:
                // The pick is not taken from the returned intent; onActivityResult reads it from
                // appContext.
                Intent regionIntent = new Intent(this, RegionActivity.class);
                // 3: request code for the region picker
                startActivityForResult(regionIntent, 3);
                break;
            case R.id.btn_submit:
                if (validateInput()) {
                    showConfirmDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order (name, mobile, ID card, region, address) and only the first
     * failure is reported. The bean is updated only when every check passes, so a rejected attempt
     * leaves it unchanged.
     */
    private boolean validateInput() {
        boolean isFilled = false;
        String contacts = contactsInput.getText().toString();
        String idCard = idCardInput.getText().toString();
        String mobileNo = mobileInput.getText().toString();
        String region = regionView.getText().toString();
        String address = addressInput.getText().toString();
        if (StringUtils.isEmpty(contacts)) {
            ToastUtil.showToast(this, "联系方式不能为空");
        } else if (StringUtils.isEmpty(mobileNo)) {
            ToastUtil.showToast(this, "联系手机号不能为空");
        } else if (StringUtils.isEmpty(idCard)) {
            ToastUtil.showToast(this, "身份证号码不能为空");
        } else {
            try {
                // The validator returns an error text, with null or empty meaning valid; a
                // ParseException also rejects the input and shows its message.
                String idValidateResult = IdCardValidator.validate(idCard);
                if (idValidateResult != null && !idValidateResult.equals("")) {
                    showMessage("身份证错误提示：" + idValidateResult);
                    return isFilled;
                }
            } catch (ParseException px) {
                ToastUtil.showToast(appContext, "异常：" + px.getMessage());
                px.printStackTrace();
                return isFilled;
            }

            // The placeholder text "省/市/区" counts as empty, so submitting fails until a region has
            // actually been chosen.
            if (StringUtils.isEmpty(region) || region.equals("省/市/区")) {
                ToastUtil.showToast(this, "省市区不能为空");
            } else if (StringUtils.isEmpty(address)) {
                ToastUtil.showToast(this, "详细地址不能为空");
            } else {
                // The region is sent as display text only; the province, city and county codes in
                // the bean keep whatever the contact fetch stored.
                payMethodAndContact.setContacts(contacts);
                payMethodAndContact.setIdcard(idCard);
                payMethodAndContact.setProvincialarea(region);
                payMethodAndContact.setContactmobile(mobileNo);
                payMethodAndContact.setFulladdress(address);
                isFilled = true;
            }
        }

        return isFilled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key so the activity stays open until the dialog's
            // confirm button is pressed; all other keys fall through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                showBackConfirmDialog();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void loadContactInfo() {
        // A fresh empty map, so the contact request carries no parameters of its own.
        requestParams = new TreeMap<>();
        ApiClient.request(appContext, ApiUrls.GET_CONTACT,
                requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                        LoadingDialog.dismiss(progressDialog);
                        ResponseData<PayMethodAndContact> responseData = ApiClient.parseContactResponse(appContext, responseBytes);
                        // On success the fields are copied one by one instead of replacing the
                        // bean, which keeps the payment account from the intent. The ID card is
                        // not copied, so the user always types it. "SessionErr" sends the user to
                        // login, and any other result shows the server message.
                        if (responseData.getResult().equals("ResponseSuccess")) {
                            PayMethodAndContact temp = responseData.getDatainfo();
                            payMethodAndContact.setId(temp.getId());
                            payMethodAndContact.setProvincecode(temp.getProvincecode());
                            payMethodAndContact.setCitycode(temp.getCitycode());
                            payMethodAndContact.setCountycode(temp.getCountycode());
                            payMethodAndContact.setFulladdress(temp.getFulladdress());
                            payMethodAndContact.setContactmobile(temp.getContactmobile());
                            payMethodAndContact.setContacts(temp.getContacts());
                            payMethodAndContact.setIsdefault(temp.getIsdefault());
                            payMethodAndContact.setProvincialarea(temp.getProvincialarea());
                            fillFields();
                        } else if (responseData.getResult().equals("SessionErr")) {
                            UIHelper.goLoginActivity(RecoverContactActivity.this, null, null, Constants.GO_LOGIN_CODE);
                        } else {
                            showMessage(responseData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int status, Header[] headers, byte[] responseBytes, Throwable error) {
                        // Failure also dismisses the dialog so the form stays usable, and the
                        // fields keep whatever they held before.
                        LoadingDialog.dismiss(progressDialog);
                        ErrorHandler.handle(appContext, status, error);
                    }
                }
        );
    }

    /**
     * Builds the order from the bean and the global current order. Account type "1" sends the
     * zhifubao name and account, and "2" sends the bank holder and card number; any other type
     * sends neither key. Example: type "2" gives accountcardholder = bankaccountrealname and
     * account = bankaccountcardno.
     */
    final void submitOrder() {
        LoadingDialog.show(this, progressDialog, "订单提交中...", false);
        requestParams = new TreeMap<String, String>();
        requestParams.put("accounttype", payMethodAndContact.getAccounttype());
        if (payMethodAndContact.getAccounttype().equals("1")) {
            requestParams.put("accountcardholder", payMethodAndContact.getZhifubaorealname());
            requestParams.put("account", payMethodAndContact.getZhifubaoaccount());
        } else if (payMethodAndContact.getAccounttype().equals("2")) {
            requestParams.put("accountcardholder", payMethodAndContact.getBankaccountrealname());
            requestParams.put("account", payMethodAndContact.getBankaccountcardno());
        }
        requestParams.put("accountchannel", payMethodAndContact.getAccountchannel());
        // The check id comes from the app-wide current order, which must still be set when
        // submitting.
        requestParams.put("checkid", AppContext.currentOrder.getModelPrice().getCheckid());
        requestParams.put("contacts", payMethodAndContact.getContacts());
        requestParams.put("provincialarea", payMethodAndContact.getProvincialarea());
        requestParams.put("contactmobile", payMethodAndContact.getContactmobile());
        requestParams.put("idcard", payMethodAndContact.getIdcard());
        requestParams.put("fulladdress", payMethodAndContact.getFulladdress());
        requestParams.put("ordertype", Constants.OrderType.RECEIVE.getValue());
        ApiClient.request(appContext, ApiUrls.COMMIT_ORDER, requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                        LoadingDialog.dismiss(progressDialog);
                        try {
                            JSONObject res = JSONUtils.getJsonObject(responseBytes);
                            String result = res.getString("result");
                            // After success the current order is cleared both in the static field
                            // and in appContext, so the next order starts empty before this screen
                            // finishes.
                            if (result.equals("ResponseSuccess")) {
                                JSONUtils.getJsonObject(res.getString("datainfo"));
                                AppContext.currentOrder = null;
                                appContext.clearOrderData();
                                UIHelper.goOrderCommitSuccessActivity(RecoverContactActivity.this);
                                finish();
                            } else {
                                // Reset before branching so both the login redirect and the error
                                // message allow another attempt.
                                submitting = false;
                                if (result.equals("SessionErr")) {
                                    UIHelper.goLoginActivity(RecoverContactActivity.this, null, null, Constants.GO_LOGIN_CODE);
                                } else {
                                    String errMsg = res.getString("msg");
                                    showMessage(errMsg);
                                }
                            }
                        } catch (JSONException ex) {
                            submitting = false;
                            LoadingDialog.dismiss(progressDialog);
                            ErrorHandler.handle(appContext, 0, ex);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                        LoadingDialog.dismiss(progressDialog);
                        // The flag is cleared here as well, so a network failure does not block
                        // retries.
                        submitting = false;
                        ErrorHandler.handle(appContext, statusCode, error);
                    }
                });
    }

    /**
     * Only name, mobile, address and region are shown; the ID card field stays as the user left
     * it.
     */
    final void fillFields() {
        contactsInput.setText(payMethodAndContact.getContacts());
        mobileInput.setText(payMethodAndContact.getContactmobile());
        addressInput.setText(payMethodAndContact.getFulladdress());
        regionView.setText(payMethodAndContact.getProvincialarea());
    }

    public void showConfirmDialog() {
        // The custom layout is set on the window after show(), so it replaces the dialog's
        // built-in content instead of being overwritten when the dialog appears.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_order_commit);
        TextView dialogInfo = (TextView) window.findViewById(R.id.tv_dialog_info);
        dialogInfo.setText("您确定要提交订单吗？");
        TextView contactsText = (TextView) window.findViewById(R.id.text_contact);
        TextView mobileText = (TextView) window.findViewById(R.id.text_mobile);
        TextView emailText = (TextView) window.findViewById(R.id.text_email);
        // This layout is shared with screens that show an email; here only name and mobile are
        // confirmed.
        emailText.setVisibility(View.GONE);
        contactsText.setText("联系姓名：" + contactsInput.getText());
        mobileText.setText("手机号码：" + mobileInput.getText());
        window.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());

        window.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            // A second tap while a request is pending just closes the dialog without sending
            // again.
            if (!submitting) {
                submitting = true;
                submitOrder();
            }
            dialog.cancel();
        });
    }

    /**
     * Confirming finishes the activity and discards the entered contact data; cancel keeps the
     * user on the form.
     */
    final void showBackConfirmDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView dialogInfo = (TextView) window.findViewById(R.id.tv_dialog);
        dialogInfo.setText("您尚未完成订单，确认返回？");

        window.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.cancel());

        window.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            finish();
            dialog.dismiss();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The selection is read whatever the result code; if appContext holds no address the
            // region text is left as it was. Example: province "P", city "C", county "X" gives
            // "P/C/X".
            case 3:
                AddressInfo region = appContext.getSelectedAddress();
                if (region != null) {
                    String regionText = region.getProvinceName() + "/" + region.getCityName() + "/" + region.getCountryName();
                    regionView.setText(regionText);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the loading dialog from staying on screen once the activity leaves the foreground;
        // a pending request's callback still runs and dismisses it again.
        LoadingDialog.dismiss(progressDialog);
    }
}
