package com.belrolix;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import mall.MallServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用：每个 JVM 只起一个商城替身服务器，在应用类加载前设好 mall.base_url；
 * 以及等待网络应答并在主线程派发（Volley 的应答投递到主 Looper）。
 */
public class ServerSupport {

    public static MallServer server;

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

    /** 让主 Looper 运行，直到条件成立（最多约 10 秒） */
    public static boolean await(BooleanSupplier done) {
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
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
