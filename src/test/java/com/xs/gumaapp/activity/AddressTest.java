/*
 * Adds an address through the region wheel, then checks the fields the backend stored and that the
 * first address is marked as the default. A long press on its list row, followed by confirming the
 * dialog, must remove it from both the backend store and the list.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.Test;

/** The older version's addresses: list, new address with the region wheel, long-press delete. */
public class AddressTest extends XsCheckFlow {

    @Test
    public void anAddressAddedWithTheWheelIsListedAndALongPressDeletesIt() {
        MainActivity main = loggedIn(MOBILE, PWD);
        MyAddressActivity list = addAddress(main, "张三", false);
        List<ObjectNode> stored = server.backend().user(MOBILE).addresses;
        assertEquals(1, stored.size());
        assertEquals("张三", stored.get(0).get("receiver").asText());
        assertEquals(MOBILE, stored.get(0).get("mobile").asText());
        assertEquals("天河路1号", stored.get(0).get("additional").asText());
        // Only the start of the region text is fixed here; the rest is left unchecked.
        assertTrue(stored.get(0).get("country").asText().startsWith("天津市天津市"));
        // the first address is the default one
        assertEquals("1", stored.get(0).get("level").asText());

        ListView lv = (ListView) list.findViewById(R.id.my_address_listview);
        int row = row(lv, "张三");
        // The listener is called directly with a freshly built row view, and the row index is
        // passed as both position and id.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(row, null, lv), row, row);
        assertTrue(dialog().isShowing());
        dialog().findViewById(R.id.okTV).performClick();
        // Deletion completes later, so the wait needs both the store to be empty and the row to be
        // gone from the list.
        idleUntil(() -> stored.isEmpty() && row(lv, "张三") < 0);
    }
}
