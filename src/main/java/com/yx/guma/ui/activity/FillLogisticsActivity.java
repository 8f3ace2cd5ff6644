/*
 * Lets the user pick a courier company and enter a tracking number for an order, then submits both
 * to the server. onCreate fetches the courier list in the background into courierList. The first
 * tap on the chooser builds a bottom popup from that list, and picking an entry stores
 * selectedCourier. Confirm checks that a number was typed, then posts the courier id, the number
 * and the order id from the launching intent. On success it sets RESULT_fill_logistic and closes,
 * and a title bar menu icon drops down a shared navigation popup.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.Courier;
import com.yx.guma.bean.CourierEnity;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.List;
import java.util.TreeMap;

/**
 * 填写物流单号
 */
public class FillLogisticsActivity extends BaseV4FragmentActivity {

    /**
     * Result code passed to setResult after a successful submit, so a caller that started this
     * screen for a result can tell the tracking info was saved. On any other path no result is set
     * here.
     */
    public static final int RESULT_fill_logistic = 10;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_choose_logistic)
    TextView tvChooseLogistic;
    @BindView(R.id.et_logistic_num)
    EditText etLogisticNum;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;
    /**
     * Courier entries from the list request. It stays null until that request succeeds with a
     * non-null body, and its order matches the rows of the chooser popup.
     */
    private List<CourierEnity> courierList;
    private PopupWindow logisticWindow;
    /**
     * Makes the chooser popup get built only once, on the first tap, from whatever courierList
     * holds at that moment.
     */
    private boolean isFirstInitLogisWindow = true;
    /**
     * Set only by tapping a popup row. While it is null, confirm sends nothing.
     */
    private CourierEnity selectedCourier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_logistics);
        ButterKnife.bind(this);
        initNavView();
        getData();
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
        titleBar.setTitle("填写物流单号");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                // Rebuilds the menu if it is missing. It is normally already built by the call at
                // the end of initNavView.
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null) {
                    if (!popWindow.isShowing()) {
                        popWindow.showAsDropDown(view, 0, 0);
                    }
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    /**
     * 获取快递公司列表信息
     */
    private void getData() {
        // The returned dialog is kept in the inherited field so that each callback below can
        // dismiss it.
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, "");
        TypeReference<ResponseData2<Courier>> typeReference = new TypeReference<ResponseData2<Courier>>() {
        };
        requestMap = new TreeMap<>();
        GumaHttpApi.requestData(this, globalContext, URLs.getDeliverList, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Every outcome dismisses the progress dialog, but only this path fills
                // courierList. On the error paths it stays null and no message is shown.
                if (object != null) {
                    Courier courier = (Courier) object;
                    courierList = courier.deliverylist;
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

    @OnClick({R.id.tv_confirm, R.id.tv_choose_logistic})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String logisNum = etLogisticNum.getText().toString();
                // A null or empty number shows a toast and stops here. The courier choice is
                // checked later, in commitExpress.
                if (StringUtils.isNullOrEmpty(logisNum)) {
                    ToastUtil.showToastMessage(this, "请填写快递单号");
                    break;
                } else {
                    commitExpress();
                }
                break;
            case R.id.tv_choose_logistic:
                if (isFirstInitLogisWindow) {
                    isFirstInitLogisWindow = false;
                    initLogisPopWindow();
                }
                if (logisticWindow != null) {
                    if (!logisticWindow.isShowing()) {
                        // The popup is shown at the bottom of the window that holds
                        // tvChooseLogistic, not next to the view itself.
                        logisticWindow.showAtLocation(tvChooseLogistic, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化选择物流物流pop popwindow
     */
    private void initLogisPopWindow() {
        //把布局文件转换成View
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_logistic, null, false);
        // The popup takes the full width and a height that fits the list. The last argument makes
        // it focusable so it receives key and touch focus.
        logisticWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置touch事件
        logisticWindow.setTouchable(true);
        // 设置选择取消弹出层
        logisticWindow.setFocusable(true);
        //点击外部的时候，让弹出层消失
        logisticWindow.setOutsideTouchable(true);

        // The ARGB color has alpha 0x7f and zero RGB, so the area behind the list is
        // half-transparent black.
        logisticWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        // If the courier list has not loaded yet, the popup gets no adapter and shows an empty
        // list. Array slot i holds the name of courierList entry i, so a row position indexes
        // straight back into courierList.
        if (courierList != null) {
            int size = courierList.size();
            String[] courierArray = new String[size];
            for (int i = 0; i < size; i++) {
                CourierEnity courier = courierList.get(i);
                courierArray[i] = courier.deliveryname;
            }
            ListView listView = (ListView) contentView.findViewById(R.id.listview);
            ArrayAdapter<String> adapter
                    = new ArrayAdapter<String>(this, R.layout.item_logistic_name, R.id.item_logistic_tv, courierArray);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The chosen entry is kept for commitExpress, and its name replaces the
                    // chooser text before the popup closes.
                    selectedCourier = courierList.get(i);
                    tvChooseLogistic.setText(selectedCourier.deliveryname);
                    if (logisticWindow != null) {
                        if (logisticWindow.isShowing()) {
                            logisticWindow.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * 提交物流信息
     */
    private void commitExpress() {
        // Without a selected courier the method returns silently, so tapping confirm does nothing
        // visible.
        if (selectedCourier != null) {
            requestMap = new TreeMap<>();
            // deliveryid is turned into text by string concatenation.
            requestMap.put("mailid", "" + selectedCourier.deliveryid);
            requestMap.put("mailno", etLogisticNum.getText().toString());
            // The order id comes from the "orderid" extra of the launching intent. If the caller
            // set none, the value put into the map is null.
            requestMap.put("orderid", getIntent().getStringExtra("orderid"));
            pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, "");
            // A null type reference is passed, and postSuccess ignores its object, so only which
            // callback runs matters.
            GumaHttpApi.requestData(this, globalContext, URLs.commitExpress, requestMap, null, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    setResult(RESULT_fill_logistic);
                    finish();
                }

                @Override
                public void postSessionError() {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }

                @Override
                public void postError(String msg) {
                    // Network and business errors show the server message in a dialog and keep the
                    // screen open for another try. A session error only dismisses the progress
                    // dialog.
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    showCommonMsgDialog(msg);
                }

                @Override
                public void postBusinessError(String msg) {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    showCommonMsgDialog(msg);
                }
            });
        }
    }
}
