/*
 * Robolectric tests for the customer service, invite friends, settings and about screens. Each
 * test reads expected values straight from the shared server through data(), builds the Activity,
 * then drives it with ServerSupport's click, await and settle. Tests needing a user call login
 * first. answerOnce replaces a single server reply so that empty or null data branches are
 * exercised.
 */
package com.belrolix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrolix.activity.WebViewActivity;
import com.belrolix.activity.user.AboutAppActivity;
import com.belrolix.activity.user.CustomerServiceActivity;
import com.belrolix.activity.user.InviteFriendsActivity;
import com.belrolix.activity.user.SystemSettingActivity;
import com.belrolix.list.RefreshScrollView;
import com.belrolix.request.NetworkUtil;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.view.ViewTools;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.belrolix.ServerSupport.await;
import static com.belrolix.ServerSupport.click;
import static com.belrolix.ServerSupport.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 客服、邀请好友、设置（清缓存、协议、退出登录）、关于
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends ServerSupport {
    /**
     * The Robolectric application serves as the Context for preferences, clipboard, strings,
     * package info and the cache dir.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J27 联系客服：显示并复制微信号，保存二维码 */
    @Test
    public void contactCustomerService() {
        // The expected WeChat number is fetched from the server first, so the assertion compares
        // against the same data the page loads.
        String wx = data(null, "getAppQrCode").getAsJsonObject().get("wechat_num").getAsString();
        CustomerServiceActivity a = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The number arrives over the network, so the test waits for the label to show it.
        assertTrue(await(() -> text(a, R.id.tv_kh_server_wx_num).equals(wx)));
        click(a.findViewById(R.id.tv_copy_wx_num));
        assertEquals("复制微信号成功", ShadowToast.getTextOfLatestToast());
        assertEquals(wx, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // The save click is made only after the QR bitmap is present in ViewTools.
        assertTrue(await(() -> ViewTools.getInstance().getCodeBitmap() != null));
        click(a.findViewById(R.id.tv_save_wx_num));
        assertEquals(app.getString(R.string.save_complete_tips), ShadowToast.getTextOfLatestToast());
    }

    /** J28 邀请好友：已邀请列表，分享到微信 */
    @Test
    public void inviteFriends() {
        ServerSupport.login(app);
        InviteFriendsActivity a = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_invite);
        // Waits until the server's invite list has filled at least two rows.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        assertEquals(View.VISIBLE, list.getVisibility());
        // 下拉刷新，服务器答空的 data：刷新提示收起，列表不变
        int n = list.getAdapter().getCount();
        // Only the next inviteList reply carries JSON null data.
        server().answerOnce("my/inviteList", JsonNull.INSTANCE);
        RefreshScrollView sv = a.findViewById(R.id.sl_invite);
        // Each pair is an action and a y value: down at y 0, then move and up at y 500, all at x
        // 10, forming a pull-down on the scroll view.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            sv.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        // The refresh tip is captured as the latest dialog right after the gesture; it must close
        // once the null reply is handled.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> !tip.isShowing()));
        assertEquals(n, list.getAdapter().getCount());
        click(a.findViewById(R.id.iv_invite_to));
        // Set before tapping the WeChat icon, whose toast is then asserted to be the success text.
        ShareAction.setNextShareSuccess(true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_wx));
        assertEquals(app.getString(R.string.share_suc), ShadowToast.getTextOfLatestToast());
    }

    /** J29 设置：清除缓存；打开用户协议、隐私政策 */
    @Test
    public void clearCacheAndReadAgreements() throws Exception {
        // A 1 MiB file (1 << 20 bytes) in the cache dir gives the clear action something to
        // delete.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[1 << 20]);
        }
        SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        click(a.findViewById(R.id.rl_setting_clear_cache));
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        assertEquals("0.00M", text(a, R.id.tv_setting_clear_cache));

        click(a.findViewById(R.id.rl_setting_privacy_protect));
        // getNextStartedActivity consumes the privacy intent, so the following call sees the
        // user-service one.
        assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra("webType", 0));
        click(a.findViewById(R.id.rl_setting_user_service));
        Intent web = shadowOf(a).getNextStartedActivity();
        // The captured intent is replayed into a real WebViewActivity. The test checks its title
        // and that the loaded URL is the agreement URL with 1 appended.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(app.getString(R.string.user_service_t), text(page, R.id.tv_title_text));
        assertEquals(NetworkUtil.AGREEMENT_RULE_URL + 1, shadowOf((WebView) page.findViewById(R.id.wb_show)).getLastLoadedUrl());
    }

    /** J30 退出登录：确认后清除登录信息并关闭设置；未登录时不显示该项 */
    @Test
    public void logOut() {
        ServerSupport.login(app);
        // A sequence value of 7 is stored so the test can check that logging out resets it to -1.
        SharedPreferencesTool.saveData(app, SharedPreferencesTool.SEQUENCESP, 7);
        SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        click(a.findViewById(R.id.rl_exit_login));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_exit_login_comfirm));
        // The defaults (true, 0) differ from the expected values, so a key that was not reset
        // fails the check.
        assertFalse(SharedPreferencesTool.getBoolean(app, SharedPreferencesTool.LOGINSP, true));
        assertEquals("", SharedPreferencesTool.getString(app, SharedPreferencesTool.TOKENSP));
        assertEquals(-1, SharedPreferencesTool.getInt(app, SharedPreferencesTool.USERIDSP, 0));
        assertEquals(-1, SharedPreferencesTool.getInt(app, SharedPreferencesTool.SEQUENCESP, 0));
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());

        // A fresh Activity built after logout sees no login, so the exit row is GONE.
        SystemSettingActivity out = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals(View.GONE, out.findViewById(R.id.rl_exit_login).getVisibility());
    }

    /** J31 关于：版本号，分享给朋友（未装微信时提示失败），进入客服 */
    @Test
    public void aboutAndShare() throws Exception {
        // An empty object replaces the next QR code reply, with no image in it.
        server().answerOnce("getAppQrCode", new JsonObject()); // 应答里没有二维码：页面照常
        AboutAppActivity a = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The label must end with a space followed by the package versionName.
        assertTrue(text(a, R.id.tv_about_app_version).endsWith(" " + version));
        // Lets the QR request be answered before the share dialog is opened.
        settle(500);
        click(a.findViewById(R.id.tv_about_to_introduce));
        // No success flag is set this time, so the failure toast is expected.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_wxf));
        assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.rl_about_to_server));
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
