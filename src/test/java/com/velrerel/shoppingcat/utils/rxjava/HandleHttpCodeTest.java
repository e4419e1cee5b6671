/*
 * Runs the list and data response handlers on hand-built beans. A good bean yields its list or
 * data. Errors come back as a BusinessException carrying the bean's message and a code, which
 * codeOf extracts.
 */
package com.velrerel.shoppingcat.utils.rxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.utils.exception.BusinessException;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import rx.functions.Func1;

public class HandleHttpCodeTest {

    private static <T> BaseBean<T> bean(int status, String msg) {
        BaseBean<T> bean = new BaseBean<>();
        bean.status = status;
        bean.msg = msg;
        return bean;
    }

    /**
     * Calls the handler, checks the exception message against msg and returns its code. If no
     * BusinessException is thrown, fail throws, so the return of -1 is never reached.
     */
    private static int codeOf(Func1 handler, BaseBean bean, String msg) {
        try {
            handler.call(bean);
        } catch (BusinessException e) {
            assertEquals(msg, e.getMessage());
            return e.code();
        }
        fail("no BusinessException");
        return -1;
    }

    @Test
    public void listHandlerPassesAListAndRefusesErrorsAndEmptyPages() {
        BaseBean<String> good = bean(200, "ok");
        good.list = Arrays.asList("a", "b");
        // The handler returns the bean's own list object, not a copy.
        assertSame(good.list, new HandleHttpCode<String>().call(good));

        BaseBean<String> empty = bean(200, "没有更多了");
        empty.list = Collections.emptyList();
        // Status 200 with an empty list is refused with code 204 and the bean's message.
        assertEquals(204, codeOf(new HandleHttpCode<String>(), empty, "没有更多了"));

        BaseBean<String> refused = bean(500, "服务器错误");
        refused.list = Arrays.asList("a");
        // The list handler reports code 0 for status 500, unlike the data handler, which keeps
        // 500.
        assertEquals(0, codeOf(new HandleHttpCode<String>(), refused, "服务器错误"));
    }

    @Test
    public void dataHandlerPassesDataAndKeepsTheStatusOfErrors() {
        BaseBean<String> good = bean(200, "ok");
        good.data = "data";
        assertEquals("data", new HandleDataHttpCode<String>().call(good));

        // Status 200 with no data is refused with code 204.
        assertEquals(204, codeOf(new HandleDataHttpCode<String>(), bean(200, "操作成功"), "操作成功"));
        assertEquals(500, codeOf(new HandleDataHttpCode<String>(), bean(500, "验证码错误"), "验证码错误"));
    }
}
