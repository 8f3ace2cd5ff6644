/*
 * Tests the second-hand phone list and its search screen against the test server's backend. A
 * tapped list row must start the detail web page with the product id in the "bundel" bundle, and
 * the search bar must open SearchActivity. A search key either filters the results or shows the
 * empty view. Scrolling to the last row must load the next page into the adapter. Each test builds
 * its screens fresh, and the local search helper gives every search test the same starting point.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xs.gumaapp.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Second-hand phones, started as the home's menu starts them, and their search. */
public class SecondGoodsActivityNewTest extends NewShopBase {

    @Test
    public void listOpensDetailAndSearch() {
        SecondGoodsActivityNew a = Robolectric.buildActivity(SecondGoodsActivityNew.class).setup().get();
        // The list fills in asynchronously after setup, so rows are clicked only once the first
        // product's text is shown.
        idleUntil(() -> shows(a, "iPhone 8 64G 金色"));
        clickText(a, "iPhone 8 64G 金色");
        // getNextStartedActivity removes the intent it returns, so the search-bar check that
        // follows starts from an empty queue.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewProductDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("U01", detail.getBundleExtra("bundel").getString("productid"));
        a.findViewById(R.id.search_ll).performClick();
        next(a, SearchActivity.class);
    }

    /**
     * Builds a new SearchActivity, types the key and presses search. It returns before any results
     * arrive, so each caller waits with idleUntil on what it expects to see.
     */
    SearchActivity search(String key) {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText(key);
        click(s, R.id.btn_search);
        return s;
    }

    @Test
    public void searchByKeyOpensTheDetailPage() {
        SearchActivity s = search("小米");
        idleUntil(() -> shows(s, "小米6 64G 黑色"));
        // The key "小米" must leave out the iPhone row, not just add the Xiaomi one.
        assertTrue(!shows(s, "iPhone 8 64G 金色"));
        clickText(s, "小米6 64G 黑色");
        Intent detail = shadowOf(s).getNextStartedActivity();
        Bundle b = detail.getBundleExtra("bundel");
        assertEquals("U02", b.getString("productid"));
        assertEquals("0", b.getString("type"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() {
        SearchActivity s = search("诺基亚");
        idleUntil(() -> s.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // With no match, the empty view replaces the refresh layout rather than sitting beside it.
        assertEquals(View.GONE, s.findViewById(R.id.swiprefreshLayout).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        SecondGoodsActivityNew a = Robolectric.buildActivity(SecondGoodsActivityNew.class).setup().get();
        idleUntil(() -> shows(a, "iPhone 8 64G 金色"));
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recycleView);
        com.yx.guma.adapter.DesignLoaderMoreAdapter adapter = (com.yx.guma.adapter.DesignLoaderMoreAdapter) rv.getAdapter();
        // The first page holds 10 products.
        assertEquals(10, adapter.getDataList().size());
        idleUntil(() -> {
            // The scroll is redone on every poll so the load-more trigger keeps firing until the
            // second page arrives. That page takes the list from 10 to 12 entries, so index 11 is
            // the last one, "U12".
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return adapter.getDataList().size() == 12;
        });
        assertEquals("U12", adapter.getDataList().get(11).productid);
    }

    @Test
    public void searchLoadsTheNextPageAtTheEnd() {
        SearchActivity s = search("64G");
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) s.findViewById(R.id.recycleView);
        com.yx.guma.adapter.SearchSecondAdapter adapter = (com.yx.guma.adapter.SearchSecondAdapter) rv.getAdapter();
        idleUntil(() -> adapter.getDataList().size() == 10);
        idleUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            // The second search page adds a single entry, 10 to 11, and its product at index 10 is
            // "U12".
            return adapter.getDataList().size() == 11;
        });
        assertEquals("U12", adapter.getDataList().get(10).productid);
    }
}
