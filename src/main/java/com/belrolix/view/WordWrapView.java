/*
 * Lays out children left to right in rows, starting a new row when the next child would pass the
 * right edge less a padding, like words wrapping in a paragraph. onMeasure pads each child,
 * measures it at its natural size and counts rows to set the height. onLayout repeats the same
 * walk to place the children, and shortens a TextView too wide for a row of its own with an
 * ellipsis, keeping its original text. A selection list restyles the selected TextViews and joins
 * their texts for the caller.
 */
package com.belrolix.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可以自动换行的ViewGroup（流布局）
 */
public class WordWrapView extends ViewGroup {

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static final int TEXT_MARGIN_HOR = 20;
    private static final int TEXT_MARGIN_VERTICAL = 20;
    private static final int PADDING_HOR = 20;
    private static final int PADDING_VERTICAL = 10;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        int childCount = this.getChildCount();
        int autualWidth = r - l;
        int x = 0;
        int y = 0;
        int rows = 1;
        for (int index = 0; index < childCount; index++) {
            final View child = this.getChildAt(index);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // x is the right edge of the current child, and each child is preceded by a
            // TEXT_MARGIN_HOR gap, so the first child in a row spans from 20 to width + 20.
            x += width + TEXT_MARGIN_HOR;

            if (x > autualWidth - PADDING_HOR) {
                // The first child never wraps because row one is still empty, so it goes straight
                // to the over-wide check.
                if (index != 0) {//换行
                    x = width + TEXT_MARGIN_HOR;
                    rows++;
                }
                if (x > autualWidth - PADDING_HOR) {//一行还放不下，截断文字并加省略号
                    if (child instanceof TextView) {
                        TextView textView = (TextView) child;
                        // The character count is computed for each over-wide TextView from its own
                        // width; for a 600 px wide view holding 30 characters in a 1000 px row, num
                        // is 960 * 30 / 600 - 1 = 47.
                        int textWords_num = textView.getText().toString().length();
                        num = (int) ((autualWidth - PADDING_HOR * 2) * textWords_num / width) - 1;
                        String  text_data = textView.getText().toString();
                        fullTexts.put(textView, text_data);//记下原文，选中时取原文
                        text_data = text_data.substring(0, num) + "...";
                        textView.setText(text_data);
                    }
                    // After cutting, the child is stretched to span from PADDING_HOR to the row
                    // width less PADDING_HOR. x stays at that edge, so the next child wraps.
                    x = autualWidth - PADDING_HOR;
                    width = autualWidth - PADDING_HOR * 2;
                }
            }
            // Rows are spaced by the current child's height plus the vertical margin. With 60 px
            // children, row 1 has its top at 20 and row 2 at 100.
            y = rows * (height + TEXT_MARGIN_VERTICAL);
            child.layout(x - width, y - height, x, y);
        }
    }

    public float getCharacterWidth(String text, float textSize) {
        // Average character width: the text's total measured width at textSize divided by its
        // length.
        if (null == text || "".equals(text)) return 0;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float text_width = paint.measureText(text);//得到总体长度
        return text_width / text.length();//每一个字符的长度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                            int heightMeasureSpec) {
        int x = 0;
        int y = 0;
        int rows = 1;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int autualWidth = width;
        int childCount = this.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = this.getChildAt(index);
            child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size
            // including the padding just set.
            child.measure(0, 0);
            width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            x += width + TEXT_MARGIN_HOR;
            // Same wrap rule as onLayout, so both agree on the row count. For a 500 px wide view
            // holding 200 px children, x reaches 220, then 440, then 660; 660 exceeds 480, so the
            // third child starts row 2 with x at 220.
            if (x > autualWidth - PADDING_HOR) {
                if (index != 0) {
                    x = width + TEXT_MARGIN_HOR;
                    rows++;
                }
            }
            y = rows * (height + TEXT_MARGIN_VERTICAL);
        }
        // Every row is counted at the last child's height, plus a bottom margin: two rows of 60 px
        // children give 2 * 80 + 20 = 180.
        setMeasuredDimension(autualWidth, y + TEXT_MARGIN_VERTICAL);
    }

    private List<TextView> selectItems = new ArrayList<TextView>();
    private Map<TextView, String> fullTexts = new HashMap<TextView, String>();
    private int num = 0;

    public void addSelectItems(Context context, TextView itemView) {
        itemView.setSelected(true);
        itemView.setTextColor(context.getResources().getColor(R.color.white));
        selectItems.add(itemView);
    }

    public void removeSelectItems(Context context, TextView itemView, int positon) {
        try {
            if (null == selectItems || selectItems.size() <= 0) return;
            for (int i = 0; i < selectItems.size(); i++) {
                TextView item = selectItems.get(i);
                // Matches by tag reference, not equals, so the caller's tag must be the same
                // object. Only the first match is removed, and the restyling is applied to the
                // view passed in.
                if (item.getTag() == itemView.getTag()) {
                    itemView.setSelected(false);
                    itemView.setTextColor(context.getResources().getColor(R.color.gray2));
                    selectItems.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeAllSelectItems(Context context) {
        try {
            if (null == selectItems || selectItems.size() <= 0) return;
            for (int i = 0; i < selectItems.size(); i++) {
                // Each selected view is set back to the unselected look before the list is
                // emptied.
                TextView itemView = selectItems.get(i);
                itemView.setSelected(false);
                itemView.setTextColor(context.getResources().getColor(R.color.gray2));
            }
            selectItems.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSelectItemsData() {
        // Selected items' texts (the full text of an item cut at layout) are joined with commas in
        // the order they were selected; an empty selection gives an empty string.
        StringBuffer datas = new StringBuffer();
        if (null != selectItems && selectItems.size() > 0) {
            boolean firsetItem = true;
            for (int i = 0; i < selectItems.size(); i++) {
                TextView item = selectItems.get(i);
                if (null != item) {
                    String text = fullTexts.containsKey(item) ? fullTexts.get(item) : item.getText().toString();
                    if (firsetItem) {
                        firsetItem = false;
                        datas.append(text);
                    } else {
                        datas.append("," + text);
                    }
                }
            }
        }
        return datas.toString();
    }
}
