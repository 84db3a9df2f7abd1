/*
 * Wires DiscountInfoActivity to its layout. bind finds twelve views by id in source, casts each
 * one to its field's type and stores it on the target. Three of those views, the two copy labels
 * and the back image, get a click listener that forwards the click to target.onViewClicked. unbind
 * later clears the same twelve fields so the target stops holding the views. bind must run after
 * the layout exists, because every lookup is required.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class DiscountInfoActivity$$ViewBinder<T extends DiscountInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when its id is missing from source, so a layout without any
   * of these twelve ids stops binding at that view. The quoted description only feeds that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_discount_time, "field 'tv_discount_time'");
    target.tv_discount_time = finder.castView(view, R.id.tv_discount_time, "field 'tv_discount_time'");
    view = finder.findRequiredView(source, R.id.tv_discount_nums_copy, "field 'tv_discount_nums_copy' and method 'onViewClicked'");
    target.tv_discount_nums_copy = finder.castView(view, R.id.tv_discount_nums_copy, "field 'tv_discount_nums_copy'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap on a copy label reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clickable views share onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discount_code, "field 'tv_discount_code'");
    target.tv_discount_code = finder.castView(view, R.id.tv_discount_code, "field 'tv_discount_code'");
    view = finder.findRequiredView(source, R.id.tv_discount_num, "field 'tv_discount_num'");
    target.tv_discount_num = finder.castView(view, R.id.tv_discount_num, "field 'tv_discount_num'");
    view = finder.findRequiredView(source, R.id.tv_discount_name, "field 'tv_discount_name'");
    target.tv_discount_name = finder.castView(view, R.id.tv_discount_name, "field 'tv_discount_name'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.tv_discount_code_copy, "field 'tv_discount_code_copy' and method 'onViewClicked'");
    target.tv_discount_code_copy = finder.castView(view, R.id.tv_discount_code_copy, "field 'tv_discount_code_copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discount_price, "field 'tv_discount_price'");
    target.tv_discount_price = finder.castView(view, R.id.tv_discount_price, "field 'tv_discount_price'");
    view = finder.findRequiredView(source, R.id.tv_discount_real_pay, "field 'tv_discount_real_pay'");
    target.tv_discount_real_pay = finder.castView(view, R.id.tv_discount_real_pay, "field 'tv_discount_real_pay'");
    view = finder.findRequiredView(source, R.id.tv_discount_per, "field 'tv_discount_per'");
    target.tv_discount_per = finder.castView(view, R.id.tv_discount_per, "field 'tv_discount_per'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The back image uses the same forwarding, and onViewClicked tells it apart from the copy
    // labels by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discount_nums, "field 'tv_discount_nums'");
    target.tv_discount_nums = finder.castView(view, R.id.tv_discount_nums, "field 'tv_discount_nums'");
  }

  /**
   * Sets all twelve fields bound above back to null. A field added to bind needs a matching line
   * here, or the target keeps a reference to its view.
   */
  @Override public void unbind(T target) {
    target.tv_discount_time = null;
    target.tv_discount_nums_copy = null;
    target.tv_discount_code = null;
    target.tv_discount_num = null;
    target.tv_discount_name = null;
    target.tv_title_text = null;
    target.tv_discount_code_copy = null;
    target.tv_discount_price = null;
    target.tv_discount_real_pay = null;
    target.tv_discount_per = null;
    target.iv_title_back = null;
    target.tv_discount_nums = null;
  }
}
