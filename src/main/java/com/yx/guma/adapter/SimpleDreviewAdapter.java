/*
 * Turns each URL string in the data list into a SimpleDraweeView built in code, with no layout
 * file.
 */
package com.yx.guma.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yx.guma.base.BaseCommonAdapter;

/**
 * Detail images of a phone: one full-width image per URL.
 */
public class SimpleDreviewAdapter extends BaseCommonAdapter<String> {

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The reused view can be cast directly because this getView only returns SimpleDraweeView
        // instances.
        SimpleDraweeView draweeView = (SimpleDraweeView) view;
        if (draweeView == null) {
            draweeView = new SimpleDraweeView(viewGroup.getContext());
            draweeView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With MATCH_PARENT width, an aspect ratio of 1 makes each image as tall as the list
            // is wide.
            draweeView.setAspectRatio(1f);
        }
        draweeView.setImageURI(Uri.parse(dataList.get(position)));
        return draweeView;
    }
}
