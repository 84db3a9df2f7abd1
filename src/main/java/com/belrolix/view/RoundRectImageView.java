/*
 * ImageView clipped to a rounded rectangle covering its whole bounds; the corner radius defaults
 * to 4 dp and can be changed through setBoarder.
 */
package com.belrolix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundRectImageView extends ImageView {

    /**
     * The path and rect are reused across draws so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int boarder;//圆角半径(px)

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 4 dp scaled by screen density, so density 3 gives 12 px; the cast truncates any
        // fraction.
        boarder = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置圆角半径
     */
    public void setBoarder(int boarder) {
        this.boarder = boarder;
        // Redraws so the new radius shows at once; the value is in pixels, not dp.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // The same radius is used on both axes, giving circular corners.
        path.addRoundRect(rect, boarder, boarder, Path.Direction.CW);
        // save and restore bracket the clip so it doesn't carry over into later drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
