/*
 * Shows a trade-in screen that pairs a new phone being bought with an old phone being recycled,
 * each chosen by an id passed in through the fragment arguments. onCreateView binds the views,
 * builds the title bar and the old-phone evaluation dialog, then runs initView, which shows either
 * a card or a hint for each side and starts a network fetch for each id that is present. Each
 * fetch callback fills its card, sets its own finished flag and calls fillBottomData, which draws
 * the pay or receive total only once both sides have finished. Session errors open the login
 * screen with a request code, and onActivityResult reruns the matching fetch.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.ModelLoadApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseDialog;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.bean.ConfirmOrder;
import com.yx.guma.bean.OldRecyclePhoneData;
import com.yx.guma.bean.PhoneExpirse;
import com.yx.guma.bean.RecycleCarInfo;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.BrandSelectEvaluateWebActivity;
import com.yx.guma.ui.activity.NewPhoneActivity2;
import com.yx.guma.ui.activity.Old2NewConfirmActivity;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import java.util.List;
import java.util.TreeMap;

/**以旧换新step页面
 */

public class OldChangeNewStepFragment extends BaseV4Fragment {
    /**
     * Request code given to the login screen so that onActivityResult reruns the recycle-order
     * fetch.
     */
    private static final int ReqCode_get_old_phone = 100;
    /**
     * Request code given to the login screen so that onActivityResult reruns the new-phone cart
     * fetch.
     */
    private static final int ReqCode_get_new_phone = 200;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.view_old_phone_hint)
    ImageView viewOldPhoneHint;
    @BindView(R.id.old_phone_change_tv)
    TextView oldPhoneChangeTv;
    @BindView(R.id.iv_old2new_old_phone)
    SimpleDraweeView ivOld2newOldPhone;
    @BindView(R.id.tv_old2new_old_phone_name)
    TextView tvOld2newOldPhoneName;
    @BindView(R.id.tv_old_total_label)
    TextView tvOldTotalLabel;
    @BindView(R.id.tv_old2new_old_money)
    TextView tvOld2newOldMoney;
    @BindView(R.id.tv_old2new_old_originalMoney)
    TextView tvOld2newOldOriginalMoney;
    @BindView(R.id.tv_old2new_old_phone_total_count)
    TextView tvOld2newOldPhoneTotalCount;
    @BindView(R.id.view_new_phone_hint)
    ImageView viewNewPhoneHint;
    @BindView(R.id.new_phone_change_tv)
    TextView newPhoneChangeTv;
    @BindView(R.id.iv_new_phone)
    SimpleDraweeView ivNewPhone;
    @BindView(R.id.tv_new_phone_name)
    TextView tvNewPhoneName;
    @BindView(R.id.tv_new_total_label)
    TextView tvNewTotalLabel;
    @BindView(R.id.tv_old2new_new_money)
    TextView tvOld2newNewMoney;
    @BindView(R.id.tv_old2new_new_originalMoney)
    TextView tvOld2newNewOriginalMoney;
    @BindView(R.id.tv_new_phone_total_count)
    TextView tvNewPhoneTotalCount;
    @BindView(R.id.tv_pay_total_money)
    TextView tvPayTotalMoney;
    @BindView(R.id.tv_click_old2new)
    TextView tvClickOld2new;
    @BindView(R.id.old_phone_ll)
    LinearLayout oldPhoneLl;
    @BindView(R.id.old_phone_root_ll)
    LinearLayout oldPhoneRootLl;
    @BindView(R.id.new_phone_ll)
    LinearLayout newPhoneLl;
    @BindView(R.id.new_phone_root_ll)
    LinearLayout newPhoneRootLl;
    private TitleBar.ImageAction imageAction;
    /**
     * Built eagerly in initNavView; the menu action rebuilds it if it is null.
     */
    private PopupWindow popWindow;
    /**
     * Old-phone evaluation dialog, created once in initOldPhoneDialog before onCreateView returns.
     */
    private BaseDialog dialog;
    /**
     * Read from the arguments and blanked to "" when the cart reply has no phone; fillBottomData
     * reads the current value.
     */
    private String shopid;//新机订单编号
    /**
     * Read from the arguments and blanked to "" when the recycle reply has no phone;
     * fillBottomData and the confirm button read the current value.
     */
    private String recycleid;//旧机订单编号
    /**
     * First entry of the recycle reply, null until that fetch returns a non-empty list.
     */
    private RecycleCarInfo recycleCarInfo;
    /**
     * Cart phone from the confirmOrder reply, null until that fetch returns one.
     */
    private ShopCarPhoneInfo shopCarPhoneInfo;

    /**
     * Stores both ids in the arguments under "shopid" and "recycleid". Either may be null or
     * empty, in which case that side shows its hint and is not fetched.
     */
    public static OldChangeNewStepFragment newInstance(String shopid,String recycleid) {
        OldChangeNewStepFragment fragment = new OldChangeNewStepFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopid",shopid);
        bundle.putString("recycleid",recycleid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both ids stay null, so initView hides both cards, shows both hints and
        // starts no fetch.
        Bundle bundle = getArguments();
        if(bundle != null){
            shopid = bundle.getString("shopid");
            recycleid = bundle.getString("recycleid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_old_change_new_step,container, false);
        // Binding must come first, because every init method below and every fetch callback writes
        // to the bound views.
        ButterKnife.bind(this, contentView);
        initNavView();
        // Created before initView so the dialog field is set before any old-phone click can reach
        // it.
        initOldPhoneDialog();
        initView();
        return contentView;
    }


    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        // -1 is the int value of opaque white.
        titleBar.setLeftTextColor(-1);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        titleBar.setLeftVisible(true);
        titleBar.setTitle("以旧换新");
        titleBar.setTitleColor(Color.WHITE);// 主标题
        titleBar.setSubTitleColor(Color.WHITE);// 副标题
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));// 底部分割线

        // The menu icon rebuilds the popup if needed and drops it below the icon, doing nothing
        // while it is already showing.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                if(popWindow == null){
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        // Built here eagerly, so the first tap usually only has to show it.
        initPopupWindow();
    }

    private void initPopupWindow(){
        // The comma-separated list names the menu entries handed to UIHelper.
        popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter,recycleCar");
    }

    private void initView(){
        // showBottom is fixed here from the ids as they arrived. If either id is empty,
        // fillBottomData never draws the total on this screen.
        showBottom = !StringUtils.isNullOrEmpty(shopid) && !StringUtils.isNullOrEmpty(recycleid);
        //新机
        if(StringUtils.isNullOrEmpty(shopid)){
            newPhoneRootLl.setVisibility(View.GONE);
            viewNewPhoneHint.setVisibility(View.VISIBLE);
        }else {
            newPhoneRootLl.setVisibility(View.VISIBLE);
            viewNewPhoneHint.setVisibility(View.GONE);
            // Only a present id starts the cart fetch; its callback fills the card and tries to
            // draw the total.
            getShopCarData();
        }
        //回收订单
        if(StringUtils.isNullOrEmpty(recycleid)){
            oldPhoneRootLl.setVisibility(View.GONE);
            viewOldPhoneHint.setVisibility(View.VISIBLE);
        }else{
            oldPhoneRootLl.setVisibility(View.VISIBLE);
            viewOldPhoneHint.setVisibility(View.GONE);
            // Only a present id starts the recycle fetch, which sends that id to the server.
            getRecycleCarData();
        }
    }

    /**获取新机信息*/
    private void getShopCarData(){
        // The confirmOrder request is sent with an empty map, so shopid is never sent; it only
        // decides whether this fetch runs.
        requestMap = new TreeMap<>();
        final TypeReference<ResponseData2<ConfirmOrder>> typeReference = new TypeReference<ResponseData2<ConfirmOrder>>() {};
        GumaHttpApi.requestData(getActivity(),globalContext , URLs.confirmOrder, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // Set before the reply is checked, so a reply with no cart item still counts as
                // finished. fillBottomData is only called from the branch that found a phone.
                isNewPhoneFinished = true;
                if (object != null) {
                    ConfirmOrder confirmOrder = (ConfirmOrder)object;
                    shopCarPhoneInfo = confirmOrder.shopcar;
                    if(shopCarPhoneInfo != null){
                        // getNewUrl turns the stored image path into the URL loaded by the drawee
                        // view.
                        String fullUrl = StringUtils.getNewUrl(shopCarPhoneInfo.modelimg);
                        ivNewPhone.setImageURI(Uri.parse(fullUrl));
                        tvNewPhoneName.setText("【购买】"+shopCarPhoneInfo.modelname);
                        tvOld2newNewMoney.setText("¥"+shopCarPhoneInfo.price);
                        // Returns early until the recycle fetch has also finished, so whichever
                        // callback arrives second draws the total.
                        fillBottomData();
                    }else{
                        // No cart phone: blank shopid in memory and under "shopid" in both the
                        // "sp_old2new" and "sp_user" preference files, then show the hint in place
                        // of the card.
                        shopid = "";
                        SpUtils spUtils = new SpUtils(getActivity(),"sp_old2new", Context.MODE_PRIVATE);
                        spUtils.addMess("shopid",shopid);
                        SpUtils oldChangeNewSp = new SpUtils(globalContext,"sp_user", Context.MODE_PRIVATE);
                        oldChangeNewSp.addMess("shopid",shopid);
                        viewNewPhoneHint.setVisibility(View.VISIBLE);
                        newPhoneRootLl.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void postSessionError() {
                // On session expiry, close the progress dialog and open login with code 200; any
                // result other than cancel refetches the cart.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                //登陆
                UIHelper.goLoginActivity(null, null,OldChangeNewStepFragment.this, ReqCode_get_new_phone);
            }
            @Override
            public void postError(String msg) {
                // Only the progress dialog is closed and no message is shown. isNewPhoneFinished
                // stays false, so the total is not drawn.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }
            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Fixed once in initView; false makes fillBottomData return at once.
     */
    private boolean showBottom = false;
    /**
     * Set by the first cart reply and never reset, so a refetch after login can draw the total as
     * soon as its own data arrives.
     */
    private boolean isNewPhoneFinished = false;
    /**
     * Set by the first recycle reply and never reset, the same as isNewPhoneFinished.
     */
    private boolean isOldPhoneFinished = false;

    /**获取回收订单信息*/
    private void getRecycleCarData(){
        // A fresh map for each request; the single recycle id is sent under the key "recycleids".
        requestMap = new TreeMap<>();
        requestMap.put("recycleids",recycleid);
        final TypeReference<ResponseData2<OldRecyclePhoneData>> typeReference = new TypeReference<ResponseData2<OldRecyclePhoneData>>() {};
        GumaHttpApi.requestData(getActivity(),globalContext , URLs.getOldPhoneData, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // Set before the null check; a null reply changes nothing else on screen.
                isOldPhoneFinished = true;
                OldRecyclePhoneData phoneData = (OldRecyclePhoneData)object;
                if(phoneData != null){
                    List<RecycleCarInfo> recycleCarInfoList = phoneData.carlist;
                    if(recycleCarInfoList != null && recycleCarInfoList.size() != 0){
                        // Only the first entry of carlist is shown and priced, even when the list
                        // holds several.
                        recycleCarInfo = recycleCarInfoList.get(0);;
                        String fullUrl = StringUtils.getNewUrl(recycleCarInfo.modelimg);
                        ivOld2newOldPhone.setImageURI(Uri.parse(fullUrl));
                        tvOld2newOldPhoneName.setText("【回收】"+recycleCarInfo.modelname);
                        tvOld2newOldMoney.setText("¥"+recycleCarInfo.price);
                        fillBottomData();
                    }else{
                        // Empty or missing list: show the hint, then blank recycleid in memory and
                        // under "recycleid" in the same two preference files the cart branch
                        // writes.
                        viewOldPhoneHint.setVisibility(View.VISIBLE);
                        oldPhoneRootLl.setVisibility(View.GONE);
                        recycleid = "";
                        SpUtils spUtils = new SpUtils(getActivity(),"sp_user", Context.MODE_PRIVATE);
                        spUtils.addMess("recycleid",recycleid);
                        SpUtils oldChangeNewSp = new SpUtils(globalContext,"sp_old2new", Context.MODE_PRIVATE);
                        oldChangeNewSp.addMess("recycleid",recycleid);
                    }
                }
            }
            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                //登陆
                UIHelper.goLoginActivity(null, null,OldChangeNewStepFragment.this, ReqCode_get_old_phone);
            }
            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Unlike the cart fetch, a network error here also shows the message in the common
                // dialog.
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Draws the total from the two prices. Example: a new price of 2999 and an old price of 800
     * make newPriceF the larger, so priceF is 2199.0 and the text reads "预计支付金额为¥" followed by the
     * formatted 2199. Equal prices take the else branch and show a receive amount of 0.
     */
    private void fillBottomData(){
        // Both fetches must have finished and both ids must have been present at start; the first
        // callback to arrive returns here.
        if(!showBottom || !isOldPhoneFinished || !isNewPhoneFinished){
            return;
        }
        // An id emptied by an empty reply, or a reply with no phone, hides the total and the
        // confirm button, so neither price is parsed.
        if(StringUtils.isNullOrEmpty(shopid) || StringUtils.isNullOrEmpty(recycleid)
                || shopCarPhoneInfo == null || recycleCarInfo == null){
            tvPayTotalMoney.setVisibility(View.GONE);
            tvClickOld2new.setVisibility(View.GONE);
        }else{
            tvPayTotalMoney.setVisibility(View.VISIBLE);
            tvClickOld2new.setVisibility(View.VISIBLE);
            String priceStr = "预计支付金额为¥";
            // Prices arrive as strings. Float.parseFloat throws NumberFormatException on text that
            // is not a number and NullPointerException on null.
            float newPriceF = Float.parseFloat(shopCarPhoneInfo.price);
            float oldPriceF = Float.parseFloat(recycleCarInfo.price);
            if (newPriceF > oldPriceF) {
                float priceF = newPriceF - oldPriceF;
                // The float difference goes through String.valueOf and then fomatMoneyDecimal to
                // produce the shown amount.
                priceStr += StringUtils.fomatMoneyDecimal(String.valueOf(priceF));
            } else {
                float priceF = oldPriceF - newPriceF;
                priceStr = "预计收款金额为¥" + StringUtils.fomatMoneyDecimal(String.valueOf(priceF));
            }
            SpannableString string = new SpannableString(priceStr);
            // Index 7 splits the text: both labels are seven characters, so 0 to 7 is the label
            // and 7 to the end is "¥" plus the amount.
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_black_333)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.left_menu_selected)), 7, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The label is drawn at 1.1 times size in dark text, and the amount at 1.4 times size
            // in the highlight colour.
            string.setSpan(new RelativeSizeSpan(1.1f), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new RelativeSizeSpan(1.4f), 7, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPayTotalMoney.setText(string);
        }
    }

    /**
     * Both new-phone views ask for an expires id and move to the new-phone list. Both old-phone
     * views open the evaluation dialog. The confirm button opens the confirm screen.
     */
    @OnClick({R.id.new_phone_change_tv, R.id.view_new_phone_hint,
            R.id.old_phone_change_tv, R.id.view_old_phone_hint,R.id.tv_click_old2new})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.new_phone_change_tv:
                getExpirse();
                break;
            case R.id.view_new_phone_hint:
                getExpirse();
                break;
            case R.id.old_phone_change_tv:
                // The dialog is only shown while the host activity is attached and not finishing.
                if (dialog != null && getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
                break;
            case R.id.view_old_phone_hint:
                if (dialog != null && getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
                break;
            case R.id.tv_click_old2new:
                // Only the recycle id is passed on, under "recycleids"; shopid is not put in the
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putString("recycleids", recycleid);
                UIHelper.go2Activity(getActivity(), bundle, Old2NewConfirmActivity.class);
                break;
        }
    }

    /**
     * Inflates the evaluation dialog without a parent and wires its three buttons. Cancel
     * dismisses it, "self phone" runs device detection through loadModel, and "other phone" opens
     * the brand selection web page with flag "more".
     */
    private void initOldPhoneDialog() {
        LayoutInflater inflator = LayoutInflater.from(mActivity);
        View dialogView = inflator.inflate(R.layout.dialog_evaluate, null,
                false);

        ImageView ivCancel = (ImageView) dialogView.findViewById(R.id.iv_cancel);
        TextView tvSelfPhone = (TextView) dialogView.findViewById(R.id.tv_self_phone);
        TextView tvOtherPhone = (TextView) dialogView.findViewById(R.id.tv_other_phone);

        ivCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The listeners read the dialog field, which is assigned at the end of this
                // method, before any click can reach them.
                dialog.dismiss();
            }
        });

        tvSelfPhone.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                loadModel();
                dialog.dismiss();
            }
        });

        tvOtherPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The page address is AppContext.base_html5_url plus a fixed path that carries
                // fromtype=app.
                bundle.putString("url", AppContext.base_html5_url + "Recycle/Home/Brand?fromtype=app");
                bundle.putString("flag", "more");
                // Records from_newphone as the entry point in the shared AppContext, the same
                // value loadModel's callbacks set.
                AppContext.setFrom_where("from_newphone");
                UIHelper.go2Activity(getActivity(), bundle, BrandSelectEvaluateWebActivity.class);
                dialog.dismiss();
            }
        });

        dialog = new BaseDialog(mActivity, dialogView);
    }

    /**
     * Sets loadmodelFlag to "0" while detection runs, then each outcome writes its own value: "1"
     * for one match, "2" for no match, "3" for several matches and "-1" for failure.
     */
    private void loadModel() {
        AppContext.loadmodelFlag = "0";
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
        new ModelLoadApi().fetchModel(getActivity(), new ModelLoadApi.ModelLoadInterface() {
            @Override
            public void loadModelSuccessSingle(BasicPhoneInfo basicPhoneInfo) {
                try {
                    AppContext.setFrom_where("from_newphone");
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    SpUtils spUtils = new SpUtils(getActivity(), "sp_questions", Context.MODE_PRIVATE);
                    // The detected phone is saved as JSON in "sp_questions" under
                    // "basic_phone_info" before the component check screen opens.
                    spUtils.addMess("basic_phone_info", new ObjectMapper().writeValueAsString(basicPhoneInfo));
                    AppContext.loadmodelFlag = "1";
                    UIHelper.goComponentCheckActity(getActivity());
                } catch (JsonProcessingException e) {
                    // If serialising fails, the progress dialog is already closed, the flag stays
                    // "0" and no screen opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void loadModelSuccessMore(int size, List<BasicPhoneInfo> list) {
                AppContext.setFrom_where("from_newphone");
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // A size of 0 means the device was not recognised, so the manual model picker
                // opens. Otherwise the candidates are stored in globalContext.tempListMobile for
                // the short-list picker.
                if (size == 0) {//无法识别

                    AppContext.loadmodelFlag = "2";
                    UIHelper.goModelChooseActivity(getActivity());
                } else {//手机类型选择
                    globalContext.tempListMobile = list;
                    AppContext.loadmodelFlag = "3";
                    UIHelper.goModelLiteChoseActy(getActivity());
                }
            }

            @Override
            public void loadModelFailRecycle(String _errMsg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                //返回错误信息，弹窗
                showDeviceMsgDialog(_errMsg);
                // The failure flag is set after the message dialog is shown.
                AppContext.loadmodelFlag = "-1";
            }
        });
    }

    /**读取expiresid并进入新机页面*/
    private void getExpirse(){
        // Both triggers are disabled so a second tap cannot start a parallel request; each of the
        // four callbacks turns them back on.
        viewNewPhoneHint.setEnabled(false);
        newPhoneChangeTv.setEnabled(false);
        final TypeReference<ResponseData2<PhoneExpirse>> typeReference = new TypeReference<ResponseData2<PhoneExpirse>>() {};
        // No request map is sent for this request.
        GumaHttpApi.requestData(getActivity(),globalContext , URLs.getExpires, null, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                viewNewPhoneHint.setEnabled(true);
                newPhoneChangeTv.setEnabled(true);
                PhoneExpirse expirse = (PhoneExpirse)object;
                if (expirse != null) {
                    // Navigation only happens with a non-empty expiresid. Otherwise the buttons
                    // are simply re-enabled and nothing else happens.
                    if(!StringUtils.isNullOrEmpty(expirse.expiresid)){
                        Bundle bundle = new Bundle();
                        bundle.putString("expiresid", expirse.expiresid);
                        UIHelper.go2Activity(getActivity(), bundle, NewPhoneActivity2.class);
                    }
                }

            }
            @Override
            public void postSessionError() {
                // Unlike the two order fetches, a session error here does not open the login
                // screen.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                viewNewPhoneHint.setEnabled(true);
                newPhoneChangeTv.setEnabled(true);
            }
            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                viewNewPhoneHint.setEnabled(true);
                newPhoneChangeTv.setEnabled(true);
            }
            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
                viewNewPhoneHint.setEnabled(true);
                newPhoneChangeTv.setEnabled(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login screen does not trigger the fetch again.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Code 100 reruns the recycle fetch and code 200 reruns the cart fetch. Any result other
        // than cancel counts, and other codes are ignored.
        switch (requestCode) {
            case ReqCode_get_old_phone:
                getRecycleCarData();
                break;
            case ReqCode_get_new_phone:
                getShopCarData();
                break;
            default:
                break;
        }
    }

}
