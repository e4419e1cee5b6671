/*
 * Maps a BaseBean response to its list, turning failures into BusinessException for the error
 * path. A status other than 200 throws with the server msg; status 200 with an empty list throws
 * with code 204; a non-empty list is returned as is, and a null list comes back as null.
 */
package com.velrerel.shoppingcat.utils.rxjava;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.utils.exception.BusinessException;

import java.util.List;

import rx.functions.Func1;

public class HandleHttpCode<T> implements Func1<BaseBean<T>, List<T>> {

    @Override
    public List<T> call(BaseBean<T> baseBean) {
        if (baseBean.status != 200) {
            throw new BusinessException(baseBean.msg);
        }

        if (baseBean.list != null && baseBean.list.size() > 0) {
            return baseBean.list;
        } else if (baseBean.list != null && baseBean.list.size() == 0) {
            throw new BusinessException(baseBean.msg, 204);
        }
        return baseBean.list;
    }
}
