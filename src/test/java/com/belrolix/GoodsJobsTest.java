/*
 * Robolectric tests for the goods detail screen and the collect list: image viewer, draw tabs and
 * result button, adding to cart, collecting and sharing, checked against server state read through
 * ServerSupport. open(from, goodsId, lotId) builds the detail screen and waits for the goods name;
 * cartNum, collected and unwrap are package-visible helpers that read the cart count, the collect
 * flag and the adapter under a header wrapper. j06 puts the cart count of goods 9 back to its
 * starting value at the end.
 */
package com.belrolix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;

import com.belrolix.activity.LoginActivity;
import com.belrolix.activity.ShoppingcartActivity;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.activity.exchange.DrawResultActivity;
import com.belrolix.activity.user.CollectsActivity;
import com.belrolix.request.model.GoodsInfo;
import com.google.gson.JsonElement;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J05-J08：商品详情、加入购物车、收藏、分享 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest extends ServerSupport {
    /**
     * Initialized per test instance, since JUnit creates a new instance for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void j05_detailGalleryTabsAndDrawItem() {
        // from 1, goods 3, no lot; the page must show the price and the coin amount.
        Activity a = open(1, 3, 0);
        assertEquals("399.00", text(a, R.id.tv_info_price_rmb));
        assertEquals("40饮币", text(a, R.id.tv_info_fan_price));
        // 点图片：全屏查看 "n/2"，返回键只关掉查看
        ViewPager vp = a.findViewById(R.id.vp_info_show);
        // The pager is measured and laid out at 1080 x 1080 so it has a child to click.
        layout(vp);
        ServerSupport.click(vp.getChildAt(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_view_show).getVisibility());
        // The viewer title ends in "/2", the total number of images.
        assertTrue(text(a, R.id.tv_view_title_text).endsWith("/2"));
        // Back must hide only the viewer, leaving the activity running.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.rl_view_show).getVisibility());
        assertFalse(a.isFinishing());

        // 已开奖的抽奖：中奖人数，详情/规则两个标签，按钮去看开奖结果
        ServerSupport.login(app);
        // from 2 with lot 2 opens a lot that has been drawn.
        Activity d = open(2, 3, 2);
        assertEquals("2人", text(d, R.id.tv_info_winner_draw_num));
        WebView web = d.findViewById(R.id.wb_wine_infos_details);
        ServerSupport.click(d.findViewById(R.id.ll_wine_infos2_draw));
        assertEquals(View.VISIBLE, d.findViewById(R.id.v_wine_infos2_draw_line).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.v_wine_infos2_line).getVisibility());
        // The rules tab loads article type 7 into the web view; the details tab goes back to the
        // goods_id/3 page.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("getArticleContent/type/7"));
        ServerSupport.click(d.findViewById(R.id.ll_wine_infos2));
        assertEquals(View.VISIBLE, d.findViewById(R.id.v_wine_infos2_line).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("goods_id/3"));
        // For a drawn lot the main button reads the_result_draw and opens DrawResultActivity for
        // lot 2.
        assertEquals(app.getString(R.string.the_result_draw), text(d, R.id.tv_info_add_in_shoppingcart));
        ServerSupport.click(d.findViewById(R.id.tv_info_add_in_shoppingcart));
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(DrawResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("lot_id", 0));
    }

    @Test
    public void j06_addToCartFromDetailAndFromCollects() {
        String token = ServerSupport.login(app);
        // The starting count is read from the server, so the +1 and +2 checks hold whatever the
        // cart already held.
        int before = cartNum(token, 9);
        Activity a = open(1, 9, 0);
        ServerSupport.click(a.findViewById(R.id.tv_info_add_in_shoppingcart));
        assertTrue(ServerSupport.await(() -> cartNum(token, 9) == before + 1));
        assertTrue(ServerSupport.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast())));
        // 重新加载后角标是购物车件数之和
        int all = 0;
        // The badge must equal the sum of num over all cart entries, e.g. 2 of one goods and 1 of
        // another give "3".
        for (JsonElement c : ServerSupport.data(token, "goods/cartList").getAsJsonArray()) {
            all += c.getAsJsonObject().get("num").getAsInt();
        }
        String sum = all + "";
        assertTrue(ServerSupport.await(() -> sum.equals(text(a, R.id.tv_info_shoppingcart_num))));
        ServerSupport.click(a.findViewById(R.id.iv_info_shoppingcart));
        assertEquals(ShoppingcartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 我的收藏里一行的"加入购物车"
        ServerSupport.call(token, "goods/addCollect", "goods_id", "9");
        // Goods 9 has just been collected through the server, so it is expected as the first row.
        Activity c = Robolectric.buildActivity(CollectsActivity.class).setup().get();
        ListView lv = c.findViewById(R.id.lv_collect_info);
        assertTrue(ServerSupport.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
        // unwrap strips any header wrapper so positions match the collected goods.
        BaseAdapter adapter = unwrap(lv.getAdapter());
        assertEquals(9, ((GoodsInfo) adapter.getItem(0)).getGoods_id());
        // Clears earlier toasts, otherwise the second await could match the toast left from the
        // detail page.
        ShadowToast.reset();
        ServerSupport.click(adapter.getView(0, null, lv).findViewById(R.id.ll_collect_add_shoppingcart));
        assertTrue(ServerSupport.await(() -> cartNum(token, 9) == before + 2));
        assertTrue(ServerSupport.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast())));

        // 管理模式删掉这条收藏：只删收藏，购物车不动
        int rows = adapter.getCount();
        // The title bar's right button switches the list into manage mode, where rows offer
        // delete.
        ServerSupport.click(c.findViewById(R.id.tv_title_bar_right));
        ServerSupport.click(adapter.getView(0, null, lv).findViewById(R.id.tv_collect_info_del));
        // Deleting must shrink the list by one row, remove the collect flag and leave the cart
        // count at before + 2.
        assertTrue(ServerSupport.await(() -> adapter.getCount() == rows - 1));
        assertFalse(collected(token, 9));
        assertEquals(before + 2, cartNum(token, 9));
        // Restores the cart: removes goods 9, then re-adds the original count when it was above
        // zero.
        ServerSupport.call(token, "goods/delCart", "goods_id", "9");
        if (before > 0) {
            ServerSupport.call(token, "goods/addCart", "goods_id", "9", "num", before + "");
        }
    }

    @Test
    public void addToCartLoggedOutGoesThroughLogin() {
        ServerSupport.logout(app);
        // The app is logged out, but the server token for PHONE still allows reading the cart
        // afterwards.
        String token = ServerSupport.server().tokenFor(ServerSupport.PHONE);
        int before = cartNum(token, 9);
        Activity a = open(1, 9, 0);
        ServerSupport.click(a.findViewById(R.id.tv_info_add_in_shoppingcart));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen must be opened with from_to 1.
        assertEquals(1, next.getIntExtra("from_to", -1));
        // Gives any request time to land; the cart must still hold the starting count.
        ServerSupport.settle(300);
        assertEquals(before, cartNum(token, 9));
    }

    @Test
    public void j07_collectAndUncollect() {
        String token = ServerSupport.login(app);
        // Removes the collect first so the heart starts unselected.
        ServerSupport.call(token, "goods/delCollect", "goods_id", "10");
        Activity a = open(1, 10, 0);
        View heart = a.findViewById(R.id.iv_info_collect);
        assertFalse(heart.isSelected());
        ServerSupport.click(heart);
        assertTrue(ServerSupport.await(heart::isSelected));
        assertTrue(collected(token, 10));
        // The collect toast uses a custom TextView view, so its text is read from that view.
        TextView tips = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(app.getString(R.string.collect_suc), tips.getText().toString());
        ServerSupport.click(heart);
        assertTrue(ServerSupport.await(() -> !heart.isSelected()));
        assertFalse(collected(token, 10));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j08_shareToWechat() {
        ServerSupport.login(app);
        Activity a = open(1, 1, 0);
        // 默认如未装微信：分享失败
        ServerSupport.click(a.findViewById(R.id.iv_info_share));
        // The share dialog must be showing; tapping WeChat must close it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ServerSupport.click(dialog.findViewById(R.id.iv_share_wx));
        assertFalse(dialog.isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // 测试自己设定下一次分享成功（朋友圈）
        ShareAction.setNextShareSuccess(true);
        // With the next share set to succeed, tapping WeChat Moments must show the success toast.
        ServerSupport.click(a.findViewById(R.id.iv_info_share));
        ServerSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_wxf));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** 打开详情并等商品名出来 */
    private Activity open(int from, int goodsId, int lotId) {
        Intent intent = new Intent(app, WineInfoActivity.class).putExtra("from", from)
                .putExtra("goods_id", goodsId).putExtra("lot_id", lotId);
        Activity a = Robolectric.buildActivity(WineInfoActivity.class, intent).setup().get();
        // A non-empty goods name shows the detail answer has been applied.
        assertTrue(ServerSupport.await(() -> text(a, R.id.tv_info_name).length() > 0));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        // EXACTLY specs force the view to 1080 x 1080 px whatever its layout parameters say.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1080);
    }

    static BaseAdapter unwrap(ListAdapter adapter) {
        // Returns the wrapped adapter for header wrappers, else the adapter itself; either must be
        // a BaseAdapter or the cast fails.
        return (BaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    static int cartNum(String token, int goodsId) {
        // Returns num of the first cart entry for goodsId, or 0 when the goods is not in the cart.
        for (JsonElement c : ServerSupport.data(token, "goods/cartList").getAsJsonArray()) {
            if (c.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                return c.getAsJsonObject().get("num").getAsInt();
            }
        }
        return 0;
    }

    static boolean collected(String token, int goodsId) {
        // True only when is_collect equals 1.
        return ServerSupport.data(token, "goods/getInfo", "goods_id", goodsId + "").getAsJsonObject()
                .get("is_collect").getAsInt() == 1;
    }
}
