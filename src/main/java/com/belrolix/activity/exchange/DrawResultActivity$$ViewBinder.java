/*
 * Looks up each of DrawResultActivity's nineteen widgets in the inflated layout, casts it to the
 * type of its field and stores it on the target, and unbind later sets all nineteen fields back to
 * null. bind has to run after the layout is set, because every lookup is required and fails if its
 * id is absent. Three views also get a debounced click listener: the back icon and the two unfold
 * rows. Each listener forwards to the target's single onViewClicked, which tells them apart by
 * view id.
 */
package com.belrolix.activity.exchange;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.FullListView;

/**
 * T is bounded by DrawResultActivity, so this binder also serves subclasses of it; it assigns the
 * activity's fields directly, so those fields cannot be private.
 */
public class DrawResultActivity$$ViewBinder<T extends DrawResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in their own order, not in the order the fields are declared; order does not
   * matter because each lookup is independent.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and each listener is attached to whatever it
    // holds at that moment.
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that error; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_draw_product_price, "field 'tv_draw_product_price'");
    target.tv_draw_product_price = finder.castView(view, R.id.tv_draw_product_price, "field 'tv_draw_product_price'");
    // The description also names onViewClicked because this view, unlike most, gets a click
    // listener right after it is stored.
    view = finder.findRequiredView(source, R.id.ll_win_list_unfold, "field 'll_win_list_unfold' and method 'onViewClicked'");
    target.ll_win_list_unfold = finder.castView(view, R.id.ll_win_list_unfold, "field 'll_win_list_unfold'");
    // DebouncingOnClickListener drops a click that comes in too soon after the previous one, so a
    // quick double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pl_win_list_list, "field 'pl_win_list_list'");
    target.pl_win_list_list = finder.castView(view, R.id.pl_win_list_list, "field 'pl_win_list_list'");
    view = finder.findRequiredView(source, R.id.tv_waiting_list_unfold, "field 'tv_waiting_list_unfold'");
    target.tv_waiting_list_unfold = finder.castView(view, R.id.tv_waiting_list_unfold, "field 'tv_waiting_list_unfold'");
    view = finder.findRequiredView(source, R.id.ll_my_draw_code_nodata, "field 'll_my_draw_code_nodata'");
    target.ll_my_draw_code_nodata = finder.castView(view, R.id.ll_my_draw_code_nodata, "field 'll_my_draw_code_nodata'");
    // The back icon gets the same debounced listener and shares the same handler method.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_draw_code, "field 'll_my_draw_code'");
    target.ll_my_draw_code = finder.castView(view, R.id.ll_my_draw_code, "field 'll_my_draw_code'");
    view = finder.findRequiredView(source, R.id.tv_draw_product_name, "field 'tv_draw_product_name'");
    target.tv_draw_product_name = finder.castView(view, R.id.tv_draw_product_name, "field 'tv_draw_product_name'");
    // The waiting-list unfold row is the third and last view given a listener.
    view = finder.findRequiredView(source, R.id.ll_waiting_list_unfold, "field 'll_waiting_list_unfold' and method 'onViewClicked'");
    target.ll_waiting_list_unfold = finder.castView(view, R.id.ll_waiting_list_unfold, "field 'll_waiting_list_unfold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_draw_product, "field 'iv_draw_product'");
    target.iv_draw_product = finder.castView(view, R.id.iv_draw_product, "field 'iv_draw_product'");
    view = finder.findRequiredView(source, R.id.tv_draw_result_tips, "field 'tv_draw_result_tips'");
    target.tv_draw_result_tips = finder.castView(view, R.id.tv_draw_result_tips, "field 'tv_draw_result_tips'");
    view = finder.findRequiredView(source, R.id.pl_my_draw_code_list, "field 'pl_my_draw_code_list'");
    target.pl_my_draw_code_list = finder.castView(view, R.id.pl_my_draw_code_list, "field 'pl_my_draw_code_list'");
    view = finder.findRequiredView(source, R.id.tv_win_list_unfold, "field 'tv_win_list_unfold'");
    target.tv_win_list_unfold = finder.castView(view, R.id.tv_win_list_unfold, "field 'tv_win_list_unfold'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.ll_win_wait_list, "field 'll_win_wait_list'");
    target.ll_win_wait_list = finder.castView(view, R.id.ll_win_wait_list, "field 'll_win_wait_list'");
    view = finder.findRequiredView(source, R.id.pl_waiting_list_list, "field 'pl_waiting_list_list'");
    target.pl_waiting_list_list = finder.castView(view, R.id.pl_waiting_list_list, "field 'pl_waiting_list_list'");
    view = finder.findRequiredView(source, R.id.btn_my_draw_code_left_time, "field 'btn_my_draw_code_left_time'");
    target.btn_my_draw_code_left_time = finder.castView(view, R.id.btn_my_draw_code_left_time, "field 'btn_my_draw_code_left_time'");
    view = finder.findRequiredView(source, R.id.sv_drwa_result, "field 'sv_drwa_result'");
    target.sv_drwa_result = finder.castView(view, R.id.sv_drwa_result, "field 'sv_drwa_result'");
    view = finder.findRequiredView(source, R.id.tv_draw_product_info, "field 'tv_draw_product_info'");
    target.tv_draw_product_info = finder.castView(view, R.id.tv_draw_product_info, "field 'tv_draw_product_info'");
  }

  /**
   * Clears each of the nineteen fields assigned in bind; the click listeners set in bind stay
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tv_draw_product_price = null;
    target.ll_win_list_unfold = null;
    target.pl_win_list_list = null;
    target.tv_waiting_list_unfold = null;
    target.ll_my_draw_code_nodata = null;
    target.iv_title_back = null;
    target.ll_my_draw_code = null;
    target.tv_draw_product_name = null;
    target.ll_waiting_list_unfold = null;
    target.iv_draw_product = null;
    target.tv_draw_result_tips = null;
    target.pl_my_draw_code_list = null;
    target.tv_win_list_unfold = null;
    target.tv_title_text = null;
    target.ll_win_wait_list = null;
    target.pl_waiting_list_list = null;
    target.btn_my_draw_code_left_time = null;
    target.sv_drwa_result = null;
    target.tv_draw_product_info = null;
  }
}
