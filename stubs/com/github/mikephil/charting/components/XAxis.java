// Stand-in for the MPAndroidChart v2 API (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.components;

/** X 轴 */
public class XAxis extends ComponentBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    /** 本替代品总把标签画在底部 */
    public void setPosition(XAxisPosition pos) {
    }
}
