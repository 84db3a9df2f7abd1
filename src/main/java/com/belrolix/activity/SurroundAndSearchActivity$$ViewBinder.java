/*
 * Connects the activity's annotated fields to the views in its layout: bind looks up each id in
 * the source, casts the view to the field's type and stores it, and wires the back arrow's clicks
 * to onViewClicked. unbind clears the same seven fields so the views are no longer held once the
 * target is done with them.
 */
package com.belrolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class SurroundAndSearchActivity$$ViewBinder<T extends SurroundAndSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound
    // layout, so every view named here must exist there.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.gv_refresh, "field 'gv_refresh'");
    target.gv_refresh = finder.castView(view, R.id.gv_refresh, "field 'gv_refresh'");
    view = finder.findRequiredView(source, R.id.ll_search_nodata, "field 'll_search_nodata'");
    target.ll_search_nodata = finder.castView(view, R.id.ll_search_nodata, "field 'll_search_nodata'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on the back arrow reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_surround_search_data, "field 'll_surround_search_data'");
    target.ll_surround_search_data = finder.castView(view, R.id.ll_surround_search_data, "field 'll_surround_search_data'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
  }

  @Override public void unbind(T target) {
    target.et_search = null;
    target.gv_refresh = null;
    target.ll_search_nodata = null;
    target.iv_title_back = null;
    target.ll_surround_search_data = null;
    target.tv_title_text = null;
    target.ll_search = null;
  }
}
