package com.bigkoo.svprogresshud.listener;

import com.bigkoo.svprogresshud.SVProgressHUD;

/**
 * Stand-in for the SVProgressHUD library (not served by any registry here): told when a HUD has
 * been hidden.
 */
public interface OnDismissListener {

    void onDismiss(SVProgressHUD hud);
}
