/*
 * Binds the six views of the CollectsActivity layout to the activity's fields, and sends clicks on
 * the back icon, the right title text and tv_collects_to to its single onViewClicked method. bind
 * looks up each view by id through the finder, casts it to the field's type and stores it on the
 * target, and the listeners are attached as it goes. unbind clears the same six fields.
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

public class CollectsActivity$$ViewBinder<T extends CollectsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a lookup failure for
    // this id reports every use of the view.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // All three clickable views share one onViewClicked, which tells them apart by view id. The
    // debouncing listener ignores a click that comes too soon after another, so one tap can't
    // start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the next two are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.ll_collects_nodata, "field 'll_collects_nodata'");
    target.ll_collects_nodata = finder.castView(view, R.id.ll_collects_nodata, "field 'll_collects_nodata'");
    view = finder.findRequiredView(source, R.id.lv_collect_info, "field 'lv_collect_info'");
    target.lv_collect_info = finder.castView(view, R.id.lv_collect_info, "field 'lv_collect_info'");
    view = finder.findRequiredView(source, R.id.tv_title_bar_right, "field 'tv_title_bar_right' and method 'onViewClicked'");
    target.tv_title_bar_right = finder.castView(view, R.id.tv_title_bar_right, "field 'tv_title_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collects_to, "field 'tv_collects_to' and method 'onViewClicked'");
    target.tv_collects_to = finder.castView(view, R.id.tv_collects_to, "field 'tv_collects_to'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to the views.
    target.iv_title_back = null;
    target.tv_title_text = null;
    target.ll_collects_nodata = null;
    target.lv_collect_info = null;
    target.tv_title_bar_right = null;
    target.tv_collects_to = null;
  }
}
