/*
 * Follows real-name certification from the personal center. The name screen checks its inputs
 * before anything is sent. A submission puts the account's certification record into "processing",
 * and a backend helper in XsEndpoints then settles it as passed or refused. The personal center
 * and the success or failure screens must reflect that outcome.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.XsEndpoints;

/** The older version's real-name certification: submission, and the screens of its review's outcome. */
public class CertificationTest extends XsFlow {

    JsonNode certification() {
        // Read from the backend account on every call, so each assertion sees the latest state;
        // Jackson's get returns null when there is no record.
        return server.backend().user(MOBILE).account.get("certification");
    }

    @Test
    public void submissionWaitsForReview() {
        MainActivity main = loggedIn(MOBILE, "abc123");
        assertTrue(shows(main, "未认证"));
        CertificationWaitingActivity waiting = submitCertification(main);
        idleUntil(() -> shows(waiting, "正在审核中"));
        // The submission is stored with the state "processing" along with the name and ID code
        // entered.
        assertEquals("processing", certification().get("state").asText());
        assertEquals("张三", certification().get("name").asText());
        assertEquals(ID_CODE, certification().get("code").asText());
        backToMe(waiting, "正在审核");
    }

    @Test
    public void theNameScreenChecksItsFieldsAndLinksThePhotoGuide() {
        loggedIn(MOBILE, "abc123").findViewById(R.id.myproperty_certification_layout).performClick();
        CertificationNameActivity name = open(CertificationNameActivity.class);
        name.findViewById(R.id.cert_submit_btn).performClick();
        // An empty form is rejected on the name first.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(name, R.id.cert_name_et, "张三");
        type(name, R.id.cert_code_et, "1101011990");
        name.findViewById(R.id.cert_submit_btn).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // The short code never reaches the backend; path(...).asText("unauthorized") falls back to
        // that default when there is no record.
        assertEquals("unauthorized", server.backend().user(MOBILE).account.path("certification").path("state").asText("unauthorized"));

        name.findViewById(R.id.cert_photo_tv).performClick();
        CertificationPhoneActivity photo = open(CertificationPhoneActivity.class);
        // The photo guide link opens the web view at the takephone page.
        assertTrue(Shadows.shadowOf((WebView) photo.findViewById(R.id.public_webview)).getLastLoadedUrl().endsWith("/xs/h5/takephone"));
    }

    @Test
    public void aPassedReviewShowsTheCertificate() {
        CertificationWaitingActivity waiting = submitCertification(loggedIn(MOBILE, "abc123"));
        // A null reason passes the certification.
        XsEndpoints.review(server.backend(), MOBILE, null);
        MainActivity main = backToMe(waiting, "已认证");
        main.findViewById(R.id.myproperty_certification_layout).performClick();
        CertificationSuccessActivity success = open(CertificationSuccessActivity.class);
        assertTrue(shows(success, "张三"));
        assertTrue(shows(success, ID_CODE));
        assertTrue(shows(success, "身份证"));
        // The certificate shows today's date formatted as yyyy-MM-dd.
        assertTrue(shows(success, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void aRefusedReviewShowsTheReasonAndCertificationStartsAgain() {
        CertificationWaitingActivity waiting = submitCertification(loggedIn(MOBILE, "abc123"));
        // A reason string refuses it, and that reason is then shown on the failure screen.
        XsEndpoints.review(server.backend(), MOBILE, "证件号码与姓名不符");
        MainActivity main = backToMe(waiting, "认证失败");
        main.findViewById(R.id.myproperty_certification_layout).performClick();
        CertificationFailedActivity failed = open(CertificationFailedActivity.class);
        assertTrue(shows(failed, "证件号码与姓名不符"));
        failed.findViewById(R.id.submit_btn).performClick();
        CertificationNameActivity name = open(CertificationNameActivity.class);
        type(name, R.id.cert_name_et, "张三");
        // Resubmitting with an eighteen-digit code replaces the stored code and returns the state
        // to processing.
        type(name, R.id.cert_code_et, "110101199003071234");
        name.findViewById(R.id.cert_submit_btn).performClick();
        open(CertificationWaitingActivity.class);
        assertEquals("processing", certification().get("state").asText());
        assertEquals("110101199003071234", certification().get("code").asText());
    }
}
