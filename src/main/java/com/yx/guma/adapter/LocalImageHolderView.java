/*
 * Shows one banner image per page of a ConvenientBanner: createView builds the page view and
 * UpdateUI loads the BannerInfo picture into it. Both work on the same draweeView field, so
 * UpdateUI must follow createView on the same holder.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yx.guma.bean.BannerInfo;

public class LocalImageHolderView implements Holder<BannerInfo> {
    private SimpleDraweeView draweeView;

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        draweeView = new SimpleDraweeView(context);
        draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The width fills the parent, while 160 is a height in raw pixels, since LayoutParams
        // takes pixels.
        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,160);
        draweeView.setLayoutParams(lp);
        return draweeView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerInfo data) {
        Uri uri=Uri.parse(data.imgurl);
        draweeView.setImageURI(uri);
    }
}
