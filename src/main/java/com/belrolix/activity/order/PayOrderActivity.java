/*
 * One screen serves both placing an order and viewing an existing one. The from extra picks the
 * mode in onCreate, and initView shows only the sections that mode uses. New orders load a quote
 * through getInfoRequest and submit through getAddOrderRequest; cash orders then fetch Alipay or
 * WeChat pay data through getPayOrderRequest. Detail mode reloads the order in each onResume and
 * offers cancel, remind, confirm-receipt and refund actions. Network callbacks only post messages;
 * the handler updates views and clears per-request tag fields, which act as busy flags and are
 * cancelled in onDestroy.
 */
package com.belrolix.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.WebViewActivity;
import com.belrolix.activity.user.RecieveAddressActivity;
import com.belrolix.list.DiscountCodeAdapter;
import com.belrolix.list.FullListView;
import com.belrolix.list.PayOrderInfosAdapter;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.AddressInfo;
import com.belrolix.request.model.CouponDetail;
import com.belrolix.request.model.CouponInfo;
import com.belrolix.request.model.DeliveryInfo;
import com.belrolix.request.model.DrawDetail;
import com.belrolix.request.model.GoodsDetail;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.request.model.GoodsSettlement;
import com.belrolix.request.model.LotInfo;
import com.belrolix.request.model.Order;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.request.model.OrderInfo;
import com.belrolix.request.model.WXinfo;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.view.ViewTools;
import com.belrolix.wxapi.PayResult;
import com.belrolix.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单、支付与订单详情。from: 1 优惠券兑换(coupon_id), 2 参与抽奖(lot_id), 3 饮币兑换商品(goods_id),
 * 4 购物车结算(cart_ids), 5 购买中奖商品(ulot_id); 0 与 50-60 为订单详情(order_id, 56 起为饮币订单)
 */
public class PayOrderActivity extends BaseActivity {

    @Bind(R.id.iv_title_back) ImageView iv_title_back;
    @Bind(R.id.tv_title_text) TextView tv_title_text;
    // 订单状态
    @Bind(R.id.rl_order_oper) RelativeLayout rl_order_oper;
    @Bind(R.id.iv_order_oper_icon) ImageView iv_order_oper_icon;
    @Bind(R.id.tv_order_oper_title) TextView tv_order_oper_title;
    @Bind(R.id.tv_order_oper_info) TextView tv_order_oper_info;
    @Bind(R.id.tv_order_oper_info1) TextView tv_order_oper_info1;
    @Bind(R.id.tv_order_oper_info2) TextView tv_order_oper_info2;
    // 最新物流
    @Bind(R.id.rl_Signed_info) RelativeLayout rl_Signed_info;
    @Bind(R.id.tv_order_Signed_infos) TextView tv_order_Signed_infos;
    @Bind(R.id.tv_order_Signed_infos_status) TextView tv_order_Signed_infos_status;
    @Bind(R.id.tv_order_Signed_info_time) TextView tv_order_Signed_info_time;
    // 收货地址
    @Bind(R.id.rl_order_loc) RelativeLayout rl_order_loc;
    @Bind(R.id.rl_order_loc_info) RelativeLayout rl_order_loc_info;
    @Bind(R.id.ll_order_loc_info) LinearLayout ll_order_loc_info;
    @Bind(R.id.tv_order_loc_name_t) TextView tv_order_loc_name_t;
    @Bind(R.id.tv_order_loc_name) TextView tv_order_loc_name;
    @Bind(R.id.tv_order_loc_num) TextView tv_order_loc_num;
    @Bind(R.id.tv_order_loc_num2) TextView tv_order_loc_num2;
    @Bind(R.id.tv_order_loc_add) TextView tv_order_loc_add;
    @Bind(R.id.tv_order_loc_no) TextView tv_order_loc_no;
    @Bind(R.id.rl_order_loc_right) RelativeLayout rl_order_loc_right;
    @Bind(R.id.iv_order_loc_right) ImageView iv_order_loc_right;
    // 商品与优惠券信息
    @Bind(R.id.lv_pay_order_info) FullListView lv_pay_order_info;
    @Bind(R.id.ll_order_discount_info) LinearLayout ll_order_discount_info;
    @Bind(R.id.tv_order_discount_info_name) TextView tv_order_discount_info_name;
    @Bind(R.id.tv_order_discount_info_price) TextView tv_order_discount_info_price;
    @Bind(R.id.wb_order_discount_rule) WebView wb_order_discount_rule;
    // 金额
    @Bind(R.id.rl_order_total_price) RelativeLayout rl_order_total_price;
    @Bind(R.id.tv_order_total_price_t) TextView tv_order_total_price_t;
    @Bind(R.id.tv_order_total_price) TextView tv_order_total_price;
    @Bind(R.id.rl_order_freight) RelativeLayout rl_order_freight;
    @Bind(R.id.tv_order_freight_t) TextView tv_order_freight_t;
    @Bind(R.id.tv_order_freight) TextView tv_order_freight;
    @Bind(R.id.rl_order_discount_code) RelativeLayout rl_order_discount_code;
    @Bind(R.id.tv_order_discount_code_t) TextView tv_order_discount_code_t;
    @Bind(R.id.tv_order_discount_code) TextView tv_order_discount_code;
    @Bind(R.id.iv_order_discount_code_right) ImageView iv_order_discount_code_right;
    @Bind(R.id.tv_order_discount_total_price) TextView tv_order_discount_total_price;
    @Bind(R.id.rl_order_my_drink_coin) RelativeLayout rl_order_my_drink_coin;
    @Bind(R.id.tv_order_my_drink_coin) TextView tv_order_my_drink_coin;
    @Bind(R.id.rl_order_really_pay) RelativeLayout rl_order_really_pay;
    @Bind(R.id.tv_order_really_pay_t) TextView tv_order_really_pay_t;
    @Bind(R.id.tv_order_really_pay) TextView tv_order_really_pay;
    @Bind(R.id.rl_order_can_get_coin) RelativeLayout rl_order_can_get_coin;
    @Bind(R.id.tv_order_can_get_coin) TextView tv_order_can_get_coin;
    // 备注
    @Bind(R.id.ll_order_mark) LinearLayout ll_order_mark;
    @Bind(R.id.et_order_mark) EditText et_order_mark;
    @Bind(R.id.rl_order_mark_info) RelativeLayout rl_order_mark_info;
    @Bind(R.id.tv_order_mark_info) TextView tv_order_mark_info;
    // 订单号、时间、支付方式
    @Bind(R.id.rl_order_num_time) RelativeLayout rl_order_num_time;
    @Bind(R.id.rl_order_num_t) RelativeLayout rl_order_num_t;
    @Bind(R.id.tv_order_nums) TextView tv_order_nums;
    @Bind(R.id.tv_order_nums_copy) TextView tv_order_nums_copy;
    @Bind(R.id.rl_order_time_t) RelativeLayout rl_order_time_t;
    @Bind(R.id.tv_order_time) TextView tv_order_time;
    @Bind(R.id.rl_order_pay_way_t) RelativeLayout rl_order_pay_way_t;
    @Bind(R.id.tv_order_pay_way) TextView tv_order_pay_way;
    // 选择支付方式
    @Bind(R.id.ll_order_pay_way) LinearLayout ll_order_pay_way;
    @Bind(R.id.rl_order_pay_wx) RelativeLayout rl_order_pay_wx;
    @Bind(R.id.iv_order_wx) ImageView iv_order_wx;
    @Bind(R.id.rl_order_pay_zfb) RelativeLayout rl_order_pay_zfb;
    @Bind(R.id.iv_order_zfb) ImageView iv_order_zfb;
    // 协议
    @Bind(R.id.ll_order_agreement) LinearLayout ll_order_agreement;
    @Bind(R.id.ll_order_agreement_select) LinearLayout ll_order_agreement_select;
    @Bind(R.id.iv_order_agreement_select) ImageView iv_order_agreement_select;
    @Bind(R.id.tv_order_agreement_service) TextView tv_order_agreement_service;
    // 底部：下单 / 订单操作
    @Bind(R.id.rl_order_bottom_pay) RelativeLayout rl_order_bottom_pay;
    @Bind(R.id.tv_order_need_pay) TextView tv_order_need_pay;
    @Bind(R.id.tv_order_to_pay) TextView tv_order_to_pay;
    @Bind(R.id.rl_order_bottom_oper) RelativeLayout rl_order_bottom_oper;
    @Bind(R.id.tv_order_bottom_oper_left) TextView tv_order_bottom_oper_left;
    @Bind(R.id.tv_order_bottom_oper_right0) TextView tv_order_bottom_oper_right0;
    @Bind(R.id.tv_order_bottom_oper_right1) TextView tv_order_bottom_oper_right1;
    @Bind(R.id.tv_order_bottom_oper_right2) TextView tv_order_bottom_oper_right2;
    // 优惠券选择弹层
    @Bind(R.id.fl_discount_code_lists) FrameLayout fl_discount_code_lists;
    @Bind(R.id.rl_discount_codes) RelativeLayout rl_discount_codes;
    @Bind(R.id.pl_discount_code_list) ListView pl_discount_code_list;
    @Bind(R.id.tv_discount_code_complete) TextView tv_discount_code_complete;
    // 分隔线
    @Bind(R.id.view_order_lines0) View view_order_lines0;
    @Bind(R.id.view_order_lines1) View view_order_lines1;
    @Bind(R.id.view_order_lines2) View view_order_lines2;
    @Bind(R.id.view_order_lines3) View view_order_lines3;
    @Bind(R.id.view_order_lines4) View view_order_lines4;

