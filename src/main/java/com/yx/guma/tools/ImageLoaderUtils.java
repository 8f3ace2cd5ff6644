/*
 * Loads a network image into an ImageView through Fresco. A DraweeView gets a new controller built
 * with its old one passed in. A plain ImageView gets a decoded bitmap from the image pipeline,
 * delivered on the UI thread. That bitmap is applied only if the URL is still the view's latest
 * request, so recycled list rows don't show stale images.
 */
package com.yx.guma.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.yx.guma.utils.StringUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 用 Fresco 的图片管道把网络图片加载进 ImageView
 */
public class ImageLoaderUtils {

    /** 每个 view 最后一次请求的地址，列表复用时只设给仍对应此地址的 view */
    private static final Map<ImageView, String> lastUrls = new WeakHashMap<ImageView, String>();

    public static void loadImage(Context context, final ImageView imageView, final String url) {
        if (imageView == null || StringUtils.isNullOrEmpty(url)) {
            return;
        }
        if (imageView instanceof DraweeView) {
            ((DraweeView) imageView).setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url)).setOldController(((DraweeView) imageView).getController()).build());
            return;
        }
        // Recorded before the fetch starts; a later call for the same view overwrites it, so the
        // earlier request's result fails the check in onNewResultImpl. Weak keys let views that
        // are gone be collected.
        lastUrls.put(imageView, url);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(url), context);
        // Callbacks run on the main thread, which the subscriber needs because it sets the bitmap
        // on the view.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && url.equals(lastUrls.get(imageView))) {
                    // 管道在回调后回收 bitmap，所以复制一份
                    imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            // Failures are ignored, so the view keeps whatever it showed before.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
