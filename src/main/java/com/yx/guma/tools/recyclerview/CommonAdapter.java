/*
 * Specializes MultiItemTypeAdapter for lists with one row layout. The constructor registers a
 * single delegate that accepts every item, inflates layoutId and forwards binding to the
 * subclass's convert.
 */
package com.yx.guma.tools.recyclerview;

import android.content.Context;

import com.yx.guma.tools.recyclerview.base.ItemViewDelegate;
import com.yx.guma.tools.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一条目布局的适配器，子类实现 convert
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Registered first and accepting every item, this delegate is always the one
                // getItemViewType picks, so delegates added later are never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
