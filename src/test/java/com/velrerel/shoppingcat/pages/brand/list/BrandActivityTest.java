/*
 * Covers the brand list page under Robolectric, reached from two places on the main screen: the
 * brand button and the last row of the home brand strip. Both tests wait for a first page of 21
 * brands. One test then loads a second page of 9 more and filters to the letter S. The other picks
 * a letter with no brands and then the all-brands row, which restores the default title.
 */
package com.velrerel.shoppingcat.pages.brand.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    @After
    public void idle() {
        Ui.idle();
    }

    @Test
    public void homeBrandEntryOpensAGridThatPagesFiltersByLetterAndOpensTheBrand() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, R.id.brand);
        BrandActivity brands = Ui.next(main, BrandActivity.class);
        RecyclerView grid = (RecyclerView) brands.findViewById(R.id.can_content_view);
        Ui.waitFor("the first page", () -> grid.getAdapter().getItemCount() == 21);
        ((CanRefreshLayout) brands.findViewById(R.id.canRefresh)).startLoadMore();
        Ui.waitFor("the second page", () -> grid.getAdapter().getItemCount() == 30);

        pickLetter(brands, "S");
        Ui.waitFor("the S brands", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("S", ((TextView) brands.findViewById(R.id.center_title)).getText().toString());
        Ui.click(Ui.row(grid, 1));
        // The second of the two S brands is brand 25, passed to the started page as the "id"
        // extra.
        assertEquals(25, shadowOf(brands).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void moreBrandsInTheHomeStripOpensTheListAndALetterWithoutBrandsEmptiesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.brand_container).findViewById(R.id.can_content_view);
        Ui.waitFor("the brand strip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 9);
        // Row 8 is the last of the 9 strip rows and opens the full list rather than a single
        // brand.
        Ui.click(Ui.row(strip, 8));
        BrandActivity brands = Ui.next(main, BrandActivity.class);
        RecyclerView grid = (RecyclerView) brands.findViewById(R.id.can_content_view);
        Ui.waitFor("the first page", () -> grid.getAdapter().getItemCount() == 21);

        pickLetter(brands, "E");
        Ui.waitFor("no E brands", () -> grid.getAdapter().getItemCount() == 0);
        pickLetter(brands, "");
        Ui.waitFor("all brands again", () -> grid.getAdapter().getItemCount() == 21);
        assertEquals("编辑精选", ((TextView) brands.findViewById(R.id.center_title)).getText().toString());
    }

    /**
     * Opens the letter drop-down from the title and taps the row for the letter. Row 0 clears the
     * filter, and a letter's row is its alphabet index plus one, so "S" gives 'S' - 'A' + 1 = 19
     * and "E" gives 5. Only the first character is read.
     */
    static void pickLetter(BrandActivity brands, String letter) {
        Ui.click(brands, R.id.center_title);
        PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView letters = (RecyclerView) drop.getContentView().findViewById(R.id.recyclerView);
        int position = letter.isEmpty() ? 0 : letter.charAt(0) - 'A' + 1;
        Ui.click(Ui.row(letters, position));
    }
}
