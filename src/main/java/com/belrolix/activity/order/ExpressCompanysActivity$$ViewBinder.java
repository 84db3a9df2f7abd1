/*
 * Connects the views of the courier-company picker screen to the activity's fields and sends
 * back-button taps to its click handler. bind looks up each required view by id in the source,
 * casts it to the field's type and stores it in the target. unbind clears the same four fields so
 * the activity no longer holds the views.
 */
package com.belrolix.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class ExpressCompanysActivity$$ViewBinder<T extends ExpressCompanysActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener collapses rapid repeat taps before forwarding to onViewClicked,
    // which finishes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_companys, "field 'lv_companys'");
    target.lv_companys = finder.castView(view, R.id.lv_companys, "field 'lv_companys'");
    view = finder.findRequiredView(source, R.id.lv_companys_letter, "field 'lv_companys_letter'");
    target.lv_companys_letter = finder.castView(view, R.id.lv_companys_letter, "field 'lv_companys_letter'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
  }

  /**
   * Nulls exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.iv_title_back = null;
    target.lv_companys = null;
    target.lv_companys_letter = null;
    target.tv_title_text = null;
  }
}
