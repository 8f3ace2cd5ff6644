/*
 * Static wrappers around Android Activity, MediaStore, Context, View and Window calls. Three of
 * them check Build.VERSION.SDK_INT first and do nothing on older devices, with no fallback. The
 * other three forward their arguments directly.
 */
package com.xs.gumaapp.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

@TargetApi(14)
public class MethodsCompat {
	public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim){
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
	
	public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options){
		return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind, options);
	}
	
	/**
	 * Context.getExternalCacheDir returns null when external storage is unavailable, so callers
	 * must handle null.
	 */
	public static File getExternalCacheDir(Context context){
		return context.getExternalCacheDir();
	}
	
	public static void recreate(Activity activity){
		// Below API 11 the activity is not recreated and nothing signals that it was skipped.
		if(Build.VERSION.SDK_INT >= 11)
			activity.recreate();
	}
	
	public static void setLayerType(View view, int layerType, Paint paint){
		if(Build.VERSION.SDK_INT >= 11)
			view.setLayerType(layerType, paint);
	}
	
	public static void setUiOptions(Window window, int uiOptions){
		// Window.setUiOptions needs API 14, so older devices ignore the request.
		if (Build.VERSION.SDK_INT >= 14) {
			window.setUiOptions(uiOptions);
		}
	}
}
