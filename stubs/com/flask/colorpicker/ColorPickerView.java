// Stand-in for the colour picker library's ColorPickerView (not served here): a round field of
// colour swatches, density rings from white in the centre to full colour at the rim; a tap
// selects the nearest swatch.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /** FLOWER: swatches grow towards the rim; CIRCLE: all swatches the same size. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final WHEEL_TYPE wheelType;
    private final int density;
    private final OnColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Swatch> swatches = new ArrayList<>();
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, WHEEL_TYPE wheelType, int density, OnColorSelectedListener listener) {
        super(context);
        this.wheelType = wheelType;
        this.density = Math.max(2, density);
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** As tall as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /**
     * Ring i (0 = centre) holds 6 * i swatches whose hue goes round the ring and whose saturation
     * grows from 0 in the centre to 1 at the rim.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        swatches.clear();
        float step = Math.min(w, h) / 2f / density;
        for (int ring = 0; ring < density; ring++) {
            int count = Math.max(1, 6 * ring);
            float size = wheelType == WHEEL_TYPE.FLOWER ? step * (0.25f + 0.3f * ring / density) : step * 0.4f;
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float[] hsv = {360f * i / count, ring / (density - 1f), 1f};
                swatches.add(new Swatch(w / 2f + (float) (ring * step * Math.cos(angle)),
                        h / 2f + (float) (ring * step * Math.sin(angle)), size, Color.HSVToColor(hsv)));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Swatch swatch : swatches) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(swatch.color);
            canvas.drawCircle(swatch.x, swatch.y, swatch.radius, paint);
            if (swatch.color == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(swatch.radius / 3);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(swatch.x, swatch.y, swatch.radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !swatches.isEmpty()) {
            Swatch nearest = swatches.get(0);
            for (Swatch swatch : swatches) {
                if (Math.hypot(swatch.x - event.getX(), swatch.y - event.getY())
                        < Math.hypot(nearest.x - event.getX(), nearest.y - event.getY())) {
                    nearest = swatch;
                }
            }
            selectedColor = nearest.color;
            invalidate();
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }

    private static class Swatch {
        final float x, y, radius;
        final int color;

        Swatch(float x, float y, float radius, int color) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
        }
    }
}
