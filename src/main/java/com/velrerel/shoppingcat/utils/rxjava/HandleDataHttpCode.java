package com.velrerel.shoppingcat.utils.rxjava;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.utils.exception.BusinessException;

import rx.functions.Func1;

/**
 * Maps a response to its data. A status other than 200 throws with that status; no data throws
 * 204, which the presenters take as "done" for writes.
 */
public class HandleDataHttpCode<T> implements Func1<BaseBean<T>, T> {

    @Override
    public T call(BaseBean<T> baseBean) {
        if (baseBean.status != 200) {
            throw new BusinessException(baseBean.msg, baseBean.status);
        }
        if (baseBean.data == null) {
            throw new BusinessException(baseBean.msg, 204);
        }
        return baseBean.data;
    }
}
