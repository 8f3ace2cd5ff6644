/*
 * Shows the recycle quote for the phone that was just checked, and lets the user act on it.
 * onCreate builds the title bar, reads the stored check results (model id, model name and check
 * ids) from the "sp_questions" preferences, then loads the FAQ list. In store mode it shows the
 * store-recycle button; otherwise it requests the price. A successful quote fills modelPrice, and
 * the loadPriceLoginSetting → revealPriceIfSessionValid chain then decides whether the price or a
 * login button is shown. Six helper methods each set the same six status views into one state, and
 * each request starts from a fresh TreeMap in the shared requestMap field.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.mikephil.charting.charts.LineChart;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.bean.AllModelInfo;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.bean.ModelPrice;
import com.yx.guma.bean.PriceQuestion;
import com.yx.guma.bean.RecycleCarInfo;
import com.yx.guma.bean.ReportPrice;
import com.yx.guma.bean.TempDateInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.LineChartUtils;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: initView registers this activity as the click listener for every
 * tappable view, and the overriding onClick below dispatches on the view id.
 */
public class ProductRecycleActivity extends BaseV4FragmentActivity {

    @BindView(R.id.txtErrInfo)
    TextView txtErrInfo;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_err)
    TextView tvErr;
    @BindView(R.id.tv_store_recycle)
    TextView tvStoreRecycle;
    /**
     * The receive button adds the quoted phone to the recycle car. Only showPriceView makes it
     * visible; every other status helper hides it.
     */
    private TextView txtRecive;
    private TextView txtPriceTitle;
    private TextView txtPrice;
    private TextView txtModelName;
    private TextView txtImeiOrMeid;
    private TextView tvIntegral;
    private TextView txtIntegral;
    /**
     * Filled by loadModelPriceReport with the expected price drop for the next month, and only
     * shown when last month's average is at least 100.
     */
    private TextView txtNextMonthDiefu;
    /**
     * Container that gets one generated question-and-answer row per FAQ entry. It is hidden when
     * the FAQ list comes back empty.
     */
    private LinearLayout problemContentLayout;
    /**
     * Tapping this row opens the security hint dialog through onClick.
     */
    private RelativeLayout securialRl;
    private TextView tvProblemMore;


    /**
     * Line chart for the monthly average prices that loadModelPriceReport plots.
     */
    private LineChart chartPrice;
    /**
     * Raw price string from the last successful quote. showPriceView shows it formatted, and
     * loadIntegralByPrice sends it unformatted.
     */
    private String price = "";
    /**
     * Check ids sent with the price request. The auto ids and hand ids are joined with a comma, so
     * "a1" and "h2" become "a1,h2". If there are no hand ids, only the auto ids are used.
     */
    private String checkids;
    /**
     * Server flag from checkPriceLogin. "1" means the price needs a valid login and "0" means it
     * is shown at once. Any other value leaves the views unchanged.
     */
    private String showPriceFlag = "";
    /**
     * Model id and name come from the stored basic phone info. They keep their previous values, ""
     * at first, if that JSON can't be read.
     */
    private String modelId = "";
    private String modelName = "";
    /** The store code checked in the store-code dialog; sent on to the store order screen. */
    private String storecode;
    private ImageView tvSecuRight;

    /**
     * Title bar menu action that opens popWindow just below the menu icon.
     */
    private TitleBar.ImageAction imageAction;
    /**
     * Built eagerly in initNavView and rebuilt on demand if it is ever null when the menu icon is
     * tapped.
     */
    private PopupWindow popWindow;
    /**
     * One device identifier taken from globalContext; loadModelPrice sends it under both the
     * "imei" and the "meid" keys.
     */
    private String imeiOrMeid;
    /**
     * Request code for goBackCheckActivity. Its result makes onActivityResult reread the check
     * data and then either show the store view or quote again.
     */
    public static final int GO_BACK_CHECK_CODE = 60;
    /**
     * Equal to the literal 1 that showStorecodeScanDialog passes to startActivityForResult. A scan
     * result with this code is written into editStorecode.
     */
    public static final int SCANNIN_GREQUEST_CODE = 1;

    /**
     * Reassigned each time the store-code dialog opens, so a scan result always goes into the edit
     * box of the most recent dialog.
     */
    private EditText editStorecode;
    /**
     * Set only by a successful quote. showPriceView publishes it to AppContext.phoneMobie;
     * addRecycleCar and goStroeOrder read its check id.
     */
    private ModelPrice modelPrice;

    @BindView(R.id.llChartPrice)
    LinearLayout llChartPrice;
    @BindView(R.id.price_rl)
    RelativeLayout priceRl;
    /**
     * answerLayoutList and ivProblemList run in parallel with the question list: index j in each
     * belongs to question j, and the row click handler relies on this.
     */
    private List<LinearLayout> answerLayoutList;
    private List<ImageView> ivProblemList;

    /**
     * Login request code used when clearing the recycle car hits a session error. A RESULT_OK for
     * it starts clearRecycleCar again.
     */
    private static final int Req_clear_recycle_car = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView wires their listeners, and initView
        // runs before initData because initData writes txtModelName and hides the status views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_recycle);
        ButterKnife.bind(this);
        initNavView();
        initView();
        initData();
        get5ProblemList();
        // In store mode no price is requested here. The quote waits until checkStorecode verifies
        // a store code.
        if (AppContext.isStoreRecycle) {
            showStoreView();
        } else {
            loadModelPrice();
        }
    }

    /**
     * The left "重新检测" text opens a confirmation dialog rather than going back at once, because
     * re-checking clears every result.
     */
    private void initNavView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckDialog();
            }
        });
        titleBar.setLeftText("重新检测");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setTitle(getString(R.string.jiancebaobao));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // Rebuilds the popup only if it is missing, and shows it only when it isn't
                // already showing, so repeated taps don't stack popups.
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (null != popWindow && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        // Built once up front so that the first menu tap only has to show it.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }
    /**
     * Asks for confirmation before starting the check again. Nothing is shown while the activity
     * is finishing, and tapping outside doesn't close the dialog.
     */
    private void showCheckDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if(!isFinishing()){
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            // The custom layout is put on the window after show(), so it replaces the default
            // alert content. The title, cancel and ok views are looked up from that layout.
            window.setContentView(R.layout.common_sure_cancle_dialog);
            TextView tvTitle = (TextView) window.findViewById(R.id.tv_set);
            tvTitle.setText("重新检测将清空所有检测结果，您确定要返回重新检测？");
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All data is cleared before going to the main screen, and then this screen
                    // finishes so that back can't return to the stale quote.
                    globalContext.clearAllData();
                    UIHelper.goMainActivity(ProductRecycleActivity.this);
                    finish();
                }
            });
        }
    }

    /**
     * Reads the stored basic phone info JSON with Jackson to get the model name and id, and builds
     * checkids from the two stored id lists. An IOException is only logged, which leaves the
     * earlier values in place. The method then hides every status view, reads the device
     * identifier and shows the model name. onActivityResult runs it again after a re-check.
     */
    private void initData() {
        try {
            SpUtils spUtils = new SpUtils(this, "sp_questions", 0);
            String basicInfo = spUtils.getMessString("basic_phone_info");
            ObjectMapper mapper = new ObjectMapper();
            BasicPhoneInfo basicPhoneInfo = mapper.readValue(basicInfo, BasicPhoneInfo.class);
            AllModelInfo allModelInfo = basicPhoneInfo.getAllModelInfo();
            modelName = allModelInfo.getModelname();
            modelId = allModelInfo.getModelid();
            String autoIds = spUtils.getMessString("key_auto_id");
            String handIds = spUtils.getMessString("key_hand_id");
            // The hand ids are appended only when present, so there is never a trailing comma when
            // only auto checks exist.
            if (!StringUtils.isNullOrEmpty(handIds)) {
                checkids = autoIds + "," + handIds;
            } else {
                checkids = autoIds;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Everything stays hidden until a price request or store mode decides which state to show.
        hiddeProcessView();
        TelephonyManager tm = (TelephonyManager) globalContext.getSystemService(Context.TELEPHONY_SERVICE);
        imeiOrMeid = globalContext.getPhoneImeiOrMeid(tm, Build.BRAND);
        txtModelName.setText("手机型号：" + modelName);
    }

    /**
     * Looks up the views that aren't bound by ButterKnife and routes their clicks to onClick.
     * txtModelName must be found here before initData writes to it.
     */
    private void initView() {
        txtRecive = (TextView) findViewById(R.id.txtRecive);
        txtPriceTitle = (TextView) findViewById(R.id.txtPriceTitle);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtModelName = (TextView) findViewById(R.id.txtModelName);
        txtImeiOrMeid = (TextView) findViewById(R.id.txtImeiOrMeid);
        tvIntegral = (TextView) findViewById(R.id.tvIntegral);
        txtNextMonthDiefu = (TextView) findViewById(R.id.txtNextMonthDiefu);
        chartPrice = (LineChart) findViewById(R.id.chartPrice);
        txtRecive.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvErr.setOnClickListener(this);
        tvStoreRecycle.setOnClickListener(this);
        txtIntegral = (TextView) findViewById(R.id.txtIntegral);
        problemContentLayout = (LinearLayout) findViewById(R.id.problem_ll);
        tvProblemMore = (TextView) findViewById(R.id.tv_problem_more);
        tvProblemMore.setOnClickListener(this);
        securialRl = (RelativeLayout) findViewById(R.id.security_rl);
        securialRl.setOnClickListener(this);


    }

    /**
     * Requests the quote for the stored model and check ids, with a progress dialog on screen. On
     * success it stores price and modelPrice, reports the check id, and then either goes to the
     * store order (store mode) or starts the price-visibility chain and the points lookup. A
     * server error shows its message, and a network failure shows the retry view, whose tap calls
     * this method again.
     */
    private void loadModelPrice() {
        tvErr.setVisibility(View.GONE);
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment,
                "激烈竞价中...");
        // A fresh map is used, so keys left over from other requests, such as "checkid" or
        // "orderprice", are not sent with the quote.
        requestMap = new TreeMap<>();
        requestMap.put("modelid", modelId);
        requestMap.put("checkids", checkids);
        requestMap.put("type", "1");
        // "typecode" carries the device model string from Build.MODEL.
        requestMap.put("typecode", Build.MODEL);
        requestMap.put("checktype", "1");
        requestMap.put("imei", imeiOrMeid);
        requestMap.put("meid", imeiOrMeid);
        String sncode = globalContext.getRilSerialNumber();
        // The serial number is only sent when there is one, so an empty value never reaches the
        // request.
        if (!StringUtils.isNullOrEmpty(sncode)) {
            requestMap.put("sncode", sncode);
        }
        GumaApi.getRemoteData(globalContext, URLs.GET_MODEL_PRICE, requestMap, new
                AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        try {
                            JSONObject response = JSONUtils.getJsonObject(bytes);
                            String result = response.getString("result");
                            String errCode = response.getString("errCode");
                            // Both conditions must hold: errCode "0" and result "ResponseSuccess".
                            // If either fails, the else branch shows the server's message.
                            if ("0".equals(errCode) && result.equals("ResponseSuccess")) {

                                String dataInfo = response.getString("datainfo");
                                // If datainfo is empty, no status view changes and only the
                                // progress dialog is dismissed, so the screen stays in the hidden
                                // state set by initData.
                                if (!StringUtils.isNullOrEmpty(dataInfo)) {
                                    JSONObject dataInfoObject = response.getJSONObject("datainfo");
                                    price = dataInfoObject.getString("price");
                                    String checkid = dataInfoObject.getString("checkid");
                                    String fuwufei = dataInfoObject.getString("fuwufei");
                                    int redprice = dataInfoObject.getInt("redprice");
                                    // Reported for every successful quote, store mode included.
                                    // updateCheck itself does nothing unless a session exists.
                                    updateCheck(checkid);
                                    modelPrice = new ModelPrice();
                                    modelPrice.setPrice(price);
                                    modelPrice.setCheckid(checkid);
                                    modelPrice.setFuwufei(fuwufei);
                                    modelPrice.setRedprice(redprice);
                                    // Store mode reaches this point only after a store code is
                                    // verified. The return skips the dismiss below, and onPause
                                    // then dismisses the progress dialog when the store order
                                    // screen covers this one.
                                    if (AppContext.isStoreRecycle) {
                                        showStoreView();
                                        goStroeOrder();
                                        return;
                                    }
                                    // The price starts hidden, with the login button showing.
                                    // loadPriceLoginSetting then decides whether it may be revealed.
                                    hidePriceView();
                                    loadPriceLoginSetting();
                                    // The points lookup uses the raw price string, not the
                                    // formatted text shown in txtPrice.
                                    loadIntegralByPrice(price);
                                }

                            } else {
                                // On a server error the chart is hidden and the message from "msg"
                                // appears in txtErrInfo.
                                llChartPrice.setVisibility(View.GONE);
                                txtErrInfo.setText(response.getString("msg"));
                                showPriceErrView();
                            }
                        } catch (JSONException e) {
                            // A parse error is reported with status 0. Control then falls through
                            // to the dismiss below, so the progress dialog still closes.
                            AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
                        }
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable
                            throwable) {
                        // The error view is shown before the exception is handled, so the retry
                        // view appears even if the handler shows a message too.
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        showNetErrView();
                        AppExceptionHelper.handleCustomExcption(globalContext, statusCode, throwable);
                    }
                }
        );
    }

    /**
     * Loads the FAQ entries with an empty request map. Every callback dismisses the progress
     * dialog, but only success changes the views: a non-empty list builds the rows and a null or
     * empty list hides the container.
     */
    private void get5ProblemList() {
        requestMap = new TreeMap<>();
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment,
                "");
        TypeReference<ResponseData2<List<PriceQuestion>>> typeReference = new TypeReference<ResponseData2<List<PriceQuestion>>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.get5questionList, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg1) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                List<PriceQuestion> priceQuestionList = (List<PriceQuestion>) object;


                if ((priceQuestionList != null && priceQuestionList.size() > 0)) {
                    problemContentLayout.setVisibility(View.VISIBLE);
                    initQuestionLayout(priceQuestionList);
                } else {
                    problemContentLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }
        });
    }

    /**
     * Tells the server which check produced the quote, but only when a session id exists. All four
     * callbacks are empty, so the result and any error are ignored.
     */
    private void updateCheck(String checkId) {
        if (!StringUtils.isNullOrEmpty(globalContext.getSessionIdInfo())) {
            requestMap = new TreeMap<>();
            requestMap.put("checkid", checkId);
            GumaHttpApi.requestData(this, globalContext, URLs.updateCheck, requestMap, null, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg1) {


                }

                @Override
                public void postSessionError() {

                }

                @Override
                public void postError(String msg) {

                }

                @Override
                public void postBusinessError(String msg) {

                }
            });
        }
    }

    /**
     * Looks up the points earned for the quoted price and reads the "integral" value from the
     * returned table. For example, 50 shows "(可获得50积分)", and 0 or less hides the label. A session
     * error opens login with GO_LOGIN_CODE, and a RESULT_OK for that code reveals the price.
     */
    private void loadIntegralByPrice(String price) {
        requestMap = new TreeMap<>();
        requestMap.put("orderprice", price);
        TypeReference<ResponseData2<Hashtable<String, Integer>>> typeReference = new TypeReference<ResponseData2<Hashtable<String, Integer>>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.GET_INTEGRAL_BY_PRICE, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg1) {
                if (object != null) {
                    int integral = ((Hashtable<String, Integer>) object).get("integral");
                    if (integral > 0) {
                        tvIntegral.setVisibility(View.VISIBLE);
                        tvIntegral.setText("(可获得" + integral + "积分)");
                    } else {
                        tvIntegral.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(ProductRecycleActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Asks the server whether seeing the price needs a login. With "1", a stored session is
     * checked through revealPriceIfSessionValid; without a session the price stays hidden behind
     * the login button. With "0" the price is shown directly. A session error from this call is
     * ignored, so the view set before the call remains.
     */
    private void loadPriceLoginSetting() {
        requestMap = new TreeMap<>();
        TypeReference<ResponseData2<HashMap<String, String>>> typeReference = new TypeReference<ResponseData2<HashMap<String, String>>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.checkPriceLogin, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg1) {
                if (object != null) {
                    HashMap<String, String> map = (HashMap<String, String>) object;
                    showPriceFlag = map.get("checkpricelogin");
                    if (showPriceFlag.equals("1")) {
                        String sessionId = globalContext.getSessionIdInfo();
                        if (!StringUtils.isNullOrEmpty(sessionId)) {
                            // Having a session id isn't enough: the user info request proves the
                            // session is still accepted before the price is revealed.
                            revealPriceIfSessionValid();
                        } else {
                            hidePriceView();
                        }
                    } else if (showPriceFlag.equals("0")) {
                        showPriceView();
                    }
                }
            }

            @Override
            public void postSessionError() {

            }

            @Override
            public void postError(String msg) {
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Any successful user info response reveals the price, whatever it contains. A session error
     * keeps the price hidden with the login button visible, and other errors only show a message.
     */
    private void revealPriceIfSessionValid() {
        requestMap = new TreeMap<>();
        TypeReference<ResponseData2<HashMap<String, String>>> typeReference = new TypeReference<ResponseData2<HashMap<String, String>>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.GET_USER_INFO, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg1) {
                showPriceView();
            }

            @Override
            public void postSessionError() {
                hidePriceView();
            }

            @Override
            public void postError(String msg) {
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Builds one row per question: a "Q" badge, a one-line title cut off with an ellipsis, an
     * arrow icon, a hidden answer row and a divider. The answer is rendered from HTML with
     * clickable links. Rows act as an accordion, using each question's grouped flag as its open
     * state, so at most one answer is open at a time.
     */
    private void initQuestionLayout(final List<PriceQuestion> questionList) {


        answerLayoutList = new ArrayList<>();
        ivProblemList = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            final PriceQuestion priceQuestion = questionList.get(i);
            LinearLayout problemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams problemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            problemLayout.setOrientation(LinearLayout.VERTICAL);
            problemLayout.setLayoutParams(problemLayoutParams);


            LinearLayout questionLayout = new LinearLayout(this);
            LinearLayout.LayoutParams questionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            questionLayout.setGravity(Gravity.CENTER_VERTICAL);
            // The question row gets 8dp of vertical padding, and the 16dp square badge below is
            // reused for both the Q and A badges.
            questionLayout.setPadding(0, DensityUtils.dp2px(this, 8), 0, DensityUtils.dp2px(this, 8));
            questionLayout.setOrientation(LinearLayout.HORIZONTAL);
            questionLayout.setLayoutParams(questionLayoutParams);

            TextView qTv = new TextView(this);
            int width = DensityUtils.dp2px(this, 16);
            int paddingLR = DensityUtils.dp2px(this, 2);
            qTv.setWidth(width);
            qTv.setHeight(width);
            qTv.setPadding(paddingLR, 0, paddingLR, 0);
            qTv.setTextColor(getResources().getColor(R.color.white));
            qTv.setText("Q");
            qTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            qTv.setBackgroundResource(R.drawable.shape_green_corner2);
            qTv.setGravity(Gravity.CENTER);

            final TextView qTitleTv = new TextView(this);
            LinearLayout.LayoutParams qTitleLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            qTitleLayoutParams.weight = 1;
            qTitleLayoutParams.setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
            qTitleTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            qTitleTv.setEllipsize(TextUtils.TruncateAt.END);
            qTitleTv.setMaxLines(1);
            // The question is trimmed before display; with maxLines 1 and an END ellipsis, long
            // titles end in "…".
            qTitleTv.setText(priceQuestion.question.trim());
            qTitleTv.setTextColor(getResources().getColor(R.color.tc333));
            qTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            qTitleTv.setLayoutParams(qTitleLayoutParams);

            final ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams qIvParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 8));
            qIvParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            imageView.setLayoutParams(qIvParams);
            imageView.setImageResource(R.mipmap.chekeddown);


            questionLayout.addView(qTv);
            questionLayout.addView(qTitleTv);
            questionLayout.addView(imageView);
            // The icon is added at the same index as the question so the click handler can reset
            // it by position.
            ivProblemList.add(imageView);

            final LinearLayout answerLayout = new LinearLayout(this);
            LinearLayout.LayoutParams answerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            answerLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The negative 4dp top margin pulls the answer row up toward its question row; the 6dp
            // bottom margin separates it from the divider.
            answerLayoutParams.setMargins(0, -DensityUtils.dp2px(this, 4), 0, DensityUtils.dp2px(this, 6));
            answerLayout.setLayoutParams(answerLayoutParams);

            TextView aTv = new TextView(this);
            aTv.setWidth(width);
            aTv.setHeight(width);
            aTv.setPadding(paddingLR, 0, paddingLR, 0);
            aTv.setTextColor(getResources().getColor(R.color.white));
            aTv.setText("A");
            aTv.setBackgroundResource(R.drawable.shape_grey_corner2);
            aTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            aTv.setGravity(Gravity.CENTER);

            TextView answerTv = new TextView(this);
            LinearLayout.LayoutParams answerTvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            answerTvLayoutParams.setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);

            answerTv.setText(Html.fromHtml(priceQuestion.answer.trim()));
            answerTv.setMovementMethod(LinkMovementMethod.getInstance());
            // Each line's height becomes half the font's normal spacing plus 22 extra pixels.
            answerTv.setLineSpacing(22, 0.5f);
            answerTv.setTextColor(getResources().getColor(R.color.tc999));
            answerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            answerTv.setLayoutParams(answerTvLayoutParams);

            answerLayout.addView(aTv);
            answerLayout.addView(answerTv);
            // Answers start collapsed, and the matching arrow starts as the down icon.
            answerLayout.setVisibility(View.GONE);
            answerLayoutList.add(answerLayout);


            View view = new View(this);
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 0.6f));
            // Only the last divider gets an 8dp bottom margin, which leaves space below the final
            // row.
            if (i + 1 == questionList.size()) {
                viewLayoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(this, 8));
            }
            view.setLayoutParams(viewLayoutParams);
            view.setBackgroundColor(getResources().getColor(R.color.cLine1));

            problemLayout.addView(questionLayout);
            problemLayout.addView(answerLayout);
            problemLayout.addView(view);


            problemContentLayout.addView(problemLayout);


            // Example with rows A and B: tapping A while B is open finds B in the loop and closes
            // it, leaves hasGrouped false, then opens A. Tapping A while A is open finds A, sets
            // hasGrouped, closes it and stops. Tapping A with nothing open just opens A.
            problemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //是否点击了已分组的
                    boolean hasGrouped = false;
                    for (int j = 0; j < questionList.size(); j++) {
                        final PriceQuestion priceQuestion1 = questionList.get(j);
                        // The break after the first open row relies on at most one row being open,
                        // which this handler itself maintains.
                        if (priceQuestion1.isGrouped()) {
                            // The open row is matched to the tapped one by question text, not by
                            // index.
                            if (priceQuestion.getQuestion().equals(priceQuestion1.getQuestion())) {
                                hasGrouped = true;
                            }
                            answerLayoutList.get(j).setVisibility(View.GONE);
                            ivProblemList.get(j).setImageResource(R.mipmap.chekeddown);
                            priceQuestion1.setGrouped(false);
                            break;
                        }
                    }
                    if (!hasGrouped) {
                        if (priceQuestion.isGrouped()) {
                            imageView.setImageResource(R.mipmap.chekeddown);
                            answerLayout.setVisibility(View.GONE);
                            priceQuestion.setGrouped(false);
                        } else {
                            imageView.setImageResource(R.mipmap.chekedup);
                            answerLayout.setVisibility(View.VISIBLE);
                            priceQuestion.setGrouped(true);
                        }
                    }

                }
            });


        }
    }

    /**
     * Shows the price state: price row and receive button on, every other status view off. The
     * price gets a "¥" prefix, and modelPrice is published to AppContext.phoneMobie for later
     * screens.
     */
    private void showPriceView() {
        priceRl.setVisibility(View.VISIBLE);
        tvStoreRecycle.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
        tvErr.setVisibility(View.GONE);
        txtRecive.setVisibility(View.VISIBLE);
        txtErrInfo.setVisibility(View.GONE);
        txtPrice.setText("¥" + StringUtils.fomatMoneyDecimal(price));
        txtPriceTitle.setText("回收价格");
        AppContext.phoneMobie.setModelPrice(modelPrice);
    }

    /**
     * The price is hidden and only the login button shows. This is the starting point of the
     * visibility chain and the result when a login is needed but missing or expired.
     */
    private void hidePriceView() {
        priceRl.setVisibility(View.GONE);
        tvStoreRecycle.setVisibility(View.GONE);
        tvLogin.setVisibility(View.VISIBLE);
        tvErr.setVisibility(View.GONE);
        txtRecive.setVisibility(View.GONE);
        txtErrInfo.setVisibility(View.GONE);
    }

    /**
     * @description 显示价格错误
     */
    private void showPriceErrView() {
        priceRl.setVisibility(View.GONE);
        tvStoreRecycle.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
        tvErr.setVisibility(View.GONE);
        txtRecive.setVisibility(View.GONE);
        txtErrInfo.setVisibility(View.VISIBLE);
    }

    /**
     * @description 显示网络错误
     */
    private void showNetErrView() {
        priceRl.setVisibility(View.GONE);
        tvStoreRecycle.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
        tvErr.setVisibility(View.VISIBLE);
        txtRecive.setVisibility(View.GONE);
        txtErrInfo.setVisibility(View.GONE);
    }

    /**
     * Store mode shows only the store-recycle button; tapping it asks for a store code before any
     * quote.
     */
    private void showStoreView() {
        priceRl.setVisibility(View.GONE);
        tvStoreRecycle.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.GONE);
        tvErr.setVisibility(View.GONE);
        txtRecive.setVisibility(View.GONE);
        txtErrInfo.setVisibility(View.GONE);
    }

    /**
     * Neutral state with all six status views hidden, used while data loads.
     */
    private void hiddeProcessView() {
        priceRl.setVisibility(View.GONE);
        tvStoreRecycle.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
        tvErr.setVisibility(View.GONE);
        txtRecive.setVisibility(View.GONE);
        txtErrInfo.setVisibility(View.GONE);
    }


    /**
     * Dispatches every click registered in initView. The receive button clears the recycle car
     * first when the user came from the new-phone flow, and otherwise adds to it directly.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_login:
                UIHelper.goLoginActivity(this, null, null, Constants.GO_LOGIN_CODE);
                break;
            case R.id.tv_err:
                loadModelPrice();
                break;
            case R.id.txtRecive:
                if (AppContext.getFrom_where().equals("from_newphone")) {
                    clearRecycleCar();
                } else {
                    addRecycleCar();
                }
                break;
            case R.id.tv_problem_more:
                Bundle bundle = new Bundle();
                // The help page address is picked by checking whether the base URL contains the
                // production marker, so test builds open the test site.
                if (URLs.baseURL.contains(".prod-site")) {
                    bundle.putString("url", "https://m.prod-site.example/Home/Help?fromtype=app");
                } else {
                    bundle.putString("url", "http://wap.test-site.example/Home/Help?fromtype=app");
                }
                bundle.putString("title", "常见问题");
                UIHelper.go2Activity(this, bundle, BaseWebActivity.class);
                break;
            case R.id.security_rl:
                showSecurityDialog();
                break;
            // Store recycle: the store code is asked for (typed or scanned) before the quote.
            case R.id.tv_store_recycle:
                showStorecodeScanDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the receive button so it can't be tapped while the check screen is open. The
     * "backCheck" flag goes to the target screen, and GO_BACK_CHECK_CODE brings the result back
     * here.
     */
    private void goBackCheckActivity(Class<?> mClass) {
        txtRecive.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("flag", "backCheck");
        intent.setClass(this, mClass);
        startActivityForResult(intent, GO_BACK_CHECK_CODE);
    }

    /**
     * Adds the quoted check to the recycle car. The receive button is disabled to block duplicate
     * taps until a callback enables it again. Success in the new-phone flow saves the returned
     * recycle id in both "sp_user" and "sp_old2new" and opens the exchange step screen; otherwise
     * it opens the recycle car screen.
     */
    private void addRecycleCar() {
        txtRecive.setClickable(false);
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, "添加到回收车...");
        requestMap = new TreeMap<>();
        // Reads the check id from modelPrice, so this needs a completed quote.
        requestMap.put("checkid", modelPrice.getCheckid());
        TypeReference<ResponseData2<RecycleCarInfo>> typeReference = new TypeReference<ResponseData2<RecycleCarInfo>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.add_recycle_car, requestMap,
                typeReference, new PostResult() {
                    @Override
                    public void postSuccess(Object object, String... str) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        txtRecive.setClickable(true);
                        if (object != null) {
                            RecycleCarInfo recycleCarInfo = (RecycleCarInfo) object;
                            String recycleid = recycleCarInfo.recycleid;
                            if (AppContext.getFrom_where().equals("from_newphone")) {
                                SpUtils mSpUtils = new SpUtils(ProductRecycleActivity.this, "sp_user", Context.MODE_PRIVATE);
                                mSpUtils.addMess("recycleid", recycleid);
                                SpUtils spUtils = new SpUtils(globalContext, "sp_old2new", Context.MODE_PRIVATE);
                                spUtils.addMess("recycleid", recycleid);
                                UIHelper.go2Activity(ProductRecycleActivity.this, null, OldChangNewStepActivity.class);
                            } else {
                                UIHelper.go2Activity(ProductRecycleActivity.this, null, RecycleCarActivity.class);
                            }
                        } else {
                            // A null result in the new-phone flow saves an empty recycle id in
                            // both files and still moves on. Outside that flow nothing happens
                            // after the dialog closes.
                            if (AppContext.getFrom_where().equals("from_newphone")) {
                                SpUtils spUtils = new SpUtils(ProductRecycleActivity.this, "sp_old2new", Context.MODE_PRIVATE);
                                spUtils.addMess("recycleid", "");
                                SpUtils mSpUtils = new SpUtils(globalContext, "sp_user", Context.MODE_PRIVATE);
                                mSpUtils.addMess("recycleid", "");
                                UIHelper.go2Activity(ProductRecycleActivity.this, null, OldChangNewStepActivity.class);
                            }
                        }


                    }

                    @Override
                    public void postSessionError() {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        txtRecive.setClickable(true);
                        UIHelper.goLoginActivity(ProductRecycleActivity.this, null, null,
                                Constants.GO_LOGIN_CODE);
                    }

                    @Override
                    public void postError(String msg) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        txtRecive.setClickable(true);
                        showCommonMsgDialog(msg);
                    }

                    @Override
                    public void postBusinessError(String msg) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        txtRecive.setClickable(true);
                        // A business error gets the two-button dialog, whose ok opens the recycle
                        // car. Other errors get the plain message dialog.
                        showBusDialog(msg);
                    }
                });
    }

    /**
     * Shows a business error message with cancel and a "去回收车" button. The ok button opens the
     * recycle car screen before closing the dialog.
     */
    private void showBusDialog(String msg) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if(!isFinishing()){
            dlg.show();
        }
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_sure_cancle_dialog);
        TextView content = (TextView) window.findViewById(R.id.tv_set);
        content.setText(msg);
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setText("去回收车");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.go2Activity(ProductRecycleActivity.this, null, RecycleCarActivity.class);
                dlg.dismiss();
            }
        });
    }

    /**
     * One-button message dialog whose ok opens the recycle car screen and then closes itself.
     * Tapping outside can't close it.
     */
    public void showAddCardErrMsgDialog(String msg) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        if(!isFinishing()){
            dlg.show();
        }
        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_msg_dialog);
        TextView content = (TextView) window.findViewById(R.id.tv_content);
        content.setText(msg);
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.go2Activity(ProductRecycleActivity.this, null,
                        RecycleCarActivity.class);
                dlg.dismiss();
            }
        });
    }

    /**
     * Loads the price statistics for the product in AppContext.phoneMobie. Up to the first three
     * entries are reversed, so [m0, m1, m2, m3] plots as m2, m1, m0. In every branch the "last
     * month" average comes from list.get(0). The chart is filled with whole-number averages and
     * shown only when the list is non-empty.
     */
    private void loadModelPriceReport() {
        requestMap = new TreeMap<>();
        requestMap.put("productid", AppContext.phoneMobie.getProductid());
        TypeReference<ResponseData2<List<ReportPrice>>> typeReference = new TypeReference<ResponseData2<List<ReportPrice>>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.GET_QUOTESTAT, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg1) {
                List<ReportPrice> list = (List<ReportPrice>) object;
                if ((list != null && list.size() > 0)) {

                    List<ReportPrice> tempDataList = new ArrayList<>();
                    String avgLastMonthPriceStr;
                    if (list.size() >= 3) {
                        tempDataList.add(list.get(2));
                        tempDataList.add(list.get(1));
                        tempDataList.add(list.get(0));
                        avgLastMonthPriceStr = tempDataList.get(2).checkaverageprice;
                    } else {
                        // With fewer than three entries the whole list is reversed, so [m0, m1]
                        // becomes [m1, m0] and the last element is m0 again.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            tempDataList.add(list.get(i));
                        }
                        avgLastMonthPriceStr = tempDataList.get(tempDataList.size() - 1).checkaverageprice;

                    }

                    if (!StringUtils.isNullOrEmpty(avgLastMonthPriceStr)) {
                        Double avgLastMonthPrice = Double.parseDouble(avgLastMonthPriceStr);
                        // The expected drop is 10% of last month's average, truncated: 2599.5
                        // gives (int) 259.95, so "259元". Averages under 100 hide the label, and an
                        // empty average leaves its visibility unchanged.
                        if (avgLastMonthPrice >= 100) {
                            txtNextMonthDiefu.setVisibility(View.VISIBLE);
                            txtNextMonthDiefu.setText(Html.fromHtml("预计下个月价格跌幅" + "<font color='#f3904f'>" + (int) (avgLastMonthPrice * 0.10) + "元</font>"));
                        } else {
                            txtNextMonthDiefu.setVisibility(View.GONE);
                        }
                    }

                    List<String> listX = new ArrayList<>();
                    List<Integer> listY = new ArrayList<>();
                    for (int i = 0; i < tempDataList.size(); i++) {
                        ReportPrice reportPrice = tempDataList.get(i);
                        String month = reportPrice.month;
                        listX.add(reportPrice.month);
                        // Averages are truncated to whole units for the y axis, so "1999.9" plots
                        // as 1999. The months become the x labels in the same order.
                        listY.add((int) Double.parseDouble(reportPrice.checkaverageprice));
                    }
                    TempDateInfo tempDateInfo = new TempDateInfo();
                    tempDateInfo.setTimeList(listX);
                    tempDateInfo.setTempList(listY);
                    llChartPrice.setVisibility(View.VISIBLE);
                    // The chart is made visible before the data is drawn, and white is passed as
                    // the line color.
                    LineChartUtils.showChart(chartPrice, LineChartUtils.getLineData(tempDateInfo), Color.rgb(255, 255, 255));
                }
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(ProductRecycleActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Opens the store-code dialog with a text box, a scan button, cancel and ok. Tapping outside
     * doesn't close it. Ok trims the typed code and verifies it; the dialog closes only when
     * verification succeeds.
     */
    private void showStorecodeScanDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if(!isFinishing()){
            dlg.show();
        }
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.storecode_scan_dialog);
        // Clearing these flags lets the text box take focus and open the soft keyboard inside the
        // dialog, and ADJUST_PAN moves the window so the box stays visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ImageButton imgMainScan = (ImageButton) window.findViewById(R.id.imgMainScan);
        imgMainScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentS = new Intent();
                intentS.setClass(ProductRecycleActivity.this, MipcaActivity.class);
                intentS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The request code 1 equals SCANNIN_GREQUEST_CODE, so onActivityResult writes the
                // scanned text into editStorecode and the user can still check it before pressing
                // ok.
                startActivityForResult(intentS, 1);
            }
        });
        editStorecode = (EditText) window.findViewById(R.id.editStorecode);
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStorecode(editStorecode.getText().toString().trim(), dlg);
            }
        });
    }

    /** 门店编码校验：通过后关闭对话框，取价并进入门店下单 */
    private void checkStorecode(final String code, final AlertDialog dlg) {
        // A local map is used so verifying the code doesn't replace the shared requestMap.
        TreeMap<String, String> requestStoreMap = new TreeMap<String, String>();
        requestStoreMap.put("storecode", code);
        GumaApi.getRemoteData(globalContext, URLs.VERIFY_STORECODE, requestStoreMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject response = JSONUtils.getJsonObject(responseBody);
                    // Only a "ResponseSuccess" result stores the code and moves on to the quote.
                    // In store mode, loadModelPrice then opens the store order screen.
                    if (response.getString("result").equals("ResponseSuccess")) {
                        storecode = code;
                        dlg.dismiss();
                        loadModelPrice();
                    } else {
                        // On rejection the server's message is shown as a toast and the dialog
                        // stays open for another try.
                        ToastUtil.showToastMessage(globalContext, response.getString("msg"));
                    }
                } catch (JSONException e) {
                    AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppExceptionHelper.handleCustomExcption(globalContext, statusCode, error);
            }
        });
    }

    /**
     * Routes results by request code. A scan fills the store-code box, and a return from the check
     * screen rereads the data and quotes again (or shows the store view). A successful login
     * reveals the price. A successful login from clearRecycleCar runs the clear-then-add chain
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    String scanResult = data.getExtras().getString("result");
                    editStorecode.setText(scanResult);
                }
                break;
            case GO_BACK_CHECK_CODE:
                // Runs whatever the result code is, so even a cancelled re-check rereads the
                // stored results.
                initData();
                if (AppContext.isStoreRecycle) {
                    showStoreView();
                } else {
                    loadModelPrice();
                }
                break;
            case Constants.GO_LOGIN_CODE:
                if (resultCode == RESULT_OK) {
                    // After a successful login the price is shown directly, without asking
                    // checkPriceLogin again.
                    showPriceView();
                }
                break;
            // A successful login for this code reruns the clear-then-add chain.
            case Req_clear_recycle_car:
                if (resultCode == RESULT_OK) {
                    clearRecycleCar();
                }
                break;
        }
    }

    /**
     * Empties the recycle car, and on success adds the current check, so in the new-phone flow the
     * car holds only this phone. A session error sends the user to login with
     * Req_clear_recycle_car; other errors only show a message and add nothing.
     */
    public void clearRecycleCar() {
        requestMap = new TreeMap<>();
        GumaHttpApi.requestData(this, globalContext, URLs.clearRecycleCar, requestMap, null,
                new PostResult() {
                    @Override
                    public void postSuccess(Object object, String... str) {
                        addRecycleCar();
                    }

                    @Override
                    public void postSessionError() {
                        // After login the result comes back with Req_clear_recycle_car.
                        // onActivityResult then retries the clear if the login succeeded.
                        UIHelper.goLoginActivity(ProductRecycleActivity.this, null, null,
                                Req_clear_recycle_car);
                    }

                    @Override
                    public void postError(String msg) {
                        showCommonMsgDialog(msg);
                    }

                    @Override
                    public void postBusinessError(String msg) {
                        showCommonMsgDialog(msg);
                    }
                });
    }

    /**
     * The store order screen receives the check id and the quoted price from modelPrice, which
     * must already be set, and the store code checked in the store-code dialog.
     */
    private void goStroeOrder() {
        // Passes the check id, the quoted price and the verified store code to the store order
        // screen as intent extras.
        Intent intent = new Intent(this, StoreOrderActivity.class);
        intent.putExtra("checkid", modelPrice.getCheckid());
        intent.putExtra("checkprice",modelPrice.getPrice());
        intent.putExtra("storecode", storecode);
        startActivity(intent);
    }
    /**
     * Closes any progress dialog when another screen covers this one, for example when a quote in
     * store mode opens the store order screen without dismissing its own progress dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        DialogUtil.dismissProgressDialog(pressDialogFragment);
    }
    /**
     * One-button security hint dialog that can't be closed by tapping outside. Nothing is shown
     * while the activity is finishing.
     */
    public void showSecurityDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        if(!isFinishing()){
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.dialog_security_hint);

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        }
    }
}
