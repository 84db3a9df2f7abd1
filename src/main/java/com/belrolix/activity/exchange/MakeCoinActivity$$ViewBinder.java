/*
 * Connects MakeCoinActivity's three annotated view fields to the views found by id in the given
 * source, and clears those fields again on unbind. bind must run before the activity touches the
 * fields. The back button also gets a debounced click listener that forwards each click to the
 * activity's onViewClicked.
 */
package com.belrolix.activity.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.RefreshListView;

public class MakeCoinActivity$$ViewBinder<T extends com.belrolix.activity.exchange.MakeCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent, so a layout
    // missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.lv_make_coin_info, "field 'lv_make_coin_info'");
    target.lv_make_coin_info = finder.castView(view, R.id.lv_make_coin_info, "field 'lv_make_coin_info'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the click listener set in
    // bind stays attached to the back button view.
    target.iv_title_back = null;
    target.tv_title_text = null;
    target.lv_make_coin_info = null;
  }
}
