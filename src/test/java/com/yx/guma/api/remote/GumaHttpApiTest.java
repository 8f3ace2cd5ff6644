/*
 * Sends requests through GumaHttpApi.requestData to the shared test server and checks which
 * PostResult callback fires. The recorder writes a tag for that callback into outcome[0] and keeps
 * the parsed model on success. request then idles the main looper until outcome[0] is set, so
 * outcome[0] must be null before each call.
 */
package com.yx.guma.api.remote;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.yx.guma.StandInTest;
import com.yx.guma.bean.Brand;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.global.AppContext;

import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The wire protocol through the app's own request code: encrypted request, the stand-in's reply. */
public class GumaHttpApiTest extends StandInTest {

    /**
     * A one-slot holder: null means no reply has arrived yet, and request polls it for a non-null
     * value.
     */
    private final String[] outcome = new String[1];
    private Object model;

    private PostResult recorder() {
        return new PostResult() {
            @Override
            public void postSuccess(Object m, String... args) {
                model = m;
                // Records the first extra argument of the reply; for the brand list it is expected
                // to be 12.
                outcome[0] = "success:" + args[0];
            }

            @Override
            public void postSessionError() {
                outcome[0] = "session";
            }

            @Override
            public void postError(String msg) {
                outcome[0] = "error:" + msg;
            }

            @Override
            public void postBusinessError(String msg) {
                outcome[0] = "business:" + msg;
            }
        };
    }

    private void request(String url, TreeMap<String, String> map, TypeReference type) {
        Context ctx = RuntimeEnvironment.getApplication();
        GumaHttpApi.requestData(ctx, (AppContext) ctx, url, map, type, recorder());
        idleUntil(() -> outcome[0] != null);
    }

    @Test
    public void encryptedRequestIsAnsweredAndParsed() {
        // The map is null because the brand list takes no parameters.
        request(URLs.getBrandList, null, new TypeReference<ResponseData2<List<Brand>>>() {});
        assertEquals("success:12", outcome[0]);
        List<Brand> brands = (List<Brand>) model;
        assertEquals("苹果", brands.get(0).brandname);
    }

    @Test
    public void businessErrorAndExpiredSessionReachTheirCallbacks() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("account", "12345");
        request(URLs.SEND_SMS, map, null);
        assertEquals("business:手机号码格式不正确", outcome[0]);

        // Cleared so that the next request waits for its own reply instead of returning at once on
        // the previous outcome.
        outcome[0] = null;
        // No login happens in this test, so the user-info request is expected to reach
        // postSessionError.
        request(URLs.GET_USER_INFO, null, null);
        assertEquals("session", outcome[0]);
    }
}
