/*
 * Error handler for RxJava subscriptions that splits failures into BusinessException and every
 * other Throwable. Each kind first goes to an overridable hook; a subclass returns true from the
 * hook to take over, and when it returns false the default path passes the exception message to
 * the view's onError. With the no-argument constructor there is no view, so the default path only
 * prints the stack trace.
 */
package com.velrerel.shoppingcat.utils.rxjava;

import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.utils.exception.BusinessException;

import rx.functions.Action1;

public class FailureAction implements Action1<Throwable> {

    private BaseView mView;

    public FailureAction() {
    }

    public FailureAction(BaseView view) {
        this.mView = view;
    }

    @Override
    public void call(Throwable throwable) {
        // Runs for every failure, before any hook, so the trace is logged even when a subclass
        // handles the error.
        throwable.printStackTrace();
        if (throwable instanceof BusinessException) {
            BusinessException businessException = (BusinessException) throwable;
            //子类可先处理业务异常
            if (!handleBusinessError(businessException)) {
                //子类未处理时，走默认处理
                processBusinessError(businessException);
            }
        } else if (!handleSystemError(throwable)) {
            //系统
            processSystemError(throwable);
        }
    }

    private void processSystemError(Throwable throwable) {
        // The message may be null for system exceptions; it is passed on unchecked.
        if (mView != null) {
            mView.onError(throwable.getMessage());
        }
    }

    private void presentMessage(String message) {
        if (message != null && !message.isEmpty()) {
            if (mView != null) {
                mView.onError(message);
            }
        }
    }

    private void processBusinessError(BusinessException businessException) {
        if (mView != null) {
            mView.onError(businessException.getMessage());
        }
    }

    /**
     * Override and return true to suppress the default onError call for this business error.
     */
    protected boolean handleBusinessError(BusinessException businessException) {
        return false;
    }

    /**
     * Override and return true to suppress the default onError call for non-business errors.
     */
    protected boolean handleSystemError(Throwable throwable) {
        return false;
    }
}
