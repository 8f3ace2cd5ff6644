/*
 * Shows the shopping cart as one list of new-phone items followed by second-hand items, with a
 * check box per item, a head check per group and a select-all toggle. onCreateView binds the views
 * and calls getData, whose success callback runs dealWithData to set newPhoneList and secondList
 * and join them into the adapter's list. The group lists and the adapter hold the same item
 * objects, so flags changed through either show up once notifyDataSetChanged runs. The edit button
 * switches tv_settle between checkout and delete, and delete sends the shopids of all checked
 * items in one request. A session error opens login, and a successful login result loads the cart
 * again.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ShopCarAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.ShopCarInfo;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.ConfirmOrderActivity;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 购物车列表
 */
public class ShopCarFragment extends BaseV4Fragment {


    /**
     * Created anew on each successful load; ClickListener reads rows from its data list by
     * position, so it is set before any row click can reach the listener.
     */
    private ShopCarAdapter mAdapter;


    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_checkall)
    ImageView ivCheckall;
    @BindView(R.id.tv_settle)
    TextView tvSettle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Kept so onDestroyView can release the ButterKnife binding.
     */
    private Unbinder unbinder;


    /**
     * Set only in dealWithData, so it stays null until the first successful load; the click
     * handlers check for that null.
     */
    private List<ShopCarPhoneInfo> newPhoneList; //新机列表
    private List<ShopCarPhoneInfo> secondList;   //二手机列表
    /**
     * Result of dealWithData: all new items first, then all second-hand items.
     */
    private List<ShopCarPhoneInfo> shopCarPhoneInfoList;  //所有数据



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View contentView = inflater.inflate(R.layout.fragment_shopcar, container, false);
        // Binding must come before initNavView, which uses titleBar.
        unbinder = ButterKnife.bind(this, contentView);
        initNavView();

        // Loading starts here, so it runs again each time the view is recreated.
        getData();

        return contentView;
    }



    /**
     * 导航栏的设置
     */
    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setLeftImageResource(R.mipmap.ic_top_bar_category);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("购物车");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }



    /**
     * 产品列表数据
     */
    private void getData() {
        // The anonymous subclass keeps the generic type ResponseData2<ShopCarInfo> at runtime so
        // the response can be parsed into it; postSuccess then receives the ShopCarInfo.
        TypeReference<ResponseData2<ShopCarInfo>> typeReference = new TypeReference<ResponseData2<ShopCarInfo>>() {
        };
        GumaHttpApi.requestData(mActivity, globalContext, URLs.getShopCarList, requestMap,
            typeReference, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {

                    // The listview check skips the update when the response arrives after
                    // onDestroyView has unbound the views.
                    if (object != null && listview != null) {
                        ShopCarInfo shopCarInfo = (ShopCarInfo) object;

                        // Must run before the adapter is filled, because it sets newPhoneList and
                        // secondList, which every click handler reads.
                        shopCarPhoneInfoList = dealWithData(shopCarInfo);
                        mAdapter = new ShopCarAdapter();
                        mAdapter.setClickListener(new ClickListener());
                        mAdapter.addDataList(shopCarPhoneInfoList);
                        listview.setAdapter(mAdapter);

                    }
                }

                @Override
                public void postSessionError() {
                    // Opens login for a result with GO_LOGIN_CODE; onActivityResult reloads the
                    // cart on RESULT_OK.
                    UIHelper.goLoginActivity(null, null, ShopCarFragment.this, Constants.GO_LOGIN_CODE);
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
     * 点击事件的监听
     */
    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The adapter's row views carry their Integer position as the tag, and it indexes the
            // joined list; e.g. with 2 new and 3 second-hand items, position 3 is
            // secondList.get(1).
            int position = (Integer) v.getTag();
            ShopCarPhoneInfo phoneInfo = (ShopCarPhoneInfo) mAdapter.getDataList().get(position);

            switch (v.getId()) {
                // This case updates the head at index 0 of each non-empty group.
                case R.id.iv_check: //选中删除状态
                    // After one item flips, both group heads and the select-all icon are worked
                    // out again from all flags; e.g. with new items A and B and only A checked,
                    // checking B makes changeNewStatus true, so the new head is checked, and
                    // select-all turns on only if the second-hand group is fully checked too.
                    phoneInfo.isSubChecked = !phoneInfo.isSubChecked;
                    //检查新机组内是否全部选中
                    boolean isSelectNewAll = changeNewStatus();

                    //更新新机组头的选择状态
                    if (!newPhoneList.isEmpty()) {
                        newPhoneList.get(0).isHeadChecked = isSelectNewAll;
                    }
                    //检查二手机组内是否全部选中
                    boolean isSelectSecondAll = changeSecondStatus();

                    //更新二手机组头的选择状态
                    if (!secondList.isEmpty()) {
                        secondList.get(0).isHeadChecked = isSelectSecondAll;
                    }
                    // isCheckAll is kept equal to the icon so the next select-all tap knows which
                    // way to toggle.
                    if (isSelectNewAll && isSelectSecondAll) {
                        isCheckAll = true;
                        ivCheckall.setImageResource(R.mipmap.circle_checked);
                    } else {
                        isCheckAll = false;
                        ivCheckall.setImageResource(R.mipmap.circle_uncheck);
                    }

                    mAdapter.notifyDataSetChanged();
                    break;

                case R.id.iv_phone_head:   //点击组头
                    // Head rows are told apart by ordertype, "2" for second-hand and "1" for new;
                    // any other value changes no item, though the select-all state is still worked
                    // out below.
                    String type = phoneInfo.ordertype;
                    if (type.equals("2")) {  //二手机
                        // The tapped row is the group head, so its own isHeadChecked decides
                        // whether the whole group is cleared or filled; e.g. tapping an unchecked
                        // second-hand head checks every item in secondList and then the head
                        // itself.
                        if (phoneInfo.isHeadChecked) {  //反选
                            for (ShopCarPhoneInfo secondInfo : secondList) {
                                secondInfo.isSubChecked = false;
                            }
                            phoneInfo.isHeadChecked = false;
                        } else {                      //全选
                            for (ShopCarPhoneInfo secondInfo : secondList) {
                                secondInfo.isSubChecked = true;
                            }
                            phoneInfo.isHeadChecked = true;
                        }
                    } else if (type.equals("1")) {   //新机
                        if (phoneInfo.isHeadChecked) {  //反选
                            for (ShopCarPhoneInfo secondInfo : newPhoneList) {
                                secondInfo.isSubChecked = false;
                            }
                            phoneInfo.isHeadChecked = false;
                        } else {
                            for (ShopCarPhoneInfo secondInfo : newPhoneList) {
                                secondInfo.isSubChecked = true;
                            }
                            phoneInfo.isHeadChecked = true;
                        }
                    }

                    // Both groups are checked again because select-all is on only when each group
                    // is fully checked.
                    boolean isCheckNewAll = changeNewStatus();
                    boolean isCheckSecondAll = changeSecondStatus();
                    if (isCheckNewAll && isCheckSecondAll) {
                        isCheckAll = true;
                        ivCheckall.setImageResource(R.mipmap.circle_checked);
                    } else {
                        isCheckAll = false;
                        ivCheckall.setImageResource(R.mipmap.circle_uncheck);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Flips on each select-all tap and is set again after every item or head tap.
     */
    private boolean isCheckAll;  //标记是否全部选中
    /**
     * True while in edit mode, where tv_settle deletes instead of going to checkout.
     */
    private boolean isDelete;   //标记是否是删除控制

    @OnClick({R.id.iv_checkall, R.id.tv_settle, R.id.tv_edit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_checkall:   //全选
                // Both lists are null until the first successful load, and the loops below would
                // throw on them.
                if (newPhoneList == null || secondList == null) {
                    break;
                }
                // Select-all works as a toggle: when on, every item and head in both groups is
                // cleared; when off, every item is checked and isHeadChecked is set only on index
                // 0 of each group, the head row.
                if (isCheckAll) {
                    ivCheckall.setImageResource(R.mipmap.circle_uncheck);
                    isCheckAll = false;
                    //二手机组
                    for (int i = 0; i < secondList.size(); i++) {
                        ShopCarPhoneInfo phoneInfo = secondList.get(i);

                        if (i == 0) {  //取消头的选中(防止头是第一个)
                            phoneInfo.isHeadChecked = false;
                        } else {
                            phoneInfo.isHeadChecked = false;
                        }
                        phoneInfo.isSubChecked = false;
                    }
                    //新机组
                    for (int i = 0; i < newPhoneList.size(); i++) {

                        ShopCarPhoneInfo phoneInfo = newPhoneList.get(i);
                        if (i == 0) {  //取消头的选中(防止头是第一个)
                            phoneInfo.isHeadChecked = false;
                        } else {
                            phoneInfo.isHeadChecked = false;
                        }
                        phoneInfo.isSubChecked = false;
                    }

                    // mAdapter is non-null here, because it is set in the same success callback
                    // that makes both lists non-null.
                    mAdapter.notifyDataSetChanged();
                } else {
                    ivCheckall.setImageResource(R.mipmap.circle_checked);
                    isCheckAll = true;
                    for (int i = 0; i < secondList.size(); i++) {
                        ShopCarPhoneInfo phoneInfo = secondList.get(i);

                        if (i == 0) {  //选中头的选中(防止头是第一个)
                            phoneInfo.isHeadChecked = true;
                        } else {
                            phoneInfo.isHeadChecked = false;
                        }
                        phoneInfo.isSubChecked = true;
                    }

                    for (int i = 0; i < newPhoneList.size(); i++) {
                        ShopCarPhoneInfo phoneInfo = newPhoneList.get(i);

                        if (i == 0) {  //选中头的选中(防止头是第一个)
                            phoneInfo.isHeadChecked = true;
                        } else {
                            phoneInfo.isHeadChecked = false;
                        }
                        phoneInfo.isSubChecked = true;
                    }

                    mAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.tv_settle:  //去结算
                // In edit mode the button deletes the checked items; otherwise it opens
                // ConfirmOrderActivity with no extras.
                if (isDelete) {
                    if (newPhoneList == null || secondList == null) {
                        break;
                    }
                    // The new-phone loop stops at the first checked item, while the second-hand
                    // loop scans to the end; both give the same boolean.
                    boolean isNewChecked = false;
                    for (int i = 0; i < newPhoneList.size(); i++) {

                        ShopCarPhoneInfo phoneInfo = newPhoneList.get(i);
                        if (phoneInfo.isSubChecked) {
                            isNewChecked = true;
                            break;
                        }
                    }
                    boolean isSecondChecked = false;
                    for (int i = 0; i < secondList.size(); i++) {
                        ShopCarPhoneInfo phoneInfo = secondList.get(i);
                        if (phoneInfo.isSubChecked) {
                            isSecondChecked = true;
                        }
                    }

                    // deleteShopCarData needs at least one checked item, because it strips the
                    // trailing comma by length.
                    if (isNewChecked || isSecondChecked) {  //有选中
                        deleteShopCarData();
                    } else {
                        showCommonMsgDialog("请先选中要删除的商品");
                    }
                } else {
                    UIHelper.go2Activity(getActivity(), null, ConfirmOrderActivity.class);
                }

                break;

            case R.id.tv_edit:   //编辑
                // Only the labels and isDelete change here; the checked flags stay as they are
                // between modes.
                if (!isDelete) {
                    tvEdit.setText("完成");
                    tvSettle.setText("删除");
                    isDelete = true;
                } else {
                    tvEdit.setText("编辑");
                    tvSettle.setText("去结算");
                    isDelete = false;
                }
                break;

        }
    }

    /**
     * 检查新机组内是否全部选中
     */
    private boolean changeNewStatus() {
        // Returns true only for a non-empty list whose items are all checked; e.g. flags [true,
        // false, true] stop at index 1 and return false, and an empty list returns false.
        boolean isSelectNewAll = false;
        for (int i = 0; i < newPhoneList.size(); i++) {
            ShopCarPhoneInfo phoneInfo = newPhoneList.get(i);
            if (!phoneInfo.isSubChecked) {
                isSelectNewAll = false;
                break;
            } else {
                isSelectNewAll = true;
            }
        }

        return isSelectNewAll;
    }

    /**
     * 检查二手机组内是否全部选中
     */
    private boolean changeSecondStatus() {
        // Same rule as changeNewStatus, applied to secondList.
        boolean isSelectSecondAll = false;
        for (int i = 0; i < secondList.size(); i++) {
            ShopCarPhoneInfo phoneInfo = secondList.get(i);
            if (!phoneInfo.isSubChecked) {
                isSelectSecondAll = false;
                break;
            } else {
                isSelectSecondAll = true;

            }
        }

        return isSelectSecondAll;
    }


    /**
     * 数据初始化
     */
    private ShopCarInfo initData() {

        // Builds five sample entries: indices 0, 1 and 3 go to the second-hand list and 2 and 4 to
        // the new list, giving three and two items.
        ShopCarInfo shopCarInfo = new ShopCarInfo();

        List<ShopCarPhoneInfo> newList = new ArrayList<>();

        List<ShopCarPhoneInfo> secondList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ShopCarPhoneInfo phoneInfo = new ShopCarPhoneInfo();

            if (i <= 1) {
                phoneInfo.ordertype = "2";
                phoneInfo.ordertypestr = "二手良品";
                phoneInfo.modelname = "小米";
                secondList.add(phoneInfo);
            }

            if (i == 2 || i == 4) {
                phoneInfo.ordertype = "1";
                phoneInfo.ordertypestr = "新机";
                phoneInfo.modelname = "华为";
                newList.add(phoneInfo);
            }

            if (i == 3) {
                phoneInfo.ordertype = "2";
                phoneInfo.ordertypestr = "二手良品";
                phoneInfo.modelname = "华为";
                secondList.add(phoneInfo);
            }
        }

        shopCarInfo.newlist = newList;
        shopCarInfo.usegoodlist = secondList;

        return shopCarInfo;

    }

    /**
     * 数据处理:将列表数据转化为单个数据集合
     */
    private List<ShopCarPhoneInfo> dealWithData(ShopCarInfo shopCarInfo) {
        List<ShopCarPhoneInfo> allList = new ArrayList<>();

        // A null info returns an empty list and leaves both group fields as they were.
        if (shopCarInfo != null) {

            // The group fields now reference the lists from this info (or an empty list when one is
            // missing), and their elements are the objects allList holds.
            newPhoneList = shopCarInfo.newlist != null ? shopCarInfo.newlist : new ArrayList<ShopCarPhoneInfo>();
            secondList = shopCarInfo.usegoodlist != null ? shopCarInfo.usegoodlist : new ArrayList<ShopCarPhoneInfo>();


            // The first item of each non-empty group gets isFirst; e.g. new [A, B] and second-hand
            // [C] give [A, B, C] with A and C marked.
            if (newPhoneList != null && newPhoneList.size() > 0) {
                ShopCarPhoneInfo phoneInfo = newPhoneList.get(0);
                phoneInfo.isFirst = true;
                allList.addAll(newPhoneList);
            }

            if (secondList != null && secondList.size() > 0) {
                ShopCarPhoneInfo phoneInfo = secondList.get(0);
                phoneInfo.isFirst = true;
                allList.addAll(secondList);
            }

        }
        return allList;

    }


    /**
     * 删除购物车的数据
     */
    private void deleteShopCarData() {
        // Collects the shopid of each checked item, new group first, each followed by a comma.
        StringBuffer sb = new StringBuffer();


        for (int i = 0; i < newPhoneList.size(); i++) {

            ShopCarPhoneInfo phoneInfo = newPhoneList.get(i);
            if (phoneInfo.isSubChecked) {
                sb.append(phoneInfo.shopid).append(",");
            }
        }

        for (int i = 0; i < secondList.size(); i++) {
            ShopCarPhoneInfo phoneInfo = secondList.get(i);
            if (phoneInfo.isSubChecked) {
                sb.append(phoneInfo.shopid).append(",");
            }
        }
        String sbStr = sb.toString();
        // Drops the final comma; e.g. checked shopids 11 and 17 give "11,17". The tv_settle
        // handler ensures at least one item is checked, since an empty buffer would make
        // substring(0, -1) throw.
        String ids = sbStr.substring(0, sbStr.length() - 1);


        // The new map holds a single key, shopids, with the comma-joined ids.
        requestMap = new TreeMap<>();
        requestMap.put("shopids", ids);

        // No response type is passed; errors show their message in a dialog, and a session error
        // opens login the same way getData does.
        GumaHttpApi.requestData(mActivity, globalContext, URLs.delete_shop_car, requestMap,
            null, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {

                }

                @Override
                public void postSessionError() {
                    UIHelper.goLoginActivity(null, null, ShopCarFragment.this, Constants.GO_LOGIN_CODE);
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled; on RESULT_OK the cart is fetched again with the
        // new session.
        switch (requestCode) {
            case Constants.GO_LOGIN_CODE:   //登录结果
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is the case the listview check in
        // getData's success callback guards against.
        unbinder.unbind();
    }
}
