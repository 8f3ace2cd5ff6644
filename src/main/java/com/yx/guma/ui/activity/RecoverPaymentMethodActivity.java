/*
 * Collects the payout account for a phone being sold back, either an Alipay account or a bank
 * card, and then opens the contact screen. The two option rows set accountType to "1" or "2", show
 * that method's form and clear the other form's inputs. The bank-name field opens a drop-down
 * list, built once from the static bank table, and a tapped row fills bankCode and bankName. On
 * submit, validateInput checks the fields for the chosen method and builds paymentInfo, which is
 * passed on to UIHelper.goRecoverContactActivity.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.SelectOptionAdapter;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.PayMethodAndContact;
import com.yx.guma.bean.SelectOption;
import com.yx.guma.utils.DensityUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 回收支付
 */
public class RecoverPaymentMethodActivity extends BaseV4FragmentActivity {
    private TextView modelNameText;
    private TextView priceText;
    private LinearLayout alipayLayout;
    private LinearLayout bankLayout;
    private LinearLayout alipayFormLayout;
    private LinearLayout bankFormLayout;
    private ImageView alipayCheckIcon;
    private ImageView bankCheckIcon;
    private EditText alipayNameEdit;
    private EditText alipayAccountEdit;
    private EditText cardHolderEdit;
    private EditText bankCardNumberEdit;
    TextView bankSelectText;
    private Button submitButton;
    private ListView bankListView;

    private PayMethodAndContact paymentInfo;

    /**
     * Becomes "ALIPAY" after selectAlipay and "" after selectBank until a bank row is tapped;
     * validateInput sends it as the account channel.
     */
    String bankCode;
    String bankName;
    PopupWindow bankPopup = null;
    private SelectOptionAdapter bankAdapter = null;
    List<SelectOption> bankOptions = null;
    /**
     * Maps bank code to display name; LinkedHashMap keeps insertion order, so the drop-down lists
     * banks in the order they are put here.
     */
    private static Map<String, String> bankNames = new LinkedHashMap<String, String>();

    static {
        bankNames.put("BOC", "中国银行");
        bankNames.put("ABC", "中国农业银行");
        bankNames.put("ICBC", "中国工商银行");
        bankNames.put("CBC", "中国建设银行");
        bankNames.put("PSBC", "中国邮政储蓄银行");
        bankNames.put("BCM", "交通银行");
        bankNames.put("CMSB", "民生银行");
        bankNames.put("CEB", "中国光大银行");
        bankNames.put("CCB", "中信银行");
        bankNames.put("CIB", "兴业银行");
        bankNames.put("CMBC", "招商银行");
        bankNames.put("SPDB", "上海浦东发展银行");
        bankNames.put("SDB", "深圳发展银行");
        bankNames.put("EGF", "恒丰银行");
    }

