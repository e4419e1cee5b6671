package com.velrerel.shoppingcat.pages.addtag.taginfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;

public class TagInfoActivity extends BaseActivity {


    /**
     * Request codes must stay distinct so onActivityResult can send each result to its own
     * handler.
     */
    private final int CATE_REQ = 100;
    private final int BRAND_REQ = 200;
    private final int COLOR_REQ = 300;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_info);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.category_container)
    public void chooseCategory() {
    }

    @OnClick(R.id.brand_container)
    public void chooseBrand() {
    }

    @OnClick(R.id.color_container)
    public void chooseColor() {
    }

    private void onCateResult(Intent data) {

    }

    private void onBrandResult(Intent data) {

    }

    private void onColorResult(Intent data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled picks and unknown request codes change
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CATE_REQ:
                    onCateResult(data);
                    break;
                case BRAND_REQ:
                    onBrandResult(data);
                    break;
                case COLOR_REQ:
                    onColorResult(data);
                    break;
            }
        }
    }
}
