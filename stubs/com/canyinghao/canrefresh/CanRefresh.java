package com.canyinghao.canrefresh;

/**
 * Stand-in for the CanRefresh library (not served by any registry here): only the interface that
 * a refresh header or footer implements. The project's own widget.CanRefreshLayout calls it on its
 * header and footer children.
 */
public interface CanRefresh {

    /**
     * Called once when the layout takes the view as its header (true) or footer (false).
     */
    void setIsHeaderOrFooter(boolean isHeader);

    /**
     * Back to idle, after a completed or abandoned pull.
     */
    void onReset();

    /**
     * A pull has begun.
     */
    void onPrepare();

    /**
     * Released far enough: the refresh or load-more is running.
     */
    void onRelease();

    /**
     * The refresh or load-more has finished.
     */
    void onComplete();

    /**
     * While pulling: the pulled distance as a fraction of the view's height (1 = fully shown).
     */
    void onPositionChange(float currentPercent);
}