    /**
     * Request code for the address picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_ADDRESS = 100;
    /**
     * Message codes posted by the network callbacks and consumed by handler. Each success/error
     * pair zeroes the tag field of the request it reports.
     */
    private final int UPDATE_INFO = 10;
    private final int UPDATE_INFO_ERROR = 11;
    private final int UPDATE_COUPON = 12;
    private final int UPDATE_COUPON_ERROR = 13;
    private final int ADD_ORDER = 14;
    private final int ADD_ORDER_ERROR = 15;
    private final int ORDER_OPER = 16;
    private final int ORDER_OPER_ERROR = 17;
    /**
     * These values must differ from NetworkUtil.ZFB_CODE, because all of them are case labels in
     * the same handler switch.
     */
    private final int ZFB_PAY = 102;
    private final int PAY_ERROR = 103;
    private final int WX_PAY = 104;

    /**
     * Ids read from the intent extras. A missing extra stays 0 and is sent as-is; for example
     * coupon_id 0 goes out as "0" in the coupon quote.
     */
    private int fromId, coupon_id, lot_id, goods_id, ulot_id, order_id;
    /**
     * Read only when from is 4; putGoodsParams joins it with commas.
     */
    private ArrayList<String> cart_ids;
    /**
     * True for from 0 and for from 50 and above, and fixed for the activity's lifetime. For
     * example, from 3 gives a new-order screen, while from 0 or 57 gives a detail screen.
     */
    private boolean isDetail;
    /**
     * Tag of the request of each kind still in flight, 0 when none; onDestroy cancels these.
     */
    private int infoTag, couponTag, orderTag, payTag, operTag;

    /**
     * Quote results, one per source: couponDetail for from 1, drawDetail for 2, goodsDetail for 3,
     * goodsSettlement for 4 and 5. order and orderDetail are filled only in detail mode.
     * toCommitOrder checks the one matching from before it allows a submit.
     */
    private CouponDetail couponDetail;
    private DrawDetail drawDetail;
    private GoodsDetail goodsDetail;
    private GoodsSettlement goodsSettlement;
    private Order order;
    private OrderDetail orderDetail;
    /**
     * Delivery address sent with orders. For cash orders the first settlement fills it with the
     * server's address; the address picker replaces it later.
     */
    private AddressInfo addressInfo;
    /**
     * Filled by refreshNewOrderView for from 1 to 3. For example, a balance of 80 against a price
     * of 100 makes toCommitOrder refuse the exchange.
     */
    private int fbalance, coinPrice;//饮币余额、需付饮币
    /**
     * The order created here; once set, the pay button pays it again instead of creating another.
     */
    private NewOrder payOrder;
    /**
     * Chosen payment method: true means Alipay, false means WeChat. The detail page's pay dialog
     * also overwrites it.
     */
    private boolean isZfb = true;
    /**
     * Set by the WeChat pay callback and read when the handler reaches WX_PAY.
     */
    private WXinfo wXinfo;

    /**
     * Rows for lv_pay_order_info. Both refresh methods clear and refill this same list instance
     * before passing it to the adapter.
     */
    private ArrayList<OrderInfo> payOrderInfoList = new ArrayList<>();
    private PayOrderInfosAdapter payOrderInfosAdapter;
    // 优惠券：第一项为“不使用优惠券”(ucp_id 0)
    private ArrayList<CouponInfo> couponInfoList = new ArrayList<>();
    private DiscountCodeAdapter discountCodeAdapter;
    private CouponInfo curCoupon;
    /**
     * Index into couponInfoList picked in the coupon sheet. It becomes curCoupon only when the
     * complete button is pressed.
     */
    private int selectPos;

