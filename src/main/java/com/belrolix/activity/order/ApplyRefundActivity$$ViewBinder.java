/*
 * Connects an ApplyRefundActivity instance to the views of its inflated layout. bind looks up ten
 * views by id in source, casts each one to its field's type and stores it on the target. Three of
 * them, the commit text, the back icon and the reason row, also get a click listener that hands
 * the clicked view to onViewClicked, where the view id picks the action. unbind clears the same
 * ten fields afterwards.
 */
package com.belrolix.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class ApplyRefundActivity$$ViewBinder<T extends ApplyRefundActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every id bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.tv_refund_commit, "field 'tv_refund_commit' and method 'onViewClicked'");
        target.tv_refund_commit = finder.castView(view, R.id.tv_refund_commit, "field 'tv_refund_commit'");
        // DebouncingOnClickListener lets one click through and drops further clicks until it
        // re-enables itself on the next pass of the main loop, which limits double taps on submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields without a listener are only looked up and cast, and a view of the wrong type
        // fails at castView with the quoted field name.
        view = finder.findRequiredView(source, R.id.tv_refund_infos, "field 'tv_refund_infos'");
        target.tv_refund_infos = finder.castView(view, R.id.tv_refund_infos, "field 'tv_refund_infos'");
        view = finder.findRequiredView(source, R.id.tv_refund_reason_choose, "field 'tv_refund_reason_choose'");
        target.tv_refund_reason_choose = finder.castView(view, R.id.tv_refund_reason_choose, "field 'tv_refund_reason_choose'");
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_refund_voucher, "field 'rl_refund_voucher'");
        target.rl_refund_voucher = finder.castView(view, R.id.rl_refund_voucher, "field 'rl_refund_voucher'");
        view = finder.findRequiredView(source, R.id.rl_refund_reason, "field 'rl_refund_reason' and method 'onViewClicked'");
        target.rl_refund_reason = finder.castView(view, R.id.rl_refund_reason, "field 'rl_refund_reason'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
        target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
        view = finder.findRequiredView(source, R.id.et_refund_intro, "field 'et_refund_intro'");
        target.et_refund_intro = finder.castView(view, R.id.et_refund_intro, "field 'et_refund_intro'");
        view = finder.findRequiredView(source, R.id.tv_refund_price, "field 'tv_refund_price'");
        target.tv_refund_price = finder.castView(view, R.id.tv_refund_price, "field 'tv_refund_price'");
        view = finder.findRequiredView(source, R.id.lv_refund_order_info, "field 'lv_refund_order_info'");
        target.lv_refund_order_info = finder.castView(view, R.id.lv_refund_order_info, "field 'lv_refund_order_info'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.tv_refund_commit = null;
        target.tv_refund_infos = null;
        target.tv_refund_reason_choose = null;
        target.iv_title_back = null;
        target.rl_refund_voucher = null;
        target.rl_refund_reason = null;
        target.tv_title_text = null;
        target.et_refund_intro = null;
        target.tv_refund_price = null;
        target.lv_refund_order_info = null;
    }
}
