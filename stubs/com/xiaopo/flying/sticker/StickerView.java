// Stand-in for the sticker library's StickerView (not served here): a frame that draws its
// stickers over its children; while not locked, a touched sticker follows one finger and scales
// and rotates with two.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerView extends FrameLayout {

    /** When true, a dragged sticker's centre is kept inside the view. */
    public boolean constrained;

    // Stickers may be added from an image loader's thread while the view draws.
    private final List<Sticker> stickers = new CopyOnWriteArrayList<>();
    private boolean locked;
    private Sticker current;
    private boolean restart;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the sticker on top, centred, scaled down when it is larger than the view.
     */
    public void addSticker(Sticker sticker) {
        float width = sticker.getWidth(), height = sticker.getHeight();
        sticker.matrix.setTranslate((getWidth() - width) / 2, (getHeight() - height) / 2);
        float scale = Math.min(getWidth() / width, getHeight() / height);
        if (scale < 1) {
            sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        current = sticker;
        postInvalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    /** While unlocked, a touch that goes down on a sticker is taken from the children. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && stickerAt(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            current = stickerAt(event.getX(), event.getY());
            restart = true;
            invalidate();
        }
        if (current == null) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // The fingers changed: the next move starts from where they are then.
            restart = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = event.getX(0), y = event.getY(0), distance = 0, angle = 0;
            if (event.getPointerCount() > 1) {
                float dx = event.getX(1) - x, dy = event.getY(1) - y;
                x += dx / 2;
                y += dy / 2;
                distance = (float) Math.hypot(dx, dy);
                angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            }
            if (!restart) {
                current.matrix.postTranslate(x - lastX, y - lastY);
                if (distance > 0 && lastDistance > 0) {
                    current.matrix.postScale(distance / lastDistance, distance / lastDistance, x, y);
                    current.matrix.postRotate(angle - lastAngle, x, y);
                }
                if (constrained) {
                    float[] centre = {current.getWidth() / 2f, current.getHeight() / 2f};
                    current.matrix.mapPoints(centre);
                    current.matrix.postTranslate(Math.max(0, Math.min(getWidth(), centre[0])) - centre[0],
                            Math.max(0, Math.min(getHeight(), centre[1])) - centre[1]);
                }
                invalidate();
            }
            restart = false;
            lastX = x;
            lastY = y;
            lastDistance = distance;
            lastAngle = angle;
        }
        return true;
    }

    /** The topmost sticker whose box holds the point, or null. */
    private Sticker stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            float[] point = {x, y};
            sticker.matrix.invert(inverse);
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }
}
