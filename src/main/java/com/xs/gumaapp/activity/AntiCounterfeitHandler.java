/*
 * Runs on the UI thread with the two-bitmap array posted by LabelLoadThread, barcode at index 0
 * and QR code at index 1. It swaps the loading view for the images.
 */
package com.xs.gumaapp.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * 显示条形码、二维码，隐藏加载提示
 */
class AntiCounterfeitHandler extends Handler {
	private final AntiCounterfeitLabelActivity activity;

	AntiCounterfeitHandler(AntiCounterfeitLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap[] codes = (Bitmap[]) msg.obj;
		activity.loadingLayout.setVisibility(View.GONE);
		// The toast appears only when both images are missing; if one is missing, the layout still
		// shows the other.
		if (codes[0] == null && codes[1] == null) {
			UIHelper.showToastMessage(activity, "防伪标签加载失败");
			return;
		}
		activity.barcodeImage.setImageBitmap(codes[0]);
		activity.qrcodeImage.setImageBitmap(codes[1]);
		activity.imageLayout.setVisibility(View.VISIBLE);
	}
}
