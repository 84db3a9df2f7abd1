/*
 * Tests the order confirmation page opened from the cart, placing an order and paying through
 * PayTask, and the payment result page. Each test starts with a fresh login token. cartRow puts
 * goods into the server cart and returns the cart_id. checkout opens PayOrderActivity with from=4
 * and those cart ids, then waits until the payable amount is filled in. The assertions compare the
 * page's text fields with server state read back through data, and each test deletes its cart rows
 * at the end.
 */
package com.belrolix;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belrolix.activity.order.OrderResultActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.request.model.CouponInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.belrolix.ServerSupport.await;
import static com.belrolix.ServerSupport.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 购物车结算、下单与支付；结算金额（有无优惠券）；支付宝支付结果 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends ServerSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned in setUp before every test.
     */
    private String token;

    @Before
    public void setUp() {
        token = ServerSupport.login(app);
    }

    /** 购物车里放 num 件该商品，返回 cart_id */
    private String cartRow(int goodsId, int num) {
        // addCart followed by editCartNum sets the quantity to exactly num; the cart_id returned
        // is that of the first row whose goods_id matches.
        data(token, "goods/addCart", "goods_id", goodsId + "");
        data(token, "goods/editCartNum", "goods_id", goodsId + "", "num", num + "");
        for (JsonElement e : data(token, "goods/cartList").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("goods_id").getAsInt() == goodsId) return c.get("cart_id").getAsString();
        }
        throw new AssertionError("no cart row");
    }

    /** 购物车“结算”打开的确认订单页，等结算信息到达 */
    private PayOrderActivity checkout(String... cartIds) {
        Intent intent = new Intent(app, PayOrderActivity.class).putExtra("from", 4)
                .putStringArrayListExtra("cart_ids", new ArrayList<>(Arrays.asList(cartIds)));
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // tv_order_really_pay stays empty until the settlement data has arrived.
        assertTrue(await(() -> text(a, R.id.tv_order_really_pay).length() > 0));
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 点击后让主 Looper 走一轮（ButterKnife 的点击在一帧内只认第一次） */
    static void toastIs(android.app.Activity a, int res) {
        // The await result is not checked; the assertEquals after it gives a readable failure when
        // the expected toast never shows.
        await(() -> a.getString(res).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(res), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j10CheckOutCartItemsAndPayWithAlipay() {
        String cartId = cartRow(13, 1);
        PayOrderActivity a = checkout(cartId);
        // 满 99 免运费；带出默认地址
        assertEquals("￥129.00", text(a, R.id.tv_order_total_price));
        // 129.00 is at least 99, so no freight is charged.
        assertEquals("￥0.00", text(a, R.id.tv_order_freight));
        assertEquals("￥129.00", text(a, R.id.tv_order_really_pay));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order_loc_info).getVisibility());

        click(a, R.id.tv_order_to_pay);
        // Paying before the agreement is ticked only shows R.string.read_agree2.
        toastIs(a, R.string.read_agree2);

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering a package with this name makes the package manager report it as installed.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        click(a, R.id.ll_order_agreement_select);
        ((TextView) a.findViewById(R.id.et_order_mark)).setText("下午送");
        click(a, R.id.tv_order_to_pay);
        // 替身默认答未支付：订单已生成、待付款，购物车行已结掉
        toastIs(a, R.string.pay_error_tips);
        // The assertions below treat the first order in the type 2 list as the one just placed.
        JsonObject order = data(token, "order/list", "type", "2").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("下午送", order.get("remark").getAsString());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("129.00", order.get("pay_money").getAsString());
        // The trailing comma in the match keeps, for example, cart_id 12 from matching inside 123.
        assertFalse(data(token, "goods/cartList").toString().contains("\"cart_id\":" + cartId + ","));

        // 再付一次（同一订单），这次答已支付
        PayTask.setNextResultStatus("9000");
        click(a, R.id.tv_order_to_pay);
        assertTrue(await(a::isFinishing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("from", 0));

        // 勾选里还留着已结掉的行时再结算：只结还在购物车里的
        assertEquals("￥15.00", text(checkout(cartId, cartRow(12, 1)), R.id.tv_order_total_price));
        data(token, "goods/delCart", "goods_id", "12");
    }

    /** 支付成功页下拉刷新：重新请求推荐商品，应答到了刷新提示收起 */
    @Test
    public void resultPagePullToRefresh() {
        OrderResultActivity a = Robolectric.buildActivity(OrderResultActivity.class,
                new Intent(app, OrderResultActivity.class).putExtra("from", 4)).setup().get();
        GridView grid = a.findViewById(R.id.gv_order_recommends);
        // The recommendations grid is awaited, so the pull starts after the first load has
        // finished.
        assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        View refresh = a.findViewById(R.id.order_result_refresh);
        // Converts 100 dp to pixels. At density 1.5, for example, the finger moves 150 px.
        float pull = 100 * app.getResources().getDisplayMetrics().density; // 下拉 100dp
        // The finger goes down at y = 10, moves down by the pull distance and is lifted there, all
        // at x = 50.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 10 + pull}, {MotionEvent.ACTION_UP, 10 + pull}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], 50, e[1], 0));
        }
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());
        assertEquals(a.getString(R.string.refreshing), ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());
        // The dialog closes only when the refresh answer arrives, so its dismissal is awaited.
        assertTrue(await(() -> !loading.isShowing()));
    }

    @Test
    public void settlementTotalsWithAndWithoutCoupon() {
        PayOrderActivity a = checkout(cartRow(14, 2));
        // 25.00 × 2，不满 99 加运费 8.00
        assertEquals("￥50.00", text(a, R.id.tv_order_total_price));
        assertEquals("￥8.00", text(a, R.id.tv_order_freight));
        // With no coupon applied, the code field shows R.string.no_use_dsicount.
        assertEquals(a.getString(R.string.no_use_dsicount), text(a, R.id.tv_order_discount_code));
        assertEquals("-￥0.00", text(a, R.id.tv_order_discount_total_price));
        assertEquals("￥58.00", text(a, R.id.tv_order_really_pay));

        click(a, R.id.rl_order_discount_code);
        assertTrue(await(() -> a.findViewById(R.id.fl_discount_code_lists).getVisibility() == View.VISIBLE));
        ListView list = a.findViewById(R.id.pl_discount_code_list);
        // A 4000-px-tall layout gives every coupon its own child view starting at position 0, so
        // getChildAt(pos) is the row for adapter position pos.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int pos = 0;
        // 种子订单 8 兑得的 8 折券（只选不用）
        while (((CouponInfo) list.getItemAtPosition(pos)).getUcp_id() != 8) pos++;
        // Clicking the row only selects the coupon; it is applied when "complete" is clicked.
        list.getChildAt(pos).performClick();
        click(a, R.id.tv_discount_code_complete);
        // 8 折：抵扣 10.00，运费照算
        assertTrue(await(() -> text(a, R.id.tv_order_really_pay).equals("￥48.00")));
        assertEquals("全场8折券", text(a, R.id.tv_order_discount_code));
        assertEquals("-￥10.00", text(a, R.id.tv_order_discount_total_price));
        assertEquals("￥8.00", text(a, R.id.tv_order_freight));
        // need_pay is shown as its resource string followed directly by the amount.
        assertEquals(a.getString(R.string.need_pay) + "￥48.00", text(a, R.id.tv_order_need_pay));
        data(token, "goods/delCart", "goods_id", "14");
    }
}
