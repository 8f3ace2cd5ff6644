// Stand-in for the MPAndroidChart v2 API (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.data;

import java.util.List;

/** 一条折线的数据点与样式 */
public class LineDataSet {
    private final List<Entry> yVals;
    private float lineWidth = 1f;
    private float circleSize = 4f;
    private int color = 0xFF8CEAFF;
    private int circleColor = 0xFF8CEAFF;

    /**
     * The label is ignored here, while the library keeps it for the legend.
     */
    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** 本替代品不做点选高亮 */
    public void setHighLightColor(int color) {
    }
}
