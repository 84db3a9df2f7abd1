/*
 * Binds the tracking screen's title, list and back icon to LogisticsInfoActivity's fields. Only
 * the back icon gets a click listener, which forwards to onViewClicked. The list is cast to the
 * FullListView type that the field declares.
 */
package com.belrolix.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.FullListView;

public class LogisticsInfoActivity$$ViewBinder<T extends LogisticsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.lv_logistics_info, "field 'lv_logistics_info'");
    target.lv_logistics_info = finder.castView(view, R.id.lv_logistics_info, "field 'lv_logistics_info'");
    // The back icon is both stored and wired to onViewClicked, which finishes the activity.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tv_title_text = null;
    target.lv_logistics_info = null;
    target.iv_title_back = null;
  }
}
