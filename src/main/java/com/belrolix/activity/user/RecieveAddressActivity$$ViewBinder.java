/*
 * Wires RecieveAddressActivity's six view fields to its layout and releases them. bind finds each
 * view by id and casts it into the target's field. The add-address text, the back button and the
 * title-bar right button get a debouncing click listener that calls onViewClicked. unbind nulls
 * all six fields.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.RefreshListView;

/**
 * ButterKnife uses this binder for RecieveAddressActivity and calls bind once the layout is
 * inflated.
 */
public class RecieveAddressActivity$$ViewBinder<T extends RecieveAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, quoting the field name in
    // the error.
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    // The add text and the title-bar right button both route to onViewClicked, which opens the
    // same add screen for either.
    view = finder.findRequiredView(source, R.id.tv_recieve_add_to, "field 'tv_recieve_add_to' and method 'onViewClicked'");
    target.tv_recieve_add_to = finder.castView(view, R.id.tv_recieve_add_to, "field 'tv_recieve_add_to'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // Debounced, so a quick double tap on back triggers only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_recieve_add_nodata, "field 'll_recieve_add_nodata'");
    target.ll_recieve_add_nodata = finder.castView(view, R.id.ll_recieve_add_nodata, "field 'll_recieve_add_nodata'");
    view = finder.findRequiredView(source, R.id.tv_title_bar_right, "field 'tv_title_bar_right' and method 'onViewClicked'");
    target.tv_title_bar_right = finder.castView(view, R.id.tv_title_bar_right, "field 'tv_title_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is typed RefreshListView, so castView fails if the layout puts another view type
    // at this id.
    view = finder.findRequiredView(source, R.id.lv_recieve_add_info, "field 'lv_recieve_add_info'");
    target.lv_recieve_add_info = finder.castView(view, R.id.lv_recieve_add_info, "field 'lv_recieve_add_info'");
  }

  /**
   * Nulls the same six fields that bind set, releasing the views held by the activity.
   */
  @Override
  public void unbind(T target) {
    target.tv_title_text = null;
    target.tv_recieve_add_to = null;
    target.iv_title_back = null;
    target.ll_recieve_add_nodata = null;
    target.tv_title_bar_right = null;
    target.lv_recieve_add_info = null;
  }
}
