/*
 * Robolectric tests of NetworkUtil, with callbacks and toasts checked against real replies from
 * the test server. One test checks the typed success callback and the failure callback for two
 * requests. Another lets a rejected token clear the stored login and open the login screen. The
 * last checks that the shared instance does not keep its first activity reachable. Login state
 * moves between the tests and the code under test through SharedPreferencesTool.
 */
package com.belrolix;

import android.app.Application;
import android.content.Intent;

import com.belrolix.activity.LoginActivity;
import com.belrolix.activity.user.UserInfoActivity;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.model.ReasonInfo;
import com.belrolix.tools.SharedPreferencesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** NetworkUtil 对应答 {code,msg,data} 的处理：200 交数据给 onSuccess，201 重新登录，其他 onFail 并提示 msg */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest extends ServerSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    // 200 -> onSuccess 收到按泛型解析的数据；其他 code -> onFail(msg) 并以 msg 提示
    @Test
    public void successAndFailureCodes() {
        // Logging in first means the requests go out with a valid token, so the codes returned
        // depend only on the request.
        ServerSupport.login(app);
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The anonymous callbacks can only write into an effectively final array: slot 0 is for
        // the reason list and slot 1 for the address delete.
        String[] got = new String[2];
        NetworkUtil.getInstance(a).postString(NetworkUtil.REFUND_REASON_URL, 55, new HttpCallBack<List<ReasonInfo>>() {
            @Override
            public void onSuccess(List<ReasonInfo> data) {
                // The result is stored as "count name", so one string check covers both the list
                // size and the generic type of the parsed element.
                got[0] = data.size() + " " + data.get(0).getName();
            }

            @Override
            public void onFail(String msg) {
                got[0] = "fail " + msg;
            }
        });
        Map<String, String> map = new HashMap<>();
        // Address 9999 gives the delete a failing reply, whose msg must reach both onFail and the
        // toast.
        map.put("addr_id", "9999");
        NetworkUtil.getInstance(a).postString(NetworkUtil.ADDRESS_DEL_URL, 35, map, new HttpCallBack<List<Object>>() {
            @Override
            public void onSuccess(List<Object> data) {
                got[1] = "success";
            }

            @Override
            public void onFail(String msg) {
                got[1] = "fail " + msg;
            }
        });
        // Both requests run asynchronously, so the test waits until both callbacks have fired
        // before comparing.
        assertTrue(ServerSupport.await(() -> got[0] != null && got[1] != null));
        assertEquals("5 不想要了", got[0]);
        assertEquals("fail 地址不存在", got[1]);
        assertEquals("地址不存在", ShadowToast.getTextOfLatestToast());
    }

    // 201（token 失效）-> 清掉登录信息并打开登录页（from_to 0，新任务）
    @Test
    public void code201ClearsLoginAndOpensLogin() throws Exception {
        ServerSupport.login(app);
        // UserInfoActivity's setup sends a request with this stored token, and that request is
        // what triggers the reset.
        SharedPreferencesTool.saveData(app, SharedPreferencesTool.TOKENSP, "expired");
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        // The default here is true, so the wait ends only when the flag is stored as false, not
        // when it is missing.
        assertTrue(ServerSupport.await(() -> !SharedPreferencesTool.getBoolean(app, SharedPreferencesTool.LOGINSP, true)));
        assertEquals("", SharedPreferencesTool.getString(app, SharedPreferencesTool.TOKENSP));
        assertEquals("", SharedPreferencesTool.getString(app, SharedPreferencesTool.LOGINNUMSP));
        // The default of 0 differs from the -1 that is expected, so only a stored reset passes.
        assertEquals(-1, SharedPreferencesTool.getInt(app, SharedPreferencesTool.USERIDSP, 0));
        // The intent is read from the application's queue, which fits a start with
        // FLAG_ACTIVITY_NEW_TASK rather than from an activity.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("from_to", -1));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // 单例不留住第一个用它的页面：那个页面关掉后可以回收，之后的提示和重新登录不用已关的页面
    @Test
    public void singletonKeepsNoClosedScreen() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        NetworkUtil.getInstance(c.get());
        WeakReference<LoginActivity> first = new WeakReference<>(c.get());
        c.pause().stop().destroy();
        // Clearing the controller drops the test's own strong path to the activity, so only other
        // holders could keep it alive.
        c = null;
        // The test runs GC up to 20 times with 50 ms pauses, about one second in all, and stops
        // early once the reference clears.
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(first.get());
    }
}
