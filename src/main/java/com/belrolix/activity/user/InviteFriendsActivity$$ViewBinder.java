/*
 * Wires InviteFriendsActivity's view fields to its inflated layout and detaches them again. bind
 * looks up seven views by resource id, casts each into the matching field of the target, and gives
 * the invite and back views a debouncing click listener that forwards to the target's
 * onViewClicked. unbind nulls the same seven fields so the activity stops holding the views.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.FullListView;
import com.belrolix.list.RefreshScrollView;

/**
 * ButterKnife looks up this binder for InviteFriendsActivity and calls bind after the layout is
 * set and unbind on release.
 */
public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.iv_invite_to, "field 'iv_invite_to' and method 'onViewClicked'");
    // castView throws if the view found at this id is not of the field's declared type.
    target.iv_invite_to = finder.castView(view, R.id.iv_invite_to, "field 'iv_invite_to'");
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    // The layout id sl_invite feeds the field named refresh_view, so the id and field names differ
    // here.
    view = finder.findRequiredView(source, R.id.sl_invite, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.sl_invite, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite_nodata, "field 'll_invite_nodata'");
    target.ll_invite_nodata = finder.castView(view, R.id.ll_invite_nodata, "field 'll_invite_nodata'");
    view = finder.findRequiredView(source, R.id.lv_invite, "field 'lv_invite'");
    target.lv_invite = finder.castView(view, R.id.lv_invite, "field 'lv_invite'");
    view = finder.findRequiredView(source, R.id.tv_invite_num, "field 'tv_invite_num'");
    target.tv_invite_num = finder.castView(view, R.id.tv_invite_num, "field 'tv_invite_num'");
  }

  /**
   * Clears exactly the fields set in bind, so the same view set must be kept in both methods.
   */
  @Override
  public void unbind(T target) {
    target.iv_invite_to = null;
    target.tv_title_text = null;
    target.refresh_view = null;
    target.iv_title_back = null;
    target.ll_invite_nodata = null;
    target.lv_invite = null;
    target.tv_invite_num = null;
  }
}
