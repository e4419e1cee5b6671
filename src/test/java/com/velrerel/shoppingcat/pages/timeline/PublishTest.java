/*
 * Walks the publish flow from the timeline tab through the image picker, the crop, tag info and
 * the goods pick, and checks the picker's limit and how the tag-info lists end. Before each test,
 * pictures writes five PNGs to a temporary folder and registers Pictures under the "media"
 * authority, so the picker's MediaStore query reads those files. openPicker keeps the picker's
 * controller in a field so that idle can destroy it after the test. row reaches data rows past any
 * header, and choose hands a chosen row's result back to TagInfoActivity by hand.
 */
package com.velrerel.shoppingcat.pages.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.addGoods.AddGoodsActivity;
import com.velrerel.shoppingcat.pages.addGoods.data.Goods;
import com.velrerel.shoppingcat.pages.addtag.AddTagActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.TagInfoActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.brand.BrandListActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.category.CateInfoActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.color.ColorInfoActivity;
import com.velrerel.shoppingcat.pages.imagepicker.ImagePickerActivity;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;
import com.velrerel.shoppingcat.widget.ZoomCircleDotView;
import com.yalantis.ucrop.view.UCropView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * TemporaryFolder deletes the PNGs after every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Stays null unless a test opened the picker through openPicker.
     */
    private ActivityController<ImagePickerActivity> picker;

    /**
     * The device's picture store: five PNGs behind MediaStore's authority.
     */
    @Before
    public void pictures() throws IOException {
        // The list is static and outlives a test, so it is emptied first; otherwise the provider
        // would also list the previous test's files.
        Pictures.files.clear();
        for (int i = 1; i <= 5; i++) {
            File file = folder.newFile("IMG_" + i + ".png");
            // A blank 400 x 300 image is enough, because only real, decodable PNG files are
            // needed.
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
            Pictures.files.add(file);
        }
        // "media" is MediaStore's authority, so the picker's content URIs resolve to Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
    }

    @After
    public void idle() {
        Ui.idle();
        // The picker's screens listen on the app-wide RxBus until destroyed.
        if (picker != null) picker.pause().stop().destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostGoesFromTheTimelineThroughPickCropAndTagInfoToPickedGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        Ui.click(main, R.id.fab);
        PublishTypeActivity type = Ui.next(main, PublishTypeActivity.class);
        Ui.click(type, R.id.cloth);
        ImagePickerActivity pickerActivity = openPicker(type);
        RecyclerView grid = (RecyclerView) pickerActivity.findViewById(R.id.recyclerView);
        // Six cells: the camera cell plus the five pictures.
        Ui.waitFor("the pictures", () -> grid.getAdapter().getItemCount() == 6);

        // The crop's view is made anew on the same fragment, as when it comes back from a back stack.
        FragmentManager fragments = pickerActivity.getSupportFragmentManager();
        Fragment cropFragment = fragments.findFragmentById(R.id.crop_container);
        // commitNow applies each step at once, so the detach destroys the view before the attach
        // builds a new one, and the crop view found below is the new one.
        fragments.beginTransaction().detach(cropFragment).commitNow();
        fragments.beginTransaction().attach(cropFragment).commitNow();
        UCropView crop = (UCropView) pickerActivity.findViewById(R.id.cropView);
        // Position 0 is the camera cell, so position 2 is IMG_2.png.
        Ui.click(row(grid, 2));
        Ui.waitFor("the picked picture in the crop", () -> String.valueOf(
                crop.getCropImageView().getImageInputPath()).endsWith("IMG_2.png"));
        Ui.click(pickerActivity, R.id.right_title);
        // peekNextStartedActivity reads the crop's intent without removing it from the queue.
        Ui.waitFor("the crop", () -> shadowOf(pickerActivity).peekNextStartedActivity() != null);
        File cropped = new File(((Uri) shadowOf(pickerActivity).peekNextStartedActivity().getParcelableExtra("uri")).getPath());
        assertTrue(cropped.getName().startsWith("IMG_2"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size, so non-zero bounds show a valid image without
        // decoding its pixels.
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertTrue(size.outWidth > 0 && size.outHeight > 0);

        AddTagActivity addTag = Ui.next(pickerActivity, AddTagActivity.class);
        Ui.waitFor("the cropped picture", () -> ((ImageView) addTag.findViewById(R.id.imageView)).getDrawable() != null);
        Ui.click(addTag, R.id.right_title);
        TagInfoActivity info = Ui.next(addTag, TagInfoActivity.class);
        // Each choice takes the first row of its list and returns the text then shown on the tag
        // info.
        assertEquals("连衣裙", choose(info, R.id.category_container, CateInfoActivity.class, R.id.category_text));
        assertEquals("安若衣舍", choose(info, R.id.brand_container, BrandListActivity.class, R.id.brand_text));
        assertEquals("红色", choose(info, R.id.color_container, ColorInfoActivity.class, R.id.color_text));

        Ui.click(info, R.id.right_title);
        AddGoodsActivity add = Ui.next(info, AddGoodsActivity.class);
        RecyclerView goods = (RecyclerView) add.findViewById(R.id.can_content_view);
        Ui.waitFor("the goods", () -> goods.getAdapter().getItemCount() == 20);
        EditText search = (EditText) add.findViewById(R.id.search);
        ZoomCircleDotView refreshing = (ZoomCircleDotView) add.findViewById(R.id.can_refresh_header).findViewById(R.id.loading);
        // The first word matches nothing and the second matches two goods; the wait on the
        // header's loading dot after each search keeps the two from overlapping.
        for (String word : new String[]{"无此商品", "裙"}) {
            search.setText(word);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Ui.waitFor("the end of the search", () -> !refreshing.isLoading());
        }
        // Two matches after an empty result show that a later search still refills the list.
        Ui.waitFor("the goods that match", () -> goods.getAdapter().getItemCount() == 2);
        Ui.click(row(goods, 0));
        Ui.click(row(goods, 1));
        Ui.click(add, R.id.right_title);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        List<Goods> picked = (List<Goods>) shadowOf(add).getResultIntent().getSerializableExtra("goods");
        assertEquals(2, picked.size());
        // The result keeps tap order, with the first row first.
        assertTrue(Ui.texts(row(goods, 0)).contains(picked.get(0).title));
        assertTrue(Ui.texts(row(goods, 1)).contains(picked.get(1).title));
        // Null here means nothing was started after the crop's screen.
        assertNull("one crop", shadowOf(pickerActivity).getNextStartedActivity());
    }

    /**
     * The 900 dp height gives the grid room for all six cells.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void thePickerTakesAtMostTheTypesCount() {
        PublishTypeActivity type = Robolectric.buildActivity(PublishTypeActivity.class).setup().get();
        // The share type limits the picker to four pictures.
        Ui.click(type, R.id.share);
        ImagePickerActivity pickerActivity = openPicker(type);
        RecyclerView grid = (RecyclerView) pickerActivity.findViewById(R.id.recyclerView);
        Ui.waitFor("the pictures", () -> grid.getAdapter().getItemCount() == 6);
        // Row 0 is the camera cell with its label; picture cells carry no text.
        assertEquals("拍照\n", Ui.texts(row(grid, 0)));
        assertEquals("", Ui.texts(row(grid, 1)));
        TextView title = (TextView) pickerActivity.findViewById(R.id.center_title);
        for (int i = 1; i <= 4; i++) Ui.click(row(grid, i));
        assertEquals("选择图片 4/4", title.getText().toString());

        // A fifth pick is refused: the message shows, row 5 stays unmarked and the count stays at
        // 4/4.
        Ui.click(row(grid, 5));
        assertTrue(Ui.texts(pickerActivity.getWindow().getDecorView()).contains("最多选择4张"));
        assertEquals(View.INVISIBLE, row(grid, 5).findViewById(R.id.indicator).getVisibility());
        assertEquals("选择图片 4/4", title.getText().toString());

        // Unpicking row 1 frees a place, so row 5 can then be picked and row 1 loses its mark.
        Ui.click(row(grid, 1));
        assertEquals("选择图片 3/4", title.getText().toString());
        Ui.click(row(grid, 5));
        assertEquals("选择图片 4/4", title.getText().toString());
        assertEquals(View.VISIBLE, row(grid, 5).findViewById(R.id.indicator).getVisibility());
        assertEquals(View.INVISIBLE, row(grid, 1).findViewById(R.id.indicator).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePickerListsEndQuietlyAfterTheirLastPage() {
        // TagInfoActivity is started on its own, with no picture, to reach its lists directly.
        TagInfoActivity info = Robolectric.buildActivity(TagInfoActivity.class).setup().get();
        Ui.click(info, R.id.category_container);
        CateInfoActivity cate = Ui.next(info, CateInfoActivity.class);
        RecyclerView cates = (RecyclerView) cate.findViewById(R.id.can_content_view);
        Ui.waitFor("the categories", () -> cates.getAdapter().getItemCount() == 20);
        loadMore(cate);
        // The second page adds 8 categories to the first 20.
        Ui.waitFor("the second page", () -> cates.getAdapter().getItemCount() == 28);
        // The third load finds nothing, so the count stays 28.
        loadMore(cate);
        assertEquals(28, cates.getAdapter().getItemCount());

        Ui.click(info, R.id.color_container);
        ColorInfoActivity color = Ui.next(info, ColorInfoActivity.class);
        RecyclerView colors = (RecyclerView) color.findViewById(R.id.can_content_view);
        Ui.waitFor("the colours", () -> colors.getAdapter().getItemCount() == 14);
        // All 14 colours fit on one page, so the first load more finds nothing.
        loadMore(color);
        assertEquals(14, colors.getAdapter().getItemCount());
        // Data position 8 is a white swatch; drawing it needs the native graphics mode set on this
        // test.
        View white = row(colors, 8).findViewById(R.id.color);
        Bitmap drawn = Bitmap.createBitmap(white.getWidth(), white.getHeight(), Bitmap.Config.ARGB_8888);
        white.draw(new Canvas(drawn));
        // The centre pixel keeps the check away from any border the swatch may have.
        assertEquals(Color.WHITE, drawn.getPixel(white.getWidth() / 2, white.getHeight() / 2));
        // No toast at all was shown while the lists reached their end.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pulls up for the next page and waits until its loading has ended.
     */
    private static void loadMore(Activity activity) {
        CanRefreshLayout refresh = (CanRefreshLayout) activity.findViewById(R.id.canRefresh);
        refresh.startLoadMore();
        // Loading must have started, or the wait below would pass at once without testing
        // anything.
        assertTrue(refresh.isLoadingMore());
        Ui.waitFor("the end of loading", () -> !refresh.isLoadingMore());
        // Reaching the end must not close the list screen.
        assertFalse(activity.isFinishing());
    }

    private ImagePickerActivity openPicker(Activity from) {
        // The intent is removed from the starting activity's queue, so later checks see only what
        // came after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        return picker.get();
    }

    /**
     * Opens a choice's list from the tag info, taps its first row and hands the result back; gives
     * the text the choice's row then shows.
     */
    private static String choose(TagInfoActivity info, int row, Class<? extends Activity> type, int text) {
        Ui.click(info, row);
        Activity list = Ui.next(info, type);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.can_content_view);
        // Waits on the adapter's data, not on laid-out rows, so it passes once the first page is
        // bound.
        Ui.waitFor("the choices", () -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() > 0);
        Ui.click(row(rows, 0));
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between activities, so the list's result code and
        // intent are handed to TagInfoActivity by hand.
        shadowOf(info).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return ((TextView) info.findViewById(text)).getText().toString();
    }

    /**
     * The row of a list's data position (after any header row).
     */
    private static View row(RecyclerView list, int position) {
        // Header rows come before the data in the adapter, so their count is added to reach a data
        // position.
        int headers = ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        return Ui.row(list, position + headers);
    }

    /**
     * Answers utils/ImageLoader's query with the test's files, in its columns' order.
     */
    public static class Pictures extends ContentProvider {

        /**
         * Static, so the test and the provider instance that Robolectric creates share one list.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are the caller's projection, and MatrixCursor.addRow throws
            // when a row's length differs, so the projection must have exactly these seven
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Ids start at 1, and the date is given in seconds.
                cursor.addRow(new Object[]{i + 1, file.getName(), file.length(), "1", "Camera", file.lastModified() / 1000, file.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
