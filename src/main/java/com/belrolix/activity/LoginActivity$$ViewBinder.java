/*
 * Wires LoginActivity's views and clicks for ButterKnife. bind looks up each view by id in the
 * source and stores it in the matching field of the target. For six of those views it also
 * attaches a click listener that forwards to target.onViewClicked. unbind clears the same eight
 * fields, so bind must run before the activity reads any of them, and after unbind they are null
 * again.
 */
package com.belrolix.activity;

import android.view.View;

import com.belrolix.R;

public class LoginActivity$$ViewBinder<T extends com.belrolix.activity.LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string, which names the field and any
   * click method, when the id is missing from the source. A layout lacking one of these ids
   * therefore stops binding at that view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onViewClicked'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    // All six listeners call the same onViewClicked, which tells the views apart by getId(). The
    // debouncing base class drops repeated clicks that arrive in quick succession, so a rapid
    // double tap is delivered as a single doClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_user_service, "field 'tv_login_user_service' and method 'onViewClicked'");
    target.tv_login_user_service = finder.castView(view, R.id.tv_login_user_service, "field 'tv_login_user_service'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_ok, "field 'tv_login_ok' and method 'onViewClicked'");
    target.tv_login_ok = finder.castView(view, R.id.tv_login_ok, "field 'tv_login_ok'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_privacy_protect, "field 'tv_login_privacy_protect' and method 'onViewClicked'");
    target.tv_login_privacy_protect = finder.castView(view, R.id.tv_login_privacy_protect, "field 'tv_login_privacy_protect'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_agreement_privacy_check, "field 'iv_agreement_privacy_check' and method 'onViewClicked'");
    target.iv_agreement_privacy_check = finder.castView(view, R.id.iv_agreement_privacy_check, "field 'iv_agreement_privacy_check'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_back, "field 'iv_login_back' and method 'onViewClicked'");
    target.iv_login_back = finder.castView(view, R.id.iv_login_back, "field 'iv_login_back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The two input fields get no listener, because the activity only reads their text when a
    // button is clicked.
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_phoneno, "field 'et_phoneno'");
    target.et_phoneno = finder.castView(view, R.id.et_phoneno, "field 'et_phoneno'");
  }

  /**
   * Nulls every field that bind set. It does not remove the click listeners from the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tv_getcode = null;
    target.tv_login_user_service = null;
    target.tv_login_ok = null;
    target.tv_login_privacy_protect = null;
    target.iv_agreement_privacy_check = null;
    target.iv_login_back = null;
    target.et_code = null;
    target.et_phoneno = null;
  }
}
