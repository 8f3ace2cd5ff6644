/*
 * Renders one combined trade-in order row in a multi-type list. isForViewType claims rows with
 * ordertype 3, and getItemViewLayoutId supplies their layout. convert fills both halves of the row
 * from the recycle order and the new-phone order held in oldtoneworder. combinestatus picks which
 * pair of price fields is used, the net difference between the two prices is computed, and that
 * amount is labelled as money to collect or to pay. go2OrderDetailPage builds the extras bundle
 * for the order detail screen.
 */
package com.yx.guma.adapter.Old2New;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.NewOrder;
import com.yx.guma.bean.Old2NewEnity;
import com.yx.guma.bean.Old2NewOrderInfo;
import com.yx.guma.bean.Old2NewRecycleOrder;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.recyclerview.base.ItemViewDelegate;
import com.yx.guma.tools.recyclerview.base.ViewHolder;
import com.yx.guma.ui.activity.OrderDetailNewActivity;
import com.yx.guma.utils.ArithUtil;
import com.yx.guma.utils.StringUtils;

/**********************************************
 * 以旧换新及以旧换旧（换新带回收 与　换新　全部）
 **************************************************/
public class Old2NewBothItemDelagate implements ItemViewDelegate<Old2NewOrderInfo> {
    private int mStatus;

    public Old2NewBothItemDelagate(int status) {
        mStatus = status;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_old2new;
    }

    @Override
    //以旧换新　及以旧换旧
    public boolean isForViewType(Old2NewOrderInfo item, int position) {
            // The row is chosen by ordertype alone, but convert dereferences oldtoneworder,
            // recycleorder and neworder without null checks, so all three must be present for type
            // 3 items.
            return item.ordertype==3;
    }

