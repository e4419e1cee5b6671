package com.velrerel.shoppingcat.widget.bussiness;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks for the reason of a report from a list; the picked reason's title goes to the callback.
 * Cancelling the dialog calls nothing.
 */
public class ReportDialog {

    public interface OnSelectedCallback {
        void onSelect(String title);
    }

    private static final String[] REASONS = {"商品已下架", "价格不符", "链接错误", "其他"};

    private final Context mContext;

    public ReportDialog(Context context) {
        mContext = context;
    }

    public void show(final OnSelectedCallback callback) {
        new AlertDialog.Builder(mContext)
                .setTitle("举报")
                .setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSelect(REASONS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
