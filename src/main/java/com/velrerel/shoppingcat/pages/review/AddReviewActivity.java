/*
 * Lets a signed-in user write a review with text and a star rating, for a poster or for a worth
 * item depending on the type extra. The submit button in the toolbar stays disabled until the text
 * is non-empty. submit fills a Review from the inputs and the current user and hands it to the
 * review presenter or the worth presenter. On success, loadReview shows a success HUD and, once it
 * is dismissed, returns the review to the caller as the activity result; onError re-enables submit
 * for another try.
 */
package com.velrerel.shoppingcat.pages.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bigkoo.svprogresshud.listener.OnDismissListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.pages.worth.WorthPresenter;

import java.util.List;

import org.joda.time.DateTime;

public class AddReviewActivity extends BaseActivity implements ReviewContract.View {

    @BindView(R.id.content)
    EditText contentEt;
    @BindView(R.id.rating)
    RatingBar ratingBar;
    private ReviewPresenter mReviewPresenter;
    private SVProgressHUD mProgressView;
    /**
     * Built once per screen and refilled on each submit; it is the object that goes back to the
     * caller.
     */
    private Review mReview;
    private int type;
    private WorthPresenter mWorthPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        ButterKnife.bind(this);

        initBackArrow();
        initToolbar(null, getString(R.string.add_review_title), getString(R.string.submit));
        // A missing type extra falls back to the worth flow.
        type = getIntent().getIntExtra("type", ReviewListActivity.TYPE_WORTH);
        // Submit starts disabled because the content box starts empty, and the text watcher turns
        // it on.
        rightTitleView.setEnabled(false);
        initContentEdit();
        mReviewPresenter = new ReviewPresenter(this);
        mProgressView = new SVProgressHUD(this);
        mWorthPresenter = new WorthPresenter(this);
        mReview = new Review();
        rightTitleView.setFocusable(false);
        rightTitleView.setFocusableInTouchMode(false);
        rightTitleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void initContentEdit() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked, so whitespace alone enables submit.
                if (s.toString().length() == 0) {
                    rightTitleView.setEnabled(false);
                } else {
                    rightTitleView.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.right_title)
    public void submit() {
        // Submission is blocked only when both are empty: a rating with no text, or text with no
        // rating, is accepted.
        if (ratingBar.getRating() == 0 && contentEt.getText().toString().equals("")) {
            Toast.makeText(this, "请添加内容后再提交", Toast.LENGTH_SHORT).show();
            return;
        }
        // The label change and the disable last until onError restores them; on success the screen
        // finishes instead.
        rightTitleView.setText("提交中...");
        // Off while the review is on its way, so a second tap sends no copy.
        rightTitleView.setEnabled(false);
        User user = User.currentUser();
        mReview.content = contentEt.getText().toString();
        mReview.score = (int) ratingBar.getRating();
        mReview.userId = user.openID;
        mReview.headImage = user.headPic;
        mReview.nick = user.nick;
        DateTime time = new DateTime();
        mReview.createTime = time.toString("yyyy-MM-dd HH:mm:ss");
        // A missing posterId extra gives 0.
        mReview.posterId = getIntent().getIntExtra("posterId", 0);
        // Worth comments are doubled before the cast, so 3.5 stars are sent as 7, while
        // mReview.score keeps the undoubled 3.
        if (type == ReviewListActivity.TYPE_POSTER)
            mReviewPresenter.addReview(mReview);
        else {
            // worth comments use a doubled score scale
            mWorthPresenter.addWorthComment(mReview.posterId, User.currentUser().openID, mReview.content, (int) (ratingBar.getRating() * 2));
        }
    }


    @Override
    public void onError(String message) {
        mProgressView.showErrorWithStatus(message);
        // The failed review can be sent again.
        rightTitleView.setText(R.string.submit);
        rightTitleView.setEnabled(true);
    }


    /**
     * A null or empty openID (signed out) sends the user to login instead of the editor.
     */
    public static void start(Activity context, int posterId, int requestCode, int type) {
        User user = User.currentUser();
        if (user.openID != null && !user.openID.isEmpty()) {
            Intent starter = new Intent(context, AddReviewActivity.class);
            starter.putExtra("posterId", posterId);
            starter.putExtra("type", type);
            // Started for a result, so the caller can receive the added review under requestCode.
            context.startActivityForResult(starter, requestCode);
        } else {
            LoginActivity.start(context);
        }
    }

    @Override
    public void loadReview(List<Review> datas) {
        // The listener is set before the HUD is shown, so the result is delivered and the screen
        // finishes only after the success message goes away.
        mProgressView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                Intent intent = new Intent();
                // mReview carries the fields set in submit, including the truncated score, for the
                // caller to insert directly.
                intent.putExtra("review", mReview);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mProgressView.showSuccessWithStatus("评论成功");
    }
}
