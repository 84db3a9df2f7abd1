/*
 * Binds the photo picker's title views and grid to the target's fields. Clicks on both the back
 * arrow and the right-hand title button go to the single onViewClicked method, which tells them
 * apart by view id. unbind nulls the four fields that bind set.
 */
package com.belrolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class VolleyActivity$$ViewBinder<T extends VolleyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    // The right-hand title button shares onViewClicked with the back arrow, and both use
    // debouncing listeners, so rapid repeated taps produce one call.
    view = finder.findRequiredView(source, R.id.tv_title_bar_right, "field 'tv_title_bar_right' and method 'onViewClicked'");
    target.tv_title_bar_right = finder.castView(view, R.id.tv_title_bar_right, "field 'tv_title_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_volley, "field 'gv_volley'");
    target.gv_volley = finder.castView(view, R.id.gv_volley, "field 'gv_volley'");
  }

  @Override public void unbind(T target) {
    target.iv_title_back = null;
    target.tv_title_text = null;
    target.tv_title_bar_right = null;
    target.gv_volley = null;
  }
}
