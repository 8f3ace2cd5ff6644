/*
 * Walks the five-step phone check that the recycle error screen's "重新检测" button reopens, and
 * checks what each step stores in AppContext's phone-check results. The step counter text tells
 * which page is showing. A step advances only once its choices are made; otherwise a toast names
 * what is missing. The display and touch results are written straight into AppContext here, and
 * the check screen picks them up when it resumes.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.global.AppContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The five-step phone check, opened again from the recycle error screen. */
public class PhoneCheckTest extends LegacyBase {

    /**
     * Reads the step counter label, shown as "n/5".
     */
    private static String step(PhoneCheckActivity check) {
        return ((TextView) check.findViewById(R.id.text_step)).getText().toString();
    }

    @Test
    public void checkAgainWalksTheFiveStepsIntoTheRecycleScreen() {
        ProductRecycleErrorActivity error = Robolectric.buildActivity(ProductRecycleErrorActivity.class).setup().get();
        byText(error, "重新检测").performClick();
        // The error screen finishes itself as it starts the check.
        assertTrue(error.isFinishing());
        // The check screen is built from the intent the error screen started, so it gets whatever
        // extras that screen passed.
        ActivityController<PhoneCheckActivity> controller = Robolectric.buildActivity(PhoneCheckActivity.class,
                shadowOf(error).getNextStartedActivity()).setup();
        PhoneCheckActivity check = controller.get();
        assertEquals("1/5", step(check));

        byText(check, "16 G").performClick();
        check.findViewById(R.id.right_arrow_step).performClick();
        assertEquals("2/5", step(check));

        byText(check, check.getString(R.string.screensurface_l0_checkvalue)).performClick();
        // the display and touch check screens store their results; the step shows them on return
        AppContext.setPhoneCheckResult("displayscreen", "displayscreen_l0");
        AppContext.setPhoneCheckResult("touchQuality", "1");
        // Pausing and resuming runs the resume path, where the step reads the stored display and
        // touch results and shows them, for example "触屏正常".
        controller.pause().resume();
        assertTrue(shows(check, "触屏正常"));
        check.findViewById(R.id.right_arrow_step).performClick();
        assertEquals("3/5", step(check));

        byText(check, "外观完好，无划痕磕碰").performClick();
        check.findViewById(R.id.right_arrow_step).performClick();
        assertEquals("4/5", step(check));

        byText(check, "无进水、摔落").performClick();
        byText(check, "无拆修").performClick();
        byText(check, "通话正常").performClick();
        check.findViewById(R.id.right_arrow_step).performClick();
        assertEquals("5/5", step(check));

        ((EditText) check.findViewById(R.id.et_imei)).setText("861234567890123");
        // The fifth step needs the IMEI; with it filled in, the arrow leaves the check and starts
        // the recycle screen.
        check.findViewById(R.id.right_arrow_step).performClick();
        assertEquals(ProductRecycleActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        // Each choice is stored under its own key; the display result stored as displayscreen ends
        // up under photoShowQuality.
        assertEquals("storage_l1", AppContext.getPhoneCheckResult("storage"));
        assertEquals("screensurface_l0", AppContext.getPhoneCheckResult("screensurface"));
        assertEquals("displayscreen_l0", AppContext.getPhoneCheckResult("photoShowQuality"));
        assertEquals("surface_l1", AppContext.getPhoneCheckResult("surface"));
        assertEquals("call_func_l0", AppContext.getPhoneCheckResult("call_func"));
        assertEquals("861234567890123", AppContext.getPhoneCheckResult("imeicode"));
    }

    @Test
    public void aStepLeftUnansweredKeepsThePageAndSaysWhatIsMissing() {
        ProductRecycleErrorActivity error = Robolectric.buildActivity(ProductRecycleErrorActivity.class).setup().get();
        byText(error, "重新检测").performClick();
        PhoneCheckActivity check = next(error, PhoneCheckActivity.class);
        // Advancing with nothing chosen keeps step 1 and asks for the components check.
        check.findViewById(R.id.right_arrow_step).performClick();
        assertEquals("1/5", step(check));
        assertEquals("请检测元器件", ShadowToast.getTextOfLatestToast());

        byText(check, "16 G").performClick();
        check.findViewById(R.id.right_arrow_step).performClick();
        // With only the surface chosen, step 2 still lacks the display check, so it stays on 2/5
        // and asks for image display quality.
        byText(check, check.getString(R.string.screensurface_l1_checkvalue)).performClick();
        check.findViewById(R.id.right_arrow_step).performClick();
        assertEquals("2/5", step(check));
        assertEquals("请检测图像显示质量", ShadowToast.getTextOfLatestToast());
    }
}