    /**
     * Empty until a payment row is tapped; "1" means Alipay and "2" means bank card, and
     * validateInput rejects submit while it is empty.
     */
    private String accountType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_payment_method);
        // initData does nothing; initViews must run after setContentView, because findViewById
        // needs the inflated layout.
        initData();
        initTitleBar();
        initViews();
    }

    private void initData() {
    }

    private void initViews(){
        modelNameText = (TextView)findViewById(R.id.text_modelname);
        priceText = (TextView)findViewById(R.id.text_price);
        alipayLayout = (LinearLayout)findViewById(R.id.layout_alipay);
        alipayFormLayout = (LinearLayout)findViewById(R.id.layout_alipay_form);
        bankLayout = (LinearLayout)findViewById(R.id.layout_bank);
        bankFormLayout = (LinearLayout)findViewById(R.id.layout_bank_form);
        alipayCheckIcon = (ImageView)findViewById(R.id.icon_alipay_checked);
        alipayNameEdit = (EditText)findViewById(R.id.edit_alipay_name);
        alipayAccountEdit = (EditText)findViewById(R.id.edit_alipay_account);
        bankSelectText = (TextView)findViewById(R.id.text_select_bank);
        bankCheckIcon = (ImageView)findViewById(R.id.icon_bank_checked);
        cardHolderEdit = (EditText)findViewById(R.id.edit_bank_card_holder);
        bankCardNumberEdit = (EditText)findViewById(R.id.edit_bank_card_number);
        submitButton = (Button)findViewById(R.id.btn_commit);

        // Reads the static AppContext.currentModel, which must already be set when this screen
        // opens, and so must its price object on the next line.
        modelNameText.setText(AppContext.currentModel.getModelname());

        // Html.fromHtml renders the font tag, so only the yuan amount shows in the accent colour.
        priceText.setText(Html.fromHtml("回收价<font color='#eb7d7d'> ￥"+AppContext.currentModel.getModelPrice().getPrice()+"</font>"));

        alipayLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        bankSelectText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Rebuilt on each onCreate; the popup's click handler indexes this list by row position,
        // so list order must match adapter order.
        bankOptions = new ArrayList<SelectOption>();
        for (Map.Entry<String,String> entry : bankNames.entrySet()) {
            SelectOption so = new SelectOption();
            so.setName(entry.getValue());
            so.setValue(entry.getKey());
            bankOptions.add(so);
        }
    }

    private void initTitleBar(){
        TitleBar titleBar = (TitleBar)findViewById(R.id.reg_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.guma_theme_white_bg));
        titleBar.setLeftImageResource(R.drawable.icon_back_black);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("收款方式");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.guma_theme_gray_divider));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.layout_alipay:
                selectAlipay();
                break;
            case R.id.layout_bank:
                selectBank();
                break;
            case R.id.text_select_bank:
                toggleBankPopup(bankSelectText);
                break;
            case R.id.btn_commit:
                // paymentInfo is built only inside a successful validateInput, so the next screen
                // always gets the values from this submit.
                if(validateInput()){
                    UIHelper.goRecoverContactActivity(this, paymentInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fields for the unused method stay "", so the bean always carries all fields; e.g. an Alipay
     * submit has empty card number and holder, bankName "" and bankCode "ALIPAY".
     */
    private boolean validateInput(){

        String alipayAccount = "";
        String  alipayName  = "";
        String cardHolderName = "";
        String bankCardNumber = "";


        if(StringUtils.isEmpty(accountType)) {
            ToastUtil.show(this, "请选择支付方式");
            return false;
        }


        // Only "1" and "2" are ever assigned by the select methods, so the non-empty case always
        // lands in one of these branches.
        if(accountType.equals("1")) {

            alipayAccount = alipayAccountEdit.getText().toString();
            alipayName = alipayNameEdit.getText().toString();
            if(StringUtils.isEmpty(alipayName)) {
                ToastUtil.show(this, "请输入支付宝姓名");
                return false;
            }
            if(StringUtils.isEmpty(alipayAccount)) {
                ToastUtil.show(this, "请输入支付宝账号");
                return false;
            }

        }else if(accountType.equals("2")) {

            cardHolderName = cardHolderEdit.getText().toString();
            bankCardNumber = bankCardNumberEdit.getText().toString();

            // The bank is checked before holder and card number, so a missing bank is reported
            // first even if both text fields are empty.
            if(StringUtils.isEmpty(bankCode)){
                ToastUtil.show(this, "请选择银行");
                return false;
            }
            if(StringUtils.isEmpty(cardHolderName)) {
                ToastUtil.show(this, "请输入持卡人姓名");
                return false;
            }
            if(StringUtils.isEmpty(bankCardNumber)) {
                ToastUtil.show(this, "请输入银行卡号");
                return false;
            }
        }

        // A new bean on each valid submit replaces any earlier one, so a back-and-retry never
        // reuses stale values.
        paymentInfo = new PayMethodAndContact();
        paymentInfo.setAccounttype(accountType);
        paymentInfo.setZhifubaoaccount(alipayAccount);
        paymentInfo.setZhifubaorealname(alipayName);
        paymentInfo.setBankaccountcardno(bankCardNumber);
        paymentInfo.setBankaccountrealname(cardHolderName);
        paymentInfo.setBankname(bankName);
        paymentInfo.setAccountchannel(bankCode);

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen here, and the event is still handed to the base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the bank inputs so values typed for a bank never travel with an Alipay submit;
     * bankCode gets a fixed non-empty value so the bank check is not needed for this method.
     */
    private void selectAlipay(){
        bankCode = "ALIPAY";
        bankName = "";
        bankSelectText.setText("");
        cardHolderEdit.setText("");
        bankCardNumberEdit.setText("");
        accountType = "1";
        bankFormLayout.setVisibility(View.GONE);
        alipayFormLayout.setVisibility(View.VISIBLE);
        alipayCheckIcon.setImageResource(R.drawable.icon_checked);
        bankCheckIcon.setImageResource(R.drawable.icon_checkbox);
    }

    /**
     * Resetting bankCode forces the user to pick a bank again after switching from Alipay, while
     * the Alipay inputs are wiped so they are not sent.
     */
    private void selectBank(){
        bankCode = "";
        alipayNameEdit.setText("");
        alipayAccountEdit.setText("");
        accountType = "2";
        alipayFormLayout.setVisibility(View.GONE);
        bankFormLayout.setVisibility(View.VISIBLE);
        bankCheckIcon.setImageResource(R.drawable.icon_checked);
        alipayCheckIcon.setImageResource(R.drawable.icon_checkbox);
    }

    private void showBankPopup(final View v) {

        // The popup and its list are built on the first open and reused afterwards, so the adapter
        // keeps the bankOptions list from that time.
        if(bankPopup == null) {

            View listViewLayout = LayoutInflater.from(this).inflate(R.layout.layout_boss_options, null);
            bankListView = (ListView) listViewLayout.findViewById(R.id.listOptions);

            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SelectOption so = bankOptions.get(position);
                    // A row whose value is empty acts as "no bank": it restores the prompt text
                    // and clears both bank fields.
                    if (so.getValue().equals("")) {
                        bankSelectText.setText("选择银行>");
                        bankName = "";
                        bankCode = "";
                    } else {
                        bankSelectText.setText(so.getName().toString());
                        bankCode = so.getValue();
                        bankName = so.getName().toString();
                    }
                    // Closes the popup after a pick by going through toggleBankPopup, which
                    // dismisses it because it is showing.
                    if(bankPopup != null){
                        toggleBankPopup(v);
                    }
                }
            });
            bankAdapter = new SelectOptionAdapter(this, bankOptions);
            bankListView.setAdapter(bankAdapter);
            // 250 dp is converted to pixels so the list height is the same physical size on every
            // screen density.
            int popHeight = DensityUtil.dip2px(this, 250.0F);
            // Width is the anchor view's width at the first open; later opens keep that size.
            bankPopup = new PopupWindow(listViewLayout, v.getWidth(), popHeight);
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside the list or the back key dismiss the popup.
            bankPopup.setBackgroundDrawable(new BitmapDrawable());
            bankPopup.setFocusable(true);
            bankPopup.setOutsideTouchable(true);
            bankPopup.update();
        }
        // Always anchored under bankSelectText, the same view that onClick passes in as v.
        bankPopup.showAsDropDown(bankSelectText);
    }

    /**
     * 切换显示或影藏银行选择弹出菜单
     */
    private void toggleBankPopup(final View v) {

        // The first tap builds and shows the popup; later taps show it if hidden and dismiss it if
        // visible.
        if(bankPopup == null){
            showBankPopup(v);
        }else{
            if(!bankPopup.isShowing()){
                showBankPopup(v);
            }else{
                if(bankPopup != null){
                    bankPopup.dismiss();
                }
            }
        }
    }
}
