/*
 * Collects a category, brand and color for a tag by opening a picker screen for each one and
 * writing the chosen item's text into the matching TextView. Each container click starts its
 * picker with startActivityForResult and its own request code. onActivityResult sends an OK
 * result, by that code, to a handler that reads the extra under a fixed key ("cate", "brand" or
 * "color") and casts it to that picker's bean type. The right title view opens AddGoodsActivity
 * with GOODS_REQ.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.addGoods.AddGoodsActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.brand.BrandListActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.category.CateInfoActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.category.data.CateBean;
import com.velrerel.shoppingcat.pages.addtag.taginfo.color.ColorBean;
import com.velrerel.shoppingcat.pages.addtag.taginfo.color.ColorInfoActivity;

public class TagInfoActivity extends BaseActivity {


    /**
     * The codes must stay distinct constants, because the switch in onActivityResult uses them as
     * case labels and knows a picker's result only by its code.
     */
    private final int CATE_REQ = 100;
    private final int BRAND_REQ = 200;
    private final int COLOR_REQ = 300;
    private final int GOODS_REQ = 400;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_info);
        ButterKnife.bind(this);
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddGoodsActivity.start(TagInfoActivity.this, GOODS_REQ);
            }
        });
    }

    @OnClick(R.id.category_container)
    public void chooseCategory() {
        startActivityForResult(new Intent(this, CateInfoActivity.class), CATE_REQ);
    }

    @OnClick(R.id.brand_container)
    public void chooseBrand() {
        startActivityForResult(new Intent(this, BrandListActivity.class), BRAND_REQ);
    }

    @OnClick(R.id.color_container)
    public void chooseColor() {
        startActivityForResult(new Intent(this, ColorInfoActivity.class), COLOR_REQ);
    }

    private void onCateResult(Intent data) {
        ((TextView) findViewById(R.id.category_text)).setText(((CateBean) data.getSerializableExtra("cate")).name);
    }

    private void onBrandResult(Intent data) {
        ((TextView) findViewById(R.id.brand_text)).setText(((Brand) data.getSerializableExtra("brand")).name);
    }

    private void onColorResult(Intent data) {
        ((TextView) findViewById(R.id.color_text)).setText(((ColorBean) data.getSerializableExtra("color")).color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, such as the null-data one from BrandListActivity's cancel, are
        // skipped here, so the handlers never see that null. A GOODS_REQ result matches no case
        // and is dropped.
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
