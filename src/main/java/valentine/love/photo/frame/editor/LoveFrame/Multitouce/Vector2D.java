/*
 * A PointF used as a 2D vector. getAngle normalizes both arguments in place, then returns the
 * signed difference between their directions in degrees, second minus first.
 */
package valentine.love.photo.frame.editor.LoveFrame.Multitouce;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public static float getAngle(Vector2D first, Vector2D second) {
        first.normalize();
        second.normalize();
        return (float) ((Math.atan2(second.y, second.x) - Math.atan2(first.y, first.x)) * (180.0 / Math.PI));
    }

    public void normalize() {
        float length = (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
        this.x /= length;
        this.y /= length;
    }
}
