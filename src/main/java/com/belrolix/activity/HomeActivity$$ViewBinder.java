/*
 * Wires the home screen's views to the fields of a HomeActivity and sends clicks on the four
 * bottom tab containers to its onViewClicked method. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it on the target. unbind clears the same
 * thirteen fields, so the activity no longer holds the views. bind must run after the layout is
 * set, because every lookup is required.
 */
package com.belrolix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, so a missing id raises an error that names the field
   * instead of leaving it null; the quoted text is only used in that error. castView then converts
   * the View to the field's declared type and fails the same way on a wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_exchange_item, "field 'tv_exchange_item'");
    target.tv_exchange_item = finder.castView(view, R.id.tv_exchange_item, "field 'tv_exchange_item'");
    view = finder.findRequiredView(source, R.id.iv_home_item, "field 'iv_home_item'");
    target.iv_home_item = finder.castView(view, R.id.iv_home_item, "field 'iv_home_item'");
    view = finder.findRequiredView(source, R.id.tv_shoppingcart_item, "field 'tv_shoppingcart_item'");
    target.tv_shoppingcart_item = finder.castView(view, R.id.tv_shoppingcart_item, "field 'tv_shoppingcart_item'");
    view = finder.findRequiredView(source, R.id.iv_exchange_item, "field 'iv_exchange_item'");
    target.iv_exchange_item = finder.castView(view, R.id.iv_exchange_item, "field 'iv_exchange_item'");
    view = finder.findRequiredView(source, R.id.iv_shoppingcart_item, "field 'iv_shoppingcart_item'");
    target.iv_shoppingcart_item = finder.castView(view, R.id.iv_shoppingcart_item, "field 'iv_shoppingcart_item'");
    view = finder.findRequiredView(source, R.id.tv_home_item, "field 'tv_home_item'");
    target.tv_home_item = finder.castView(view, R.id.tv_home_item, "field 'tv_home_item'");
    view = finder.findRequiredView(source, R.id.iv_user_item, "field 'iv_user_item'");
    target.iv_user_item = finder.castView(view, R.id.iv_user_item, "field 'iv_user_item'");
    // The four tab containers get both a field and a click listener. Each listener passes the
    // clicked view on, so onViewClicked tells the tabs apart by the view's id.
    view = finder.findRequiredView(source, R.id.ll_user_item, "field 'll_user_item' and method 'onViewClicked'");
    target.ll_user_item = finder.castView(view, R.id.ll_user_item, "field 'll_user_item'");
    // DebouncingOnClickListener drops clicks that arrive before an earlier click has been handled,
    // so a fast double tap on a tab triggers one switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contentview, "field 'll_contentview'");
    target.ll_contentview = finder.castView(view, R.id.ll_contentview, "field 'll_contentview'");
    view = finder.findRequiredView(source, R.id.ll_shoppingcart_item, "field 'll_shoppingcart_item' and method 'onViewClicked'");
    target.ll_shoppingcart_item = finder.castView(view, R.id.ll_shoppingcart_item, "field 'll_shoppingcart_item'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_home_item, "field 'll_home_item' and method 'onViewClicked'");
    target.ll_home_item = finder.castView(view, R.id.ll_home_item, "field 'll_home_item'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_exchange_item, "field 'll_exchange_item' and method 'onViewClicked'");
    target.ll_exchange_item = finder.castView(view, R.id.ll_exchange_item, "field 'll_exchange_item'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_item, "field 'tv_user_item'");
    target.tv_user_item = finder.castView(view, R.id.tv_user_item, "field 'tv_user_item'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_exchange_item = null;
    target.iv_home_item = null;
    target.tv_shoppingcart_item = null;
    target.iv_exchange_item = null;
    target.iv_shoppingcart_item = null;
    target.tv_home_item = null;
    target.iv_user_item = null;
    target.ll_user_item = null;
    target.ll_contentview = null;
    target.ll_shoppingcart_item = null;
    target.ll_home_item = null;
    target.ll_exchange_item = null;
    target.tv_user_item = null;
  }
}
