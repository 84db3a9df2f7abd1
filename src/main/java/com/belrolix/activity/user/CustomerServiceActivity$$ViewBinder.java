/*
 * Binds six views of the CustomerServiceActivity layout to the activity's fields and sends clicks
 * on the copy, save and back views to its single onViewClicked method. bind looks up each view by
 * id through the finder, casts it to the field's type and attaches a click listener where the
 * description names the method. unbind clears the same six fields.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a lookup failure for
    // this id reports both uses of the view.
    view = finder.findRequiredView(source, R.id.tv_copy_wx_num, "field 'tv_copy_wx_num' and method 'onViewClicked'");
    target.tv_copy_wx_num = finder.castView(view, R.id.tv_copy_wx_num, "field 'tv_copy_wx_num'");
    // The debouncing listener ignores a click that comes too soon after another; all three
    // listeners call the same onViewClicked, which checks the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_wx_num, "field 'tv_save_wx_num' and method 'onViewClicked'");
    target.tv_save_wx_num = finder.castView(view, R.id.tv_save_wx_num, "field 'tv_save_wx_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, number text and code image are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.tv_kh_server_wx_num, "field 'tv_kh_server_wx_num'");
    target.tv_kh_server_wx_num = finder.castView(view, R.id.tv_kh_server_wx_num, "field 'tv_kh_server_wx_num'");
    view = finder.findRequiredView(source, R.id.iv_kh_server_code, "field 'iv_kh_server_code'");
    target.iv_kh_server_code = finder.castView(view, R.id.iv_kh_server_code, "field 'iv_kh_server_code'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to the views.
    target.tv_copy_wx_num = null;
    target.tv_save_wx_num = null;
    target.iv_title_back = null;
    target.tv_title_text = null;
    target.tv_kh_server_wx_num = null;
    target.iv_kh_server_code = null;
  }
}
