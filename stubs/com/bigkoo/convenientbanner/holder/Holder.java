// Stand-in for ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), which no registry serves.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** 一页的视图：先 createView 创建，再 UpdateUI 填入该页数据 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
