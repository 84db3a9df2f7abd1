/*
 * Connects AllOrdersInfoActivity to its inflated layout. bind looks up each view by resource id in
 * source through the ButterKnife Finder, casts it where the field is narrower than View, and
 * stores it in the matching field of target. Six of the views, the five order tabs and the title
 * back icon, also get a DebouncingOnClickListener that forwards the click to target.onViewClicked,
 * which tells them apart by view id. unbind clears the same twenty fields and leaves the listeners
 * in place. bind has to run after the layout is set on the activity, since every lookup here is
 * required.
 */
package com.belrolix.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

/**
 * T is bounded to the activity, so the binder can write its package-private view fields and call
 * onViewClicked directly.
 */
public class AllOrdersInfoActivity$$ViewBinder<T extends com.belrolix.activity.user.AllOrdersInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the field, and the method where there is one, and is
   * only used in the error raised when the id is missing or the view has the wrong type.
   * findRequiredView throws rather than returning null, so a layout lacking any of these ids fails
   * here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Underline views are declared as plain View, so they are stored without castView.
    view = finder.findRequiredView(source, R.id.v_orders_all, "field 'v_orders_all'");
    target.v_orders_all = view;
    view = finder.findRequiredView(source, R.id.lv_orders_info, "field 'lv_orders_info'");
    target.lv_orders_info = finder.castView(view, R.id.lv_orders_info, "field 'lv_orders_info'");
    // This description also names onViewClicked, because this view gets a click listener right
    // after its field is set.
    view = finder.findRequiredView(source, R.id.ll_orders_to_be_paid, "field 'll_orders_to_be_paid' and method 'onViewClicked'");
    target.ll_orders_to_be_paid = finder.castView(view, R.id.ll_orders_to_be_paid, "field 'll_orders_to_be_paid'");
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked view; onViewClicked switches on its id, so one method serves all six
        // listeners.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_orders_title, "field 'll_all_orders_title'");
    target.ll_all_orders_title = finder.castView(view, R.id.ll_all_orders_title, "field 'll_all_orders_title'");
    view = finder.findRequiredView(source, R.id.ll_orders_to_be_delivered, "field 'll_orders_to_be_delivered' and method 'onViewClicked'");
    target.ll_orders_to_be_delivered = finder.castView(view, R.id.ll_orders_to_be_delivered, "field 'll_orders_to_be_delivered'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_orders_refund_after_sales, "field 'll_orders_refund_after_sales' and method 'onViewClicked'");
    target.ll_orders_refund_after_sales = finder.castView(view, R.id.ll_orders_refund_after_sales, "field 'll_orders_refund_after_sales'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orders_to_be_delivered, "field 'tv_orders_to_be_delivered'");
    target.tv_orders_to_be_delivered = finder.castView(view, R.id.tv_orders_to_be_delivered, "field 'tv_orders_to_be_delivered'");
    view = finder.findRequiredView(source, R.id.v_orders_to_be_received, "field 'v_orders_to_be_received'");
    target.v_orders_to_be_received = view;
    view = finder.findRequiredView(source, R.id.tv_orders_to_be_paid, "field 'tv_orders_to_be_paid'");
    target.tv_orders_to_be_paid = finder.castView(view, R.id.tv_orders_to_be_paid, "field 'tv_orders_to_be_paid'");
    view = finder.findRequiredView(source, R.id.v_orders_to_be_delivered, "field 'v_orders_to_be_delivered'");
    target.v_orders_to_be_delivered = view;
    view = finder.findRequiredView(source, R.id.tv_orders_to_be_received, "field 'tv_orders_to_be_received'");
    target.tv_orders_to_be_received = finder.castView(view, R.id.tv_orders_to_be_received, "field 'tv_orders_to_be_received'");
    view = finder.findRequiredView(source, R.id.v_orders_refund_after_sales, "field 'v_orders_refund_after_sales'");
    target.v_orders_refund_after_sales = view;
    view = finder.findRequiredView(source, R.id.v_orders_to_be_paid, "field 'v_orders_to_be_paid'");
    target.v_orders_to_be_paid = view;
    view = finder.findRequiredView(source, R.id.ll_orders_nodata, "field 'll_orders_nodata'");
    target.ll_orders_nodata = finder.castView(view, R.id.ll_orders_nodata, "field 'll_orders_nodata'");
    view = finder.findRequiredView(source, R.id.tv_orders_refund_after_sales, "field 'tv_orders_refund_after_sales'");
    target.tv_orders_refund_after_sales = finder.castView(view, R.id.tv_orders_refund_after_sales, "field 'tv_orders_refund_after_sales'");
    view = finder.findRequiredView(source, R.id.ll_orders_all, "field 'll_orders_all' and method 'onViewClicked'");
    target.ll_orders_all = finder.castView(view, R.id.ll_orders_all, "field 'll_orders_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_orders_to_be_received, "field 'll_orders_to_be_received' and method 'onViewClicked'");
    target.ll_orders_to_be_received = finder.castView(view, R.id.ll_orders_to_be_received, "field 'll_orders_to_be_received'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orders_all, "field 'tv_orders_all'");
    target.tv_orders_all = finder.castView(view, R.id.tv_orders_all, "field 'tv_orders_all'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    // The back icon shares onViewClicked with the tabs; its id selects the branch that opens the
    // home screen.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same twenty fields bind filled. The anonymous listeners stay on their views and
   * still capture target, so only the field references are released here.
   */
  @Override public void unbind(T target) {
    target.v_orders_all = null;
    target.lv_orders_info = null;
    target.ll_orders_to_be_paid = null;
    target.ll_all_orders_title = null;
    target.ll_orders_to_be_delivered = null;
    target.ll_orders_refund_after_sales = null;
    target.tv_orders_to_be_delivered = null;
    target.v_orders_to_be_received = null;
    target.tv_orders_to_be_paid = null;
    target.v_orders_to_be_delivered = null;
    target.tv_orders_to_be_received = null;
    target.v_orders_refund_after_sales = null;
    target.v_orders_to_be_paid = null;
    target.ll_orders_nodata = null;
    target.tv_orders_refund_after_sales = null;
    target.ll_orders_all = null;
    target.ll_orders_to_be_received = null;
    target.tv_orders_all = null;
    target.tv_title_text = null;
    target.iv_title_back = null;
  }
}
