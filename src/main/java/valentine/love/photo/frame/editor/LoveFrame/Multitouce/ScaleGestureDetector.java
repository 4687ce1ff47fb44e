package valentine.love.photo.frame.editor.LoveFrame.Multitouce;

import android.view.MotionEvent;
import android.view.View;

/**
 * State of a two-finger gesture, driven by TouchListener1. setContext measures the two tracked
 * pointers (mActiveId0, mActiveId1) in an event against mPrevEvent; the lengths and the scale
 * factor stay -1 until TouchListener1 computes them.
 */
public class ScaleGestureDetector {
    public SimpleOnScaleGestureListener mListener;
    public boolean mGestureInProgress;
    /**
     * Set when a tracked pointer is missing from an event; the gesture is then ignored until reset.
     */
    public boolean mInvalidGesture;
    public boolean mActive0MostRecent;
    public int mActiveId0 = -1;
    public int mActiveId1 = -1;
    public MotionEvent mPrevEvent;
    /**
     * Midpoint of the two tracked pointers.
     */
    public float mFocusX;
    public float mFocusY;
    /**
     * From the first tracked pointer to the second, in the current event.
     */
    public Vector2D mCurrSpanVector = new Vector2D();
    public float mCurrFingerDiffX;
    public float mCurrFingerDiffY;
    public float mPrevFingerDiffX;
    public float mPrevFingerDiffY;
    public float mCurrPressure;
    public float mPrevPressure;
    public float mScaleFactor = -1.0f;
    public float mCurrLen = -1.0f;
    public float mPrevLen = -1.0f;

    public static class SimpleOnScaleGestureListener {
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }
    }

    public ScaleGestureDetector(SimpleOnScaleGestureListener listener) {
        this.mListener = listener;
    }

    /**
     * Clears the gesture: no tracked pointers, no previous event, not in progress.
     */
    public void reset() {
        if (this.mPrevEvent != null) {
            this.mPrevEvent.recycle();
            this.mPrevEvent = null;
        }
        this.mActiveId0 = -1;
        this.mActiveId1 = -1;
        this.mGestureInProgress = false;
        this.mInvalidGesture = false;
    }

    public void setContext(View view, MotionEvent event) {
        this.mScaleFactor = -1.0f;
        this.mCurrLen = -1.0f;
        this.mPrevLen = -1.0f;
        MotionEvent prev = this.mPrevEvent;
        int prevIndex0 = prev.findPointerIndex(this.mActiveId0);
        int prevIndex1 = prev.findPointerIndex(this.mActiveId1);
        int currIndex0 = event.findPointerIndex(this.mActiveId0);
        int currIndex1 = event.findPointerIndex(this.mActiveId1);
        if (prevIndex0 < 0 || prevIndex1 < 0 || currIndex0 < 0 || currIndex1 < 0) {
            this.mInvalidGesture = true;
            this.mGestureInProgress = false;
            return;
        }
        float x0 = event.getX(currIndex0);
        float y0 = event.getY(currIndex0);
        this.mCurrFingerDiffX = event.getX(currIndex1) - x0;
        this.mCurrFingerDiffY = event.getY(currIndex1) - y0;
        this.mPrevFingerDiffX = prev.getX(prevIndex1) - prev.getX(prevIndex0);
        this.mPrevFingerDiffY = prev.getY(prevIndex1) - prev.getY(prevIndex0);
        this.mCurrSpanVector.set(this.mCurrFingerDiffX, this.mCurrFingerDiffY);
        this.mFocusX = x0 + this.mCurrFingerDiffX * 0.5f;
        this.mFocusY = y0 + this.mCurrFingerDiffY * 0.5f;
        this.mCurrPressure = event.getPressure(currIndex0) + event.getPressure(currIndex1);
        this.mPrevPressure = prev.getPressure(prevIndex0) + prev.getPressure(prevIndex1);
    }

    /**
     * Index of a pointer in event that is neither otherActiveId nor at removedPointerIndex, or -1.
     */
    public int findNewActiveIndex(MotionEvent event, int otherActiveId, int removedPointerIndex) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != removedPointerIndex && event.getPointerId(i) != otherActiveId) {
                return i;
            }
        }
        return -1;
    }
}
