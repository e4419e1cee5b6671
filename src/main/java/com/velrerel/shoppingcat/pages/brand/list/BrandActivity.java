/*
 * Hosts a brand picker screen: it builds a BrandFragment from the launch extras, wires it to a
 * BrandPresenter and adds it to the container. A drop-down holds an editor-choice entry plus the
 * letters A to Z and filters the fragment's list by first letter. The title icon rotates while
 * that drop-down is open. ClearBrandEvent travels both ways over RxBus: the right title posts one
 * with isClose true, and events with isClose false relabel that title. App bar offsets are
 * rebroadcast on RxBus as AppBarOffsetChange.
 */
package com.velrerel.shoppingcat.pages.brand.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.AppBarOffsetChange;
import com.velrerel.shoppingcat.utils.rxbus.event.ClearBrandEvent;
import com.velrerel.shoppingcat.widget.DropView;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class BrandActivity extends BaseActivity {
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    private BrandFragment mBrandFragment;
    private BrandPresenter mBrandPresenter;
    private boolean isAlbum;
    private Subscription mSubscription;
    private DropView dropView;
    /**
     * Letters offered in the drop-down; initDropView places them at indices 1 to 26, after the
     * editor-choice entry.
     */
    private String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        ButterKnife.bind(this);
        initBackArrow();
        initToolbar(null, getString(R.string.editor_choice), null);
        initToolbarIcon(0, R.mipmap.ic_keyboard_arrow_down_white, 0);

        // Both extras are read here and handed to the fragment; missing ones default to false and
        // 0.
        isAlbum = getIntent().getBooleanExtra("isAlbum", false);
        mBrandFragment = BrandFragment.newInstance(isAlbum, getIntent().getIntExtra("brandId", 0));
        mBrandPresenter = new BrandPresenter(mBrandFragment);
        // The presenter is attached before the fragment is added, so when the fragment's view is
        // created it finds a presenter and subscribes to ClearBrandEvent.
        mBrandFragment.setPresenter(mBrandPresenter);
        getSupportFragmentManager().beginTransaction().add(R.id.container, mBrandFragment).commit();

        initEventBus();
        initAppBar();
    }

    private void initAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The raw vertical offset is posted on every change, so subscribers need no
                // reference to this app bar.
                RxBus.getInstance().post(new AppBarOffsetChange(i));
            }
        });
    }

    private void initEventBus() {
        mSubscription = RxBus.getInstance().tObservable(ClearBrandEvent.class).subscribe(new Action1<ClearBrandEvent>() {
            @Override public void call(ClearBrandEvent clearBrandEvent) {
                // The fragment's adapter posts isClose false when it draws the brand matching the
                // preselected id, so the reset label appears once that brand is shown.
                if(!clearBrandEvent.isClose){
                    rightTitleView.setText("重置");
                }
            }
        });
    }

    @OnClick(R.id.right_title)
    public void clearSelect(){
        // isClose true is handled by the fragment, which treats it as picking a placeholder brand
        // with id 0.
        RxBus.getInstance().post(new ClearBrandEvent(true));
    }
    @OnClick(R.id.center_title) public void onTitleClicked(View v) {
        ViewCompat.animate(centerTitleIcon).rotation(180).setDuration(200).start();
        // The popup is built on the first click and reused on later ones.
        if (dropView == null) {
            initDropView();
        }
        dropView.showAsDropDown(v);
    }

    private void initDropView() {
        ArrayList<Category> categories = new ArrayList<>();
        for (String letter : alphabet) {
            Category category = new Category();
            category.name = letter;
            categories.add(category);
        }
        Category category = new Category();
        category.name = getString(R.string.editor_choice);
        // Inserted at index 0 so the editor-choice entry heads the list, and index 0 then marks
        // the no-letter case in the listener below.
        categories.add(0, category);
        dropView = new DropView(this, categories);
        dropView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                ViewCompat.animate(centerTitleIcon).rotation(0).setDuration(200).start();
            }
        });
        dropView.setOnItemSelectedListener(new DropView.OnItemSelectedListener() {
            @Override public void onSelected(int i, Category item) {
                // An item whose name equals the current letter is ignored, so choosing C twice
                // refreshes once. Index 0 maps to the empty letter the fragment starts with; index
                // 3, for example, is C and becomes the filter C.
                if (!item.name.equals(mBrandFragment.getBrandFirstLetter())) {
                    if (i == 0) {
                        mBrandFragment.setBrandFirstLetter("");
                    } else {
                        mBrandFragment.setBrandFirstLetter(item.name);
                    }
                    centerTitleView.setText(item.name);
                }
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops the ClearBrandEvent subscription so RxBus stops calling into this destroyed
        // activity.
        if(!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public void onBrandSelected(Brand item) {
        // Only stores the result intent; it reaches the caller when the activity finishes.
        Intent data = new Intent();
        data.putExtra("brand", item);
        setResult(Activity.RESULT_OK, data);
    }

    public static void start(Fragment fragment, boolean isAlbum, int brandId) {
        Intent starter = new Intent(fragment.getContext(), BrandActivity.class);
        starter.putExtra("isAlbum", isAlbum);
        starter.putExtra("brandId", brandId);
        // Started for result from the fragment with request code 100, so the outcome is delivered
        // back to that fragment.
        fragment.startActivityForResult(starter, 100);
    }

}
