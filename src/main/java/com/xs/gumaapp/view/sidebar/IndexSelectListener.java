/*
 * Receives the letter touched on SideBar and its index.
 */
package com.xs.gumaapp.view.sidebar;

/**
 * 侧边栏字母选择
 */
public interface IndexSelectListener {
	void onIndexChanged(String s, int position);
}
