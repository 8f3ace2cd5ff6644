/*
 * Drives the store-list screen under Robolectric with a fixed location, set through a system
 * property before each test and cleared after it. stores() seeds AppContext.mendianStores with one
 * channel and starts MendianLbsActivity for every store type. Each test waits for the nearby store
 * 天河体育中心店 to load. One follows it to its detail, promotion, dial intent and map; the other narrows
 * the list by distance, channel and search text.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.MendianStore;
import com.yx.guma.global.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The stores near the location of the location client, their detail, promotions and map. */
public class MendianLbsTest extends LegacyBase {

    @Before
    public void inGuangzhou() {
        // Comma-separated latitude, longitude, province and city; the first test checks that 广州市
        // appears on the list screen.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "23.13,113.32,广东省,广州市");
    }

    @After
    public void back() {
        // Cleared so the fixed location does not carry over to other test classes run in the same
        // JVM.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    private static MendianLbsActivity stores() {
        MendianStore direct = new MendianStore();
        direct.storetype = "2";
        direct.channelname = "加盟店";
        // The list is replaced rather than appended to, so each test starts with exactly one
        // channel entry, whose name 加盟店 the channel test expects to see.
        AppContext.mendianStores = new ArrayList<>();
        AppContext.mendianStores.add(direct);
        Intent intent = new Intent(app(), MendianLbsActivity.class).putExtra("storetype", "0").putExtra("channelname", "全部门店");
        return Robolectric.buildActivity(MendianLbsActivity.class, intent).setup().get();
    }

    private static void clickItem(ListView list, int row) {
        // ListView item positions count header views, so the data row is offset by them: with one
        // header, row 0 is clicked at position 1.
        int pos = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
    }

    @Test
    public void nearbyStoreOpensItsDetailPromotionDialAndMap() {
        MendianLbsActivity list = stores();
        idleUntil(() -> shows(list, "天河体育中心店"));
        assertTrue(shows(list, "广州市"));
        clickItem((ListView) list.findViewById(R.id.listViewStores), 0);
        MendianDetailLbsActivity detail = next(list, MendianDetailLbsActivity.class);
        assertTrue(shows(detail, "广东省广州市天河区天河路1号"));
        ListView promotions = (ListView) detail.findViewById(R.id.detail_mendian_promotionList);
        idleUntil(() -> promotions.getAdapter() != null && promotions.isShown());
        assertEquals(1, promotions.getAdapter().getCount());

        clickItem(promotions, 0);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(OpenBrowseWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/h5/Home/Activity"));

        detail.findViewById(R.id.detail_mendian_contactPhone).performClick();
        assertEquals("tel:020-88880001", shadowOf(detail).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.detail_mendian_addressendi).performClick();
        MendianDetailMapLbsActivity map = next(detail, MendianDetailMapLbsActivity.class);
        assertTrue(shows(map, "天河体育中心店"));
        assertTrue(map.findViewById(R.id.map_mendian_mapView).isShown());
    }

    @Test
    public void distanceChannelAndNameFiltersNarrowTheList() {
        MendianLbsActivity list = stores();
        idleUntil(() -> shows(list, "天河体育中心店"));

        // 500 empties the list and 3000 brings the store back, so the test expects the store to
        // lie between those distances from the fixed location.
        list.findViewById(R.id.textViewDistance500).performClick();
        idleUntil(() -> shows(list, "暂无数据"));
        assertFalse(shows(list, "天河体育中心店"));
        list.findViewById(R.id.textViewDistance3000).performClick();
        idleUntil(() -> shows(list, "天河体育中心店"));

        list.findViewById(R.id.llChannel).performClick();
        assertTrue(shows(list, "加盟店"));
        ((android.view.ViewGroup) list.findViewById(R.id.layoutChannelList)).getChildAt(0)
                .findViewById(R.id.textViewStoreType).performClick();
        idleUntil(() -> shows(list, "暂无数据"));

        ((EditText) list.findViewById(R.id.editTextSearch)).setText("天河");
        // Filtering happens on the search button, not while typing; 天河 matches the store and 朝阳
        // matches nothing, which shows 暂无数据.
        list.findViewById(R.id.ib_search).performClick();
        idleUntil(() -> shows(list, "天河体育中心店"));
        ((EditText) list.findViewById(R.id.editTextSearch)).setText("朝阳");
        list.findViewById(R.id.ib_search).performClick();
        idleUntil(() -> shows(list, "暂无数据"));
    }
}
