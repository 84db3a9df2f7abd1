/*
 * Puts the cart screen's views into the activity's fields and routes its clicks to the activity's
 * handler. bind looks up each required view in source by id, casts it to the field's type and
 * stores it on target. It also gives the back icon, the select-all row and the settlement text a
 * debouncing click listener, and each of those listeners forwards to target.onViewClicked. unbind
 * sets the same eleven fields back to null. bind has to run before the activity reads any of these
 * fields.
 */
package com.belrolix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.slidelistview.SlideListView;

public class ShoppingcartActivity$$ViewBinder<T extends ShoppingcartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, with the given description in its message, when source has no view
   * with that id, so a layout missing any of these ids stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shopping_total_t, "field 'tv_shopping_total_t'");
    target.tv_shopping_total_t = finder.castView(view, R.id.tv_shopping_total_t, "field 'tv_shopping_total_t'");
    view = finder.findRequiredView(source, R.id.pl_shopping_list, "field 'pl_shopping_list'");
    target.pl_shopping_list = finder.castView(view, R.id.pl_shopping_list, "field 'pl_shopping_list'");
    view = finder.findRequiredView(source, R.id.ll_shopping_nodata, "field 'll_shopping_nodata'");
    target.ll_shopping_nodata = finder.castView(view, R.id.ll_shopping_nodata, "field 'll_shopping_nodata'");
    view = finder.findRequiredView(source, R.id.iv_shopping_all_select, "field 'iv_shopping_all_select'");
    target.iv_shopping_all_select = finder.castView(view, R.id.iv_shopping_all_select, "field 'iv_shopping_all_select'");
    view = finder.findRequiredView(source, R.id.tv_shopping_addUp, "field 'tv_shopping_addUp'");
    target.tv_shopping_addUp = finder.castView(view, R.id.tv_shopping_addUp, "field 'tv_shopping_addUp'");
    view = finder.findRequiredView(source, R.id.rl_shopping_list, "field 'rl_shopping_list'");
    target.rl_shopping_list = finder.castView(view, R.id.rl_shopping_list, "field 'rl_shopping_list'");
    view = finder.findRequiredView(source, R.id.tv_shopping_settlement, "field 'tv_shopping_settlement' and method 'onViewClicked'");
    target.tv_shopping_settlement = finder.castView(view, R.id.tv_shopping_settlement, "field 'tv_shopping_settlement'");
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_shopping_padding, "field 'v_shopping_padding'");
    // The padding view is kept as a plain View, so it needs no cast.
    target.v_shopping_padding = view;
    view = finder.findRequiredView(source, R.id.ll_shopping_all_select, "field 'll_shopping_all_select' and method 'onViewClicked'");
    target.ll_shopping_all_select = finder.castView(view, R.id.ll_shopping_all_select, "field 'll_shopping_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set; listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tv_shopping_total_t = null;
    target.pl_shopping_list = null;
    target.ll_shopping_nodata = null;
    target.iv_shopping_all_select = null;
    target.tv_shopping_addUp = null;
    target.rl_shopping_list = null;
    target.tv_shopping_settlement = null;
    target.v_shopping_padding = null;
    target.ll_shopping_all_select = null;
    target.tv_title_text = null;
    target.iv_title_back = null;
  }
}
