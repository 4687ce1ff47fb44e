/*
 * Makes a ViewPager page by itself. startAutoScroll posts message 0 to MyHandler, whose handler
 * moves one page and reposts the message, so the loop runs until the message is removed. The
 * constructor uses reflection to swap the pager's private scroller for a CustomDurationScroller.
 * Through its scrollFactor, timed page changes and user swipes can then run at different speeds.
 * dispatchTouchEvent pauses the loop on a touch and resumes it afterwards. In border modes 1 and 2
 * it also decides whether the parent may take a drag that pushes past the first or last page.
 */
package valentine.love.photo.frame.editor.More;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * ViewPager that advances itself on a handler timer. A touch pauses it and lifting the finger
 * (or the touch being cancelled) resumes it.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Milliseconds between page changes; each tick adds the last scroll's duration to it.
     */
    public long interval = 1500;
    /**
     * 0 moves toward lower indexes; any other value moves forward, since only 0 is tested.
     */
    public int direction = 1;
    public boolean isCycle = true;
    public boolean stopScrollWhenTouch = true;
    /**
     * 0 leaves borders alone, 1 jumps to the mirrored page at a border, and 2 lets the parent
     * intercept a drag past a border.
     */
    public int slideBorderMode = 0;
    public boolean isBorderAnimation = true;
    /**
     * Applied to the scroller only while a timed page change starts; the handler then restores
     * swipeScrollFactor so user swipes use that one.
     */
    public double autoScrollFactor = 1.0;
    public double swipeScrollFactor = 1.0;
    public Handler handler;
    public boolean isAutoScroll = false;
    public boolean isStopByTouch = false;
    public float touchX = 0,downX = 0;
    /**
     * Stays null if the reflection in the constructor throws.
     */
    public CustomDurationScroller scroller = null;

    /**
     * Holds the pager weakly so that a queued delayed message does not keep it reachable; once the
     * pager is collected, the message does nothing and is not reposted.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<AutoScrollViewPager> autoScrollViewPager;

        public MyHandler(AutoScrollViewPager autoScrollViewPager) {
            this.autoScrollViewPager = new WeakReference<AutoScrollViewPager>(autoScrollViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AutoScrollViewPager pager = autoScrollViewPager.get();
                    if(pager != null){
                        // Must be set before setCurrentItem, because the smooth scroll that call
                        // starts reads scrollFactor when it begins.
                        pager.scroller.scrollFactor = pager.autoScrollFactor;
                        PagerAdapter adapter = pager.getAdapter();
                        int currentItem = pager.getCurrentItem();
                        int totalCount;
                        // With no adapter or a single page nothing moves, but the message is still
                        // reposted below, so the loop keeps running.
                        if (adapter != null && (totalCount = adapter.getCount()) > 1) {
                            // Example with 5 pages: at page 4 going forward, next is 5, which
                            // equals the count, so the pager wraps to page 0 when isCycle is true.
                            // At page 0 going back, next is -1, so it wraps to page 4. When
                            // isCycle is false, it stays put.
                            int nextItem = (pager.direction == 0) ? --currentItem : ++currentItem;
                            if (nextItem < 0) {
                                if (pager.isCycle) {
                                    pager.setCurrentItem(totalCount - 1, pager.isBorderAnimation);
                                }
                            }else if (nextItem == totalCount) {
                                if (pager.isCycle) {
                                    pager.setCurrentItem(0, pager.isBorderAnimation);
                                }
                            }else{
                                pager.setCurrentItem(nextItem, true);
                            }
                        }
                        pager.scroller.scrollFactor = pager.swipeScrollFactor;
                        // getDuration returns the length of the scroll that was just started. An
                        // interval of 1500 and a 250 ms scroll give a 1750 ms delay.
                        long delayDuration = pager.interval + pager.scroller.getDuration();
                        // Clearing pending ticks first keeps exactly one message queued.
                        pager.handler.removeMessages(0);
                        pager.handler.sendEmptyMessageDelayed(0, delayDuration);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if(stopScrollWhenTouch){
            // isStopByTouch records that this touch paused scrolling, so ACTION_UP or
            // ACTION_CANCEL restarts it only in that case.
            if ((action == MotionEvent.ACTION_DOWN) && isAutoScroll) {
                isStopByTouch = true;
                isAutoScroll = false;
                handler.removeMessages(0);
            } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                startAutoScroll();
            }
        }
        // touchX follows the finger, while downX keeps the position from ACTION_DOWN, so their
        // order gives the drag direction.
        if(slideBorderMode == 2 || slideBorderMode == 1){
            touchX = ev.getX();
            if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            // On page 0 with a rightward or zero drag, or on the last page with a leftward or zero
            // drag. Since downX equals touchX on ACTION_DOWN itself, the test already holds on the
            // first event of a touch at either end. With no adapter, pageCount - 1 is -1, so only
            // the first clause can match.
            if ((currentItem == 0 && downX <= touchX) || (currentItem == pageCount - 1	&& downX >= touchX)) {
                if (slideBorderMode == 2) {
                    // Mode 2 lets an enclosing scroller take over the drag that runs past the
                    // edge.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (pageCount > 1) {
                        // Mode 1 example with 5 pages: at page 0 this jumps to 5 - 0 - 1 = 4, and
                        // at page 4 it jumps to 0.
                        setCurrentItem(pageCount - currentItem - 1,isBorderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(ev);
            }
        }
        // In every other case the parent is told not to intercept, so the pager keeps horizontal
        // drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MyHandler(this);
        try {
            // mScroller and sInterpolator are private fields of the library ViewPager, looked up
            // by name. sInterpolator is static, hence get(null). If either lookup fails, the
            // exception is printed and the default scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field mInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            mInterpolator.setAccessible(true);
            scroller = new CustomDurationScroller(getContext(), (Interpolator) mInterpolator.get(null));
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Normalises the stored value, since any nonzero direction means forward.
     */
    public int getDirection() {
        return (direction == 0) ? 0 : 1;
    }

    public long getInterval() {
        return interval;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setAutoScrollDurationFactor(double scrollFactor) {
        autoScrollFactor = scrollFactor;
    }

    public void setBorderAnimation(boolean animation) {
        isBorderAnimation = animation;
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public void setDirection(int d) {
        direction = d;
    }

    public void setInterval(long interval1) {
        interval = interval1;
    }
    public void setSlideBorderMode(int mode) {
        slideBorderMode = mode;
    }
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch1) {
        stopScrollWhenTouch = stopScrollWhenTouch1;
    }

    public void setSwipeScrollDurationFactor(double scrollFactor) {

        swipeScrollFactor = scrollFactor;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // The first delay scales the last scroll's duration by the two factors. For example, an
        // interval of 1500, a 600 ms duration, an auto factor of 2 and a swipe factor of 1 give
        // 1500 + 300 = 1800 ms.
        double sExtra = interval + (scroller.getDuration() / autoScrollFactor) * swipeScrollFactor;
        // Removing any queued tick keeps repeated calls from starting a second loop.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, (long) sExtra);
    }
}
