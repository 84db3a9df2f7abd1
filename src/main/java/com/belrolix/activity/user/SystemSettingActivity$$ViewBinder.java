/*
 * Connects SystemSettingActivity's view fields to the views in its layout and sends clicks on
 * eight of them to the activity's single onViewClicked handler. bind looks up each id under source
 * through the finder, casts the view to the field's type and stores it on target. For clickable
 * views it also attaches a listener that passes the clicked view on, so onViewClicked can branch
 * on its id. unbind later clears all eleven field references.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class SystemSettingActivity$$ViewBinder<T extends com.belrolix.activity.user.SystemSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description naming the field, and the method where one is
   * bound, so a missing id fails with that text instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This text view only shows the cache size, so no listener is attached.
    view = finder.findRequiredView(source, R.id.tv_setting_clear_cache, "field 'tv_setting_clear_cache'");
    target.tv_setting_clear_cache = finder.castView(view, R.id.tv_setting_clear_cache, "field 'tv_setting_clear_cache'");
    // The description names both the field and onViewClicked because a missing view breaks both
    // uses.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does
    // not run the handler twice, for example opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same method, which tells the views apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.rl_setting_to_custom, "field 'rl_setting_to_custom' and method 'onViewClicked'");
    target.rl_setting_to_custom = finder.castView(view, R.id.rl_setting_to_custom, "field 'rl_setting_to_custom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_user_service, "field 'rl_setting_user_service' and method 'onViewClicked'");
    target.rl_setting_user_service = finder.castView(view, R.id.rl_setting_user_service, "field 'rl_setting_user_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_privacy_protect, "field 'rl_setting_privacy_protect' and method 'onViewClicked'");
    target.rl_setting_privacy_protect = finder.castView(view, R.id.rl_setting_privacy_protect, "field 'rl_setting_privacy_protect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version label is display only and gets no listener.
    view = finder.findRequiredView(source, R.id.tv_setting_about_app_version, "field 'tv_setting_about_app_version'");
    target.tv_setting_about_app_version = finder.castView(view, R.id.tv_setting_about_app_version, "field 'tv_setting_about_app_version'");
    view = finder.findRequiredView(source, R.id.rl_setting_about_app, "field 'rl_setting_about_app' and method 'onViewClicked'");
    target.rl_setting_about_app = finder.castView(view, R.id.rl_setting_about_app, "field 'rl_setting_about_app'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_user_setting, "field 'rl_setting_user_setting' and method 'onViewClicked'");
    target.rl_setting_user_setting = finder.castView(view, R.id.rl_setting_user_setting, "field 'rl_setting_user_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_clear_cache, "field 'rl_setting_clear_cache' and method 'onViewClicked'");
    target.rl_setting_clear_cache = finder.castView(view, R.id.rl_setting_clear_cache, "field 'rl_setting_clear_cache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_exit_login, "field 'rl_exit_login' and method 'onViewClicked'");
    target.rl_exit_login = finder.castView(view, R.id.rl_exit_login, "field 'rl_exit_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields stops target from holding references to the views. The click listeners
   * stay on the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.tv_setting_clear_cache = null;
    target.iv_title_back = null;
    target.tv_title_text = null;
    target.rl_setting_to_custom = null;
    target.rl_setting_user_service = null;
    target.rl_setting_privacy_protect = null;
    target.tv_setting_about_app_version = null;
    target.rl_setting_about_app = null;
    target.rl_setting_user_setting = null;
    target.rl_setting_clear_cache = null;
    target.rl_exit_login = null;
  }
}
