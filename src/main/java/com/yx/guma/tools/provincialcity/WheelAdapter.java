/*
 * Supplies wheel items as strings by index, with count and maximum length.
 */
package com.yx.guma.tools.provincialcity;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
    public int getItemsCount();
    
    public String getItem(int index);
    
    public int getMaximumLength();
}
