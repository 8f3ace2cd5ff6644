/*
 * Shows one store on a Baidu map. onCreate reads the Mendian passed as the "mendian" extra, fills
 * the title, name and address labels, and centres the MapView on the store's coordinates at zoom
 * level 17. The mapView field is assigned in onCreate, and the resume, pause and destroy callbacks
 * forward to it, so it must be set before they run.
 */
package com.yx.guma.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.Mendian;

/**
 * 门店地图：以门店位置为中心显示地图，并显示门店名称和地址（extra "mendian"）
 */
public class MendianDetailMapLbsActivity extends BaseV4FragmentActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView, ahead of inflating the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_mendian_detail_map_lbs);
        Mendian store = (Mendian) getIntent().getSerializableExtra("mendian");

        ((TextView) findViewById(R.id.tv_title)).setText("门店位置");
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.map_mendian_storeName)).setText(store.getStoreName());
        ((TextView) findViewById(R.id.map_mendian_address)).setText(store.getStoreAddress());

        mapView = (MapView) findViewById(R.id.map_mendian_mapView);
        // The store's lat and lng arrive as strings and are parsed as decimal degrees; LatLng
        // takes latitude first.
        LatLng point = new LatLng(Double.parseDouble(store.getLat()), Double.parseDouble(store.getLng()));
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the superclass call, the reverse of the order used in
        // onResume.
        mapView.onDestroy();
        super.onDestroy();
    }
}
