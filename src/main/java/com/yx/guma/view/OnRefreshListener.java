/*
 * Callback fired when a pull-to-refresh gesture is released past the threshold.
 */
package com.yx.guma.view;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
