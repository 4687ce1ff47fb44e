/*
 * Every child is built from the adapter at once, with no recycling, the next time the view is
 * measured after an adapter is set. The children are laid out edge to edge, and the whole row
 * moves by the view's scroll offset. onLayout records the content width that scrollTo clamps
 * against, so the scroll limits exist only after a layout. Touches go to the children until a
 * sideways move passes the slop; then the view intercepts them and onTouchEvent scrolls.
 */
package valentine.love.photo.frame.editor.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A strip of all the adapter's views, laid out left to right. A sideways drag scrolls it (kept
 * within the content) and a tap on a child calls the OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter mAdapter;
    /**
     * True until the children are taken from a newly set adapter.
     */
    public boolean mRebuild;
    public int mContentWidth;
    public int mTouchSlop;
    public float mDownX;
    public float mLastX;
    public boolean mDragging;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return this.mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.mAdapter = adapter;
        // The children are not made here; the flag defers that to the next onMeasure.
        this.mRebuild = true;
        // mContentWidth is still the old row's width, but offset 0 always passes the clamp.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mRebuild) {
            this.mRebuild = false;
            removeAllViewsInLayout();
            // A null adapter leaves the strip empty.
            for (int i = 0; this.mAdapter != null && i < this.mAdapter.getCount(); i++) {
                final int position = i;
                // No convert view is passed, so the adapter builds a new view for each item.
                View child = this.mAdapter.getView(i, null, this);
                child.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        performItemClick(view, position, mAdapter.getItemId(position));
                    }
                });
                LayoutParams params = child.getLayoutParams();
                // Passing true stops these adds from requesting another layout while a measure is
                // already running.
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width takes whatever the parent offers, not the sum of the children; the height is
        // the tallest child plus vertical padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // For example, padding of 8 on each side and three children 100 wide end x at 308, so the
        // content width is 316.
        this.mContentWidth = x + getPaddingRight();
        // Re-clamps the current offset against the new content width.
        scrollTo(getScrollX(), 0);
    }

    /**
     * Keeps the offset between the first and the last child.
     */
    @Override
    public void scrollTo(int x, int y) {
        // With a content width of 316 and a view 200 wide, the offset stays within 0..116; content
        // narrower than the view gives a negative bound, and the max pins the offset at 0.
        super.scrollTo(Math.max(0, Math.min(x, this.mContentWidth - getWidth())), 0);
    }

    /**
     * Takes the gesture from a child once the finger has moved sideways past the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.mDownX = this.mLastX = event.getX();
            this.mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - this.mDownX) > this.mTouchSlop) {
            this.mDragging = true;
        }
        // Once this returns true, the rest of the gesture comes to onTouchEvent instead of the
        // child.
        return this.mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger moving left gives a positive dx, which scrolls toward later children.
            int dx = (int) (this.mLastX - event.getX());
            scrollBy(dx, 0);
            // Only the whole pixels scrolled are taken off: mLastX 100 and x 97.6 give dx 2 and a
            // new mLastX of 98, so the leftover 0.4 carries into the next move.
            this.mLastX -= dx;
        }
        return true;
    }
}
