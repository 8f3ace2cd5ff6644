/*
 * Lets the user cancel a recycle order or a trade-in (旧换新) order. initData reads the order id and
 * order type from the launching intent, and initView then adjusts the reason list to match. The
 * user picks a reason from a collapsible list, may add a remark, and confirms in a dialog. The
 * confirm handler stores the request in the requestMap field and posts it to one of two endpoints.
 * On success the activity returns RESULT_CANCEL_CODE; on a session error it opens login, and
 * onActivityResult resends the same requestMap once login succeeds.
 */
package com.yx.guma.ui.activity;

import android.app.Activity;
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

/**
 * 取消订单
 */
public class CancelOldOrderActivity extends BaseV4FragmentActivity {
    /**
     * Result code set only after the server accepts the cancellation; its value -5 differs from
     * RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_CANCEL_CODE = -5;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.note_ll)
    LinearLayout noteLl;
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
    @BindView(R.id.reasonTv6)
    TextView reasonTv6;
    @BindView(R.id.reasonTv7)
    TextView reasonTv7;
    @BindView(R.id.cancel_content_ll)
    LinearLayout cancelContentLl;
    @BindView(R.id.tv_reason_name)
    TextView tvReasonName;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private String orderId;
    /**
     * True while cancelContentLl (the reason list) is expanded; return_ll toggles it, and picking
     * any reason resets it to false.
     */
    private boolean isChooseReason;
    /**
     * Created lazily on the first tap of the menu action and reused on later taps.
     */
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * Decides the endpoint, the request keys and the reason labels; it keeps its default false
     * when no intent is present.
     */
    private boolean isOld2New = false;//(true:旧换新，false：回收)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_old_order);
        // Binding must happen before the init calls, because each of them touches bound views.
        ButterKnife.bind(this);
        initNavView();
        // initData has to run before initView, because initView branches on the isOld2New value
        // that initData reads.
        initData();
        initView();
    }

    /**
     * 初始化导航图
     */
    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));//设置背景色
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);//设置返回按钮的图标及其点击事件
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("取消订单");//设置标题
        titleBar.setTitleColor(Color.WHITE);//设置标题颜色
        titleBar.setSubTitleColor(Color.WHITE);//设置副标题颜色
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));//设置分割线颜色
        //设置右边更多按钮
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // If UIHelper hands back null, the show is skipped and creation is tried again on
                // the next tap.
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read from a nested bundle under the key "bundel", spelled exactly this
            // way, so callers must use the same key.
            Bundle bundle = intent.getBundleExtra("bundel");
            orderId = bundle.getString("orderid");
            isOld2New = bundle.getBoolean("old2new");
        }
    }

    private void initView() {
        // For recycle orders the first reason is relabeled and reasonTv2, which refers to the new
        // device, is hidden. Trade-in orders show both.
        if (!isOld2New) {
            reasonTv1.setText("机型选择错误");
            reasonTv2.setVisibility(View.GONE);
        } else {
            reasonTv1.setText("旧机机型选择错误");
            reasonTv2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.return_ll, R.id.reasonTv1, R.id.reasonTv2, R.id.reasonTv3
            , R.id.reasonTv4, R.id.reasonTv5, R.id.reasonTv6, R.id.reasonTv7, R.id.btn_confirm})
    public void click(View view) {
        switch (view.getId()) {
            // A second tap on the header collapses the list again without changing the chosen
            // reason.
            case R.id.return_ll://取消原因
                if (!isChooseReason) {
                    isChooseReason = true;
                    cancelContentLl.setVisibility(View.VISIBLE);
                } else {
                    isChooseReason = false;
                    cancelContentLl.setVisibility(View.GONE);
                }
                break;
            case R.id.reasonTv1://取消原因
                // reasonTv1 copies its own text because initView set it per order type; the other
                // reasons use fixed strings. Every choice collapses the list and clears
                // isChooseReason, so the next header tap expands it again.
                tvReasonName.setText(reasonTv1.getText());
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv2://取消原因
                tvReasonName.setText("新机机型拍错/不喜欢");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv3://取消原因
                tvReasonName.setText("地址填写错误");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv4://取消原因
                tvReasonName.setText("卖给熟人或朋友");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv5://取消原因
                tvReasonName.setText("重复下单了");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv6://取消原因
                tvReasonName.setText("担心交易风险");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv7://取消原因
                tvReasonName.setText("其他");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.btn_confirm://确认取消
                if (checkData()) showCancleDialog();
                break;
        }
    }

    /**
     * 验证数据
     *
     * @return 是否通过验证
     */
    private boolean checkData() {
        boolean result = false;
        // The label still reading the prompt text means no reason was picked, so the comparison
        // depends on this exact literal.
        if (tvReasonName.getText().toString().equals("请选择取消原因")) {
            ToastUtil.showToastMessage(this,"请选择取消原因");
        } else {
            String remark = etRemark.getText().toString();
            // The remark is optional, and an empty remark passes. A remark of 150 characters
            // passes and one of 151 fails.
            if (!StringUtils.isNullOrEmpty(remark) && remark.length() > 150) {
                ToastUtil.showToastMessage(this,"原因说明最多150字");
            } else {
                result = true;
            }
        }
        return result;
    }

    private void showCancleDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown only while the activity is not finishing.
        if (!CancelOldOrderActivity.this.isFinishing()) {
            // The custom layout is installed on the window after show(), replacing the default
            // AlertDialog content.
            dlg.show();
            // Touching outside does not close the dialog; only the two buttons do.
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);
            TextView title = (TextView) window.findViewById(R.id.tv_set);
            title.setText("您确定要取消订单吗？");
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
                    // The map is rebuilt on each confirm and kept in the field that commitCancle
                    // sends and onActivityResult resends. Trade-in orders use
                    // combineorderid/cancelmemo and recycle orders use orderid/memo. The memo
                    // joins the reason and remark with a full-width semicolon, e.g. reason "重复下单了"
                    // with no remark gives "重复下单了；".
                    requestMap = new TreeMap<>();
                    if (isOld2New) {
                        requestMap.put("combineorderid", orderId);
                        final String reason = TextUtils.isEmpty(etRemark.getText()) ? "" : etRemark.getText().toString();
                        requestMap.put("cancelmemo", tvReasonName.getText().toString() + "；" + reason);
                        commitCancle(URLs.cancelOld2newOrder);
                    }else {
                        requestMap.put("orderid", orderId);
                        String s = TextUtils.isEmpty(etRemark.getText()) ? "" : etRemark.getText().toString();
                        requestMap.put("memo", tvReasonName.getText().toString() + "；" + s);
                        commitCancle(URLs.CANCEL_RECYCLE_ORDER);
                    }
                    // The dialog closes as soon as the request is started, without waiting for the
                    // response.
                    dlg.dismiss();
                }
            });
        }
    }

    private void commitCancle(String url){
        // Sends the current requestMap to url; exactly one of the callbacks below reports the
        // outcome.
        GumaHttpApi.requestData(this, globalContext, url, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // Tells the caller the order was cancelled, then closes.
                setResult(RESULT_CANCEL_CODE);
                finish();
            }

            @Override
            public void postSessionError() {
                // Login is started for a result, so onActivityResult can retry the same request
                // under GO_LOGIN_CODE.
                UIHelper.goLoginActivity(CancelOldOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(CancelOldOrderActivity.this, msg);
            }

            @Override
            public void postBusinessError(String msg) {
                // Business errors are shown in a dialog, while other errors only raise a toast.
                showCommonMsgDialog(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a successful login triggers the retry. It reuses the requestMap built at
            // confirm time and picks the endpoint by isOld2New; any other result leaves the order
            // untouched.
            case Constants.GO_LOGIN_CODE:
                if (resultCode == Activity.RESULT_OK) {//登录成功后重新提交
                    if (isOld2New) {
                        commitCancle(URLs.cancelOld2newOrder);
                    } else {
                        commitCancle(URLs.CANCEL_RECYCLE_ORDER);
                    }
                }
                break;
        }
    }
}
