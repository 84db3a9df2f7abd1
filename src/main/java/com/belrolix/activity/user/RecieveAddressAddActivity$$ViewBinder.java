/*
 * Connects each widget field of the address-editing activity to its view and sends clicks on five
 * of those views into the activity's single onViewClicked handler. The ButterKnife runtime calls
 * bind once the layout is in place. It passes the activity as target and a finder that resolves
 * ids against source. unbind later clears the same eleven fields. The field names and description
 * strings are written directly, so they must match the activity's declarations.
 */
package com.belrolix.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class RecieveAddressAddActivity$$ViewBinder<T extends RecieveAddressAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // found in source, so every view listed here must exist in the layout. castView then casts the
    // found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_add_address_reciever, "field 'et_add_address_reciever'");
    target.et_add_address_reciever = finder.castView(view, R.id.et_add_address_reciever, "field 'et_add_address_reciever'");
    // The same view object gets both the field assignment and the click listener below, so its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_add_address_save, "field 'tv_add_address_save' and method 'onViewClicked'");
    target.tv_add_address_save = finder.castView(view, R.id.tv_add_address_save, "field 'tv_add_address_save'");
    // The debouncing listener briefly ignores repeat clicks after it delivers one. It then passes
    // the clicked view to onViewClicked, which chooses the action by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text and the default-address row are bound without listeners. The activity only
    // sets their text or visibility.
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.rl_set_default_add, "field 'rl_set_default_add'");
    target.rl_set_default_add = finder.castView(view, R.id.rl_set_default_add, "field 'rl_set_default_add'");
    view = finder.findRequiredView(source, R.id.iv_set_default_add, "field 'iv_set_default_add' and method 'onViewClicked'");
    target.iv_set_default_add = finder.castView(view, R.id.iv_set_default_add, "field 'iv_set_default_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_address_locaiton_detail, "field 'et_add_address_locaiton_detail'");
    target.et_add_address_locaiton_detail = finder.castView(view, R.id.et_add_address_locaiton_detail, "field 'et_add_address_locaiton_detail'");
    view = finder.findRequiredView(source, R.id.rl_add_address_locaiton, "field 'rl_add_address_locaiton' and method 'onViewClicked'");
    target.rl_add_address_locaiton = finder.castView(view, R.id.rl_add_address_locaiton, "field 'rl_add_address_locaiton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_address_num, "field 'et_add_address_num'");
    target.et_add_address_num = finder.castView(view, R.id.et_add_address_num, "field 'et_add_address_num'");
    view = finder.findRequiredView(source, R.id.et_add_address_locaiton, "field 'et_add_address_locaiton'");
    target.et_add_address_locaiton = finder.castView(view, R.id.et_add_address_locaiton, "field 'et_add_address_locaiton'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_del_recieve_add, "field 'rl_del_recieve_add' and method 'onViewClicked'");
    target.rl_del_recieve_add = finder.castView(view, R.id.rl_del_recieve_add, "field 'rl_del_recieve_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field bound above so the activity no longer holds those views. The click listeners
   * set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.et_add_address_reciever = null;
    target.tv_add_address_save = null;
    target.tv_title_text = null;
    target.rl_set_default_add = null;
    target.iv_set_default_add = null;
    target.et_add_address_locaiton_detail = null;
    target.rl_add_address_locaiton = null;
    target.et_add_address_num = null;
    target.et_add_address_locaiton = null;
    target.iv_title_back = null;
    target.rl_del_recieve_add = null;
  }
}
