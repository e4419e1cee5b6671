package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng share SDK (not served by any registry here): the platforms the app
 * shares to and signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
