// Stand-in for ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), which no registry serves.
package com.bigkoo.convenientbanner.listener;

/** 点击第 position 页 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
