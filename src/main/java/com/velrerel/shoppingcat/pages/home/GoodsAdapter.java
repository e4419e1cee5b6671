/*
 * Binds WorthItem entries into list rows, in one of two layouts chosen at construction. Vertical
 * rows show title, coupon, discount label, platform with age, and current price. Horizontal tiles
 * show a 120dp image and one combined price line. Both layouts show a struck-through original
 * price and load the item image through Glide. onlyShowPic hides both price views.
 */
package com.velrerel.shoppingcat.pages.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.TimeUtil;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<WorthItem> {
    private boolean isHorizontal;
    private boolean onlyShowPic;

    public GoodsAdapter(int layoutResId, List<WorthItem> data, boolean isHorizontal, boolean onlyShowPic) {
        super(layoutResId, data);
        this.isHorizontal = isHorizontal;
        this.onlyShowPic = onlyShowPic;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WorthItem goodsItem) {
        ImageView imageView = baseViewHolder.getView(R.id.imageView);
        Context context = baseViewHolder.getConvertView().getContext();
        // A null discount means the item is shown with the "新款" label instead.
        String sale = goodsItem.getDiscount();

        if (!isHorizontal) {
            baseViewHolder.setText(R.id.title, goodsItem.title);
            baseViewHolder.setText(R.id.discount, goodsItem.coupon_name);

            if (sale != null) {
                baseViewHolder.setText(R.id.sale, sale);
            } else {
                baseViewHolder.setText(R.id.sale, "新款");
            }
            baseViewHolder.setText(R.id.time, goodsItem.platform + " | " + TimeUtil.getTimeIntervalString(goodsItem.publishTime));
            baseViewHolder.setText(R.id.price, "¥" + goodsItem.finalPrice);
        } else {
            if (sale ==null) {
                sale = "新款";
            }
            // Example: finalPrice 99 and no discount give "¥99 新款".
            String price = "¥" + goodsItem.finalPrice + " " + sale;
            baseViewHolder.setText(R.id.price, price);

            // The cast requires the image's parent in the horizontal layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = Screen.dip2px(context, 120);
            params.height = Screen.dip2px(context, 120);
        }

        TextView oldPriceTv = baseViewHolder.getView(R.id.old_price);
        // OR-ing the flag does no harm when a recycled view already has it.
        oldPriceTv.setPaintFlags(oldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Show the original price without its decimal part
        int dotIndex = goodsItem.reservePrice.indexOf(".");
        // Example: "199.00" shows as "¥199", while "199" has no dot and is shown whole.
        oldPriceTv.setText("¥" + (dotIndex < 0 ? goodsItem.reservePrice : goodsItem.reservePrice.substring(0, dotIndex)));

        // Hidden views are never made visible again. This holds because onlyShowPic is fixed for
        // the adapter's life.
        if (onlyShowPic) {
            baseViewHolder.getView(R.id.price).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.old_price).setVisibility(View.GONE);
        }

        // The image is decoded at 120dp square to match the tile size, with a placeholder until
        // loading ends. Both the original and the resized images are kept on disk.
        Glide.with(context)
                .load(goodsItem.getImageUrl())
                .override(Screen.dip2px(context, 120), Screen.dip2px(context, 120))
                .placeholder(R.mipmap.ic_default)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }
}
