/*
 * Runs the main activity under Robolectric, moves the pager to page 1 and takes the list and
 * refresh layout from the manager's third fragment. It checks paging: 20 rows at first, then 40,
 * 50 and 50 again after each load-more. It then taps the price sort control twice and waits for
 * the first page to sort high-to-low, then low-to-high. The list field is set by the test before
 * price and ordered read rows from it.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class WorthListFragmentTest {

    @After
    public void idle() {
        Ui.idle();
    }

    /**
     * Read by price and ordered; null until the test assigns it, so neither helper may run before
     * that.
     */
    private RecyclerView list;

    /**
     * Takes the row's price view, drops its leading character and parses the rest as a double. For
     * example, one sign followed by 12.5 gives 12.5; text that is not a number throws
     * NumberFormatException.
     */
    private double price(int position) {
        TextView price = (TextView) Ui.row(list, position).findViewById(R.id.price);
        return Double.parseDouble(price.getText().toString().substring(1));
    }

    @Test
    public void theWorthTabPagesAndSortsByPrice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Ui.idle();
        // Index 2 relies on the order in which the manager lists its fragments.
        View tab = main.getSupportFragmentManager().getFragments().get(2).getView();
        list = (RecyclerView) tab.findViewById(R.id.can_content_view);
        CanRefreshLayout refresh = (CanRefreshLayout) tab.findViewById(R.id.canRefresh);
        Ui.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Each pass loads one more page and checks the total. The last 50 shows that a load-more
        // past the end adds nothing.
        for (int count : new int[]{40, 50, 50}) {
            refresh.startLoadMore();
            Ui.waitFor("the next page", () -> !refresh.isLoadingMore());
            assertEquals(count, list.getAdapter().getItemCount());
        }

        // Rows also hold views with id price, so the search is kept to the parent of the latest
        // control.
        View sortBar = (View) tab.findViewById(R.id.latest).getParent();
        Ui.click(sortBar.findViewById(R.id.price));
        // The first tap reloads the first page (count back to 20) in descending order.
        Ui.waitFor("prices high to low", () -> list.getAdapter().getItemCount() == 20 && ordered(-1));
        Ui.click(sortBar.findViewById(R.id.price));
        Ui.waitFor("prices low to high", () -> ordered(1));
    }

    /** The first page's prices run up (sign 1) or down (sign -1). */
    private boolean ordered(int sign) {
        // Checks the 19 neighbouring pairs of the first 20 rows. With sign -1, prices 30 then 40
        // give -1 * 10 = -10 < 0, so the result is false. Equal neighbours pass.
        for (int i = 0; i < 19; i++) {
            if (sign * (price(i + 1) - price(i)) < 0) {
                return false;
            }
        }
        // A page of equal prices passes both directions, so the first and last prices must differ.
        return price(0) != price(19);
    }
}
