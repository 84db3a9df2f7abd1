/*
 * Binds a list of orders to rows, one per OrderDetail, and turns each row's status code into the
 * action buttons it offers: cancel and pay, remind, open logistics, or a refund label. Button
 * clicks start network posts through NetworkUtil. Their callbacks only post a message to the
 * handler field, which then shows toasts, asks the host to refresh through RefreshOrderListen, or
 * starts the ZFB or WX payment. Each post raises an in-flight flag that the handler clears, and
 * the host must call onDestroy so posts still flagged are cancelled by their request tag. The pay
 * and cancel dialogs also lower the static AllOrdersInfoActivity.mOnTop while they are open.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.activity.order.LogisticsInfoActivity;
import com.belrolix.activity.order.OrderResultActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.activity.user.AllOrdersInfoActivity;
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
 * 类描述：订单列表
 */
public class OrdersInfoAdapter extends BaseAdapter{

	/**
	 * The adapter's own backing list. The constructor and setDatas copy only the elements of a
	 * caller's list, so later edits to that list are not seen until setDatas is called again.
	 */
	private ArrayList<OrderDetail> ordersInfoList= new ArrayList<OrderDetail>();
	private Activity mContext;
	/**
	 * Optional host callback that only a successful cancel invokes; when it is null the refresh is
	 * skipped.
	 */
	private RefreshOrderListen mRefreshOrderListen;
	LayoutInflater layoutInflater;

	/**
	 * In-flight flags. Each is raised after its post is queued and lowered by the handler on the
	 * matching success or error message. onDestroy reads them to decide which request tags to
	 * cancel.
	 */
	private boolean isReminderRequesting;
	private boolean isCancelRequesting;
	/**
	 * Message codes the network callbacks send to the handler. They must differ from each other
	 * and from 1000, the code handed to payZFB for the ZFB result.
	 */
	private final int REMINDER_DELIVER = 10;
	private final int REMINDER_DELIVER_ERROR = 11;
	private final int CANCEL_ORDER = 12;
	private final int CANCEL_ORDER_ERROR = 13;

	/**
	 * 去支付(支付宝支付)
	 */
	private final int EX_DRAW_SHOPPING_ZFB_PAY = 102;
	private final int EX_DRAW_SHOPPING_ZFB_PAY_ERROR = 103;
	/**
	 * Both pay ways post under tag 53, so onDestroy cancels that one tag if either this flag or
	 * isPayWXRequesting is set.
	 */
	private boolean isPayZFBRequesting;
	/**
	 * 去支付(微信支付)
	 */
	private final int EX_DRAW_SHOPPING_WX_PAY = 104;
	private final int EX_DRAW_SHOPPING_WX_PAY_ERROR = 105;
	private boolean isPayWXRequesting;
	/**
	 * Carries the WX prepay data from the network callback to the handler. It is written before
	 * EX_DRAW_SHOPPING_WX_PAY is sent and read when that message is handled, and a later success
	 * overwrites it.
	 */
	private WXinfo wXinfo;

	/**
	 * Keeps the Activity because the handler starts activities and finishes it after a paid ZFB
	 * result. The list argument must not be null, since addAll throws on null.
	 */
	public OrdersInfoAdapter(Activity context, ArrayList<OrderDetail> list){
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		if (ordersInfoList != null){
			ordersInfoList.clear();
		}
		ordersInfoList.addAll(list);
	}

	public void setRefreshViewListen(RefreshOrderListen refreshOrderListen){
		mRefreshOrderListen = refreshOrderListen;
	}

	public interface RefreshOrderListen{
		void refreshView();
	}

