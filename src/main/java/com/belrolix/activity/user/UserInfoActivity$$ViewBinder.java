/*
 * Binds the fields of UserInfoActivity to views in its layout through ButterKnife and routes
 * clicks back to it. bind looks up each required view by id, casts it into the matching field and,
 * for the photo, save, back and birthday-row views, attaches a click listener that calls
 * onViewClicked. unbind sets the same ten fields back to null, so the activity must not touch them
 * afterwards.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.view.RoundImageView;

/**
 * T is bounded by UserInfoActivity, so the binder can write the activity's package-private view
 * fields directly.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches for each id. Each description string names the field, and
   * the method where one is wired, so an error about a missing view or a view of the wrong type
   * can point at them. The view found for an id is cast to the declared type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_info_birthday, "field 'tv_user_info_birthday'");
    target.tv_user_info_birthday = finder.castView(view, R.id.tv_user_info_birthday, "field 'tv_user_info_birthday'");
    // This description also names onViewClicked because this view gets a click listener below,
    // reusing the same found view.
    view = finder.findRequiredView(source, R.id.iv_user_info_photo, "field 'iv_user_info_photo' and method 'onViewClicked'");
    target.iv_user_info_photo = finder.castView(view, R.id.iv_user_info_photo, "field 'iv_user_info_photo'");
    // The debouncing listener drops a second click that arrives while one is still being handled.
    // All four listeners call the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_male, "field 'rb_male'");
    target.rb_male = finder.castView(view, R.id.rb_male, "field 'rb_male'");
    view = finder.findRequiredView(source, R.id.tv_user_info_save, "field 'tv_user_info_save' and method 'onViewClicked'");
    target.tv_user_info_save = finder.castView(view, R.id.tv_user_info_save, "field 'tv_user_info_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_female, "field 'rb_female'");
    target.rb_female = finder.castView(view, R.id.rb_female, "field 'rb_female'");
    view = finder.findRequiredView(source, R.id.et_user_info_nickname, "field 'et_user_info_nickname'");
    target.et_user_info_nickname = finder.castView(view, R.id.et_user_info_nickname, "field 'et_user_info_nickname'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.rg_male_female, "field 'rg_male_female'");
    target.rg_male_female = finder.castView(view, R.id.rg_male_female, "field 'rg_male_female'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_info_birthday, "field 'rl_user_info_birthday' and method 'onViewClicked'");
    target.rl_user_info_birthday = finder.castView(view, R.id.rl_user_info_birthday, "field 'rl_user_info_birthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_user_info_birthday = null;
    target.iv_user_info_photo = null;
    target.rb_male = null;
    target.tv_user_info_save = null;
    target.rb_female = null;
    target.et_user_info_nickname = null;
    target.tv_title_text = null;
    target.rg_male_female = null;
    target.iv_title_back = null;
    target.rl_user_info_birthday = null;
  }
}
