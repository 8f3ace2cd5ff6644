/*
 * Draws a grey ring, a teal arc for progress and a centred percentage label, all with one reused
 * Paint. setProgress clamps the value and schedules a redraw that onDraw picks up.
 */
package com.yx.guma.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yx.guma.utils.DensityUtils;

/**
 * 圆环进度条，中间显示百分比，进度 0~100
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRingWidth;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingWidth = DensityUtils.dp2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the ring stays inside the view: a 100 px
        // square with a 12 px ring gets radius 44, and the stroke spans 38 to 50 from the centre.
        float radius = Math.min(cx, cy) - mRingWidth / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.parseColor("#1FB8A5"));
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at 12 o'clock and sweeps clockwise; progress 25 gives a 90-degree arc.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
        // The shared Paint must be switched to fill with no stroke before the text, or the label
        // would be drawn as outlines.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        // Text size follows the ring: radius 44 gives size 22.
        mPaint.setTextSize(radius / 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
        // ascent is negative, so subtracting half of descent plus ascent puts the middle of the
        // glyphs on cy.
        canvas.drawText(mProgress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /** 可在任意线程调用，超出 0~100 的值被截断 */
    public synchronized void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }
}
