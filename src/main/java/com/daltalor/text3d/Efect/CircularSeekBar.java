/*
 * Turns touches into an angle around the view's centre and draws that angle as a knob on a grey
 * ring. onTouchEvent sets progress from each down or move, asks for a redraw and reports to the
 * listener; onDraw reads the same progress field to place the knob, so both must keep the same
 * angle convention. The listener hears start on down, a change on every down and move, and stop on
 * up.
 */
package com.daltalor.text3d.Efect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dial whose progress is the angle of the last touch around its centre, 0 to 359 degrees:
 * 0 at the left, 90 at the top, 180 at the right and 270 at the bottom.
 */
public class CircularSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircularSeekBarChangeListener listener;
    private int progress;

    public CircularSeekBar(Context context) {
        super(context);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring radius is 80% of the smaller half-side, so the ring and knob stay inside the
        // view; a 200x100 view gives centre (100,50), r 40, stroke 5 and knob radius 6.67.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 111, 0));
        double a = Math.toRadians(progress);
        // Subtracting cos and sin mirrors the atan2 in onTouchEvent: progress 90 puts the knob at
        // (cx, cy - r), the top, and 0 puts it at the left.
        canvas.drawCircle(cx - r * (float) Math.cos(a), cy - r * (float) Math.sin(a), r / 6, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Centre minus touch, not touch minus centre. A touch straight above the centre gives
            // atan2(positive, 0) = 90; one to the right gives atan2(0, negative) = 180.
            double degrees = Math.toDegrees(Math.atan2(getHeight() / 2f - event.getY(), getWidth() / 2f - event.getX()));
            // atan2 ranges from -180 to 180 degrees, so adding 360 and taking the remainder maps
            // -90 to 270 and keeps 90 at 90.
            progress = ((int) Math.round(degrees) + 360) % 360;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, progress, true);
            }
        } else if (action == MotionEvent.ACTION_UP && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        // Returning true for every action keeps the move and up events coming after the down.
        return true;
    }

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }
}
