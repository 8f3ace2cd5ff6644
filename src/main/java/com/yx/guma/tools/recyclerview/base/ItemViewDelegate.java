/*
 * Declares, per item type, a layout id, a type test and a binding step.
 */
package com.yx.guma.tools.recyclerview.base;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
