/*
 * Shows the user's shopping cart as one list, with second-hand phones grouped before the other
 * phones. The user can check single items, whole groups or everything, then either settle or
 * delete the checked items. onCreate sets up the title bar and calls getData, whose reply is
 * regrouped by dealWithData; that call also fills secondList and newPhoneList, which the check-all
 * button and the group-head clicks walk. Check state lives in the isHeadChecked and isSubChecked
 * flags of the item objects themselves, and each change calls notifyDataSetChanged on the adapter.
 * The edit button switches the bottom button between settling and deleting; deleting posts the
 * checked shopids and then reloads the cart through getData.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ShopCarAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.ShopCarInfo;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ShopCarActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_checkall)
    ImageView ivCheckall;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_settle)
    TextView tvSettle;
    /**
     * Cart items in display order, second-hand group first; they are handed to the adapter, and
     * deleteShopCarData reads their check flags.
     */
    private List<ShopCarPhoneInfo> shopCarPhoneInfoList;
    /**
     * Stays null until the first list reply arrives; the check-all branch of click relies on that
     * to do nothing before data exists.
     */
    private ShopCarAdapter mAdapter;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_shop_car);
        ButterKnife.bind(this);
        initNavView();
        getData();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("购物车");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        //不设置为隐藏，没有分割线
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Asks the server for the cart list and rebuilds the list view from the reply. requestMap is a
     * field that deleteShopCarData also writes: it replaces it with a map holding only shopids
     * before reloading, so a reload after a delete sends that map. Session and network errors are
     * ignored here, and business errors show their code in a dialog.
     */
    private void getData() {
        // The anonymous subclass keeps the generic type ResponseData2<ShopCarInfo> available at
        // run time, so the JSON reply can be parsed into it.
        TypeReference<ResponseData2<ShopCarInfo>> type = new TypeReference<ResponseData2<ShopCarInfo>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.getShopCarList, requestMap, type, new PostResult() {
            @Override
            public void postSessionError() {

            }

            @Override
            public void postError(String msg) {

            }

            @Override
            public void postBusinessError(String code) {
                showCommonMsgDialog(code);
            }

            @Override
            public void postSuccess(Object obj, String... params) {
                // The reply holds the new phones and the second-hand ones in two lists.
                if (obj != null) {
                    //数据先分类
                    ShopCarInfo shopCarInfo = (ShopCarInfo) obj;
                    // Items from usegoodlist come before items from newlist; dealWithData regroups
                    // by ordertype anyway, so this order only decides the order within each group.
                    List<ShopCarPhoneInfo> providers = new ArrayList<>(shopCarInfo.usegoodlist);
                    providers.addAll(shopCarInfo.newlist);
                    // dealWithData also replaces secondList and newPhoneList, and it runs before
                    // mAdapter is assigned, so the group lists are ready whenever check-all sees a
                    // non-null adapter.
                    shopCarPhoneInfoList = dealWithData(providers);
                    // A fresh adapter is built on every load, including the reload that follows a
                    // delete.
                    mAdapter = new ShopCarAdapter();
                    //设置点击事件
                    mAdapter.setClickListener(new ClickListener());
                    mAdapter.addDataList(shopCarPhoneInfoList);
                    listview.setAdapter(mAdapter);
                }
            }
        });
    }

    /**
     * Whether the check-all icon currently shows as checked; only the check-all branch of click
     * changes it.
     */
    private boolean isCheckAll;
    /**
     * Second-hand items of the current list, rebuilt by dealWithData; these are the same objects
     * as in shopCarPhoneInfoList.
     */
    private List<ShopCarPhoneInfo> secondList;
    /**
     * Items whose ordertype is not "2", rebuilt by dealWithData; the same objects as in
     * shopCarPhoneInfoList.
     */
    private List<ShopCarPhoneInfo> newPhoneList;
    /**
     * True in edit mode, where the bottom button deletes instead of settling.
     */
    private boolean isDelete;

    @OnClick({R.id.iv_checkall, R.id.tv_settle, R.id.tv_edit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_checkall:
                // secondList and newPhoneList stay null until the first reply and are set before
                // mAdapter, so this check keeps the loops below from running on null.
                if (mAdapter == null) break;
                // Unchecking clears both flags on every item of both groups.
                if (isCheckAll) {
                    ivCheckall.setImageResource(R.mipmap.circle_uncheck);
                    isCheckAll = false;
                    //二手手机
                    for (int i = 0; i < secondList.size(); i++) {
                        ShopCarPhoneInfo shopCarPhoneInfo = secondList.get(i);
                        if (i == 0) {
                            //头部
                            shopCarPhoneInfo.isHeadChecked = false;
                        } else {
                            shopCarPhoneInfo.isHeadChecked = false;
                        }
                        shopCarPhoneInfo.isSubChecked = false;
                    }
                    for (int i = 0; i < newPhoneList.size(); i++) {
                        ShopCarPhoneInfo shopCarPhoneInfo = newPhoneList.get(i);
                        //新机
                        if (i == 0) {
                            //头部
                            shopCarPhoneInfo.isHeadChecked = false;
                        } else {
                            shopCarPhoneInfo.isHeadChecked = false;
                        }
                        shopCarPhoneInfo.isSubChecked = false;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Checking sets isSubChecked on every item, and sets isHeadChecked only on the
                    // first item of each group, the one dealWithData marked isFirst. For groups of
                    // sizes 2 and 1, the head flag goes to items 0 and 2 of the shown list.
                    ivCheckall.setImageResource(R.mipmap.circle_checked);
                    isCheckAll = true;
                    //二手手机
                    for (int i = 0; i < secondList.size(); i++) {
                        ShopCarPhoneInfo shopCarPhoneInfo = secondList.get(i);
                        if (i == 0) {
                            //头部
                            shopCarPhoneInfo.isHeadChecked = true;
                        } else {
                            shopCarPhoneInfo.isHeadChecked = false;
                        }
                        shopCarPhoneInfo.isSubChecked = true;
                    }
                    for (int i = 0; i < newPhoneList.size(); i++) {
                        ShopCarPhoneInfo shopCarPhoneInfo = newPhoneList.get(i);
                        //新机
                        if (i == 0) {
                            //头部
                            shopCarPhoneInfo.isHeadChecked = true;
                        } else {
                            shopCarPhoneInfo.isHeadChecked = false;
                        }
                        shopCarPhoneInfo.isSubChecked = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;


            // One button with two meanings chosen by isDelete: in edit mode it deletes the checked
            // items, otherwise it opens ConfirmOrderActivity.
            case R.id.tv_settle://删除
                if (isDelete) {
                    //删除提交
                    deleteShopCarData();
                } else {
                    //去结算
                    UIHelper.go2Activity(this, null, ConfirmOrderActivity.class);
                }
                break;
            // Toggles edit mode and swaps both labels, so the bottom button's text matches what
            // the settle case will do.
            case R.id.tv_edit:
                if (!isDelete) {//删除
                    tvEdit.setText("完成");
                    tvSettle.setText("删除");
                    isDelete = true;
                } else {//去结算
                    tvEdit.setText("编辑");
                    tvSettle.setText("去结算");
                    isDelete = false;
                }
                break;
            default:
                break;
        }

    }

    /**
     * 删除选中的商品, then reloads the car.
     */
    private void deleteShopCarData() {
        // Joins the shopid of each checked item with commas, with no leading or trailing comma; if
        // items 7, 8 and 9 are present and 7 and 9 are checked, this gives "7,9".
        StringBuilder ids = new StringBuilder();
        if (shopCarPhoneInfoList != null)
        for (ShopCarPhoneInfo shopCarPhoneInfo : shopCarPhoneInfoList) {
            if (shopCarPhoneInfo.isSubChecked) {
                ids.append(ids.length() == 0 ? "" : ",").append(shopCarPhoneInfo.shopid);
            }
        }
        // With nothing checked, no request is sent and the user gets a hint instead.
        if (ids.length() == 0) {
            showCommonMsgDialog("请先选中要删除的商品");
            return;
        }
        // The shared requestMap is replaced rather than cleared, so it carries only shopids;
        // getData reuses this same map on the reload after success.
        requestMap = new TreeMap<>();
        requestMap.put("shopids", ids.toString());
        // No type reference is passed because only success matters here; on success the whole cart
        // is fetched again and regrouped.
        GumaHttpApi.requestData(this, globalContext, URLs.delete_shop_car, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... params) {
                getData();
            }

            @Override
            public void postSessionError() {
            }

            @Override
            public void postError(String msg) {
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Handles clicks from the adapter's rows: the check box of one item and the head of a group.
     * The clicked view's tag must hold the row position as an Integer, which indexes the adapter's
     * data list.
     */
    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            ShopCarPhoneInfo basePhoneInfo = mAdapter.getDataList().get(position);
            switch (view.getId()) {
                case R.id.iv_check://子条目
                    // Only this item flips; the group head and check-all flags stay as they are.
                    basePhoneInfo.isSubChecked = !basePhoneInfo.isSubChecked;
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.iv_phone_head://头部
                    // The group is chosen by the clicked row's ordertype: "2" acts on secondList
                    // and "1" on newPhoneList, and any other type changes no flags even though
                    // dealWithData places it with the new phones. Toggling a head sets every item
                    // of that group to the head's new state.
                    String type = basePhoneInfo.ordertype;
                    if (type.equals("2")) {//二手手机
                        if (basePhoneInfo.isHeadChecked) {
                            for (ShopCarPhoneInfo shopCarPhoneInfo : secondList) {
                                shopCarPhoneInfo.isSubChecked = false;
                            }
                            basePhoneInfo.isHeadChecked = false;
                        } else {
                            for (ShopCarPhoneInfo shopCarPhoneInfo : secondList) {
                                shopCarPhoneInfo.isSubChecked = true;
                            }
                            basePhoneInfo.isHeadChecked = true;
                        }
                    } else if (type.equals("1")) {//新机
                        if (basePhoneInfo.isHeadChecked) {
                            for (ShopCarPhoneInfo shopCarPhoneInfo : newPhoneList) {
                                shopCarPhoneInfo.isSubChecked = false;
                            }
                            basePhoneInfo.isHeadChecked = false;
                        } else {
                            for (ShopCarPhoneInfo shopCarPhoneInfo : newPhoneList) {
                                shopCarPhoneInfo.isSubChecked = true;
                            }
                            basePhoneInfo.isHeadChecked = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Splits items into second-hand (ordertype "2") and everything else, and marks the first item
     * of each group. Second-hand items come first, then the rest, each group keeping input order.
     * For items 0..4 of types 2, 2, 1, 2, 1 the result is indices 0, 1, 3 then 2, 4, and isFirst is true for
     * items 0 and 2 only.
     */
    private List<ShopCarPhoneInfo> dealWithData(List<ShopCarPhoneInfo> providers) {
        List<ShopCarPhoneInfo> allList = new ArrayList<>();
        // These fields are replaced, not cleared, on each call, so the click handlers work on the
        // groups of the latest reply.
        secondList = new ArrayList<>();
        newPhoneList = new ArrayList<>();
        List<ShopCarPhoneInfo> shopCarPhoneInfos = providers;
        //分类
        for (ShopCarPhoneInfo shopCarPhoneInfo : shopCarPhoneInfos) {
            // ordertype must be non-null because equals is called on it; only "2" counts as
            // second-hand.
            String ordertype = shopCarPhoneInfo.ordertype;
            if (ordertype.equals("2")) {
                secondList.add(shopCarPhoneInfo);
            } else {
                newPhoneList.add(shopCarPhoneInfo);
            }
        }
        // isFirst marks the row that shows a group header; an empty group marks nothing.
        for (int i = 0; i < secondList.size(); i++) {
            ShopCarPhoneInfo shopCarPhoneInfo = secondList.get(i);
            if (i == 0)
                shopCarPhoneInfo.isFirst = true;
            else
                shopCarPhoneInfo.isFirst = false;
        }
        for (int i = 0; i < newPhoneList.size(); i++) {
            ShopCarPhoneInfo shopCarPhoneInfo = newPhoneList.get(i);
            if (i == 0)
                shopCarPhoneInfo.isFirst = true;
            else
                shopCarPhoneInfo.isFirst = false;
        }
        // allList holds the same objects as the two group lists, so a flag set through either list
        // shows in the other.
        allList.addAll(secondList);
        allList.addAll(newPhoneList);
        return allList;
    }
}
