package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): how a page would
 * be opened; Auto leaves the choice (Taobao app or web page) to the SDK.
 */
public enum OpenType {
    Auto
}
