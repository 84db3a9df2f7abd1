/*
 * Custom-drawn wheel that shows five rows of adapter views, with a shaded band marking the
 * selected centre row. onDraw renders the rows around currentItem, shifted by scrollOffset.
 * onTouchEvent turns vertical drags into whole-row steps and taps into a jump to the touched row.
 * Both paths end in setCurrentItem, which clamps the index and notifies the registered listeners
 * synchronously. Setting an adapter resets the selection to 0 without notifying anyone.
 */
package com.belrolix.widget.wheelview.weight.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动换项，点一行选中该行，中间一行高亮
 */
public class MyWheelView extends View {

    private static final int VISIBLE_ITEMS = 5;//可见行数
    private int currentItem;
    private int itemHeight;
    private MyWheelViewAdapter viewAdapter;
    private View cachedView;
    private final Paint centerPaint = new Paint();

    private float lastY;
    private float scrollOffset;//拖动中未满一行的偏移
    private boolean isScrolling;
    private final int touchSlop;

    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<MyOnWheelChangedListener>();

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are 40 dp tall; at density 2.0 that is 80 px, which makes the default height 5 × 80
        // = 400 px.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0x22000000);
    }

    /**
     * 换数据后从第一项开始
     */
    public void setViewAdapter(MyWheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中某一项，变化时通知 MyOnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indices are clamped: with ten items, -1 becomes 0 and 12 becomes 9, so
        // drags past either end stop at the edge.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners run before the redraw and may themselves reset other wheels, as
            // ChooseAddressWheel does.
            for (MyOnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getHeight() / 2f;
        canvas.drawRect(0, centre - itemHeight / 2f, getWidth(), centre + itemHeight / 2f, centerPaint);
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // With five visible rows, i runs from -3 to 3: one extra row above and one below, so rows
        // half scrolled into view still get drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // The single cached view is rebound, measured, laid out and drawn for each row in
            // turn, so the adapter must accept that reuse.
            cachedView = viewAdapter.getItem(index, cachedView, null);
            cachedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            cachedView.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            canvas.translate(0, centre - itemHeight / 2f + i * itemHeight + scrollOffset);
            cachedView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrollOffset = 0;
                isScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                if (Math.abs(scrollOffset) > touchSlop) {
                    isScrolling = true;
                }
                // 拖过半行就换一项
                int step = Math.round(scrollOffset / itemHeight);
                // Rounding changes the item once a drag passes half a row. With 80 px rows, a 50
                // px drag gives round(0.625) = 1, which selects the previous item.
                if (step != 0) {
                    int old = currentItem;
                    setCurrentItem(currentItem - step);
                    // Only the distance of the step actually taken is removed: going from item 5
                    // to 4, the offset becomes 50 − 80 = −30. At item 0 the clamp keeps the item,
                    // so the offset stays at 50, which is more than half a row and is reset below.
                    scrollOffset -= (old - currentItem) * itemHeight;
                    if (Math.abs(scrollOffset) > itemHeight / 2f) {//到头了
                        scrollOffset = 0;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                scrollOffset = 0;
                if (!isScrolling) {//点一下选中所点的那一项
                    // The row offset comes from the tap's distance to the centre. In a 400 px view
                    // with 80 px rows, a tap at y = 350 gives round(150 / 80) = 2, two items below
                    // the current one.
                    setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                invalidate();
                break;
        }
        // Returning true for every action keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }
}
