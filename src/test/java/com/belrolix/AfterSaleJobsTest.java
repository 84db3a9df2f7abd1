/*
 * Robolectric tests for the after-sale screens. Each test starts from a fixed order on the test
 * server and checks both the screen output and the order fields the server stores afterwards. The
 * order helper fetches an order's JSON by id, and started takes the next launched intent and
 * checks its target. Screens launched from one another are built from captured intents, and
 * results are passed back by hand.
 */
package com.belrolix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolix.activity.VolleyActivity;
import com.belrolix.activity.order.ApplyRefundActivity;
import com.belrolix.activity.order.ExpressCompanysActivity;
import com.belrolix.activity.order.InputExpressNumActivity;
import com.belrolix.activity.order.OrderResultActivity;
import com.belrolix.activity.order.RefundResultActivity;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.view.ImageWrapView;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 售后：申请退款（J17）、退款进度（J18）、寄回商品（J19） */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobsTest extends ServerSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the order object nested inside the order/getInfo data.
     */
    private JsonObject order(String token, int id) {
        return ServerSupport.data(token, "order/getInfo", "order_id", id + "").getAsJsonObject().getAsJsonObject("order");
    }

    private Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    // J17：订单 4（已完成）申请退款：选原因、选凭证图、提交 -> 提交成功页，服务器进入售后审核
    @Test
    public void applyRefundWithReasonAndVoucher() throws Exception {
        String token = ServerSupport.login(app);
        // The server JSON is mapped with Gson onto OrderDetail, the object the apply page takes in
        // its orderDetail extra.
        OrderDetail detail = new Gson().fromJson(order(token, 4), OrderDetail.class);
        ApplyRefundActivity a = Robolectric.buildActivity(ApplyRefundActivity.class,
                new Intent(app, ApplyRefundActivity.class).putExtra("orderDetail", detail)).setup().get();
        // 可退金额 = 实付 59.00 + 运费 8.00
        assertEquals("67", ((TextView) a.findViewById(R.id.tv_refund_price)).getText().toString());

        ServerSupport.click(a.findViewById(R.id.rl_refund_reason));
        assertTrue(ServerSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_refund_reason);
        // Row 1 is the damaged-goods reason, which the server later stores as refund_reason_type
        // 2.
        reasons.performItemClick(null, 1, 1);
        assertEquals("商品破损", ((TextView) a.findViewById(R.id.tv_refund_reason_choose)).getText().toString());
        // A commit without any voucher image is refused with the screenshot prompt.
        ServerSupport.click(a.findViewById(R.id.tv_refund_commit));
        assertEquals("请先上传页面截图", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ImageWrapView vouchers = a.findViewById(R.id.rl_refund_voucher);
        // The last child of the voucher view is the add tile; it opens the picker with a limit of
        // 4 images.
        vouchers.getChildAt(vouchers.getChildCount() - 1).performClick();
        Intent picker = started(a, VolleyActivity.class);
        assertEquals(4, picker.getIntExtra("maxSelect", 0));
        File photo = new File(app.getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 1600×1200 image is large enough that the scaled decode must shrink it to at most
            // 400 px wide.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // Type 1 carries a list of paths under bitmaps. One path gives one image tile plus the add
        // tile, so 2 children.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("type", 1).putStringArrayListExtra("bitmaps", paths));
        assertEquals(2, vouchers.getChildCount());
        // 凭证图按图块大小缩小了解码（几张原图会占满内存）
        Bitmap shown = ((BitmapDrawable) ((ImageView) vouchers.getChildAt(0).findViewById(R.id.iv_refund_img)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() <= 400);

        // 上传应答里没有图片地址：加载框收起，能再提交
        ServerSupport.server().answerOnce("uploadManyImage", JsonNull.INSTANCE);
        ServerSupport.click(a.findViewById(R.id.tv_refund_commit));
        // After the empty upload reply the loading dialog closes, and a second commit goes through
        // to the result page.
        assertTrue(ServerSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        ServerSupport.click(a.findViewById(R.id.tv_refund_commit));
        // peek leaves the intent queued, so started can then take and check it.
        assertTrue(ServerSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        // The result page opens with from 6, and the order moves to status 5 with refund_status 0.
        assertEquals(6, started(a, OrderResultActivity.class).getIntExtra("from", 0));
        JsonObject o = order(token, 4);
        assertEquals(5, o.get("status").getAsInt());
        assertEquals(0, o.get("refund_status").getAsInt());
        assertEquals(2, o.get("refund_reason_type").getAsInt());
        assertTrue(o.get("refund_imgs").getAsString().contains("/files/"));
    }

    // J18：订单 6 退款被驳回：显示驳回原因，"重新申请"带订单打开申请页
    @Test
    public void rejectedRefundShowsReasonAndReapplies() {
        ServerSupport.login(app);
        RefundResultActivity a = Robolectric.buildActivity(RefundResultActivity.class,
                new Intent(app, RefundResultActivity.class).putExtra("order_id", 6)).setup().get();
        TextView oper = a.findViewById(R.id.tv_refund_result_oper);
        // The operation button becomes visible once the refund info has loaded.
        assertTrue(ServerSupport.await(() -> oper.getVisibility() == View.VISIBLE));
        assertEquals("审核未通过", ((TextView) a.findViewById(R.id.tv_refund_result_title)).getText().toString());
        assertEquals("照片未见破损，请补充照片后重新申请", ((TextView) a.findViewById(R.id.tv_refund_apply_fail_reason)).getText().toString());
        assertEquals(a.getString(R.string.refund_apply_agin), oper.getText().toString());
        ServerSupport.click(oper);
        // Reapplying passes order 6 back as an OrderDetail extra.
        OrderDetail passed = (OrderDetail) started(a, ApplyRefundActivity.class).getSerializableExtra("orderDetail");
        assertEquals(6, passed.getOrder_id());
    }

    // J19：订单 5 审核通过：填快递单号 -> 选快递公司、填单号、提交，服务器记下回寄信息
    @Test
    public void sendGoodsBackWithCourierAndNumber() {
        String token = ServerSupport.login(app);
        RefundResultActivity r = Robolectric.buildActivity(RefundResultActivity.class,
                new Intent(app, RefundResultActivity.class).putExtra("order_id", 5)).setup().get();
        TextView oper = r.findViewById(R.id.tv_refund_result_oper);
        assertTrue(ServerSupport.await(() -> oper.getVisibility() == View.VISIBLE));
        // An approved refund offers the courier number entry.
        assertEquals(r.getString(R.string.input_express_num), oper.getText().toString());
        ServerSupport.click(oper);
        InputExpressNumActivity a = Robolectric.buildActivity(InputExpressNumActivity.class,
                started(r, InputExpressNumActivity.class)).setup().get();

        ServerSupport.click(a.findViewById(R.id.rl_express_company));
        Intent pick = started(a, ExpressCompanysActivity.class);
        ExpressCompanysActivity c = Robolectric.buildActivity(ExpressCompanysActivity.class, pick).setup().get();
        ListView companys = c.findViewById(R.id.lv_companys);
        // Waits for all 8 courier companies to load.
        assertTrue(ServerSupport.await(() -> companys.getAdapter() != null && companys.getAdapter().getCount() == 8));
        companys.performItemClick(null, 0, 0);
        assertTrue(c.isFinishing());
        // The picker's result code and intent are handed to the form by hand, because each
        // activity here is built separately.
        shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // Row 0 is the courier whose id the server stores as refund_ship_id 8.
        assertEquals("德邦快递", ((TextView) a.findViewById(R.id.tv_express_company)).getText().toString());

        ((android.widget.EditText) a.findViewById(R.id.et_express_num)).getText().append("DB20240601"); // 像输入法那样敲入单号
        ServerSupport.click(a.findViewById(R.id.tv_express_num_commit));
        // Submitting closes the form, and the server records refund_status 3 together with the
        // typed number.
        assertTrue(ServerSupport.await(a::isFinishing));
        assertEquals("回寄商品提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject o = order(token, 5);
        assertEquals(3, o.get("refund_status").getAsInt());
        assertEquals("DB20240601", o.get("refund_delivery_code").getAsString());
        assertEquals(8, o.get("refund_ship_id").getAsInt());
    }
}
