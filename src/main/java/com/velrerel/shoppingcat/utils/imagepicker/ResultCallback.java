/*
 * Receives image-list load outcomes: a loaded list, an error, or an empty result.
 */
package com.velrerel.shoppingcat.utils.imagepicker;

import java.util.List;

public interface ResultCallback {
    void onFinishLoad(List<ImageFile> list);
    void onError();
    void onEmpty();
}
