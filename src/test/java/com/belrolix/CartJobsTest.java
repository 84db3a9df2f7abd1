/*
 * Drives the cart list, both as the third tab of HomeActivity and as ShoppingcartActivity, and
 * checks the screen against what the server stores. Each test logs in, sets up a known cart with
 * direct server calls, clicks rows found by goods id, and waits for the selected total, the row
 * count or a label to change. The list helper waits until the adapter holds as many rows as the
 * server's cart, capped at 10. The refresh helper makes the next cartList answer a given JSON
 * array and waits for the list to show it. The row helper scrolls a goods row into view and
 * returns its laid-out child. The server calls that clear collects at the start and end of several
 * tests keep the "已收藏" checks independent of earlier runs.
 */
package com.belrolix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.ShoppingcartActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.request.model.ShoppingModel;
import com.belrolix.tools.SharedPreferencesTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09：购物车（首页第三个标签、购物车页）：数量、勾选、合计、滑出收藏/删除 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends ServerSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void j09_cartTabQuantitySelectCollectDelete() {
        // The token is used for direct server calls that read or reset the state behind the UI.
        String token = ServerSupport.login(app);
        SharedPreferencesTool.saveData(app, SharedPreferencesTool.PRIVAVYSP, true);
        // Clears any collect left by an earlier run, so "已收藏" can only appear after this test's
        // own click.
        ServerSupport.call(token, "goods/delCollect", "goods_id", "12");
        putInCart(token, 12);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServerSupport.click(home.findViewById(R.id.ll_shoppingcart_item));
        BaseAdapter adapter = list(home, token);
        // The row count is taken before deleting, so the later check expects exactly one row
        // fewer.
        int rows = adapter.getCount();
        View row = row(home, adapter, 12);
        TextView total = home.findViewById(R.id.tv_shopping_addUp);
        // 勾选 15 元的一件，再加一件
        ServerSupport.click(row.findViewById(R.id.ll_shopping_select));
        // Ticking a row updates the total at once, with no wait. On this tab the total keeps a
        // trailing ".0", whereas the ShoppingcartActivity tests expect whole amounts without it.
        assertEquals("15.0", total.getText().toString());
        ServerSupport.click(row.findViewById(R.id.ll_shopping_num_add));
        // A quantity change goes to the server first, so the new total (2 × 15) is awaited rather
        // than read directly.
        assertTrue(ServerSupport.await(() -> "30.0".equals(total.getText().toString())));
        // Confirms the server now stores 2, not only the screen.
        assertEquals(2, GoodsJobsTest.cartNum(token, 12));
        // 滑出的"收藏"
        TextView left = row.findViewById(R.id.tv_scroll_left);
        ServerSupport.click(left);
        assertTrue(ServerSupport.await(() -> "已收藏".equals(left.getText().toString())));
        assertTrue(GoodsJobsTest.collected(token, 12));
        // 滑出的"删除"：行没了，合计扣掉
        ServerSupport.click(row.findViewById(R.id.tv_scroll_right));
        // The row disappears only after the server answers the delete, so the count is awaited.
        assertTrue(ServerSupport.await(() -> adapter.getCount() == rows - 1));
        assertEquals(0, GoodsJobsTest.cartNum(token, 12));
        // The only ticked row is gone, so nothing is left to add up.
        assertEquals("0.0", total.getText().toString());
        ServerSupport.call(token, "goods/delCollect", "goods_id", "12");
        ServerSupport.click(home.findViewById(R.id.ll_home_item)); // 静态的 curIndex 回到首页

        // 新用户从没放过东西的购物车：只见空状态，全选不在屏上，点不到
        ServerSupport.loginByCode(app, "13900009000");
        Activity fresh = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServerSupport.click(fresh.findViewById(R.id.ll_shoppingcart_item));
        // Loading is asynchronous, so the empty-state view is awaited. isShown is false if the
        // view or any of its ancestors is hidden.
        assertTrue(ServerSupport.await(() -> fresh.findViewById(R.id.ll_shopping_nodata).isShown()));
        assertFalse(fresh.findViewById(R.id.ll_shopping_all_select).isShown());
        ServerSupport.click(fresh.findViewById(R.id.ll_home_item));
    }

    @Test
    public void selectedTotalFollowsSelectionAndQuantity() {
        String token = ServerSupport.login(app);
        putInCart(token, 11);
        // Here the cart is opened as its own page rather than through the HomeActivity tab.
        Activity a = Robolectric.buildActivity(ShoppingcartActivity.class).setup().get();
        BaseAdapter adapter = list(a, token);
        TextView total = a.findViewById(R.id.tv_shopping_addUp);
        // The header formats R.string.shopping_total with the number of rows in the list.
        assertEquals(app.getString(R.string.shopping_total, adapter.getCount()),
                ((TextView) a.findViewById(R.id.tv_shopping_total_t)).getText().toString());
        // 没勾选就去结算
        ServerSupport.click(a.findViewById(R.id.tv_shopping_settlement));
        assertEquals("请先选择选择商品再购买", ShadowToast.getTextOfLatestToast());
        // No PayOrderActivity may be started while nothing is ticked.
        assertNull(shadowOf(a).getNextStartedActivity());
        // 勾选 19 元的一件，加一件、减一件
        View row = row(a, adapter, 11);
        ServerSupport.click(row.findViewById(R.id.ll_shopping_select));
        // On this page a whole total shows no decimals ("19", not "19.0").
        assertEquals("19", total.getText().toString());
        ServerSupport.click(row.findViewById(R.id.ll_shopping_num_add));
        assertTrue(ServerSupport.await(() -> "38".equals(total.getText().toString())));
        ServerSupport.click(row.findViewById(R.id.ll_shopping_num_reduce));
        assertTrue(ServerSupport.await(() -> "19".equals(total.getText().toString())));
        // After +1 and −1 the server is back to exactly one item of goods 11.
        assertEquals(1, GoodsJobsTest.cartNum(token, 11));
        // 全选：各行 单价×数量 之和；再点全不选
        double all = 0;
        // The expected total is worked out from the adapter's own models: each current_price
        // string is parsed and multiplied by num.
        for (int i = 0; i < adapter.getCount(); i++) {
            ShoppingModel m = (ShoppingModel) adapter.getItem(i);
            all += Double.parseDouble(m.getCurrent_price()) * m.getNum();
        }
        ServerSupport.click(a.findViewById(R.id.ll_shopping_all_select));
        // (int) all turns, for example, 34.0 into "34", the form this page uses for whole totals.
        assertEquals((int) all + "", total.getText().toString());
        ServerSupport.click(a.findViewById(R.id.ll_shopping_all_select));
        // A second click on select-all clears every tick.
        assertEquals("0", total.getText().toString());
        // 只勾这一行去结算：带上它的 cart_id
        ServerSupport.click(row.findViewById(R.id.ll_shopping_select));
        ServerSupport.click(a.findViewById(R.id.tv_shopping_settlement));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        // The cart page passes from=4 and the ticked rows' cart_id values as strings, which
        // CheckoutJobsTest.checkout also sends.
        assertEquals(4, next.getIntExtra("from", 0));
        ShoppingModel m = (ShoppingModel) adapter.getItem(position(adapter, 11));
        assertEquals(Collections.singletonList(m.getCart_id() + ""), next.getStringArrayListExtra("cart_ids"));
        // 删掉勾选的行，合计跟着变
        ServerSupport.click(row.findViewById(R.id.tv_scroll_right));
        // Deleting the only ticked row takes the total back to "0" once the server answers.
        assertTrue(ServerSupport.await(() -> "0".equals(total.getText().toString())));
        assertEquals(0, GoodsJobsTest.cartNum(token, 11));
    }

    @Test
    public void cartTabEmptyAnswerOverlappingTapsAndDroppedRow() {
        String token = ServerSupport.login(app);
        // Starts goods 11 uncollected, so the later "已收藏" comes from this test's click.
        ServerSupport.call(token, "goods/delCollect", "goods_id", "11");
        putInCart(token, 11);
        putInCart(token, 12);
        SharedPreferencesTool.saveData(app, SharedPreferencesTool.PRIVAVYSP, false); // 不查新版本：它的权限请求会混进下面的页面跳转
        // 第一次拿购物车列表，服务器答了空的 data：回到前台照样能刷新
        ServerSupport.server().answerOnce("goods/cartList", JsonNull.INSTANCE);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = c.get();
        ServerSupport.click(home.findViewById(R.id.ll_shoppingcart_item));
        // Gives the empty answer time to arrive before the page is brought back to the foreground.
        ServerSupport.settle(500);
        // pause().resume() makes the page request the list again; this time the server returns the
        // real rows, which list then waits for.
        c.pause().resume();
        BaseAdapter adapter = list(home, token);
        TextView total = home.findViewById(R.id.tv_shopping_addUp);
        // 两行都勾上，不等应答先点 15 元那行的"+"、再点 19 元那行的"收藏"：各行各得其果
        ServerSupport.click(row(home, adapter, 12).findViewById(R.id.ll_shopping_select));
        ServerSupport.click(row(home, adapter, 11).findViewById(R.id.ll_shopping_select));
        // The views are captured before either click, so each click lands on its own row whatever
        // the replies do to the list.
        TextView collect11 = row(home, adapter, 11).findViewById(R.id.tv_scroll_left);
        View add12 = row(home, adapter, 12).findViewById(R.id.ll_shopping_num_add);
        ServerSupport.click(add12);
        ServerSupport.click(collect11);
        assertTrue(ServerSupport.await(() -> "已收藏".equals(collect11.getText().toString())));
        // 49.0 = 2 × 15 (goods 12 after "+") + 19 (goods 11).
        assertTrue(ServerSupport.await(() -> "49.0".equals(total.getText().toString())));
        assertEquals(2, GoodsJobsTest.cartNum(token, 12));
        assertTrue(GoodsJobsTest.collected(token, 11));
        // 勾着的一行在别处删掉了，回到购物车：合计去掉它，结算也不再带它的 cart_id
        int cartId11 = ((ShoppingModel) adapter.getItem(position(adapter, 11))).getCart_id();
        // The row is deleted on the server directly, not through the UI, so the page learns of it
        // only on the next refresh.
        ServerSupport.call(token, "goods/delCart", "goods_id", "12");
        c.pause().resume();
        list(home, token);
        // Only goods 11 is left ticked, so the total is 19.0.
        assertEquals("19.0", total.getText().toString());
        ServerSupport.click(home.findViewById(R.id.tv_shopping_settlement));
        assertEquals(Collections.singletonList(cartId11 + ""),
                shadowOf(home).getNextStartedActivity().getStringArrayListExtra("cart_ids"));
        // 带角分的单价勾上又取消：合计回到 0，不能去结算
        BaseAdapter cents = refresh(c, "[{cart_id:921,goods_id:11,current_price:'0.10',num:1},"
                + "{cart_id:922,goods_id:12,current_price:'0.20',num:1}]");
        ServerSupport.click(row(home, cents, 11).findViewById(R.id.ll_shopping_select));
        ServerSupport.click(row(home, cents, 12).findViewById(R.id.ll_shopping_select));
        // 0.10 + 0.20 must show as "0.3", with no binary-fraction digits such as
        // 0.30000000000000004.
        assertEquals("0.3", total.getText().toString());
        ServerSupport.click(row(home, cents, 11).findViewById(R.id.ll_shopping_select));
        ServerSupport.click(row(home, cents, 12).findViewById(R.id.ll_shopping_select));
        // After both ticks are removed the total must be exactly zero, with no leftover cents.
        assertEquals("0.0", total.getText().toString());
        ServerSupport.click(home.findViewById(R.id.tv_shopping_settlement));
        assertEquals("请先选择选择商品再购买", ShadowToast.getTextOfLatestToast());
        // No page is started, as with an untouched cart.
        assertNull(shadowOf(home).getNextStartedActivity());
        ServerSupport.call(token, "goods/delCollect", "goods_id", "11");
        ServerSupport.click(home.findViewById(R.id.ll_home_item)); // 静态的 curIndex 回到首页
    }

    @Test
    public void cartPageEmptyAnswerCentsAndRowsGone() {
        String token = ServerSupport.login(app);
        // Starts goods 14 uncollected for the collect check at the end.
        ServerSupport.call(token, "goods/delCollect", "goods_id", "14");
        // 第一次拿列表时服务器答了空的 data：回到前台照样能刷新
        ServerSupport.server().answerOnce("goods/cartList", JsonNull.INSTANCE);
        ActivityController<ShoppingcartActivity> c = Robolectric.buildActivity(ShoppingcartActivity.class).setup();
        Activity a = c.get();
        ServerSupport.settle(500);
        // Goods 12 has a title and remark; goods 11 has neither.
        BaseAdapter adapter = refresh(c, "[{cart_id:912,goods_id:12,title:'倒酒器',remark:'不锈钢',current_price:'9.90',num:1},"
                + "{cart_id:911,goods_id:11,current_price:'0.50',num:1}]");
        // 有名称、规格那行的视图回收给没有的一行：不留上一行的
        ListView lv = a.findViewById(R.id.pl_shopping_list);
        // Goods 12's view is built from scratch and then handed back as convertView for goods 11.
        // The name and specs fields must come back empty, not still hold 12's text.
        View recycled = adapter.getView(position(adapter, 11), adapter.getView(position(adapter, 12), null, lv), lv);
        assertEquals("", ((TextView) recycled.findViewById(R.id.tv_shopping_name)).getText().toString());
        assertEquals("", ((TextView) recycled.findViewById(R.id.tv_shopping_specs)).getText().toString());
        TextView total = a.findViewById(R.id.tv_shopping_addUp);
        // 带角分的单价：只勾 0.5 元的一件也能去结算
        ServerSupport.click(row(a, adapter, 11).findViewById(R.id.ll_shopping_select));
        // 0.50 is shown as "0.5".
        assertEquals("0.5", total.getText().toString());
        ServerSupport.click(a.findViewById(R.id.tv_shopping_settlement));
        // The settlement carries the cart_id of the single ticked row, 911.
        assertEquals(Collections.singletonList("911"), shadowOf(a).getNextStartedActivity().getStringArrayListExtra("cart_ids"));
        // 再勾 9.9 元的、取消 0.5 元的，刷新后重算：合计都照实
        ServerSupport.click(row(a, adapter, 12).findViewById(R.id.ll_shopping_select));
        // 9.90 + 0.50 = 10.4.
        assertEquals("10.4", total.getText().toString());
        ServerSupport.click(row(a, adapter, 11).findViewById(R.id.ll_shopping_select));
        // Removing the tick on 0.5 leaves 9.9.
        assertEquals("9.9", total.getText().toString());
        refresh(c, "[{cart_id:912,goods_id:12,current_price:'9.90',num:1},{cart_id:911,goods_id:11,current_price:'0.50',num:1},"
                + "{cart_id:914,goods_id:14,current_price:'1.25',num:1}]");
        // Row 912 survives the refresh, so its tick and the 9.9 total are kept; the new row 914 is
        // not ticked.
        assertEquals("9.9", total.getText().toString());
        // 勾着的那行刷新后没了：合计去掉它，结算不再带它
        refresh(c, "[{cart_id:911,goods_id:11,current_price:'0.50',num:1},{cart_id:914,goods_id:14,current_price:'1.25',num:1},"
                + "{cart_id:915,goods_id:15,current_price:'2.00',num:1}]");
        // Row 912, the only ticked one, is absent from the new answer, so the total falls to "0".
        assertEquals("0", total.getText().toString());
        ServerSupport.click(row(a, adapter, 14).findViewById(R.id.ll_shopping_select));
        assertEquals("1.25", total.getText().toString());
        ServerSupport.click(a.findViewById(R.id.tv_shopping_settlement));
        // Only 914 is sent; the vanished 912 is not.
        assertEquals(Collections.singletonList("914"), shadowOf(a).getNextStartedActivity().getStringArrayListExtra("cart_ids"));
        // 不等应答先删第一行、再收藏第二行：删掉的正是第一行，收藏的是第二行
        View collect14 = row(a, adapter, 14).findViewById(R.id.tv_scroll_left);
        View delete11 = row(a, adapter, 11).findViewById(R.id.tv_scroll_right);
        // The two clicks go out back to back, with no wait for either reply.
        ServerSupport.click(delete11);
        ServerSupport.click(collect14);
        // Three rows minus the deleted 911 leaves 914 and 915, hence the count of 2.
        assertTrue(ServerSupport.await(() -> adapter.getCount() == 2 && GoodsJobsTest.collected(token, 14)));
        // Goods 14 is now first, which shows the deleted row was 11 and not the collected one.
        assertEquals(14, ((ShoppingModel) adapter.getItem(0)).getGoods_id());
        assertEquals("1.25", total.getText().toString());
        // The row is looked up again because the list may have rebound its child views after the
        // delete.
        assertTrue(ServerSupport.await(() -> "已收藏".equals(((TextView) row(a, adapter, 14)
                .findViewById(R.id.tv_scroll_left)).getText().toString())));
        // Removes the collect again so the next run starts clean.
        ServerSupport.call(token, "goods/delCollect", "goods_id", "14");
    }

    /** 服务器下一次答的购物车列表是这几行（JSON），回到前台刷新，等列表换成它们 */
    private static BaseAdapter refresh(ActivityController<? extends Activity> c, String rows) {
        // The parsed array is kept so the wait below can compare against its size and first
        // cart_id.
        JsonArray json = JsonParser.parseString(rows).getAsJsonArray();
        ServerSupport.server().answerOnce("goods/cartList", json);
        // Leaving and returning to the foreground is what makes the page request the list again.
        c.pause().resume();
        ListView lv = c.get().findViewById(R.id.pl_shopping_list);
        // The wait also matches the first row's cart_id, because an old list of the same length
        // would pass a count check alone.
        assertTrue(ServerSupport.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == json.size()
                && ((ShoppingModel) lv.getAdapter().getItem(0)).getCart_id() == json.get(0).getAsJsonObject().get("cart_id").getAsInt()));
        return GoodsJobsTest.unwrap(lv.getAdapter());
    }

    /** 让该商品在购物车里正好一件 */
    private static void putInCart(String token, int goodsId) {
        // Deleting first means addCart with num 1 leaves exactly one item, whatever quantity was
        // there before.
        ServerSupport.call(token, "goods/delCart", "goods_id", goodsId + "");
        ServerSupport.call(token, "goods/addCart", "goods_id", goodsId + "", "num", "1");
    }

    /** 等列表与服务器的购物车（第一页）一致 */
    private static BaseAdapter list(Activity a, String token) {
        // The expected count is capped at 10. For example, 13 rows on the server means waiting for
        // 10 rows in the list.
        int rows = Math.min(10, ServerSupport.data(token, "goods/cartList").getAsJsonArray().size());
        ListView lv = a.findViewById(R.id.pl_shopping_list);
        assertTrue(ServerSupport.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows));
        return GoodsJobsTest.unwrap(lv.getAdapter());
    }

    /** 屏幕上排好版的那一行（有高度，能点到） */
    private static View row(Activity a, BaseAdapter adapter, int goodsId) {
        // setSelection scrolls the row on screen and settle(0) lets layout run, so getChildAt
        // finds a laid-out child.
        ListView lv = a.findViewById(R.id.pl_shopping_list);
        lv.setSelection(position(adapter, goodsId));
        ServerSupport.settle(0);
        // The child index is relative to the first visible row. For example, position 12 with
        // first visible 10 gives child 2.
        View row = lv.getChildAt(position(adapter, goodsId) - lv.getFirstVisiblePosition());
        assertTrue(row != null && row.getLocalVisibleRect(new Rect())); // 在列表里看得见（不是 0 高）
        return row;
    }

    /**
     * Returns the first row whose goods_id matches. If there is none, it throws AssertionError,
     * which fails the test and names the goods id.
     */
    private static int position(BaseAdapter adapter, int goodsId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ShoppingModel) adapter.getItem(i)).getGoods_id() == goodsId) {
                return i;
            }
        }
        throw new AssertionError("goods " + goodsId + " not in cart list");
    }
}
