/*
 * Connects the views of a HomeFragment layout to the fragment's fields and to its click handler,
 * and later lets go of them. bind looks up each id in source through the Finder, casts the view to
 * the field's type and stores it on target. It also wires two of those views to
 * target.onViewClicked. unbind clears the same thirteen fields, and bind must run before the
 * fragment touches any of them.
 */
package com.belrolix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in source, and castView throws when the view is
    // not of the field's type. The quoted text names the field in that error, so a layout that
    // lacks any of these ids fails here instead of later with a null field.
    view = finder.findRequiredView(source, R.id.vp_beaut_surround, "field 'vp_beaut_surround'");
    target.vp_beaut_surround = finder.castView(view, R.id.vp_beaut_surround, "field 'vp_beaut_surround'");
    view = finder.findRequiredView(source, R.id.iv_main_search, "field 'iv_main_search' and method 'onViewClicked'");
    target.iv_main_search = finder.castView(view, R.id.iv_main_search, "field 'iv_main_search'");
    // DebouncingOnClickListener drops a repeat click that arrives before the last one has been
    // handled. It passes the clicked view on, so onViewClicked can tell the two buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title_bar, "field 'rl_title_bar'");
    target.rl_title_bar = finder.castView(view, R.id.rl_title_bar, "field 'rl_title_bar'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.v_title_bar, "field 'v_title_bar'");
    // v_title_bar and v_main_show_no are plain View fields, so no cast is needed.
    target.v_title_bar = view;
    view = finder.findRequiredView(source, R.id.v_main_show_no, "field 'v_main_show_no'");
    target.v_main_show_no = view;
    view = finder.findRequiredView(source, R.id.gv_pullrefresh, "field 'gv_pullrefresh'");
    target.gv_pullrefresh = finder.castView(view, R.id.gv_pullrefresh, "field 'gv_pullrefresh'");
    view = finder.findRequiredView(source, R.id.ll_main_more, "field 'll_main_more' and method 'onViewClicked'");
    target.ll_main_more = finder.castView(view, R.id.ll_main_more, "field 'll_main_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.vp_main_show, "field 'vp_main_show'");
    target.vp_main_show = finder.castView(view, R.id.vp_main_show, "field 'vp_main_show'");
    view = finder.findRequiredView(source, R.id.vp_main_drink_type, "field 'vp_main_drink_type'");
    target.vp_main_drink_type = finder.castView(view, R.id.vp_main_drink_type, "field 'vp_main_drink_type'");
    view = finder.findRequiredView(source, R.id.vp_main_show_tips, "field 'vp_main_show_tips'");
    target.vp_main_show_tips = finder.castView(view, R.id.vp_main_show_tips, "field 'vp_main_show_tips'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views once its view is torn down;
   * the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.vp_beaut_surround = null;
    target.iv_main_search = null;
    target.rl_title_bar = null;
    target.tv_title_text = null;
    target.v_title_bar = null;
    target.v_main_show_no = null;
    target.gv_pullrefresh = null;
    target.ll_main_more = null;
    target.refresh_view = null;
    target.vp_main_show = null;
    target.vp_main_drink_type = null;
    target.vp_main_show_tips = null;
    target.iv_title_back = null;
  }
}
