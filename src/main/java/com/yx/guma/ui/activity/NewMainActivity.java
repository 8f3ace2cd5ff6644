/*
 * Main screen: on creation it starts an app-update check, puts HomePageFragment into
 * content_frame, and loads the province/city/district region data into the global context. The
 * Back key is handed to DoubleClickExitHelper, and all other keys are reported as not handled.
 */
package com.yx.guma.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.ProvinceCityCountry;
import com.yx.guma.common.DoubleClickExitHelper;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.tools.appupdate.UpdateManager;
import com.yx.guma.ui.fragment.HomePageFragment;

import java.util.TreeMap;

/**
 * 主界面
 */
public class NewMainActivity extends BaseV4FragmentActivity {
    private BaseV4Fragment mContentFragment;
    private DoubleClickExitHelper mDoubleClickExitHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Passes the inherited requestMap to the update check. It runs before the region request
        // below replaces that field with a new map.
        UpdateManager.getUpdateManager().checkAppUpdate(NewMainActivity.this, false, requestMap);
        mContentFragment = new HomePageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContentFragment).commit();
        mDoubleClickExitHelper = new DoubleClickExitHelper(this);
        getProvinceCityCountryData();
    }

    /**
     * 获取所有省市区数据
     */
    private void getProvinceCityCountryData() {
        // The anonymous TypeReference subclass keeps the full generic type at runtime. This lets
        // Jackson build ResponseData2 with its nested ProvinceCityCountry.
        TypeReference<ResponseData2<ProvinceCityCountry>> typeReference = new TypeReference<ResponseData2<ProvinceCityCountry>>() {};
        // The region request is sent with no parameters.
        requestMap = new TreeMap<>();
        GumaHttpApi.requestData(this, globalContext, URLs.GET_REGION, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... tag) {
                // Only a non-null result replaces the region data in globalContext. Every error
                // callback is empty, so a failure leaves the earlier value in place.
                if (object != null) {
                    ProvinceCityCountry provinceCityCountry = (ProvinceCityCountry) object;
                    globalContext.setProvinceCityCountry(provinceCityCountry);
                }
            }

            @Override
            public void postError(String errMsg) {
            }

            @Override
            public void postSessionError() {

            }

            @Override
            public void postBusinessError(String businessErrMsg) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses go to the helper, which decides whether to exit. Other keys return
            // false without calling super.
            return mDoubleClickExitHelper.onKeyDown(keyCode, event,globalContext);
        }
        return false;
    }
}
