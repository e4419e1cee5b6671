/*
 * Shows YanXuanItem entries in one of two modes chosen by the "type" argument. Brand mode takes a
 * ready list from the arguments and shows it in a horizontal row without fetching. Any other type
 * shows a vertical feed with a toolbar and loads pages through AlbumPresenter, which calls back
 * into loadYanXuanList. Both modes share mAlbums, which the adapter holds by reference, so init
 * must settle that list and the type before initRecyclerView builds the adapter. Tapping an item
 * opens YanXuanDetailActivity, first reading the image's pixel size through sizeRequest when the
 * item does not know it yet.
 */
package com.velrerel.shoppingcat.pages.yanxuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Album;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;
import com.velrerel.shoppingcat.pages.yanxuan.detail.YanXuanDetailActivity;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.glide.GlideRequestBuilder;
import com.velrerel.shoppingcat.utils.glide.GlideRoundCornerTransform;
import com.velrerel.shoppingcat.widget.LoadSateView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment implements AlbumContract.AlbumView {

    /**
     * Codes for the two modes; of these, only TYPE_BRAND is tested in this class.
     */
    public static final int TYPE_ALBUM = 100;
    public static final int TYPE_BRAND = 200;

    /**
     * Backing list for the adapter. initTypeBrand swaps it for the list passed in the arguments,
     * and loadYanXuanList changes it in place, so the adapter must be built after that swap and
     * the field must keep pointing at the adapter's list afterwards.
     */
    private List<YanXuanItem> mAlbums = new ArrayList<>();
    private AlbumPresenter mPresenter;
    private int mBrandId = 0;
    private int type;
    private AlbumAdapter mAlbumAdapter;
    @BindView(R.id.load_state_view) LoadSateView mLoadStateView;
    private TextView mRightTitle;
    /**
     * Image size for brand-mode rows, set only in initTypeBrand and left at 0 in list mode.
     */
    private int mItemWidth;
    private int mItemHeight;
    private int mScreenWidth;
    @BindDimen(R.dimen.yanxuan_in_brand_item_height) public int mYanXuanItemHeight;
    @BindDimen(R.dimen.yan_xuan_item_height) int mListItemHeight;
    @BindDimen(R.dimen.yan_xuan_first_item_height) int mListFirstItemHeight;


    /**
     * Glide request that yields BitmapFactory.Options for an image Uri, from which callers read
     * outWidth and outHeight to learn the original size.
     */
    private GenericRequestBuilder<Uri, InputStream, BitmapFactory.Options, BitmapFactory.Options>
            sizeRequest;

    @Override
    protected int layoutId() {
        return R.layout.fragment_album;
    }

    /**
     * Builds a brand-mode fragment. The ArrayList parameter lets the list go into the Bundle as a
     * Serializable, and the brand id goes under "id", not the "brandId" key that newInstance uses.
     */
    public static AlbumFragment brand(int id, ArrayList<YanXuanItem> list) {
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        args.putInt("type",TYPE_BRAND);
        args.putInt("id",id);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the brand id under "brandId" and no list; only brand() writes the "list" and "id"
     * keys that brand mode reads.
     */
    public static AlbumFragment newInstance(int id, int type) {
        Bundle args = new Bundle();
        args.putInt("brandId", id);
        args.putInt("type", type);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {

        // Arguments without a "type" key read as 0, which is not TYPE_BRAND, so they fall into
        // list mode.
        type = getArguments().containsKey("type") ? getArguments().getInt("type") : 0;

        if(type == TYPE_BRAND) {
            initTypeBrand();
        }else {
            initYanXuanList(view);
        }

        // Runs after the mode branch because the layout manager's orientation, the row layout and
        // the adapter's list all depend on type and on mAlbums as set there.
        initRecyclerView();

        mPresenter = new AlbumPresenter(this);
        mScreenWidth = Screen.getWidth(getContext());
        sizeRequest = GlideRequestBuilder.builder(getActivity());
    }

    private void initYanXuanList(View view) {
        mBrandId = getArguments().getInt("brandId");
        darkerBackground();
        initToolbar(view);
    }

    private void initTypeBrand() {
        mAlbums = (List<YanXuanItem>) getArguments().getSerializable("list");
        mBrandId = getArguments().getInt("id");

        // Brand mode already has its data, so the loading state is hidden right away instead of
        // waiting for loadYanXuanList.
        mLoadStateView.dismiss();

        // Row images are sized from the screen width: height is width / 2.5 and width is height ×
        // 5/3, so a 1080-pixel screen gives a height of 432 and a width of about 720.
        mItemHeight = (int) (Screen.getWidth(getContext()) / 2.5f);
        mItemWidth = (int) (mItemHeight * 1.6666666f);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        int layout = R.layout.item_album_feed;
        if(type == TYPE_BRAND) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layout = R.layout.item_yanxuan_in_brand;
        }
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAlbumAdapter = new AlbumAdapter(layout, mAlbums);
        mRecyclerView.setAdapter(mAlbumAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, final View view, int i) {
                // Position i indexes mAlbums directly, which matches the adapter because the
                // adapter was built on this same list.
                final YanXuanItem album = mAlbums.get(i);
                // The detail screen gets the item with its original pixel size; when either
                // dimension is 0, the size is first read from the image under a progress overlay.
                if (album.originHeight == 0 || album.originWidth == 0) {
                    getSVProgress().showWithStatus("正在加载");
                    sizeRequest.load(Uri.parse(album.imageUrl))
                            .into(new SimpleTarget<BitmapFactory.Options>() {
                                @Override
                                public void onResourceReady(BitmapFactory.Options options, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                                    // The sizes are stored on the item, so later clicks on it open
                                    // the detail screen without another size load.
                                    album.originHeight = options.outHeight;
                                    album.originWidth = options.outWidth;
                                    getSVProgress().dismiss();
                                    YanXuanDetailActivity.start(getActivity(), album,
                                            view.findViewById(R.id.imageView));
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // On failure only the overlay is dismissed: the detail screen
                                    // is not opened and the sizes stay 0, so a later click tries
                                    // the load again.
                                    getSVProgress().dismiss();
                                }
                            });
                } else {
                    YanXuanDetailActivity.start(getActivity(), album,
                            view.findViewById(R.id.imageView));
                }
            }
        });
    }

    private void initToolbar(View view) {
        // The toolbar lives in a ViewStub that is inflated only in list mode, so mRightTitle stays
        // null in brand mode.
        View toolbarView = ((ViewStub) view.findViewById(R.id.view_stub)).inflate();
        mRightTitle = toolbarView.findViewById(R.id.right_title);
        ((TextView) toolbarView.findViewById(R.id.center_title)).setText("颜选");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Fetches on becoming visible only in list mode and only while nothing is loaded, so
        // returning to a filled tab does not reload; brand mode never fetches here.
        if (isVisibleToUser && mAlbums != null && mAlbums.size() == 0 && type != TYPE_BRAND) {
            fetchData();
        }
    }

    @Override
    protected void fetchData() {
        // page is state from the base class, and mBrandId comes from the arguments or from the
        // last brand picked in onActivityResult.
        mPresenter.yanXuanList(page, mBrandId);
    }

    @Override
    public void loadAlbum(List<Album> albums) {

    }

    @Override
    public void loadYanXuanList(List<YanXuanItem> yanXuanItems) {
        // Page 0 replaces the list and other pages append; the adapter is notified in full because
        // the shared list was changed in place.
        if (page == 0) {
            mAlbums.clear();
        }
        mAlbums.addAll(yanXuanItems);
        mAlbumAdapter.notifyDataSetChanged();
        onRefreshComplete();
        mLoadStateView.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK reply must carry an Intent; replies
        // without a "brand" extra are ignored.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("brand")) {
            Brand brand = (Brand) data.getSerializableExtra("brand");
            // The id is stored before onRefresh so that fetchData, which reads mBrandId, asks for
            // the chosen brand. mRightTitle is assigned only in list mode.
            mBrandId = brand.id;
            mRightTitle.setText(brand.name);
            onRefresh();
        }
    }

    /**
     * One adapter serves both modes: initRecyclerView chose the row layout, and convert picks the
     * matching binder by type.
     */
    class AlbumAdapter extends BaseQuickAdapter<YanXuanItem> {

        public AlbumAdapter(@LayoutRes int layoutResId, List<YanXuanItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final YanXuanItem album) {

            if(type == TYPE_BRAND) {
                displayBrand(baseViewHolder, album);
            }else {
                displayList(baseViewHolder, album);
            }
        }

        private void displayBrand(final BaseViewHolder baseViewHolder, final YanXuanItem album) {
            final ImageView imageView = baseViewHolder.getView(R.id.imageView);
            // Items without a display size get one from the image's original bounds, keeping the
            // row height fixed and the aspect ratio. For example, an 800×600 image with a
            // 300-pixel row height gives a ratio of 0.75 and a width of 400.
            if(album.width == 0 || album.height == 0) {
                sizeRequest.load(Uri.parse(album.imageUrl))
                        .into(new SimpleTarget<BitmapFactory.Options>() {
                            @Override
                            public void onResourceReady(BitmapFactory.Options resource, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                                float ratio = resource.outHeight / (float)resource.outWidth;

                                album.width = (int)(mYanXuanItemHeight / ratio);
                                album.height = mYanXuanItemHeight;
                                // The original bounds are stored too, so a click on this item
                                // opens the detail screen without another size load.
                                album.originHeight = resource.outHeight;
                                album.originWidth = resource.outWidth;

                                // A row scrolled away meanwhile shows another item by now.
                                if (baseViewHolder.getAdapterPosition() != mAlbums.indexOf(album)) return;
                                // Both branches decode to the fixed brand-row size from
                                // initTypeBrand, centre-cropped, with the round-corner transform.
                                Glide.with(getActivity())
                                        .load(album.imageUrl)
                                        .asBitmap()
                                        .transform(new GlideRoundCornerTransform(imageView.getContext(), 10, 0))
                                        .override(mItemWidth, mItemHeight)
                                        .centerCrop()
                                        .into(imageView);
                            }
                        });
            }else {
                Glide.with(getActivity())
                        .load(album.imageUrl)
                        .bitmapTransform(new GlideRoundCornerTransform(imageView.getContext(), 10, 0))
                        .override(mItemWidth, mItemHeight)
                        .centerCrop()
                        .into(imageView);
            }
        }

        private void displayList(BaseViewHolder baseViewHolder, final YanXuanItem album) {
            baseViewHolder.setText(R.id.album_title, album.name);
            // publish_time must contain a space, because only the text before the first space is
            // shown: "A B" displays as "A", and a value with no space makes substring(0, -1)
            // throw.
            int timeIndex = album.publish_time.indexOf(" ");
            baseViewHolder.setText(R.id.publish_time, album.publish_time.substring(0, timeIndex));
            final ImageView imageView = baseViewHolder.getView(R.id.imageView);
            // The first row uses a taller height from resources, and every other row uses the
            // common item height.
            int height = baseViewHolder.getAdapterPosition() == 0 ? mListFirstItemHeight :
                    mListItemHeight;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The size is written into the view's existing LayoutParams object, and Glide decodes
            // at the same screen width × height, centre-cropped, so the bitmap matches the view.
            params.width = mScreenWidth;
            params.height = height;
            Glide.with(imageView.getContext())
                    .load(album.imageUrl)
                    .override(mScreenWidth, height)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
