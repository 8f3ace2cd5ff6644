// Stand-in for the MPAndroidChart v2 API (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * 折线图：保存数据并画出折线、数据点和 X 轴标签；不做缩放、拖动、动画和图例。
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Text drawn when there is no data. The library draws this text under its own no-data message.
     * Here it is the only text drawn.
     */
    public void setNoDataTextDescription(String text) {
        noDataText = text;
    }

    /** 以下设置本替代品不画或不支持，调用无效果 */
    public void setDescription(String desc) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float pad = 16 * density;
        LineDataSet set = data == null ? null : data.getDataSetByIndex(0);
        if (set == null || set.getYVals().isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            canvas.drawText(noDataText, pad, getHeight() / 2f, paint);
            return;
        }
        List<Entry> entries = set.getYVals();
        List<String> xVals = data.getXVals();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
        }
        float labelHeight = xAxis.isEnabled() ? xAxis.getTextSize() * density + pad / 2 : 0;
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad - labelHeight;
        int n = Math.max(xVals.size(), 1);
        Path path = new Path();
        float[] xs = new float[entries.size()];
        float[] ys = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            xs[i] = pad + (n > 1 ? w * e.getXIndex() / (n - 1) : w / 2);
            // Here the lowest value sits on the plot's bottom edge and the highest on its top. By
            // default the library leaves extra space above and below the data on its Y axis.
            ys[i] = pad + (max == min ? h / 2 : h * (max - e.getVal()) / (max - min));
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        for (int i = 0; i < xs.length; i++) {
            // The library reads circle size as a radius in dp. Halving it here gives circles half
            // the library's size.
            canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * density / 2, paint);
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xVals.size(); i++) {
                canvas.drawText(xVals.get(i), pad + (n > 1 ? w * i / (n - 1) : w / 2), getHeight() - pad / 2, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
