/*
 * Base for wheel adapters whose rows are plain centred text. Subclasses supply only the text for
 * each index, and getItem binds that text onto a TextView that getEmptyItem either reuses or
 * creates with fixed layout, gravity, size and colour.
 */
package com.belrolix.widget.wheelview.weight.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器：每一项是一个居中的TextView
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 某一项的文字
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // getEmptyItem must return a TextView here; a subclass that overrides it with another view
        // type makes this cast throw.
        TextView textView = (TextView) getEmptyItem(cachedView, parent);
        textView.setText(getItemText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        // Any cached TextView is reused as is, which lets MyWheelView rebind one view for every
        // row it draws.
        if (cachedView instanceof TextView) {
            return cachedView;
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xff585858);
        return textView;
    }

    // 数据不会变，无需通知
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
