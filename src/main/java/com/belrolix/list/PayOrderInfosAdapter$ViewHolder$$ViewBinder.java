/*
 * Binds the view fields of PayOrderInfosAdapter.ViewHolder to the children of a row view, and
 * clears them again on unbind. ButterKnife.bind(this, view) in the holder's constructor reaches
 * this binder. The binder looks up each id in the source view, casts the result to the field's
 * declared type and assigns it straight into the holder.
 */
package com.belrolix.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrolix.R;

/**
 * The binder is generic over the holder type so it can bind any ViewHolder subtype. It writes the
 * fields directly, so they must stay visible within this package.
 */
public class PayOrderInfosAdapter$ViewHolder$$ViewBinder<T extends PayOrderInfosAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an exception naming the field when the id is absent, so the row
    // layout passed in must contain all eleven ids bound here.
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tv_order_name'");
    // castView converts the found view to the field's type; a view of another class at that id
    // makes binding fail, with the field description in the message.
    target.tv_order_name = finder.castView(view, R.id.tv_order_name, "field 'tv_order_name'");
    view = finder.findRequiredView(source, R.id.tv_order_price_coin, "field 'tv_order_price_coin'");
    target.tv_order_price_coin = finder.castView(view, R.id.tv_order_price_coin, "field 'tv_order_price_coin'");
    view = finder.findRequiredView(source, R.id.ll_order_drink_coin, "field 'll_order_drink_coin'");
    target.ll_order_drink_coin = finder.castView(view, R.id.ll_order_drink_coin, "field 'll_order_drink_coin'");
    view = finder.findRequiredView(source, R.id.ll_order_info_fan, "field 'll_order_info_fan'");
    target.ll_order_info_fan = finder.castView(view, R.id.ll_order_info_fan, "field 'll_order_info_fan'");
    view = finder.findRequiredView(source, R.id.tv_order_price_add, "field 'tv_order_price_add'");
    target.tv_order_price_add = finder.castView(view, R.id.tv_order_price_add, "field 'tv_order_price_add'");
    view = finder.findRequiredView(source, R.id.tv_order_specs, "field 'tv_order_specs'");
    target.tv_order_specs = finder.castView(view, R.id.tv_order_specs, "field 'tv_order_specs'");
    view = finder.findRequiredView(source, R.id.ll_order_drink_rmb, "field 'll_order_drink_rmb'");
    target.ll_order_drink_rmb = finder.castView(view, R.id.ll_order_drink_rmb, "field 'll_order_drink_rmb'");
    view = finder.findRequiredView(source, R.id.iv_order_icon, "field 'iv_order_icon'");
    target.iv_order_icon = finder.castView(view, R.id.iv_order_icon, "field 'iv_order_icon'");
    view = finder.findRequiredView(source, R.id.tv_order_info_fan_price, "field 'tv_order_info_fan_price'");
    target.tv_order_info_fan_price = finder.castView(view, R.id.tv_order_info_fan_price, "field 'tv_order_info_fan_price'");
    view = finder.findRequiredView(source, R.id.tv_order_price_rmb, "field 'tv_order_price_rmb'");
    target.tv_order_price_rmb = finder.castView(view, R.id.tv_order_price_rmb, "field 'tv_order_price_rmb'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
  }

  /**
   * Nulls each of the eleven fields set in bind, so the holder no longer references the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.tv_order_name = null;
    target.tv_order_price_coin = null;
    target.ll_order_drink_coin = null;
    target.ll_order_info_fan = null;
    target.tv_order_price_add = null;
    target.tv_order_specs = null;
    target.ll_order_drink_rmb = null;
    target.iv_order_icon = null;
    target.tv_order_info_fan_price = null;
    target.tv_order_price_rmb = null;
    target.tv_order_num = null;
  }
}
