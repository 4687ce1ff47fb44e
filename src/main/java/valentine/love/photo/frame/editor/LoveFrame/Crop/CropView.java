package valentine.love.photo.frame.editor.LoveFrame.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view (whole picture, centred) under a crop frame with corner
 * handles. A drag that starts near a corner resizes the frame, one that starts inside moves it; the
 * frame stays on the picture and keeps a minimum size.
 */
public class CropView extends View {
    public Bitmap bitmap;
    /** Where the bitmap is drawn, and the crop frame, both in view coordinates. */
    public final RectF image = new RectF();
    public final RectF frame = new RectF();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final float handle = 24 * getResources().getDisplayMetrics().density;
    /** 0..3 = the dragged corner (left-top, right-top, left-bottom, right-bottom), 4 = move, -1 = none. */
    public int corner = -1;
    public float lastX, lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    /** Fits the picture into the view and puts the frame round all of it. */
    public void fit() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        frame.set(image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(bitmap, null, image, paint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(i % 2 == 0 ? frame.left : frame.right, i < 2 ? frame.top : frame.bottom, handle / 3, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handle / 8);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            corner = frame.contains(x, y) ? 4 : -1;
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(x - (i % 2 == 0 ? frame.left : frame.right), y - (i < 2 ? frame.top : frame.bottom)) <= handle) {
                    corner = i;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && corner == 4) {
            frame.offset(clamp(x - lastX, image.left - frame.left, image.right - frame.right), clamp(y - lastY, image.top - frame.top, image.bottom - frame.bottom));
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && corner >= 0) {
            float min = Math.min(2 * handle, Math.min(image.width(), image.height()));
            if (corner % 2 == 0) {
                frame.left = clamp(x, image.left, frame.right - min);
            } else {
                frame.right = clamp(x, frame.left + min, image.right);
            }
            if (corner < 2) {
                frame.top = clamp(y, image.top, frame.bottom - min);
            } else {
                frame.bottom = clamp(y, frame.top + min, image.bottom);
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        return corner >= 0;
    }

    public static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /** The framed region cut from the bitmap at its full resolution. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        float scale = bitmap.getWidth() / image.width();
        int x = Math.round((frame.left - image.left) * scale), y = Math.round((frame.top - image.top) * scale);
        return Bitmap.createBitmap(bitmap, x, y, Math.min(Math.round(frame.width() * scale), bitmap.getWidth() - x), Math.min(Math.round(frame.height() * scale), bitmap.getHeight() - y));
    }
}
