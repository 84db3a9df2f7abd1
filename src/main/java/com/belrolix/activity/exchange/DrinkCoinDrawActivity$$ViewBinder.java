/*
 * Binds the views of the coin-draw screen into its activity and takes those references away again.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * on the target. Three of the views also get click listeners, all of which route to the activity's
 * single onViewClicked. unbind clears the same ten fields, so it pairs with bind.
 */
package com.belrolix.activity.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;
import com.belrolix.list.RefreshListView;

public class DrinkCoinDrawActivity$$ViewBinder<T extends DrinkCoinDrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the layout lacks that id. So
   * a renamed or removed id in the layout shows up here as an error at bind time, not as a later
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.pl_coin_draw_list, "field 'pl_coin_draw_list'");
    target.pl_coin_draw_list = finder.castView(view, R.id.pl_coin_draw_list, "field 'pl_coin_draw_list'");
    view = finder.findRequiredView(source, R.id.tv_coin_draw_finished, "field 'tv_coin_draw_finished'");
    target.tv_coin_draw_finished = finder.castView(view, R.id.tv_coin_draw_finished, "field 'tv_coin_draw_finished'");
    view = finder.findRequiredView(source, R.id.tv_coin_draw_ongoing, "field 'tv_coin_draw_ongoing'");
    target.tv_coin_draw_ongoing = finder.castView(view, R.id.tv_coin_draw_ongoing, "field 'tv_coin_draw_ongoing'");
    view = finder.findRequiredView(source, R.id.ll_coin_draw_ongoing, "field 'll_coin_draw_ongoing' and method 'onViewClicked'");
    target.ll_coin_draw_ongoing = finder.castView(view, R.id.ll_coin_draw_ongoing, "field 'll_coin_draw_ongoing'");
    // The listener is ButterKnife's debouncing one, so a rapid second tap is dropped instead of
    // reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_coin_draw_finished, "field 'v_coin_draw_finished'");
    // The two indicator fields are declared as plain View, so the found view is stored without a
    // cast.
    target.v_coin_draw_finished = view;
    view = finder.findRequiredView(source, R.id.v_coin_draw_ongoing, "field 'v_coin_draw_ongoing'");
    target.v_coin_draw_ongoing = view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coin_draw_nodata, "field 'll_coin_draw_nodata'");
    target.ll_coin_draw_nodata = finder.castView(view, R.id.ll_coin_draw_nodata, "field 'll_coin_draw_nodata'");
    view = finder.findRequiredView(source, R.id.ll_coin_draw_finished, "field 'll_coin_draw_finished' and method 'onViewClicked'");
    target.ll_coin_draw_finished = finder.castView(view, R.id.ll_coin_draw_finished, "field 'll_coin_draw_finished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title_text = null;
    target.pl_coin_draw_list = null;
    target.tv_coin_draw_finished = null;
    target.tv_coin_draw_ongoing = null;
    target.ll_coin_draw_ongoing = null;
    target.v_coin_draw_finished = null;
    target.v_coin_draw_ongoing = null;
    target.iv_title_back = null;
    target.ll_coin_draw_nodata = null;
    target.ll_coin_draw_finished = null;
  }
}
