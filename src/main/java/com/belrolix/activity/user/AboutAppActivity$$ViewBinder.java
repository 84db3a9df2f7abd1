/*
 * Binds six views from the about screen's layout into the activity's fields, and clears those
 * fields again when asked. bind looks up each view by id, casts it to the field's type and stores
 * it on the target. Three of the views get a debounced click listener that hands the clicked view
 * to target.onViewClicked. unbind sets all six fields back to null.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class AboutAppActivity$$ViewBinder<T extends AboutAppActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The messages passed to findRequiredView and castView only name the field, so a missing view or
   * a wrong type is reported against the right field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, so every one of these views
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.iv_about_app_code, "field 'iv_about_app_code'");
    target.iv_about_app_code = finder.castView(view, R.id.iv_about_app_code, "field 'iv_about_app_code'");
    // This view is stored in a field and also gets a click handler, which the message names.
    view = finder.findRequiredView(source, R.id.tv_about_to_introduce, "field 'tv_about_to_introduce' and method 'onViewClicked'");
    target.tv_about_to_introduce = finder.castView(view, R.id.tv_about_to_introduce, "field 'tv_about_to_introduce'");
    // DebouncingOnClickListener drops a second click that comes in before the first has been
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, and it tells them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_app_version, "field 'tv_about_app_version'");
    target.tv_about_app_version = finder.castView(view, R.id.tv_about_app_version, "field 'tv_about_app_version'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_to_server, "field 'rl_about_to_server' and method 'onViewClicked'");
    target.rl_about_to_server = finder.castView(view, R.id.rl_about_to_server, "field 'rl_about_to_server'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * This nulls the fields so the activity no longer keeps references to its views. It does not
   * detach the click listeners.
   */
  @Override public void unbind(T target) {
    target.tv_title_text = null;
    target.iv_about_app_code = null;
    target.tv_about_to_introduce = null;
    target.tv_about_app_version = null;
    target.iv_title_back = null;
    target.rl_about_to_server = null;
  }
}