    @Override
    public void convert(ViewHolder holder, final Old2NewOrderInfo old2NewOrderInfo, int position) {
        Old2NewEnity old2NewEnity=old2NewOrderInfo.oldtoneworder;
        //回收单
        final Old2NewRecycleOrder recycleorder = old2NewEnity.recycleorder;
        //新机下单
        final NewOrder neworder=old2NewEnity.neworder;
        String totalMoneyLabel = "";
        String totaoMoney = "";
        // Restore the layout's default total colour so a recycled row does not keep the previous one.
        TextView totalMoneyView = holder.getView(R.id.tv_total_money);
        // The tag key is the view's own id. The first bind of a fresh view captures the layout's
        // untouched colour; later binds restore it before any branch can set a new one, so the
        // status 200 path and the empty-price path show the default colour.
        if (totalMoneyView.getTag(R.id.tv_total_money) == null) {
            totalMoneyView.setTag(R.id.tv_total_money, totalMoneyView.getTextColors());
        } else {
            totalMoneyView.setTextColor((ColorStateList) totalMoneyView.getTag(R.id.tv_total_money));
        }
        // Status 200 uses the price fields; every other status uses the actualprice fields.
        if (old2NewOrderInfo.combinestatus == 200) {
            holder.setVisible(R.id.tv_old2new_old_originalMoney,false);
            holder.setText(R.id.tv_old2new_old_money,"¥"+recycleorder.price);
            holder.setVisible(R.id.tv_new_phone_originalMoney,false);
            holder.setText(R.id.tv_new_phone_mney,"¥"+neworder.price);

            //统计订单的总价
            if (Float.parseFloat(recycleorder.price) > Float.parseFloat(neworder.price)) {
                float value = Float.parseFloat(recycleorder.price) - Float.parseFloat(neworder.price);
                String valueStr = String.valueOf(ArithUtil.round(value, 2));
                totalMoneyLabel = "收款：";
                totaoMoney = StringUtils.fomatMoneyDecimal(valueStr);
            } else {
                float value = Float.parseFloat(neworder.price)-Float.parseFloat(recycleorder.price) ;
                String valueStr = String.valueOf(ArithUtil.round(value, 2));
                totalMoneyLabel = "付款：";
                totaoMoney = StringUtils.fomatMoneyDecimal(valueStr);
            }
        } else {
            holder.setVisible(R.id.tv_old2new_old_originalMoney,false);
            holder.setText(R.id.tv_old2new_old_money,"¥"+recycleorder.actualprice);
            holder.setVisible(R.id.tv_new_phone_originalMoney,false);
            holder.setText(R.id.tv_new_phone_mney,"¥"+neworder.actualprice);

            String oldActualPrice=recycleorder.actualprice;
            String newActualPrice=neworder.actualprice;

            // When either actual price is null or empty, no net is computed. The label stays ""
            // and the total shows only "¥", in the restored default colour.
            if (!StringUtils.isNullOrEmpty(oldActualPrice) && !StringUtils.isNullOrEmpty(newActualPrice)) {
                if (Float.parseFloat(oldActualPrice) > Float.parseFloat(newActualPrice)) {
                    float value = Float.parseFloat(recycleorder.actualprice) - Float.parseFloat(neworder.actualprice);
                    String valueStr = String.valueOf(ArithUtil.round(value, 2));
                    totalMoneyLabel = "收款：";
                    totaoMoney = StringUtils.fomatMoneyDecimal(valueStr);
                    // The colour marks the direction of the amount: left_menu_selected for collect
                    // and red for pay.
                    holder.setTextColorRes(R.id.tv_total_money, R.color.left_menu_selected);//收款
                } else {
                    float value = Float.parseFloat(newActualPrice) - Float.parseFloat(oldActualPrice);
                    String valueStr = String.valueOf(ArithUtil.round(value, 2));
                    totalMoneyLabel = "付款：";
                    totaoMoney = StringUtils.fomatMoneyDecimal(valueStr);
                    holder.setTextColorRes(R.id.tv_total_money, R.color.red);//付款
                }
            }
        }
        // These are written after the branches so every path overwrites the label and amount left
        // over from a recycled row.
        holder.setText(R.id.tv_total_money_label, totalMoneyLabel);
        holder.setText(R.id.tv_total_money, "¥" + totaoMoney);
        holder.setText(R.id.tv_old2new_status, old2NewOrderInfo.combinestatusstr);
        holder.setText(R.id.tv_old2new_time, old2NewOrderInfo.createtime);

        // The "【回收】" prefix marks the traded-in phone, and the count shows how many items the
        // recycle order holds.
        holder.setText(R.id.tv_old2new_old_phone_name, "【回收】"+recycleorder.productname);
        holder.setText(R.id.tv_old2new_old_phone_total_count,"共"+recycleorder.count+"件");
        holder.setImageURI(R.id.iv_old2new_old_phone, recycleorder.productimg);

        holder.setText(R.id.tv_new_phone_name, "【购买】"+neworder.productname);
        holder.setImageURI(R.id.iv_new_phone, neworder.productimg);
    }


    /**
     * Sets orderType to 3 and adds the combined id and the new order id. statusType is derived
     * from refundtype: "0" gives "1", "1" gives "1,2", "2" gives "1,3", and any other value leaves
     * it unset. refundtype must be non-null because equals is called on it. The activity is
     * started from the clicked view's context.
     */
    private void go2OrderDetailPage(Old2NewOrderInfo old2NewOrderInfo, NewOrder neworder, View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", 3);
        bundle.putString("combineorderid", old2NewOrderInfo.combineorderid);
        String refundType=neworder.refundtype;
        if(refundType.equals("0")){
            bundle.putString("statusType", "1");
        }else if(refundType.equals("1")){
            bundle.putString("statusType", "1,2");
        }else if(refundType.equals("2")){
            bundle.putString("statusType", "1,3");
        }
        bundle.putString("orderid", neworder.orderid);
        UIHelper.go2Activity(v.getContext(), bundle, OrderDetailNewActivity.class);
    }

}
