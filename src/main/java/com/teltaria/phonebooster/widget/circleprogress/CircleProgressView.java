/*
 * setProgress clamps any input to 0..100, so 120 becomes 100 and -5 becomes 0, and then calls
 * invalidate so the next onDraw shows the new value. onDraw works out the stroke and the oval from
 * the view's current size on every pass, so the gauge scales with its layout. The paints and the
 * RectF are created once and reused, so drawing allocates nothing.
 */
package com.teltaria.phonebooster.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.teltaria.phonebooster.R;

/**
 * A gauge: a ring with an arc from the top, clockwise, for a progress from 0 to 100.
 */
public class CircleProgressView extends View {

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.gauge_ring));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.gauge_arc));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so insetting by half a stroke keeps the whole
        // line inside the view.
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // Drawn after the ring so that it lies on top. The arc starts at -90 degrees, the top, and
        // sweeps 3.6 degrees per percent, so 75 draws 270 degrees.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, arcPaint);
    }
}
