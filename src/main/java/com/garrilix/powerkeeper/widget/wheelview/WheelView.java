/*
 * Draws adapter texts as a vertical wheel whose whole state is one pixel offset, mPosition, kept
 * between 0 and the last item's offset. A drag moves mPosition directly. On release, an ACTION_UP
 * fast enough starts a Scroller fling, and computeScroll, run from each redraw, follows the
 * Scroller and then starts a short snap to the nearest item. mScrolling ties these steps together:
 * it is set once a drag passes the touch slop, when listeners hear that scrolling started, and
 * cleared when the snap lands, when they hear it finished. setCurrentItem and setViewAdapter stop
 * any running Scroller and re-clamp mPosition.
 */
package com.garrilix.powerkeeper.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.garrilix.powerkeeper.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items with the current item centred and highlighted. Dragging or flinging
 * scrolls it and it settles on the nearest item.
 */
public class WheelView extends View {

    /**
     * Rows the measured height holds: the centred item plus two above and two below.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds taken by the scroll from where a drag or fling stopped to the nearest item's
     * offset.
     */
    private static final int SNAP_DURATION = 200;

    private WheelViewAdapter mAdapter;
    /**
     * Notified in the order added; a listener added twice is notified twice.
     */
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * Scroll position in pixels; item i is centred when it equals i * mItemHeight.
     */
    private int mPosition;
    /**
     * Set once at construction from the text size, so every row has the same height.
     */
    private int mItemHeight;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; computeScroll does nothing
     * meanwhile, so only the finger moves mPosition.
     */
    private boolean mDragging;
    private boolean mScrolling;
    private float mLastY;
    private float mDownY;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final float mTextSize;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a scaled density of 2.0, 16sp is 32px, and mItemHeight becomes 76 because 32 * 2.4
        // = 76.8 is truncated.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mItemHeight = (int) (mTextSize * 2.4f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xffdddddd);
        // One dp wide, but never thinner than one pixel.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * A null adapter empties the wheel. The current item is kept when the new adapter still has it.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        // Clamps against the new adapter's count: with fewer items mPosition drops to the new last
        // item's offset, and with no items or a null adapter it drops to 0.
        mPosition = clampPosition(mPosition);
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest item: with mItemHeight 76, mPosition 114 gives 1.5 and so item 2,
        // while 113 gives item 1. The clamp covers an item count that changed since mPosition was
        // last clamped.
        int item = Math.round((float) mPosition / mItemHeight);
        return Math.max(0, Math.min(item, count - 1));
    }

    /**
     * Jumps to the item without telling the scrolling listeners.
     */
    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        // An index past either end lands on the first or last item.
        mPosition = clampPosition(index * mItemHeight);
        invalidate();
    }

    /**
     * Moves by the given number of items at once and tells the listeners that scrolling started
     * and finished, even when itemsToScroll is 0; timeMs is not used since the move is immediate.
     */
    public void scroll(int itemsToScroll, int timeMs) {
        setCurrentItem(getCurrentItem() + itemsToScroll);
        // Clearing mScrolling first keeps computeScroll from snapping and reporting a second
        // finish for a drag or fling this call cut short.
        mScrolling = false;
        notifyScrollingStarted();
        notifyScrollingFinished();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int clampPosition(int position) {
        // Offset of the last item, or 0 when empty: 3 items of height 76 allow offsets 0 to 152.
        int max = Math.max(0, getItemsCount() - 1) * mItemHeight;
        return Math.max(0, Math.min(position, max));
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows of 76 ask for 380 pixels plus padding; resolveSize yields to an exact or
        // smaller limit from the parent.
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getHeight() / 2;
        canvas.drawLine(0, center - mItemHeight / 2, getWidth(), center - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, center + mItemHeight / 2, getWidth(), center + mItemHeight / 2, mLinePaint);

        int count = getItemsCount();
        int current = getCurrentItem();
        // Starts one row above the visible ones, and the loop ends one row below, so partly
        // visible rows at both edges are drawn: mPosition 152 with height 76 gives first -1 and
        // rows 0 to 6, as far as the count allows.
        int first = mPosition / mItemHeight - VISIBLE_ITEMS / 2 - 1;
        int textWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = Math.max(0, first); i < count && i <= first + VISIBLE_ITEMS + 2; i++) {
            // Item i sits exactly at the centre when mPosition equals i * mItemHeight.
            float y = center + i * mItemHeight - mPosition;
            boolean selected = i == current;
            mTextPaint.setColor(selected ? 0xff333333 : 0xff999999);
            // The size is set before ellipsizing so the text is cut at the width it is drawn with.
            mTextPaint.setTextSize(selected ? mTextSize * 1.1f : mTextSize);
            CharSequence text = TextUtils.ellipsize(mAdapter.getItem(i), mTextPaint, textWidth, TextUtils.TruncateAt.END);
            // ascent is negative, so this lowers the baseline by half the text height and centres
            // the glyphs on y.
            float baseline = y - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Refusing ACTION_DOWN means no further events of that gesture arrive here.
        if (action == MotionEvent.ACTION_DOWN && (!isEnabled() || getItemsCount() == 0)) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDragging = true;
                mDownY = y;
                mLastY = y;
                // Keeps parents from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The first applied move includes the slop: with a down at y 100, a move to 90 and
                // a slop of 8, mPosition grows by 10, because mLastY still holds the down point.
                if (!mScrolling && Math.abs(y - mDownY) > mTouchSlop) {
                    mScrolling = true;
                    notifyScrollingStarted();
                }
                if (mScrolling) {
                    // Moving the finger up raises mPosition and brings later items toward the
                    // centre.
                    mPosition = clampPosition(mPosition + (int) (mLastY - y));
                    mLastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mScrolling) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (action == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFlingVelocity) {
                        // Velocity is in pixels per second. It is negated because an upward fling
                        // has a negative y velocity but must raise mPosition, and the fling is
                        // bounded by the first and last item offsets. ACTION_CANCEL never flings
                        // but still snaps.
                        mScroller.fling(0, mPosition, 0, -velocity, 0, 0, 0, clampPosition(Integer.MAX_VALUE));
                    }
                    // The redraw calls computeScroll, which runs the fling or the snap.
                    invalidate();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    /**
     * Runs the fling, then snaps to the nearest item and reports the end of scrolling.
     */
    @Override
    public void computeScroll() {
        // Only a released gesture that passed the slop is settled here.
        if (!mScrolling || mDragging) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mPosition = clampPosition(mScroller.getCurrY());
            invalidate();
            return;
        }
        // Once the Scroller ends, mPosition 100 with height 76 rounds to item 1, so a 200 ms
        // scroll of -24 starts; the frame after it lands finds mPosition at 76 and reports the
        // finish.
        int target = getCurrentItem() * mItemHeight;
        if (mPosition != target) {
            mScroller.startScroll(0, mPosition, 0, target - mPosition, SNAP_DURATION);
            invalidate();
        } else {
            mScrolling = false;
            notifyScrollingFinished();
        }
    }
}
