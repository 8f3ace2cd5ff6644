/*
 * A RecyclerView.ViewHolder that wraps one row view and caches its children by id, so repeated
 * binds skip findViewById. Static factories build it from an existing view or by inflating a
 * layout into a parent. The setters fetch children through getView and return this for chaining.
 */
package com.yx.guma.tools.recyclerview.base;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * RecyclerView 通用 ViewHolder，按 id 缓存子 view
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views keyed by id. An id that isn't found is stored as null, so it is searched again
     * on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is still passed
        // so the layout's root parameters are applied.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        tv.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    /** Fresco 的 SimpleDraweeView 加载网络图片，普通 ImageView 按 uri 设置 */
    public ViewHolder setImageURI(int viewId, String url) {
        ImageView view = getView(viewId);
        Uri uri = url == null ? null : Uri.parse(url);
        // SimpleDraweeView loads through Fresco, which handles network URLs; a plain ImageView
        // resolves the Uri itself.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(uri);
        } else {
            view.setImageURI(uri);
        }
        return this;
    }

    public ViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }
}
