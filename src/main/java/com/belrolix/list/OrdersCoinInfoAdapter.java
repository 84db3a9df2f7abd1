/*
 * Binds a list of orders to rows and picks each row's status text, action buttons and click
 * behavior from the order's type and status, with a nested child list of the order's goods. Button
 * clicks start requests through NetworkUtil to cancel an order, remind about delivery or pay by
 * one of two ways. Their callbacks post what-codes to one shared Handler, which clears the pending
 * flags, shows toasts, asks the owner to refresh through RefreshCoinOrderListen, or starts the
 * payment step. The ZFB payment runs in two stages: the order-pay response goes to payZFB along
 * with this handler and code 1000, and the pay result comes back here as message 1000. Hosts
 * replace rows with setDatas and should call onDestroy so that requests still flagged as pending
 * are cancelled by tag.
 */
package com.belrolix.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.exchange.DrawResultActivity;
import com.belrolix.activity.order.LogisticsInfoActivity;
import com.belrolix.activity.order.OrderResultActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.activity.user.AllOrdersInfoActivity;
import com.belrolix.activity.user.DiscountInfoActivity;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.request.model.OrderInfo;
import com.belrolix.request.model.WXinfo;
import com.belrolix.view.ViewTools;
import com.belrolix.wxapi.PayResult;
import com.belrolix.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row shows one OrderDetail. Type below 4 is handled by order status, type 4 by whether the
 * coupon was used, and types 5 and 6 by a view-result button. Any other type only gets its time
 * and goods list set.
 */
public class OrdersCoinInfoAdapter extends BaseAdapter {
    /**
     * Held as an Activity rather than a plain Context, because a successful ZFB payment calls
     * finish() on it and every dialog and toast is shown against it.
     */
    private Activity mContext;
    LayoutInflater layoutInflater;
    /**
     * This is the adapter's own copy of the rows, so later changes to the caller's list only show
     * up after setDatas is called.
     */
    private ArrayList<OrderDetail> ordersInfoList;
    /**
     * Each pending flag is set once its request has been posted and cleared when the handler gets
     * that request's message. onDestroy reads the flags to decide which tags to cancel.
     */
    private boolean isReminderRequesting;
    /**
     * These what-codes are private to this adapter's handler. Both pay requests also share request
     * tag 53, so onDestroy cancels them together.
     */
    private final int REMINDER_DELIVER = 10;
    private final int REMINDER_DELIVER_ERROR = 11;

    private boolean isCancelRequesting;
    private final int CANCEL_ORDER = 12;
    private final int CANCEL_ORDER_ERROR = 13;

    /**
     * Called only after a cancel request succeeds, so the owner can reload the list once that
     * order's status has changed.
     */
    private RefreshCoinOrderListen mRefreshViewListen;
    /**
     * The WX pay callback stores its response here before it posts EX_DRAW_SHOPPING_WX_PAY. The
     * handler then reads this field instead of the message, so a later response overwrites an
     * earlier one.
     */
    private WXinfo wXinfo;
    private boolean isPayZFBRequesting;
    private boolean isPayWXRequesting;
    private final int EX_DRAW_SHOPPING_ZFB_PAY = 102;
    private final int EX_DRAW_SHOPPING_ZFB_PAY_ERROR = 103;
    private final int EX_DRAW_SHOPPING_WX_PAY = 104;
    private final int EX_DRAW_SHOPPING_WX_PAY_ERROR = 105;

