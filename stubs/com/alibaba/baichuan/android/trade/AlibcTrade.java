package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

/**
 * Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here). There is no
 * Taobao here: show() writes the page asked for to the log (tag "AlibcTrade"), keeps it in
 * lastPage, and answers the callback with onFailure on the main thread.
 */
public class AlibcTrade {

    private static final String TAG = "AlibcTrade";

    /**
     * The failure code show() reports.
     */
    public static final int CODE_NO_TRADE_SERVICE = -1;

    /**
     * The page of the last show() call, or null.
     */
    public static AlibcBasePage lastPage;

    /**
     * taokeParams and exParams are not used.
     */
    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, Object taokeParams,
                            Map<String, String> exParams, final AlibcTradeCallback callback) {
        lastPage = page;
        Log.i(TAG, "show " + page);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(CODE_NO_TRADE_SERVICE, "no trade service here");
            }
        });
    }
}
