package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The older version's evaluation: brand, model, condition options, price from the stand-in. */
public class PhoneCheckTest extends XsCheckFlow {

    @Test
    public void anotherPhonesConditionGivesTheStandInsPrice() {
        MobileManualCheckItemActivity manual = conditionOfAnotherPhone(loggedIn(MOBILE, PWD));
        HardwareCheckResultActivity result = price(manual, CONDITION);
        // 1200 - 100 (scratches) - 150 (dents) + 20 (charger)
        assertTrue(shows(result, "￥970"));
        assertTrue(shows(result, "小米6 64G"));
    }
}
