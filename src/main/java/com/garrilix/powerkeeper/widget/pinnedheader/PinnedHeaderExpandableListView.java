package com.garrilix.powerkeeper.widget.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps a header for the first visible group pinned at its top. The next
 * group's row pushes the pinned header up as it scrolls in.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * Called once when the listener is set; the returned view is reused for every group.
         */
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    /**
     * Set only through setOnHeaderUpdateListener. mHeaderView is null whenever there is no
     * listener.
     */
    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;
    private boolean mHeaderShown;
    private int mHeaderOffset;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // The view listens to its own scrolling. Another setOnScrollListener call replaces this
        // and stops header updates.
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // Asked only once. The same view is refilled for every group.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        layoutHeader();
        updateHeader();
    }

    private void layoutHeader() {
        if (mHeaderView == null) {
            return;
        }
        // The header is never added as a child, so it is measured and laid out by hand: exact list
        // width, natural height.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
    }

    /**
     * Finds the first visible group, lets the listener fill the header for it and works out how far
     * the next group's row pushes it up. Nothing is shown while the adapter has no groups.
     */
    private void updateHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        mHeaderShown = false;
        if (mHeaderView == null || adapter == null || adapter.getGroupCount() == 0) {
            invalidate();
            return;
        }
        int firstVisible = getFirstVisiblePosition();
        // The top row may be a child row. Its packed position still gives the owning group.
        int group = getPackedPositionGroup(getExpandableListPosition(firstVisible));
        // -1 when the top row belongs to no group, e.g. a list header view.
        if (group < 0) {
            invalidate();
            return;
        }
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
        // The listener may have changed the header's contents and size.
        if (mHeaderView.isLayoutRequested()) {
            layoutHeader();
        }
        mHeaderOffset = 0;
        if (group + 1 < adapter.getGroupCount()
                && getFlatListPosition(getPackedPositionForGroup(group + 1)) == firstVisible + 1) {
            View nextGroupRow = getChildAt(1);
            if (nextGroupRow != null && nextGroupRow.getTop() < mHeaderView.getHeight()) {
                // The offset is negative, e.g. a 60 px header with the row top at 40 is drawn 20
                // px higher.
                mHeaderOffset = nextGroupRow.getTop() - mHeaderView.getHeight();
            }
        }
        mHeaderShown = true;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A size change means the header's width must be measured again.
        if (changed) {
            layoutHeader();
            updateHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header covers the top rows.
        super.dispatchDraw(canvas);
        if (mHeaderShown) {
            canvas.save();
            canvas.translate(0, mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recomputed on every scroll callback, so the group and the push-up offset follow the
        // finger.
        updateHeader();
    }
}
