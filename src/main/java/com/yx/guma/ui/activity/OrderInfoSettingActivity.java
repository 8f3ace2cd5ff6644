/*
 * Lets the user enter or edit a payout account and hands it back to the activity that started this
 * one. The account is either a zhifubao account (holder name plus email or mobile number) or a
 * bank card (bank picked from a drop-down, holder name, card number). initData pre-fills the form
 * from the launching intent's extras, and onClick switches between the two panels through
 * showZhifubao and showChinaban. On commit, checkAndInitData validates whichever panel checkedId
 * marks as active and fills requestMap, whose entries go into the result intent before the
 * activity finishes.
 */
package com.yx.guma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.SelectOptionAdapter;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.bean.SelectOption;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderInfoSettingActivity extends BaseActivity  {

    private PopupWindow pWindow = null;
    private ListView lvSelectOption ;
    private SelectOptionAdapter selectOptionAdapter = null;
    private List<SelectOption> selectDatas = null;
    private LinearLayout lvZhifubaoTitle;
    private LinearLayout lvChinabankTitle;
    private LinearLayout lvChinabankContentTop;
    private ImageView imgZhifubao;
    private EditText editZhifubao;
    private EditText editZhifubaoName;
    private ImageView imgChinabank;
    private Button trueButton;
    private EditText editbankName;
    private EditText editCardholder;
    private EditText editCardno;
    /**
     * Which panel is active: 0 until a panel is chosen, then R.id.lv_zhifubao_title or
     * R.id.lv_chinabank_title as set by showZhifubao and showChinaban. checkAndInitData reads it
     * to decide which fields to validate.
     */
    private int checkedId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info_setting);
        initNavView();
        initView();
        initData();

    }

    private void initView(){
        lvZhifubaoTitle = (LinearLayout) findViewById(R.id.lv_zhifubao_title);
        lvChinabankTitle = (LinearLayout) findViewById(R.id.lv_chinabank_title);
        lvChinabankContentTop = (LinearLayout) findViewById(R.id.lv_chinabank_content_top);

        imgZhifubao = (ImageView) findViewById(R.id.img_zhifubao);
        editZhifubao  = (EditText) findViewById(R.id.edit_zhifubao);
        editZhifubaoName = (EditText) findViewById(R.id.edit_zhifubao_name);
        imgChinabank = (ImageView) findViewById(R.id.img_chinabank);
        editbankName = (EditText) findViewById(R.id.edit_bank_name);
        editCardholder = (EditText) findViewById(R.id.edit_cardholder);
        editCardno = (EditText) findViewById(R.id.edit_cardno);
        trueButton = (Button) findViewById(R.id.commit);

        lvZhifubaoTitle.setOnClickListener(this);
        lvChinabankTitle.setOnClickListener(this);
        imgZhifubao.setOnClickListener(this);
        imgChinabank.setOnClickListener(this);
        trueButton.setOnClickListener(this);
        editbankName.setOnClickListener(this);



    }
    private void initNavView(){
        TextView tv = (TextView) findViewById(R.id.common_nav_center_title);
        tv.setText(R.string.order_info_setting);
        ImageButton backButton=(ImageButton)findViewById(R.id.common_nav_back_img);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Bank code to display name. A LinkedHashMap keeps insertion order, so the drop-down lists the
     * banks in exactly the order of the put calls below.
     */
    private static Map<String,String> bankMap=new LinkedHashMap<String, String>();
    static {
        bankMap.put("BOC","中国银行");
        bankMap.put("ABC","中国农业银行");
        bankMap.put("ICBC","中国工商银行");
        bankMap.put("CBC","中国建设银行");
        bankMap.put("PSBC","中国邮政储蓄银行");
        bankMap.put("BCM","交通银行");
        bankMap.put("CMSB","民生银行");
        bankMap.put("CEB","中国光大银行");
        bankMap.put("CCB","中信银行");
        bankMap.put("CIB","兴业银行");
        bankMap.put("CMBC","招商银行");
        bankMap.put("SPDB","上海浦东发展银行");
        bankMap.put("SDB","深圳发展银行");
        bankMap.put("EGF","恒丰银行");
    }

    /**
     * Builds the drop-down list and then pre-fills the form from the launching intent. Index 0 is
     * always the placeholder with an empty value, so bank entries start at index 1 in bankMap
     * order.
     */
    private void initData(){
        selectDatas = new ArrayList<SelectOption>();
        SelectOption selectOption = new SelectOption();
        selectOption.setName("--选择银行--");
        selectOption.setValue("");
        selectDatas.add(selectOption);
        Iterator entries = bankMap.entrySet().iterator();
        while (entries.hasNext()) {
            SelectOption selectOption1 =new SelectOption();
            Map.Entry entry = (Map.Entry) entries.next();
            selectOption1.setName((String)entry.getValue());
            selectOption1.setValue((String)entry.getKey());
            selectDatas.add(selectOption1);
        }
        // The caller passes back the same keys that onClick puts into the result bundle, so an
        // account returned earlier can be reopened for editing.
        Intent intent = getIntent();
        Bundle bundle =intent.getExtras();
        accounttype = bundle.getString("accounttype");
        accountcardholder  = bundle.getString("accountcardholder");
        accountchannel  = bundle.getString("accountchannel");
        bankName  = bundle.getString("bankname");
        String account = bundle.getString("account");
        // An empty or absent accounttype leaves the form untouched and checkedId at 0, which
        // checkAndInitData treats as the zhifubao panel.
        if(!StringUtils.isNullOrEmpty(accounttype)) {
            if (accounttype.equals("1")) {
                zhifubaoName=accountcardholder;
                zhifubao=account;
                editZhifubaoName.setText(zhifubaoName);
                editZhifubao.setText(zhifubao);
            }else if(accounttype.equals("2")){
                    cardno = account;
                    editCardno.setText(cardno);
                    editbankName.setText(bankName);
                    editCardholder.setText(accountcardholder);
                    // Called after the bank fields are filled because showChinaban only clears the
                    // zhifubao fields, so the bank values survive and checkedId points at the bank
                    // panel.
                    showChinaban();
            }
        }


    }

    /**
     * The popup is built only on the first call and reused afterwards. Its width comes from par at
     * that first build, and its height is 250 dp converted to pixels.
     */
    private void popWindow(final View par){

        if(pWindow == null){
            LayoutInflater layout = LayoutInflater.from(this);
            View v = layout.inflate(R.layout.select_option_lv, null);
            lvSelectOption = (ListView) v.findViewById(R.id.lv_select_option);
            lvSelectOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes selectDatas directly because the adapter is built on the
                    // same list. For example, position 0 is the placeholder, whose empty value
                    // clears both the field and accountchannel.
                    SelectOption onclikSelectOption = selectDatas.get(position);
                    if(onclikSelectOption.getValue().equals("")){
                        editbankName.setText("");
                        accountchannel ="";
                    }else {
                        editbankName.setText(onclikSelectOption.getName().toString());
                        accountchannel = onclikSelectOption.getValue();
                    }
                    // The popup is showing while an item is tapped, so changPopState takes its
                    // dismiss branch here.
                    if (pWindow != null){
                        changPopState(par);
                    }
                }
            });
            selectOptionAdapter = new SelectOptionAdapter(this,selectDatas);
            lvSelectOption.setAdapter(selectOptionAdapter);
            int height = DensityUtils.dp2px(this,250);
            pWindow = new PopupWindow(v,par.getWidth(),height);
            // A background drawable together with focusable and outside-touchable lets a touch
            // outside the list close the popup.
            pWindow.setBackgroundDrawable(new BitmapDrawable());
            pWindow.setFocusable(true);
            pWindow.setOutsideTouchable(true);
            pWindow.update();
        }

        // Always anchored under editbankName; par only supplies the width when the popup is first
        // built.
        pWindow.showAsDropDown(editbankName);

    }

    /**
     * Toggles the bank popup: it shows the popup when none exists yet or when it is hidden, and
     * dismisses it when it is visible.
     */
    private void changPopState(View v){
        if(pWindow == null){
            popWindow(v);
        }else if(!pWindow.isShowing()){
            popWindow(v);
        }else {
            if (pWindow != null){
                pWindow.dismiss();
            }
        }

    }
    private String accounttype;
    private String accountcardholder;
    /**
     * The code of the chosen bank (a bankMap key), or "ALIPAY" once checkAndInitData has run on
     * the zhifubao panel. bankName holds the display name separately.
     */
    private String accountchannel;
    private String bankName;
    /**
     * Returns false after showing a toast for the first failing check and leaves the form
     * unchanged. On success it returns true, with accounttype set and requestMap holding
     * accountcardholder, account, bankname and accountchannel.
     */
    private boolean checkAndInitData(){
        // These locals shadow the fields of the same names, so validation reads the current text
        // without updating those fields.
        String zhifubaoName = editZhifubaoName.getText().toString();
        String zhifubao =  editZhifubao.getText().toString();
        String bankName = editbankName.getText().toString();
        String accountcardholder = editCardholder.getText().toString();
        String cardno = editCardno.getText().toString();;
        // A fresh map on each call, so a failed attempt leaves no values from an earlier one.
        requestMap = new TreeMap<String, String>();

        accounttype = "";
        // Alipay is used when no account type has been chosen yet
        if(checkedId == 0 || checkedId == R.id.lv_zhifubao_title){
            accounttype = "1" ;
            accountchannel = "ALIPAY";
            // Names need at least two characters and must pass isChinese or isEnglish. For
            // example, a one-character name fails here before the script check is reached.
            if(StringUtils.isNullOrEmpty(zhifubaoName) || zhifubaoName.length()<2){
                ToastUtil.showToastMessage(globalContext,"请输入正确的支付宝姓名");
                return false;

            }else if(!StringUtils.isChinese(zhifubaoName) && !StringUtils.isEnglish(zhifubaoName)){
                ToastUtil.showToastMessage(globalContext,"请输入正确的支付宝姓名");
                return false;
            }else if (StringUtils.isNullOrEmpty(zhifubao)){
                ToastUtil.showToastMessage(globalContext,"支付宝账号不能为空");
                return false;
            }else if(!StringUtils.isEmail(zhifubao) && !StringUtils.isMobile(zhifubao)){
                ToastUtil.showToastMessage(globalContext,"支付宝账号输入错误");
                return false;
            }
            requestMap.put("accountcardholder",zhifubaoName);
            requestMap.put("account",zhifubao);

        }else if (checkedId == R.id.lv_chinabank_title){
            accounttype = "2";
            if(StringUtils.isNullOrEmpty(bankName)){
                ToastUtil.showToastMessage(globalContext,"请选择银行");
                return false;
            }else if (StringUtils.isNullOrEmpty(accountcardholder) || accountcardholder.length()<2){
                ToastUtil.showToastMessage(globalContext,"请输入正确的持卡人姓名");
                return false;
            }else if(!StringUtils.isChinese(accountcardholder) && !StringUtils.isEnglish(accountcardholder)){
                ToastUtil.showToastMessage(globalContext,"请输入正确的持卡人姓名");
                return false;
            }else if (StringUtils.isNullOrEmpty(cardno) || cardno.length()<10){
                ToastUtil.showToastMessage(globalContext,"请输入正确的银行卡号");
                return false;
            }
            requestMap.put("accountcardholder",accountcardholder);
            requestMap.put("account",cardno);
        }
        // Put for both panels. On the zhifubao panel the bank field has normally been cleared by
        // showZhifubao, so bankname is empty there.
        requestMap.put("bankname",bankName);
        requestMap.put("accountchannel",accountchannel);

        return true;
    }

    /**
     * Clears the bank-card inputs before switching, so stale card data cannot be submitted with a
     * zhifubao account. Then it swaps the visible inputs and the checkbox icons.
     */
    private void showZhifubao(){
        editbankName.setText("");
        editCardholder.setText("");
        editCardno.setText("");
        checkedId = R.id.lv_zhifubao_title;
        lvChinabankContentTop.setVisibility(View.GONE);
        editCardno.setVisibility(View.GONE);
        editZhifubao.setVisibility(View.VISIBLE);
        editZhifubaoName.setVisibility(View.VISIBLE);
        imgZhifubao.setImageResource(R.mipmap.check);
        imgChinabank.setImageResource(R.mipmap.check_no);
    }
    /**
     * The mirror of showZhifubao. It clears the zhifubao inputs but leaves the bank fields and
     * accountchannel alone, which initData relies on.
     */
    private void showChinaban(){

            editZhifubaoName.setText("");
            editZhifubao.setText("");
            checkedId = R.id.lv_chinabank_title;
            lvChinabankContentTop.setVisibility(View.VISIBLE);
            editCardno.setVisibility(View.VISIBLE);
            editZhifubaoName.setVisibility(View.GONE);
            editZhifubao.setVisibility(View.GONE);
            imgChinabank.setImageResource(R.mipmap.check);
            imgZhifubao.setImageResource(R.mipmap.check_no);


    }
    private String zhifubaoName;
    private String zhifubao;
    private String cardno;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_zhifubao_title:
                showZhifubao();
                break;
            case R.id.img_zhifubao:
                showZhifubao();
                break;
            case R.id.img_chinabank:
                showChinaban();
                break;
            case R.id.lv_chinabank_title:
                showChinaban();
                break;
            case R.id.edit_bank_name:
                // TYPE_NULL keeps the soft keyboard from opening, so the bank field works only as
                // a trigger for the popup list.
                editbankName.setInputType(InputType.TYPE_NULL);
                changPopState(editbankName);
                break;

            case R.id.commit:
                // Nothing is returned until validation passes. A failed check leaves the activity
                // open with the toast shown.
                if(checkAndInitData()){
                    Intent resultIntent =new Intent();
                    Bundle bundle = new Bundle();
                    // accounttype comes from the field set in checkAndInitData. The other values
                    // come from requestMap, so they reflect what was validated.
                    bundle.putString("accounttype",accounttype);
                    bundle.putString("accountcardholder",requestMap.get("accountcardholder"));
                    bundle.putString("account",requestMap.get("account"));
                    bundle.putString("accountchannel",requestMap.get("accountchannel"));
                    bundle.putString("bankname",requestMap.get("bankname"));
                    resultIntent.putExtras(bundle);
                    setResult(Activity.RESULT_OK,resultIntent);
                    finish();
                }
                break;
        }
    }
}
