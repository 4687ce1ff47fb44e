/*
 * Scroller that multiplies every requested scroll duration by scrollFactor, so a factor of 2 turns
 * a 200 ms page change into 400 ms.
 */
package valentine.love.photo.frame.editor.More;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {
    public double scrollFactor = 1;

    public CustomDurationScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // The product is truncated to whole milliseconds.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
