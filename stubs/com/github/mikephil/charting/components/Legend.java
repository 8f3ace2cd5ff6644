// Stand-in for the MPAndroidChart v2 API (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.components;

/** 图例 */
public class Legend extends ComponentBase {
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    /** 本替代品不画图例 */
    public void setForm(LegendForm shape) {
    }

    public void setFormSize(float size) {
    }
}
