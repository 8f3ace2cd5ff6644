/*
 * Covers the account screen's profile edits, checked against the backend's stored account record
 * and against the personal center. The nickname edit, the avatar's gallery-then-crop round trip
 * and the bound mobile change are each driven through the screens. Activity results are delivered
 * by hand through the Robolectric shadow, with the captured intent as the request. The mobile
 * tests build UpdateMobileActivity directly, and check that the backend moves the account to the
 * new number and that the next login screen uses it.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older version's profile: the account screen's nick and avatar, shown in the personal center, and the bound mobile. */
public class ProfileTest extends XsFlow {

    /**
     * Returns the live account node for MOBILE, so each call sees what the backend holds after the
     * latest step.
     */
    JsonNode stored() {
        return server.backend().user(MOBILE).account;
    }

    @Test
    public void nickIsChangedAndShownInThePersonalCenter() {
        MyAccountAcitivity account = account(loggedIn(MOBILE, "abc123"));
        // The account screen shows the bound number masked, keeping the first three and last four
        // digits.
        assertTrue(shows(account, "138****8000"));
        account.findViewById(R.id.account_nickname_layout).performClick();
        // The nickname dialog's text field carries the id btn.
        EditText nick = (EditText) dialog().findViewById(R.id.btn);
        nick.setText("");
        dialog().findViewById(R.id.okTV).performClick();
        // The empty nickname is refused on the device, so the toast is read at once rather than
        // awaited.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nick.setText("小明");
        dialog().findViewById(R.id.okTV).performClick();
        awaitToast("昵称已修改");
        assertEquals("小明", ((TextView) account.findViewById(R.id.account_nick_tv)).getText().toString());
        // The new nickname is checked both on the screen and in the backend's nick field.
        assertEquals("小明", stored().get("nick").asText());

        // Back closes the account screen; the personal center then shows the new nickname and a
        // 0.00 balance.
        account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivity main = open(MainActivity.class);
        idleUntil(() -> shows(main, "小明") && shows(main, "0.00元"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        MyAccountAcitivity account = account(loggedIn(MOBILE, "abc123"));
        account.findViewById(R.id.account_head_layout).performClick();
        dialog().findViewById(R.id.photos).performClick();
        // The photos option asks the gallery for an image, captured here as the next activity
        // started for a result.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A real 300×200 PNG is written to the cache directory so the file URI returned as the
        // pick result can be read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        // The picked image is passed to the crop action, which is asked for a 150-pixel-wide
        // output.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(150, crop.getIntExtra("outputX", 0));

        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result returns its bitmap in the data extra; the app uploads it and shows it.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        awaitToast("头像已更新");
        // The backend stores the picture under user/pict/, with a numeric name and the .png
        // suffix.
        assertTrue(stored().get("pict").asText().matches("user/pict/\\d+\\.png"));
        // pictdata holds the uploaded image as Base64; the MIME decoder also accepts line breaks
        // inside it.
        Bitmap uploaded = BitmapFactory.decodeByteArray(Base64.getMimeDecoder().decode(stored().get("pictdata").asText()), 0,
                Base64.getMimeDecoder().decode(stored().get("pictdata").asText()).length);
        assertNotNull(uploaded);
        assertEquals(150, uploaded.getWidth());
        // assertSame proves the header shows the very bitmap the crop returned, not a decoded
        // copy.
        assertSame(cropped, ((BitmapDrawable) ((ImageView) account.findViewById(R.id.account_head_img)).getDrawable()).getBitmap());
    }

    @Test
    public void aMalformedNewMobileGetsNoCode() {
        loggedIn(MOBILE, "abc123");
        UpdateMobileActivity change = Robolectric.buildActivity(UpdateMobileActivity.class).setup().get();
        // Seven digits fail the format check on the device, so no code is requested.
        type(change, R.id.register_phone_num, "1390013");
        change.findViewById(R.id.register_authcode_img).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The refused request must leave the code button enabled for another try.
        assertTrue(change.findViewById(R.id.register_authcode_img).isEnabled());
    }

    @Test
    public void boundMobileIsChangedBySmsCodeAndUsedByTheNextLogin() {
        String newMobile = "13900139000";
        loggedIn(MOBILE, "abc123");
        // no screen starts it
        UpdateMobileActivity change = Robolectric.buildActivity(UpdateMobileActivity.class).setup().get();
        // The screen shows the currently bound number before the change.
        assertTrue(shows(change, MOBILE));
        type(change, R.id.register_phone_num, newMobile);
        change.findViewById(R.id.register_authcode_img).performClick();
        type(change, R.id.register_authcode_et, smsCode(newMobile));
        change.findViewById(R.id.update_username_btn).performClick();
        awaitToast("手机号已更换");
        assertTrue(change.isFinishing());
        // The backend moves the account: nothing is left under the old number, and the password
        // carries over to the new one.
        assertNull(server.backend().user(MOBILE));
        assertEquals("abc123", server.backend().user(newMobile).account.get("passwd").asText());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A freshly built login screen starts with the new number filled in.
        assertEquals(newMobile, ((EditText) login.findViewById(R.id.login_mobile_et)).getText().toString());
        type(login, R.id.login_pwd_et, "abc123");
        login.findViewById(R.id.login_submit_btn).performClick();
        MainActivity main = open(MainActivity.class);
        idleUntil(() -> shows(main, newMobile));
    }
}
