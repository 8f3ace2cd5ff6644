/*
 * Draws a radar-style searching animation that redraws itself without stopping. init builds the
 * paints once, and onSizeChanged recenters the sweep gradient on the view's middle. onDraw lays
 * out a filled disc, two white rings, a crosshair, a rotating gradient wedge and two outer arcs,
 * all sized from the width alone. Each onDraw advances the shared sweepAngle by 2 degrees and
 * calls invalidate, so the frame rate sets the rotation speed.
 */
package com.xs.gumaapp.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.xs.gumaapp.activity.R;

public class SearchDevicesView extends View {

    private Paint backgroundPaint;
    private Paint borderPaint;

    private Paint whiteRingPaint;
    private Paint tickPaint;
    private Paint sweepPaint;

    /**
     * Rebuilt in onSizeChanged because a SweepGradient stays fixed to the center point it was
     * created with.
     */
    private SweepGradient sweepGradient;

    /**
     * Rotation in degrees, advanced by 2 on every frame and read by all three rotating arcs.
     */
    int sweepAngle= 0;

    public SearchDevicesView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Resources resources = getResources();


        borderPaint = new Paint();
        borderPaint.setColor(resources.getColor(R.color.top));
        borderPaint.setStrokeWidth(1.0f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        whiteRingPaint = new Paint();
        whiteRingPaint.setColor(resources.getColor(R.color.white));
        whiteRingPaint.setStrokeWidth(1.0f);
        whiteRingPaint.setStyle(Paint.Style.STROKE);
        whiteRingPaint.setAntiAlias(true);

        tickPaint = new Paint();
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(resources.getColor(R.color.white));
        tickPaint.setStrokeWidth(1.0f);

        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sweepPaint.setStrokeCap(Paint.Cap.ROUND);
        sweepPaint.setStrokeWidth(4);
        // This gradient is centered at the origin only until the first onSizeChanged replaces it
        // with one centered on the view.
        sweepGradient = new SweepGradient(0, 0, resources.getColor(R.color.transparent), resources.getColor(R.color.white));
        sweepPaint.setShader(sweepGradient);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(resources.getColor(R.color.top));
    }

    public SearchDevicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchDevicesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Resources resources = getResources();
        sweepGradient = new SweepGradient(w / 2, h / 2, resources.getColor(R.color.transparent), resources.getColor(R.color.white));
        sweepPaint.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        // The radius is a quarter of the width, divided as an int before it becomes a float, and
        // height plays no part. Example: width 400 gives centerX 200, radius 100 and smallTick 50.
        float radius = centerX/2;
        float smallTick = radius/2;
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        canvas.drawCircle(centerX, centerY, radius, borderPaint);

        // With smallTick 50 these rings have radii 80 and 60, inside the disc of radius 100.
        canvas.drawCircle(centerX, centerY, smallTick * 3 / 5 + smallTick, whiteRingPaint);
        canvas.drawCircle(centerX, centerY, smallTick * 1 / 5 + smallTick, whiteRingPaint);

        // Each crosshair line reaches 2 * smallTick either side of center, which equals the
        // radius, so it ends at the disc edge.
        canvas.drawLine(centerX - smallTick * 2, centerY, centerX + smallTick * 2, centerY, tickPaint);
        canvas.drawLine(centerX, centerY - smallTick * 2, centerX, centerY + smallTick * 2, tickPaint);

        RectF arcRect = new RectF(centerX - smallTick * 2, centerY - smallTick * 2, centerX + smallTick * 2, centerY + smallTick * 2);
        sweepAngle += 2;
        // useCenter true draws a filled pie wedge; the negative start angle turns it
        // counter-clockwise as sweepAngle grows.
        canvas.drawArc(arcRect, -sweepAngle, 270, true, sweepPaint);

        // The outer arcs sit 2/5 and 4/5 of smallTick beyond the disc: with radius 100 and
        // smallTick 50 they lie at radii 120 and 140.
        RectF arcAutoRect = new RectF(centerX - radius - smallTick * 2 / 5, centerY - radius - smallTick * 2 / 5, centerX + radius + smallTick * 2 / 5, centerY + radius + smallTick * 2 / 5);
        RectF arcAutoRect1 = new RectF(centerX - radius - smallTick * 4 / 5, centerY - radius - smallTick * 4 / 5, centerX + radius + smallTick * 4 / 5, centerY + radius + smallTick * 4 / 5);

        // One start angle falls and the other rises with sweepAngle, so the two open 270-degree
        // arcs turn in opposite directions.
        canvas.drawArc(arcAutoRect, 45 - sweepAngle, 270, false, borderPaint);
        canvas.drawArc(arcAutoRect1, sweepAngle - 135, 270, false, borderPaint);
        // keep redrawing to animate the sweep
        invalidate();
    }

}
