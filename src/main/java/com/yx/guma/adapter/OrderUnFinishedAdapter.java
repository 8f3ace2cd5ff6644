/*
 * Lists Old2NewOrderInfo orders through MultiItemTypeAdapter. It registers two item delegates,
 * Old2NewBothItemDelagate and Old2NewRecycleItemDelagate, and builds both with the status passed
 * in.
 */
package com.yx.guma.adapter;

import android.content.Context;

import com.yx.guma.adapter.Old2New.Old2NewBothItemDelagate;
import com.yx.guma.adapter.Old2New.Old2NewRecycleItemDelagate;
import com.yx.guma.bean.Old2NewOrderInfo;
import com.yx.guma.tools.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class OrderUnFinishedAdapter extends MultiItemTypeAdapter<Old2NewOrderInfo> {

    private int mStatus;

    public OrderUnFinishedAdapter(Context context, List<Old2NewOrderInfo> datas, int status) {
        super(context, datas);
        // Assigned before the delegates are built, so that both receive it.
        this.mStatus = status;
        addItemViewDelegate(new Old2NewBothItemDelagate(mStatus));
        addItemViewDelegate(new Old2NewRecycleItemDelagate(mStatus));
    }


}
