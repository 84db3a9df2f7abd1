/*
 * Draws a list of strings as a vertical wheel. positon is the index centred at zero scroll and
 * totalScrollY is the pixel offset from it, so the centred item is positon plus the offset in
 * rows. A GestureDetector moves the offset directly during drags, while flings and taps start
 * timer tasks that run every 10 ms. A release that ends neither a fling nor a tap snaps to the
 * nearest row. In loop mode indexes wrap modulo the list size; otherwise they clamp, and dragging
 * stops at the ends.
 */
package com.belrolix.widget.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择控件：纯文字行，中间一行高亮
 */
public class LoopView extends View {

    private static final int ITEMS_VISIBLE = 5;//可见行数

    Handler handler;
    int totalScrollY; // 相对初始项的滚动距离
    /**
     * Default true; setNotLoop switches the view to clamped ends.
     */
    boolean isLoop = true;
    int positon; // 初始项下标
    float lineSpacingMultiplier = 2.0F; // 行距倍数
    int textHeight; // 文字高度，一行高 lineSpacingMultiplier * textHeight
    /**
     * Holds the caller's list object itself, so later changes to that list appear on the next
     * draw.
     */
    List<String> arrayList = new ArrayList<String>();

    private LoopListener listener;
    /**
     * Set by each fling and tap, and cancelled on touch down and by setCurrentItem.
     */
    private Timer timer;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        // 16sp in pixels. The same value is used as the text height, so each row is twice that
        // tall.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textHeight = (int) size;
        centerPaint.setTextSize(size);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xff313131);
        outPaint.setTextSize(size);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xffafafaf);
        linePaint.setColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which scrolls toward later
                // items.
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    float step = lineSpacingMultiplier * textHeight;
                    // Keeps the centre between index 0 and the last item. With positon 3, 10 items
                    // and 64px rows, the offset stays within -192..384.
                    totalScrollY = Math.max(totalScrollY, (int) (-positon * step));
                    totalScrollY = Math.min(totalScrollY, (int) ((arrayList.size() - 1 - positon) * step));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Hands velocityY to a LoopTimerTask that runs every 10 ms with no initial delay.
                timer = new Timer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点中哪一行就滚到哪一行
                int target = getSelectItem(LoopView.this) + Math.round((e.getY() - getHeight() / 2f) / (lineSpacingMultiplier * textHeight));
                if (!isLoop) {
                    // In loop mode the target may be negative or past the end; only non-loop mode
                    // clamps it here.
                    target = Math.max(0, Math.min(target, arrayList.size() - 1));
                }
                timer = new Timer();
                timer.schedule(new MyTimerTask(LoopView.this, target, timer), 0, 10);
                return true;
            }
        });
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setArrayList(List<String> list) {
        // positon and totalScrollY stay as they were, so getSelectItem wraps or clamps against the
        // new size until setCurrentItem is called.
        arrayList = list;
        invalidate();
    }

    /**
     * 直接选中某一项（不滚动），并通知选中
     */
    public void setCurrentItem(int index) {
        cancelTimer();
        // Clamped against the current list, so setArrayList must come first. An empty list gives
        // max(0, min(index, -1)), which is 0.
        positon = Math.max(0, Math.min(index, arrayList.size() - 1));
        // A zero offset makes positon the centred item.
        totalScrollY = 0;
        invalidate();
        onItemSelected();
    }

    public int getCurrentItem() {
        return getSelectItem(this);
    }

    /**
     * 当前居中的项
     */
    static int getSelectItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        // The offset in rows, rounded to the nearest. With 64px rows, positon 2 and totalScrollY
        // 100 give 2 + 2 = 4.
        int item = loopView.positon + Math.round(loopView.totalScrollY / (loopView.lineSpacingMultiplier * loopView.textHeight));
        if (loopView.isLoop) {
            // Wraps negative values too: with size 12, item -1 becomes 11.
            item = (item % size + size) % size;
        } else {
            item = Math.max(0, Math.min(item, size - 1));
        }
        return item;
    }

    /**
     * 滚动停止：对齐到最近的一项，然后通知选中
     */
    static void snapToItem(LoopView loopView) {
        float step = loopView.lineSpacingMultiplier * loopView.textHeight;
        // Rounds the offset to whole rows; 100px with 64px rows becomes 128.
        loopView.totalScrollY = (int) (Math.round(loopView.totalScrollY / step) * step);
        loopView.invalidate();
        loopView.handler.sendEmptyMessage(3000);
    }

    void onItemSelected() {
        if (listener != null) {
            listener.onItemSelect(getSelectItem(this));
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of each gesture coming to this view.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            snapToItem(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural height is five rows; resolveSize lets the parent's spec cap or replace it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (lineSpacingMultiplier * textHeight * ITEMS_VISIBLE), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float step = lineSpacingMultiplier * textHeight;
        float centre = getHeight() / 2f;
        // Two divider lines border the centre row, half a row above and below the centre.
        canvas.drawLine(0, centre - step / 2, getWidth(), centre - step / 2, linePaint);
        canvas.drawLine(0, centre + step / 2, getWidth(), centre + step / 2, linePaint);
        // first is the number of whole rows scrolled, floored so that negative offsets round down;
        // rest is the leftover 0..step. With step 64 and offset -10, first is -1 and rest is 54.
        int first = (int) Math.floor(totalScrollY / step);
        float rest = totalScrollY - first * step;
        // j runs from -3 to 3, one row past each edge of the five visible rows, so rows that are
        // partly scrolled in still get drawn.
        for (int j = -ITEMS_VISIBLE / 2 - 1; j <= ITEMS_VISIBLE / 2 + 1; j++) {
            int index = positon + first + j;
            if (isLoop) {
                index = (index % size + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centre + j * step - rest;
            // Only the row within half a step of the centre uses the dark paint.
            Paint paint = Math.abs(y - centre) < step / 2 ? centerPaint : outPaint;
            // Subtracting (descent + ascent) / 2 centres the glyphs vertically on y.
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
