/*
 * Turns touches on a view into dragging, pinch scaling and two-finger rotation by changing the
 * view's translation, scale, rotation and pivot. Each event goes through two stages. The first is
 * a two-pointer tracker that keeps its state in fields of the ScaleGestureDetector object and,
 * while two fingers are down, applies scale, rotation and focus movement. The second is a
 * single-pointer drag that moves the view only when no scale gesture is in progress. onTouch reads
 * and writes the detector's fields directly, so it must itself keep the pointer ids, the gesture
 * flags and the stored previous event consistent. Every event is consumed.
 */
package valentine.love.photo.frame.editor.LoveFrame.Multitouce;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener1 implements View.OnTouchListener {
    /**
     * Id of the pointer the single-finger drag follows, or -1 for none. It is set on a
     * first-finger down and cleared on up and cancel.
     */
    public int mActivePointerId = -1;
    /**
     * The pinch keeps the view's scale between minimumScale and maximumScale, and both axes get
     * the same clamped value.
     */
    public float maximumScale = 10.0f;
    public float minimumScale = 0.35f;
    /**
     * Drag anchor in the view's own coordinates, set on a first-finger down and when the drag
     * hands over to another pointer.
     */
    public float mPrevX;
    public float mPrevY;
    public ScaleGestureDetector mScaleGestureDetector;
    /**
     * Cleared 200 ms after each first-finger down.
     */
    public boolean doubleBackToExitPressedOnce;
    public boolean isRotateEnabled = true;
    public boolean isScaleEnabled = true;
    public boolean isTranslateEnabled = true;

    /**
     * Keeps the gesture's starting focus and span vector. Each move is compared against these to
     * get the translation and the rotation angle.
     */
    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public float mPivotX;
        public float mPivotY;
        public Vector2D mPrevSpanVector;

        public ScaleGestureListener() {
            this.mPrevSpanVector = new Vector2D();
        }

        /**
         * Called whenever a scale gesture starts or restarts with new pointers. The current focus
         * becomes the pivot, and the span vector is copied so later changes to the detector's
         * vector leave it untouched.
         */
        public boolean onScaleBegin(View view, ScaleGestureDetector scaleGestureDetector) {
            this.mPivotX = scaleGestureDetector.mFocusX;
            this.mPivotY = scaleGestureDetector.mFocusY;
            this.mPrevSpanVector.set(scaleGestureDetector.mCurrSpanVector);
            return true;
        }
    }

    /**
     * onTouch later casts the detector's mListener back to ScaleGestureListener, so this pairing
     * is required.
     */
    public TouchListener1() {
        ScaleGestureListener scaleGestureListener = new ScaleGestureListener();
        this.mScaleGestureDetector = new ScaleGestureDetector(scaleGestureListener);
    }

    /**
     * The delta is mapped through the view's matrix, which applies scale and rotation but not
     * translation, so a move measured in the view's own coordinates becomes the matching move in
     * the parent. Example: at scale 2 with no rotation, a delta of (10, 0) adds 20 to
     * translationX.
     */
    public static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        ScaleGestureDetector detector = this.mScaleGestureDetector;
        int gestureAction = motionEvent.getActionMasked();
        if (gestureAction == MotionEvent.ACTION_DOWN) {
            // A new first finger clears whatever the previous gesture left on the detector before
            // any new state is recorded.
            detector.reset();
        }
        // While mInvalidGesture is set, only the single-pointer drag stage below runs.
        if (!detector.mInvalidGesture) {
            if (!detector.mGestureInProgress) {
                if (gestureAction == MotionEvent.ACTION_DOWN) {
                    // Until a second finger arrives, only the first pointer's id is kept, marked
                    // as the most recent.
                    detector.mActiveId0 = motionEvent.getPointerId(0);
                    detector.mActive0MostRecent = true;
                } else if (gestureAction == MotionEvent.ACTION_UP) {
                    detector.reset();
                } else if (gestureAction == MotionEvent.ACTION_POINTER_DOWN) {
                    // a second finger touched down: start a scale gesture
                    MotionEvent prevEvent = detector.mPrevEvent;
                    if (prevEvent != null) {
                        // MotionEvent.obtain returns pooled objects, so the old copy is recycled
                        // before a new one replaces it.
                        prevEvent.recycle();
                    }
                    detector.mPrevEvent = MotionEvent.obtain(motionEvent);
                    int actionIndex = motionEvent.getActionIndex();
                    int activeIndex0 = motionEvent.findPointerIndex(detector.mActiveId0);
                    detector.mActiveId1 = motionEvent.getPointerId(actionIndex);
                    // If the first pointer is missing from this event, or is the one that just
                    // went down, findNewActiveIndex is asked for a replacement, given mActiveId1.
                    if (activeIndex0 < 0 || activeIndex0 == actionIndex) {
                        detector.mActiveId0 = motionEvent.getPointerId(detector.findNewActiveIndex(motionEvent,
                                detector.mActiveId1, -1));
                    }
                    detector.mActive0MostRecent = false;
                    // setContext runs first, and onScaleBegin then copies the detector's focus and
                    // span vector as the gesture's start.
                    detector.setContext(view, motionEvent);
                    ((ScaleGestureListener) detector.mListener).onScaleBegin(view, detector);
                    detector.mGestureInProgress = true;
                }
            } else if (gestureAction == MotionEvent.ACTION_UP) {
                detector.reset();
            } else if (gestureAction == MotionEvent.ACTION_MOVE) {
                detector.setContext(view, motionEvent);
                // A step is applied only when the pressure ratio is above 0.67. For example, a
                // previous pressure of 0.9 and a current one of 0.5 give about 0.56, so that move
                // is skipped.
                if (detector.mCurrPressure / detector.mPrevPressure > 0.67f) {
                    ScaleGestureListener scaleGestureListener = (ScaleGestureListener) detector.mListener;
                    float scaleFactor;
                    if (this.isScaleEnabled) {
                        // A value of -1 marks the factor and the finger distances as not yet
                        // computed. Each is worked out once from the finger differences and cached
                        // on the detector. Example: a previous distance of 100 and a current
                        // distance of 150 give a factor of 1.5.
                        if (detector.mScaleFactor == -1.0f) {
                            if (detector.mCurrLen == -1.0f) {
                                float currDiffX = detector.mCurrFingerDiffX;
                                float currDiffY = detector.mCurrFingerDiffY;
                                detector.mCurrLen = (float) Math.sqrt(currDiffY * currDiffY + currDiffX * currDiffX);
                            }
                            float currLen = detector.mCurrLen;
                            if (detector.mPrevLen == -1.0f) {
                                float prevDiffX = detector.mPrevFingerDiffX;
                                float prevDiffY = detector.mPrevFingerDiffY;
                                detector.mPrevLen = (float) Math.sqrt(prevDiffY * prevDiffY + prevDiffX * prevDiffX);
                            }
                            detector.mScaleFactor = currLen / detector.mPrevLen;
                        }
                        scaleFactor = detector.mScaleFactor;
                    } else {
                        scaleFactor = 1.0f;
                    }
                    // Angle in degrees from the gesture's starting span vector to the current one.
                    // With rotation off it stays zero.
                    float deltaAngle = this.isRotateEnabled
                            ? Vector2D.getAngle(scaleGestureListener.mPrevSpanVector, detector.mCurrSpanVector)
                            : 0.0f;
                    // Translation is how far the focus point has moved since onScaleBegin.
                    float deltaX = this.isTranslateEnabled ? detector.mFocusX - scaleGestureListener.mPivotX : 0.0f;
                    float deltaY = this.isTranslateEnabled ? detector.mFocusY - scaleGestureListener.mPivotY : 0.0f;
                    float pivotX = scaleGestureListener.mPivotX;
                    float pivotY = scaleGestureListener.mPivotY;
                    float minScale = this.minimumScale;
                    float maxScale = this.maximumScale;
                    // move the pivot without letting the view jump
                    if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                        float[] before = {0.0f, 0.0f};
                        view.getMatrix().mapPoints(before);
                        view.setPivotX(pivotX);
                        view.setPivotY(pivotY);
                        float[] after = {0.0f, 0.0f};
                        view.getMatrix().mapPoints(after);
                        float offsetX = after[0] - before[0];
                        float offsetY = after[1] - before[1];
                        view.setTranslationX(view.getTranslationX() - offsetX);
                        view.setTranslationY(view.getTranslationY() - offsetY);
                    }
                    // The pivot is set before scaling and rotating, so both happen around the
                    // gesture's starting focus.
                    adjustTranslation(view, deltaX, deltaY);
                    // Clamped to the range: at scale 8 a factor of 1.5 would give 12, which is
                    // held at 10.
                    float scale = Math.max(minScale, Math.min(maxScale, view.getScaleX() * scaleFactor));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    float rotation = view.getRotation() + deltaAngle;
                    // One full turn is added or subtracted when the sum leaves -180 to 180. For
                    // example, 170 plus 20 gives 190, which is stored as -170.
                    if (rotation > 180.0f) {
                        rotation -= 360.0f;
                    } else if (rotation < -180.0f) {
                        rotation += 360.0f;
                    }
                    view.setRotation(rotation);
                }
            } else if (gestureAction == MotionEvent.ACTION_CANCEL) {
                // A cancel drops the two-pointer gesture entirely.
                detector.reset();
            } else if (gestureAction == MotionEvent.ACTION_POINTER_DOWN) {
                // another finger touched down: restart the gesture with the newest pointers
                int activeId0 = detector.mActiveId0;
                int activeId1 = detector.mActiveId1;
                detector.reset();
                detector.mPrevEvent = MotionEvent.obtain(motionEvent);
                detector.mActiveId0 = !detector.mActive0MostRecent ? activeId1 : activeId0;
                detector.mActiveId1 = motionEvent.getPointerId(motionEvent.getActionIndex());
                detector.mActive0MostRecent = false;
                if (motionEvent.findPointerIndex(detector.mActiveId0) < 0
                        || detector.mActiveId0 == detector.mActiveId1) {
                    detector.mActiveId0 = motionEvent.getPointerId(detector.findNewActiveIndex(motionEvent,
                            detector.mActiveId1, -1));
                }
                detector.setContext(view, motionEvent);
                ((ScaleGestureListener) detector.mListener).onScaleBegin(view, detector);
                detector.mGestureInProgress = true;
            } else if (gestureAction == MotionEvent.ACTION_POINTER_UP) {
                // With more than two fingers down, lifting a tracked pointer swaps in a
                // replacement and restarts the gesture, and lifting an untracked one leaves it
                // running. With two or fewer fingers, or when no replacement index (a negative
                // result) is found, the gesture ends.
                int pointerCount = motionEvent.getPointerCount();
                int actionIndex = motionEvent.getActionIndex();
                int pointerId = motionEvent.getPointerId(actionIndex);
                boolean gestureEnded;
                if (pointerCount > 2) {
                    // try to continue with one of the remaining pointers
                    int activeId0 = detector.mActiveId0;
                    if (pointerId == activeId0) {
                        int newIndex = detector.findNewActiveIndex(motionEvent, detector.mActiveId1, actionIndex);
                        if (newIndex >= 0) {
                            detector.mActiveId0 = motionEvent.getPointerId(newIndex);
                            detector.mActive0MostRecent = true;
                            detector.mPrevEvent = MotionEvent.obtain(motionEvent);
                            detector.setContext(view, motionEvent);
                            ((ScaleGestureListener) detector.mListener).onScaleBegin(view, detector);
                            detector.mGestureInProgress = true;
                            gestureEnded = false;
                        } else {
                            gestureEnded = true;
                        }
                    } else if (pointerId != detector.mActiveId1) {
                        gestureEnded = false;
                    } else {
                        int newIndex = detector.findNewActiveIndex(motionEvent, activeId0, actionIndex);
                        if (newIndex >= 0) {
                            detector.mActiveId1 = motionEvent.getPointerId(newIndex);
                            detector.mActive0MostRecent = false;
                            detector.mPrevEvent = MotionEvent.obtain(motionEvent);
                            detector.setContext(view, motionEvent);
                            ((ScaleGestureListener) detector.mListener).onScaleBegin(view, detector);
                            detector.mGestureInProgress = true;
                            gestureEnded = false;
                        } else {
                            gestureEnded = true;
                        }
                    }
                    // In every case with more than two pointers, the stored previous event and the
                    // context are refreshed from this event, so the next move compares against the
                    // pointers that remain.
                    detector.mPrevEvent.recycle();
                    detector.mPrevEvent = MotionEvent.obtain(motionEvent);
                    detector.setContext(view, motionEvent);
                } else {
                    gestureEnded = true;
                }
                if (gestureEnded) {
                    // end the gesture, keeping the remaining pointer active
                    detector.setContext(view, motionEvent);
                    // The pointer left down is whichever tracked id was not lifted. The focus
                    // moves to it, and after the reset it becomes mActiveId0, so a later second
                    // finger can start a new gesture.
                    int remainingId = detector.mActiveId0;
                    if (pointerId == remainingId) {
                        remainingId = detector.mActiveId1;
                    }
                    int remainingIndex = motionEvent.findPointerIndex(remainingId);
                    detector.mFocusX = motionEvent.getX(remainingIndex);
                    detector.mFocusY = motionEvent.getY(remainingIndex);
                    detector.reset();
                    detector.mActiveId0 = remainingId;
                    detector.mActive0MostRecent = true;
                }
            }
        }
        // With translation off, the single-finger drag below is skipped, but the event is still
        // consumed.
        if (!this.isTranslateEnabled) {
            return true;
        }
        int action = motionEvent.getAction();
        view.getId();
        int actionMasked = motionEvent.getActionMasked() & action;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    if (actionMasked != MotionEvent.ACTION_CANCEL) {
                        if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                            // Index of the lifted pointer, taken from the action's pointer-index
                            // bits.
                            int pointerIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                            if (motionEvent.getPointerId(pointerIndex) == this.mActivePointerId) {
                                // If the dragging pointer lifted, the drag moves to index 1 when
                                // index 0 lifted and to index 0 otherwise. The anchor is reset to
                                // that pointer's position so the view does not jump.
                                int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                                this.mPrevX = motionEvent.getX(newPointerIndex);
                                this.mPrevY = motionEvent.getY(newPointerIndex);
                                this.mActivePointerId = motionEvent.getPointerId(newPointerIndex);
                            }
                        }
                    } else {
                        this.mActivePointerId = -1;
                    }
                } else {
                    // An index of -1 means the tracked pointer is not in this event, so nothing
                    // moves.
                    int activeIndex = motionEvent.findPointerIndex(this.mActivePointerId);
                    if (activeIndex != -1) {
                        float x = motionEvent.getX(activeIndex);
                        float y = motionEvent.getY(activeIndex);
                        if (!this.mScaleGestureDetector.mGestureInProgress) {
                            // The anchor is not updated here. Event coordinates are relative to
                            // the view, so once the view moves by the delta, the finger is back
                            // near the anchor in local coordinates.
                            adjustTranslation(view, x - this.mPrevX, y - this.mPrevY);
                        }
                    }
                }
            } else {
                this.mActivePointerId = -1;
            }
        } else {
            // A first finger sets the drag anchor and tracks pointer index 0.
            this.mPrevX = motionEvent.getX();
            this.mPrevY = motionEvent.getY();
            this.mActivePointerId = motionEvent.getPointerId(0);
            // new Handler() uses the current thread's looper, so the flag is cleared 200 ms later
            // on the touch thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    TouchListener1.this.doubleBackToExitPressedOnce = false;
                }
            }, 200);
        }
        return true;
    }
}
