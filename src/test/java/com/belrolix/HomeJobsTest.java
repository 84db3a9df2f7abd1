/*
 * Robolectric tests drive HomeActivity and the screens it opens against the test server that
 * ServerSupport runs. Each test compares what a screen shows with ServerSupport.data, which reads
 * the same endpoint with the same parameters. Every test starts the home screen through home(),
 * which fixes the privacy-agreement flag and resets the static tab index. The helpers layout, page
 * and pull give views a fixed size and fake finger drags. next and target read the intent the
 * activity started most recently. Replies arrive asynchronously, so checks poll with
 * ServerSupport.await instead of asserting at once.
 */
package com.belrolix;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belrolix.activity.DownLoadServer;
import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.LoginActivity;
import com.belrolix.activity.SurroundAndSearchActivity;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.activity.user.AllOrdersInfoActivity;
import com.belrolix.activity.user.CollectsActivity;
import com.belrolix.activity.user.CustomerServiceActivity;
import com.belrolix.fragment.HomeFragment;
import com.belrolix.list.RefreshScrollView;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.tools.Tools;
import com.belrolix.view.ViewTools;
import com.belrolix.view.WordWrapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01-J04、J39、J42：首页与标签、轮播图、更多列表、搜索、更新、我的；版本比较 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void j01_privacyHomePageAndTabs() {
        // Logging out makes the user tab show its login prompt, and home(false) stores the
        // agreement as not given, so the startup dialog checked below is the privacy dialog.
        ServerSupport.logout(app);
        ActivityController<HomeActivity> c = home(false);
        HomeActivity a = c.get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_privacy_server_ok).performClick();
        assertFalse(privacy.isShowing());
        // Confirming must store the flag under the same key that home() writes, or every launch
        // would show the dialog again.
        assertTrue(SharedPreferencesTool.getBoolean(app, "yinfo_agreement_privacy", false));
        // 首页：商品格子，类别条为"最新到货"加各分类
        GridView grid = a.findViewById(R.id.gv_pullrefresh);
        // The adapter stays null until the first reply is bound, so the null check has to come
        // before getCount.
        assertTrue(ServerSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        ViewPager types = a.findViewById(R.id.vp_main_drink_type);
        JsonArray cats = ServerSupport.data(null, "home/index").getAsJsonObject().getAsJsonArray("cats");
        // For example, if home/index lists 5 categories, the type pager must have 6 pages.
        assertEquals(cats.size() + 1, types.getAdapter().getCount());
        // 点"白酒"：格子换成该分类第1页
        layout(types, 200);
        // Only pages that have been laid out are children, so the loop can click the category only
        // if its page is among them.
        for (int i = 0; i < types.getChildCount(); i++) {
            if ("白酒".equals(((TextView) types.getChildAt(i).findViewById(R.id.tv_drink_name)).getText().toString())) {
                types.getChildAt(i).performClick();
            }
        }
        // These are the parameters the category click is expected to send: page 1, limit 10,
        // list_type 3, cat_id 2.
        JsonArray white = ServerSupport.data(null, "goods/list", "page", "1", "limit", "10", "list_type", "3", "cat_id", "2").getAsJsonArray();
        int firstId = white.get(0).getAsJsonObject().get("goods_id").getAsInt();
        // Matching on the count alone could pass on the old list, so the first goods_id must also
        // match.
        assertTrue(ServerSupport.await(() -> grid.getAdapter().getCount() == white.size()
                && ((GoodsInfo) grid.getAdapter().getItem(0)).getGoods_id() == firstId));

        // 标签：兑换；未登录点购物车去登录、标签不变；我的；别的页面带 isHome=0 回到首页
        click(a, R.id.ll_exchange_item);
        assertTab(a, R.id.iv_exchange_item, R.id.ex_coin_info_refresh);
        // With no login, the cart tab starts LoginActivity and the exchange tab stays selected.
        click(a, R.id.ll_shoppingcart_item);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTab(a, R.id.iv_exchange_item, R.id.ex_coin_info_refresh);
        click(a, R.id.ll_user_item);
        assertTab(a, R.id.iv_user_item, R.id.tv_please_login);
        // Delivering an intent with isHome 0 to the running activity must switch the selection
        // back to the home tab.
        c.newIntent(new Intent(app, HomeActivity.class).putExtra("isHome", 0));
        assertTab(a, R.id.iv_home_item, R.id.refresh_view);
        // 重建（如旋转屏幕）后只有一个首页，停在首页标签
        click(a, R.id.ll_user_item);
        // recreate replaces the activity instance, so the checks below read c.get() again instead
        // of using a.
        c.recreate();
        int homes = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            homes += f instanceof HomeFragment ? 1 : 0;
        }
        assertEquals(1, homes);
        assertTab(c.get(), R.id.iv_home_item, R.id.refresh_view);
    }

    /** J01 首页到底部上拉：加载下一页；加载未返回时再按住上拉，不再加载一次 */
    @Test
    public void j01_homePullUpLoadsNextPage() {
        // Passing true skips the privacy dialog, so the dialog counts below start from a known
        // state.
        HomeActivity a = home(true).get();
        GridView grid = a.findViewById(R.id.gv_pullrefresh);
        // The first page is exactly 10 items because of limit 10, and that is the count the
        // load-more total builds on.
        assertTrue(ServerSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10));
        // Page 2 of list_type 2 is what the pull-up should fetch next; it must not be empty, or
        // the count would not change.
        int more = ServerSupport.data(null, "goods/list", "page", "2", "limit", "10", "list_type", "2").getAsJsonArray().size();
        assertTrue(more > 0);
        RefreshScrollView sv = a.findViewById(R.id.refresh_view);
        layout(sv, 600);
        // This scrolls so the bottom of the 600-pixel viewport meets the bottom of the content.
        // For example, a content height of 2000 gives scrollY 1400.
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - 600);
        // The baseline count means the assertion below measures only the dialogs raised by the two
        // pulls.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pull(sv, -600);
        pull(sv, -600);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());// 只弹一次"加载中"
        // The second pull sent no request of its own, so the total is the first page plus page 2
        // and nothing more.
        assertTrue(ServerSupport.await(() -> grid.getAdapter().getCount() == 10 + more));
        // 下拉刷新，服务器两个列表都答了空的 data："加载中"照样关掉
        sv.scrollTo(0, 0);
        ServerSupport.server().answerOnce("home/index", JsonNull.INSTANCE);
        ServerSupport.server().answerOnce("goods/list", JsonNull.INSTANCE);
        // A positive dy pulled from the top triggers the pull-down refresh, which sends both
        // requests that were just primed.
        pull(sv, 600);
        // The loading dialog is the newest dialog right after the pull; await then requires it to
        // close even though both replies had no data.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(ServerSupport.await(() -> !loading.isShowing()));
    }

    @Test
    public void j02_bannerTargets() {
        HomeActivity a = home(true).get();
        ViewPager vp = a.findViewById(R.id.vp_main_show);
        JsonArray ads = ServerSupport.data(null, "home/index").getAsJsonObject().getAsJsonArray("ads");
        // The pager has two pages more than there are ads; the checks below click pages 1 through
        // want.length and never page 0.
        assertTrue(ServerSupport.await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == ads.size() + 2));
        // Each entry is target() of the intent started by one ad, in pager order: the short class
        // name, then the extras that are present.
        String[] want = {"WebViewActivity webUrl=getArticleContent/type/2", "WebViewActivity ad_id=2",
                "WineInfoActivity from=1 goods_id=1", "WineInfoActivity from=3 goods_id=20", "PayOrderActivity from=1",
                "WineInfoActivity from=2 goods_id=2 lot_id=1"};
        for (int i = 0; i < want.length; i++) {
            // page() jumps to the page without animation and returns the view on screen, and
            // clicking it starts that ad's target.
            page(vp, i + 1).performClick();
            assertEquals(want[i], target(next(a)));
        }
        // 兑换页的轮播图
        click(a, R.id.ll_exchange_item);
        ViewPager ex = a.findViewById(R.id.vp_ex_show);
        assertTrue(ServerSupport.await(() -> ex.getAdapter() != null && ex.getAdapter().getCount() > 2));
        // On the exchange banner the click goes to the inner image view, not to the page view.
        page(ex, 1).findViewById(R.id.iv_pic_show).performClick();
        assertEquals("WineInfoActivity from=3 goods_id=21", target(next(a)));
    }

    @Test
    public void j03_moreListRefreshAndLoadMore() {
        HomeActivity home = home(true).get();
        click(home, R.id.ll_main_more);
        // Building the activity from the recorded intent gives it the same extras the home screen
        // sent.
        SurroundAndSearchActivity a = Robolectric.buildActivity(SurroundAndSearchActivity.class, next(home)).setup().get();
        assertEquals(app.getString(R.string.beaut_surround), ((TextView) a.findViewById(R.id.tv_title_text)).getText().toString());
        // Leaving out the page parameters fetches the whole list, and it must be longer than 10 so
        // that a second page exists.
        int total = ServerSupport.data(null, "goods/list", "list_type", "1").getAsJsonArray().size();
        assertTrue(total > 10);
        GridView grid = a.findViewById(R.id.gv_refresh);
        assertTrue(ServerSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10));
        grid.setSelection(9);// 滚到最后一项：加载第2页
        // The layout pass lets the grid notice that it now shows the last item, and that starts
        // the page-2 load.
        layout(grid, 600);
        // min covers a total under 20; for example, 14 items means page 2 adds only 4.
        assertTrue(ServerSupport.await(() -> grid.getAdapter().getCount() == Math.min(20, total)));
        grid.setSelection(0);// 回到顶部下拉：刷新回到第1页
        layout(grid, 600);
        // Pulling down from the top refreshes, which replaces the 20 items with page 1 again.
        pull(grid, 300);
        assertTrue(ServerSupport.await(() -> grid.getAdapter().getCount() == 10));
        // A null view with position 0 is enough to trigger the item listener for the first cell.
        grid.performItemClick(null, 0, 0);
        Intent info = next(a);
        assertEquals(WineInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("from", 0));
        assertEquals(((GoodsInfo) grid.getAdapter().getItem(0)).getGoods_id(), info.getIntExtra("goods_id", 0));
    }

    @Test
    public void j04_searchByKeyword() {
        HomeActivity home = home(true).get();
        click(home, R.id.iv_main_search);
        SurroundAndSearchActivity a = Robolectric.buildActivity(SurroundAndSearchActivity.class, next(home)).setup().get();
        EditText et = a.findViewById(R.id.et_search);
        // 第一次搜索就没有结果：显示无数据面板
        et.setText("没有这种酒");
        View nodata = a.findViewById(R.id.ll_search_nodata);
        assertTrue(ServerSupport.await(() -> nodata.getVisibility() == View.VISIBLE));
        // The panel's first child holds the message text.
        assertEquals(app.getString(R.string.search_nodata), ((TextView) ((ViewGroup) nodata).getChildAt(0)).getText().toString());
        // 上一次搜索未返回时又改了字（删掉打错的1）：按最后的关键字搜索
        et.setText("白酒1");
        // On "白酒1", delete(2, 3) removes only the character at index 2, the "1", so the last
        // keyword is its first two characters.
        et.getText().delete(2, 3);
        // The expected results are page 1 with limit 10 for the final keyword only; a reply for
        // the earlier text must not end up in the grid.
        int n = ServerSupport.data(null, "goods/list", "page", "1", "limit", "10", "keyword", "白酒").getAsJsonArray().size();
        assertTrue(n > 0);
        GridView grid = a.findViewById(R.id.gv_refresh);
        assertTrue(ServerSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == n));
        for (int i = 0; i < n; i++) {
            GoodsInfo g = (GoodsInfo) grid.getAdapter().getItem(i);
            // Each result's title plus remark must contain the keyword.
            assertTrue((g.getTitle() + g.getRemark()).contains("白酒"));
        }
        grid.performItemClick(null, 0, 0);
        Intent info = next(a);
        assertEquals(WineInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(((GoodsInfo) grid.getAdapter().getItem(0)).getGoods_id(), info.getIntExtra("goods_id", 0));
        // 搜索到的是商城商品：格子标人民币价，详情显示￥价、可加入购物车
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_drink_item_rmb).getVisibility());
        WineInfoActivity w = Robolectric.buildActivity(WineInfoActivity.class, info).setup().get();
        TextView buy = w.findViewById(R.id.tv_info_add_in_shoppingcart);
        assertTrue(ServerSupport.await(() -> app.getString(R.string.add_in_shoppingcart).equals(buy.getText().toString())));
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_info_drink_rmb).getVisibility());
        // The detail page must show the same current_price string that the list item holds.
        assertEquals(((GoodsInfo) grid.getAdapter().getItem(0)).getCurrent_price(), ((TextView) w.findViewById(R.id.tv_info_price_rmb)).getText().toString());
        // 搜索未返回时上拉加载更多：提示正在搜索，加载提示随即结束
        et.append("x");
        layout(grid, 600);
        pull(grid, -300);
        Dialog loading = ShadowDialog.getLatestDialog();
        // settle(0) runs the queued main-thread work, so the toast and the dialog state below are
        // final.
        ServerSupport.settle(0);
        assertEquals("正在搜索中。。。", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerSupport.await(() -> nodata.getVisibility() == View.VISIBLE));
        assertFalse(loading.isShowing());
    }

    @Test
    public void j39_updateDownloadAndInstall() {
        // The update path needs write permission and mounted external storage before it will
        // download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // desc and get_link from the version endpoint are what the update dialog and the download
        // service must show and use.
        JsonObject v = ServerSupport.data(null, "getAppVersion").getAsJsonObject();
        HomeActivity a = home(true).get();
        // Checking for the content view stops some other dialog that happens to be the latest from
        // passing the wait.
        assertTrue(ServerSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content) != null));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(v.get("desc").getAsString(), ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        update.findViewById(R.id.tv_update_confirm).performClick();
        assertFalse(update.isShowing());
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(DownLoadServer.class.getName(), service.getComponent().getClassName());
        assertEquals(v.get("get_link").getAsString(), service.getStringExtra("down_url"));
        // 服务下载，进度框走到100%后关闭，然后交给安装器
        Robolectric.buildService(DownLoadServer.class, service).create().startCommand(0, 1);
        assertTrue(ServerSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent install = next(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the download the latest dialog is the progress dialog; it must read 100% and be
        // closed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_download_pro)).getText().toString());
        assertFalse(progress.isShowing());
        // The file lives under the Belrolix_apk folder in external storage, with the name Tools
        // derives for version "2.0.0".
        File apk = new File(Environment.getExternalStorageDirectory(), "Belrolix_apk/" + Tools.getDownLoadAPKName(app, "2.0.0"));
        assertTrue(apk.length() > 0);
        assertTrue(install.getData().toString().endsWith(apk.getName()));
        // 下载地址出错：提示下载失败，不一直等
        service.putExtra("down_url", v.get("get_link").getAsString() + ".gone");
        Robolectric.buildService(DownLoadServer.class, service).create().startCommand(0, 2);
        assertTrue(ServerSupport.await(() -> "更新包异常，下载失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    // 流布局：一行放不下的字截短并加省略号；后一个字少而字大的也按它自己的宽截
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 按字号量字宽
    public void wordWrapCutsOverWideItems() {
        WordWrapView w = new WordWrapView(app);
        String[] texts = {"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", "一二三四五六七八九十"};
        // Text size 40 goes with the 40-character string and 150 with the 10-character one, so the
        // second item overflows because of its size, not its length.
        int[] sizes = {40, 150};
        for (int i = 0; i < texts.length; i++) {
            TextView t = new TextView(app);
            t.setText(texts[i]);
            t.setTextSize(sizes[i]);
            w.addView(t);
        }
        layout(w, 600);
        for (int i = 0; i < texts.length; i++) {
            String cut = ((TextView) w.getChildAt(i)).getText().toString();
            // The cut text drops its three-dot suffix and must be a prefix of the original; for
            // example, "一二三..." must match the start of the text.
            assertTrue(cut.endsWith("...") && texts[i].startsWith(cut.substring(0, cut.length() - 3)));
        }
    }

    @Test
    public void j42_userCentreAndEntries() {
        ServerSupport.logout(app);
        ActivityController<HomeActivity> c = home(true);
        HomeActivity a = c.get();
        click(a, R.id.ll_user_item);
        // isShown needs the prompt and all of its parents visible, so this also proves the user
        // tab is the one showing.
        assertTrue(a.findViewById(R.id.tv_please_login).isShown());
        // 未登录：头部去登录；客服不用登录
        click(a, R.id.rl_user_login_info);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.rl_user_kh_message);
        assertEquals(CustomerServiceActivity.class.getName(), next(a).getComponent().getClassName());
        // 登录后回到本页：显示昵称
        String token = ServerSupport.login(app);
        String nick = ServerSupport.data(token, "my/getInfo").getAsJsonObject().get("nick_name").getAsString();
        // pause then resume runs the resume path, which must reload the user info and show the
        // nickname.
        c.pause().resume();
        TextView name = a.findViewById(R.id.tv_user_name);
        assertTrue(ServerSupport.await(() -> nick.equals(name.getText().toString()) && name.isShown()));
        // 各入口
        click(a, R.id.ll_tobe_pay);
        Intent orders = next(a);
        assertEquals(AllOrdersInfoActivity.class.getName(), orders.getComponent().getClassName());
        // The to-be-paid entry opens the order list on all orders with oper 2.
        assertTrue(orders.getBooleanExtra("isAllOrder", false));
        assertEquals(2, orders.getIntExtra("oper", 0));
        click(a, R.id.rl_user_coin_order);
        // The default here is true, so a missing extra fails just like a wrong one.
        assertFalse(next(a).getBooleanExtra("isAllOrder", true));
        click(a, R.id.rl_user_my_collect);
        assertEquals(CollectsActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void versionCompare() throws Exception {
        // HomeActivity：线上版本号大于本地 versionName 才提示更新；按数字逐段比较
        int local = ViewTools.getVersionNum(Tools.getPackageLocCode(app));
        assertEquals("1.0.0", Tools.getPackageLocCode(app));
        assertTrue(ViewTools.getVersionNum("2.0.0") > local);
        assertTrue(ViewTools.getVersionNum("1.0.10") > local);
        // A plain text comparison would put "1.10.0" before "1.9.9"; comparing by number puts it
        // after, because 10 > 9 in the middle segment.
        assertTrue(ViewTools.getVersionNum("1.10.0") > ViewTools.getVersionNum("1.9.9"));
        assertEquals(local, ViewTools.getVersionNum("1.0.0"));
        assertTrue(ViewTools.getVersionNum("0.9.9") < local);
    }

    /** 启动首页（新进程时当前标签为首页） */
    private ActivityController<HomeActivity> home(boolean agreed) {
        // The privacy flag is written before setup, so the first onCreate already sees it.
        SharedPreferencesTool.saveData(app, "yinfo_agreement_privacy", agreed);
        // curIndex is static and so outlives a single activity; a tab chosen in an earlier test
        // would otherwise decide which tab this launch opens on.
        HomeActivity.curIndex = 0;
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private void assertTab(HomeActivity a, int icon, int content) {
        // Tab switches finish in queued main-thread work, so the check waits for it first.
        ServerSupport.settle(0);
        for (int id : new int[]{R.id.iv_home_item, R.id.iv_exchange_item, R.id.iv_shoppingcart_item, R.id.iv_user_item}) {
            // Exactly one of the four tab icons may be selected: the one passed in.
            assertEquals(id == icon, a.findViewById(id).isSelected());
        }
        assertTrue(a.findViewById(content).isShown());
    }

    private static Intent next(android.app.Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity.
        return shadowOf(a).getNextStartedActivity();
    }

    /** "类名 extra=值..."，网址去掉服务器前缀 */
    private static String target(Intent intent) {
        // The regex drops everything up to the last dot; for example, ".activity.WebViewActivity"
        // becomes "WebViewActivity".
        StringBuilder s = new StringBuilder(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String k : new String[]{"webUrl", "from", "goods_id", "lot_id", "ad_id"}) {
            if (intent.hasExtra(k)) {
                // Removing the server's base URL keeps the expected strings free of the host and
                // port of the current run.
                s.append(' ').append(k).append('=').append(String.valueOf(intent.getExtras().get(k)).replace(ServerSupport.server().baseUrl(), ""));
            }
        }
        return s.toString();
    }

    /** 翻到第 i 页，返回屏上那一页 */
    private static View page(ViewPager vp, int i) {
        // Jumping without animation sets the scroll at once, so the next layout puts the page on
        // screen.
        vp.setCurrentItem(i, false);
        layout(vp, 600);
        for (int c = 0; c < vp.getChildCount(); c++) {
            // Pages are laid out one width apart, so the page on screen is the child whose left
            // edge equals scrollX; for example, page 2 at width 1080 gives 2160.
            if (vp.getChildAt(c).getLeft() == vp.getScrollX()) {
                return vp.getChildAt(c);
            }
        }
        throw new AssertionError("page " + i);
    }

    private static void layout(ViewGroup v, int h) {
        // A fixed 1080-pixel width and an exact height give every test the same geometry, whatever
        // the default screen is.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, h);
    }

    /** 手指在控件上分几步拖 dy 后松开（子控件先接住按下，滚动控件拦下后续移动） */
    private static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // For an upward drag the touch starts at -dy, so all coordinates stay within the view. For
        // example, dy -600 goes down at 600, moves through 500, 400 and on to 0, and lifts at 0.
        int y0 = dy < 0 ? -dy : 0;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        for (int i = 1; i <= 6; i++) {
            // Integer steps of dy*i/6 spread the drag over six moves, so the scrolling view can
            // intercept after the child has taken the down event.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y0 + dy * i / 6, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y0 + dy, 0));
    }

    /** 点击（ButterKnife 的点击在主线程空闲后才接受下一次） */}
