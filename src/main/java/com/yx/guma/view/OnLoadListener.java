/*
 * Callback that CustomListView fires to ask for the next page of data.
 */
package com.yx.guma.view;

/**
 * 滑到底部加载更多回调
 */
public interface OnLoadListener {
    void onLoad();
}
