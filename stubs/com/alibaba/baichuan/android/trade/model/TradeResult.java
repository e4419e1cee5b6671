package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): the result of a
 * finished trade. No trade happens here, so none is ever made.
 */
public class TradeResult {
}
