// 替身（stand-in）：代替友盟分享 SDK 的分享平台枚举，只含微信好友和朋友圈。
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng defines many more platforms than these two.
     */
    WEIXIN, WEIXIN_CIRCLE
}
