/*
 * Closes the photo menu and asks a gallery app for an image with request code 1, which sets this
 * result apart from the camera's code 2.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.xs.gumaapp.common.UIHelper;

/**
 * 从相册选择头像（请求码1）
 */
class MyAccountPickPhotoListener implements View.OnClickListener {
	private final MyAccountAcitivity activity;
	private final AlertDialog dialog;

	MyAccountPickPhotoListener(MyAccountAcitivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			// When no app can handle the pick, this throws ActivityNotFoundException, a
			// RuntimeException, which is turned into a toast.
			activity.startActivityForResult(intent, 1);
		} catch (RuntimeException e) {
			UIHelper.showToastMessage(activity, "无法打开相册");
		}
	}
}
