/*
 * Shared base for the Robolectric tests. A static initializer starts one mall server per JVM and
 * publishes its base URL as the mall.base_url system property before subclasses use the app. Hooks
 * reset the Volley and NetworkUtil singletons before each test and drain the main Looper after it.
 * Static helpers log a user in by writing preference keys directly, post form requests straight to
 * the server to read or arrange its state, and pump the main Looper, where Volley delivers
 * responses, until a condition holds or for a fixed time. The click helpers reopen ButterKnife's
 * debounce switch before every click.
 */
package com.belrolix;

import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestQueueUtil;
import com.belrolix.tools.SharedPreferencesTool;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import mall.MallServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用（测试类继承它）：每个 JVM 只起一个商城替身服务器，在应用类加载前设好 mall.base_url；
 * 以及等待网络应答并在主线程派发（Volley 的应答投递到主 Looper）。
 */
public class ServerSupport {

    static {
        // Runs when the class loads, so the property is set before any test touches the app; later
        // calls to server() return the same instance.
        server();
    }

    /**
     * 每个测试前换新的 Volley 队列和 NetworkUtil 单例：上个测试结束时没派发的应答会被 Robolectric 丢掉，
     * Volley 就一直把同一 URL 的后续请求挂起等它；单例还留着上个测试的 Activity。
     */
    @Before
    public void freshNetwork() throws ReflectiveOperationException {
        // The queue singleton is private, so it is reached by reflection; keeping it would leave
        // later requests to the same URL waiting behind a response that was never delivered.
        Field queue = RequestQueueUtil.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        RequestQueue old = (RequestQueue) queue.get(null);
        if (old != null) { // 上个测试还在路上的应答不再派发给它的旧页面
            // The filter matches every request, so all pending requests are cancelled before the
            // queue stops.
            old.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(com.android.volley.Request<?> request) {
                    return true;
                }
            });
            old.stop();
        }
        // Nulling the static field makes the next use build a new queue.
        queue.set(null, null);
        // NetworkUtil keeps its own queue and instance statics; both are nulled so neither carries
        // over from the previous test.
        for (String name : new String[]{"mRequestQueue", "instance"}) {
            Field field = NetworkUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Set once by server() and then shared by every test in the JVM.
     */
    public static MallServer server;

    /**
     * Synchronized so that concurrent first calls start only one server. An IOException becomes
     * IllegalStateException, and the property is set only after a successful start.
     */
    public static synchronized MallServer server() {
        if (server == null) {
            try {
                server = MallServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mall.base_url", server.baseUrl());
        }
        return server;
    }

    /** 测试结束前把本测试还在路上的图片、应答派发完，免得落到下个测试里（那时旧页面的环境已不在） */
    @After
    public void drainMainLooper() {
        // With 300 this idles the Looper about every 50 ms, then once more at the end.
        settle(300);
    }

    /** 种子用户的手机号 */
    public static final String PHONE = "13800138000";

    /** 以种子用户登录：写入登录成功时 LoginActivity 写的那些键 */
    public static String login(Context context) {
        // The token comes from the server for the seeded phone, while the user id written is the
        // fixed value 1, not read from the server.
        String token = server().tokenFor(PHONE);
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.USERIDSP, 1);
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.TOKENSP, token);
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.LOGINSP, true);
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.LOGINNUMSP, PHONE);
        return token;
    }

    /** 以短信验证码登录该手机号（新号由服务器注册）：写入登录成功时 LoginActivity 写的那些键，返回 token */
    public static String loginByCode(Context context, String phone) {
        // A code is requested first so that lastCode has one to return. The phoneLogin data object
        // then supplies the token and user id. LOGINNUMSP is not written here, unlike in login().
        call(null, "sendVerify", "phone", phone);
        JsonObject user = data(null, "phoneLogin", "phone", phone, "verify_code", server().lastCode(phone)).getAsJsonObject();
        String token = user.get("token").getAsString();
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.USERIDSP, user.get("user_id").getAsInt());
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.TOKENSP, token);
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.LOGINSP, true);
        return token;
    }

    /**
     * Writes the logged-out values: flag false, empty token and user id -1. LOGINNUMSP and every
     * other key are left as they are.
     */
    public static void logout(Context context) {
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.LOGINSP, false);
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.TOKENSP, "");
        SharedPreferencesTool.saveData(context, SharedPreferencesTool.USERIDSP, -1);
    }

    /** 像 app 一样直接调接口（表单 POST，带 token），返回整个 {code,msg,data}，用来查服务器状态 */
    public static JsonObject call(String token, String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Params are name/value pairs, and only the values are URL-encoded. A trailing
            // unpaired name is dropped because the loop needs i+1 in range, e.g.
            // ("phone","138","x") gives phone=138.
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // A null token is sent as an empty header rather than omitting it.
            conn.setRequestProperty("X-User-Token", token == null ? "" : token);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws on error statuses here, and the catch turns that into
            // IllegalStateException.
            try (InputStream in = conn.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** call(...) 的 data */
    public static JsonElement data(String token, String path, String... params) {
        // Gson's get gives null when there is no data member and JsonNull when data is null.
        return call(token, path, params).get("data");
    }

    /** 让主 Looper 运行，直到条件成立（最多约 10 秒） */
    public static boolean await(BooleanSupplier done) {
        // 200 rounds of idle plus a 50 ms sleep bound the wait near 10 s. The condition is checked
        // right after each idle, so one that is already true returns after a single idle.
        // Interruption returns false.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** 让主 Looper 运行一段时间，处理期间到达的应答 */
    public static void settle(long millis) {
        // With millis 0 the loop is skipped and only the final idle runs.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        // A last idle handles anything that arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 像用户一样点一下：点击后让主 Looper 运行。ButterKnife 的 DebouncingOnClickListener 点击后把一个静态开关关掉，
     * 靠 post 到主 Looper 的任务再打开；不运行 Looper 就点下一次会被丢掉（测试结束时丢掉的任务会让本 JVM 之后的点击全部失效）。
     */
    public static void click(android.view.View view) {
        try { // 别的测试丢掉的开启任务不会再来：点之前先把开关打开
            // Writes the static enabled flag to true so that a re-enable task lost by an earlier
            // test cannot block this click.
            java.lang.reflect.Field on = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            on.setAccessible(true);
            on.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        // Idling right after the click runs the posted re-enable task before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点页面上 id 所指的控件 */
    public static void click(android.app.Activity activity, int id) {
        click(activity.findViewById(id));
    }
}
