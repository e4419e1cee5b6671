package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): a page given by
 * its URL, such as a coupon page.
 */
public class AlibcPage extends AlibcBasePage {

    public final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "url " + url;
    }
}
