/*
 * Binds the order-result screen's views to the activity's fields and routes their clicks to one
 * handler method, using ButterKnife's generated-binder pattern. bind looks up each view by id in
 * the source, casts it to the field's declared type and stores it on the target. For six of the
 * views it also installs a debouncing click listener that forwards to onViewClicked. unbind clears
 * every field so that the activity no longer holds its views.
 */
package com.belrolix.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.grid.PullableGridView;
import com.belrolix.list.RefreshScrollView;

/**
 * Type parameter T lets this binder serve the activity or any subclass of it, since it only
 * touches fields and one method that the activity declares.
 */
public class OrderResultActivity$$ViewBinder<T extends OrderResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding throw
   * rather than leave a field null. The quoted description strings appear only in that error
   * message, or in castView's message when a view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_order_result_tips, "field 'fl_order_result_tips'");
    target.fl_order_result_tips = finder.castView(view, R.id.fl_order_result_tips, "field 'fl_order_result_tips'");
    // The description names both the field and onViewClicked because this view serves both roles:
    // it is stored on the target, and the listener below is attached to the same view.
    view = finder.findRequiredView(source, R.id.tv_order_draw_code_copy, "field 'tv_order_draw_code_copy' and method 'onViewClicked'");
    target.tv_order_draw_code_copy = finder.castView(view, R.id.tv_order_draw_code_copy, "field 'tv_order_draw_code_copy'");
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been released, so a quick double tap runs onViewClicked once. The target is captured as
    // final so every listener can reach it later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_complete_tips, "field 'tv_order_complete_tips'");
    target.tv_order_complete_tips = finder.castView(view, R.id.tv_order_complete_tips, "field 'tv_order_complete_tips'");
    view = finder.findRequiredView(source, R.id.ll_order_goon_shopping, "field 'll_order_goon_shopping'");
    target.ll_order_goon_shopping = finder.castView(view, R.id.ll_order_goon_shopping, "field 'll_order_goon_shopping'");
    view = finder.findRequiredView(source, R.id.iv_order_close_share, "field 'iv_order_close_share' and method 'onViewClicked'");
    target.iv_order_close_share = finder.castView(view, R.id.iv_order_close_share, "field 'iv_order_close_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_coin_info, "field 'll_order_coin_info'");
    target.ll_order_coin_info = finder.castView(view, R.id.ll_order_coin_info, "field 'll_order_coin_info'");
    view = finder.findRequiredView(source, R.id.tv_to_share_geted_code, "field 'tv_to_share_geted_code'");
    target.tv_to_share_geted_code = finder.castView(view, R.id.tv_to_share_geted_code, "field 'tv_to_share_geted_code'");
    view = finder.findRequiredView(source, R.id.tv_order_complete_tips2, "field 'tv_order_complete_tips2'");
    target.tv_order_complete_tips2 = finder.castView(view, R.id.tv_order_complete_tips2, "field 'tv_order_complete_tips2'");
    view = finder.findRequiredView(source, R.id.tv_order_goon_shopping, "field 'tv_order_goon_shopping' and method 'onViewClicked'");
    target.tv_order_goon_shopping = finder.castView(view, R.id.tv_order_goon_shopping, "field 'tv_order_goon_shopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The recommendations grid and the refresh container at order_result_refresh are cast to the
    // custom PullableGridView and RefreshScrollView types, so the layout must declare those exact
    // classes under these ids.
    view = finder.findRequiredView(source, R.id.gv_order_recommends, "field 'gv_order_recommends'");
    target.gv_order_recommends = finder.castView(view, R.id.gv_order_recommends, "field 'gv_order_recommends'");
    view = finder.findRequiredView(source, R.id.tv_order_coin_info, "field 'tv_order_coin_info' and method 'onViewClicked'");
    target.tv_order_coin_info = finder.castView(view, R.id.tv_order_coin_info, "field 'tv_order_coin_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Back arrow in the title bar: onViewClicked sends it to the activity's onBackPressed.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_draw_code, "field 'tv_order_draw_code'");
    target.tv_order_draw_code = finder.castView(view, R.id.tv_order_draw_code, "field 'tv_order_draw_code'");
    view = finder.findRequiredView(source, R.id.tv_order_to_share, "field 'tv_order_to_share' and method 'onViewClicked'");
    target.tv_order_to_share = finder.castView(view, R.id.tv_order_to_share, "field 'tv_order_to_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_order_draw_code, "field 'fl_order_draw_code'");
    target.fl_order_draw_code = finder.castView(view, R.id.fl_order_draw_code, "field 'fl_order_draw_code'");
    view = finder.findRequiredView(source, R.id.order_result_refresh, "field 'order_result_refresh'");
    target.order_result_refresh = finder.castView(view, R.id.order_result_refresh, "field 'order_result_refresh'");
    view = finder.findRequiredView(source, R.id.ll_order_recommends_title, "field 'll_order_recommends_title'");
    target.ll_order_recommends_title = finder.castView(view, R.id.ll_order_recommends_title, "field 'll_order_recommends_title'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
  }

  /**
   * Sets all eighteen fields bound in bind back to null. The click listeners stay on the views
   * themselves. Any call after this that reads one of these fields on the activity gets null.
   */
  @Override public void unbind(T target) {
    target.fl_order_result_tips = null;
    target.tv_order_draw_code_copy = null;
    target.tv_order_complete_tips = null;
    target.ll_order_goon_shopping = null;
    target.iv_order_close_share = null;
    target.ll_order_coin_info = null;
    target.tv_to_share_geted_code = null;
    target.tv_order_complete_tips2 = null;
    target.tv_order_goon_shopping = null;
    target.gv_order_recommends = null;
    target.tv_order_coin_info = null;
    target.iv_title_back = null;
    target.tv_order_draw_code = null;
    target.tv_order_to_share = null;
    target.fl_order_draw_code = null;
    target.order_result_refresh = null;
    target.ll_order_recommends_title = null;
    target.tv_title_text = null;
  }
}
