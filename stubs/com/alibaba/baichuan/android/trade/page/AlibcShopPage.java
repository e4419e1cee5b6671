package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): a shop's page.
 */
public class AlibcShopPage extends AlibcBasePage {

    public final String shopId;

    public AlibcShopPage(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String toString() {
        return "shop " + shopId;
    }
}
