/*
 * Robolectric tests for the user-centre screens: coupon detail, choosing a coupon at checkout,
 * system notices, feedback with a screenshot, feedback input checks, and the image picker. Each
 * test sets up or reads server state through data() with a login token, builds the Activity, and
 * waits for network replies with await. It then compares the screen, clipboard, toasts, result
 * intents and started intents against the server's values. galleryImage inserts rows into
 * Robolectric's media store so that the picker has images to list.
 */
package com.belrolix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolix.activity.VolleyActivity;
import com.belrolix.activity.exchange.DrinkCoinInfoActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.activity.user.DiscountInfoActivity;
import com.belrolix.activity.user.FeedbackActivity;
import com.belrolix.activity.user.SystemNoticeActivity;
import com.belrolix.list.DiscountCodeAdapter;
import com.belrolix.request.model.CouponInfo;
import com.belrolix.request.model.MessageInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static com.belrolix.ServerSupport.await;
import static com.belrolix.ServerSupport.click;
import static com.belrolix.ServerSupport.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 用户中心的工作：优惠券、系统消息、意见反馈、选图
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest extends ServerSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls through await until the Activity has started something, giving null if nothing appears
     * within about 10 s. getNextStartedActivity removes the intent, so the one-element array keeps
     * the one the lambda consumed.
     */
    private static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** J24 兑换来的优惠券：详情显示券码、券名、单号，复制单号和券码 */
    @Test
    public void couponDetail() {
        String token = ServerSupport.login(app);
        // Order 8 is read from the server first; its first goods item provides the expected coupon
        // code and title.
        JsonObject order = data(token, "order/getInfo", "order_id", "8").getAsJsonObject().getAsJsonObject("order");
        JsonObject item = order.getAsJsonArray("order_goods").get(0).getAsJsonObject();
        DiscountInfoActivity a = Robolectric.buildActivity(DiscountInfoActivity.class,
                new Intent(app, DiscountInfoActivity.class).putExtra("order_id", 8)).setup().get();
        // The detail loads over the network, so the test waits for a non-empty code before
        // comparing.
        assertTrue(await(() -> !text(a, R.id.tv_discount_code).isEmpty()));
        assertEquals(item.get("ucp_code").getAsString(), text(a, R.id.tv_discount_code));
        assertEquals(item.get("ucp_title").getAsString(), text(a, R.id.tv_discount_name));
        // The order-number copy is checked before the code copy, since the second copy overwrites
        // the clipboard.
        click(a.findViewById(R.id.tv_discount_nums_copy));
        assertEquals(order.get("order_code").getAsString(), app.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_order_suc), ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_discount_code_copy));
        assertEquals(item.get("ucp_code").getAsString(), app.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** J24 结算时选优惠券：列表首项为不使用，选中后显示券名和抵扣金额 */
    @Test
    public void pickCouponAtCheckout() {
        String token = ServerSupport.login(app);
        // When the user has no coupon, one is obtained through addOtherOrder so the list holds a
        // real coupon after the 'no use' row.
        if (data(token, "my/couponList").getAsJsonArray().size() == 0) {
            data(token, "order/addOtherOrder", "type", "1", "coupon_id", "1");
        }
        data(token, "goods/addCart", "goods_id", "9", "num", "1");
        String cartId = null;
        // Scans the cart for goods 9; if several rows match, the last one wins.
        for (JsonElement e : data(token, "goods/cartList", "page", "1", "limit", "50").getAsJsonArray()) {
            if (e.getAsJsonObject().get("goods_id").getAsInt() == 9) cartId = e.getAsJsonObject().get("cart_id").getAsString();
        }
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, new Intent(app, PayOrderActivity.class)
                .putExtra("from", 4).putStringArrayListExtra("cart_ids", new ArrayList<>(Arrays.asList(cartId))))
                .setup().visible().get();
        assertTrue(await(() -> !text(a, R.id.tv_order_really_pay).isEmpty()));
        click(a.findViewById(R.id.rl_order_discount_code));
        ListView list = a.findViewById(R.id.pl_discount_code_list);
        // More than one child means the 'no use' row plus at least one coupon.
        assertTrue(await(() -> list.getChildCount() > 1));
        assertEquals(app.getString(R.string.no_use_dsicount), ((CouponInfo) list.getAdapter().getItem(0)).getTitle());
        CouponInfo coupon = (CouponInfo) list.getAdapter().getItem(1);
        click(list.getChildAt(1));
        click(a.findViewById(R.id.tv_discount_code_complete));
        // The expected deduction comes from asking the server to settle the same cart with the
        // chosen ucp_id.
        String dekou = data(token, "goods/getSettlementInfo", "cart_ids", cartId, "ucp_id", coupon.getUcp_id() + "")
                .getAsJsonObject().get("dekou_money").getAsString();
        assertTrue(await(() -> text(a, R.id.tv_order_discount_total_price).endsWith(dekou)));
        assertEquals(coupon.getTitle(), text(a, R.id.tv_order_discount_code));
        // 所选的券已不在新列表里：点一行不崩溃，该行选中
        DiscountCodeAdapter codes = new DiscountCodeAdapter(a, new ArrayList<>());
        codes.setDatas(Arrays.asList((CouponInfo) list.getAdapter().getItem(0)), coupon);
        View row = codes.getView(0, null, list);
        click(row);
        assertTrue(row.findViewById(R.id.iv_discount_select).isSelected());
        // Removes goods 9 from the cart so the next run starts from the same cart.
        data(token, "goods/delCart", "goods_id", "9");
    }

    /** J25 系统消息：已读的直接打开目标，未读的先标记已读再打开；标记中再点提示 */
    @Test
    public void readNoticesAndOpenTarget() {
        String token = ServerSupport.login(app);
        SystemNoticeActivity a = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        assertEquals(app.getString(R.string.opened), text(a, R.id.tv_open_close_tips));
        ListView list = a.findViewById(R.id.pl_system_message);
        assertTrue(await(() -> list.getAdapter() != null));
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        // Finds the rows of notices 5, 2 and 4 by scanning the adapter; a notice that is absent
        // leaves its position at -1.
        int coins = -1, shipped = -1, refund = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            MessageInfo m = (MessageInfo) adapter.getItem(i);
            if (m.getUnoitce_id() == 5) coins = i;
            if (m.getUnoitce_id() == 2) shipped = i;
            if (m.getUnoitce_id() == 4) refund = i;
        }
        // Notice 2 starts unread, so clicking it goes through the mark-read path.
        assertEquals(0, ((MessageInfo) adapter.getItem(shipped)).getIs_read());

        // Rows are made with getView and clicked directly, which bypasses the ListView and
        // ButterKnife debouncing.
        adapter.getView(coins, null, list).performClick();
        assertEquals(DrinkCoinInfoActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        adapter.getView(shipped, null, list).performClick();
        // The second click lands while the read request is still pending and produces the 'in
        // progress' toast.
        adapter.getView(shipped, null, list).performClick();
        assertEquals("设置消息未读状态中。。。", ShadowToast.getTextOfLatestToast());
        // The target starts only after the reply arrives, so nextStarted waits for it.
        Intent target = nextStarted(a);
        assertEquals(PayOrderActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(3, target.getIntExtra("order_id", 0));
        assertEquals(53, target.getIntExtra("from", 0));
        // The server is queried afterwards to confirm that notice 2 is now read.
        for (JsonElement e : data(token, "my/noticeList", "page", "1", "limit", "50").getAsJsonArray()) {
            if (e.getAsJsonObject().get("unoitce_id").getAsInt() == 2) assertEquals(1, e.getAsJsonObject().get("is_read").getAsInt());
        }

        // 标记已读成功但应答没有 data：照样打开目标
        server().answerOnce("my/setNoticeRead", JsonNull.INSTANCE);
        adapter.getView(refund, null, list).performClick();
        assertEquals(55, nextStarted(a).getIntExtra("from", 0));
    }

    /** J26 意见反馈：从选图页拿截图，提交（重复点提示），上传后提交成功并关闭 */
    @Test
    public void sendFeedbackWithScreenshot() throws Exception {
        ServerSupport.login(app);
        // Storage and camera permissions are granted beforehand so no permission prompt interrupts
        // the flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File shot = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // An 8x8 PNG in the files dir serves as the screenshot.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The phone label shows the number that login wrote.
        assertEquals(ServerSupport.PHONE, text(a, R.id.tv_feedback_phone_num));
        click(a.findViewById(R.id.iv_feedback_other_pic));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(VolleyActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker result is delivered by hand with type 0 and a path, the same shape a single
        // pick returns in pickPhotos.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("type", 0).putExtra("imgPath", shot.getPath()));
        ((EditText) a.findViewById(R.id.et_feedback_other)).setText("提交订单后一直显示加载中，无法支付");
        android.view.View commit = a.findViewById(R.id.tv_feedback_commit);
        // The first submit goes through the normal click; the repeat below calls onViewClicked
        // directly.
        commit.performClick();
        // 上传未返回时再点（ButterKnife 会丢掉真实的连点，所以直接调点击处理）
        a.onViewClicked(commit);
        assertEquals("正在提交中，请稍等。。。", ShadowToast.getTextOfLatestToast());
        // await pumps the Looper until upload and submit finish the Activity.
        assertTrue(await(a::isFinishing));
        assertEquals(app.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
    }

    /** 反馈的输入检查及提示 */
    @Test
    public void feedbackInputChecks() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText et = a.findViewById(R.id.et_feedback_other);
        // The checks run in order: empty text gives the first prompt, 3 characters give the
        // 10-character minimum prompt, and 13 characters pass length so the missing screenshot
        // prompt follows.
        click(a.findViewById(R.id.tv_feedback_commit));
        assertEquals("请先输入您遇到的问题", ShadowToast.getTextOfLatestToast());
        et.setText("太慢了");
        click(a.findViewById(R.id.tv_feedback_commit));
        assertEquals("请输入您遇到的问题（10个字以上）", ShadowToast.getTextOfLatestToast());
        et.setText("商品详情页的图片加载不出来");
        // The counter reads length/140; this sentence has 13 characters.
        assertEquals("13/140", text(a, R.id.tv_feedback_other_num));
        click(a.findViewById(R.id.tv_feedback_commit));
        assertEquals("请先上传页面截图", ShadowToast.getTextOfLatestToast());
        // new char[150] holds 150 NULs, each replaced by one character. The field keeps 140 of
        // them and shows the limit toast.
        et.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals("已到最大限制数量", ShadowToast.getTextOfLatestToast());
        assertEquals(140, et.getText().length());
        assertEquals("140/140", text(a, R.id.tv_feedback_other_num));
    }

    /** 往 Robolectric 的媒体库插一张图，返回其路径（选图页读的 DATA 列） */
    private String galleryImage(String name) {
        // Only the name and MIME type are supplied; the DATA path is read back from the inserted
        // row.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // Querying the returned row URI yields just that image, so the first row's DATA column is
        // its path.
        try (Cursor c = app.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** J41 选图：图库的图加相机格；单选返回路径，多选限数量、完成返回列表，相机格返回 type 2 */
    @Test
    public void pickPhotos() {
        galleryImage("a.jpg");
        String b = galleryImage("b.jpg");
        galleryImage("c.jpg");
        VolleyActivity single = Robolectric.buildActivity(VolleyActivity.class).setup().get();
        GridView grid = single.findViewById(R.id.gv_volley);
        // The camera cell is last, so the search for b covers indices 0 to last-1; with three
        // images, last is 3.
        int last = grid.getAdapter().getCount() - 1, posB = -1;
        for (int i = 0; i < last; i++) if (b.equals(grid.getAdapter().getItem(i))) posB = i;
        assertTrue(posB >= 0);
        // The camera cell's item is the mipmap id rendered as a string.
        assertEquals(String.valueOf(R.mipmap.ic_camera), grid.getAdapter().getItem(last));
        // A single-select tap finishes at once with type 0 and that image's path.
        click(grid.getAdapter().getView(posB, null, grid).findViewById(R.id.iv_volley_img));
        assertTrue(single.isFinishing());
        Intent back = shadowOf(single).getResultIntent();
        assertEquals(0, back.getIntExtra("type", -1));
        assertEquals(b, back.getStringExtra("imgPath"));

        VolleyActivity multi = Robolectric.buildActivity(VolleyActivity.class, new Intent(app, VolleyActivity.class)
                .putExtra("multiSelect", true).putExtra("maxSelect", 2)).setup().get();
        GridView grid2 = multi.findViewById(R.id.gv_volley);
        for (int i = 0; i < 3; i++) click(grid2.getChildAt(i).findViewById(R.id.iv_volley_img));
        assertEquals("最多只能选取 2 张", ShadowToast.getTextOfLatestToast());
        // 格子重新排版后仍打勾；完成时两张各返回一次
        ((BaseAdapter) grid2.getAdapter()).notifyDataSetChanged();
        ServerSupport.settle(0);
        for (int i = 0; i < 3; i++) assertEquals(i < 2, grid2.getChildAt(i).findViewById(R.id.ll_volley_img_select).isShown());
        // The title-bar right action completes with type 1 and the two chosen paths in grid order.
        click(multi.findViewById(R.id.tv_title_bar_right));
        back = shadowOf(multi).getResultIntent();
        assertEquals(1, back.getIntExtra("type", -1));
        assertEquals(Arrays.asList(grid2.getAdapter().getItem(0), grid2.getAdapter().getItem(1)), back.getStringArrayListExtra("bitmaps"));
        // Tapping the camera cell sets type 2 in the result.
        click(grid2.getAdapter().getView(last, null, grid2).findViewById(R.id.iv_volley_img));
        assertEquals(2, shadowOf(multi).getResultIntent().getIntExtra("type", -1));
    }
}
