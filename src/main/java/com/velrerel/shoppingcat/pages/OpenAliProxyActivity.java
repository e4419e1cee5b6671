/*
 * An activity with only BaseActivity's behaviour, since its onCreate adds nothing more.
 */
package com.velrerel.shoppingcat.pages;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class OpenAliProxyActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
