/*
 * Looks up each view the activity needs in the source by its resource id, casts it to the type of
 * the matching field and assigns it on the target activity. Three of those views also get click
 * listeners that forward to the activity's onViewClicked. bind must run before any of these fields
 * is read, and unbind clears every field that bind set.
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

/**
 * The bound on T limits binding to the activity class or its subclasses, whose fields are then
 * assigned directly by name.
 */
public class DrinkCoinInfoActivity$$ViewBinder<T extends DrinkCoinInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is not in the source, and the quoted text
    // names the field in that error. castView then converts the view to the field's declared type,
    // for example TextView for tv_coin_info_nums.
    view = finder.findRequiredView(source, R.id.tv_coin_info_nums, "field 'tv_coin_info_nums'");
    target.tv_coin_info_nums = finder.castView(view, R.id.tv_coin_info_nums, "field 'tv_coin_info_nums'");
    view = finder.findRequiredView(source, R.id.ll_coin_info_geted, "field 'll_coin_info_geted'");
    target.ll_coin_info_geted = finder.castView(view, R.id.ll_coin_info_geted, "field 'll_coin_info_geted'");
    view = finder.findRequiredView(source, R.id.ll_coin_info_nodata, "field 'll_coin_info_nodata'");
    target.ll_coin_info_nodata = finder.castView(view, R.id.ll_coin_info_nodata, "field 'll_coin_info_nodata'");
    view = finder.findRequiredView(source, R.id.lv_coin_info, "field 'lv_coin_info'");
    target.lv_coin_info = finder.castView(view, R.id.lv_coin_info, "field 'lv_coin_info'");
    // The description names both a field and a method because this view also gets a click listener
    // just below.
    view = finder.findRequiredView(source, R.id.ll_coin_info_select, "field 'll_coin_info_select' and method 'onViewClicked'");
    target.ll_coin_info_select = finder.castView(view, R.id.ll_coin_info_select, "field 'll_coin_info_select'");
    // The debouncing listener drops rapid repeat clicks before it calls doClick, so a double tap
    // does not open two popups or start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three listeners call the same handler method, which tells the views apart by their
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_coin_info_select, "field 'iv_coin_info_select'");
    target.iv_coin_info_select = finder.castView(view, R.id.iv_coin_info_select, "field 'iv_coin_info_select'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_info_used, "field 'tv_coin_info_used'");
    target.tv_coin_info_used = finder.castView(view, R.id.tv_coin_info_used, "field 'tv_coin_info_used'");
    view = finder.findRequiredView(source, R.id.tv_coin_info_select, "field 'tv_coin_info_select'");
    target.tv_coin_info_select = finder.castView(view, R.id.tv_coin_info_select, "field 'tv_coin_info_select'");
    view = finder.findRequiredView(source, R.id.tv_coin_info_geted, "field 'tv_coin_info_geted'");
    target.tv_coin_info_geted = finder.castView(view, R.id.tv_coin_info_geted, "field 'tv_coin_info_geted'");
    view = finder.findRequiredView(source, R.id.ll_coin_info_used, "field 'll_coin_info_used'");
    target.ll_coin_info_used = finder.castView(view, R.id.ll_coin_info_used, "field 'll_coin_info_used'");
    view = finder.findRequiredView(source, R.id.tv_title_bar_right, "field 'tv_title_bar_right' and method 'onViewClicked'");
    target.tv_title_bar_right = finder.castView(view, R.id.tv_title_bar_right, "field 'tv_title_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
  }

  /**
   * Sets to null every field that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tv_coin_info_nums = null;
    target.ll_coin_info_geted = null;
    target.ll_coin_info_nodata = null;
    target.lv_coin_info = null;
    target.ll_coin_info_select = null;
    target.iv_coin_info_select = null;
    target.iv_title_back = null;
    target.tv_coin_info_used = null;
    target.tv_coin_info_select = null;
    target.tv_coin_info_geted = null;
    target.ll_coin_info_used = null;
    target.tv_title_bar_right = null;
    target.tv_title_text = null;
  }
}
