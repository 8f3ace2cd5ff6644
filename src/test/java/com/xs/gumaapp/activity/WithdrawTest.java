/*
 * Covers withdrawing from the balance of a certified user against the test backend, and the
 * records a withdrawal leaves. balance certifies the user and sets the stored fortune before any
 * screen reads it; rollOut then opens the amount screen. The application needs the amount, an
 * account, the trade password and an SMS code, in that order. The limits are checked against the
 * balance and a minimum before the second screen opens.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.Test;

import server.XsCheckEndpoints;
import server.XsEndpoints;

/** The older version's balance: withdrawal within the limits, with trade password and SMS code; its records. */
public class WithdrawTest extends XsCheckFlow {

    /** A certified user (trade password: the certificate's last six) with 970.00 on the balance; returns its balance screen. */
    AccountBalanceActivity balance() {
        MainActivity main = loggedIn(MOBILE, PWD);
        CertificationWaitingActivity waiting = submitCertification(main);
        // Certification comes first because the withdrawal asks for the trade password only a
        // certified user has.
        XsEndpoints.review(server.backend(), MOBILE, null);
        // the balance a paid recycle order leaves (the payment happens off the app)
        server.backend().user(MOBILE).account.put("fortune", "970.00");
        MainActivity me = backToMe(waiting, "已认证");
        idleUntil(() -> shows(me, "970.00元"));
        me.findViewById(R.id.myproperty_balance_layout).performClick();
        AccountBalanceActivity balance = open(AccountBalanceActivity.class);
        assertTrue(shows(balance, "970.00元"));
        return balance;
    }

    BalanceRollOutActivity rollOut(AccountBalanceActivity balance) {
        balance.findViewById(R.id.account_withdraw_layout).performClick();
        BalanceRollOutActivity out = open(BalanceRollOutActivity.class);
        // The amount screen loads the balance asynchronously, so the test waits until it shows.
        idleUntil(() -> shows(out, "970.00"));
        return out;
    }

    @Test
    public void aWithdrawalIsAppliedForAndListedInTheRecords() {
        AccountBalanceActivity balance = balance();
        BalanceRollOutActivity out = rollOut(balance);
        type(out, R.id.need_roolout_money, "100");
        out.findViewById(R.id.next_btn).performClick();
        BalanceRollOutNextActivity next = open(BalanceRollOutNextActivity.class);
        type(next, R.id.withdraw_account_et, "zhangsan@example.com");
        // The last six characters of ID_CODE are the trade password certification set.
        type(next, R.id.tradecode_et, ID_CODE.substring(ID_CODE.length() - 6));
        next.findViewById(R.id.withdraw_authcode_btn).performClick();
        type(next, R.id.withdraw_authcode_et, smsCode(MOBILE));
        next.findViewById(R.id.apply_btn).performClick();
        idleUntil(() -> dialog() != null && dialog().isShowing()
                && texts(dialog().getWindow().getDecorView()).contains("提现申请已提交"));
        // The balance is debited when the application is made: 970.00 − 100 = 870.00.
        assertEquals("870.00", server.backend().user(MOBILE).account.get("fortune").asText());
        List<JsonNode> stored = XsCheckEndpoints.withdrawals(server.backend(), MOBILE);
        assertEquals(1, stored.size());
        // The amount 100 typed on the first screen is stored as 100.00.
        assertEquals("100.00", stored.get(0).get("cash").asText());
        assertEquals("zhangsan@example.com", stored.get(0).get("account").asText());

        balance.findViewById(R.id.apply_info).performClick();
        MyWithdrawActivity records = open(MyWithdrawActivity.class);
        // The record row is found by its amount text, then opens the detail showing the amount,
        // the account and the record's cid.
        clickRow(records, R.id.withdrawListView, "100.00");
        MyWithrawOrderDetaiActivity detail = open(MyWithrawOrderDetaiActivity.class);
        assertTrue(shows(detail, "100.00元"));
        assertTrue(shows(detail, "zhangsan@example.com"));
        assertTrue(shows(detail, stored.get(0).get("cid").asText()));
    }

    @Test
    public void anAmountOverTheBalanceOrUnderTheMinimumIsRefused() {
        BalanceRollOutActivity out = rollOut(balance());
        type(out, R.id.need_roolout_money, "1000");
        out.findViewById(R.id.next_btn).performClick();
        // 1000 exceeds the 970 balance; the toast prints the limit as 970.0.
        awaitToast("转出金额不能超过970.0元");
        type(out, R.id.need_roolout_money, "5");
        out.findViewById(R.id.next_btn).performClick();
        // 5 is under the 10 minimum, checked after the upper limit.
        awaitToast("转出金额不小于10.0元");
        // Neither refused amount may open the second screen.
        assertFalse(wasStarted(BalanceRollOutNextActivity.class));
    }
}
