/*
 * Downloads the barcode and then the QR code, one after the other, and posts both bitmaps in one
 * array, barcode first, to the page handler for display.
 */
package com.xs.gumaapp.activity;

import android.graphics.Bitmap;

import com.xs.gumaapp.tools.image.ImageLoader;

/**
 * 下载防伪标签的条形码和二维码图片
 */
class LabelLoadThread extends Thread {
	private final AntiCounterfeitLabelActivity activity;

	LabelLoadThread(AntiCounterfeitLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap barcode = ImageLoader.load(activity.barcodeUrl);
		Bitmap qrcode = ImageLoader.load(activity.qrcodeUrl);
		activity.handler.obtainMessage(1, new Bitmap[] { barcode, qrcode }).sendToTarget();
	}
}
