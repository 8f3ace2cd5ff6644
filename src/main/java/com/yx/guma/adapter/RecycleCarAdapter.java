/*
 * Adapts RecycleCarInfo items, adding nothing to BaseCommonAdapter but the element type.
 */
package com.yx.guma.adapter;

import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.RecycleCarInfo;

public class RecycleCarAdapter extends BaseCommonAdapter<RecycleCarInfo> {
}
