// Stand-in for ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), which no registry serves.
package com.bigkoo.convenientbanner.holder;

/** 为每一页创建一个 Holder */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
