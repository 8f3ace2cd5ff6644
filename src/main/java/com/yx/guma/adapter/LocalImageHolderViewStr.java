/*
 * Supplies banner pages that show an image URL: createView builds one full-size SimpleDraweeView
 * per holder and UpdateUI loads a URL into it. createView must therefore run before UpdateUI on
 * the same holder.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Banner page holder for a list of image URLs (the String form of LocalImageHolderView).
 */
public class LocalImageHolderViewStr implements Holder<String> {
    /**
     * Set only by createView and read by UpdateUI, so each holder drives exactly one page view.
     */
    private SimpleDraweeView draweeView;

    @Override
    public View createView(Context context) {
        draweeView = new SimpleDraweeView(context);
        // FIT_XY stretches the image to fill the page whatever its proportions.
        draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return draweeView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        draweeView.setImageURI(Uri.parse(data));
    }
}
