/*
 * Callbacks that presenters use to report errors and login requirements to a screen.
 */
package com.velrerel.shoppingcat.pages;

public interface BaseView {
    void onError(String reason);
    void showError(String text, boolean needDialog);
    void needLogin();
}
