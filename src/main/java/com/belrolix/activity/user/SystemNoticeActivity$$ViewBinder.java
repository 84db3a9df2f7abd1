/*
 * Wires the views of a SystemNoticeActivity to its fields and click handler, and clears those
 * fields again. bind finds each view by resource id in the given source, casts it to the field's
 * type and stores it on the target. The back arrow and the notification-switch row also get a
 * click listener that forwards to onViewClicked. unbind nulls the same six fields, so it must
 * follow bind, and the two lists must stay in step when a field is added.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.RefreshListView;

public class SystemNoticeActivity$$ViewBinder<T extends SystemNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for each lookup. Each findRequiredView call gets a description
        // naming the field, and for the two clickable views the method too.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
        target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
        view = finder.findRequiredView(source, R.id.pl_system_message, "field 'pl_system_message'");
        target.pl_system_message = finder.castView(view, R.id.pl_system_message, "field 'pl_system_message'");
        view = finder.findRequiredView(source, R.id.tv_open_close_tips, "field 'tv_open_close_tips'");
        target.tv_open_close_tips = finder.castView(view, R.id.tv_open_close_tips, "field 'tv_open_close_tips'");
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // Both listeners call the same target method, so onViewClicked has to tell the views apart
        // by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_open_close_tips, "field 'll_open_close_tips' and method 'onViewClicked'");
        target.ll_open_close_tips = finder.castView(view, R.id.ll_open_close_tips, "field 'll_open_close_tips'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_system_message_datas, "field 'll_system_message_datas'");
        target.ll_system_message_datas = finder.castView(view, R.id.ll_system_message_datas, "field 'll_system_message_datas'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any use of these fields sees null.
        target.tv_title_text = null;
        target.pl_system_message = null;
        target.tv_open_close_tips = null;
        target.iv_title_back = null;
        target.ll_open_close_tips = null;
        target.ll_system_message_datas = null;
    }
}
