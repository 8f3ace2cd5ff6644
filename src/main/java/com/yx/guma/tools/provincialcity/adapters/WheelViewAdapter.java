package com.yx.guma.tools.provincialcity.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel View Adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get a View that displays the data at the specified position in the data
     * set. You can either create a View manually or inflate it from an
     * XML layout file. When the View is inflated, the parent View
     * (GridView, ListView...) will apply layout parameters defined in the
     * layout file. If the {@code parent} is {@code null} - the inflated
     * View content will be empty.
     * 
     * @param index the index of specified item.
     * @param convertView the {@code View} object that will be reused to display the item content
     * @param parent the parent {@code View} that the item's content will be attached.
     * @return the {@code View} that displays the content of specified item
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that displays an empty wheel item at the specified position in
     * the data set. You can either create a View manually or inflate it from an
     * XML layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters defined in the layout file.
     * 
     * @param convertView the {@code View} object that will be reused to display the item content
     * @param parent the parent {@code View} that the item's content will be attached.
     * @return the {@code View} that displays the empty item
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * How many items are in the data set represented by this Adapter.
     * 
     * @return Count of items.
     */
    public int getItemsCount();
}
