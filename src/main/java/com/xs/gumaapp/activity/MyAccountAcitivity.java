/*
 * Shows the signed-in user's account page: a masked mobile number, the nickname and a tappable
 * avatar, plus rows that open bottom-sheet dialogs for avatar, nickname, login password and trade
 * password. Account details load on a background thread started from onCreate, and `updateHandler`
 * is built with the activity when the instance is created. A new avatar goes through
 * onActivityResult: a gallery result (request 1) or the camera file `head.jpg` (request 2) goes to
 * the system crop screen, and the crop result (request 3) is Base64-encoded and sent by an upload
 * task. Nickname edits are checked by `checkNickInput` before `submitNickname` runs its task.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.PrefsStore;
import com.xs.gumaapp.tools.NetworkUtils;
import com.xs.gumaapp.tools.PreferenceUtils;
import com.xs.gumaapp.tools.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyAccountAcitivity extends BaseActivity
{
	private static String imageDir = PrefsStore.storageDir;

	String nickName;
	String headImageData;
	/**
	 * Extension sent in front of the avatar data; it stays "jpg" unless a gallery pick (request 1)
	 * finds a file name with an extension.
	 */
	private String imageExtension = "jpg";
	ImageView headImageView;
	TextView nickTextView;
	private TextView mobileTextView;
	private EditText nickEditText;
	private LinearLayout dealPwdLayout;

	private String loginMobile;

	private RelativeLayout headLayout; // 修改头像
	private RelativeLayout nicknameLayout; // 更改昵称
	private RelativeLayout pwdLayout; // 修改登录密码
	private RelativeLayout spareLayout;

	/**
	 * Value of the "state" intent extra; only "success" shows the trade-password row.
	 */
	String loginState;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		title = getString(R.string.my_account_title);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_account);
		initViews();
		fetchAccountInfo();
	}

	private void fetchAccountInfo()
	{
		Thread r = new MyAccountLoadThread(this);
		r.start();
	}

	private void initViews()
	{
		// Needs the "state" extra, because `loginState.equals` below is called on it.
		loginState = getIntent().getStringExtra("state");
		headImageView = (ImageView) findViewById(R.id.account_head_img);
		nickTextView = (TextView) findViewById(R.id.account_nick_tv);
		mobileTextView = (TextView) findViewById(R.id.account_mobile_tv);

		// Prefers the stored "login_mobile" preference and falls back to the app settings value
		// when it is missing.
		loginMobile = PreferenceUtils.getString("login_mobile", appSettings
				.getPref("login_mobile"));

		nickName = appSettings.getPref("nick");
		nickTextView.setText(nickName);

		// 隐藏手机号中间四位
		char[] mobileArray = loginMobile.toCharArray();
		// Masks positions 3 to 6, so "13812345678" becomes "138****5678"; the number must have at
		// least seven characters.
		for (int i = 3; i < 7; i++)
		{
			mobileArray[i] = '*';
		}

		loginMobile = new String(mobileArray);
		mobileTextView.setText(loginMobile);

		headLayout = (RelativeLayout) findViewById(R.id.account_head_layout);
		nicknameLayout = (RelativeLayout) findViewById(R.id.account_nickname_layout);
		pwdLayout = (RelativeLayout) findViewById(R.id.account_pwd_layout);
		dealPwdLayout = (LinearLayout) findViewById(R.id.account_dealpwd_layout);

		// The trade-password row is only shown and clickable after a successful login state;
		// otherwise it keeps its layout visibility and has no listener.
		if (loginState.equals("success"))
		{
			dealPwdLayout.setVisibility(View.VISIBLE);
			dealPwdLayout.setOnClickListener(this);
		}

		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.account_head_layout:
			showPhotoDialog();
			break;
		case R.id.account_nickname_layout:
			showNickDialog();
			break;
		case R.id.account_pwd_layout:
			showChangePwdDialog();
			break;
		case R.id.account_dealpwd_layout:
			showDealPwdDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// The toolbar home button opens MainActivity with jumpFlag "me" and closes this screen,
		// instead of only popping back.
		case android.R.id.home:
			Intent intent = new Intent(MyAccountAcitivity.this,
					MainActivity.class);
			intent.putExtra("jumpFlag", "me");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showPhotoDialog()
	{
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The custom layout is set after show(), because showing an AlertDialog installs its
		// default content, which would otherwise replace this layout.
		window.setContentView(R.layout.photo_operate_dialog);
		TextView photoTV; // 拍照
		TextView localTV; // 从相册中选择
		TextView canselTV; // 取消
		photoTV = (TextView) window.findViewById(R.id.takephoto);
		localTV = (TextView) window.findViewById(R.id.photos);
		canselTV = (TextView) window.findViewById(R.id.btn_cancel);

		photoTV.setOnClickListener(new MyAccountTakePhotoListener(this,
				dialog));

		localTV.setOnClickListener(new MyAccountPickPhotoListener(this,
				dialog));

		canselTV.setOnClickListener(new MyAccountPhotoCancelListener(this,
				dialog));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		// Gallery result: the extension is taken from the last path segment after the first dot.
		// For example, ".../IMG_1.png" gives "png", and a name with no dot keeps the whole name,
		// since indexOf gives -1 and +1 gives 0.
		case 1:
			if (resultCode == RESULT_OK)
			{
				if (data != null)
				{
					String imagePath = getImagePath(data.getData());
					String[] s = imagePath == null ? new String[0] : imagePath.split("/");
					if (s.length > 0)
					{
						String str = s[s.length - 1];
						imageExtension = str.substring(str.indexOf(".") + 1,
								str.length());
					}
				}
				// The crop runs even when the extension could not be found; in that case
				// imageExtension keeps its earlier value.
				startCrop(data.getData());
			}
			break;
		case 2:
			if (resultCode == RESULT_OK)
			{
				// Request 2 reads a fixed `head.jpg` in the external storage root and crops that
				// file.
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/head.jpg");
				startCrop(Uri.fromFile(file));
			}
			break;

		case 3:
			if (resultCode == RESULT_OK && data != null)
			{
				// The crop was started with return-data true, so the cropped bitmap comes back in
				// the extras under "data".
				picked = data.getExtras().getParcelable("data");
				if (picked != null)
				{
					// On Wi-Fi the crop is used as is, and on other networks it is compressed
					// first. With no network only a toast is shown and nothing is uploaded.
					if (NetworkUtils.isNetworkAvailable(this))
					{
						if (NetworkUtils.isWifiConnected(this))
						{
							headBitmap = picked;
						}
						else
						{
							Bitmap resultBitmap = NetworkUtils
									.compressBitmap(picked);
							headBitmap = resultBitmap;
						}
					}
					else
					{
						UIHelper.showToastMessage(this, "网络错误，若要继续，请联网...");
						// This early return still passes the result to super, just as the normal
						// path does below.
						super.onActivityResult(requestCode, resultCode, data);
						return;
					}

					headImageData = encodeBitmapToBase64(headBitmap);

					// Produces "extension,base64", for example "png,iVBOR...". The bytes
					// themselves are always PNG-encoded by encodeBitmapToBase64.
					headImageData = imageExtension + "," + headImageData;

					// 上传图片
					uploadHead();
				}
			}
			break;
		default:
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	private Bitmap headBitmap;

	Bitmap picked;

	public void startCrop(Uri uri)
	{
		// Asks the system crop activity for a 1:1 crop scaled to 150×150. The bitmap is returned
		// inline and handled by request code 3 in onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	public String encodeBitmapToBase64(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is passed; PNG is lossless, so the size depends only on the bitmap.
		// Base64.DEFAULT inserts line breaks into the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();

		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	public void showNickDialog()
	{
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// Clearing these flags lets the EditText in this AlertDialog take focus and open the soft
		// keyboard, which SOFT_INPUT_STATE_VISIBLE then shows at once.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.accnick_dialog);
		nickEditText = (EditText) window.findViewById(R.id.btn);
		nickEditText.setText(nickName);
		// Puts the cursor at the end of the current nickname; nickName must be non-null here.
		nickEditText.setSelection(nickName.length());
		TextView okTV = (TextView) window.findViewById(R.id.okTV); // 确定
		TextView cancelTV = (TextView) window.findViewById(R.id.cancelTV); // 取消

		okTV.setOnClickListener(new MyAccountNickConfirmListener(this,
				dialog));

		cancelTV.setOnClickListener(new MyAccountNickCancelListener(this,
				dialog));
	}

	final boolean checkNickInput()
	{
		boolean nickOk = true;
		// Overwrites nickName with the edited text before checking it, so an empty entry also
		// replaces the stored field.
		nickName = nickEditText.getText().toString();

		if (StringUtils.isEmpty(nickName))
		{
			UIHelper.showToastMessage(this, this
					.getString(R.string.msg_login_nick_null));
			nickOk = false;
		}
		return nickOk;
	}

	private void uploadHead()
	{
		MyAccountUploadHeadTask uploadTask = new MyAccountUploadHeadTask(
				this);
		uploadTask.execute();
	}

	final void submitNickname()
	{
		MyAccountNickTask nickTask = new MyAccountNickTask(
				this);
		nickTask.execute();
	}

	Handler updateHandler = new MyAccountHandler(this);

	public void showChangePwdDialog()
	{
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.accuse_dialog);
		Button changeTV; // 修改登录密码
		Button cancelTV; // 取消
		// Reuses the `photos` and `btn_cancel` ids from the shared dialog layout and relabels the
		// first button.
		changeTV = (Button) window.findViewById(R.id.photos);
		changeTV.setText("修改登录密码");
		cancelTV = (Button) window.findViewById(R.id.btn_cancel);
		changeTV.setOnClickListener(new MyAccountChangePwdListener(this));
		cancelTV.setOnClickListener(new MyAccountPwdCancelListener(this,
				dialog));
	}

	public void showDealPwdDialog()
	{
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.update_dealpwd_dialog);
		Button updateTV; // 更改交易密码
		Button resetTV; // 重置交易密码
		Button cancelTV; // 取消
		updateTV = (Button) window.findViewById(R.id.photos);
		resetTV = (Button) window.findViewById(R.id.search);
		cancelTV = (Button) window.findViewById(R.id.btn_cancel);
		updateTV.setOnClickListener(new MyAccountUpdateDealPwdListener(this));

		resetTV.setOnClickListener(new MyAccountResetDealPwdListener(this));
		cancelTV.setOnClickListener(new MyAccountDealPwdCancelListener(this,
				dialog));
	}

	private void saveHeadToFile(Bitmap bitmap)
	{
		// Writes only when external storage is mounted; otherwise nothing is saved and no error is
		// reported.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			new File(imageDir).mkdirs();
			String fileName = imageDir + "head.jpg";
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					fos.flush();
					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public String getImagePath(Uri uri)
	{
		String path = null;
		// Resolves a content URI to a file path through the MediaStore DATA column. If the
		// resolver returns no cursor, the URI path itself is treated as a file path.
		Cursor cursor = this.getContentResolver().query(uri, null, null, null,
				null);
		if (cursor != null)
		{

			int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst() && index >= 0)
			{
				path = cursor.getString(index);
			}
			cursor.close();
			// A toast reports a missing image, but null is still returned, so callers must handle
			// a null path.
			if (path == null || path.equals("null"))
			{
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		else
		{
			File file = new File(uri.getPath());
			if (!file.exists())
			{
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			path = file.getAbsolutePath();
		}
		return path;
	}

	/**
	 * 返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes to the "me" screen and finishes this one, then still forwards the key event to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			UIHelper.goMeActivity(this);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
