/*
 * Robolectric tests that drive the coin (饮币) screens against the server behind ServerSupport,
 * checking both what the screens show and what data(token, path, ...) reads back from the server.
 * setUp logs in and keeps a token, and the helpers coins(), lotInfo() and myCodes() query the
 * server with it. Navigation is checked by clicking a view, taking the next started Intent with
 * started() or next(), and building that screen with open(), so most tests repeat click, next,
 * open. Lists are read through adapter(), which strips header wrappers, and rows(), which inflates
 * every row fresh. Several tests pass a row view already bound to one position back into getView
 * for another position, to prove nothing carries over from the first binding.
 */
package com.belrolix;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.activity.exchange.DrawResultActivity;
import com.belrolix.activity.exchange.DrinkCoinDrawActivity;
import com.belrolix.activity.exchange.DrinkCoinInfoActivity;
import com.belrolix.activity.exchange.MakeCoinActivity;
import com.belrolix.activity.order.OrderResultActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.activity.user.AllOrdersInfoActivity;
import com.belrolix.activity.user.RecieveAddressActivity;
import com.belrolix.list.RefreshListView;
import com.belrolix.request.model.LotInfo;
import com.belrolix.request.model.MakeCoinInfo;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.tools.CountDownUtil;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.view.ViewTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.belrolix.ServerSupport.await;
import static com.belrolix.ServerSupport.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 饮币相关的用户任务 J32-J38：余额与明细筛选、赚币任务、兑换优惠券/商品、抽奖与分享、购买中奖商品、饮币订单；
 * 以及饮币不足、兑换扣币与分享加币。饮币与其他组的测试共用：先读余额再断言变化。
 */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest extends ServerSupport {
    /**
     * Application from Robolectric, used to build intents, resolve strings, save preferences and
     * reach system services.
     */
    private Application app;
    /**
     * Server token that every server query in this class uses; JUnit creates a fresh instance per
     * test, so replacing it in notEnoughCoinsIsRefused affects only that test.
     */
    private String token;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test so the helpers that read coins and lot data have a token.
        token = ServerSupport.login(app);
    }

    /** J32：兑换页显示余额，“饮币明细”列出记录，筛选“已使用 / 已获取” */
    @Test
    public void coinBalanceAndFilteredHistory() {
        Activity home = exchangeTab();
        // The expected balance comes from the server, not a constant, so the checks hold whatever
        // other tests have spent or earned.
        int coins = coins();
        // await returns true once the condition holds; the label must show the bare integer, e.g.
        // a balance of 120 reads "120".
        assertTrue(await(() -> text(home, R.id.tv_ex_coin_login).equals(coins + "")));
        click(home, R.id.tv_ex_coin_info);
        // next asserts the started Intent targets DrinkCoinInfoActivity, and open builds that
        // activity from the Intent's extras.
        Activity info = open(next(home, DrinkCoinInfoActivity.class));
        AdapterView<?> list = info.findViewById(R.id.lv_coin_info);
        // The header total is compared only after rows have arrived, so both values come from the
        // loaded page.
        assertTrue(await(() -> rows(list, R.id.tv_coin_info_item_num).length > 0));
        assertEquals(coins + "", text(info, R.id.tv_coin_info_nums));

        filter(info, R.id.tv_popup_item_used);
        // allRows is false on an empty list, so await keeps polling until the filtered rows have
        // actually replaced the old ones.
        assertTrue(await(() -> allRows(list, true)));
        // Choosing "used" must hide the "obtained" block, and choosing "obtained" below must hide
        // the "used" block.
        assertEquals(View.GONE, info.findViewById(R.id.ll_coin_info_geted).getVisibility());
        filter(info, R.id.tv_popup_item_geted);
        assertTrue(await(() -> allRows(list, false)));
        assertEquals(View.GONE, info.findViewById(R.id.ll_coin_info_used).getVisibility());
    }

    /** J32：兑换信息先答空，回到兑换页仍重新载入；没有零售价的抽奖在复用的格子里只显示饮币 */
    @Test
    public void exchangeTabReloadsAfterEmptyAnswer() {
        // Stored before HomeActivity is built, as exchangeTab also does.
        SharedPreferencesTool.saveData(app, "yinfo_agreement_privacy", true);
        // The real index is fetched first so it can be edited and replayed after the empty answer.
        JsonObject index = data(token, "exchange/index").getAsJsonObject();
        // The screen's first exchange/index request gets JSON null instead of data.
        server().answerOnce("exchange/index", JsonNull.INSTANCE);
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = shown.get();
        click(home, R.id.ll_exchange_item);
        // Lets the null answer be handled before the valid answer is set up.
        settle(500);
        JsonObject second = index.getAsJsonArray("lot_list").get(1).getAsJsonObject();
        // Blanking current_price gives the second lot no retail price.
        second.addProperty("current_price", "");
        server().answerOnce("exchange/index", index);
        // Pausing and resuming the activity must trigger a new request that receives the edited
        // index.
        shown.pause().resume();
        AdapterView<?> grid = home.findViewById(R.id.gv_ex_draw);
        // The grid must fill with the two lots of the replayed index, which also proves the reload
        // happened after the null answer.
        assertTrue(await(() -> adapter(grid).getCount() == 2));
        assertEquals(index.get("fbalance").getAsString(), text(home, R.id.tv_ex_coin_login));
        // Cell 0 is bound first, then reused for position 1, so any price left over from lot 0
        // would remain visible.
        View cell = adapter(grid).getView(0, null, grid);
        adapter(grid).getView(1, cell, grid);
        // The reused cell must show only the coin price (exchange_price) of the lot that lacks a
        // retail price.
        assertEquals(second.get("exchange_price").getAsString(), text(cell, R.id.tv_drink_item_price));
    }

    /** J33：任务列表（去掉新手任务），已完成的按钮不可点，“去购物”回首页 */
    @Test
    public void earnCoinsThroughTasks() {
        // The real task list is extended with a type-8 task and replayed once, so the screen
        // receives a type its adapter has no branch for.
        JsonArray all = data(token, "my/getTask").getAsJsonArray();
        JsonObject daily = new JsonObject(); // 本版不认识的任务类型
        daily.addProperty("type", 8);
        daily.addProperty("title", "每日签到");
        daily.addProperty("famount", "1");
        daily.addProperty("is_finish", 0);
        all.add(daily);
        server().answerOnce("my/getTask", all);
        Activity make = open(new Intent(app, MakeCoinActivity.class));
        AdapterView<?> list = make.findViewById(R.id.lv_make_coin_info);
        int tasks = all.size();
        // tasks counts the appended entry; the screen drops one entry, e.g. 5 server tasks plus 1
        // appended give 6, and 5 rows are expected.
        assertTrue(await(() -> adapter(list) != null && adapter(list).getCount() == tasks - 1));
        int shop = -1;
        for (int i = 0; i < adapter(list).getCount(); i++) {
            int type = ((MakeCoinInfo) adapter(list).getItem(i)).getType();
            // Remembers the row of the type-4 ("go shopping") task, reused further down.
            shop = type == 4 ? i : shop;
            TextView go = adapter(list).getView(i, null, list).findViewById(R.id.tv_make_coin_regist_go);
            // Type 1 rows must read as completed with the button disabled; type 4 must open
            // HomeActivity with isHome 0.
            if (type == 1) {
                assertEquals(app.getString(R.string.completed), go.getText().toString());
                assertFalse(go.isEnabled());
            } else if (type == 4) {
                go.performClick();
                Intent home = next(make, HomeActivity.class);
                assertEquals(0, home.getIntExtra("isHome", -1));
            }
        }
        // “去购物”的行复用给不认识的任务：按钮不再写“去购物”，点它什么也不打开
        View row = adapter(list).getView(shop, null, list);
        // tasks - 2 is the last adapter position, where the appended unknown task sits.
        adapter(list).getView(tasks - 2, row, list);
        // The reused button must lose the "go shopping" text that the type-4 binding set.
        assertEquals("", text(row, R.id.tv_make_coin_regist_go));
        click(row, R.id.tv_make_coin_regist_go);
        // started returns null when no activity with a component was launched.
        assertNull(started(make));
    }

    /** J34：兑换页点优惠券 -> 确认订单(from 1) -> 兑换结果显示兑换码并可复制；扣饮币 */
    @Test
    public void exchangeCoinsForCoupon() {
        Activity home = exchangeTab();
        int before = coins();
        AdapterView<?> grid = home.findViewById(R.id.gv_ex_discount);
        // Clicks the second coupon cell (position 1), which must hand coupon_id 2 and from 1 to
        // the order page.
        grid.performItemClick(adapter(grid).getView(1, null, grid), 1, 1);
        Intent payIntent = next(home, PayOrderActivity.class);
        assertEquals(2, payIntent.getIntExtra("coupon_id", 0));
        assertEquals(1, payIntent.getIntExtra("from", 0));

        // commit waits for the order page to show the current balance, submits, and returns the
        // OrderResultActivity Intent.
        Intent result = commit(open(payIntent), before);
        assertEquals(1, result.getIntExtra("from", 0));
        // The server must have deducted 60 coins for this coupon.
        assertEquals(before - 60, coins());
        Activity done = open(result);
        String code = result.getStringExtra("order_code");
        assertEquals(code, text(done, R.id.tv_order_draw_code));
        // The copy button must show the success toast and put the order code on the clipboard.
        click(done, R.id.tv_order_draw_code_copy);
        assertEquals(app.getString(R.string.copy_discount_code_suc), ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** J35：兑换商品详情(from 3) “去兑换” -> 确认订单，选地址后兑换；扣饮币 */
    @Test
    public void exchangeCoinsForGoods() {
        int before = coins();
        // from 3 opens goods 21 in coin-exchange mode; the add-to-cart button then acts as the
        // exchange button.
        Activity wine = open(new Intent(app, WineInfoActivity.class).putExtra("from", 3).putExtra("goods_id", 21));
        assertTrue(await(() -> !text(wine, R.id.tv_info_name).isEmpty()));
        click(wine, R.id.tv_info_add_in_shoppingcart);
        Intent payIntent = next(wine, PayOrderActivity.class);
        assertEquals(21, payIntent.getIntExtra("goods_id", 0));
        Activity pay = open(payIntent);

        click(pay, R.id.rl_order_loc);
        // The address picker is started from the order page and opened with the same Intent.
        Intent pick = next(pay, RecieveAddressActivity.class);
        Activity addr = open(pick);
        AdapterView<?> addrs = addr.findViewById(R.id.lv_recieve_add_info);
        assertTrue(await(() -> adapter(addrs) != null && adapter(addrs).getCount() > 0));
        // Selecting row 0 makes the picker set its result Intent; the clicked view is not used, so
        // null is passed.
        addrs.performItemClick(null, 0, 0);
        // Robolectric does not deliver results between activities by itself, so receiveResult
        // hands the picker's result to the order page's onActivityResult.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(addr).getResultIntent());
        // A non-empty recipient name shows the address was applied.
        assertFalse(text(pay, R.id.tv_order_loc_name).isEmpty());

        Intent result = commit(pay, before);
        assertEquals(3, result.getIntExtra("from", 0));
        // The server must have deducted 150 coins for goods 21.
        assertEquals(before - 150, coins());
    }

    /** J36：抽奖列表 -> 详情(from 2) -> 参与 -> 结果页得抽奖码；分享后加饮币并再得一个码 */
    @Test
    public void joinDrawAndShareForExtraCode() {
        Activity draws = open(new Intent(app, DrinkCoinDrawActivity.class));
        AdapterView<?> list = draws.findViewById(R.id.pl_coin_draw_list);
        assertTrue(await(() -> adapter(list) != null && adapter(list).getCount() > 0));
        // findViewById on the list returns the first matching child, i.e. the first laid-out row,
        // which must have height and a name.
        TextView name = list.findViewById(R.id.tv_coin_draw_name); // 屏幕上第一行的名称
        assertTrue(name.getHeight() > 0 && name.getText().length() > 0);
        // Rows are expected square with a side of screen width minus 15 dp, e.g. 1080 px minus 45
        // px gives 1035 px for both width and height.
        int side = ViewTools.getScreenWidth(draws) - ViewTools.getInstance().dip2px(draws, 15.0F); // 行是正方形
        assertEquals(side, list.getChildAt(0).getWidth());
        assertEquals(side, list.getChildAt(0).getHeight());
        list.getChildAt(0).performClick();
        Intent detail = next(draws, WineInfoActivity.class);
        assertEquals(2, detail.getIntExtra("from", 0));
        // The lot id chosen in the list must travel unchanged from the detail Intent into the
        // order Intent.
        int lot = detail.getIntExtra("lot_id", 0);
        Activity wine = open(detail);
        assertTrue(await(() -> !text(wine, R.id.tv_info_name).isEmpty()));
        int before = coins();
        click(wine, R.id.tv_info_add_in_shoppingcart);
        Intent payIntent = next(wine, PayOrderActivity.class);
        assertEquals(lot, payIntent.getIntExtra("lot_id", 0));

        Intent result = commit(open(payIntent), before);
        // The lot's exchange price is read from the server instead of being fixed, so the
        // deduction check follows the data.
        int price = data(token, "exchange/getLotInfo", "lot_id", lot + "").getAsJsonObject()
                .getAsJsonObject("lot_info").get("exchange_price").getAsInt();
        assertEquals(before - price, coins());
        // ulot_value is the number of codes the user holds for this lot, which must equal the size
        // of my_lot_list.
        int codes = result.getIntExtra("ulot_value", 0);
        assertEquals(codes, myCodes(lot));
        Activity done = open(result);
        // The result page must show that count in the geted_code string and display a code that
        // appears as an exact ulot_code field in my_lot_list.
        assertEquals(app.getString(R.string.geted_code, codes + ""), text(done, R.id.tv_to_share_geted_code));
        // 得到的码就是“我的抽奖码”里的一个
        assertTrue(lotInfo(lot).get("my_lot_list").toString().contains("\"ulot_code\":\"" + text(done, R.id.tv_order_draw_code) + "\""));

        // Makes the next share report success, so clicking share runs the success path.
        ShareAction.setNextShareSuccess(true);
        click(done, R.id.tv_order_to_share);
        assertEquals(app.getString(R.string.share_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, done.findViewById(R.id.fl_order_result_tips).getVisibility());
        // Sharing must add exactly one code, polled because the server answers asynchronously, and
        // the balance must then be 5 coins higher.
        assertTrue(await(() -> myCodes(lot) == codes + 1));
        assertEquals(before - price + 5, coins());
        // 每个码一个号：“我的抽奖码”（ulot_code）与中奖名单（order_code）显示的相同
        for (JsonElement c : lotInfo(lot).getAsJsonArray("my_lot_list")) {
            // Every code entry must carry the same value in ulot_code and order_code.
            assertEquals(c.getAsJsonObject().get("ulot_code"), c.getAsJsonObject().get("order_code"));
        }
    }

    /** J36：抽奖列表在加载更多的应答还没处理时切到“已结束”：旧标签的应答不混进来，列表只有已结束的抽奖 */
    @Test
    public void drawTabSwitchDropsPendingLoadMore() throws InterruptedException {
        // Cast so the test can call onRefreshOrMore directly instead of simulating a pull gesture.
        DrinkCoinDrawActivity draws = (DrinkCoinDrawActivity) open(new Intent(app, DrinkCoinDrawActivity.class));
        RefreshListView list = draws.findViewById(R.id.pl_coin_draw_list);
        assertTrue(await(() -> adapter(list) != null && adapter(list).getCount() > 0));
        // Lets the first page settle before page 2 is requested.
        settle(500);
        draws.onRefreshOrMore(list, false); // 上拉加载更多：进行中的第 2 页
        // Sleeps while the main looper is idle, up to 100 times 50 ms; it stops as soon as the
        // page-2 answer has been posted but not yet run.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50); // 等应答到达主线程的队列（还不处理）
        }
        // Switching tabs while that answer waits in the queue is the case under test.
        click(draws, R.id.ll_coin_draw_finished);
        // The expected count is the server's list of finished lots (status 2).
        int finished = data(token, "exchange/lotList", "status", "2").getAsJsonArray().size();
        // A status-2 first item proves the list was replaced with finished lots rather than mixed
        // with ongoing ones.
        assertTrue(await(() -> adapter(list).getCount() == finished
                && ((LotInfo) adapter(list).getItem(0)).getStatus() == 2));
        // After a further pause the count must be unchanged, so the stale page-2 answer added
        // nothing late.
        settle(300);
        assertEquals(finished, adapter(list).getCount());
    }

    /** 倒计时（抽奖详情与列表用）：间隔不到一秒时，结束回调也只来一次 */
    @Test
    public void countDownFinishesOnce() {
        int[] finished = {0};
        // 2000 ms total at 250 ms intervals gives 8 ticks; the lambda counts how often the finish
        // callback runs.
        new CountDownUtil(2000, 250, new Button(app), () -> finished[0]++).start();
        // Advances the paused main looper by 5 s, well past the 2 s countdown, running every due
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, finished[0]);
    }

    /** J37：开奖结果里中奖码“去购买” -> 确认订单(from 5)，支付成功 -> 交易完成；码已用 */
    @Test
    public void checkDrawResultAndBuyWonItem() {
        // The first answer marks code ulot_id 5 as status 0, so the list contains a waiting row
        // next to the won one.
        JsonObject first = lotInfo(2); // 第一次载入时我的另一个码还在等待开奖
        for (JsonElement c : first.getAsJsonArray("my_lot_list")) {
            if (c.getAsJsonObject().get("ulot_id").getAsInt() == 5) {
                c.getAsJsonObject().addProperty("status", 0);
            }
        }
        server().answerOnce("exchange/getLotInfo", first);
        // The controller is kept so the screen can later be paused and resumed to reload.
        ActivityController<DrawResultActivity> shown = Robolectric.buildActivity(DrawResultActivity.class,
                new Intent(app, DrawResultActivity.class).putExtra("lot_id", 2)).setup();
        Activity result = shown.get();
        AdapterView<?> list = result.findViewById(R.id.pl_my_draw_code_list);
        assertTrue(await(() -> rows(list, R.id.tv_mycode_item_status).length > 0));
        String[] status = rows(list, R.id.tv_mycode_item_status);
        // won is the row whose status reads "to buy".
        int won = Arrays.asList(status).indexOf(app.getString(R.string.to_buy));
        // 中奖的码在中奖名单里
        String wonCode = rows(list, R.id.tv_mycode_item_reward_code)[won];
        // The winning code must also be listed in the winners list.
        assertTrue(Arrays.asList(rows(result.findViewById(R.id.pl_win_list_list), R.id.tv_win_wait_item_reward_code)).contains(wonCode));
        View row = adapter(list).getView(won, null, list);
        // 这一行复用给等待开奖的码：点它什么也不打开
        adapter(list).getView(Arrays.asList(status).indexOf(app.getString(R.string.wait)), row, list);
        row.findViewById(R.id.tv_mycode_item_status).performClick();
        assertNull(started(result));
        // Binding the same view back to the won position must restore the buy action.
        adapter(list).getView(won, row, list);
        row.findViewById(R.id.tv_mycode_item_status).performClick();
        Intent payIntent = next(result, PayOrderActivity.class);
        assertEquals(5, payIntent.getIntExtra("from", 0));
        // The order Intent must carry from 5 and the won code's id, 3.
        assertEquals(3, payIntent.getIntExtra("ulot_id", 0));

        Activity pay = open(payIntent);
        // The payable amount must contain 199 before payment starts.
        assertTrue(await(() -> text(pay, R.id.tv_order_really_pay).contains("199")));
        // Registers an installed package under the Alipay name through Robolectric's package
        // manager, so the app sees the payment app as present.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(app.getPackageManager()).installPackage(alipay);
        // Sets the status the next PayTask payment reports; with it the flow must reach
        // OrderResultActivity.
        PayTask.setNextResultStatus("9000");
        click(pay, R.id.ll_order_agreement_select);
        click(pay, R.id.tv_order_to_pay);
        Intent[] done = new Intent[1];
        // The lambda stores the started Intent in a one-element array, because a local variable
        // cannot be assigned inside a lambda.
        assertTrue(await(() -> (done[0] = started(pay)) != null));
        assertEquals(OrderResultActivity.class.getName(), done[0].getComponent().getClassName());
        assertEquals(5, done[0].getIntExtra("from", 0));
        for (JsonElement c : lotInfo(2).getAsJsonArray("my_lot_list")) {
            if (c.getAsJsonObject().get("ulot_id").getAsInt() == 3) {
                // After payment the server must mark the won code (ulot_id 3) as used.
                assertEquals(1, c.getAsJsonObject().get("is_use").getAsInt());
            }
        }
        // 回到开奖结果：列表重载，同一行（列表复用它）读“已兑换”，点它什么也不打开
        shown.pause().resume();
        // After resume the list reloads and the won row must read "exchanged"; the reused row is
        // then bound again and must open nothing.
        assertTrue(await(() -> rows(list, R.id.tv_mycode_item_status)[won].equals(app.getString(R.string.exchanged))));
        adapter(list).getView(won, row, list);
        assertEquals(app.getString(R.string.exchanged), text(row, R.id.tv_mycode_item_status));
        row.findViewById(R.id.tv_mycode_item_status).performClick();
        assertNull(started(result));
    }

    /** J38：饮币订单列表（不含已取消）；抽奖订单“查看结果”打开开奖结果 */
    @Test
    public void reviewCoinOrders() {
        // isAllOrder false puts the orders screen in coin-order mode, titled drink_coin_order.
        ActivityController<AllOrdersInfoActivity> shownOrders = Robolectric.buildActivity(AllOrdersInfoActivity.class,
                new Intent(app, AllOrdersInfoActivity.class).putExtra("isAllOrder", false)).setup();
        Activity orders = shownOrders.get();
        assertEquals(app.getString(R.string.drink_coin_order), text(orders, R.id.tv_title_text));
        int shown = 0;
        // Counts page 1 (limit 10) orders whose status is not 0, e.g. 4 orders with one at status
        // 0 give 3 expected rows.
        for (JsonElement o : data(token, "order/exchangeList", "page", "1", "limit", "10").getAsJsonArray()) {
            shown += o.getAsJsonObject().get("status").getAsInt() != 0 ? 1 : 0;
        }
        // Copied into an effectively final local so the lambda below can use it.
        int expected = shown;
        AdapterView<?> list = orders.findViewById(R.id.lv_orders_info);
        assertTrue(await(() -> adapter(list) != null && adapter(list).getCount() == expected));
        for (int i = 0; i < expected; i++) {
            OrderDetail order = (OrderDetail) adapter(list).getItem(i);
            View row = adapter(list).getView(i, null, list);
            // Order 9 is a draw order whose right button must open DrawResultActivity for lot 1;
            // order 8 must read either "to use" or "used".
            if (order.getOrder_id() == 9) {
                assertEquals(app.getString(R.string.draw_order), text(row, R.id.tv_orders_info_status));
                click(row, R.id.tv_orders_info_oper_right);
                assertEquals(1, next(orders, DrawResultActivity.class).getIntExtra("lot_id", 0));
            } else if (order.getOrder_id() == 8) {
                assertTrue(text(row, R.id.tv_orders_info_oper_right).matches(
                        app.getString(R.string.to_use) + "|" + app.getString(R.string.has_used)));
            }
        }
        // 饮币商品订单：已发货的一张（查看物流）与退款中的一张；退款中的复用已发货的行，点退款文字什么也不打开
        JsonObject goods = null;
        for (JsonElement o : data(token, "order/exchangeList").getAsJsonArray()) {
            // Keeps the last type-3 (coin goods) order, used as the template for two edited
            // copies.
            goods = o.getAsJsonObject().get("type").getAsInt() == 3 ? o.getAsJsonObject() : goods;
        }
        // deepCopy keeps the two edits apart and leaves the template untouched.
        JsonObject shipped = goods.deepCopy(), refunding = goods.deepCopy();
        shipped.addProperty("status", 3);
        refunding.addProperty("status", 5);
        refunding.addProperty("refund_status", 1);
        refunding.addProperty("refund_fstatus", "退款中");
        JsonArray two = new JsonArray();
        two.add(shipped);
        two.add(refunding);
        // The next exchangeList answer holds just these two orders, and resuming triggers the
        // request that receives it.
        server().answerOnce("order/exchangeList", two);
        shownOrders.pause().resume();
        assertTrue(await(() -> adapter(list).getCount() == 2));
        // Row 0 (shipped) is bound first and its view reused for the refunding order, whose right
        // text must read the refund status and open nothing.
        View row = adapter(list).getView(0, null, list);
        adapter(list).getView(1, row, list);
        assertEquals("退款中", text(row, R.id.tv_orders_info_oper_right));
        click(row, R.id.tv_orders_info_oper_right);
        assertNull(started(orders));
    }

    /** 饮币不足：新用户（只有注册所得饮币）兑换优惠券，提示饮币不足，不扣币不下单 */
    @Test
    public void notEnoughCoinsIsRefused() {
        // Switches to another account through loginByCode; the new token makes coins() and data()
        // read that account for the rest of this test.
        token = ServerSupport.loginByCode(app, "13900003200");
        int before = coins();
        Activity pay = open(new Intent(app, PayOrderActivity.class).putExtra("coupon_id", 2).putExtra("from", 1));
        // The order page must show the balance plus the coin unit, e.g. 10 becomes "10" followed
        // by the drink_coin string.
        assertTrue(await(() -> text(pay, R.id.tv_order_my_drink_coin).equals(before + app.getString(R.string.drink_coin))));
        click(pay, R.id.ll_order_agreement_select);
        click(pay, R.id.tv_order_to_pay);
        // No screen opens on refusal, so a fixed wait replaces await before reading the toast.
        ServerSupport.settle(300);
        assertEquals(app.getString(R.string.drink_coin_not_enough), ShadowToast.getTextOfLatestToast());
        assertNull(started(pay));
        assertEquals(before, coins());
        // No coin order may exist for this account after the refusal.
        assertEquals(0, data(token, "order/exchangeList").getAsJsonArray().size());
    }

    // ---- 帮助

    /** 首页切到“兑换”标签，等兑换信息到达 */
    private Activity exchangeTab() {
        // Stores the same preference as exchangeTabReloadsAfterEmptyAnswer before HomeActivity is
        // built.
        SharedPreferencesTool.saveData(app, "yinfo_agreement_privacy", true);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_exchange_item);
        // Waits until the coupon grid exists and its adapter holds rows, so callers can click
        // cells at once.
        assertTrue(await(() -> home.findViewById(R.id.gv_ex_discount) != null
                && adapter(home.findViewById(R.id.gv_ex_discount)).getCount() > 0));
        return home;
    }

    /** 饮币下单：等确认页载入余额，勾选协议后提交，返回打开的结果页 */
    private Intent commit(Activity pay, int coins) {
        // Waiting for "coins + unit" confirms the order page loaded the balance the caller read
        // before submitting.
        String coin = app.getString(R.string.drink_coin);
        assertTrue(await(() -> text(pay, R.id.tv_order_my_drink_coin).equals(coins + coin)));
        click(pay, R.id.ll_order_agreement_select);
        click(pay, R.id.tv_order_to_pay);
        // One-element holder so the await lambda can keep the started Intent.
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = started(pay)) != null));
        assertEquals(OrderResultActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** 点开筛选弹窗并选一项 */
    private void filter(Activity info, int item) {
        click(info, R.id.ll_coin_info_select);
        // The filter list opens as a PopupWindow, obtained from the shadow Application as the most
        // recently shown one.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    /** 明细每行都是支出（"-"开头）或都是收入 */
    private boolean allRows(AdapterView<?> list, boolean minus) {
        String[] nums = rows(list, R.id.tv_coin_info_item_num);
        for (String n : nums) {
            // A row fails when its "-" prefix disagrees with the wanted sign.
            if (n.startsWith("-") != minus) {
                return false;
            }
        }
        // An empty list counts as false, so an await on this keeps polling until rows arrive.
        return nums.length > 0;
    }

    private int coins() {
        // The current balance comes from the fbalance field of my/getInfo.
        return data(token, "my/getInfo").getAsJsonObject().get("fbalance").getAsInt();
    }

    private JsonObject lotInfo(int lot) {
        // Lot details for the given lot, including my_lot_list with the user's codes.
        return data(token, "exchange/getLotInfo", "lot_id", lot + "").getAsJsonObject();
    }

    private int myCodes(int lot) {
        // How many codes the user holds for the lot.
        return lotInfo(lot).getAsJsonArray("my_lot_list").size();
    }

    private Activity open(Intent intent) {
        try {
            // Loads the target class named in the Intent's component and builds it with that
            // Intent; an unknown class becomes an IllegalStateException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent next(Activity from, Class<?> to) {
        // Takes the next started Intent and asserts its target class; a null Intent fails with a
        // NullPointerException.
        Intent intent = started(from);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 下一个打开的页面（跳过首页版本检查发出的权限请求） */
    private static Intent started(Activity from) {
        Intent intent;
        do {
            // Consumes queued Intents until one has a component; returns null when the queue runs
            // dry.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static Adapter adapter(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // Unwraps HeaderViewListAdapter so counts and positions exclude header and footer views.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** 每行里某个文字控件的文字 */
    private static String[] rows(AdapterView<?> list, int id) {
        Adapter a = adapter(list);
        // A missing adapter yields an empty array.
        String[] texts = new String[a == null ? 0 : a.getCount()];
        for (int i = 0; i < texts.length; i++) {
            // getView with a null convertView inflates a new row, so each text reflects only its
            // own position.
            texts[i] = text(a.getView(i, null, list), id);
        }
        return texts;
    }

    /** 点击后让主 Looper 跑一下（ButterKnife 的防连点要等下一帧才放开） */
    private static void click(Object in, int id) {
        // Accepts an Activity, searched from its decor view, or a View; any other type fails the
        // cast.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        ServerSupport.click(root.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // The id must name a TextView, otherwise the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
