// Stand-in for Trinea's android-auto-scroll-view-pager (not served by any registry here):
// a ViewPager that pages on a timer between startAutoScroll and stopAutoScroll.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Moves to the next page every 3 s, wrapping to the first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, INTERVAL);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scroll);
    }
}