    /**
     * Copies the rows into a new list. The given list must not be null, because addAll on null
     * throws.
     */
    public OrdersCoinInfoAdapter(Activity context, ArrayList<OrderDetail> list) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        ordersInfoList = new ArrayList<>();
        if (ordersInfoList != null) {
            ordersInfoList.clear();
        }
        ordersInfoList.addAll(list);
    }

    public void setRefreshViewListen(
            RefreshCoinOrderListen refreshViewListen) {
        this.mRefreshViewListen = refreshViewListen;
    }

    /**
     * Replaces every row with the given list and redraws. As in the constructor, the list must not
     * be null.
     */
    public void setDatas(ArrayList<OrderDetail> list) {
        if (ordersInfoList != null) {
            ordersInfoList.clear();
        }
        ordersInfoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.ordersInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.ordersInfoList.get(position);
    }

    /**
     * Ids are simply row positions, so an id does not follow an order once the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every call resets the visibility, text, styling and listeners that the chosen branch uses. A
     * recycled row therefore only keeps the state of parts that this branch leaves untouched.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is stored in the row's tag, so findViewById runs only when a row is first
        // inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.layoutInflater.inflate(
                    R.layout.layout_orders_info_item1, null);
            viewHolder.line_orders_info_top = convertView
                    .findViewById(R.id.line_orders_info_top);
            viewHolder.line_orders_info_bottom = convertView
                    .findViewById(R.id.line_orders_info_bottom);
            viewHolder.tv_orders_info_time = (TextView) convertView
                    .findViewById(R.id.tv_orders_info_time);
            viewHolder.tv_orders_info_status = (TextView) convertView
                    .findViewById(R.id.tv_orders_info_status);
            viewHolder.lv_orders_item_info = (FullListView) convertView
                    .findViewById(R.id.lv_orders_item_info);
            viewHolder.rl_orders_info_items_bottom = (RelativeLayout) convertView
                    .findViewById(R.id.rl_orders_info_items_bottom);
            viewHolder.tv_orders_info_oper_right = (TextView) convertView
                    .findViewById(R.id.tv_orders_info_oper_right);
            viewHolder.tv_orders_info_oper_left = (TextView) convertView
                    .findViewById(R.id.tv_orders_info_oper_left);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed, and the row comes back partly bound instead of
        // breaking the list.
        try {
            if ((this.ordersInfoList == null) || (this.ordersInfoList.size() <= 0)) return convertView;
            final OrderDetail orders = this.ordersInfoList.get(position);
            if (orders == null) return convertView;
            try {
                // The top divider shows only on the first row and the bottom divider only on the
                // last. In a list with one row, position 0 is also the last, but the first branch
                // wins, so only the top divider shows. With five rows, row 4 gets the bottom
                // divider and rows 1 to 3 get neither.
                if (position == 0) {
                    viewHolder.line_orders_info_top.setVisibility(View.VISIBLE);
                    viewHolder.line_orders_info_bottom.setVisibility(View.GONE);
                } else {
                    if (position == this.ordersInfoList.size() - 1) {
                        viewHolder.line_orders_info_top.setVisibility(View.GONE);
                        viewHolder.line_orders_info_bottom.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.line_orders_info_top
                                .setVisibility(View.GONE);
                        viewHolder.line_orders_info_bottom
                                .setVisibility(View.GONE);
                    }
                }
                // These are declared final because the click listeners created below capture them.
                final int orderType = orders.getType();
                String time = orders.getCreate_at() + "";
                final int status = orders.getStatus();
                String fstatus = orders.getFstatus() + "";

                //eq:-1 没有申请退款
                final int refund_status = orders.getRefund_status();
                final ArrayList<OrderInfo> ordersItemList = orders
                        .getOrder_goods();
                viewHolder.tv_orders_info_time.setText(time);
                // recycled rows may have been disabled by a used coupon
                viewHolder.tv_orders_info_oper_right.setEnabled(true);
                // For ordinary orders the server-supplied fstatus text is the status label, and
                // the status number decides which buttons appear.
                if (orderType < 4) {
                    switch (status) {
                        // Status 0 has no actions, so the whole button bar is hidden.
                        case 0:
                            viewHolder.tv_orders_info_status.setText(fstatus);
                            viewHolder.rl_orders_info_items_bottom
                                    .setVisibility(View.GONE);
                            break;
                        // Status 1 is unpaid: the left button asks to confirm a cancel and the
                        // right button opens the payment-method dialog.
                        case 1:
                            viewHolder.tv_orders_info_status.setText(fstatus);
                            viewHolder.rl_orders_info_items_bottom
                                    .setVisibility(View.VISIBLE);
                            viewHolder.tv_orders_info_oper_left
                                    .setVisibility(View.VISIBLE);
                            viewHolder.tv_orders_info_oper_left.setText(mContext.getResources().getString(
                                    R.string.giveup_exchange));
                            viewHolder.tv_orders_info_oper_right
                                    .setVisibility(View.VISIBLE);
                            viewHolder.tv_orders_info_oper_right
                                    .setText(mContext.getResources().getString(
                                            R.string.to_pay));
                            viewHolder.tv_orders_info_oper_right.setTextSize(12);
                            viewHolder.tv_orders_info_oper_right
                                    .setBackgroundResource(R.mipmap.ic_bg_white3);
                            viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources().getColor(R.color.yellow6));
                            // A cancel is sent only when the user confirms in the dialog. If that
                            // request succeeds, the handler closes the dialog and asks the owner
                            // to refresh.
                            viewHolder.tv_orders_info_oper_left.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewTools.getInstance().showComfirmDialog(mContext, mContext.getResources().getString(R.string.comfirm_to_cancel_pay),
                                            new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    getCancelOrderRequest(orders.getOrder_id());
                                                }
                                            }, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            AllOrdersInfoActivity.mOnTop = true;
                                        }
                                    });
                                    // mOnTop is cleared just after the dialog opens and set again
                                    // by the dismiss listener, so it stays false for as long as
                                    // the dialog is showing.
                                    AllOrdersInfoActivity.mOnTop = false;
                                }
                            });
                            // The pay dialog reports the chosen method. Each method is sent only
                            // if its app is installed, and otherwise a toast asks the user to
                            // install it. ZFB sends pay_type "1" and WX sends "2".
                            viewHolder.tv_orders_info_oper_right.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewTools.getInstance().showPayDialog(mContext, new ViewTools.PayCheckedListen() {
                                        @Override
                                        public void payWayChecked(boolean isZfb) {
                                            if (isZfb) {
                                                if (ViewTools.isAliPayInstalled(mContext)) {
                                                    getPayOrderZFBRequest(orders.getOrder_id(), "1");
                                                } else {
                                                    ViewTools.getInstance().ShowErrorToastView(mContext, R.string.please_install_zfb, false);
                                                }
                                            } else {
                                                // Checks by package name whether the app for the WX
                                                // path is installed before a pay request is made.
                                                if (ViewTools.getInstance().isPkgInstalled(mContext, "com.tencent.mm")) {
                                                    getPayOrderWXRequest(orders.getOrder_id(), "2");
                                                } else {
                                                    ViewTools.getInstance().ShowErrorToastView(mContext, R.string.please_install_weixin, false);
                                                }
                                            }
                                        }
                                    }, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            AllOrdersInfoActivity.mOnTop = true;
                                        }
                                    });
                                    AllOrdersInfoActivity.mOnTop = false;
                                }
                            });
                            break;
                        // Status 2 shows only a right-hand button that sends a delivery reminder
                        // for this order id.
                        case 2:
                            viewHolder.tv_orders_info_status.setText(fstatus);
                            viewHolder.rl_orders_info_items_bottom.setVisibility(View.VISIBLE);
                            viewHolder.tv_orders_info_oper_left.setVisibility(View.GONE);
                            viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
                            viewHolder.tv_orders_info_oper_right.setText(mContext.getResources().getString(
                                    R.string.warn_deliver));
                            viewHolder.tv_orders_info_oper_right.setTextSize(12);
                            viewHolder.tv_orders_info_oper_right
                                    .setBackgroundResource(R.mipmap.ic_bg_white3);
                            viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources().getColor(R.color.yellow6));
                            viewHolder.tv_orders_info_oper_right.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getOrderReminderRequest(orders.getOrder_id());
                                }
                            });
                            break;
                        case 3:// 显示物流
                            viewHolder.tv_orders_info_status.setText(fstatus);
                            viewHolder.rl_orders_info_items_bottom.setVisibility(View.VISIBLE);
                            viewHolder.tv_orders_info_oper_left.setVisibility(View.GONE);
                            viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
                            viewHolder.tv_orders_info_oper_right.setText(mContext.getResources().getString(
                                    R.string.to_logistics));
                            viewHolder.tv_orders_info_oper_right.setTextSize(12);
                            viewHolder.tv_orders_info_oper_right
                                    .setBackgroundResource(R.mipmap.ic_bg_white3);
                            viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources()
                                    .getColor(R.color.yellow6));
                            viewHolder.tv_orders_info_oper_right
                                    .setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intentLogis = new Intent(
                                                    mContext,
                                                    LogisticsInfoActivity.class);
                                            intentLogis.putExtra("order_id",
                                                    orders.getOrder_id());
                                            mContext.startActivity(intentLogis);
                                        }
                                    });
                            break;
                        // Status 5 shows the refund status text in the right-hand slot, styled as
                        // plain black text on a transparent background. The bar is hidden when
                        // there is no refund status.
                        case 5:
                            viewHolder.tv_orders_info_status.setText(fstatus);
                            if (refund_status >= 0) {
                                viewHolder.rl_orders_info_items_bottom.setVisibility(View.VISIBLE);
                                viewHolder.tv_orders_info_oper_left.setVisibility(View.GONE);
                                viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
                                viewHolder.tv_orders_info_oper_right.setText(orders.getRefund_fstatus() + "");
                                viewHolder.tv_orders_info_oper_right.setTextSize(14);
                                viewHolder.tv_orders_info_oper_right
                                        .setBackgroundResource(R.color.transparent);
                                viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources()
                                        .getColor(R.color.black));
                                // The refund text is not an action: drop the listener a recycled row left here.
                                viewHolder.tv_orders_info_oper_right.setOnClickListener(null);
                            } else {
                                viewHolder.rl_orders_info_items_bottom.setVisibility(View.GONE);
                            }

                            break;
                        // Any other status, for example 4, clears the status label and hides the
                        // bar.
                        default:
                            viewHolder.tv_orders_info_status.setText("");
                            viewHolder.rl_orders_info_items_bottom.setVisibility(View.GONE);
                            break;
                    }

                } else if (orderType == 4) {// 优惠卷
                    // Only the first goods item decides whether the coupon counts as used. An
                    // empty or null goods list counts as not used, so the to-use button is shown.
                    boolean ucp_is_use = false;
                    if (ordersItemList != null && ordersItemList.size() > 0) {
                        if (ordersItemList.get(0).getUcp_is_use() == 1) {
                            ucp_is_use = true;
                        } else {
                            ucp_is_use = false;
                        }
                    }
                    viewHolder.tv_orders_info_status.setText("");
                    viewHolder.rl_orders_info_items_bottom
                            .setVisibility(View.VISIBLE);
                    viewHolder.tv_orders_info_oper_left.setVisibility(View.GONE);
                    viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
                    // An unused coupon opens HomeActivity with isHome set to 0. A used coupon
                    // shows grey has-used text instead.
                    if (!ucp_is_use) {
                        viewHolder.tv_orders_info_oper_right.setText(mContext.getResources().getString(
                                R.string.to_use));
                        viewHolder.tv_orders_info_oper_right.setTextSize(12);
                        viewHolder.tv_orders_info_oper_right
                                .setBackgroundResource(R.mipmap.ic_bg_white3);
                        viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources()
                                .getColor(R.color.yellow6));
                        viewHolder.tv_orders_info_oper_right
                                .setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final Intent intentHome = new Intent(
                                                mContext, HomeActivity.class);
                                        intentHome.putExtra("isHome", 0);
                                        mContext.startActivity(intentHome);
                                    }
                                });
                    } else {
                        viewHolder.tv_orders_info_oper_right.setText(mContext.getResources().getString(
                                R.string.has_used));
                        viewHolder.tv_orders_info_oper_right.setTextSize(14);
                        viewHolder.tv_orders_info_oper_right
                                .setBackgroundResource(R.color.transparent);
                        viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources()
                                .getColor(R.color.gray19));
                        viewHolder.tv_orders_info_oper_right.setEnabled(false);
                    }
                } else if (orderType == 5 || orderType == 6) {
                    String draw_order = mContext.getResources().getString(R.string.draw_order);
                    viewHolder.tv_orders_info_status.setText(draw_order + "");
                    viewHolder.rl_orders_info_items_bottom.setVisibility(View.VISIBLE);
                    viewHolder.tv_orders_info_oper_left.setVisibility(View.GONE);
                    viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
                    viewHolder.tv_orders_info_oper_right.setText(mContext.getResources().getString(
                            R.string.view_result));
                    viewHolder.tv_orders_info_oper_right.setTextSize(12);
                    viewHolder.tv_orders_info_oper_right
                            .setBackgroundResource(R.mipmap.ic_bg_white3);
                    viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources()
                            .getColor(R.color.yellow6));
                    viewHolder.tv_orders_info_oper_right.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The guard skips the click when the goods list is empty, because the
                            // lot id is read from item 0.
                            if (ordersItemList != null && ordersItemList.size() > 0) {
                                final Intent intentEx = new Intent(
                                        mContext, DrawResultActivity.class);
                                intentEx.putExtra("lot_id",
                                        ordersItemList.get(0).getUlot_lot_id());
                                mContext.startActivity(intentEx);
                            }

                        }
                    });

                }
                // Taps on a goods item open a different screen for each order type: the coupon
                // detail for type 4, the draw result for types 5 and 6, and the pay-order page for
                // all others.
                if (ordersItemList != null && ordersItemList.size() > 0) {
                    viewHolder.lv_orders_item_info.setVisibility(View.VISIBLE);
                    viewHolder.lv_orders_item_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // The lambda's position parameter hides the outer position, but
                            // neither one is used here, so every item in an order opens the same
                            // screen.
                            if (orderType == 4) {
                                Intent intentDiscount = new Intent(
                                        mContext, DiscountInfoActivity.class);
                                intentDiscount.putExtra("order_id",
                                        orders.getOrder_id());
                                mContext.startActivity(intentDiscount);
                            } else if (orderType == 5 || orderType == 6) {
                                final Intent intentEx = new Intent(
                                        mContext, DrawResultActivity.class);
                                intentEx.putExtra("lot_id",
                                        ordersItemList.get(0).getUlot_lot_id());
                                mContext.startActivity(intentEx);
                            } else {
                                // source code for the order page, derived from the order status
                                int from = 0;
                                // from is 56 for status 5, 50 + status + 6 for other positive
                                // statuses, and 0 for zero or negative ones. For example, status 2
                                // gives 58, status 3 gives 59, and status 0 gives 0.
                                if (status == 5) {
                                    from = 50 + 6;
                                } else if (status > 0) {
                                    from = 50 + status + 6;
                                }
                                Intent intentEx = new Intent(
                                        mContext, PayOrderActivity.class);
                                intentEx.putExtra("from", from);
                                intentEx.putExtra("order_id",
                                        orders.getOrder_id());
                                mContext.startActivity(intentEx);
                            }

                        }
                    });
                    // A new child adapter is built on every bind. It is given the order type so it
                    // can lay out its goods rows for that type.
                    OrdersCoinItemInfoAdapter ordersItemInfoAdapter = new OrdersCoinItemInfoAdapter(mContext, ordersItemList);
                    ordersItemInfoAdapter.setType(orderType);
                    viewHolder.lv_orders_item_info
                            .setAdapter(ordersItemInfoAdapter);
                } else {
                    viewHolder.lv_orders_item_info.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // This inner catch returns early, which the outer return would also do. The
                // difference is that the exception is printed here and not in the outer catch.
                e.printStackTrace();
                return convertView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the views found in one inflated row, so they can be reused when the row is recycled.
     */
    private class ViewHolder {
        private View line_orders_info_top;
        private View line_orders_info_bottom;
        private TextView tv_orders_info_time;
        private TextView tv_orders_info_status;
        private FullListView lv_orders_item_info;
        private RelativeLayout rl_orders_info_items_bottom;
        private TextView tv_orders_info_oper_right;
        private TextView tv_orders_info_oper_left;
    }

    /**
     * Posts the order id as a form field. A non-null success result posts REMINDER_DELIVER, which
     * clears the flag and shows a success toast, and a failure posts REMINDER_DELIVER_ERROR
     * without a message to the user.
     */
    private void getOrderReminderRequest(int order_id) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("order_id", order_id + "");
            NetworkUtil.getInstance(mContext).postString(
                    NetworkUtil.REMINDER_ORDER_DELIVER_URL, RequestTag.REMINDER_ORDER_DELIVER_URL_TAG, map,
                    new HttpCallBack<List<Object>>() {
                        @Override
                        public void onSuccess(List<Object> data) {
                            Log.d("OrdersInfoAdapter-p",
                                    "getOrderReminderRequest:" + (data != null));
                            if (data != null) {
                                handler.sendMessage(handler
                                        .obtainMessage(REMINDER_DELIVER));
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            handler.sendMessage(handler
                                    .obtainMessage(REMINDER_DELIVER_ERROR));
                        }
                    });
            // The flag is set after postString returns. If posting throws, the catch leaves it
            // unset, so onDestroy will not cancel that tag.
            isReminderRequesting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cancel for one order. A non-null success lets the handler close the confirm
     * dialog, show a toast and ask the listener to refresh. A failure only clears the flag.
     */
    private void getCancelOrderRequest(int order_id) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("order_id", order_id + "");
            NetworkUtil.getInstance(mContext).postString(NetworkUtil.CANCEL_ORDER_PAY_URL,
                    RequestTag.CANCEL_ORDER_PAY_URL_TAG, map, new HttpCallBack<List<Object>>() {
                        @Override
                        public void onSuccess(List<Object> data) {
                            Log.d("OrdersInfoAdapter-p",
                                    "getOrderReminderRequest:" + (data != null));
                            if (data != null) {
                                handler.sendMessage(handler
                                        .obtainMessage(CANCEL_ORDER));
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            handler.sendMessage(handler
                                    .obtainMessage(CANCEL_ORDER_ERROR));
                        }
                    });
            isCancelRequesting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response is handled as a String and passed in msg.obj. The handler turns its unicode
     * escapes into characters before passing it to payZFB.
     */
    private void getPayOrderZFBRequest(int order_id, String payWay) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("order_id", order_id + "");
            map.put("pay_type", payWay + "");
            NetworkUtil.getInstance(mContext).postString(NetworkUtil.ORDER_PAY_URL,
                    53, map, new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.d("OrdersInfoAdapter-p",
                                    "getPayOrderZFBRequest:" + (data != null));
                            if (data != null) {
                                Message msg = Message.obtain();
                                msg.what = EX_DRAW_SHOPPING_ZFB_PAY;
                                msg.obj = data;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            handler.sendMessage(handler
                                    .obtainMessage(EX_DRAW_SHOPPING_ZFB_PAY_ERROR));
                        }
                    });
            isPayZFBRequesting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the same URL and tag 53 as the ZFB request, but the response is parsed as WXinfo
     * and kept in the wXinfo field rather than in the message.
     */
    private void getPayOrderWXRequest(int order_id, String payWay) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("order_id", order_id + "");
            map.put("pay_type", payWay + "");
            NetworkUtil.getInstance(mContext).postString(NetworkUtil.ORDER_PAY_URL,
                    53, map, new HttpCallBack<WXinfo>() {
                        @Override
                        public void onSuccess(WXinfo data) {
                            Log.d("OrdersInfoAdapter-p",
                                    "getPayOrderWXRequest:" + (data != null));
                            if (data != null) {
                                // The field is written before the message is sent, so the handler
                                // always finds data for this response when it runs.
                                wXinfo = data;
                                handler.sendMessage(handler
                                        .obtainMessage(EX_DRAW_SHOPPING_WX_PAY));
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            handler.sendMessage(handler
                                    .obtainMessage(EX_DRAW_SHOPPING_WX_PAY_ERROR));
                        }
                    });
            isPayWXRequesting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Made with the no-argument constructor, so messages run on the Looper of the thread that
     * created the adapter. Request callbacks can therefore post to it and have the UI work done
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REMINDER_DELIVER:
                    isReminderRequesting = false;
                    ViewTools.getInstance().ShowErrorToastView(mContext, R.string.warn_deliver_suc, true);
                    break;
                case REMINDER_DELIVER_ERROR:
                    isReminderRequesting = false;
                    break;
                // On success the dialog opened by the cancel click is closed first, and then the
                // listener reloads the list.
                case CANCEL_ORDER:
                    isCancelRequesting = false;
                    ViewTools.getInstance().dissComfirmDialog();
                    ViewTools.getInstance().ShowErrorToastView(mContext, R.string.giveup_pay_suc, true);
                    if (mRefreshViewListen != null) {
                        mRefreshViewListen.refreshView();
                    }
                    break;
                case CANCEL_ORDER_ERROR:
                    isCancelRequesting = false;
                    break;

                // msg.obj holds the String set by the ZFB callback. Passing this same handler
                // together with 1000 means the pay result comes back through case 1000 below.
                case EX_DRAW_SHOPPING_ZFB_PAY:
                    isPayZFBRequesting = false;
                    // The server string may contain unicode escapes, which are converted to
                    // characters before being passed to the payment call.
                    String zfbInfo = msg.obj.toString();
                    Log.d("OrdersInfoAdapter-zfbInfo", "zfbInfo1:" + zfbInfo);
                    zfbInfo = ViewTools.unicodeToString(zfbInfo);
                    Log.d("OrdersInfoAdapter-zfbInfo", "zfbInfo3:" + zfbInfo);
                    NetworkUtil.getInstance(mContext).payZFB(mContext, zfbInfo, handler, 1000);
                    break;
                case EX_DRAW_SHOPPING_ZFB_PAY_ERROR:
                    isPayZFBRequesting = false;
                    break;
                // Fills the payment builder from each WXinfo field and starts the payment with the
                // response's app id. Any exception from building or starting it is only printed.
                case EX_DRAW_SHOPPING_WX_PAY:
                    isPayWXRequesting = false;
                    if (wXinfo != null) {
                        try {
                            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                            builder.setAppId(wXinfo.getAppid())
                                    .setPartnerId(wXinfo.getPartnerid())
                                    .setPrepayId(wXinfo.getPrepayid())
                                    .setPackageValue(wXinfo.getPackageValue())
                                    .setNonceStr(wXinfo.getNoncestr())
                                    .setTimeStamp(wXinfo.getTimestamp())
                                    .setSign(wXinfo.getSign()).build()
                                    .toWXPayNotSign(mContext, wXinfo.getAppid());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case EX_DRAW_SHOPPING_WX_PAY_ERROR:
                    isPayWXRequesting = false;
                    break;
                // This message is the one payZFB posts back: msg.obj is expected to be a
                // String-to-String Map, which PayResult wraps.
                case 1000:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult(
                            (Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the order-result screen opens with from set to 4, and the
                        // host activity closes, so the order list is not left behind it.
                        Intent intentZFBPay = new Intent(
                                mContext, OrderResultActivity.class);
                        intentZFBPay.putExtra("from", 4);
                        mContext.startActivity(intentZFBPay);
                        mContext.finish();
                    } else {
                        // Any other result status, including a cancelled payment, only shows an
                        // error toast and leaves the list open.
                        ViewTools.getInstance().ShowErrorToastView(mContext, R.string.pay_error_tips, false);
                    }
                    break;
            }
        }

        ;
    };

    /**
     * The owner implements this interface to reload its orders after a cancel succeeds.
     */
    public interface RefreshCoinOrderListen {
        void refreshView();
    }


    /**
     * The host should call this as it is destroyed. Only requests still flagged as pending are
     * cancelled, and a request whose response has already reached the handler is skipped.
     */
    public void onDestroy() {
        if (isReminderRequesting) {
            NetworkUtil.cancell(RequestTag.REMINDER_ORDER_DELIVER_URL_TAG);
        }
        if (isCancelRequesting) {
            NetworkUtil.cancell(RequestTag.CANCEL_ORDER_PAY_URL_TAG);
        }
        // Both pay requests use tag 53, so either flag being set cancels every pending pay request
        // at once.
        if (isPayZFBRequesting || isPayWXRequesting) {
            NetworkUtil.cancell(53);
        }
    }
}
