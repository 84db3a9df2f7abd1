package com.belrolix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

/**
 * Binds UserFragment's header views and sends a click on any entry to onViewClicked, which tells
 * them apart by id; findRequiredView fails at bind time if an id is missing from the layout.
 */
public class UserFragment$$ViewBinder<T extends com.belrolix.fragment.UserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view throws at bind time if its id is missing from the layout, so a layout
   * rename fails when the fragment opens, not on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_please_login, "field 'tv_please_login'");
    target.tv_please_login = finder.castView(view, R.id.tv_please_login, "field 'tv_please_login'");
    view = finder.findRequiredView(source, R.id.rl_logined_user, "field 'rl_logined_user'");
    target.rl_logined_user = finder.castView(view, R.id.rl_logined_user, "field 'rl_logined_user'");
    view = finder.findRequiredView(source, R.id.iv_user_photo, "field 'iv_user_photo'");
    target.iv_user_photo = finder.castView(view, R.id.iv_user_photo, "field 'iv_user_photo'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    // One debouncing listener for every entry, so a double tap does not open two pages.
    View.OnClickListener listener = new DebouncingOnClickListener() {
      // The clicked view is passed through so onViewClicked can tell the entries apart by id.
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Must match the @OnClick id list on UserFragment.onViewClicked; an id added there but not
    // here never gets a listener.
    int[] ids = {R.id.rl_user_login_info, R.id.fl_sys_notice, R.id.rl_user_my_drinkcoin, R.id.ll_all_order, R.id.ll_tobe_pay,
        R.id.ll_tobe_deliver, R.id.ll_tobe_recieve, R.id.ll_refund_aftersale, R.id.rl_user_coin_order,
        R.id.rl_user_my_collect, R.id.rl_user_recieve_address, R.id.rl_user_invite_friends, R.id.rl_user_kh_message,
        R.id.rl_user_problem_feedback, R.id.rl_user_system_setting};
    for (int id : ids) {
      view = finder.findRequiredView(source, id, "method 'onViewClicked'");
      view.setOnClickListener(listener);
    }
  }

  /**
   * Only the four fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_please_login = null;
    target.rl_logined_user = null;
    target.iv_user_photo = null;
    target.tv_user_name = null;
  }
}