    /**
     * 下单返回：order/addOtherOrder 与 order/addGoodsOrder 的 data
     */
    static class NewOrder {
        /**
         * For cash orders, order_id and order_code feed the pay request. For coin exchanges,
         * order_code, ulot_id and ulot_value go to OrderResultActivity.
         */
        int order_id, ulot_id, ulot_value;
        String order_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // An intent without from keeps 0 here, which opens the detail mode.
            fromId = intent.getIntExtra("from", 0);
            coupon_id = intent.getIntExtra("coupon_id", 0);
            lot_id = intent.getIntExtra("lot_id", 0);
            goods_id = intent.getIntExtra("goods_id", 0);
            ulot_id = intent.getIntExtra("ulot_id", 0);
            order_id = intent.getIntExtra("order_id", 0);
            cart_ids = intent.getStringArrayListExtra("cart_ids");
        }
        isDetail = fromId == 0 || fromId >= 50;
        tv_title_text.setText(getResources().getString(isDetail ? R.string.order_detail : R.string.comfirm_order));
        initView();
        // Detail mode loads its data in onResume instead, which runs right after onCreate as well.
        if (!isDetail) {
            getInfoRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 订单详情每次回到页面都重新获取（申请退款等页面可能已改变状态）
        if (isDetail) {
            getOrderInfoRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler zeroes a tag once its request reports back. Only tags still marked pending
        // at destruction are cancelled.
        for (int tag : new int[]{infoTag, couponTag, orderTag, payTag, operTag}) {
            if (tag != 0) {
                NetworkUtil.cancell(tag);
            }
        }
    }

    /**
     * 按 from 显示各区块
     */
    private void initView() {
        // Cash orders are cart checkout (4) and won prizes (5); the other new orders (1 to 3) are
        // paid in coins.
        boolean isCash = fromId == 4 || fromId == 5;
        boolean isCoin = !isDetail && !isCash;
        // Paired visibilities: one set of views is for placing an order, the other for viewing
        // one.
        int newOrder = isDetail ? View.GONE : View.VISIBLE;
        int detail = isDetail ? View.VISIBLE : View.GONE;
        rl_order_oper.setVisibility(detail);
        rl_Signed_info.setVisibility(View.GONE);
        rl_order_mark_info.setVisibility(View.GONE);
        rl_order_num_time.setVisibility(detail);
        rl_order_pay_way_t.setVisibility(View.GONE);
        rl_order_bottom_oper.setVisibility(View.GONE);
        ll_order_mark.setVisibility(newOrder);
        ll_order_agreement.setVisibility(newOrder);
        rl_order_bottom_pay.setVisibility(newOrder);
        ll_order_pay_way.setVisibility(isCash ? View.VISIBLE : View.GONE);
        // Coupon and lottery exchanges (from 1 and 2) need no delivery address, so the address row
        // is hidden.
        rl_order_loc.setVisibility(fromId == 1 || fromId == 2 ? View.GONE : View.VISIBLE);
        rl_order_loc_right.setVisibility(newOrder);
        // A coupon exchange shows a coupon card and its rule page instead of the goods list.
        ll_order_discount_info.setVisibility(fromId == 1 ? View.VISIBLE : View.GONE);
        lv_pay_order_info.setVisibility(fromId == 1 ? View.GONE : View.VISIBLE);
        rl_order_freight.setVisibility(isCoin ? View.GONE : View.VISIBLE);
        // Coupon and earned-coin rows only make sense for cash. They are hidden for coin exchanges
        // and for coin orders in detail mode (from 56 and above).
        rl_order_discount_code.setVisibility(isCoin || fromId >= 56 ? View.GONE : View.VISIBLE);
        iv_order_discount_code_right.setVisibility(isCash ? View.VISIBLE : View.GONE);
        tv_order_discount_total_price.setVisibility(isCash ? View.VISIBLE : View.GONE);
        rl_order_my_drink_coin.setVisibility(isCoin ? View.VISIBLE : View.GONE);
        rl_order_can_get_coin.setVisibility(isCoin || fromId >= 56 ? View.GONE : View.VISIBLE);
        fl_discount_code_lists.setVisibility(View.GONE);
        // Alipay starts as the selected payment method.
        iv_order_zfb.setSelected(isZfb);
        iv_order_wx.setSelected(!isZfb);
        if (fromId == 1) {
            // 优惠券使用规则
            wb_order_discount_rule.setWebViewClient(new WebViewClient());
            // Loads rule page type 3 by appending it to the agreement address, the same pattern
            // WebViewActivity uses for webType.
            wb_order_discount_rule.loadUrl(NetworkUtil.AGREEMENT_RULE_URL + 3);
        }
        // Shows the select-an-address prompt until a quote, a pick or the loaded order supplies an
        // address.
        showAddress(null, null, null);
    }

    /**
     * 获取下单信息
     */
    private void getInfoRequest() {
        Map<String, String> map = new HashMap<>();
        // Each case stores its tag before posting, so toCommitOrder and onDestroy see the request
        // as pending. Success posts UPDATE_INFO only after the result is kept in its field.
        switch (fromId) {
            case 1:
                // 没有 coupon_id（天天优惠）时发送 0
                map.put("coupon_id", coupon_id + "");
                infoTag = RequestTag.EX_DISCOUNT_ORDER_URL_TAG;
                NetworkUtil.getInstance(this).postString(NetworkUtil.EX_DISCOUNT_ORDER_URL, infoTag, map, new HttpCallBack<CouponDetail>() {
                    @Override
                    public void onSuccess(CouponDetail data) {
                        Log.d("PayOrderActivity-p", "getCouponInfo:" + (data != null));
                        // A response without coupon_info is not kept. couponDetail then stays
                        // null, so the pay button does nothing.
                        if (data != null && data.getCoupon_info() != null) {
                            couponDetail = data;
                            handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
                    }
                });
                break;
            case 2:
                map.put("lot_id", lot_id + "");
                infoTag = RequestTag.EX_DRAW_ORDER_URL_TAG;
                NetworkUtil.getInstance(this).postString(NetworkUtil.EX_DRAW_ORDER_URL, infoTag, map, new HttpCallBack<DrawDetail>() {
                    @Override
                    public void onSuccess(DrawDetail data) {
                        Log.d("PayOrderActivity-p", "getLotInfo:" + (data != null));
                        if (data != null && data.getLot_info() != null) {
                            drawDetail = data;
                            handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
                    }
                });
                break;
            case 3:
                map.put("goods_id", goods_id + "");
                infoTag = RequestTag.DETAIL_URL_TAG;
                NetworkUtil.getInstance(this).postString(NetworkUtil.GOODS_DETAIL_URL, infoTag, map, new HttpCallBack<GoodsDetail>() {
                    @Override
                    public void onSuccess(GoodsDetail data) {
                        Log.d("PayOrderActivity-p", "getGoodsInfo:" + (data != null));
                        if (data != null && data.getGoods_info() != null) {
                            goodsDetail = data;
                            handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
                    }
                });
                break;
            // Cash orders use the settlement quote. The same request runs again after the address
            // or the coupon changes.
            case 4:
            case 5:
                getSettlementRequest();
                break;
        }
    }

    /**
     * 结算信息：地址或优惠券改变后重新获取
     */
    private void getSettlementRequest() {
        Map<String, String> map = new HashMap<>();
        putGoodsParams(map);
        // Overwrites infoTag even if an earlier quote is still running. goodsSettlement holds
        // whichever response arrives last.
        infoTag = RequestTag.SETTLEMENT_ORDER_URL_TAG;
        NetworkUtil.getInstance(this).postString(NetworkUtil.SETTLEMENT_ORDER_URL, infoTag, map, new HttpCallBack<GoodsSettlement>() {
            @Override
            public void onSuccess(GoodsSettlement data) {
                Log.d("PayOrderActivity-p", "getSettlementInfo:" + (data != null));
                if (data != null) {
                    goodsSettlement = data;
                    handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
            }
        });
    }

    /**
     * cart_ids（逗号分隔）或 ulot_id，以及 addr_id、ucp_id
     */
    private void putGoodsParams(Map<String, String> map) {
        // from 4 sends the cart ids, for example the list [3, 8] becomes "3,8". from 5 sends the
        // won prize's ulot_id instead.
        if (fromId == 4) {
            map.put("cart_ids", TextUtils.join(",", cart_ids));
        } else {
            map.put("ulot_id", ulot_id + "");
        }
        // 0 is sent when no address has been chosen or no coupon is applied.
        map.put("addr_id", (addressInfo != null ? addressInfo.getAddr_id() : 0) + "");
        map.put("ucp_id", (curCoupon != null ? curCoupon.getUcp_id() : 0) + "");
    }

    /**
     * 订单详情
     */
    private void getOrderInfoRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id + "");
        // Shares infoTag with the quote requests. Only detail mode calls it: from onResume and
        // after each successful order action.
        infoTag = RequestTag.ORDER_INFO_URL_TAG;
        NetworkUtil.getInstance(this).postString(NetworkUtil.ORDER_INFO_URL, infoTag, map, new HttpCallBack<Order>() {
            @Override
            public void onSuccess(Order data) {
                Log.d("PayOrderActivity-p", "getOrderInfoRequest:" + (data != null));
                if (data != null && data.getOrder() != null) {
                    order = data;
                    orderDetail = data.getOrder();
                    handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
            }
        });
    }

    /**
     * 我的优惠券（第一页）
     */
    private void getCouponListRequest() {
        Map<String, String> map = new HashMap<>();
        // Only the first page of ten coupons is fetched, so a user with more coupons sees just
        // these ten.
        map.put("page", "1");
        map.put("limit", "10");
        couponTag = RequestTag.MY_DISCOUNT_LIST_URL_TAG;
        NetworkUtil.getInstance(this).postString(NetworkUtil.MY_DISCOUNT_LIST_URL, couponTag, map, new HttpCallBack<List<CouponInfo>>() {
            @Override
            public void onSuccess(List<CouponInfo> data) {
                Log.d("PayOrderActivity-p", "getCouponList:" + (data != null));
                if (data != null) {
                    // A blank no-coupon entry always goes first, so picking index 0 means paying
                    // without a coupon.
                    CouponInfo noUse = new CouponInfo();
                    noUse.setTitle(getResources().getString(R.string.no_use_dsicount));
                    // The list is rebuilt on each open, so opening the sheet again does not pile
                    // up entries.
                    couponInfoList.clear();
                    couponInfoList.add(noUse);
                    couponInfoList.addAll(data);
                    handler.sendMessage(handler.obtainMessage(UPDATE_COUPON));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_COUPON_ERROR));
            }
        });
    }

    /**
     * 提交订单：1-3 用饮币兑换 (order/addOtherOrder)，4、5 生成待支付订单 (order/addGoodsOrder)
     */
    private void getAddOrderRequest() {
        Map<String, String> map = new HashMap<>();
        String url;
        // Coin exchanges send their type number (1, 2 or 3) plus the item id. from 3 also sends
        // the address, which toCommitOrder has already required.
        if (fromId <= 3) {
            map.put("type", fromId + "");
            if (fromId == 1) {
                // Uses the coupon id returned by the quote rather than the intent extra, which may
                // be 0.
                map.put("coupon_id", couponDetail.getCoupon_info().getCoupon_id() + "");
            } else if (fromId == 2) {
                map.put("lot_id", lot_id + "");
            } else {
                map.put("goods_id", goods_id + "");
                map.put("addr_id", addressInfo.getAddr_id() + "");
            }
            url = NetworkUtil.EX_DISCOUNT_ORDER_PAY_URL;
            orderTag = RequestTag.EX_DISCOUNT_ORDER_PAY_URL_TAG;
        } else {
            // Cash orders send the same cart or prize, address and coupon fields as the settlement
            // quote, so the order matches the totals shown.
            putGoodsParams(map);
            url = NetworkUtil.SETTLEMENT_ORDER_PAY_URL;
            orderTag = RequestTag.SETTLEMENT_ORDER_PAY_URL_TAG;
        }
        // The remark is sent for every order type, as an empty string when nothing was typed.
        map.put("remark", et_order_mark.getText().toString());
        NetworkUtil.getInstance(this).postString(url, orderTag, map, new HttpCallBack<NewOrder>() {
            @Override
            public void onSuccess(NewOrder data) {
                Log.d("PayOrderActivity-p", "getAddOrderRequest:" + (data != null));
                if (data != null) {
                    payOrder = data;
                    handler.sendMessage(handler.obtainMessage(ADD_ORDER));
                } else {
                    handler.sendMessage(handler.obtainMessage(ADD_ORDER_ERROR));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(ADD_ORDER_ERROR));
            }
        });
    }

    /**
     * 所选支付应用是否已安装
     */
    private boolean checkPayApp() {
        // When the chosen app is missing, shows a toast and returns false. Callers request pay
        // data only when this returns true.
        if (isZfb && !ViewTools.isAliPayInstalled(this)) {
            ViewTools.getInstance().ShowErrorToastView(this, R.string.please_install_zfb, false);
            return false;
        }
        // WeChat is detected by its package name.
        if (!isZfb && !ViewTools.getInstance().isPkgInstalled(this, "com.tencent.mm")) {
            ViewTools.getInstance().ShowErrorToastView(this, R.string.please_install_weixin, false);
            return false;
        }
        return true;
    }

    /**
     * 生成支付宝 / 微信预付信息，pay_type "1" 支付宝、"2" 微信
     */
    private void getPayOrderRequest(int payOrderId, String orderCode) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", payOrderId + "");
        map.put("order_code", orderCode + "");
        map.put("pay_type", isZfb ? "1" : "2");
        payTag = RequestTag.ORDER_PAY_URL_TAG;
        // Both methods post to ORDER_PAY_URL with the same fields. Alipay gets back a plain order
        // string; WeChat gets a WXinfo holding the fields the WeChat pay request needs.
        if (isZfb) {
            NetworkUtil.getInstance(this).postString(NetworkUtil.ORDER_PAY_URL, payTag, map, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.d("PayOrderActivity-p", "getPayOrderZFBRequest:" + (data != null));
                    if (data != null) {
                        handler.sendMessage(handler.obtainMessage(ZFB_PAY, data));
                    }
                }

                @Override
                public void onFail(String msg) {
                    handler.sendMessage(handler.obtainMessage(PAY_ERROR));
                }
            });
        } else {
            // WXPayEntryActivity 支付失败时据此打开订单列表：1 饮币订单，0 全部订单
            SharedPreferencesTool.saveData(this, SharedPreferencesTool.ISPAYCOINSP, fromId >= 56 ? 1 : 0);
            // The preference is written before the request, so it is already stored whenever the
            // WeChat result screen reads it.
            NetworkUtil.getInstance(this).postString(NetworkUtil.ORDER_PAY_URL, payTag, map, new HttpCallBack<WXinfo>() {
                @Override
                public void onSuccess(WXinfo data) {
                    Log.d("PayOrderActivity-p", "getPayOrderWXRequest:" + (data != null));
                    if (data != null) {
                        wXinfo = data;
                        handler.sendMessage(handler.obtainMessage(WX_PAY));
                    }
                }

                @Override
                public void onFail(String msg) {
                    handler.sendMessage(handler.obtainMessage(PAY_ERROR));
                }
            });
        }
    }

