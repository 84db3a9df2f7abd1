/*
 * Looks up each view that the activity's layout needs inside the given source, casts it to the
 * type of the matching field on the WineInfoActivity target and stores it there. It also attaches
 * a debouncing click listener to the eight views that route taps to target.onViewClicked. The
 * Finder does both the lookup and the cast, so a missing id or a view of the wrong class fails
 * inside bind, and the quoted description names the field involved. unbind undoes only the field
 * half, setting to null every reference that bind assigned, while the listeners stay attached to
 * the views. bind has to run before any code reads these fields.
 */
package com.belrolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

/**
 * The bound T extends WineInfoActivity, which lets bind assign the activity's package-private view
 * fields directly, with no reflection.
 */
public class WineInfoActivity$$ViewBinder<T extends com.belrolix.activity.WineInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that every lookup searches. A single local view is reused for each lookup,
   * so each click listener has to be attached right after its own lookup, before view is
   * reassigned to the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the text used in the failure message when the id is not found
    // under source. It has no effect on which view is returned.
    view = finder.findRequiredView(source, R.id.fl_info_shoppingcart, "field 'fl_info_shoppingcart'");
    target.fl_info_shoppingcart = finder.castView(view, R.id.fl_info_shoppingcart, "field 'fl_info_shoppingcart'");
    view = finder.findRequiredView(source, R.id.tv_info_price_add, "field 'tv_info_price_add'");
    target.tv_info_price_add = finder.castView(view, R.id.tv_info_price_add, "field 'tv_info_price_add'");
    view = finder.findRequiredView(source, R.id.rl_wine_infos2, "field 'rl_wine_infos2'");
    target.rl_wine_infos2 = finder.castView(view, R.id.rl_wine_infos2, "field 'rl_wine_infos2'");
    // The description names both the field and onViewClicked because this view gets a field and a
    // click listener. A lookup failure here therefore reports both uses.
    view = finder.findRequiredView(source, R.id.ll_wine_infos2_draw, "field 'll_wine_infos2_draw' and method 'onViewClicked'");
    target.ll_wine_infos2_draw = finder.castView(view, R.id.ll_wine_infos2_draw, "field 'll_wine_infos2_draw'");
    // The debouncing listener ignores further taps until the first one has been handled, so a fast
    // double tap does not reach onViewClicked twice. Each of the eight clickable views gets its
    // own listener instance built the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener forwards the clicked view unchanged, and onViewClicked tells the views
        // apart by getId. A new clickable id needs both a listener here and a case in that switch.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_view_title_text, "field 'tv_view_title_text'");
    target.tv_view_title_text = finder.castView(view, R.id.tv_view_title_text, "field 'tv_view_title_text'");
    view = finder.findRequiredView(source, R.id.iv_info_shoppingcart, "field 'iv_info_shoppingcart' and method 'onViewClicked'");
    target.iv_info_shoppingcart = finder.castView(view, R.id.iv_info_shoppingcart, "field 'iv_info_shoppingcart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_info_collect, "field 'iv_info_collect' and method 'onViewClicked'");
    target.iv_info_collect = finder.castView(view, R.id.iv_info_collect, "field 'iv_info_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_info_share, "field 'iv_info_share' and method 'onViewClicked'");
    target.iv_info_share = finder.castView(view, R.id.iv_info_share, "field 'iv_info_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_wine_infos2_line, "field 'v_wine_infos2_line'");
    // Fields declared as plain View take the found view directly, with no castView step, because
    // findRequiredView already returns a View.
    target.v_wine_infos2_line = view;
    view = finder.findRequiredView(source, R.id.vp_info_show_tips, "field 'vp_info_show_tips'");
    target.vp_info_show_tips = finder.castView(view, R.id.vp_info_show_tips, "field 'vp_info_show_tips'");
    view = finder.findRequiredView(source, R.id.tv_info_shoppingcart_num, "field 'tv_info_shoppingcart_num'");
    target.tv_info_shoppingcart_num = finder.castView(view, R.id.tv_info_shoppingcart_num, "field 'tv_info_shoppingcart_num'");
    view = finder.findRequiredView(source, R.id.ll_wine_infos2, "field 'll_wine_infos2' and method 'onViewClicked'");
    target.ll_wine_infos2 = finder.castView(view, R.id.ll_wine_infos2, "field 'll_wine_infos2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info_price_coin, "field 'tv_info_price_coin'");
    target.tv_info_price_coin = finder.castView(view, R.id.tv_info_price_coin, "field 'tv_info_price_coin'");
    view = finder.findRequiredView(source, R.id.v_wine_infos2_draw_line, "field 'v_wine_infos2_draw_line'");
    target.v_wine_infos2_draw_line = view;
    view = finder.findRequiredView(source, R.id.iv_view_title_back, "field 'iv_view_title_back' and method 'onViewClicked'");
    target.iv_view_title_back = finder.castView(view, R.id.iv_view_title_back, "field 'iv_view_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info_name, "field 'tv_info_name'");
    target.tv_info_name = finder.castView(view, R.id.tv_info_name, "field 'tv_info_name'");
    view = finder.findRequiredView(source, R.id.tv_info_add_in_shoppingcart, "field 'tv_info_add_in_shoppingcart' and method 'onViewClicked'");
    target.tv_info_add_in_shoppingcart = finder.castView(view, R.id.tv_info_add_in_shoppingcart, "field 'tv_info_add_in_shoppingcart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_info_shoppingcart_title, "field 'rl_info_shoppingcart_title'");
    target.rl_info_shoppingcart_title = finder.castView(view, R.id.rl_info_shoppingcart_title, "field 'rl_info_shoppingcart_title'");
    view = finder.findRequiredView(source, R.id.ll_info_drink_rmb, "field 'll_info_drink_rmb'");
    target.ll_info_drink_rmb = finder.castView(view, R.id.ll_info_drink_rmb, "field 'll_info_drink_rmb'");
    view = finder.findRequiredView(source, R.id.tv_info_shoppingcart, "field 'tv_info_shoppingcart'");
    target.tv_info_shoppingcart = finder.castView(view, R.id.tv_info_shoppingcart, "field 'tv_info_shoppingcart'");
    view = finder.findRequiredView(source, R.id.ll_info_winner_draw, "field 'll_info_winner_draw'");
    target.ll_info_winner_draw = finder.castView(view, R.id.ll_info_winner_draw, "field 'll_info_winner_draw'");
    view = finder.findRequiredView(source, R.id.rl_view_show, "field 'rl_view_show'");
    target.rl_view_show = finder.castView(view, R.id.rl_view_show, "field 'rl_view_show'");
    view = finder.findRequiredView(source, R.id.wine_info_refresh, "field 'wine_info_refresh'");
    target.wine_info_refresh = finder.castView(view, R.id.wine_info_refresh, "field 'wine_info_refresh'");
    // castView checks the view against the field's declared type, AutoScrollViewPager here. If the
    // layout declares a different widget class for this id, binding fails instead of leaving a
    // mistyped field.
    view = finder.findRequiredView(source, R.id.vp_info_show, "field 'vp_info_show'");
    target.vp_info_show = finder.castView(view, R.id.vp_info_show, "field 'vp_info_show'");
    view = finder.findRequiredView(source, R.id.tv_wine_infos2_info, "field 'tv_wine_infos2_info'");
    target.tv_wine_infos2_info = finder.castView(view, R.id.tv_wine_infos2_info, "field 'tv_wine_infos2_info'");
    view = finder.findRequiredView(source, R.id.tv_wine_infos2_draw, "field 'tv_wine_infos2_draw'");
    target.tv_wine_infos2_draw = finder.castView(view, R.id.tv_wine_infos2_draw, "field 'tv_wine_infos2_draw'");
    // The details area is typed as NoScrollWebView, so the layout must inflate that subclass for
    // this cast to succeed.
    view = finder.findRequiredView(source, R.id.wb_wine_infos_details, "field 'wb_wine_infos_details'");
    target.wb_wine_infos_details = finder.castView(view, R.id.wb_wine_infos_details, "field 'wb_wine_infos_details'");
    view = finder.findRequiredView(source, R.id.rl_view_title_bar, "field 'rl_view_title_bar'");
    target.rl_view_title_bar = finder.castView(view, R.id.rl_view_title_bar, "field 'rl_view_title_bar'");
    view = finder.findRequiredView(source, R.id.ll_wine_infos_left_time, "field 'll_wine_infos_left_time'");
    target.ll_wine_infos_left_time = finder.castView(view, R.id.ll_wine_infos_left_time, "field 'll_wine_infos_left_time'");
    view = finder.findRequiredView(source, R.id.v_info_show_no, "field 'v_info_show_no'");
    target.v_info_show_no = view;
    view = finder.findRequiredView(source, R.id.tv_info_fan, "field 'tv_info_fan'");
    target.tv_info_fan = finder.castView(view, R.id.tv_info_fan, "field 'tv_info_fan'");
    // The full-screen image pager is bound to AutoHeightViewPager, a type separate from the banner
    // pager above. The two widgets are not interchangeable.
    view = finder.findRequiredView(source, R.id.vp_view_show, "field 'vp_view_show'");
    target.vp_view_show = finder.castView(view, R.id.vp_view_show, "field 'vp_view_show'");
    view = finder.findRequiredView(source, R.id.ll_info_fan, "field 'll_info_fan'");
    target.ll_info_fan = finder.castView(view, R.id.ll_info_fan, "field 'll_info_fan'");
    view = finder.findRequiredView(source, R.id.tv_info_fan_price, "field 'tv_info_fan_price'");
    target.tv_info_fan_price = finder.castView(view, R.id.tv_info_fan_price, "field 'tv_info_fan_price'");
    view = finder.findRequiredView(source, R.id.iv_info_back, "field 'iv_info_back' and method 'onViewClicked'");
    target.iv_info_back = finder.castView(view, R.id.iv_info_back, "field 'iv_info_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wine_infos_left_time_over, "field 'tv_wine_infos_left_time_over'");
    target.tv_wine_infos_left_time_over = finder.castView(view, R.id.tv_wine_infos_left_time_over, "field 'tv_wine_infos_left_time_over'");
    view = finder.findRequiredView(source, R.id.ll_info_drink_coin, "field 'll_info_drink_coin'");
    target.ll_info_drink_coin = finder.castView(view, R.id.ll_info_drink_coin, "field 'll_info_drink_coin'");
    view = finder.findRequiredView(source, R.id.tv_info_price_rmb, "field 'tv_info_price_rmb'");
    target.tv_info_price_rmb = finder.castView(view, R.id.tv_info_price_rmb, "field 'tv_info_price_rmb'");
    view = finder.findRequiredView(source, R.id.btn_wine_infos_left_time, "field 'btn_wine_infos_left_time'");
    target.btn_wine_infos_left_time = finder.castView(view, R.id.btn_wine_infos_left_time, "field 'btn_wine_infos_left_time'");
    view = finder.findRequiredView(source, R.id.iv_info_issale, "field 'iv_info_issale'");
    target.iv_info_issale = finder.castView(view, R.id.iv_info_issale, "field 'iv_info_issale'");
    view = finder.findRequiredView(source, R.id.tv_info_winner_draw_num, "field 'tv_info_winner_draw_num'");
    target.tv_info_winner_draw_num = finder.castView(view, R.id.tv_info_winner_draw_num, "field 'tv_info_winner_draw_num'");
    view = finder.findRequiredView(source, R.id.tv_info_spec, "field 'tv_info_spec'");
    target.tv_info_spec = finder.castView(view, R.id.tv_info_spec, "field 'tv_info_spec'");
  }

  /**
   * Setting each field to null means the target no longer holds references to the inflated views
   * after unbinding. Any code that reads a field after this point gets null, and the debouncing
   * listeners stay on the views because unbind does not remove them.
   */
  @Override public void unbind(T target) {
    target.fl_info_shoppingcart = null;
    target.tv_info_price_add = null;
    target.rl_wine_infos2 = null;
    target.ll_wine_infos2_draw = null;
    target.tv_view_title_text = null;
    target.iv_info_shoppingcart = null;
    target.iv_info_collect = null;
    target.iv_info_share = null;
    target.v_wine_infos2_line = null;
    target.vp_info_show_tips = null;
    target.tv_info_shoppingcart_num = null;
    target.ll_wine_infos2 = null;
    target.tv_info_price_coin = null;
    target.v_wine_infos2_draw_line = null;
    target.iv_view_title_back = null;
    target.tv_info_name = null;
    target.tv_info_add_in_shoppingcart = null;
    target.rl_info_shoppingcart_title = null;
    target.ll_info_drink_rmb = null;
    target.tv_info_shoppingcart = null;
    target.ll_info_winner_draw = null;
    target.rl_view_show = null;
    target.wine_info_refresh = null;
    target.vp_info_show = null;
    target.tv_wine_infos2_info = null;
    target.tv_wine_infos2_draw = null;
    target.wb_wine_infos_details = null;
    target.rl_view_title_bar = null;
    target.ll_wine_infos_left_time = null;
    target.v_info_show_no = null;
    target.tv_info_fan = null;
    target.vp_view_show = null;
    target.ll_info_fan = null;
    target.tv_info_fan_price = null;
    target.iv_info_back = null;
    target.tv_wine_infos_left_time_over = null;
    target.ll_info_drink_coin = null;
    target.tv_info_price_rmb = null;
    target.btn_wine_infos_left_time = null;
    target.iv_info_issale = null;
    target.tv_info_winner_draw_num = null;
    target.tv_info_spec = null;
  }
}
