/*
 * Robolectric tests that drive the account screens end to end against the test server reached
 * through ServerSupport. Each test checks the screen (toasts, field text, started intents,
 * finishing) and the data the server holds for the same token. Tests fill fields with type, read
 * them with text, and use started to take and check the next launched activity. Activities
 * launched by the app are not run on their own, so the tests build them from the captured intents
 * and feed results back with receiveResult.
 */
package com.belrolix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolix.activity.LoginActivity;
import com.belrolix.activity.VolleyActivity;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.activity.user.CollectsActivity;
import com.belrolix.activity.user.RecieveAddressActivity;
import com.belrolix.activity.user.RecieveAddressAddActivity;
import com.belrolix.activity.user.UserInfoActivity;
import com.belrolix.request.model.AddressInfo;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.widget.datepicker.LoopView;
import com.belrolix.widget.wheelview.weight.wheel.MyWheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 账户：登录（J20）、个人资料（J21）、收货地址（J22）、我的收藏（J23），及登录、地址表单的输入检查 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerSupport {
    /**
     * The shared Robolectric application, used for preferences, permission grants, cache files and
     * popup lookup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the text directly, with no key events; any text watchers the activity added still fire.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so consecutive calls see
     * consecutive launches. The returned intent can build the next activity or receive a result.
     */
    private Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    // J20：填手机号、取验证码、填短信里的码、登录 -> 保存登录信息并关闭
    @Test
    public void loginWithPhoneAndSmsCode() {
        // Clears any saved login first, so the stored-login checks at the end prove this run wrote
        // them.
        ServerSupport.logout(app);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        type(a, R.id.et_phoneno, ServerSupport.PHONE);
        click(a, R.id.tv_getcode);
        // The code button turning disabled is taken as the sign that the code request went out and
        // the countdown began.
        assertTrue(ServerSupport.await(() -> !a.findViewById(R.id.tv_getcode).isEnabled()));
        // The code the server last issued for this phone is read back and typed in.
        type(a, R.id.et_code, ServerSupport.server().lastCode(ServerSupport.PHONE));
        click(a, R.id.tv_login_ok);
        assertTrue(ServerSupport.await(a::isFinishing));
        c.pause().stop().destroy(); // 关页面才停倒计时
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Login must have stored both the flag and a token. The token is then shown to work by
        // fetching the profile and comparing its phone.
        assertTrue(SharedPreferencesTool.getBoolean(app, SharedPreferencesTool.LOGINSP, false));
        String token = SharedPreferencesTool.getString(app, SharedPreferencesTool.TOKENSP);
        assertEquals(ServerSupport.PHONE, ServerSupport.data(token, "my/getInfo").getAsJsonObject().get("phone").getAsString());
    }

    // J20：倒计时中离开登录页（去看短信）再回来：倒计时接着走，不停在旧的秒数
    @Test
    public void loginCodeCountdownGoesOnAfterLeaving() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        type(a, R.id.et_phoneno, ServerSupport.PHONE);
        click(a, R.id.tv_getcode);
        // Waits until the label reads 1s, then leaves and returns through the lifecycle. The label
        // must advance to 3s rather than stay at the value it held when the page stopped.
        assertTrue(ServerSupport.await(() -> "1s".equals(text(a, R.id.tv_getcode))));
        c.pause().stop().restart().resume();
        assertTrue(ServerSupport.await(() -> "3s".equals(text(a, R.id.tv_getcode))));
        // The button stays disabled while the countdown is still running.
        assertFalse(a.findViewById(R.id.tv_getcode).isEnabled());
        c.pause().stop().destroy();
    }

    // 登录的输入检查，按顺序：手机号为空、格式错、验证码为空、未勾选协议
    @Test
    public void loginInputChecks() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the first check, an empty phone, fires.
        click(a, R.id.tv_login_ok);
        assertEquals(a.getString(R.string.input_no), ShadowToast.getTextOfLatestToast());
        // An 11-digit number that the app rejects as malformed moves the failure on to the format
        // check.
        type(a, R.id.et_phoneno, "12345678901");
        click(a, R.id.tv_login_ok);
        assertEquals(a.getString(R.string.input_no_error), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phoneno, ServerSupport.PHONE);
        click(a, R.id.tv_login_ok);
        assertEquals(a.getString(R.string.input_code_tips), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_code, "123456");
        // The agreement box starts checked, so this click unchecks it. The last check then fails
        // even though phone and code are filled.
        click(a, R.id.iv_agreement_privacy_check);
        click(a, R.id.tv_login_ok);
        assertEquals(a.getString(R.string.read_agree2), ShadowToast.getTextOfLatestToast());
        // No save got through every check, so the page must still be open.
        assertFalse(a.isFinishing());
    }

    // J21：新用户换头像、改昵称、选性别和生日，保存 -> 提示保存成功，服务器资料已改
    @Test
    public void editProfile() throws Exception {
        // A fresh number gives a new user, whose profile loads with a default nickname ending in
        // the number's last four digits.
        String token = ServerSupport.loginByCode(app, "13700001111");
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue(ServerSupport.await(() -> text(a, R.id.et_user_info_nickname).equals("用户1111")));

        // Storage and camera are granted up front, so the photo click is expected to launch the
        // picker directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(a, R.id.iv_user_info_photo);
        Intent picker = started(a, VolleyActivity.class);
        File photo = new File(app.getCacheDir(), "avatar.png");
        // Writes a small 8×8 PNG, whose path the picker reply then returns as the chosen image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker reply carries type 0 and the file path under imgPath.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("type", 0).putExtra("imgPath", photo.getPath()));

        type(a, R.id.et_user_info_nickname, "品酒师小林");
        click(a, R.id.rb_male);
        click(a, R.id.rl_user_info_birthday);
        // The birthday row opens a dialog of three LoopViews with zero-based indices. The year
        // index is the year minus 1900, month index 4 is the fifth month, and day index 19 is the
        // twentieth day, which gives the text asserted below.
        android.app.Dialog date = ShadowDialog.getLatestDialog();
        ((LoopView) date.findViewById(R.id.loop_year)).setCurrentItem(1995 - 1900);
        ((LoopView) date.findViewById(R.id.loop_month)).setCurrentItem(4);
        ((LoopView) date.findViewById(R.id.loop_day)).setCurrentItem(19);
        date.findViewById(R.id.tx_finish).performClick();
        assertEquals("1995-05-20", text(a, R.id.tv_user_info_birthday));

        click(a, R.id.tv_user_info_save);
        assertTrue(ServerSupport.await(a::isFinishing));
        assertEquals(a.getString(R.string.save_suc), ShadowToast.getTextOfLatestToast());
        // Save must close the page and leave the server holding the new nickname, sex and birth
        // date. An avatar URL containing /files/ shows the upload went through.
        JsonObject u = ServerSupport.data(token, "my/getInfo").getAsJsonObject();
        assertEquals("品酒师小林", u.get("nick_name").getAsString());
        assertEquals("男", u.get("sex").getAsString());
        assertEquals("1995-05-20", u.get("birth_date").getAsString());
        assertTrue(u.get("avatar").getAsString().contains("/files/"));
    }

    // J21：资料里没有昵称也能打开；拍照只带回缩略图时，保存收起加载框，可再保存
    @Test
    public void editProfileOddAnswersAndCameraThumbnail() {
        ServerSupport.login(app);
        JsonObject info = new JsonObject();
        info.addProperty("birth_date", "1990-01-01");
        // The server answers my/getInfo with an object holding only birth_date, so the screen has
        // to load without any nickname.
        ServerSupport.server().answerOnce("my/getInfo", info);
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue(ServerSupport.await(() -> text(a, R.id.tv_user_info_birthday).equals("1990-01-01")));
        assertEquals("", text(a, R.id.et_user_info_nickname));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(a, R.id.iv_user_info_photo);
        // A picker reply of type 2 makes the activity launch the camera; that camera intent is
        // taken next.
        shadowOf(a).receiveResult(started(a, VolleyActivity.class), Activity.RESULT_OK, new Intent().putExtra("type", 2));
        Intent camera = shadowOf(a).getNextStartedActivity();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // 拍的照片文件解不出来，同真机
        // The camera reply carries only a small bitmap under data.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        type(a, R.id.et_user_info_nickname, "酒友小王");
        click(a, R.id.tv_user_info_save);
        // Save must close its loading dialog on this path too, and a second save must not be
        // refused with the still-saving toast.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(ServerSupport.await(() -> !loading.isShowing()));
        click(a, R.id.tv_user_info_save);
        assertNotEquals("正在保存中，请稍等。。。", ShadowToast.getTextOfLatestToast());
    }

    // J22：新增地址（用地区滚轮）、在下单时选中它、再编辑页删除它
    @Test
    public void manageAddressesAndPickOneAtCheckout() {
        String token = ServerSupport.login(app);
        RecieveAddressActivity list = Robolectric.buildActivity(RecieveAddressActivity.class).setup().get();
        // The title bar's right button opens the add form; its intent is used to build the form
        // activity.
        click(list, R.id.tv_title_bar_right);
        RecieveAddressAddActivity add = Robolectric.buildActivity(RecieveAddressAddActivity.class,
                started(list, RecieveAddressAddActivity.class)).setup().get();
        type(add, R.id.et_add_address_reciever, "李女士");
        type(add, R.id.et_add_address_num, "13912345678");
        click(add, R.id.rl_add_address_locaiton);
        // The latest popup holds the address wheels. Choosing province 1 refills city and district
        // at their first entries, so confirm yields that province's first city and district from
        // the bundled data.
        View wheel = shadowOf(app).getLatestPopupWindow().getContentView();
        ((MyWheelView) wheel.findViewById(R.id.province_wheel)).setCurrentItem(1);
        wheel.findViewById(R.id.confirm_button).performClick();
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.et_add_address_locaiton));
        type(add, R.id.et_add_address_locaiton_detail, "文三路1号");
        click(add, R.id.tv_add_address_save);
        assertTrue(ServerSupport.await(add::isFinishing));
        assertEquals(add.getString(R.string.save_suc), ShadowToast.getTextOfLatestToast());
        // The newest address is expected last in the server list.
        JsonArray mine = ServerSupport.data(token, "my/address/list").getAsJsonArray();
        JsonObject saved = mine.get(mine.size() - 1).getAsJsonObject();
        assertEquals("李女士", saved.get("consignee").getAsString());
        assertEquals("西湖区", saved.get("county").getAsString());

        // 下单页打开地址列表：点一行即带回 "address"
        RecieveAddressActivity pick = Robolectric.buildActivity(RecieveAddressActivity.class,
                new Intent(app, RecieveAddressActivity.class).putExtra("isNeedBack", true)).setup().get();
        ListView lv = pick.findViewById(R.id.lv_recieve_add_info);
        int pos = mine.size() - 1;
        // Waits until the list adapter holds as many rows as the server has addresses.
        assertTrue(ServerSupport.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == mine.size()));
        // The edit button on a row view built by the adapter yields the edit intent, which is kept
        // to open the same address twice below.
        lv.getAdapter().getView(pos, null, lv).findViewById(R.id.tv_address_edit).performClick();
        Intent edit = started(pick, RecieveAddressAddActivity.class);
        // Clicking the row itself, with no view, finishes the picker and returns the AddressInfo
        // carrying the saved addr_id.
        lv.performItemClick(null, pos, pos);
        assertTrue(pick.isFinishing());
        AddressInfo back = (AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("address");
        assertEquals(saved.get("addr_id").getAsInt(), back.getAddr_id());

        // 编辑后保存，服务器答成功但没有 data：也算保存成功并关闭
        ServerSupport.server().answerOnce("my/address/save", JsonNull.INSTANCE);
        RecieveAddressAddActivity same = Robolectric.buildActivity(RecieveAddressAddActivity.class, edit).setup().get();
        click(same, R.id.tv_add_address_save);
        assertTrue(ServerSupport.await(same::isFinishing));

        // A fresh edit page from the same intent shows the address again. It deletes the address
        // after the confirm dialog, and the server list shrinks by one.
        RecieveAddressAddActivity del = Robolectric.buildActivity(RecieveAddressAddActivity.class, edit).setup().get();
        assertEquals("浙江省 杭州市 西湖区", text(del, R.id.et_add_address_locaiton));
        click(del, R.id.rl_del_recieve_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_pay_ok).performClick();
        assertTrue(ServerSupport.await(del::isFinishing));
        assertEquals(del.getString(R.string.del_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(mine.size() - 1, ServerSupport.data(token, "my/address/list").getAsJsonArray().size());
    }

    // 地址表单的输入检查，按顺序：收货人、手机号为空、手机号格式、地区、详细地址
    @Test
    public void addressFormChecks() {
        RecieveAddressAddActivity a = Robolectric.buildActivity(RecieveAddressAddActivity.class,
                new Intent(app, RecieveAddressAddActivity.class).putExtra("isAdd", true)).setup().get();
        // expected[i] is the toast for the i-th save attempt, and fill[i] then fixes that field,
        // so each save fails one check later. A 7-digit number passes the empty check but fails
        // the format check, and the final null leaves the detail address empty.
        String[] expected = {a.getString(R.string.reciever_hint), a.getString(R.string.phone_num_hint),
                "手机号输入有误，请重新输入", a.getString(R.string.locaiton_area_hint), a.getString(R.string.locaiton_detail_hint)};
        Runnable[] fill = {() -> type(a, R.id.et_add_address_reciever, "李女士"), () -> type(a, R.id.et_add_address_num, "1391234"),
                () -> type(a, R.id.et_add_address_num, "13912345678"), () -> {
                    // Confirming the wheel without touching it takes the first province, city and
                    // district.
                    click(a, R.id.rl_add_address_locaiton);
                    shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
                }, null};
        for (int i = 0; i < expected.length; i++) {
            click(a, R.id.tv_add_address_save);
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            if (fill[i] != null) fill[i].run();
        }
        assertFalse(a.isFinishing());
    }

    // J23：收藏列表，点一行看详情；"管理"后删除一行
    @Test
    public void viewAndManageCollection() {
        String token = ServerSupport.login(app);
        // Adds goods 9 to the collection so the list is not empty; the later checks show that it
        // lands in row 0.
        ServerSupport.call(token, "goods/addCollect", "goods_id", "9");
        // The expected row count is taken from the server after the add.
        int count = ServerSupport.data(token, "my/collectList").getAsJsonArray().size();
        CollectsActivity a = Robolectric.buildActivity(CollectsActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_collect_info);
        assertTrue(ServerSupport.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count));
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("红酒杯两只装", ((TextView) row.findViewById(R.id.tv_collect_info_name)).getText().toString());
        // A row click opens the wine detail with goods_id 9 and from 1.
        lv.performItemClick(row, 0, 0);
        Intent detail = started(a, WineInfoActivity.class);
        assertEquals(9, detail.getIntExtra("goods_id", 0));
        assertEquals(1, detail.getIntExtra("from", 0));

        // The manage button puts the list into edit mode, and its label becomes the save text.
        click(a, R.id.tv_title_bar_right);
        assertEquals(a.getString(R.string.save), text(a, R.id.tv_title_bar_right));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_collect_info_del).performClick();
        // Deleting row 0 must drop the count by one and remove goods 9 from the server list.
        assertTrue(ServerSupport.await(() -> lv.getAdapter().getCount() == count - 1));
        for (JsonElement g : ServerSupport.data(token, "my/collectList").getAsJsonArray()) {
            assertNotEquals(9, g.getAsJsonObject().get("goods_id").getAsInt());
        }
    }
}
