/*
 * Shows one store's name, address, contact and distance from a Mendian passed in the intent, then
 * fetches that store's promotions and lists them. onCreate shows a loading dialog, binds views and
 * fills the store before requesting promotions, because the request uses the store's id. The
 * loading dialog is closed on response, on failure and on pause. Address and navigation taps open
 * the store map screen, the phone number opens the dialer, and a promotion row opens its URL in a
 * web view.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.http.ApiClient;
import com.yx.guma.api.http.ApiUrls;
import com.yx.guma.adapter.PromotionAdapter;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.utils.NumberUtils;
import com.yx.guma.bean.Mendian;
import com.yx.guma.bean.MendianPromotion;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.error.ErrorHandler;
import com.yx.guma.view.LoadingDialog;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 门店详情,lbs模式，有促销信息
 */
public class MendianDetailLbsActivity extends BaseV4FragmentActivity{
    /**
     * Taken from the "mendian" extra; if the intent has no extras it stays null and fillStoreInfo
     * fails on first use.
     */
    private Mendian store;
    private TextView storeNameView;
    private TextView distanceView;
    private TextView addressView;
    private TextView contactNameView;
    private TextView contactPhoneView;
    private TextView naviButton;
    LinearLayout promotionContainer;
    ListView promotionList;
    PromotionAdapter promotionAdapter;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mendian_detail_lbs);
        loadingDialog=LoadingDialog.create(this);
        LoadingDialog.show(this, loadingDialog, null, false);
        initTitleBar();
        bindViews();
        fillStoreInfo();
        loadPromotions();
    }

    private void bindViews() {
        promotionContainer = (LinearLayout) findViewById(R.id.detail_mendian_promotionContainer);
        storeNameView = (TextView) findViewById(R.id.detail_mendian_storeName);
        distanceView = (TextView) findViewById(R.id.detail_mendian_distance);
        addressView = (TextView) findViewById(R.id.detail_mendian_addressendi);
        contactNameView = (TextView) findViewById(R.id.detail_mendian_contactName);
        contactPhoneView = (TextView) findViewById(R.id.detail_mendian_contactPhone);
        naviButton = (TextView) findViewById(R.id.detail_mendian_navi);

        promotionList = (ListView) findViewById(R.id.detail_mendian_promotionList);

        // The activity itself is the click listener for these three views; taps arrive in onClick
        // below and are told apart by view id.
        addressView.setOnClickListener(this);
        naviButton.setOnClickListener(this);
        contactPhoneView.setOnClickListener(this);
        promotionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's object comes from the adapter at that position, and its URL and name
                // are passed to the web view screen.
                MendianPromotion promotion= (MendianPromotion)parent.getAdapter().getItem(position);
                String url=promotion.getUrl();
                UIHelper.openForWebview(MendianDetailLbsActivity.this,url, promotion.getPName());
            }
        });
    }

    private void fillStoreInfo() {
        Bundle bd = this.getIntent().getExtras();
        if (bd != null) {
            store = (Mendian) bd.getSerializable("mendian");
        }

        storeNameView.setText(store.getStoreName());
        addressView.setText(store.getStoreAddress());
        contactNameView.setText(store.getContactName());
        contactPhoneView.setText(store.getContactPhone());
        // distance is a meter count kept as text, and a non-numeric value makes parseDouble throw.
        // Above 1000 the kilometre form from NumberUtils is shown, otherwise the raw meters, e.g.
        // "800" shows as 800米.
        String distanceShort = String.valueOf(NumberUtils.divide(Double.parseDouble(store
                .getDistance()), 1000.0, 1));
        if (Double.parseDouble(store.getDistance()) > 1000) {
            distanceView.setText(distanceShort + "公里");
        } else {
            distanceView.setText(store.getDistance() + "米");
        }
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("门店详情");
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadPromotions(){
        // params is an inherited field; this adds the store id read in fillStoreInfo, which must
        // already have run.
        params.put("storeId", store.getStoreId());
        ApiClient.request(appContext, ApiUrls.STORE_PROMOTION_LIST, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        LoadingDialog.dismiss(loadingDialog);
                        ResponseData<List<MendianPromotion>> result = ApiClient
                                .parseMendianPromotions(appContext, responseBody);
                        // Promotions are shown only when the result string is ResponseSuccess and
                        // the list is non-empty; otherwise the container's visibility is left as
                        // the layout set it.
                        if (result.getResult().equals(
                                "ResponseSuccess")) {
                            List<MendianPromotion> promotions = result.getDatainfo();
                            if(promotions.size()>0){
                                promotionContainer.setVisibility(View.VISIBLE);
                                promotionAdapter=new PromotionAdapter(appContext,promotions);
                                promotionList.setAdapter(promotionAdapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          cz.msebera.android.httpclient.Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        LoadingDialog.dismiss(loadingDialog);
                        // Failures close the loading dialog first and pass the status and error to
                        // ErrorHandler; no promotions are shown.
                        ErrorHandler.handle(appContext, statusCode, error);
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_mendian_addressendi:
            case R.id.detail_mendian_navi:
                UIHelper.goMendianDetailMapLbsActivity(this, store);
                break;
            case R.id.detail_mendian_contactPhone:
                // Opens the dialer with the number filled in rather than placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"	+ store.getContactPhone()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the loading dialog on pause keeps it from outliving the visible screen while the
        // request is still pending.
        LoadingDialog.dismiss(loadingDialog);
    }




}
