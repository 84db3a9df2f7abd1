package com.belrolix;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class YinfoApplication extends Application {

    //友盟appid
    public static final String YM_APP_ID = "YOUR_UMENG_APP_KEY";
    //友盟微信配置
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    //极光通知appid
    public static final String JG_APP_ID = "YOUR_JPUSH_APP_KEY";

    /**
     * Runs once per process before any activity or service starts, so the SDK setup below comes
     * before any share or push use.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * 注意: 即使您已经在AndroidManifest.xml中配置过appkey和channel值，也需要在App代码中调
         * 用初始化接口（如需要使用AndroidManifest.xml中配置好的appkey和channel值，UMConfigure.init调用
         * 中appkey和channel参数请置为null）。
         * android.content.Context context, 上下文
         * java.lang.String appkey, 友盟 appkey
         * java.lang.String channel,  渠道名称
         * int deviceType,   设备类型：手机（UMConfigure.DEVICE_TYPE_PHONE）  或者设备类型： 平板（UMConfigure.DEVICE_TYPE_BOX）
         * java.lang.String pushSecret    Push推送密钥（若没有使用Push服务，可传空）
         */
        UMConfigure.init(this, YM_APP_ID, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        //微信
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET);

        //极光通知
        /**
         * 正式版本每个调试和debug日志全部关闭，如果需要打开，只需要将这里设置成true就可以啦
         *默认是false:关闭调试日志
         */
        JPushInterface.setDebugMode(false);
        // 初始化极光：需要在app的application添加init初始化sdk
        JPushInterface.init(this);
    }

}
