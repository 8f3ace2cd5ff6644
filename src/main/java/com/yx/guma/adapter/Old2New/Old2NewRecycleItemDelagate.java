/*
 * Renders a recycle-only order row, claimed by ordertype 30, in the same multi-type list. convert
 * always sets the creation time. It fills product, image, status text and price only when the
 * nested RecycleOrder is present.
 */
package com.yx.guma.adapter.Old2New;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.Old2NewOrderInfo;
import com.yx.guma.bean.RecycleOrder;
import com.yx.guma.tools.recyclerview.base.ItemViewDelegate;
import com.yx.guma.tools.recyclerview.base.ViewHolder;

/**********************************************
 * 回收
 **************************************************/
public class Old2NewRecycleItemDelagate implements ItemViewDelegate<Old2NewOrderInfo> {
    private int mStatus;

    public Old2NewRecycleItemDelagate(int status) {
        mStatus = status;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_old_phone;
    }

    @Override
    public boolean isForViewType(Old2NewOrderInfo item, int position) {
        return item.ordertype==30;
    }

    @Override
    public void convert(ViewHolder holder, Old2NewOrderInfo old2NewOrderInfo, int position) {
        // A null item returns before any view is written, so a reused row keeps the text from its
        // previous bind.
        if (old2NewOrderInfo == null) {
            return;
        }
        RecycleOrder recycleorder = old2NewOrderInfo.recycleorder;
        holder.setText(R.id.tv_old_time, old2NewOrderInfo.createtime);
        if (recycleorder != null) {
            holder.setText(R.id.tv_old_phone_name, "【回收】"+recycleorder.productname);
            holder.setImageURI(R.id.iv_old_phone, recycleorder.productimg);
            String state=String.valueOf(recycleorder.status);
            String statusStr = "";
            // processstatusstr is shown only when status is 1 or 3 and processstatus is not "100".
            // For example, status 3 with processstatus "20" shows processstatusstr, while status 2
            // shows statusstr. Comparing status as a string lets one equals check cover both
            // cases.
            if((!"100".equals(recycleorder.processstatus))&&("1".equals(state)||"3".equals(state))){//显示处理状态
                statusStr = recycleorder.processstatusstr;
            } else {
                statusStr = recycleorder.statusstr;
            }
            holder.setText(R.id.tv_status_old_phone,statusStr);
            holder.setVisible(R.id.tv_total_money_label, true);
            // The same price fills both the per-phone amount and the row total.
            holder.setText(R.id.tv_old_phone_money, "¥" + recycleorder.price);//旧机总价;

            holder.setText(R.id.tv_total_money_oldphone, "¥" + recycleorder.price);
        }
    }

}
