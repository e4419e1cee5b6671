package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): a Taobao page to
 * open with AlibcTrade.show. toString() names the page.
 */
public abstract class AlibcBasePage {
}
