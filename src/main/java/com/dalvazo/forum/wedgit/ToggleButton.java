/*
 * Draws a rounded switch whose colour and knob side follow toggleOn. A tap flips the state,
 * redraws the switch and tells the OnToggleChanged listener. setToggleOn and setToggleOff change
 * and redraw the state without calling the listener, so code can set the state without it looking
 * like a tap.
 */
package com.dalvazo.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dalvazo.forum.R;

/**
 * A switch: a tap flips it and reports the new state; setToggleOn/Off only show a state.
 */
public class ToggleButton extends View {
    private boolean toggleOn;
    private OnToggleChanged listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height rounds the ends fully and sizes the knob: a 40 px tall view gets radius
        // 20 and a knob of radius 17, centred 20 px from the left end when off or from the right
        // end when on.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(ContextCompat.getColor(getContext(), toggleOn ? R.color.color_toggle_on : R.color.color_toggle_off));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toggleOn ? getWidth() - radius : radius, radius, radius - 3, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
