/*
 * Runs a goods search screen: a search box above a list fragment, with a message panel that shows
 * either an input tip or an empty-result notice. Keywords leave this screen only as
 * SearchKeywordEvent posts on RxBus. A SimpleEvent named "searchEmpty" on the same bus brings up
 * the empty notice. On creation the inner Presenter fetches a suggested keyword, which becomes
 * both the box hint and the query used when the box is submitted empty. The bus subscription is
 * held in a field so that onDestroy can release it.
 */
package com.velrerel.shoppingcat.pages.goodsSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.worth.view.WorthListFragment;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.SearchKeywordEvent;
import com.velrerel.shoppingcat.utils.rxbus.event.SimpleEvent;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import rx.Subscription;
import rx.functions.Action1;

public class GoodsSearchActivity extends BaseActivity {
    @BindView(R.id.edit)
    EditText mSearchEdit;
    @BindView(R.id.tips)
    TextView tipsTv;
    @BindView(R.id.message_container)
    LinearLayout messageContainer;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Suggested keyword from the server. It stays null until the request succeeds, and while it is
     * null an empty submit does nothing.
     */
    private String mQueryHint;
    private Subscription subscription;

    public static void start(Context context) {
        Intent starter = new Intent(context, GoodsSearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        ButterKnife.bind(this);
        addFragment();
        initSearchEdit();
        initEmptyListener();
        // Fires the keyword request. Its result arrives later through onSearchWordsReturn and
        // replaces the fixed hint set in initSearchEdit.
        new Presenter().getSearchKey();
    }

    private void initSearchEdit() {
        mSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the box resets the panel to the input tip, so an earlier empty-result
                // notice is gone before typing starts.
                if (hasFocus) {
                    prepareSearch();
                }
            }
        });
        mSearchEdit.setHint("搜索你感兴趣的品牌、款式");
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });
    }

    private void prepareSearch() {
        messageContainer.setVisibility(View.VISIBLE);
        tipsTv.setText("输入关键字，搜索您感兴趣的品牌、款式");
        imageView.setImageResource(R.mipmap.ic_search_tip);
        // A null keyword is posted when the box gains focus. A real keyword is posted only by
        // startSearch.
        RxBus.getInstance().post(new SearchKeywordEvent(null));
    }

    private void initEmptyListener() {
        subscription = RxBus.getInstance().tObservable(SimpleEvent.class).subscribe(new Action1<SimpleEvent>() {
            @Override
            public void call(SimpleEvent simpleEvent) {
                if (simpleEvent.name.equals("searchEmpty")) {
                    showEmpty();
                }
            }
        });
    }

    private void showEmpty() {
        messageContainer.setVisibility(View.VISIBLE);
        tipsTv.setText("搜索结果为空:\n没有发现\"值得买\"，请调整搜索关键字");
        imageView.setImageResource(R.mipmap.ic_search_empty);
    }

    @Override
    protected void onDestroy() {
        // Releases the bus subscription so showEmpty is not called after the activity is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void startSearch() {
        // Focus is cleared first because the focus listener reacts only when focus is gained, so
        // the next tap on the box runs prepareSearch again.
        mSearchEdit.clearFocus();
        String keyword = mSearchEdit.getText().toString();

        // Example: with an empty box and mQueryHint "x", the box is filled with "x" and "x" is
        // searched. With no hint yet, the method returns and the keyboard stays up.
        if (keyword.isEmpty()) {
            if (mQueryHint == null) {
                return;
            } else {
                mSearchEdit.setText(mQueryHint);
                keyword = mQueryHint;
            }
        }
        dismissKeyboard();

        RxBus.getInstance().post(new SearchKeywordEvent(keyword));
        // INVISIBLE rather than GONE keeps the panel's space in the layout while results show.
        messageContainer.setVisibility(View.INVISIBLE);

    }

    private void addFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.poster_container, WorthListFragment.search())
                .commit();
    }

    private void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        finish();
    }

    public class SearchKeywordBean {
        public int id;
        public String name;
        public String create_time;
    }

    class Presenter extends BasePresenter {
        void getSearchKey() {
            // The success action gets the parsed bean and uses only its name. Failures go to the
            // default FailureAction and leave the fixed hint in place.
            subscribeData(mAPIService.searchKeyword(), new SuccessAction<SearchKeywordBean>() {
                @Override
                public void call(SearchKeywordBean searchKeywordBean) {
                    onSearchWordsReturn(searchKeywordBean.name);
                }
            }, new FailureAction());
        }
    }

    private void onSearchWordsReturn(String name) {
        mQueryHint = name;
        mSearchEdit.setHint(name);
    }
}
