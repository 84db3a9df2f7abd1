/*
 * Fills the view fields of a PayOrderActivity from its layout and routes its clickable controls to
 * one click handler. bind runs once per target: for each layout id it asks the ButterKnife finder
 * for the view inside source, casts it to the field's declared type, and stores it on the target.
 * Clickable views also get a debouncing listener that forwards the clicked view to
 * target.onViewClicked, which must tell the controls apart by id. unbind later clears every field
 * that bind set, so the target holds no view references after its layout is gone.
 */
package com.belrolix.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

/**
 * Typed to PayOrderActivity or a subclass so bind can write the target's view fields and call
 * onViewClicked directly. Those fields and that method must therefore be reachable from this
 * package. The class keeps no state of its own; everything it sets lives on the target.
 */
public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Call once, after the target's layout is in place and before any code reads the fields. The
   * finder decides how source is searched, such as an Activity's window or a View's subtree. If an
   * id is missing, or a view's class does not fit its field, the call fails at that entry. Fields
   * bound before the failure stay set, and later ones stay null. The string argument is used only
   * in that failure message, so it names the field and, for clickable views, the handler too.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each setOnClickListener below therefore applies to the view found
    // just before it, so a listener must stay directly after its own lookup and before the next
    // reassignment.
    View view;
    // findRequiredView never returns null here. An absent id raises an error at once instead of
    // leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.tv_order_freight_t, "field 'tv_order_freight_t'");
    // castView converts to whatever type the target field declares. Changing a field's type in the
    // activity changes what this cast expects, and the layout must still supply a matching view.
    target.tv_order_freight_t = finder.castView(view, R.id.tv_order_freight_t, "field 'tv_order_freight_t'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_order_loc_add, "field 'tv_order_loc_add'");
    target.tv_order_loc_add = finder.castView(view, R.id.tv_order_loc_add, "field 'tv_order_loc_add'");
    view = finder.findRequiredView(source, R.id.tv_order_discount_info_name, "field 'tv_order_discount_info_name'");
    target.tv_order_discount_info_name = finder.castView(view, R.id.tv_order_discount_info_name, "field 'tv_order_discount_info_name'");
    // The description names both the field and the method, because this id is bound to a field and
    // also wired to the click handler.
    view = finder.findRequiredView(source, R.id.tv_order_bottom_oper_right1, "field 'tv_order_bottom_oper_right1' and method 'onViewClicked'");
    target.tv_order_bottom_oper_right1 = finder.castView(view, R.id.tv_order_bottom_oper_right1, "field 'tv_order_bottom_oper_right1'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. A fast double tap therefore reaches onViewClicked once, and this holds across
    // all the listeners in this method, not only per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked can switch on its id. Every click
        // listener in this binder calls the same method.
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener. Taps on it reach onViewClicked only if the activity
    // adds its own handler.
    view = finder.findRequiredView(source, R.id.rl_order_loc_right, "field 'rl_order_loc_right'");
    target.rl_order_loc_right = finder.castView(view, R.id.rl_order_loc_right, "field 'rl_order_loc_right'");
    // The agreement-select row is clickable as a whole container. The icon inside it, bound later
    // as iv_order_agreement_select, has no listener of its own.
    view = finder.findRequiredView(source, R.id.ll_order_agreement_select, "field 'll_order_agreement_select' and method 'onViewClicked'");
    target.ll_order_agreement_select = finder.castView(view, R.id.ll_order_agreement_select, "field 'll_order_agreement_select'");
    // Same forwarding as above. The handler sees the container view, not any child that was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain field lookup. A layout change that removes this id would make bind fail here for
    // every target.
    view = finder.findRequiredView(source, R.id.rl_order_freight, "field 'rl_order_freight'");
    target.rl_order_freight = finder.castView(view, R.id.rl_order_freight, "field 'rl_order_freight'");
    view = finder.findRequiredView(source, R.id.rl_order_total_price, "field 'rl_order_total_price'");
    target.rl_order_total_price = finder.castView(view, R.id.rl_order_total_price, "field 'rl_order_total_price'");
    view = finder.findRequiredView(source, R.id.tv_order_oper_info2, "field 'tv_order_oper_info2'");
    target.tv_order_oper_info2 = finder.castView(view, R.id.tv_order_oper_info2, "field 'tv_order_oper_info2'");
    view = finder.findRequiredView(source, R.id.tv_order_really_pay_t, "field 'tv_order_really_pay_t'");
    target.tv_order_really_pay_t = finder.castView(view, R.id.tv_order_really_pay_t, "field 'tv_order_really_pay_t'");
    // The image beside a payment option is a field only. Clicks are taken by its row,
    // rl_order_pay_wx or rl_order_pay_zfb.
    view = finder.findRequiredView(source, R.id.iv_order_wx, "field 'iv_order_wx'");
    target.iv_order_wx = finder.castView(view, R.id.iv_order_wx, "field 'iv_order_wx'");
    // The field type comes from the activity's declaration. castView checks the found view against
    // it, with no conversion.
    view = finder.findRequiredView(source, R.id.pl_discount_code_list, "field 'pl_discount_code_list'");
    target.pl_discount_code_list = finder.castView(view, R.id.pl_discount_code_list, "field 'pl_discount_code_list'");
    view = finder.findRequiredView(source, R.id.tv_order_loc_num2, "field 'tv_order_loc_num2'");
    target.tv_order_loc_num2 = finder.castView(view, R.id.tv_order_loc_num2, "field 'tv_order_loc_num2'");
    view = finder.findRequiredView(source, R.id.tv_order_discount_code_t, "field 'tv_order_discount_code_t'");
    target.tv_order_discount_code_t = finder.castView(view, R.id.tv_order_discount_code_t, "field 'tv_order_discount_code_t'");
    view = finder.findRequiredView(source, R.id.tv_order_loc_name, "field 'tv_order_loc_name'");
    target.tv_order_loc_name = finder.castView(view, R.id.tv_order_loc_name, "field 'tv_order_loc_name'");
    view = finder.findRequiredView(source, R.id.rl_order_oper, "field 'rl_order_oper'");
    target.rl_order_oper = finder.castView(view, R.id.rl_order_oper, "field 'rl_order_oper'");
    view = finder.findRequiredView(source, R.id.tv_order_discount_code, "field 'tv_order_discount_code'");
    target.tv_order_discount_code = finder.castView(view, R.id.tv_order_discount_code, "field 'tv_order_discount_code'");
    // The payment-option row is clickable. The handler gets this row, so choosing a payment way is
    // detected by the row's id.
    view = finder.findRequiredView(source, R.id.rl_order_pay_zfb, "field 'rl_order_pay_zfb' and method 'onViewClicked'");
    target.rl_order_pay_zfb = finder.castView(view, R.id.rl_order_pay_zfb, "field 'rl_order_pay_zfb'");
    // Debounced like the others, so one quick tap cannot register both payment rows within the
    // same pending click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_discount_total_price, "field 'tv_order_discount_total_price'");
    target.tv_order_discount_total_price = finder.castView(view, R.id.tv_order_discount_total_price, "field 'tv_order_discount_total_price'");
    view = finder.findRequiredView(source, R.id.rl_order_num_time, "field 'rl_order_num_time'");
    target.rl_order_num_time = finder.castView(view, R.id.rl_order_num_time, "field 'rl_order_num_time'");
    view = finder.findRequiredView(source, R.id.tv_order_can_get_coin, "field 'tv_order_can_get_coin'");
    target.tv_order_can_get_coin = finder.castView(view, R.id.tv_order_can_get_coin, "field 'tv_order_can_get_coin'");
    view = finder.findRequiredView(source, R.id.tv_order_loc_name_t, "field 'tv_order_loc_name_t'");
    target.tv_order_loc_name_t = finder.castView(view, R.id.tv_order_loc_name_t, "field 'tv_order_loc_name_t'");
    // The location row is both a field and a click source, while its children such as
    // tv_order_loc_name are bound only as fields.
    view = finder.findRequiredView(source, R.id.rl_order_loc, "field 'rl_order_loc' and method 'onViewClicked'");
    target.rl_order_loc = finder.castView(view, R.id.rl_order_loc, "field 'rl_order_loc'");
    // Forwards to the shared handler, which receives the row view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_discount_info_price, "field 'tv_order_discount_info_price'");
    target.tv_order_discount_info_price = finder.castView(view, R.id.tv_order_discount_info_price, "field 'tv_order_discount_info_price'");
    view = finder.findRequiredView(source, R.id.iv_order_zfb, "field 'iv_order_zfb'");
    target.iv_order_zfb = finder.castView(view, R.id.iv_order_zfb, "field 'iv_order_zfb'");
    // This text view is clickable on its own, separate from the agreement-select container bound
    // above.
    view = finder.findRequiredView(source, R.id.tv_order_agreement_service, "field 'tv_order_agreement_service' and method 'onViewClicked'");
    target.tv_order_agreement_service = finder.castView(view, R.id.tv_order_agreement_service, "field 'tv_order_agreement_service'");
    // Its click reaches onViewClicked with the text view as argument. The handler must branch on
    // this id apart from ll_order_agreement_select.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_need_pay, "field 'tv_order_need_pay'");
    target.tv_order_need_pay = finder.castView(view, R.id.tv_order_need_pay, "field 'tv_order_need_pay'");
    view = finder.findRequiredView(source, R.id.iv_order_loc_right, "field 'iv_order_loc_right'");
    target.iv_order_loc_right = finder.castView(view, R.id.iv_order_loc_right, "field 'iv_order_loc_right'");
    view = finder.findRequiredView(source, R.id.iv_order_discount_code_right, "field 'iv_order_discount_code_right'");
    target.iv_order_discount_code_right = finder.castView(view, R.id.iv_order_discount_code_right, "field 'iv_order_discount_code_right'");
    view = finder.findRequiredView(source, R.id.rl_order_mark_info, "field 'rl_order_mark_info'");
    target.rl_order_mark_info = finder.castView(view, R.id.rl_order_mark_info, "field 'rl_order_mark_info'");
    view = finder.findRequiredView(source, R.id.tv_order_oper_title, "field 'tv_order_oper_title'");
    target.tv_order_oper_title = finder.castView(view, R.id.tv_order_oper_title, "field 'tv_order_oper_title'");
    // Note the capital S in this id and field name. The handler's id checks must use the same
    // spelling, R.id.rl_Signed_info.
    view = finder.findRequiredView(source, R.id.rl_Signed_info, "field 'rl_Signed_info' and method 'onViewClicked'");
    target.rl_Signed_info = finder.castView(view, R.id.rl_Signed_info, "field 'rl_Signed_info'");
    // Same debounced forwarding as the other clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second location container, clickable, distinct from rl_order_loc above. The handler must
    // handle both ids if both are shown.
    view = finder.findRequiredView(source, R.id.rl_order_loc_info, "field 'rl_order_loc_info' and method 'onViewClicked'");
    target.rl_order_loc_info = finder.castView(view, R.id.rl_order_loc_info, "field 'rl_order_loc_info'");
    // Forwards to onViewClicked with this container as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only. Reading its text is left to the activity, since no listener is set
    // here.
    view = finder.findRequiredView(source, R.id.et_order_mark, "field 'et_order_mark'");
    target.et_order_mark = finder.castView(view, R.id.et_order_mark, "field 'et_order_mark'");
    // No castView here: the field's type is View itself, so the found view is stored as is. The
    // same holds for the other view_order_lines fields.
    view = finder.findRequiredView(source, R.id.view_order_lines3, "field 'view_order_lines3'");
    target.view_order_lines3 = view;
    // The second payment-option row, clickable like rl_order_pay_zfb.
    view = finder.findRequiredView(source, R.id.rl_order_pay_wx, "field 'rl_order_pay_wx' and method 'onViewClicked'");
    target.rl_order_pay_wx = finder.castView(view, R.id.rl_order_pay_wx, "field 'rl_order_pay_wx'");
    // Forwards to the same handler, which must tell this row from the other payment row by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored without a cast, like the other view_order_lines fields.
    view = finder.findRequiredView(source, R.id.view_order_lines2, "field 'view_order_lines2'");
    target.view_order_lines2 = view;
    view = finder.findRequiredView(source, R.id.tv_order_loc_num, "field 'tv_order_loc_num'");
    target.tv_order_loc_num = finder.castView(view, R.id.tv_order_loc_num, "field 'tv_order_loc_num'");
    // Stored without a cast. Any id may be bound this way as long as its field is declared as
    // View.
    view = finder.findRequiredView(source, R.id.view_order_lines1, "field 'view_order_lines1'");
    target.view_order_lines1 = view;
    view = finder.findRequiredView(source, R.id.tv_order_mark_info, "field 'tv_order_mark_info'");
    target.tv_order_mark_info = finder.castView(view, R.id.tv_order_mark_info, "field 'tv_order_mark_info'");
    view = finder.findRequiredView(source, R.id.tv_order_my_drink_coin, "field 'tv_order_my_drink_coin'");
    target.tv_order_my_drink_coin = finder.castView(view, R.id.tv_order_my_drink_coin, "field 'tv_order_my_drink_coin'");
    view = finder.findRequiredView(source, R.id.rl_discount_codes, "field 'rl_discount_codes'");
    target.rl_discount_codes = finder.castView(view, R.id.rl_discount_codes, "field 'rl_discount_codes'");
    view = finder.findRequiredView(source, R.id.ll_order_mark, "field 'll_order_mark'");
    target.ll_order_mark = finder.castView(view, R.id.ll_order_mark, "field 'll_order_mark'");
    view = finder.findRequiredView(source, R.id.fl_discount_code_lists, "field 'fl_discount_code_lists'");
    target.fl_discount_code_lists = finder.castView(view, R.id.fl_discount_code_lists, "field 'fl_discount_code_lists'");
    view = finder.findRequiredView(source, R.id.tv_order_Signed_infos, "field 'tv_order_Signed_infos'");
    target.tv_order_Signed_infos = finder.castView(view, R.id.tv_order_Signed_infos, "field 'tv_order_Signed_infos'");
    view = finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tv_order_total_price'");
    target.tv_order_total_price = finder.castView(view, R.id.tv_order_total_price, "field 'tv_order_total_price'");
    view = finder.findRequiredView(source, R.id.tv_order_Signed_infos_status, "field 'tv_order_Signed_infos_status'");
    target.tv_order_Signed_infos_status = finder.castView(view, R.id.tv_order_Signed_infos_status, "field 'tv_order_Signed_infos_status'");
    view = finder.findRequiredView(source, R.id.rl_order_num_t, "field 'rl_order_num_t'");
    target.rl_order_num_t = finder.castView(view, R.id.rl_order_num_t, "field 'rl_order_num_t'");
    // The bottom bar has four clickable text views, right0, right1, right2 and this left one. All
    // four go to the same handler.
    view = finder.findRequiredView(source, R.id.tv_order_bottom_oper_left, "field 'tv_order_bottom_oper_left' and method 'onViewClicked'");
    target.tv_order_bottom_oper_left = finder.castView(view, R.id.tv_order_bottom_oper_left, "field 'tv_order_bottom_oper_left'");
    // Forwards to onViewClicked. What a bottom button does is decided by its id inside that
    // method, not here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Another bottom-bar control wired to the shared handler.
    view = finder.findRequiredView(source, R.id.tv_order_bottom_oper_right2, "field 'tv_order_bottom_oper_right2' and method 'onViewClicked'");
    target.tv_order_bottom_oper_right2 = finder.castView(view, R.id.tv_order_bottom_oper_right2, "field 'tv_order_bottom_oper_right2'");
    // Same debounced forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar's back image is clickable, so going back is also routed through onViewClicked
    // rather than a separate callback.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // Forwards the back image to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_loc_no, "field 'tv_order_loc_no'");
    target.tv_order_loc_no = finder.castView(view, R.id.tv_order_loc_no, "field 'tv_order_loc_no'");
    // Bound only as a field. Loading its content is left to the target, not to this binder.
    view = finder.findRequiredView(source, R.id.wb_order_discount_rule, "field 'wb_order_discount_rule'");
    target.wb_order_discount_rule = finder.castView(view, R.id.wb_order_discount_rule, "field 'wb_order_discount_rule'");
    // The container holding the bottom buttons is a field only. The buttons inside it carry their
    // own listeners.
    view = finder.findRequiredView(source, R.id.rl_order_bottom_oper, "field 'rl_order_bottom_oper'");
    target.rl_order_bottom_oper = finder.castView(view, R.id.rl_order_bottom_oper, "field 'rl_order_bottom_oper'");
    view = finder.findRequiredView(source, R.id.ll_order_loc_info, "field 'll_order_loc_info'");
    target.ll_order_loc_info = finder.castView(view, R.id.ll_order_loc_info, "field 'll_order_loc_info'");
    // Stored as a plain View with no cast, like the other line views.
    view = finder.findRequiredView(source, R.id.view_order_lines0, "field 'view_order_lines0'");
    target.view_order_lines0 = view;
    view = finder.findRequiredView(source, R.id.tv_order_pay_way, "field 'tv_order_pay_way'");
    target.tv_order_pay_way = finder.castView(view, R.id.tv_order_pay_way, "field 'tv_order_pay_way'");
    // Stored without a cast, since its field is declared as View.
    view = finder.findRequiredView(source, R.id.view_order_lines4, "field 'view_order_lines4'");
    target.view_order_lines4 = view;
    view = finder.findRequiredView(source, R.id.rl_order_my_drink_coin, "field 'rl_order_my_drink_coin'");
    target.rl_order_my_drink_coin = finder.castView(view, R.id.rl_order_my_drink_coin, "field 'rl_order_my_drink_coin'");
    view = finder.findRequiredView(source, R.id.iv_order_oper_icon, "field 'iv_order_oper_icon'");
    target.iv_order_oper_icon = finder.castView(view, R.id.iv_order_oper_icon, "field 'iv_order_oper_icon'");
    view = finder.findRequiredView(source, R.id.ll_order_discount_info, "field 'll_order_discount_info'");
    target.ll_order_discount_info = finder.castView(view, R.id.ll_order_discount_info, "field 'll_order_discount_info'");
    // The last of the bottom-bar controls wired to the shared handler.
    view = finder.findRequiredView(source, R.id.tv_order_bottom_oper_right0, "field 'tv_order_bottom_oper_right0' and method 'onViewClicked'");
    target.tv_order_bottom_oper_right0 = finder.castView(view, R.id.tv_order_bottom_oper_right0, "field 'tv_order_bottom_oper_right0'");
    // Same debounced forwarding as the other bottom buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_oper_info, "field 'tv_order_oper_info'");
    target.tv_order_oper_info = finder.castView(view, R.id.tv_order_oper_info, "field 'tv_order_oper_info'");
    // The pay button. Its click goes through the debouncing listener, so a quick double tap
    // forwards only one call to onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_order_to_pay, "field 'tv_order_to_pay' and method 'onViewClicked'");
    target.tv_order_to_pay = finder.castView(view, R.id.tv_order_to_pay, "field 'tv_order_to_pay'");
    // Forwards to the shared handler, which receives this button view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order_really_pay, "field 'rl_order_really_pay'");
    target.rl_order_really_pay = finder.castView(view, R.id.rl_order_really_pay, "field 'rl_order_really_pay'");
    // Clickable text used to close or confirm the discount-code list. It is routed to the same
    // handler as every other control.
    view = finder.findRequiredView(source, R.id.tv_discount_code_complete, "field 'tv_discount_code_complete' and method 'onViewClicked'");
    target.tv_discount_code_complete = finder.castView(view, R.id.tv_discount_code_complete, "field 'tv_discount_code_complete'");
    // Same debounced forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_Signed_info_time, "field 'tv_order_Signed_info_time'");
    target.tv_order_Signed_info_time = finder.castView(view, R.id.tv_order_Signed_info_time, "field 'tv_order_Signed_info_time'");
    view = finder.findRequiredView(source, R.id.tv_order_freight, "field 'tv_order_freight'");
    target.tv_order_freight = finder.castView(view, R.id.tv_order_freight, "field 'tv_order_freight'");
    view = finder.findRequiredView(source, R.id.rl_order_pay_way_t, "field 'rl_order_pay_way_t'");
    target.rl_order_pay_way_t = finder.castView(view, R.id.rl_order_pay_way_t, "field 'rl_order_pay_way_t'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    view = finder.findRequiredView(source, R.id.lv_pay_order_info, "field 'lv_pay_order_info'");
    target.lv_pay_order_info = finder.castView(view, R.id.lv_pay_order_info, "field 'lv_pay_order_info'");
    // A clickable text view next to tv_order_nums, bound just below. The handler gets this view,
    // not the number text.
    view = finder.findRequiredView(source, R.id.tv_order_nums_copy, "field 'tv_order_nums_copy' and method 'onViewClicked'");
    target.tv_order_nums_copy = finder.castView(view, R.id.tv_order_nums_copy, "field 'tv_order_nums_copy'");
    // Forwards to onViewClicked with the copy view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_nums, "field 'tv_order_nums'");
    target.tv_order_nums = finder.castView(view, R.id.tv_order_nums, "field 'tv_order_nums'");
    view = finder.findRequiredView(source, R.id.rl_order_time_t, "field 'rl_order_time_t'");
    target.rl_order_time_t = finder.castView(view, R.id.rl_order_time_t, "field 'rl_order_time_t'");
    // The discount-code row is clickable. Its child views, tv_order_discount_code and
    // iv_order_discount_code_right, are fields only.
    view = finder.findRequiredView(source, R.id.rl_order_discount_code, "field 'rl_order_discount_code' and method 'onViewClicked'");
    target.rl_order_discount_code = finder.castView(view, R.id.rl_order_discount_code, "field 'rl_order_discount_code'");
    // Same debounced forwarding to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement container is a field only. Only its select row and service text receive
    // clicks.
    view = finder.findRequiredView(source, R.id.ll_order_agreement, "field 'll_order_agreement'");
    target.ll_order_agreement = finder.castView(view, R.id.ll_order_agreement, "field 'll_order_agreement'");
    view = finder.findRequiredView(source, R.id.ll_order_pay_way, "field 'll_order_pay_way'");
    target.ll_order_pay_way = finder.castView(view, R.id.ll_order_pay_way, "field 'll_order_pay_way'");
    view = finder.findRequiredView(source, R.id.iv_order_agreement_select, "field 'iv_order_agreement_select'");
    target.iv_order_agreement_select = finder.castView(view, R.id.iv_order_agreement_select, "field 'iv_order_agreement_select'");
    view = finder.findRequiredView(source, R.id.rl_order_bottom_pay, "field 'rl_order_bottom_pay'");
    target.rl_order_bottom_pay = finder.castView(view, R.id.rl_order_bottom_pay, "field 'rl_order_bottom_pay'");
    view = finder.findRequiredView(source, R.id.tv_order_oper_info1, "field 'tv_order_oper_info1'");
    target.tv_order_oper_info1 = finder.castView(view, R.id.tv_order_oper_info1, "field 'tv_order_oper_info1'");
    view = finder.findRequiredView(source, R.id.rl_order_can_get_coin, "field 'rl_order_can_get_coin'");
    target.rl_order_can_get_coin = finder.castView(view, R.id.rl_order_can_get_coin, "field 'rl_order_can_get_coin'");
    view = finder.findRequiredView(source, R.id.tv_order_really_pay, "field 'tv_order_really_pay'");
    target.tv_order_really_pay = finder.castView(view, R.id.tv_order_really_pay, "field 'tv_order_really_pay'");
    // The last lookup. If every id before it resolved, all fields of the target are now set, and
    // onViewClicked can be reached from each view that got a listener.
    view = finder.findRequiredView(source, R.id.tv_order_total_price_t, "field 'tv_order_total_price_t'");
    target.tv_order_total_price_t = finder.castView(view, R.id.tv_order_total_price_t, "field 'tv_order_total_price_t'");
  }

  /**
   * Call after the layout is no longer in use, and not before bind has run, or code that reads the
   * fields will find nulls. It clears only the target's references. The listeners set in bind stay
   * on the views and still hold the target through their closures for as long as those views live.
   */
  @Override
  public void unbind(T target) {
    // Each field that bind assigned is cleared here, in the same order. A field added to bind
    // needs a matching line here, or the target keeps that view reference.
    target.tv_order_freight_t = null;
    target.tv_order_time = null;
    target.tv_order_loc_add = null;
    target.tv_order_discount_info_name = null;
    target.tv_order_bottom_oper_right1 = null;
    target.rl_order_loc_right = null;
    target.ll_order_agreement_select = null;
    target.rl_order_freight = null;
    target.rl_order_total_price = null;
    target.tv_order_oper_info2 = null;
    target.tv_order_really_pay_t = null;
    target.iv_order_wx = null;
    target.pl_discount_code_list = null;
    target.tv_order_loc_num2 = null;
    target.tv_order_discount_code_t = null;
    target.tv_order_loc_name = null;
    target.rl_order_oper = null;
    target.tv_order_discount_code = null;
    target.rl_order_pay_zfb = null;
    target.tv_order_discount_total_price = null;
    target.rl_order_num_time = null;
    target.tv_order_can_get_coin = null;
    target.tv_order_loc_name_t = null;
    target.rl_order_loc = null;
    target.tv_order_discount_info_price = null;
    target.iv_order_zfb = null;
    target.tv_order_agreement_service = null;
    target.tv_order_need_pay = null;
    target.iv_order_loc_right = null;
    target.iv_order_discount_code_right = null;
    target.rl_order_mark_info = null;
    target.tv_order_oper_title = null;
    target.rl_Signed_info = null;
    target.rl_order_loc_info = null;
    target.et_order_mark = null;
    // Line views are cleared the same way as cast fields. Their plain View type makes no
    // difference here.
    target.view_order_lines3 = null;
    target.rl_order_pay_wx = null;
    target.view_order_lines2 = null;
    target.tv_order_loc_num = null;
    target.view_order_lines1 = null;
    target.tv_order_mark_info = null;
    target.tv_order_my_drink_coin = null;
    target.rl_discount_codes = null;
    target.ll_order_mark = null;
    target.fl_discount_code_lists = null;
    target.tv_order_Signed_infos = null;
    target.tv_order_total_price = null;
    target.tv_order_Signed_infos_status = null;
    target.rl_order_num_t = null;
    target.tv_order_bottom_oper_left = null;
    target.tv_order_bottom_oper_right2 = null;
    target.iv_title_back = null;
    target.tv_order_loc_no = null;
    target.wb_order_discount_rule = null;
    target.rl_order_bottom_oper = null;
    target.ll_order_loc_info = null;
    target.view_order_lines0 = null;
    target.tv_order_pay_way = null;
    target.view_order_lines4 = null;
    target.rl_order_my_drink_coin = null;
    target.iv_order_oper_icon = null;
    target.ll_order_discount_info = null;
    target.tv_order_bottom_oper_right0 = null;
    target.tv_order_oper_info = null;
    target.tv_order_to_pay = null;
    target.rl_order_really_pay = null;
    target.tv_discount_code_complete = null;
    target.tv_order_Signed_info_time = null;
    target.tv_order_freight = null;
    target.rl_order_pay_way_t = null;
    target.tv_title_text = null;
    target.lv_pay_order_info = null;
    target.tv_order_nums_copy = null;
    target.tv_order_nums = null;
    target.rl_order_time_t = null;
    target.rl_order_discount_code = null;
    target.ll_order_agreement = null;
    target.ll_order_pay_way = null;
    target.iv_order_agreement_select = null;
    target.rl_order_bottom_pay = null;
    target.tv_order_oper_info1 = null;
    target.rl_order_can_get_coin = null;
    target.tv_order_really_pay = null;
    // After this last assignment, no field of the target refers to a view from the bound layout.
    target.tv_order_total_price_t = null;
  }
}
