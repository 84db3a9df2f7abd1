/*
 * Wires RefundResultActivity's view fields to the inflated layout and later clears them. bind
 * looks up each view by its resource id, casts it to the field's declared type and stores it on
 * the target. Two of those views, the operation text and the title back arrow, also get click
 * listeners that both call the target's onViewClicked. unbind nulls every field that bind
 * assigned, so bind must run first and the fields must not be used after unbind.
 */
package com.belrolix.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class RefundResultActivity$$ViewBinder<T extends RefundResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the first id missing from source makes bind throw an exception
   * naming that field; fields assigned before it stay set and later ones stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used to build the error message when the view is absent;
    // castView uses it the same way if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_refund_result_back_num, "field 'tv_refund_result_back_num'");
    target.tv_refund_result_back_num = finder.castView(view, R.id.tv_refund_result_back_num, "field 'tv_refund_result_back_num'");
    view = finder.findRequiredView(source, R.id.tv_refund_result_back_name, "field 'tv_refund_result_back_name'");
    target.tv_refund_result_back_name = finder.castView(view, R.id.tv_refund_result_back_name, "field 'tv_refund_result_back_name'");
    view = finder.findRequiredView(source, R.id.iv_refund_result_icon, "field 'iv_refund_result_icon'");
    target.iv_refund_result_icon = finder.castView(view, R.id.iv_refund_result_icon, "field 'iv_refund_result_icon'");
    view = finder.findRequiredView(source, R.id.tv_refund_total_price, "field 'tv_refund_total_price'");
    target.tv_refund_total_price = finder.castView(view, R.id.tv_refund_total_price, "field 'tv_refund_total_price'");
    view = finder.findRequiredView(source, R.id.tv_refund_apply_fail_reason, "field 'tv_refund_apply_fail_reason'");
    target.tv_refund_apply_fail_reason = finder.castView(view, R.id.tv_refund_apply_fail_reason, "field 'tv_refund_apply_fail_reason'");
    view = finder.findRequiredView(source, R.id.tv_refund_order_total_price, "field 'tv_refund_order_total_price'");
    target.tv_refund_order_total_price = finder.castView(view, R.id.tv_refund_order_total_price, "field 'tv_refund_order_total_price'");
    // This description also names onViewClicked because the same view gets a listener below, so a
    // missing view here breaks both the field and the click binding.
    view = finder.findRequiredView(source, R.id.tv_refund_result_oper, "field 'tv_refund_result_oper' and method 'onViewClicked'");
    target.tv_refund_result_oper = finder.castView(view, R.id.tv_refund_result_oper, "field 'tv_refund_result_oper'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.ll_refund_apply_fail_reason, "field 'll_refund_apply_fail_reason'");
    target.ll_refund_apply_fail_reason = finder.castView(view, R.id.ll_refund_apply_fail_reason, "field 'll_refund_apply_fail_reason'");
    view = finder.findRequiredView(source, R.id.lv_refund_order_detail, "field 'lv_refund_order_detail'");
    target.lv_refund_order_detail = finder.castView(view, R.id.lv_refund_order_detail, "field 'lv_refund_order_detail'");
    view = finder.findRequiredView(source, R.id.tv_refund_result_back_add, "field 'tv_refund_result_back_add'");
    target.tv_refund_result_back_add = finder.castView(view, R.id.tv_refund_result_back_add, "field 'tv_refund_result_back_add'");
    view = finder.findRequiredView(source, R.id.tv_refund_freight, "field 'tv_refund_freight'");
    target.tv_refund_freight = finder.castView(view, R.id.tv_refund_freight, "field 'tv_refund_freight'");
    view = finder.findRequiredView(source, R.id.tv_refund_really_pay, "field 'tv_refund_really_pay'");
    target.tv_refund_really_pay = finder.castView(view, R.id.tv_refund_really_pay, "field 'tv_refund_really_pay'");
    view = finder.findRequiredView(source, R.id.tv_refund_result_title, "field 'tv_refund_result_title'");
    target.tv_refund_result_title = finder.castView(view, R.id.tv_refund_result_title, "field 'tv_refund_result_title'");
    view = finder.findRequiredView(source, R.id.tv_refund_discount_price, "field 'tv_refund_discount_price'");
    target.tv_refund_discount_price = finder.castView(view, R.id.tv_refund_discount_price, "field 'tv_refund_discount_price'");
    // This is the second view that shares onViewClicked; the handler tells the two apart with
    // view.getId().
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay attached to their views and
   * still reference target.
   */
  @Override public void unbind(T target) {
    target.tv_refund_result_back_num = null;
    target.tv_refund_result_back_name = null;
    target.iv_refund_result_icon = null;
    target.tv_refund_total_price = null;
    target.tv_refund_apply_fail_reason = null;
    target.tv_refund_order_total_price = null;
    target.tv_refund_result_oper = null;
    target.tv_title_text = null;
    target.ll_refund_apply_fail_reason = null;
    target.lv_refund_order_detail = null;
    target.tv_refund_result_back_add = null;
    target.tv_refund_freight = null;
    target.tv_refund_really_pay = null;
    target.tv_refund_result_title = null;
    target.tv_refund_discount_price = null;
    target.iv_title_back = null;
  }
}
