/*
 * Lets the user drag the second child sideways over the first, between 0 and range, and settles it
 * fully open or shut on release. ViewDragHelper handles the touches. Every position change,
 * whether dragged or set by open and close, goes through dispatchDrag, which stores mainLeft and
 * reports to the DragListener.
 */
package com.dalvazo.forum.wedgit;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the side panel (first child) under the main part (second child); dragging the main part
 * to the right shows the panel.
 */
public class DragLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    private DragListener dragListener;
    private boolean isCanDrag = true;
    private boolean isOpen;
    private int mainLeft;
    private int range;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the second child can be dragged, and not at all while setIsCanDrag(false)
                // holds.
                return isCanDrag && child == getChildAt(1);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the main part between shut (0) and fully open (range).
                return Math.max(0, Math.min(left, range));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A rightward fling opens and a leftward one closes wherever the view is; with no
                // speed, the half point decides: a width of 1000 gives a range of 750, so a
                // release at 400 opens because 400 > 375.
                boolean open = xvel > 0 || (xvel == 0 && mainLeft > range / 2);
                dragHelper.settleCapturedViewAt(open ? range : 0, 0);
                // Starts the settle animation, which computeScroll carries on frame by frame.
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchDrag(left);
            }
        });
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setIsCanDrag(boolean isCanDrag) {
        this.isCanDrag = isCanDrag;
    }

    public void open() {
        moveMainTo(range);
    }

    public void close() {
        moveMainTo(0);
    }

    private void moveMainTo(int left) {
        // open and close jump straight to the target without animation.
        getChildAt(1).offsetLeftAndRight(left - getChildAt(1).getLeft());
        dispatchDrag(left);
    }

    private void dispatchDrag(int left) {
        // mainLeft is stored even with no listener, because onViewReleased and onLayout read it.
        mainLeft = left;
        if (dragListener == null) {
            return;
        }
        // Reports the open fraction, so 300 of 750 gives 0.4; before measuring, range is 0 and it
        // reports 0 instead of dividing by zero.
        dragListener.onDrag(range == 0 ? 0 : left / (float) range);
        // onOpen and onClose fire only when the state flips, and range > 0 keeps an unmeasured
        // layout from counting as open.
        if (left == 0 && isOpen) {
            isOpen = false;
            dragListener.onClose();
        } else if (left == range && range > 0 && !isOpen) {
            isOpen = true;
            dragListener.onOpen();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        range = (int) (getMeasuredWidth() * 0.75f);
        // The side panel is measured exactly range wide, three quarters of this layout's width.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(range, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout puts the main part back at its laid-out place, so the offset is applied
        // again, and an open layout follows a new range.
        mainLeft = isOpen ? range : Math.min(mainLeft, range);
        getChildAt(1).offsetLeftAndRight(mainLeft);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Claims every touch so the helper receives the whole gesture.
        return true;
    }

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }
}
