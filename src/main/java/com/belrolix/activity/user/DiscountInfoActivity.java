/*
 * Shows one order bought with a discount coupon. onCreate reads the order id from the launching
 * Intent and posts it to the order-info endpoint. On success, the callback stores the order and
 * its first goods line and signals the main-thread handler, which fills the text views through
 * initView; a failure only clears the in-flight flag. That flag lets onDestroy cancel a request
 * that is still running. The copy labels put the shown order code or coupon code on the clipboard.
 */
package com.belrolix.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.Order;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.request.model.OrderInfo;
import com.belrolix.view.ViewTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券详情
 */
public class DiscountInfoActivity extends BaseActivity {

    @Bind(R.id.tv_discount_time)
    TextView tv_discount_time;
    @Bind(R.id.tv_discount_nums_copy)
    TextView tv_discount_nums_copy;
    @Bind(R.id.tv_discount_code)
    TextView tv_discount_code;
    @Bind(R.id.tv_discount_num)
    TextView tv_discount_num;
    @Bind(R.id.tv_discount_name)
    TextView tv_discount_name;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.tv_discount_code_copy)
    TextView tv_discount_code_copy;
    @Bind(R.id.tv_discount_price)
    TextView tv_discount_price;
    @Bind(R.id.tv_discount_real_pay)
    TextView tv_discount_real_pay;
    @Bind(R.id.tv_discount_per)
    TextView tv_discount_per;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_discount_nums)
    TextView tv_discount_nums;
    /**
     * Read from the Intent extra order_id, 0 when absent, and sent as the only request parameter,
     * so 42 is sent as the string "42".
     */
    private int order_id;

    private OrderDetail orderDetail;
    private OrderInfo orderInfo;

    private final int UPDATE_INFO = 10;
    private final int UPDATE_INFO_ERROR = 11;
    /**
     * True once the request is queued, until handler receives either result message.
     */
    private boolean isOrderRequesting;

    /**
     * 使用批注绑定注册UI组件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_info);
        //批注绑定
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            order_id = intent.getIntExtra("order_id",0);
        }
        tv_title_text.setText(getResources().getString(R.string.discount_info));
        getOrderInfoRequest();
    }
    /**
     * 获取该优惠券下的相关信息
     */
    private void getOrderInfoRequest(){
        // An exception thrown while building or queuing the request is printed and swallowed,
        // which leaves isOrderRequesting false and the views empty.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("order_id", order_id + "");
            NetworkUtil.getInstance(this).postString(NetworkUtil.ORDER_INFO_URL,
                    RequestTag.ORDER_INFO_URL_TAG, map, new HttpCallBack<Order>() {
                        @Override
                        public void onSuccess(Order data) {
                            Log.d("PayOrderActivity-p","getOrderInfoRequest:"+(data!=null));
                            // A null body or a null order posts no message, so isOrderRequesting
                            // stays true and onDestroy will still cancel the tag.
                            if (data!=null) {
                                orderDetail = data.getOrder();
                                if (orderDetail != null) {
                                    // Only the first goods line is shown. With an empty or null
                                    // list, orderInfo keeps its earlier value, which is null on a
                                    // fresh screen, and initView then writes nothing.
                                    if (orderDetail.getOrder_goods()!=null&&orderDetail.getOrder_goods().size()>0) {
                                        orderInfo = orderDetail.getOrder_goods().get(0);
                                    }
                                    handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                                }
                            }

                        }

                        @Override
                        public void onFail(String msg) {
                            handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
                        }
                    });
            isOrderRequesting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only while a request is marked in flight.
        if (isOrderRequesting){
            NetworkUtil.cancell(RequestTag.ORDER_INFO_URL_TAG);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so handleMessage,
     * and initView with it, runs on the main thread whatever thread the callback uses.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_INFO:
                    isOrderRequesting = false;
                    initView();
                    break;
                case UPDATE_INFO_ERROR:
                    isOrderRequesting = false;
                    break;
                default:
                    break;
            }
        }
    };
    private void initView(){
        // Both objects are needed: the coupon fields come from orderInfo, and the order code and
        // time come from orderDetail.
        if (orderDetail!=null&&orderInfo!=null) {
            // Concatenating with "" turns any value into text, so a null code shows as the word
            // null instead of throwing.
            tv_discount_code.setText(orderInfo.getUcp_code()+"");//优惠码
            tv_discount_per.setText(orderInfo.getUcp_dekou_per()+"");
            tv_discount_name.setText(orderInfo.getUcp_title()+"");//优惠券名字
            tv_discount_price.setText(orderInfo.getExchange_price()+getResources().getString(R.string.drink_coin));
            tv_discount_num.setText("x"+orderInfo.getNum());
            // The paid amount reuses the exchange price, so a price of 50 makes both labels show
            // 50 followed by the coin unit string.
            tv_discount_real_pay.setText(orderInfo.getExchange_price()+getResources().getString(R.string.drink_coin));
            tv_discount_nums.setText(orderDetail.getOrder_code()+"");//优惠券单号
            tv_discount_time.setText(orderDetail.getCreate_at()+"");//购买时间
        }
    }

    /**
     * These three ids match the views the binder gives click listeners.
     */
    @OnClick({R.id.tv_discount_nums_copy, R.id.tv_discount_code_copy, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_discount_nums_copy:
                // Copies whatever the label shows now, which is the order code once initView has
                // run.
                ViewTools.copyToClipboard(DiscountInfoActivity.this,tv_discount_nums.getText().toString());
                ViewTools.getInstance().ShowErrorToastView(this, R.string.copy_order_suc, true);
                break;
            case R.id.tv_discount_code_copy:
                ViewTools.copyToClipboard(DiscountInfoActivity.this,tv_discount_code.getText().toString());
                ViewTools.getInstance().ShowErrorToastView(this, R.string.copy_discount_code_suc, true);
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
