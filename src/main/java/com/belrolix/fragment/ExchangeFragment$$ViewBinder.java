/*
 * Binds the fragment's view fields to the views of its inflated layout and sends taps on five of
 * those views to the fragment's single onViewClicked handler. bind looks up each id in source
 * through the finder, casts the view to the field's declared type and stores it on target. unbind
 * nulls the same sixteen fields. bind has to run after a layout holding every one of these ids has
 * been inflated, because each lookup is required.
 */
package com.belrolix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class ExchangeFragment$$ViewBinder<T extends com.belrolix.fragment.ExchangeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes the finder fail with the
   * quoted text naming the field, rather than leaving that field null. The single view variable is
   * reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // v_title_bar is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_title_bar, "field 'v_title_bar'");
    target.v_title_bar = view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    // castView checks the view against the field's declared type, and the quoted text names the
    // field if the types do not match.
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    // The description mentions both the field and onViewClicked, since this view is stored and
    // also given a click listener.
    view = finder.findRequiredView(source, R.id.tv_ex_coin_login, "field 'tv_ex_coin_login' and method 'onViewClicked'");
    target.tv_ex_coin_login = finder.castView(view, R.id.tv_ex_coin_login, "field 'tv_ex_coin_login'");
    // DebouncingOnClickListener filters out rapid repeat taps. doClick passes the tapped view on,
    // so onViewClicked can tell the five sources apart by id. target is final so that the listener
    // can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_ex_draw, "field 'gv_ex_draw'");
    target.gv_ex_draw = finder.castView(view, R.id.gv_ex_draw, "field 'gv_ex_draw'");
    view = finder.findRequiredView(source, R.id.ll_ex_exchange_more, "field 'll_ex_exchange_more' and method 'onViewClicked'");
    target.ll_ex_exchange_more = finder.castView(view, R.id.ll_ex_exchange_more, "field 'll_ex_exchange_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_ex_show, "field 'vp_ex_show'");
    target.vp_ex_show = finder.castView(view, R.id.vp_ex_show, "field 'vp_ex_show'");
    // v_ex_show_no is also a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_ex_show_no, "field 'v_ex_show_no'");
    target.v_ex_show_no = view;
    view = finder.findRequiredView(source, R.id.rl_title_bar, "field 'rl_title_bar'");
    target.rl_title_bar = finder.castView(view, R.id.rl_title_bar, "field 'rl_title_bar'");
    view = finder.findRequiredView(source, R.id.tv_ex_coin_available, "field 'tv_ex_coin_available'");
    target.tv_ex_coin_available = finder.castView(view, R.id.tv_ex_coin_available, "field 'tv_ex_coin_available'");
    view = finder.findRequiredView(source, R.id.ll_ex_draw_more, "field 'll_ex_draw_more' and method 'onViewClicked'");
    target.ll_ex_draw_more = finder.castView(view, R.id.ll_ex_draw_more, "field 'll_ex_draw_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ex_coin_info, "field 'tv_ex_coin_info' and method 'onViewClicked'");
    target.tv_ex_coin_info = finder.castView(view, R.id.tv_ex_coin_info, "field 'tv_ex_coin_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_ex_goods, "field 'gv_ex_goods'");
    target.gv_ex_goods = finder.castView(view, R.id.gv_ex_goods, "field 'gv_ex_goods'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view = finder.findRequiredView(source, R.id.ex_coin_info_refresh, "field 'ex_coin_info_refresh'");
    target.ex_coin_info_refresh = finder.castView(view, R.id.ex_coin_info_refresh, "field 'ex_coin_info_refresh'");
    view = finder.findRequiredView(source, R.id.gv_ex_discount, "field 'gv_ex_discount'");
    target.gv_ex_discount = finder.castView(view, R.id.gv_ex_discount, "field 'gv_ex_discount'");
    view = finder.findRequiredView(source, R.id.tv_ex_coin_get, "field 'tv_ex_coin_get' and method 'onViewClicked'");
    target.tv_ex_coin_get = finder.castView(view, R.id.tv_ex_coin_get, "field 'tv_ex_coin_get'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Clears the sixteen fields that bind set, in the same order. The click listeners attached in
   * bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.v_title_bar = null;
    target.tv_title_text = null;
    target.tv_ex_coin_login = null;
    target.gv_ex_draw = null;
    target.ll_ex_exchange_more = null;
    target.vp_ex_show = null;
    target.v_ex_show_no = null;
    target.rl_title_bar = null;
    target.tv_ex_coin_available = null;
    target.ll_ex_draw_more = null;
    target.tv_ex_coin_info = null;
    target.gv_ex_goods = null;
    target.iv_title_back = null;
    target.ex_coin_info_refresh = null;
    target.gv_ex_discount = null;
    target.tv_ex_coin_get = null;
  }
}
