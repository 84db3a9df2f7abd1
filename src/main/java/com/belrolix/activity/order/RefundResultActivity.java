/*
 * Shows the refund state of one order, identified by the order_id extra, and offers the next step
 * the customer can take. Each onResume posts an order-info request. Its callback copies the order
 * detail, refund status and goods list into fields and posts UPDATE_INFO to the handler, which
 * rebuilds the screen through initView. initView fills the list and the text views from
 * orderDetail, then picks the icon, the failure-reason panel and the action text by refund_status.
 * onViewClicked reads the same status to open the matching follow-up screen, and isRequesting lets
 * onDestroy cancel a request still in flight by its tag.
 */
package com.belrolix.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.list.FullListView;
import com.belrolix.list.PayOrderInfosAdapter;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.Order;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.request.model.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RefundResultActivity extends BaseActivity {

    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.iv_refund_result_icon)
    ImageView iv_refund_result_icon;
    @Bind(R.id.tv_refund_really_pay)
    TextView tv_refund_really_pay;
    @Bind(R.id.tv_refund_total_price)
    TextView tv_refund_total_price;
    @Bind(R.id.tv_refund_apply_fail_reason)
    TextView tv_refund_apply_fail_reason;
    @Bind(R.id.tv_refund_order_total_price)
    TextView tv_refund_order_total_price;
    @Bind(R.id.tv_refund_discount_price)
    TextView tv_refund_discount_price;
    @Bind(R.id.tv_refund_freight)
    TextView tv_refund_freight;
    @Bind(R.id.tv_refund_result_title)
    TextView tv_refund_result_title;
    @Bind(R.id.tv_refund_result_oper)
    TextView tv_refund_result_oper;
    @Bind(R.id.tv_refund_result_back_num)
    TextView tv_refund_result_back_num;
    @Bind(R.id.tv_refund_result_back_name)
    TextView tv_refund_result_back_name;
    @Bind(R.id.tv_refund_result_back_add)
    TextView tv_refund_result_back_add;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.ll_refund_apply_fail_reason)
    LinearLayout ll_refund_apply_fail_reason;
    @Bind(R.id.lv_refund_order_detail)
    FullListView lv_refund_order_detail;
    PayOrderInfosAdapter payOrderInfosAdapter;
    /**
     * This list is only cleared and refilled after this point and never reassigned to null, so it
     * stays the same instance across responses.
     */
    private ArrayList<OrderInfo> payOrderInfoList = new ArrayList<>();
    /**
     * This defaults to 0 when the launching intent has no order_id extra.
     */
    private int order_id;
    private OrderDetail orderDetail;
    /**
     * This is true from posting a request until the handler receives either message. If a response
     * arrives with no order, no message is sent and the flag stays true.
     */
    private boolean isRequesting;
    /**
     * This stays 0 until a response with an order arrives, so the first initView call from
     * onCreate draws the status-0 layout.
     */
    private int refund_status;
    /**
     * These are the message codes for handler. As final fields with constant initializers they are
     * compile-time constants, which lets them serve as switch case labels.
     */
    private final int UPDATE_INFO = 10;
    private final int UPDATE_INFO_ERROR = 11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_result);
        // Binding must come after setContentView, because the generated binder looks the views up
        // in the inflated layout and throws if any is missing.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            order_id = intent.getIntExtra("order_id", 0);
        }
        tv_title_text.setText(getResources().getString(R.string.refund_info));
        // This runs before any data is loaded: with orderDetail null, only the goods-list check
        // and the status branch apply.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here reloads the order every time the screen returns to the foreground,
        // including after the screens opened by onViewClicked close.
        getOrderInfoRequest();
    }

    private void getOrderInfoRequest(){
        try {
            Map<String, String> map = new HashMap<>();
            map.put("order_id", order_id + "");
            NetworkUtil.getInstance(this)
                    .postString(NetworkUtil.ORDER_INFO_URL, RequestTag.ORDER_INFO_URL_TAG, map, new HttpCallBack<Order>() {
                        @Override
                        public void onSuccess(Order data) {
                            Log.d("RefundResultActivity-p", "getOrderInfoRequest:" + (data != null));
                            if (data != null) {
                                // View work is deferred to handler, which processes messages on
                                // the main thread's looper it was created with.
                                orderDetail = data.getOrder();
                                if (orderDetail != null) {
                                    refund_status = orderDetail.getRefund_status();
                                    // When the order has no goods array, the previous list
                                    // contents are kept unchanged.
                                    if (orderDetail.getOrder_goods() != null) {
                                        if (payOrderInfoList == null) {
                                            payOrderInfoList = new ArrayList<>();
                                        } else {
                                            payOrderInfoList.clear();
                                        }
                                        payOrderInfoList.addAll(orderDetail.getOrder_goods());
                                    }
                                    // This is sent whenever an order is present, even one without
                                    // goods, so the text fields and status still refresh.
                                    handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failure only clears isRequesting; the screen keeps what it last
                            // showed.
                            handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
                        }
                    });
            isRequesting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is cancelled by tag only while one is believed in flight, so a request that
        // has already finished or failed is not cancelled again.
        if (isRequesting) {
            NetworkUtil.cancell(RequestTag.ORDER_INFO_URL_TAG);
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread. Both messages reset isRequesting, but only UPDATE_INFO redraws.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_INFO:
                    isRequesting = false;
                    initView();
                    break;
                case UPDATE_INFO_ERROR:
                    isRequesting = false;
                    break;
            }
        }
    };

    /**
     * 刷新商品详情列表
     */
    private void refreshGoodsInfoList() {
        // An empty list leaves the adapter and the list view untouched, so nothing is attached
        // until the order has at least one goods entry.
        if (payOrderInfoList != null && payOrderInfoList.size() > 0) {
            // The first data creates the adapter and attaches it; later responses only pass the
            // list to setDatas, so the list view keeps the same adapter.
            if (payOrderInfosAdapter == null) {
                payOrderInfosAdapter = new PayOrderInfosAdapter(this, payOrderInfoList);
                payOrderInfosAdapter.setFromId(55);
                lv_refund_order_detail.setAdapter(payOrderInfosAdapter);
            } else {
                payOrderInfosAdapter.setDatas(payOrderInfoList);
            }
        }
    }

    private void initView() {
        refreshGoodsInfoList();
        try {
            if (orderDetail != null) {
                // Appending "" turns a null value into the text "null" rather than passing null to
                // setText.
                tv_refund_result_back_name.setText(orderDetail.getRefund_to_consignee() + "");
                tv_refund_result_back_num.setText(orderDetail.getRefund_to_tel_phone() + "");
                // Province, city, county and street are joined with no separators, and any null
                // part appears as "null".
                String addresss = orderDetail.getRefund_to_province()
                        + orderDetail.getRefund_to_city()
                        + orderDetail.getRefund_to_county()
                        + orderDetail.getRefund_to_address();
                tv_refund_result_back_add.setText(addresss + "");

                // Each amount gets the currency string from resources as a prefix; for example, a
                // value of 99.0 shows as that prefix followed by 99.0. The deduction line also
                // gets a leading minus sign.
                tv_refund_order_total_price.setText(getResources().getString(R.string.rmb) + orderDetail.getGoods_money());
                tv_refund_discount_price.setText("-" + getResources().getString(R.string.rmb) + orderDetail.getDekou_money());
                tv_refund_freight.setText(getResources().getString(R.string.rmb) + orderDetail.getFreight_money());
                tv_refund_really_pay.setText(getResources().getString(R.string.rmb) + orderDetail.getPay_money());
                tv_refund_total_price.setText(getResources().getString(R.string.rmb) + orderDetail.getRefund_money());

                tv_refund_result_title.setText(orderDetail.getRefund_fstatus() + "");
            }
            // Statuses 0, 4 and 5 use the after-sale icon with no action. Status 1 uses the
            // to-be-delivered icon and asks for an express number. Status 2 shows the failure
            // reason with a reapply action. Status 3 uses the to-be-delivered icon with no action.
            // Any other value leaves these views as they were.
            if (refund_status == 0) {
                iv_refund_result_icon.setImageResource(R.mipmap.ic_refund_aftersale);
                ll_refund_apply_fail_reason.setVisibility(View.GONE);
                tv_refund_result_oper.setVisibility(View.GONE);
            } else if (refund_status == 1) {
                iv_refund_result_icon.setImageResource(R.mipmap.ic_tobe_deliver);
                ll_refund_apply_fail_reason.setVisibility(View.GONE);
                tv_refund_result_oper.setVisibility(View.VISIBLE);
                tv_refund_result_oper.setText(getResources().getString(R.string.input_express_num));
            } else if (refund_status == 2) {
                iv_refund_result_icon.setImageResource(R.mipmap.ic_refund_aftersale);
                ll_refund_apply_fail_reason.setVisibility(View.VISIBLE);
                if (orderDetail != null) {
                    tv_refund_apply_fail_reason.setText(orderDetail.getRefund_check_msg() + "");
                }
                tv_refund_result_oper.setVisibility(View.VISIBLE);
                tv_refund_result_oper.setText(getResources().getString(R.string.refund_apply_agin));
            } else if (refund_status == 3) {
                iv_refund_result_icon.setImageResource(R.mipmap.ic_tobe_deliver);
                ll_refund_apply_fail_reason.setVisibility(View.GONE);
                tv_refund_result_oper.setVisibility(View.GONE);
            } else if (refund_status == 4) {
                iv_refund_result_icon.setImageResource(R.mipmap.ic_refund_aftersale);
                ll_refund_apply_fail_reason.setVisibility(View.GONE);
                tv_refund_result_oper.setVisibility(View.GONE);
            } else if (refund_status == 5) {
                iv_refund_result_icon.setImageResource(R.mipmap.ic_refund_aftersale);
                ll_refund_apply_fail_reason.setVisibility(View.GONE);
                tv_refund_result_oper.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_refund_result_oper,R.id.iv_title_back})
    public void onViewClicked(View view) {
        // The action view is visible only for statuses 1 and 2, and these are the only statuses
        // that open another screen; for any other status a tap does nothing.
        switch (view.getId()) {
            case R.id.iv_title_back:  //返回
                finish();
                break;
            case R.id.tv_refund_result_oper:  //重新申请，输入快递号
                if (refund_status == 2) {
                    Intent intentRefund = new Intent(this, ApplyRefundActivity.class);
                    // orderDetail can be null here if the latest response carried no order,
                    // because refund_status keeps its earlier value in that case.
                    intentRefund.putExtra("orderDetail", orderDetail);
                    startActivity(intentRefund);
                } else if (refund_status == 1) {
                    Intent intentNum = new Intent(this, InputExpressNumActivity.class);
                    intentNum.putExtra("orderDetail", orderDetail);
                    startActivity(intentNum);
                }
                break;
        }
    }
}