    /**
     * 订单操作：取消、提醒发货、确认收货，成功后提示并刷新
     */
    private void getOrderOperRequest(String url, int tag, final int sucTips) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id + "");
        // The caller's tag is kept in operTag, so toOrderOper ignores taps until the handler
        // clears it.
        operTag = tag;
        NetworkUtil.getInstance(this).postString(url, tag, map, new HttpCallBack<List<Object>>() {
            @Override
            public void onSuccess(List<Object> data) {
                Log.d("PayOrderActivity-p", "getOrderOperRequest:" + (data != null));
                if (data != null) {
                    // The success string id travels in arg1 so the handler can toast it. An empty
                    // list still counts as success; only null is ignored.
                    handler.sendMessage(handler.obtainMessage(ORDER_OPER, sucTips, 0));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(ORDER_OPER_ERROR));
            }
        });
    }

    /**
     * Created on the activity's thread, so every view update coming from the network callbacks
     * happens here. Each case first zeroes the tag of the request it reports, which re-enables the
     * matching button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_INFO:
                    infoTag = 0;
                    // One message serves both modes; isDetail picks which screen to rebuild.
                    if (isDetail) {
                        refreshOrderView();
                    } else {
                        refreshNewOrderView();
                    }
                    break;
                case UPDATE_INFO_ERROR:
                    infoTag = 0;
                    break;
                case UPDATE_COUPON:
                    couponTag = 0;
                    showCouponList();
                    break;
                case UPDATE_COUPON_ERROR:
                    couponTag = 0;
                    break;
                case ADD_ORDER:
                    orderTag = 0;
                    // A coin exchange is complete once the order exists, so the result page opens
                    // and this screen closes. A cash order goes on to fetch pay data for the order
                    // just created.
                    if (fromId <= 3) {
                        Intent intentResult = new Intent(PayOrderActivity.this, OrderResultActivity.class);
                        intentResult.putExtra("from", fromId);
                        intentResult.putExtra("order_code", payOrder.order_code);
                        intentResult.putExtra("ulot_id", payOrder.ulot_id);
                        intentResult.putExtra("ulot_value", payOrder.ulot_value);
                        startActivity(intentResult);
                        finish();
                    } else {
                        getPayOrderRequest(payOrder.order_id, payOrder.order_code);
                    }
                    break;
                case ADD_ORDER_ERROR:
                    orderTag = 0;
                    break;
                case ORDER_OPER:
                    operTag = 0;
                    // Closes the confirm dialog opened for cancel or confirm-receipt, toasts the
                    // id carried in arg1, then reloads the order so status and buttons follow the
                    // change.
                    ViewTools.getInstance().dissComfirmDialog();
                    ViewTools.getInstance().ShowErrorToastView(PayOrderActivity.this, msg.arg1, true);
                    getOrderInfoRequest();
                    break;
                case ORDER_OPER_ERROR:
                    operTag = 0;
                    break;
                case ZFB_PAY:
                    payTag = 0;
                    // The order string passes through ViewTools.unicodeToString and then to
                    // payZFB. payZFB reports the outcome back to this handler as
                    // NetworkUtil.ZFB_CODE.
                    String zfbInfo = ViewTools.unicodeToString(msg.obj.toString());
                    NetworkUtil.getInstance(PayOrderActivity.this).payZFB(PayOrderActivity.this, zfbInfo, handler, NetworkUtil.ZFB_CODE);
                    break;
                case WX_PAY:
                    payTag = 0;
                    // Any exception while building or sending the WeChat request is only logged.
                    // payTag is already 0 by then, so pay can be tapped again.
                    try {
                        new WXPayUtils.WXPayBuilder().setAppId(wXinfo.getAppid())
                                .setPartnerId(wXinfo.getPartnerid())
                                .setPrepayId(wXinfo.getPrepayid())
                                .setPackageValue(wXinfo.getPackageValue())
                                .setNonceStr(wXinfo.getNoncestr())
                                .setTimeStamp(wXinfo.getTimestamp())
                                .setSign(wXinfo.getSign())
                                .build().toWXPayNotSign(PayOrderActivity.this, wXinfo.getAppid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PAY_ERROR:
                    payTag = 0;
                    break;
                // 支付宝支付结果
                case NetworkUtil.ZFB_CODE:
                    // Result status "9000" is treated as paid. Any other status shows a failure
                    // toast and keeps this screen open, so the user can pay again.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Intent intentZFBPay = new Intent(PayOrderActivity.this, OrderResultActivity.class);
                        // Any source other than 5 is reported as 4. For example, paying an
                        // existing order from the detail page (from 0) opens the result page as a
                        // cart checkout.
                        intentZFBPay.putExtra("from", fromId == 5 ? 5 : 4);
                        startActivity(intentZFBPay);
                        finish();
                    } else {
                        ViewTools.getInstance().ShowErrorToastView(PayOrderActivity.this, R.string.pay_error_tips, false);
                    }
                    break;
            }
        }
    };

    /**
     * 新订单：商品、地址、金额与饮币
     */
    private void refreshNewOrderView() {
        String coin = getResources().getString(R.string.drink_coin);
        String rmb = getResources().getString(R.string.rmb);
        // Rows are rebuilt from scratch. from 1 adds none, because the coupon card replaces the
        // list.
        payOrderInfoList.clear();
        if (fromId == 1) {
            CouponInfo couponInfo = couponDetail.getCoupon_info();
            fbalance = couponDetail.getFbalance();
            // Balance and price are kept for the balance check in toCommitOrder and for the amount
            // rows below.
            coinPrice = couponInfo.getExchange_price();
            tv_order_discount_info_name.setText(couponInfo.getTitle() + "");
            tv_order_discount_info_price.setText(coinPrice + coin);
        } else if (fromId == 2) {
            LotInfo lotInfo = drawDetail.getLot_info();
            fbalance = drawDetail.getFbalance();
            coinPrice = lotInfo.getExchange_price();
            // A lottery entry is a single item that earns no coins back, so revalue is 0.
            payOrderInfoList.add(toOrderInfo(lotInfo.getThumbnail(), lotInfo.getTitle(), lotInfo.getRemark(),
                    coinPrice, lotInfo.getCurrent_price(), 0, 1));
        } else if (fromId == 3) {
            GoodsInfo goodsInfo = goodsDetail.getGoods_info();
            fbalance = goodsDetail.getFbalance();
            coinPrice = goodsInfo.getExchange_price();
            payOrderInfoList.add(toOrderInfo(goodsInfo.getThumbnail(), goodsInfo.getTitle(), goodsInfo.getRemark(),
                    coinPrice, goodsInfo.getCurrent_price(), goodsInfo.getExchange_revalue(), 1));
        } else {
            // Keeps the user's pick across re-quotes; only a still-empty address takes the
            // server's default.
            if (addressInfo == null) {
                addressInfo = goodsSettlement.getAddress();
            }
            int revalue = 0;
            if (goodsSettlement.getGoods() != null) {
                for (GoodsInfo goodsInfo : goodsSettlement.getGoods()) {
                    payOrderInfoList.add(toOrderInfo(goodsInfo.getThumbnail(), goodsInfo.getTitle(), goodsInfo.getRemark(),
                            goodsInfo.getExchange_price(), goodsInfo.getCurrent_price(), goodsInfo.getExchange_revalue(), goodsInfo.getNum()));
                    // Earned coins sum revalue times quantity. For example, 2 items of revalue 5
                    // plus 1 of revalue 3 gives 13.
                    revalue += goodsInfo.getExchange_revalue() * goodsInfo.getNum();
                }
            }
            tv_order_total_price.setText(rmb + goodsSettlement.getGoods_money());
            tv_order_freight.setText(rmb + goodsSettlement.getFreight_money());
            tv_order_discount_code.setText(curCoupon != null ? curCoupon.getTitle() + ""
                    : getResources().getString(R.string.no_use_dsicount));
            tv_order_discount_total_price.setText("-" + rmb + goodsSettlement.getDekou_money());
            tv_order_really_pay.setText(rmb + goodsSettlement.getPay_money());
            tv_order_need_pay.setText(getResources().getString(R.string.need_pay) + rmb + goodsSettlement.getPay_money());
            tv_order_can_get_coin.setText(revalue + coin);
        }
        // Coin exchanges show the coin price as the total, the amount paid and the bottom amount
        // due, next to the current balance.
        if (fromId <= 3) {
            tv_order_my_drink_coin.setText(fbalance + coin);
            tv_order_total_price.setText(coinPrice + coin);
            tv_order_really_pay.setText(coinPrice + coin);
            tv_order_need_pay.setText(getResources().getString(R.string.need_pay) + coinPrice + coin);
        }
        if (addressInfo != null) {
            showAddress(addressInfo.getConsignee(), addressInfo.getTel_phone(), addressInfo.getProvince()
                    + addressInfo.getCity() + addressInfo.getCounty() + addressInfo.getAddress());
        }
        // 中奖商品按现金商品显示
        refreshGoodsInfoList(fromId == 5 ? 4 : fromId);
    }

    /**
     * 订单详情：状态、物流、地址、商品、金额、订单号与操作按钮
     */
    private void refreshOrderView() {
        String coin = getResources().getString(R.string.drink_coin);
        String rmb = getResources().getString(R.string.rmb);
        // Status codes, as the texts below show them: 1 awaiting payment, 2 awaiting shipment, 3
        // in transit, 4 signed, 5 refund. Any other value is shown as cancelled. The header and
        // the bottom buttons both follow this value.
        int status = orderDetail.getStatus();
        tv_order_oper_title.setText(orderDetail.getFstatus() + "");
        tv_order_oper_info1.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tv_order_oper_info2.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        switch (status) {
            case 1:
                tv_order_oper_info.setText(getResources().getString(R.string.order_cancel_countdown1));
                // Status 1 builds one line from three texts, with the payment deadline in the
                // middle.
                tv_order_oper_info1.setText(orderDetail.getPay_etime() + "");
                tv_order_oper_info2.setText(getResources().getString(R.string.order_cancel_countdown2));
                break;
            case 2:
                tv_order_oper_info.setText(getResources().getString(R.string.waiting_for_delivery));
                break;
            case 3:
                tv_order_oper_info.setText(getResources().getString(R.string.in_transit));
                break;
            case 4:
                tv_order_oper_info.setText(getResources().getString(R.string.signed));
                break;
            case 5:
                tv_order_oper_info.setText(orderDetail.getRefund_fstatus() + "");
                break;
            default:
                tv_order_oper_info.setText(getResources().getString(R.string.canceled));
                break;
        }
        // 最新一条物流
        ArrayList<DeliveryInfo> deliveryInfos = order.getDelivery_info();
        if (deliveryInfos != null && deliveryInfos.size() > 0) {
            DeliveryInfo deliveryInfo = deliveryInfos.get(0);
            rl_Signed_info.setVisibility(View.VISIBLE);
            tv_order_Signed_infos_status.setText(deliveryInfo.getFstatus() + "");
            tv_order_Signed_infos.setText(deliveryInfo.getContext() + "");
            tv_order_Signed_info_time.setText(deliveryInfo.getTime() + "");
        } else {
            rl_Signed_info.setVisibility(View.GONE);
        }
        showAddress(orderDetail.getTo_consignee(), orderDetail.getTo_tel_phone(), orderDetail.getTo_province()
                + orderDetail.getTo_city() + orderDetail.getTo_county() + orderDetail.getTo_address());

        payOrderInfoList.clear();
        // Coin orders get their total recomputed from the goods. For example, 2 × 30 plus 1 × 50
        // gives 110 coins. Cash orders show the server's amounts instead.
        int coinTotal = 0;
        if (orderDetail.getOrder_goods() != null) {
            payOrderInfoList.addAll(orderDetail.getOrder_goods());
            for (OrderInfo orderInfo : payOrderInfoList) {
                coinTotal += orderInfo.getExchange_price() * orderInfo.getNum();
            }
        }
        refreshGoodsInfoList(fromId);
        tv_order_freight.setText(rmb + orderDetail.getFreight_money());
        if (fromId >= 56) {
            tv_order_total_price.setText(coinTotal + coin);
            tv_order_really_pay.setText(coinTotal + coin);
        } else {
            tv_order_total_price.setText(rmb + orderDetail.getGoods_money());
            tv_order_discount_code.setText("-" + rmb + orderDetail.getDekou_money());
            tv_order_really_pay.setText(rmb + orderDetail.getPay_money());
            tv_order_can_get_coin.setText(orderDetail.getExchange_revalue() + coin);
        }
        String remark = orderDetail.getRemark();
        rl_order_mark_info.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        tv_order_mark_info.setText(remark);
        tv_order_nums.setText(orderDetail.getOrder_code() + "");
        tv_order_time.setText(orderDetail.getCreate_at() + "");
        // The pay-way row stays hidden while the order has no pay type. Once shown, later
        // refreshes do not hide it again.
        if (!TextUtils.isEmpty(orderDetail.getPay_ftype())) {
            rl_order_pay_way_t.setVisibility(View.VISIBLE);
            tv_order_pay_way.setText(orderDetail.getPay_ftype());
        }

        // 按钮：left 取消订单；right0 去支付/提醒发货/确认收货/退款详情；right1 查看物流；right2 申请退款
        tv_order_bottom_oper_left.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tv_order_bottom_oper_left.setText(getResources().getString(fromId >= 56 ? R.string.giveup_exchange : R.string.giveup_buy));
        // For example, status 4 has no main button (0), but right1 still shows for logistics.
        // right2 appears for statuses 2 to 4 when the order allows a refund.
        int right0 = status == 1 ? R.string.to_pay : status == 2 ? R.string.warn_deliver
                : status == 3 ? R.string.comfirm_recieved : status == 5 ? R.string.refund_info : 0;
        tv_order_bottom_oper_right0.setVisibility(right0 != 0 ? View.VISIBLE : View.GONE);
        if (right0 != 0) {
            tv_order_bottom_oper_right0.setText(getResources().getString(right0));
        }
        tv_order_bottom_oper_right1.setVisibility(status == 3 || status == 4 ? View.VISIBLE : View.GONE);
        tv_order_bottom_oper_right2.setVisibility(orderDetail.getIs_can_refund() == 1 && status >= 2 && status <= 4
                ? View.VISIBLE : View.GONE);
        // The bar is hidden only when no button is visible, for example on a cancelled order that
        // cannot be refunded.
        rl_order_bottom_oper.setVisibility(status == 1 || right0 != 0 || tv_order_bottom_oper_right1.getVisibility() == View.VISIBLE
                || tv_order_bottom_oper_right2.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps a quote item in the same OrderInfo row type the detail list uses, so one adapter
     * serves both modes.
     */
    private OrderInfo toOrderInfo(String thumbnail, String title, String remark, int coin, String price, int revalue, int num) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setThumbnail(thumbnail);
        orderInfo.setTitle(title);
        orderInfo.setGoods_remark(remark);
        orderInfo.setExchange_price(coin);
        orderInfo.setCurrent_price(price);
        orderInfo.setExchange_revalue(revalue);
        orderInfo.setNum(num);
        return orderInfo;
    }

    /**
     * 刷新商品列表
     */
    private void refreshGoodsInfoList(int id) {
        // The display id is set only when the adapter is first created. Later refreshes hand over
        // new rows but keep that first id.
        if (payOrderInfosAdapter == null) {
            payOrderInfosAdapter = new PayOrderInfosAdapter(this, payOrderInfoList);
            payOrderInfosAdapter.setFromId(id);
            lv_pay_order_info.setAdapter(payOrderInfosAdapter);
        } else {
            payOrderInfosAdapter.setDatas(payOrderInfoList);
        }
    }

    /**
     * 收货地址，name 为空时显示“请选择收货地址”
     */
    private void showAddress(String name, String phone, String address) {
        // Only null counts as missing; an empty name still shows the address block.
        ll_order_loc_info.setVisibility(name == null ? View.GONE : View.VISIBLE);
        tv_order_loc_no.setVisibility(name == null ? View.VISIBLE : View.GONE);
        tv_order_loc_name.setText(name);
        tv_order_loc_num.setText(phone);
        tv_order_loc_add.setText(address);
    }

    /**
     * 显示优惠券列表，选中当前所用的一项
     */
    private void showCouponList() {
        // Starts at the no-coupon row (0) and moves to the row whose ucp_id matches the applied
        // coupon. If several rows match, the last one wins.
        selectPos = 0;
        for (int i = 0; curCoupon != null && i < couponInfoList.size(); i++) {
            if (couponInfoList.get(i).getUcp_id() == curCoupon.getUcp_id()) {
                selectPos = i;
            }
        }
        if (discountCodeAdapter == null) {
            discountCodeAdapter = new DiscountCodeAdapter(this, couponInfoList);
            discountCodeAdapter.setOnItemClickListen(new DiscountCodeAdapter.OnItemClickListen() {
                @Override
                public void onItemClick(int lastPosition, int position) {
                    selectPos = position;
                }
            });
            pl_discount_code_list.setAdapter(discountCodeAdapter);
        } else {
            // Later opens give the adapter the rebuilt list and the applied coupon. The first open
            // creates it with the list only.
            discountCodeAdapter.setDatas(couponInfoList, curCoupon);
        }
        fl_discount_code_lists.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries an address extra is used. Cancelling the picker
        // leaves the current address as it was.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            addressInfo = (AddressInfo) data.getExtras().getSerializable("address");
            if (addressInfo != null) {
                showAddress(addressInfo.getConsignee(), addressInfo.getTel_phone(), addressInfo.getProvince()
                        + addressInfo.getCity() + addressInfo.getCounty() + addressInfo.getAddress());
                // Cash orders are re-quoted with the new addr_id, so the totals on screen match
                // the chosen address.
                if (fromId == 4 || fromId == 5) {
                    getSettlementRequest();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 先关闭优惠券弹层
        if (fl_discount_code_lists.getVisibility() == View.VISIBLE) {
            fl_discount_code_lists.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives clicks for the views whose ids it lists. Its public signature with a single View
     * argument is the shape a layout onClick attribute requires.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_order_loc:
            case R.id.rl_order_loc_info:
                // The address can be changed only while placing an order.
                if (!isDetail) {
                    Intent intentAddress = new Intent(this, RecieveAddressActivity.class);
                    intentAddress.putExtra("isNeedBack", true);
                    startActivityForResult(intentAddress, REQUEST_ADDRESS);
                }
                break;
            case R.id.rl_Signed_info:
            case R.id.tv_order_bottom_oper_right1:
                Intent intentLogis = new Intent(this, LogisticsInfoActivity.class);
                intentLogis.putExtra("order_id", order_id);
                startActivity(intentLogis);
                break;
            case R.id.rl_order_discount_code:
                // Coupons apply only to cash orders. A second tap while the list is still loading
                // is ignored.
                if ((fromId == 4 || fromId == 5) && couponTag == 0) {
                    getCouponListRequest();
                }
                break;
            case R.id.tv_discount_code_complete:
                fl_discount_code_lists.setVisibility(View.GONE);
                // Applying always re-quotes, even when the same coupon is chosen again.
                if (selectPos < couponInfoList.size()) {
                    curCoupon = couponInfoList.get(selectPos);
                    getSettlementRequest();
                }
                break;
            case R.id.rl_order_pay_wx:
            case R.id.rl_order_pay_zfb:
                // Both rows share this case; the tapped id decides the method, and the two icons
                // show it.
                isZfb = view.getId() == R.id.rl_order_pay_zfb;
                iv_order_zfb.setSelected(isZfb);
                iv_order_wx.setSelected(!isZfb);
                break;
            case R.id.ll_order_agreement_select:
                iv_order_agreement_select.setSelected(!iv_order_agreement_select.isSelected());
                break;
            case R.id.tv_order_agreement_service:
                Intent intentWeb = new Intent(this, WebViewActivity.class);
                intentWeb.putExtra("webTitle", getResources().getString(R.string.agreement_service_t));
                // Opens WebViewActivity in agreement mode, which appends webType 2 to the
                // agreement address.
                intentWeb.putExtra("webType", 2);
                startActivity(intentWeb);
                break;
            case R.id.tv_order_to_pay:
                toCommitOrder();
                break;
            case R.id.tv_order_nums_copy:
                ViewTools.copyToClipboard(this, tv_order_nums.getText().toString());
                ViewTools.getInstance().ShowErrorToastView(this, R.string.copy_order_suc, true);
                break;
            case R.id.tv_order_bottom_oper_left:
                ViewTools.getInstance().showComfirmDialog(this, getResources().getString(R.string.comfirm_to_cancel_pay), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderOperRequest(NetworkUtil.CANCEL_ORDER_PAY_URL, RequestTag.CANCEL_ORDER_PAY_URL_TAG, R.string.giveup_pay_suc);
                    }
                });
                break;
            case R.id.tv_order_bottom_oper_right0:
                toOrderOper();
                break;
            case R.id.tv_order_bottom_oper_right2:
                Intent intentRefund = new Intent(this, ApplyRefundActivity.class);
                intentRefund.putExtra("orderDetail", orderDetail);
                startActivity(intentRefund);
                break;
        }
    }

    /**
     * 提交订单；订单已生成（支付未完成）时只再次支付
     */
    private void toCommitOrder() {
        // The button works only after the quote for this source has loaded and while no order or
        // pay request is pending.
        boolean isLoaded = fromId == 1 ? couponDetail != null : fromId == 2 ? drawDetail != null
                : fromId == 3 ? goodsDetail != null : goodsSettlement != null;
        if (!isLoaded || orderTag != 0 || payTag != 0) {
            return;
        }
        // A retry skips the agreement, address and balance checks, since they passed when this
        // order was made.
        if (payOrder != null) {
            if (checkPayApp()) {
                getPayOrderRequest(payOrder.order_id, payOrder.order_code);
            }
            return;
        }
        if (!iv_order_agreement_select.isSelected()) {
            ViewTools.getInstance().ShowErrorToastView(this, R.string.read_agree2, false);
        } else if (fromId >= 3 && addressInfo == null) {
            ViewTools.getInstance().ShowErrorToastView(this, R.string.please_choose_address, false);
        } else if (fromId <= 3 && fbalance < coinPrice) {
            ViewTools.getInstance().ShowErrorToastView(this, R.string.drink_coin_not_enough, false);
        } else if (fromId <= 3 || checkPayApp()) {
            getAddOrderRequest();
        }
    }

    /**
     * 详情右侧主按钮，随状态：1 去支付，2 提醒发货，3 确认收货，5 退款详情
     */
    private void toOrderOper() {
        // Ignored until the order has loaded, and while another order action is pending.
        if (orderDetail == null || operTag != 0) {
            return;
        }
        switch (orderDetail.getStatus()) {
            case 1:
                ViewTools.getInstance().showPayDialog(this, new ViewTools.PayCheckedListen() {
                    @Override
                    public void payWayChecked(boolean payType) {
                        // The dialog's choice replaces isZfb before the app check, so later pay
                        // attempts use it too.
                        isZfb = payType;
                        if (checkPayApp()) {
                            // Pays the existing order by its intent order_id and its loaded code;
                            // no new order is created.
                            getPayOrderRequest(order_id, orderDetail.getOrder_code());
                        }
                    }
                }, null);
                break;
            case 2:
                getOrderOperRequest(NetworkUtil.REMINDER_ORDER_DELIVER_URL, RequestTag.REMINDER_ORDER_DELIVER_URL_TAG, R.string.warn_deliver_suc);
                break;
            case 3:
                ViewTools.getInstance().showComfirmDialog(this, getResources().getString(R.string.comfirm_recieved_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderOperRequest(NetworkUtil.ORDER_COMFIRM_URL, RequestTag.ORDER_COMFIRM_URL_TAG, R.string.comfirm_recieve_suc);
                    }
                });
                break;
            case 5:
                Intent intentRefund = new Intent(this, RefundResultActivity.class);
                intentRefund.putExtra("order_id", order_id);
                startActivity(intentRefund);
                break;
        }
    }
}
