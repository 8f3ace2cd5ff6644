/*
 * Builds a manual-check screen that asks the user about the condition of a phone. The screen reads
 * the phone's basic info, then takes the questions from a saved copy or fetches them from the
 * server. It drops questions already answered by automatic detection and narrows accessory answers
 * to the phone's part ids. Each question becomes a row of answer tiles that all share one click
 * listener. That listener keeps a single choice per question, greys out answers that conflict with
 * the chosen ones, and may open touch, screen or dialer checks whose results return through
 * onActivityResult. The maps tvMap, clickMap and greenTvClick are keyed by answer code and are
 * filled only while rows are built, so rows must exist before any tile is clicked. The confirm
 * button checks that every question has an answer, saves the selections and answer ids, then moves
 * on to the product recycle screen.
 */
package com.yx.guma.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.bean.CheckItemInfo;
import com.yx.guma.bean.PhoneCheckResult;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.dialogs.SureCancelDialogFragment;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.CustomFlowLayout;
import com.yx.guma.view.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 手工确认手机情况
 */
public class CheckPhoneInfoHandActy extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.activity_check_phone_info_hand_acty)
    LinearLayout activityCheckPhoneInfoHandActy;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Preferences store named "sp_questions". It holds basic_phone_info and the cached
     * hand_question, and receives the joined id lists under key_hand_id and key_auto_id.
     */
    private SpUtils spUtils;
    /**
     * Question set from the server or from the cache; click() writes handCheckList back into it
     * before serializing it as the new cache.
     */
    private CheckItemInfo checkItemInfo;
    /**
     * Questions still needing a manual answer. getHandCheckList only appends to it, so it must
     * start empty; addItemsLayout and click() both walk it in order.
     */
    private List<CheckItemInfo.QuestionsBean> handCheckList;
    /**
     * Keyed by answer code, so if two answers share a code, the later one registered replaces the
     * earlier one's entry.
     */
    private Map<String, CheckItemInfo.QuestionsBean> clickMap;//选项code与所属检测项
    private Map<String, TextView> tvMap;//选项code与对应的tv
    private String modelId;
    /**
     * The three request codes let onActivityResult tell which sub-check has returned.
     */
    public static final int GO_SCREEN_CHECK_CODE = 30;
    private static final int GO_TOUCH_CHECK_CODE = 40;
    private static final int GO_CALL_PHONE_CODE = 50;
    /**
     * Code of the answer whose click opened the screen quality check; disposeScreenCheck uses it
     * to find that answer's question in clickMap.
     */
    private String tvScreenCheckId;
    /**
     * Code of the answer that opened the touch check, used the same way by disposeTouchQuality.
     */
    private String tvTouchCheckId;
    /**
     * Part ids held as strings; answers are matched by String.valueOf of their numeric id.
     */
    private List<String> propIdList;
    /**
     * Answer code to tile for answers checked by a tap. Only tile clicks add entries, so answers
     * checked by auto-detection or restored from the cache do not count toward exclusions until
     * tapped.
     */
    private Map<String, TextView> greenTvClick;
    /**
     * Code of the tapped call_func_l0 answer; disposeCallPhoneResult uses it to find the call
     * question.
     */
    private String tvCallPhoneCheckId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone_info_hand_acty);
        // Binding must come before the init calls, because they use titleBar, btnNext and
        // contentLl.
        ButterKnife.bind(this);

        initNavView();
        initView();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(getResources().getColor(R.color.check_bg));
        // Back leaves the screen without saving any selections.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setTitle("确认手机情况");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }

    private void initView() {

        //隐藏确认按钮，确保列表数据全部加载完
        btnNext.setVisibility(View.INVISIBLE);

        handCheckList = new ArrayList<>();
        clickMap = new HashMap<>();
        tvMap = new HashMap<>();
        greenTvClick = new HashMap<>();
        // The layout starts empty; rows are added only after questions arrive from the cache or
        // the network.
        spUtils = new SpUtils(this, "sp_questions", Context.MODE_PRIVATE);
        String basicPhoneInfoStr = spUtils.getMessString("basic_phone_info");
        // If no basic phone info is stored, nothing is loaded and the confirm button stays
        // invisible.
        if (!StringUtils.isNullOrEmpty(basicPhoneInfoStr)) {
            try {
                // A parse failure here or at the cached-question read below drops into the catch,
                // which leaves the screen without rows.
                BasicPhoneInfo basicPhoneInfo = new ObjectMapper().readValue(basicPhoneInfoStr, BasicPhoneInfo.class);
                propIdList = basicPhoneInfo.getPropids();
                modelId = basicPhoneInfo.getAllModelInfo().getModelid();

                //获取本地缓存的数据
                String handStr = spUtils.getMessString("hand_question");
                // With no cache the questions are fetched and filtered. A cached set is shown as
                // saved, with its checked flags, so tiles reappear green; this path skips
                // filtering and does not rewrite key_auto_id.
                if (StringUtils.isNullOrEmpty(handStr)) {
                  loadData();
                } else {
                    checkItemInfo = new ObjectMapper().readValue(handStr, CheckItemInfo.class);
                    handCheckList = checkItemInfo.getQuestions();
                    addItemsLayout();
               //允许点击确定按钮
                    btnNext.setVisibility(View.VISIBLE);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }


    }

    private void loadData() {
        requestMap = new TreeMap<>();
        // The request carries only the model id taken from the stored basic info.
        requestMap.put("modelid", modelId);

        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        GumaApi.getRemoteData(globalContext, URLs.GET_CHECK_DETAILS, requestMap, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);

                ResponseData<CheckItemInfo> responseData = GumaApi.getHandCheckDetail(globalContext, responseBody);
                // Only errCode "0" together with result "ResponseSuccess" counts as success; any
                // other reply just closes the progress dialog and leaves the button invisible.
                if ("0".equals(responseData.getErrCode()) && responseData.getResult().equals("ResponseSuccess")) {
                    checkItemInfo = responseData.getDatainfo();
                    if (checkItemInfo != null) {
                        getHandCheckList();
                    } else {
                        // A successful reply with no data hides the button entirely and shows the
                        // server's message.
                        btnNext.setVisibility(View.GONE);
                        showCommonMsgDialog(responseData.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On network failure only the dialog is closed; no rows are built and the button
                // stays invisible.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_next:

                // Validation stops at the first question without a checked answer. The toast names
                // that question, and the ids gathered so far are discarded.
                boolean isAllChecked = true;
                StringBuilder stringBuilder = new StringBuilder();//用于收集选中项的id
                for (int i = 0; i < handCheckList.size(); i++) {
                    CheckItemInfo.QuestionsBean phoneItemInfo = handCheckList.get(i);
                    //判断每一项中是否有项被选中
                    boolean isItemChecked = false;
                    // Only the first checked answer of each question counts, so each question
                    // contributes at most one id.
                    for (CheckItemInfo.QuestionsBean.AnswersBean subPhoneInfo : phoneItemInfo.getAnswers()) {

                        if (!subPhoneInfo.isChecked()) {
                            continue;
                        }
                        isItemChecked = true;
                        stringBuilder.append(String.valueOf(subPhoneInfo.getId())).append(",");

                        // The answer is recorded in the global context under the question's
                        // display name, not its code.
                        globalContext.setPhoneCheckResult(phoneItemInfo.getName(), subPhoneInfo.getName());
                        break;
                    }

                    if (!isItemChecked) {
                        isAllChecked = false;
                        ToastUtil.showToastMessage(globalContext, "您有检测项没有选择：" + phoneItemInfo.getName());
                        break;
                    }

                }

                // The whole question set, checked flags included, is cached so that reopening the
                // screen restores the selections.
                if (isAllChecked) {
                    checkItemInfo.setQuestions(handCheckList);
                    try {
                        spUtils.addMess("hand_question", new ObjectMapper().writeValueAsString(checkItemInfo));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }

                    // The trailing comma is cut off; for example, ids 3 and 17 build "3,17," and
                    // are stored as "3,17". With no questions the string is empty and key_hand_id
                    // is left as it was.
                    String handIds = stringBuilder.toString();
                    if (!StringUtils.isNullOrEmpty(handIds) && handIds.length() > 0) {
                        spUtils.addMess("key_hand_id", handIds.substring(0, handIds.length() - 1));
                    }
                    // Unlike the auto-skip path in getHandCheckList, this screen stays on the back
                    // stack.
                    UIHelper.goProductRecycleActivity(this);
                }

                break;
        }
    }

    //转换
    private void getHandCheckList() {
        // Splits the server's questions into ones answered by automatic detection, whose answer
        // ids are recorded, and ones kept for manual answering.
        List<CheckItemInfo.QuestionsBean> questionsBeanList = checkItemInfo.getQuestions();

        StringBuilder stringBuilder = new StringBuilder();//获取机器检测后，自动确认的项目id
        for (int i = 0; i < questionsBeanList.size(); i++) {
            CheckItemInfo.QuestionsBean questionsBean = questionsBeanList.get(i);
            String code = questionsBean.getCode();
            List<CheckItemInfo.QuestionsBean.AnswersBean> answersBeanList = questionsBean.getAnswers();
            // Automatic results are keyed by question code; the stored value is compared with
            // answer codes.
            Map<String, PhoneCheckResult> autoCheckResultMap = globalContext.phoneCheckResultMap;
            //排除自动检测后已经选中的项目
            if (autoCheckResultMap.containsKey(code)) {
                String resultValue = autoCheckResultMap.get(code).getCheckRusltValue();
                for (int j = 0; j < answersBeanList.size(); j++) {
                    CheckItemInfo.QuestionsBean.AnswersBean answersBean = answersBeanList.get(j);
                    //改变自动检测项的属性
                    if (answersBean.getCode().equals(resultValue)) {
                        stringBuilder.append(String.valueOf(answersBean.getId())).append(",");
                        answersBean.setChecked(true);
                        break;
                    }
                }

            } else {
                //launch项直接记录id 10
                if (code.equals("launch")) {
                    // A "launch" question appends the literal id 10 without reading its answers
                    // and is also kept off the manual list.
                    stringBuilder.append("10").append(",");
                } else {
                    //按手机详细信息中的配件id筛选选项
                    if (propIdList != null && propIdList.size() != 0) {
                        CheckItemInfo.QuestionsBean newQuestion = new CheckItemInfo.QuestionsBean();
                        List<CheckItemInfo.QuestionsBean.AnswersBean> answerList = new ArrayList<>();
                        if (questionsBean.getAccessoriestype() == 1) {
                            // For example, answers with ids 5, 6 and 7 against part ids ["6","9"]
                            // leave only answer 6 in the copy.
                            for (int j = 0; j < answersBeanList.size(); j++) {
                                CheckItemInfo.QuestionsBean.AnswersBean answersBean = answersBeanList.get(j);
                                //只保留配件id中包含的选项
                                if (propIdList.contains(String.valueOf(answersBean.getId()))) {
                                    answerList.add(answersBean);
                                }
                            }
                            // The copy carries over only code, id, name, accessoriestype and tips,
                            // so the server's own question object keeps its full answer list.
                            newQuestion.setCode(questionsBean.getCode());
                            newQuestion.setId(questionsBean.getId());
                            newQuestion.setName(questionsBean.getName());
                            newQuestion.setAccessoriestype(questionsBean.getAccessoriestype());
                            newQuestion.setTips(questionsBean.getTips());
                            newQuestion.setAnswers(answerList);
                            handCheckList.add(newQuestion);
                        } else {
                            handCheckList.add(questionsBean);
                        }
                    } else {
                        handCheckList.add(questionsBean);
                    }
                }

            }

        }
        // Auto ids follow question order; for example, a detected answer 12 followed by a launch
        // question gives "12,10".
        String autoIds = stringBuilder.toString();
        if (!StringUtils.isNullOrEmpty(autoIds) && autoIds.length() > 0) {
            spUtils.addMess("key_auto_id", autoIds.substring(0, autoIds.length() - 1));
        }


        //添加选项
        addItemsLayout();
        //允许点击确定按钮
        btnNext.setVisibility(View.VISIBLE);

        //如果自动检测项覆盖手工检测项，则直接跳到成色页面
        if (handCheckList == null || handCheckList.size() == 0) {
            spUtils.addMess("hand_question", "");
            spUtils.addMess("key_hand_id", "");
            UIHelper.goProductRecycleActivity(this);
            finish();
        }
    }

    //添加每一个整体的item选项
    private void addItemsLayout() {
        // Each question adds one row to contentLl: an optional help link, a content line with the
        // title column and answer tiles, and a one-pixel divider. Calling this twice would add the
        // rows twice.
        if (handCheckList != null && handCheckList.size() > 0) {
            for (final CheckItemInfo.QuestionsBean itemInfo : handCheckList) {
                LinearLayout itemRootLayout = new LinearLayout(this);
                itemRootLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These paddings are raw pixels, while sizes elsewhere are converted with
                // DensityUtils.dp2px.
                itemRootLayout.setPadding(20, 0, 20, 0);
                itemRootLayout.setLayoutParams(itemParams);


                LinearLayout itemContentLayout = new LinearLayout(this);
                itemContentLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                itemContentLayout.setPadding(0, 16, 0, 16);
                itemContentLayout.setLayoutParams(contentLayoutParams);

                // Only the question coded screensurface gets a help link, placed above its content
                // line.
                if (itemInfo.getCode().equals("screensurface")) {
                    TextView textView = new TextView(this);
                    textView.setText("查看帮助");
                    textView.setTextColor(getResources().getColor(R.color.tv_green));
                    textView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setHeight(DensityUtils.dp2px(this, 32));
                    textView.setPadding(0, 0, DensityUtils.dp2px(this, 16), 0);
                    itemRootLayout.addView(textView);

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String url = "";
                            // The help page address is chosen by whether the API base URL contains
                            // this marker, and it opens in the in-app webview.
                            if (URLs.baseURL.contains("igooma")) {
                                url = "https://wap.prod-shop.example/Home/ScreenDisblock";  //外观检测页面
                            } else {
                                url = "http://wap.test-shop.example/Home/ScreenDisblock";
                            }

                            UIHelper.openForWebview(CheckPhoneInfoHandActy.this, url, "屏幕外观检测");
                        }
                    });
                }

                // Fills the content line here; it is added to the row after the help link so that
                // the link sits on top.
                addItemContentLayout(itemInfo, itemContentLayout);

                View view = new View(this);
                view.setBackgroundResource(R.drawable.shape_common_line);
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                view.setLayoutParams(viewParams);

                itemRootLayout.addView(itemContentLayout);
                itemRootLayout.addView(view);

                contentLl.addView(itemRootLayout);
            }
        }
    }


    //手工选择项中  左边的标题部分，右边的选项部分

    /**
     * 添加item中的内容布局
     */
    private void addItemContentLayout(CheckItemInfo.QuestionsBean itemInfo, LinearLayout itemContentLayout) {

        //左边标题
        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.VERTICAL);

        // The title column has a fixed 108dp width, so the tiles start at the same offset in every
        // row.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(CheckPhoneInfoHandActy.this, 108), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.setMargins(0, 32, 0, 32);
        titleLayout.setLayoutParams(titleParams);


        ImageView imageView = new ImageView(CheckPhoneInfoHandActy.this);
        // The icon is picked from the question code; unknown codes get the default image.
        setImageView(imageView, itemInfo.getCode());
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(CheckPhoneInfoHandActy.this, 26), DensityUtils.dp2px(CheckPhoneInfoHandActy.this, 38));
        ivParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(ivParams);


        TextView tvTitle = new TextView(CheckPhoneInfoHandActy.this);
        tvTitle.setText(itemInfo.getName());
        tvTitle.setTextColor(getResources().getColor(R.color.tc333));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.CENTER_HORIZONTAL;
        tvLp.setMargins(0, 16, 0, 0);
        tvTitle.setLayoutParams(tvLp);

        tvTitle.setGravity(Gravity.CENTER);

        titleLayout.addView(imageView);
        titleLayout.addView(tvTitle);


        //右边流布局
        CustomFlowLayout flowLayout = new CustomFlowLayout(this);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowLayout.setPadding(0, 22, 0, 15);
        flp.gravity = Gravity.CENTER_VERTICAL;
        flp.setMargins(42, 0, 0, 0);
        flowLayout.setLayoutParams(flp);
        // Each answer becomes a tile tagged with its AnswersBean. The click listener and the
        // exclusion pass read the bean back from that tag, and both maps are registered here.
        List<CheckItemInfo.QuestionsBean.AnswersBean> subManualPhoneInfoList = itemInfo.getAnswers();
        if (subManualPhoneInfoList != null && subManualPhoneInfoList.size() > 0) {
            for (CheckItemInfo.QuestionsBean.AnswersBean subManuaPhoneInfo : subManualPhoneInfoList) {
                TextView textView = new TextView(this);
                textView.setTag(subManuaPhoneInfo);
                tvMap.put(subManuaPhoneInfo.getCode(), textView);
                clickMap.put(subManuaPhoneInfo.getCode(), itemInfo);

                CustomFlowLayout.LayoutParams lp = new CustomFlowLayout.LayoutParams(DensityUtils.dp2px(this, 28), DensityUtils.dp2px(this, 18));
                lp.gravity = Gravity.CENTER_VERTICAL;
                textView.setMinWidth(DensityUtils.dp2px(this, 78));
                textView.setMinHeight(DensityUtils.dp2px(this, 40));

                textView.setPadding(40, 16, 40, 16);
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER);
                textView.setText(subManuaPhoneInfo.getName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                // Tiles have three looks: checked is green with white text, selectable is framed
                // with grey text, banned has a grey fill.
                if (subManuaPhoneInfo.isChecked()) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.shape_green_radis14);

                } else {
                    if (!subManuaPhoneInfo.isBanned()) {

                        textView.setTextColor(getResources().getColor(R.color.tc999));
                        textView.setBackgroundResource(R.drawable.shape_frame_radis14);
                    } else {

                        textView.setTextColor(getResources().getColor(R.color.tc999));
                        textView.setBackgroundResource(R.drawable.shape_grey_radis14);
                    }
                }

                textView.setOnClickListener(paramsClickListener);
                flowLayout.addView(textView);

            }
        }


        itemContentLayout.addView(titleLayout);
        itemContentLayout.addView(flowLayout);

    }

    //触屏检测
    private void goCheckTouchActivity() {
        // Opened after choosing screensurface_l0 or screensurface_l1; the result returns under
        // GO_TOUCH_CHECK_CODE.
        Intent intent = new Intent();
        intent.setClass(this, TouchCheckActivity.class);
        startActivityForResult(intent, GO_TOUCH_CHECK_CODE);
    }

    //屏幕显示质量检测
    private void goPhoneScreenShowQualityActivity() {
        // Opened after choosing displayscreen_l0; the result returns under GO_SCREEN_CHECK_CODE.
        Intent intent = new Intent();
        intent.setClass(this, CheckPhoneScreenQualityActy.class);
        startActivityForResult(intent, GO_SCREEN_CHECK_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Screen and touch results are applied only on RESULT_OK, so a cancelled check leaves
            // the tapped answer checked.
            case GO_SCREEN_CHECK_CODE:
                if (resultCode == RESULT_OK) {
                    disposeScreenCheck();
                }
                break;
            case GO_TOUCH_CHECK_CODE:
                if (resultCode == RESULT_OK) {
                    disposeTouchQuality();
                }
                break;
            // The dialer result is handled whatever its resultCode, so the hearing question
            // follows every return from the dialer.
            case GO_CALL_PHONE_CODE:
                disposeCallPhoneResult();
                break;
        }

    }

    //触屏检测中处理触屏有问题
    private void disposeTouchQuality() {
        // Reads the touch result from the global context; only "-1" and "1" change anything.
        String checkRusltValue = globalContext.getPhoneCheckResult("touchQuality");
        if (!StringUtils.isNullOrEmpty(checkRusltValue)) {
            // For "-1", the stored screensurface result is downgraded to screensurface_l2. That
            // tile in the question of the tapped answer is checked and every other tile in it is
            // unchecked; missing tiles are skipped.
            if (checkRusltValue.equals("-1")) {
                //修改缓存中的数据
                globalContext.setPhoneCheckResult("screensurface", "screensurface_l2");
                //修改界面中的数据
                List<CheckItemInfo.QuestionsBean.AnswersBean> subManualPhoneInfoList = clickMap.get(tvTouchCheckId).getAnswers();
                if (subManualPhoneInfoList != null) {
                    for (int i = 0; i < subManualPhoneInfoList.size(); i++) {
                        CheckItemInfo.QuestionsBean.AnswersBean phoneInfo = subManualPhoneInfoList.get(i);
                        TextView textView = tvMap.get(phoneInfo.getCode());

                        if (textView != null) {
                            if (phoneInfo.getCode().equals("screensurface_l2")) {
                                phoneInfo.setChecked(true);
                                textView.setBackgroundResource(R.drawable.shape_green_radis14);
                                textView.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                phoneInfo.setChecked(false);
                                textView.setBackgroundResource(R.drawable.shape_frame_radis14);
                                textView.setTextColor(getResources().getColor(R.color.tc999));
                            }
                        }
                    }
                }

            } else if (checkRusltValue.equals("1")) {
                //修改界面数据
                TextView textView = tvMap.get(tvTouchCheckId);
                if (textView != null) {
                    textView.setBackgroundResource(R.drawable.shape_green_radis14);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
            }

        }

    }

    //屏幕显示检测中处理屏幕有瑕疵
    private void disposeScreenCheck() {
        // Whichever answer code equals the stored displayscreen value becomes the only checked
        // answer in that question. For example, a value of displayscreen_l1 checks that tile and
        // clears displayscreen_l0; a value that matches no code clears them all.
        String checkRusltValue = globalContext.getPhoneCheckResult("displayscreen");
        if (!StringUtils.isNullOrEmpty(checkRusltValue)) {
            List<CheckItemInfo.QuestionsBean.AnswersBean> subManualPhoneInfoList = clickMap.get(tvScreenCheckId).getAnswers();
            if (subManualPhoneInfoList != null) {
                for (int i = 0; i < subManualPhoneInfoList.size(); i++) {
                    CheckItemInfo.QuestionsBean.AnswersBean phoneInfo = subManualPhoneInfoList.get(i);
                    TextView textView = tvMap.get(phoneInfo.getCode());
                    if (phoneInfo.getCode().equals(checkRusltValue)) {
                        phoneInfo.setChecked(true);
                        textView.setBackgroundResource(R.drawable.shape_green_radis14);
                        textView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        phoneInfo.setChecked(false);
                        textView.setBackgroundResource(R.drawable.shape_frame_radis14);
                        textView.setTextColor(getResources().getColor(R.color.tc999));
                    }
                }
            }


        }

    }


    private void setImageView(ImageView imageView, String imgStr) {
        // Matching is case-insensitive, and any code not listed gets phone_default.
        if (imgStr.equalsIgnoreCase("surface")) {
            imageView.setImageResource(R.mipmap.phone_surface);
        } else if (imgStr.equalsIgnoreCase("screensurface")) {
            imageView.setImageResource(R.mipmap.phone_screen);
        } else if (imgStr.equalsIgnoreCase("repair")) {
            imageView.setImageResource(R.mipmap.phone_repair);
        } else if (imgStr.equalsIgnoreCase("call_func")) {
            imageView.setImageResource(R.mipmap.phone_call_func);
        } else if (imgStr.equalsIgnoreCase("soak")) {
            imageView.setImageResource(R.mipmap.phone_soak);
        } else if (imgStr.equalsIgnoreCase("displayscreen")) {
            imageView.setImageResource(R.mipmap.phone_displayscreen);

        } else {
            imageView.setImageResource(R.mipmap.phone_default);
        }
    }

    private void disposeCallPhoneResult() {
        // "能听到" changes nothing, so call_func_l0 stays checked. "听不到" moves the choice to the
        // other answer.
        DialogUtil.showAlertDialog(this, "请确认通话状态下是否可以听到语音？", "", "能听到", "听不到",  new SureCancelDialogFragment.DialogOnClickListener() {

            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                //修改界面中的数据
                List<CheckItemInfo.QuestionsBean.AnswersBean> subManualPhoneInfoList = clickMap.get(tvCallPhoneCheckId).getAnswers();

                // Only the first two answers are visited. Whichever is not call_func_l0 becomes
                // checked; for example, [call_func_l0, call_func_l1] ends with call_func_l1
                // checked. The question needs at least two answers here.
                for (int i = 0; i < 2; i++) {
                    CheckItemInfo.QuestionsBean.AnswersBean phoneInfo = subManualPhoneInfoList.get(i);
                    TextView textView = tvMap.get(phoneInfo.getCode());

                    if (!phoneInfo.getCode().equals("call_func_l0")) {
                        phoneInfo.setChecked(true);
                        textView.setBackgroundResource(R.drawable.shape_green_radis14);
                        textView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        phoneInfo.setChecked(false);
                        textView.setBackgroundResource(R.drawable.shape_frame_radis14);
                        textView.setTextColor(getResources().getColor(R.color.tc999));
                    }
                }
            }
        });

    }

    //对集合进行处理，去掉集合里面重复的元素
    public static List removeDuplicate(List list) {
        // Removes repeats in place and keeps each first occurrence. j runs backwards so that a
        // removal does not shift elements still to be visited; for example, [4,7,4,9,7] becomes
        // [4,7,9].
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    // On the raw List, an int argument selects remove(int), so this removes by
                    // index rather than by value.
                    list.remove(j);
                }
            }

        }
        // Returns the same list it was given, now shortened.
        return list;

    }

    /**
     * 点击每一项检测选项
     */
    private View.OnClickListener paramsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the AnswersBean attached in addItemContentLayout.
            final CheckItemInfo.QuestionsBean.AnswersBean checkPhoneInfo = (CheckItemInfo.QuestionsBean.AnswersBean) v.getTag();
            // A banned answer shows a refusal dialog and changes no state.
            if (checkPhoneInfo.isBanned()) {
                showCommonMsgDialog("暂不接收" + checkPhoneInfo.getName() + "的宝贝");
            } else {

                //点击选中的分类code
                String levelId = checkPhoneInfo.getCode();

                //根据点击的code找到对应的项目
                CheckItemInfo.QuestionsBean questionsBean = clickMap.get(levelId);
                List<CheckItemInfo.QuestionsBean.AnswersBean> subManualPhoneInfoList = questionsBean.getAnswers();


                // An answer greyed out by another choice cannot be selected.
                if (checkPhoneInfo.isExcludeItem()) {
                    ToastUtil.showToastMessage(CheckPhoneInfoHandActy.this, "该选项与已选项冲突");
                    return;
                }

                //点击每一项
                if (subManualPhoneInfoList != null && subManualPhoneInfoList.size() > 0) {
                    // Selection within a question is single choice: the tapped answer is checked
                    // and the rest are cleared, so tapping a checked tile keeps it checked. Banned
                    // answers are skipped and keep their state.
                    for (int i = 0; i < subManualPhoneInfoList.size(); i++) {
                        CheckItemInfo.QuestionsBean.AnswersBean phoneInfo = subManualPhoneInfoList.get(i);

                        if (phoneInfo.isExcludeItem() && phoneInfo == checkPhoneInfo) {
                            ToastUtil.showToastMessage(CheckPhoneInfoHandActy.this, "该选项与已选项冲突");
                            return;
                        }

                        if (phoneInfo.isBanned()) {
                            continue;
                        }
                        String code = phoneInfo.getCode();
                        if (code.equals(levelId)) {
                            // Picking call_func_l0 opens the dialer for a call test. Its result
                            // comes back as GO_CALL_PHONE_CODE. If the call intent cannot be
                            // started, the hearing question is asked straight away. Either way the
                            // answer is still marked checked below.
                            if (code.equals("call_func_l0")) {
                                try {
                                    tvCallPhoneCheckId = levelId;
                                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
                                    startActivityForResult(phoneIntent, GO_CALL_PHONE_CODE);
                                } catch (Exception e) {
                                    disposeCallPhoneResult();
                                }
                            }
                            // The tile is marked checked before any dialer round trip, so the
                            // hearing dialog later only adjusts an existing choice.
                            phoneInfo.setChecked(true);
                            TextView tvCheck = tvMap.get(levelId);
                            tvCheck.setBackgroundResource(R.drawable.shape_green_radis14);
                            tvCheck.setTextColor(getResources().getColor(R.color.white));
                            //将绿砖对象添加到集合当中
                            greenTvClick.put(phoneInfo.getCode(), tvCheck);

                        } else {
                            phoneInfo.setChecked(false);
                            TextView tvNormal = tvMap.get(phoneInfo.getCode());
                            tvNormal.setBackgroundResource(R.drawable.shape_frame_radis14);
                            tvNormal.setTextColor(getResources().getColor(R.color.tc999));
                            greenTvClick.remove(phoneInfo.getCode());
                        }
                    }
                }

                //循环处理绿砖项和灰砖项
                List<Integer> tempExcludIdList = new ArrayList<Integer>();
                Set<Map.Entry<String, TextView>> greenTvSet = greenTvClick.entrySet();
                for (Map.Entry<String, TextView> entry : greenTvSet) {
                    TextView valTv = entry.getValue();
                    CheckItemInfo.QuestionsBean.AnswersBean itemBean = (CheckItemInfo.QuestionsBean.AnswersBean) valTv.getTag();
                    List<Integer> excludIdList = itemBean.getExcludeids();
                    if (excludIdList != null && excludIdList.size() > 0) {
                        tempExcludIdList.addAll(excludIdList);
                    }

                }
                tempExcludIdList = removeDuplicate(tempExcludIdList);//去重
                // Every tile on the screen is re-evaluated, not only the tapped question's. Banned
                // tiles are left as they are.
                Set<Map.Entry<String, TextView>> allTvSet = tvMap.entrySet();
                for (Map.Entry<String, TextView> entry : allTvSet) {
                    TextView tv = entry.getValue();
                    CheckItemInfo.QuestionsBean.AnswersBean bean = (CheckItemInfo.QuestionsBean.AnswersBean) tv.getTag();
                    // With no exclusions at all, each selectable tile is cleared of exclusion, and
                    // unchecked ones get their frame back.
                    if (tempExcludIdList.isEmpty() && !bean.isBanned()) {
                        bean.setExcludeItem(false);
                        if (!bean.isChecked()) {
                            tv.setBackgroundResource(R.drawable.shape_frame_radis14);
                        }
                    }
                    // The else branch runs for every non-matching id before a match is found; the
                    // break on a match leaves the final flag correct. For example, with [21,22],
                    // tile 22 is cleared on 21 and then set on 22. A checked tile that becomes
                    // excluded turns grey but keeps its checked flag; text colours are not changed
                    // here.
                    for (int i = 0; i < tempExcludIdList.size(); i++) {
                        if (bean.isBanned()) {
                            break;
                        }
                        if (bean.getId() == tempExcludIdList.get(i)) {
                            bean.setExcludeItem(true);
                            tv.setBackgroundResource(R.drawable.shape_grey_radis14);
                            break;
                        } else {
                            bean.setExcludeItem(false);
                            if (!bean.isChecked()) {
                                tv.setBackgroundResource(R.drawable.shape_frame_radis14);
                            }
                        }
                    }

                }

                //记录检测结果并进入对应的检测页面
                if (levelId.equals("screensurface_l0") || levelId.equals("screensurface_l1")) {
                    tvTouchCheckId = levelId;
                    globalContext.setPhoneCheckResult("screensurface", levelId);
                    goCheckTouchActivity();
                }

                // Only displayscreen_l0 opens the screen quality check; its answer is stored first
                // and may be replaced when the result comes back.
                if (levelId.equals("displayscreen_l0")) {
                    tvScreenCheckId = levelId;
                    globalContext.setPhoneCheckResult("displayscreen", levelId);
                    goPhoneScreenShowQualityActivity();
                }

            }

        }
    };

}
