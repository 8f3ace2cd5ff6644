/*
 * Closes the photo menu and starts the camera with request code 2.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.xs.gumaapp.common.UIHelper;

import java.io.File;

/**
 * 拍照作为头像：照片存为 head.jpg（请求码2）
 */
class MyAccountTakePhotoListener implements View.OnClickListener {
	private final MyAccountAcitivity activity;
	private final AlertDialog dialog;

	MyAccountTakePhotoListener(MyAccountAcitivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT asks the camera app to write the full-size photo to head.jpg at the root of
		// external storage.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
		try {
			// When no camera app is available, a toast is shown instead.
			activity.startActivityForResult(intent, 2);
		} catch (RuntimeException e) {
			UIHelper.showToastMessage(activity, "无法打开相机");
		}
	}
}
