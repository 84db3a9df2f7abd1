/*
 * Binds the return-shipment form's views to InputExpressNumActivity's fields and attaches click
 * listeners to three of them: the back icon, the submit text and the company row. All three
 * forward to the same onViewClicked method, which tells them apart by view id. The tracking-number
 * field, the company label and the title receive no listener. unbind clears all six fields.
 */
package com.belrolix.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class InputExpressNumActivity$$ViewBinder<T extends InputExpressNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so the back icon is stored and
    // also gets a click forwarder.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit control is wired the same way. Validation and the request happen in
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_express_num_commit, "field 'tv_express_num_commit' and method 'onViewClicked'");
    target.tv_express_num_commit = finder.castView(view, R.id.tv_express_num_commit, "field 'tv_express_num_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_express_num, "field 'et_express_num'");
    target.et_express_num = finder.castView(view, R.id.et_express_num, "field 'et_express_num'");
    view = finder.findRequiredView(source, R.id.tv_express_company, "field 'tv_express_company'");
    target.tv_express_company = finder.castView(view, R.id.tv_express_company, "field 'tv_express_company'");
    // Tapping the company row opens the company picker for a result through onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_express_company, "field 'rl_express_company' and method 'onViewClicked'");
    target.rl_express_company = finder.castView(view, R.id.rl_express_company, "field 'rl_express_company'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
  }

  /**
   * Nulls the same six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.iv_title_back = null;
    target.tv_express_num_commit = null;
    target.et_express_num = null;
    target.tv_express_company = null;
    target.rl_express_company = null;
    target.tv_title_text = null;
  }
}