	/**
	 * Replaces every row with the given orders and redraws. A null list throws from addAll after
	 * the old rows have already been cleared.
	 */
	public void setDatas(ArrayList<OrderDetail> list){
		if (ordersInfoList != null){
			ordersInfoList.clear();
		}
		ordersInfoList.addAll(list);
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return ordersInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return ordersInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setDatas replaces or reorders the rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row inflates the layout once and caches its child views in the tag, and a recycled
		// row reuses them. Because of that, every bind below must reset each view it touches.
		ViewHolder viewHolder = null;
		//获取 view
		if(convertView==null)
		{	
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.layout_orders_info_item1,null);
			viewHolder.line_orders_info_top = convertView.findViewById(R.id.line_orders_info_top);
			viewHolder.line_orders_info_bottom = convertView.findViewById(R.id.line_orders_info_bottom);
			viewHolder.tv_orders_info_time = (TextView) convertView.findViewById(R.id.tv_orders_info_time);
			viewHolder.tv_orders_info_status = (TextView) convertView.findViewById(R.id.tv_orders_info_status);
			viewHolder.lv_orders_item_info = (FullListView) convertView.findViewById(R.id.lv_orders_item_info);
			viewHolder.rl_orders_info_items_bottom = (RelativeLayout) convertView.findViewById(R.id.rl_orders_info_items_bottom);
			viewHolder.tv_orders_info_oper_right = (TextView) convertView.findViewById(R.id.tv_orders_info_oper_right);
			viewHolder.tv_orders_info_oper_left = (TextView) convertView.findViewById(R.id.tv_orders_info_oper_left);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			if (ordersInfoList != null && ordersInfoList.size() >0){
				final OrderDetail orders = ordersInfoList.get(position);
				if (orders != null){

					try {
						// The first row shows only the top line, the last row only the bottom
						// line, and middle rows neither. With three orders, positions 0, 1 and 2
						// get top, none and bottom. A single order gets only the top line because
						// position 0 is tested first.
						if (position == 0){
							viewHolder.line_orders_info_top.setVisibility(View.VISIBLE);
							viewHolder.line_orders_info_bottom.setVisibility(View.GONE);
						}else if (position == ordersInfoList.size() -1){
							viewHolder.line_orders_info_top.setVisibility(View.GONE);
							viewHolder.line_orders_info_bottom.setVisibility(View.VISIBLE);
						}else{
							viewHolder.line_orders_info_top.setVisibility(View.GONE);
							viewHolder.line_orders_info_bottom.setVisibility(View.GONE);
						}

						// String concatenation renders a null create time or status text as the
						// word null instead of throwing.
						final String time = orders.getCreate_at() + "";
						final int status = orders.getStatus();
						final String fstatus = orders.getFstatus() + "";
						orders.getIs_can_refund();
						final int refund_status = orders.getRefund_status();

						viewHolder.tv_orders_info_time.setText(time);
						// Views are recycled, so each status branch must set the visibility of the
						// bottom bar and both buttons itself.
						switch (status){
							// Codes 0 and 4 offer no action, so the whole button bar is hidden.
							case 0:
							case 4:
								viewHolder.tv_orders_info_status.setText(fstatus);
								viewHolder.rl_orders_info_items_bottom.setVisibility(View.GONE);
								break;
							// Code 1 shows two buttons. The left one asks for confirmation and
							// then posts a cancel; the right one opens the pay-way dialog. Text
							// size, background and color are set here because case 5 changes them
							// on the same recycled button.
							case 1:
								viewHolder.tv_orders_info_status.setText(fstatus);
								viewHolder.rl_orders_info_items_bottom.setVisibility(View.VISIBLE);
								viewHolder.tv_orders_info_oper_left.setVisibility(View.VISIBLE);
								viewHolder.tv_orders_info_oper_left.setText(mContext.getResources().getString(R.string.giveup_buy));
								viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
								viewHolder.tv_orders_info_oper_right.setText(mContext.getResources().getString(R.string.to_pay));
								viewHolder.tv_orders_info_oper_right.setTextSize(12);
								viewHolder.tv_orders_info_oper_right.setBackgroundResource(R.mipmap.ic_bg_white3);
								viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources().getColor(R.color.yellow6));
								viewHolder.tv_orders_info_oper_left.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// mOnTop is lowered right after the dialog is shown and
										// raised again by its dismiss listener, so it reads false
										// while the dialog is open.
										ViewTools.getInstance().showComfirmDialog(mContext, mContext.getResources().getString(R.string.comfirm_to_cancel_pay), new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												getCancelOrderRequest(orders.getOrder_id());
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

								View.OnClickListener mRightListener = new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										ViewTools.getInstance().showPayDialog(mContext, new ViewTools.PayCheckedListen() {
											@Override
											public void payWayChecked(boolean payType) {
												// payType false chooses WX with pay_type 2, and true
												// chooses ZFB with pay_type 1. Either way the
												// request goes out only if the matching app is
												// installed; otherwise an error toast is shown.
												if (!payType){
													if(ViewTools.getInstance().isPkgInstalled(mContext, "com.tencent.mm")){
														getPayOrderWXRequest(orders.getOrder_id(), "2");
													}else{
														ViewTools.getInstance().ShowErrorToastView(mContext, R.string.please_install_weixin, false);
													}
												}else{
													if(ViewTools.isAliPayInstalled(mContext)){
														getPayOrderZFBRequest(orders.getOrder_id(), "1");
													}else{
														ViewTools.getInstance().ShowErrorToastView(mContext, R.string.please_install_zfb, false);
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
								};
								viewHolder.tv_orders_info_oper_right.setOnClickListener(mRightListener);

								break;
							// Code 2 hides the left button and offers one right button that posts
							// a delivery reminder for this order.
							case 2:
								viewHolder.tv_orders_info_status.setText(fstatus);
								viewHolder.rl_orders_info_items_bottom.setVisibility(View.VISIBLE);
								viewHolder.tv_orders_info_oper_left.setVisibility(View.GONE);
								viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
								viewHolder.tv_orders_info_oper_right.setText(mContext.getResources().getString(R.string.warn_deliver));
								viewHolder.tv_orders_info_oper_right.setTextSize(12);
								viewHolder.tv_orders_info_oper_right.setBackgroundResource(R.mipmap.ic_bg_white3);
								viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources().getColor(R.color.yellow6));
								viewHolder.tv_orders_info_oper_right.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										getOrderReminderRequest(orders.getOrder_id());
									}
								});
								break;
							// Code 3's button opens LogisticsInfoActivity with this order's id
							// under the key order_id.
							case 3:
								viewHolder.tv_orders_info_status.setText(fstatus);
								viewHolder.rl_orders_info_items_bottom.setVisibility(View.VISIBLE);
								viewHolder.tv_orders_info_oper_left.setVisibility(View.GONE);
								viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
								viewHolder.tv_orders_info_oper_right.setText(mContext.getResources().getString(R.string.to_logistics));
								viewHolder.tv_orders_info_oper_right.setTextSize(12);
								viewHolder.tv_orders_info_oper_right.setBackgroundResource(R.mipmap.ic_bg_white3);
								viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources().getColor(R.color.yellow6));
								viewHolder.tv_orders_info_oper_right.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intentLogis = new Intent(mContext, LogisticsInfoActivity.class);
										intentLogis.putExtra("order_id", orders.getOrder_id());
										mContext.startActivity(intentLogis);
									}
								});
								break;
							// Code 5 shows the refund text as a plain black label when
							// refund_status is zero or more. A negative refund_status hides the
							// bar entirely.
							case 5:
								viewHolder.tv_orders_info_status.setText(fstatus);
								if (refund_status >= 0){
									viewHolder.rl_orders_info_items_bottom.setVisibility(View.VISIBLE);
									viewHolder.tv_orders_info_oper_left.setVisibility(View.GONE);
									viewHolder.tv_orders_info_oper_right.setVisibility(View.VISIBLE);
									viewHolder.tv_orders_info_oper_right.setText(orders.getRefund_fstatus() + "");
									viewHolder.tv_orders_info_oper_right.setTextSize(14);
									viewHolder.tv_orders_info_oper_right.setBackgroundResource(R.color.transparent);
									viewHolder.tv_orders_info_oper_right.setTextColor(mContext.getResources().getColor(R.color.black));
									// A plain label: drop the pay or remind listener a recycled row left here.
									viewHolder.tv_orders_info_oper_right.setOnClickListener(null);
								}else{
									viewHolder.rl_orders_info_items_bottom.setVisibility(View.GONE);
								}
								break;
							// Any other code clears the status text so that a recycled row does
							// not keep the previous order's status.
							default:
								viewHolder.tv_orders_info_status.setText("");
								viewHolder.rl_orders_info_items_bottom.setVisibility(View.GONE);
								break;
						}
						final ArrayList<OrderInfo> ordersItemList = orders.getOrder_goods();

