package com.garrilix.powerkeeper.widget.pinnedheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout of a header (child 0) above a content view (child 1). Vertical drags collapse or
 * expand the header, but only while the content says it is at its top.
 */
public class StickyLayout extends LinearLayout {

    public interface OnGiveUpTouchEventListener {
        /**
         * Returns true when the content is at its top and the drag may move the header instead.
         */
        boolean giveUpTouchEvent(MotionEvent event);
    }

    private OnGiveUpTouchEventListener mGiveUpTouchEventListener;
    private int mTouchSlop;
    private int mOriginalHeaderHeight;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    public StickyLayout(Context context) {
        super(context);
        init(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        mGiveUpTouchEventListener = listener;
    }

    /**
     * Until the first drag the header keeps its own height, which is taken as the expanded height.
     */
    private int getHeaderHeight() {
        View header = getChildAt(0);
        // A negative height is MATCH_PARENT or WRAP_CONTENT: the header has not been dragged yet,
        // so its laid-out height is recorded as the expanded height. After the first
        // setHeaderHeight the value is fixed and this stops updating.
        int height = header.getLayoutParams().height;
        if (height < 0) {
            mOriginalHeaderHeight = header.getHeight();
            return mOriginalHeaderHeight;
        }
        return height;
    }

    private void setHeaderHeight(int height) {
        View header = getChildAt(0);
        // The height is kept within 0 and the expanded height. For example, with 300 expanded, 320
        // becomes 300 and -15 becomes 0.
        header.getLayoutParams().height = Math.max(0, Math.min(height, mOriginalHeaderHeight));
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - mDownX;
                float deltaY = event.getY() - mDownY;
                // Takes over only a mostly vertical move past the touch slop, and only when the
                // listener agrees. Without a listener the header never moves.
                if (getChildCount() > 1 && Math.abs(deltaY) > mTouchSlop && Math.abs(deltaY) > Math.abs(deltaX)
                        && mGiveUpTouchEventListener != null && mGiveUpTouchEventListener.giveUpTouchEvent(event)) {
                    int height = getHeaderHeight();
                    // Dragging down (deltaY > 0) can only expand and dragging up can only
                    // collapse. A header already fully open or fully closed leaves the drag to the
                    // content.
                    intercept = deltaY > 0 ? height < mOriginalHeaderHeight : height > 0;
                }
                break;
        }
        // Kept on every event, including the intercepting move, so the first move in onTouchEvent
        // starts from there rather than from the down point, and the header does not jump by the
        // slop.
        mLastY = event.getY();
        return intercept;
    }

    /**
     * Gets the rest of a drag taken over in onInterceptTouchEvent; on release the header snaps
     * fully open or closed, whichever is nearer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that reaches here was taken by no child. Refusing it means this layout
                // gets none of that gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                // The finger's movement is added as is: 12 px down grows the header by 12 px.
                setHeaderHeight(getHeaderHeight() + (int) (event.getY() - mLastY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open only past half. With 300 expanded, 151 opens to 300 and 150 closes to
                // 0.
                setHeaderHeight(getHeaderHeight() * 2 > mOriginalHeaderHeight ? mOriginalHeaderHeight : 0);
                break;
        }
        mLastY = event.getY();
        return true;
    }
}
