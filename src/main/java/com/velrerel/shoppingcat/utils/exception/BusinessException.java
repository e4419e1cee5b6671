/*
 * Unchecked exception carrying a server message and an optional status code, which stays 0 when
 * the one-argument constructor is used.
 */
package com.velrerel.shoppingcat.utils.exception;

/**
 * 业务异常：服务器返回的状态码与消息
 */
public class BusinessException extends RuntimeException {

    private int code;

    public BusinessException(String msg) {
        super(msg);
    }

    public BusinessException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
