/*
 * Lets a user sign in either with a phone number and SMS code or through WeChat or QQ
 * authorization from the UMeng share SDK, and passes the server work to UserPresenter. Edits to
 * either field refresh phoneNumber and smsCode, which the validation helpers read. The get-code
 * click asks the presenter for a code, and the presenter's callbacks then start a 60-second
 * countdown or re-enable the button. Third-party login first authorizes, then fetches profile
 * info, builds a User and sends it to the presenter. Two flags stop repeated requests while one is
 * still running.
 */
package com.velrerel.shoppingcat.pages.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.velrerel.shoppingcat.Config;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.utils.L;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginActivity extends BaseActivity implements UserContract.View {
    private SVProgressHUD mProgressView;
    @BindView(R.id.mobile)
    EditText mMobileEdit;
    @BindView(R.id.vcode)
    EditText mVcodeEdit;
    @BindView(R.id.get_vcode)
    TextView mGetVcodeButton;
    @BindView(R.id.submit)
    TextView mSubmitView;

    private UserPresenter mUserPresenter;
    private UMShareAPI mShareAPI;
    private Subscription mTimerSubscription;
    /**
     * Guards login against starting a second authorization. login clears it, and the listener
     * callbacks below and onActivityResult set it back to true.
     */
    private boolean isAuthorizeFinished = true;
    /**
     * Blocks further code requests until the 60-second countdown in countDown has passed.
     */
    private boolean isReadyForGetSMSCode = true;
    /**
     * phoneNumber and smsCode hold the trimmed field texts, refreshed by watcher after each edit.
     * Both stay null until the first edit, and validPhoneNumber and validSMSCode report null as
     * empty.
     */
    private String phoneNumber;
    private String smsCode;

    /**
     * Attached to both edit fields, so a change in either re-reads both. Submit is enabled only
     * when both validators return null, meaning no error message.
     */
    private TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            phoneNumber = mMobileEdit.getText().toString().trim();
            smsCode = mVcodeEdit.getText().toString().trim();
            if (validPhoneNumber() == null && validSMSCode() == null) {
                mSubmitView.setEnabled(true);
            } else {
                mSubmitView.setEnabled(false);
            }
        }
    };

    /**
     * The first stage of third-party login. After authorization succeeds, the access token in data
     * is kept and a second request fetches the profile; only that nested callback builds the User.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
                    User user = new User();
                    user.nick = info.get("screen_name");
                    user.headPic = info.get("profile_image_url");
                    user.openID = info.get("openid");
                    user.gender = info.get("gender");
                    user.city = info.get("city");
                    user.province = info.get("province");
                    // loginType is 1 for WeChat and 2 for any other platform, which here can only
                    // be QQ.
                    user.loginType = platform == SHARE_MEDIA.WEIXIN ? 1 : 2;
                    user.token = data.get("access_token");
                    user.login();

                    // The flag is released before the server call, so a new platform login is no
                    // longer blocked while registerToServer is pending.
                    isAuthorizeFinished = true;
                    registerToServer(user);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    isAuthorizeFinished = true;
                    L.d(LoginActivity.this, t.getMessage());

                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    isAuthorizeFinished = true;
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            isAuthorizeFinished = true;
            Toast.makeText(getApplicationContext(), getString(R.string.authorize_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), getString(R.string.authorize_cancel), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        mUserPresenter = new UserPresenter(this);
        mProgressView = new SVProgressHUD(this);

        mMobileEdit.addTextChangedListener(watcher);
        mVcodeEdit.addTextChangedListener(watcher);
    }

    @OnClick(R.id.get_vcode)
    public void getSMSCode() {
        // Ignored while a request or countdown is running. With a valid number, the number is sent
        // without its prefix and the button is locked. Only onGetSMSCodeError or the end of the
        // countdown unlocks it.
        if (isReadyForGetSMSCode) {
            String inValidMsg = validPhoneNumber();
            if (inValidMsg != null) {
                getSVProgress().showInfoWithStatus(inValidMsg);
            } else {
                mUserPresenter.getSMSCode(getPhone());
                mGetVcodeButton.setText("获取中...");
                mGetVcodeButton.setEnabled(false);
                isReadyForGetSMSCode = false;
            }
        }
    }

    // 去掉手机号码开头三位的国家码（如果有的话）
    private String getPhone() {
        // Example: "+8613800000000" has 14 characters and becomes "13800000000". A leading 0 is
        // handled the same way, also dropping three characters.
        String phone = phoneNumber;
        if (isPhoneHasCountryCode()) {
            phone = phoneNumber.substring(3, phone.length());
        }
        return phone;
    }

    // 验证手机号，如果验证失败，则提示错误信息
    private String validPhoneNumber() {
        // Checks run in order and the first failure wins: empty, then length (11 without a prefix,
        // 14 with one), then that a prefixed number has 86 at positions 1 and 2, then that the
        // national number starts with 1. Example: "+8523800000000" passes the length check, but
        // substring(1, 3) is "85", so it is rejected.
        String inValidMsg;
        if (TextUtils.isEmpty(phoneNumber)) {
            inValidMsg = "请先填入手机号";
        } else if (!isPhoneHasCountryCode() && phoneNumber.length() != 11) {
            inValidMsg = "手机号位数不对";
        } else if (isPhoneHasCountryCode() && phoneNumber.length() != 14) {
            inValidMsg = "手机号位数不对";
        } else if ((phoneNumber.startsWith("+") || phoneNumber.startsWith("0")) && phoneNumber.length() > 11 &&!phoneNumber.substring(1, 3).equals("86")) {
            inValidMsg = "仅支持中国大陆手机号";
        } else {
            int index = isPhoneHasCountryCode() ? 3 : 0;
            // charAt returns a char widened to int, so the comparison with '1' still compares
            // characters. For "13800000000", index 0 is '1', so the result is null.
            int firstChar = phoneNumber.charAt(index);
            inValidMsg = firstChar == '1' ? null : "手机号格式错误";
        }

        return inValidMsg;
    }

    /**
     * Any number starting with + or 0 counts as prefixed, whatever follows. phoneNumber is
     * dereferenced directly, so callers must first rule out null.
     */
    private boolean isPhoneHasCountryCode() {
        boolean isHasCountryCode = false;
        if (phoneNumber.startsWith("+") || phoneNumber.startsWith("0")) {
            isHasCountryCode = true;
        }

        return isHasCountryCode;
    }

    @OnClick(R.id.submit)
    public void mobileLogin() {
        // Both checks are repeated on click. When both fail, the phone message is the one shown.
        String phoneNumberInvalidMsg = validPhoneNumber();
        String smsCodeInvalidMsg = validSMSCode();

        if (phoneNumberInvalidMsg == null && smsCodeInvalidMsg == null) {
            getSVProgress().showWithStatus("正在登陆");
            mUserPresenter.verifySMSCode(getPhone(), smsCode);
        } else {
            getSVProgress().showInfoWithStatus(phoneNumberInvalidMsg == null ? smsCodeInvalidMsg : phoneNumberInvalidMsg);
        }
    }

    // 验证 SMSCode， 如果验证失败，则提示错误信息
    private String validSMSCode() {
        String inValidMsg = null;
        if (TextUtils.isEmpty(smsCode)) {
            inValidMsg = "请输入验证码";
        }
        return inValidMsg;
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.wechat)
    public void loginWithWeChat() {
        login(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.qq)
    public void loginWithQQ() {
        login(SHARE_MEDIA.QQ);
    }

    private void login(SHARE_MEDIA shareMedia) {
        // Only one authorization may run at a time. The share API is created on first use and then
        // reused for every later login.
        if (isAuthorizeFinished) {
            isAuthorizeFinished = false;

            if (mShareAPI == null) {
                mShareAPI = UMShareAPI.get(this);
            }

            if (!mShareAPI.isInstall(LoginActivity.this, shareMedia)) {
                Toast.makeText(LoginActivity.this, getString(R.string.login_no_client), Toast.LENGTH_LONG).show();
            } else {
                mProgressView.showWithStatus("正在打开");
                mShareAPI.doOauthVerify(LoginActivity.this, shareMedia, umAuthListener);
            }
        }
    }

    @Override
    protected void onPause() {
        // Dismisses the progress HUD so it does not stay on screen once the activity is paused.
        super.onPause();
        if (mProgressView.isShowing()) {
            mProgressView.dismissImmediately();
        }
    }

    private void registerToServer(User user) {
        mProgressView.showWithStatus("正在登陆");
        mUserPresenter.login(user);
    }

    /**
     * Shared by third-party and SMS logins. The HUD is closed first, and finish also sets
     * RESULT_OK.
     */
    @Override
    public void onLoginSuccess() {
        if (mProgressView.isShowing()) {
            mProgressView.dismissImmediately();
        }
        finish();
        setResult(RESULT_OK);
    }

    @Override
    public void onGetSMSCodeSuccess() {
        // Stores the send time in application preferences under last_sms_code_success_time. The
        // countdown is measured from that same moment.
        long lastSMSCodeTime = System.currentTimeMillis();
        Config.getApplicationPreference().edit().putLong("last_sms_code_success_time", lastSMSCodeTime).apply();
        countDown(lastSMSCodeTime);
    }

    @Override
    public void onGetSMSCodeError() {
        // Unlocks the get-code button at once, with no countdown, so the user can retry
        // immediately.
        Toast.makeText(this, "获取失败,请稍后再试", Toast.LENGTH_SHORT).show();
        mGetVcodeButton.setText("重新获取");
        mGetVcodeButton.setEnabled(true);
        isReadyForGetSMSCode = true;
    }

    @Override
    public void onVerifyCodeSuccess(User user) {
        // The User returned by verification is logged in locally before the shared success path
        // runs.
        user.login();
        onLoginSuccess();
    }

    private void countDown(long time) {
        // Ticks every second on the main thread, starting immediately. Each tick measures time
        // elapsed since the given start instead of counting ticks. Example: at 12,400 ms elapsed,
        // second is 12 and the label begins with 48. Once more than 60,000 ms have passed, the
        // subscription stops itself and the button is re-enabled.
        mTimerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        long diff = System.currentTimeMillis() - time;
                        if (diff > 60000L) {
                            // On the first tick diff is near zero, so this branch runs only on a
                            // later tick, after mTimerSubscription has been assigned.
                            mTimerSubscription.unsubscribe();
                            mGetVcodeButton.setText("重新获取");
                            mGetVcodeButton.setEnabled(true);
                            isReadyForGetSMSCode = true;
                        } else {
                            isReadyForGetSMSCode = false;
                            mGetVcodeButton.setEnabled(false);
                            int second = (int) (diff / 1000);
                            mGetVcodeButton.setText((60 - second) + "秒后重新获取");
                        }

                    }
                });
    }

    @Override
    public void finish() {
        // Every closing path, cancel included, sets RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches the views after destruction. The subscription is
        // still null if no code was ever sent successfully.
        if (mTimerSubscription != null) {
            mTimerSubscription.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result to the share API and releases the authorization lock
        // whatever the result.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        isAuthorizeFinished = true;
    }

    public static void start(Context context) {
        // Uses startActivity, not startActivityForResult, so the result set in finish does not
        // reach this caller.
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }
}
