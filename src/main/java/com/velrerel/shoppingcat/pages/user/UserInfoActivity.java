/*
 * Shows the current user's nick in both the nick and name fields, plus their gender, and puts "*"
 * in the age, mobile and address fields. Logout logs the user out and closes the screen with
 * RESULT_OK.
 */
package com.velrerel.shoppingcat.pages.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BaseActivity;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.nick_text)
    TextView nickTv;
    @BindView(R.id.name_text)
    TextView nameTv;
    @BindView(R.id.age_text)
    TextView ageTv;
    @BindView(R.id.gender_text)
    TextView genderTv;
    @BindView(R.id.mobile_text)
    TextView mobileTv;
    @BindView(R.id.addr_text)
    TextView addrTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        initBackArrow();
        initToolbar(null, "个人信息", null);


        initData();
    }

    private void initData() {
        User user = User.currentUser();

        // When no user is logged in, nothing is filled in and the layout's own texts remain.
        if (user.isLogin) {
            nickTv.setText(user.nick);
            nameTv.setText(user.nick);
            ageTv.setText("*");
            // Gender code 1 becomes the word for male and 2 the word for female; any other value
            // is shown as stored. The mapped text is written back into the gender field of the
            // User returned by currentUser.
            if ("1".equals(user.gender)) {
                user.gender = "男";
            }
            if ("2".equals(user.gender)) {
                user.gender = "女";
            }
            genderTv.setText(user.gender);
            mobileTv.setText("*");
            mobileTv.setText("*");
            addrTv.setText("*");
        }
    }

    @OnClick(R.id.logout)
    public void logout() {
        User.currentUser().logout();
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
