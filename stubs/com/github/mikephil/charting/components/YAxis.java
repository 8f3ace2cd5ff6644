// Stand-in for the MPAndroidChart v2 API (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.components;

/** Y 轴 */
public class YAxis extends ComponentBase {
    /** 本替代品不画 Y 轴标签 */
    public void setLabelCount(int count, boolean force) {
    }
}
