/*
 * Wires ShoppingcartFragment's annotated fields to the views of an inflated layout and routes
 * three of those views to its click handler. bind looks up each id in source through the finder,
 * casts the view to the field's declared type and stores it on target. The all-select row, the
 * settlement text and the back icon also get a debouncing listener that calls
 * target.onViewClicked. unbind later clears the same ten fields.
 */
package com.belrolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.slidelistview.SlideListView;

public class ShoppingcartFragment$$ViewBinder<T extends ShoppingcartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails
   * here, with the quoted description in the error, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.tv_shopping_settlement, "field 'tv_shopping_settlement' and method 'onViewClicked'");
    target.tv_shopping_settlement = finder.castView(view, R.id.tv_shopping_settlement, "field 'tv_shopping_settlement'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
    // settlement text reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shopping_addUp, "field 'tv_shopping_addUp'");
    target.tv_shopping_addUp = finder.castView(view, R.id.tv_shopping_addUp, "field 'tv_shopping_addUp'");
    view = finder.findRequiredView(source, R.id.tv_shopping_total_t, "field 'tv_shopping_total_t'");
    target.tv_shopping_total_t = finder.castView(view, R.id.tv_shopping_total_t, "field 'tv_shopping_total_t'");
    view = finder.findRequiredView(source, R.id.pl_shopping_list, "field 'pl_shopping_list'");
    target.pl_shopping_list = finder.castView(view, R.id.pl_shopping_list, "field 'pl_shopping_list'");
    // The all-select row and the back icon below are wired the same way, and all three share one
    // handler that switches on the view id.
    view = finder.findRequiredView(source, R.id.ll_shopping_all_select, "field 'll_shopping_all_select' and method 'onViewClicked'");
    target.ll_shopping_all_select = finder.castView(view, R.id.ll_shopping_all_select, "field 'll_shopping_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shopping_nodata, "field 'll_shopping_nodata'");
    target.ll_shopping_nodata = finder.castView(view, R.id.ll_shopping_nodata, "field 'll_shopping_nodata'");
    view = finder.findRequiredView(source, R.id.iv_shopping_all_select, "field 'iv_shopping_all_select'");
    target.iv_shopping_all_select = finder.castView(view, R.id.iv_shopping_all_select, "field 'iv_shopping_all_select'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_shopping_list, "field 'rl_shopping_list'");
    target.rl_shopping_list = finder.castView(view, R.id.rl_shopping_list, "field 'rl_shopping_list'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay on the views and still
   * hold target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.tv_title_text = null;
    target.tv_shopping_settlement = null;
    target.tv_shopping_addUp = null;
    target.tv_shopping_total_t = null;
    target.pl_shopping_list = null;
    target.ll_shopping_all_select = null;
    target.ll_shopping_nodata = null;
    target.iv_shopping_all_select = null;
    target.iv_title_back = null;
    target.rl_shopping_list = null;
  }
}