						// The nested list gets a fresh OrdersItemInfoAdapter on every bind. An
						// order whose goods list is null or empty hides the nested list.
						if (ordersItemList != null && ordersItemList.size() > 0){
							viewHolder.lv_orders_item_info.setVisibility(View.VISIBLE);
							viewHolder.lv_orders_item_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
									// from tells PayOrderActivity where it was opened from. Status
									// 5 gives 55, any other positive status adds 50 (status 3
									// gives 53), and 0 or a negative status leaves 0. Every goods
									// row of an order opens that same order.
									int from = 0;
									if (status == 5){
										from = 5+50;
									}else if(status > 0){
										from = status+50;
									}
									Intent intentEx = new Intent(mContext, PayOrderActivity.class);
									intentEx.putExtra("from", from);
									intentEx.putExtra("order_id", orders.getOrder_id());
									mContext.startActivity(intentEx);
								}
							});
							OrdersItemInfoAdapter ordersItemInfoAdapter = new OrdersItemInfoAdapter(mContext, ordersItemList);
							viewHolder.lv_orders_item_info.setAdapter(ordersItemInfoAdapter);
						}else{
							viewHolder.lv_orders_item_info.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// An exception while binding is printed, and the row is returned as far as it was
			// bound. On a recycled view, that row may still show parts of the previous order.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so that findViewById runs only when the row is first inflated.
	 */
	private class ViewHolder{
		private View line_orders_info_top;
		private View line_orders_info_bottom;
		private TextView tv_orders_info_time;
		private TextView tv_orders_info_status;
		private FullListView lv_orders_item_info;

		private TextView tv_orders_info_oper_right;
		private TextView tv_orders_info_oper_left;
		private RelativeLayout rl_orders_info_items_bottom;
	}

	/**
	 * Posts the reminder for one order; the callback only sends a message and leaves the toast to
	 * the handler. A null success result sends nothing and leaves isReminderRequesting set.
	 */
	private void getOrderReminderRequest(int order_id) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("order_id", order_id+"");
			NetworkUtil.getInstance(mContext).postString(NetworkUtil.REMINDER_ORDER_DELIVER_URL, RequestTag.REMINDER_ORDER_DELIVER_URL_TAG, map, new HttpCallBack<List<Object>>() {

				@Override
				public void onSuccess(List<Object> obj) {
					Log.d("OrdersInfoAdapter-p", "getOrderReminderRequest:" + (obj != null));
					if (obj != null){
						handler.sendMessage(handler.obtainMessage(REMINDER_DELIVER));
					}
				}

				@Override
				public void onFail(String strError) {
					handler.sendMessage(handler.obtainMessage(REMINDER_DELIVER_ERROR));
				}
			});
			// The flag is raised only after postString returns. If postString throws, the catch
			// skips this line and the flag stays false.
			isReminderRequesting = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the cancel for one order. On success the handler dismisses the confirm dialog, shows a
	 * toast and asks the host to refresh.
	 */
	private void getCancelOrderRequest(int order_id) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("order_id", order_id+"");
			NetworkUtil.getInstance(mContext).postString(NetworkUtil.CANCEL_ORDER_PAY_URL, RequestTag.CANCEL_ORDER_PAY_URL_TAG, map, new HttpCallBack<List<Object>>() {

				@Override
				public void onSuccess(List<Object> obj) {
					Log.d("OrdersInfoAdapter-p", "getOrderReminderRequest:" + (obj != null));
					if (obj != null){
						handler.sendMessage(handler.obtainMessage(CANCEL_ORDER));
					}
				}

				@Override
				public void onFail(String strError) {
					handler.sendMessage(handler.obtainMessage(CANCEL_ORDER_ERROR));
				}
			});
			isCancelRequesting = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 		生成支付宝预付信息
	 */
	private void getPayOrderZFBRequest(int order_id, String payWay) {
		// Requests the ZFB pay string for an order. The string reaches the handler in msg.obj,
		// where it is decoded with unicodeToString and passed to payZFB.
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("order_id", order_id+"");
			map.put("pay_type", payWay+"");

			NetworkUtil.getInstance(mContext).postString(NetworkUtil.ORDER_PAY_URL, 53, map, new HttpCallBack<String>() {

				@Override
				public void onSuccess(String obj) {
					Log.d("OrdersInfoAdapter-p", "getPayOrderZFBRequest:" + (obj != null));
					if (obj != null){
						Message msg = Message.obtain();
						msg.what = EX_DRAW_SHOPPING_ZFB_PAY;
						msg.obj = obj;
						handler.sendMessage(msg);
					}
				}

				@Override
				public void onFail(String errStr) {
					handler.sendMessage(handler.obtainMessage(EX_DRAW_SHOPPING_ZFB_PAY_ERROR));
				}
			});
			isPayZFBRequesting = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 		生成微信预付信息
	 */
	private void getPayOrderWXRequest(int order_id, String payWay) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("order_id", order_id+"");
			map.put("pay_type", payWay+"");

			// Uses the same URL and tag 53 as the ZFB request, but the callback is typed WXinfo.
			// The result is kept in wXinfo instead of being sent in the message.
			NetworkUtil.getInstance(mContext).postString(NetworkUtil.ORDER_PAY_URL, 53, map, new HttpCallBack<WXinfo>() {

				@Override
				public void onSuccess(WXinfo obj) {
					Log.d("OrdersInfoAdapter-p", "getPayOrderWXRequest:" + (obj != null));
					if (obj != null){
						wXinfo = obj;
						handler.sendMessage(handler.obtainMessage(EX_DRAW_SHOPPING_WX_PAY));
					}
				}

				@Override
				public void onFail(String errStr) {
					handler.sendMessage(handler.obtainMessage(EX_DRAW_SHOPPING_WX_PAY_ERROR));
				}
			});
			isPayWXRequesting = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created without a Looper, so it is bound to the thread that builds the adapter. All toast,
	 * dialog and activity work that follows a network result runs here.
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
				case CANCEL_ORDER:
					isCancelRequesting = false;
					// Dismisses the confirm dialog that the cancel button opened, then lets the
					// host reload the list through the listener.
					ViewTools.getInstance().dissComfirmDialog();
					ViewTools.getInstance().ShowErrorToastView(mContext, R.string.giveup_pay_suc, true);
					if (mRefreshOrderListen != null){
						mRefreshOrderListen.refreshView();
					}
					break;
				case CANCEL_ORDER_ERROR:
					isCancelRequesting = false;
					break;
				case EX_DRAW_SHOPPING_ZFB_PAY:
					isPayZFBRequesting = false;
					// msg.obj is the non-null pay string sent by the ZFB callback. payZFB later
					// reports back through this same handler with code 1000.
					final String zfbInfo = msg.obj.toString();
					Log.d("OrdersInfoAdapter-zfbInfo", "zfbInfo1:" + zfbInfo);
					String _zfbinfo = ViewTools.unicodeToString(zfbInfo);
					Log.d("OrdersInfoAdapter-zfbInfo", "zfbInfo3:" + _zfbinfo);
					NetworkUtil.getInstance(mContext).payZFB(mContext, _zfbinfo, handler, 1000);
					break;
				case EX_DRAW_SHOPPING_ZFB_PAY_ERROR:
					isPayZFBRequesting = false;
					break;
				case EX_DRAW_SHOPPING_WX_PAY:
					isPayWXRequesting = false;
					try {
						// Copies the prepay fields from wXinfo into the builder and starts WX
						// payment with its app id. A null wXinfo skips the call, and any exception
						// is printed instead of ending the handler.
						if (wXinfo != null) {
							WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
							builder.setAppId(wXinfo.getAppid())
									.setPartnerId(wXinfo.getPartnerid())
									.setPrepayId(wXinfo.getPrepayid())
									.setPackageValue(wXinfo.getPackageValue())
									.setNonceStr(wXinfo.getNoncestr())
									.setTimeStamp(wXinfo.getTimestamp())
									.setSign(wXinfo.getSign())
									.build().toWXPayNotSign(mContext, wXinfo.getAppid());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case EX_DRAW_SHOPPING_WX_PAY_ERROR:
					isPayWXRequesting = false;
					break;
				// 支付宝支付结果
				case 1000:
					// msg.obj is cast to a Map of strings. Only result status 9000 counts as paid:
					// it opens OrderResultActivity with from 4 and finishes the host activity. Any
					// other status just shows an error toast.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					payResult.getResult();
					final String resultStatus = payResult.getResultStatus();
					if (TextUtils.equals(resultStatus, "9000")) {
						Intent intentZFBPay = new Intent(mContext, OrderResultActivity.class);
						intentZFBPay.putExtra("from", 4);
						mContext.startActivity(intentZFBPay);
						mContext.finish();
					}
					else {
						ViewTools.getInstance().ShowErrorToastView(mContext, R.string.pay_error_tips, false);
					}
					break;
			}
		}
	};

	/**
	 * The host must call this as it is torn down. It cancels by tag only the requests still
	 * flagged in flight; it neither clears the flags nor removes handler messages already queued.
	 */
	public void onDestroy(){
		if (isReminderRequesting){
			NetworkUtil.cancell(RequestTag.REMINDER_ORDER_DELIVER_URL_TAG);
		}
		if (isCancelRequesting){
			NetworkUtil.cancell(RequestTag.CANCEL_ORDER_PAY_URL_TAG);
		}
		if (isPayZFBRequesting || isPayWXRequesting){
			NetworkUtil.cancell(53);
		}
	}
}
