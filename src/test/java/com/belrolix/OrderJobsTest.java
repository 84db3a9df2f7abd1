/*
 * Robolectric tests for the order list, order detail and payment-return screens, run against the
 * test server. After each action they read the order back with order() to check the change on the
 * server. Each test logs in through setUp. unpaidOrder creates a new unpaid order, so those tests
 * never share one. The seeded orders are shared, so test order matters: buttonsByOrderStatus sorts
 * before every j-test and sees order 3 before j16 marks it received.
 */
package com.belrolix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belrolix.activity.order.ApplyRefundActivity;
import com.belrolix.activity.order.LogisticsInfoActivity;
import com.belrolix.activity.order.OrderResultActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.activity.user.AllOrdersInfoActivity;
import com.belrolix.list.OrdersInfoAdapter;
import com.belrolix.list.OrdersItemInfoAdapter;
import com.belrolix.request.model.LogisticsInfo;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.request.model.OrderInfo;
import com.belrolix.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.belrolix.CheckoutJobsTest.text;
import static com.belrolix.CheckoutJobsTest.toastIs;
import static com.belrolix.ServerSupport.await;
import static com.belrolix.ServerSupport.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11-J16、J40 我的订单；订单状态对应的按钮；微信支付结果。
 * 种子订单 2 待发货、3 已发货、5 售后（4 归售后组）；j16 确认收货订单 3，故按名字顺序在按钮测试之后跑。
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrderJobsTest extends ServerSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set before every test by setUp, and used by each direct server read in this class.
     */
    private String token;

    @Before
    public void setUp() {
        token = ServerSupport.login(app);
    }

    /** 走下单接口生成一个自己的待付款订单 */
    private int unpaidOrder() {
        // Goods 7 is ordered through the ordering API, so each call returns a new order_id.
        return data(token, "order/addGoodsOrder", "goods_id", "7").getAsJsonObject().get("order_id").getAsInt();
    }

    private JsonObject order(int id) {
        // The order is fetched again on each call, so checks made after an action see the server's
        // current status.
        return data(token, "order/getInfo", "order_id", id + "").getAsJsonObject().getAsJsonObject("order");
    }

    /** “我的订单”某一页签，等列表出来 */
    private ListView orderList(int oper) {
        Intent intent = new Intent(app, AllOrdersInfoActivity.class).putExtra("isAllOrder", true).putExtra("oper", oper);
        AllOrdersInfoActivity a = Robolectric.buildActivity(AllOrdersInfoActivity.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.lv_orders_info);
        // Only a non-null adapter is awaited, so callers that need certain rows still look for
        // them with row().
        assertTrue(await(() -> lv.getAdapter() != null));
        return lv;
    }

    /** 列表中该订单那一行（按适配器绑定好的视图） */
    private static View row(ListView lv, int orderId) {
        ListAdapter ad = lv.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // A null convertView makes the adapter inflate and bind a new row for the matching
            // position.
            if (((OrderDetail) ad.getItem(i)).getOrder_id() == orderId) return ad.getView(i, null, lv);
        }
        throw new AssertionError("order " + orderId + " not listed");
    }

    /** 订单列表适配器为服务器上这张订单绑定的行 */
    private View listRow(Activity host, int id) {
        OrderDetail o = new Gson().fromJson(order(id), OrderDetail.class);
        // The row comes from the adapter alone with the server's data, so the list screen never
        // has to load.
        return new OrdersInfoAdapter(host, new ArrayList<>(Collections.singletonList(o))).getView(0, null, null);
    }

    private PayOrderActivity detail(int orderId) {
        // The from extra is 50 plus the server status; for example, status 3 gives 53.
        Intent intent = new Intent(app, PayOrderActivity.class).putExtra("from", 50 + order(orderId).get("status").getAsInt())
                .putExtra("order_id", orderId);
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // The order number text fills in only after the detail reply is bound.
        assertTrue(await(() -> text(a, R.id.tv_order_nums).length() > 0));
        return a;
    }

    /** 这些视图中真正显示出来的文字，以 | 隔开 */
    private static String shown(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            boolean visible = true;
            // The loop walks up the parents, since a VISIBLE text inside a GONE container is not
            // shown; it stops when the parent is not a View.
            for (View v = root.findViewById(id); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                visible &= v.getVisibility() == View.VISIBLE;
            }
            // Each shown text is followed by a bar; for example, status text and one button give
            // "待发货|提醒发货|".
            if (visible) sb.append(((TextView) root.findViewById(id)).getText()).append('|');
        }
        return sb.toString();
    }

    private static Intent next(Activity a, Class<?> cls) {
        // Waiting with peek first stops the get below from returning null while the start is still
        // queued.
        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registering the package makes the app's installed check find it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void buttonsByOrderStatus() {
        int[] ids = {unpaidOrder(), 2, 3, 5};
        // The after-sales row shows the server's refund status text in place of a button label.
        String refund = order(5).get("refund_fstatus").getAsString();
        String[] rows = {"待付款|取消订单|去支付|", "待发货|提醒发货|", "待收货|查看物流|", "售后中|" + refund + "|"};
        String[] details = {"待付款|取消订单|去支付|", "待发货|提醒发货|申请退款|", "待收货|确认收货|查看物流|申请退款|", "售后中|退款详情|"};
        for (int i = 0; i < ids.length; i++) {
            PayOrderActivity a = detail(ids[i]);
            assertEquals(rows[i], rowButtons(listRow(a, ids[i])));
            assertEquals(details[i], detailButtons(a));
        }
        // 回收的行：待付款行的视图给售后行用，退款状态只是文字，点它不弹支付框
        PayOrderActivity a = detail(5);
        OrdersInfoAdapter ad = new OrdersInfoAdapter(a, new ArrayList<>(Arrays.asList(
                new Gson().fromJson(order(ids[0]), OrderDetail.class), new Gson().fromJson(order(5), OrderDetail.class))));
        // The row for position 1 is bound into the view made for the unpaid order, so anything
        // left over from that binding would show up here.
        View row = ad.getView(1, ad.getView(0, null, null), null);
        assertEquals(rows[3], rowButtons(row));
        Dialog shown = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.tv_orders_info_oper_right).performClick();
        // The dialog from before the click must still be the latest one, so clicking the refund
        // status opened no payment dialog.
        assertSame(shown, ShadowDialog.getLatestDialog());
        // 商品行的视图给没有规格的商品用：不留上一件的规格
        OrderInfo item = new Gson().fromJson(order(2).getAsJsonArray("order_goods").get(0), OrderInfo.class);
        OrderInfo bare = new Gson().fromJson(order(5).getAsJsonArray("order_goods").get(0), OrderInfo.class);
        // An empty remark means the specs text must come out empty, not keep the first item's
        // specs.
        bare.setGoods_remark("");
        OrdersItemInfoAdapter items = new OrdersItemInfoAdapter(a, new ArrayList<>(Arrays.asList(item, bare)));
        View goods = items.getView(1, items.getView(0, null, null), null);
        assertEquals(bare.getTitle(), ((TextView) goods.findViewById(R.id.tv_orders_info_name)).getText().toString());
        assertEquals("", ((TextView) goods.findViewById(R.id.tv_orders_info_specs)).getText().toString());
    }

    private static String rowButtons(View row) {
        return shown(row, R.id.tv_orders_info_status, R.id.tv_orders_info_oper_left, R.id.tv_orders_info_oper_right);
    }

    private static String detailButtons(Activity a) {
        return shown(a.getWindow().getDecorView(), R.id.tv_order_oper_title, R.id.tv_order_bottom_oper_left,
                R.id.tv_order_bottom_oper_right0, R.id.tv_order_bottom_oper_right1, R.id.tv_order_bottom_oper_right2);
    }

    @Test
    public void j11BrowseOrdersByStatus() {
        ListView lv = orderList(1);
        click((Activity) lv.getContext(), R.id.ll_orders_to_be_delivered);
        StringBuilder want = new StringBuilder();
        // The expected list is page 1 of type 3 with limit 10, with the ids joined in the same
        // form ids() builds.
        for (com.google.gson.JsonElement e : data(token, "order/list", "type", "3", "page", "1", "limit", "10").getAsJsonArray()) {
            want.append(e.getAsJsonObject().get("order_id").getAsInt()).append(',');
        }
        assertTrue(want.toString().contains("2,"));
        assertTrue(await(() -> ids(lv).equals(want.toString())));

        // 进页面的刷新还没应答就切到待发货：列表是待发货的订单
        AllOrdersInfoActivity b;
        // Holding the server's monitor keeps it from replying. settle(200) lets the opening
        // request go out, and the tab click then sends another request; once the lock is released,
        // the list must show the tab's result.
        synchronized (ServerSupport.server()) { // 服务器先不应答
            b = Robolectric.buildActivity(AllOrdersInfoActivity.class, new Intent(app, AllOrdersInfoActivity.class)).setup().get();
            settle(200);
            click(b, R.id.ll_orders_to_be_delivered);
        }
        ListView lv2 = b.findViewById(R.id.lv_orders_info);
        assertTrue(await(() -> lv2.getAdapter() != null && ids(lv2).equals(want.toString())));
    }

    /** 列表中的订单号，以逗号隔开 */
    private static String ids(ListView lv) {
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            got.append(((OrderDetail) lv.getAdapter().getItem(i)).getOrder_id()).append(',');
        }
        return got.toString();
    }

    @Test
    public void j12CancelUnpaidOrder() {
        int id = unpaidOrder();
        ListView lv = orderList(2);
        // On an unpaid row the left button is cancel, and it asks for confirmation in a dialog.
        row(lv, id).findViewById(R.id.tv_orders_info_oper_left).performClick();
        assertEquals(app.getString(R.string.comfirm_to_cancel_pay), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_pay_title)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_pay_ok).performClick();
        toastIs((Activity) lv.getContext(), R.string.giveup_pay_suc);
        // Status 0 on the server means the cancel went through.
        assertEquals(0, order(id).get("status").getAsInt());
    }

    @Test
    public void j13PayUnpaidOrderFromList() {
        int id = unpaidOrder();
        ListView lv = orderList(2);
        row(lv, id).findViewById(R.id.tv_orders_info_oper_right).performClick();
        install("com.eg.android.AlipayGphone");
        // "9000" is set as the result of the next pay call before the payment is started.
        PayTask.setNextResultStatus("9000");
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_pay_way_list_zfb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_pay_way_to_pay).performClick();
        Activity a = (Activity) lv.getContext();
        assertEquals(4, next(a, OrderResultActivity.class).getIntExtra("from", 0));
        // A paid order must close the list and open the result screen with from 4.
        assertTrue(a.isFinishing());
        // 支付宝已通知服务器：订单已付款
        assertEquals(2, order(id).get("status").getAsInt());
        // The payment type the server records shows which channel paid.
        assertEquals("支付宝", order(id).get("pay_ftype").getAsString());
    }

    @Test
    public void j14RemindShopToShip() {
        ListView lv = orderList(3);
        // On a to-be-shipped row the right button sends the shipping reminder.
        row(lv, 2).findViewById(R.id.tv_orders_info_oper_right).performClick();
        toastIs((Activity) lv.getContext(), R.string.warn_deliver_suc);
        // remind_at is filled in by the server once the reminder is recorded.
        assertTrue(order(2).get("remind_at").getAsString().length() > 0);
    }

    @Test
    public void j15TrackShipment() {
        Intent intent = new Intent(app, LogisticsInfoActivity.class).putExtra("order_id", 3);
        LogisticsInfoActivity a = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.lv_logistics_info);
        assertTrue(await(() -> lv.getAdapter() != null));
        // 第 0 行为收货地址，其后为物流记录（最新在前）
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("快件已到达【广州天河集散中心】", ((LogisticsInfo) lv.getAdapter().getItem(1)).getContext());
        // 收货地址行的视图回收给记录行：收货人块隐藏，显示状态标题和时间
        View row = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);
        assertEquals(View.GONE, row.findViewById(R.id.rl_logistics_reciece).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_logistics_s_title).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_logistics_time).getVisibility());
    }

    @Test
    public void j16OrderDetailCopyAfterSalesConfirmReceipt() {
        PayOrderActivity a = detail(3);
        click(a, R.id.tv_order_nums_copy);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the server's order_code.
        assertEquals(order(3).get("order_code").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        toastIs(a, R.string.copy_order_suc);

        click(a, R.id.tv_order_bottom_oper_right2);
        // The refund screen receives the whole order as a serializable extra, and it must be order
        // 3.
        assertEquals(3, ((OrderDetail) next(a, ApplyRefundActivity.class).getSerializableExtra("orderDetail")).getOrder_id());

        // right0 is confirm receipt on a shipped order, and it asks for confirmation in a dialog.
        click(a, R.id.tv_order_bottom_oper_right0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_pay_ok).performClick();
        toastIs(a, R.string.comfirm_recieve_suc);
        // Status 4 on the server means the receipt was confirmed.
        assertEquals(4, order(3).get("status").getAsInt());
        // 已完成：详情只剩查看物流、申请退款；列表行不显示按钮
        assertTrue(await(() -> detailButtons(a).equals("已完成|查看物流|申请退款|")));
        assertEquals("已完成|", rowButtons(listRow(a, 3)));
    }

    @Test
    public void j40BackFromWeChatPay() {
        PayOrderActivity a = detail(unpaidOrder());
        // Registering the package lets the payment dialog offer this channel, and the pay button
        // uses it.
        install("com.tencent.mm");
        // 详情“去支付”，支付方式框默认微信；替身微信默认答用户取消
        click(a, R.id.tv_order_bottom_oper_right0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_pay_way_to_pay).performClick();
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, next(a, WXPayEntryActivity.class)).setup().get();
        toastIs(wx, R.string.pay_error_tips);
        Intent list = next(wx, AllOrdersInfoActivity.class);
        // A cancelled payment shows the error toast and opens all orders with oper 1.
        assertEquals(1, list.getIntExtra("oper", 0));
        assertTrue(list.getBooleanExtra("isAllOrder", false));
        assertTrue(wx.isFinishing());

        // The next pay result is set to ERR_OK, so the second attempt ends on the result screen
        // with from 4.
        WXAPIFactory.setNextPayErrCode(BaseResp.ErrCode.ERR_OK);
        click(a, R.id.tv_order_bottom_oper_right0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_pay_way_to_pay).performClick();
        wx = Robolectric.buildActivity(WXPayEntryActivity.class, next(a, WXPayEntryActivity.class)).setup().get();
        assertEquals(4, next(wx, OrderResultActivity.class).getIntExtra("from", 0));
    }
}
