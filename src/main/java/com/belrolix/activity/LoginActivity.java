/*
 * Signs a user in with a phone number and an SMS verification code. Button taps reach
 * onViewClicked, which checks the input and then starts either sendCode or login. Both post a
 * request through NetworkUtil and report back by sending a message to handler, which runs on the
 * main thread and clears the matching in-flight flag. A successful code request starts a
 * one-second Timer whose ticks also pass through handler to update tv_getcode. A successful login
 * saves the user to shared preferences, sets a push alias and then leaves according to the from_to
 * extra.
 */
package com.belrolix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.exchange.DrinkCoinInfoActivity;
import com.belrolix.activity.exchange.MakeCoinActivity;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.User;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.tools.Tools;
import com.belrolix.view.StatusBarUtil;
import com.belrolix.view.ViewTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.tv_login_user_service)
    TextView tv_login_user_service;
    @Bind(R.id.tv_login_ok)
    TextView tv_login_ok;
    @Bind(R.id.tv_login_privacy_protect)
    TextView tv_login_privacy_protect;
    @Bind(R.id.iv_agreement_privacy_check)
    ImageView iv_agreement_privacy_check;
    @Bind(R.id.iv_login_back)
    ImageView iv_login_back;
    @Bind(R.id.et_code)
    EditText et_code;

    @Bind(R.id.et_phoneno)
    EditText et_phoneno;

    /**
     * These are the handler message codes for network results. They must stay distinct from 0 and
     * 1, which the countdown timer uses for its tick and end messages.
     */
    private final int LOGIN_GETCODE = 100;     //获取验证码
    private final int LOGIN_GETCODE_ERROR = 101;     //获取验证码错误
    private final int LOGIN = 102;         //登录
    private final int LOGIN_ERROR = 103;       //登录错误
    /**
     * Read from the "from_to" extra and defaults to 0. After login, 0 returns RESULT_OK to the
     * caller, 1 to 3 open the cart, coin info or make-coin screen, and any other value simply
     * finishes.
     */
    private int fromTo;
    /**
     * Set once a request has been posted and cleared by handler when its result message arrives.
     * While set, onDestroy cancels the request by its RequestTag.
     */
    private boolean isCodeRequesting;
    private boolean isLoginRequesting;
    private User user;
    private String verify_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Intent in = getIntent();
        if (in != null) {
            fromTo = in.getIntExtra("from_to", 0);
        }
        // The agreement box starts selected, so a login can pass the agreement check without the
        // user tapping it.
        iv_agreement_privacy_check.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initStatusbarView();
    }

    @Override
    public void initStatusbarView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
    }

    @OnClick({R.id.tv_getcode, R.id.tv_login_user_service, R.id.tv_login_ok, R.id.tv_login_privacy_protect, R.id.iv_agreement_privacy_check, R.id.iv_login_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_getcode:
                // Requesting a code only rejects an empty number. The Tools.isMobileNO format
                // check is applied only on login.
                String numc = et_phoneno.getText().toString();
                if (TextUtils.isEmpty(numc)) {
                    ViewTools.getInstance().ShowErrorToastView(this, R.string.input_no, false);
                    return;
                }
                verify_code = "";
                sendCode(numc);
                break;
            case R.id.tv_login_ok:
                String num = et_phoneno.getText().toString();
                String code = et_code.getText().toString();
                // The checks run in order: empty number, bad format, empty code, unticked
                // agreement. The first one that fails shows its toast and returns, so login runs
                // only when all four pass.
                if (TextUtils.isEmpty(num)) {
                    ViewTools.getInstance().ShowErrorToastView(this, R.string.input_no, false);
                    return;
                }
                if (!Tools.isMobileNO(num)) {
                    ViewTools.getInstance().ShowErrorToastView(this, R.string.input_no_error, false);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ViewTools.getInstance().ShowErrorToastView(this, R.string.input_code_tips, false);
                    return;
                }
                if (!iv_agreement_privacy_check.isSelected()) {
                    ViewTools.getInstance().ShowErrorToastView(this, R.string.read_agree2, false);
                    return;
                }
                login(num, code);
                break;
            case R.id.iv_agreement_privacy_check:
                // Tapping the image flips its selected state, and that state is what the login
                // check reads.
                if (iv_agreement_privacy_check.isSelected()) {
                    iv_agreement_privacy_check.setSelected(false);
                } else {
                    iv_agreement_privacy_check.setSelected(true);
                }
                break;
            case R.id.tv_login_user_service:
                // Both links open WebViewActivity with a title string and a webType extra: 1 here
                // and 4 for privacy protection.
                Intent in = new Intent(this, WebViewActivity.class);
                in.putExtra("webTitle", getResources().getString(R.string.user_service_t));
                in.putExtra("webType", 1);
                startActivity(in);
                break;
            case R.id.tv_login_privacy_protect:
                Intent inp = new Intent(this, WebViewActivity.class);
                inp.putExtra("webTitle", getResources().getString(R.string.privacy_protect_t));
                inp.putExtra("webType", 4);
                startActivity(inp);
                break;

        }
    }

    //验证码
    private void sendCode(String num) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", num);
        NetworkUtil.getInstance(this).postString(NetworkUtil.LOGIN_GETCODE_URL, RequestTag.LOGIN_GETCODE_URL_TAG,
                map, new HttpCallBack<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> data) {
                        // A null data list posts no message. In that case isCodeRequesting stays
                        // true and no countdown starts.
                        Log.d("NetworkUtil-l", "login-code:" + (data == null ? null : data.size()));
                        if (data != null) {
                            handler.sendMessage(handler.obtainMessage(LOGIN_GETCODE));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(LOGIN_GETCODE_ERROR));
                    }
                });
        // The flag is set after postString returns. It is cleared only in handler, so it stays
        // true until a result message is processed.
        isCodeRequesting = true;
    }

    //登录
    private void login(String num, String code) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", num);
        map.put("verify_code", code);
        NetworkUtil.getInstance(this).postString(NetworkUtil.LOGIN_URL, RequestTag.LOGIN_URL_TAG,
                map, new HttpCallBack<User>() {
                    @Override
                    public void onSuccess(User data) {
                        Log.d("NetworkUtil-l", "login:" + (data != null));
                        if (data != null) {
                            // The user is kept in a field before LOGIN is posted, because handler
                            // reads it from there. A null result posts nothing, so the screen
                            // stays open.
                            user = data;
                            Log.d("NetworkUtil-l2", "login:" + user.getUser_id() + "--nickname:" + user.getNick_name());
                            handler.sendMessage(handler.obtainMessage(LOGIN));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(LOGIN_ERROR));
                    }
                });
        isLoginRequesting = true;
    }

    /**
     * A Handler with no Looper argument binds to the thread that creates the activity, which is
     * the main thread. Network callbacks and the Timer thread touch the views only through this
     * handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_GETCODE:
                    isCodeRequesting = false;
                    startCodeTime();
                    break;
                case LOGIN_GETCODE_ERROR:
                    isCodeRequesting = false;
                    break;
                case LOGIN:
                    isLoginRequesting = false;
                    if (user != null) {
                        int user_id = user.getUser_id();
                        String nickname = user.getNick_name();
                        String token = user.getToken();
                        // Each session value is stored under its own preference key, together with
                        // a yinfo_login flag and the typed phone number. The number is read back
                        // from et_phoneno here rather than from the request.
                        SharedPreferencesTool.saveData(LoginActivity.this, "yinfo_user_id_data", user_id);
                        SharedPreferencesTool.saveData(LoginActivity.this, "yinfo_nick_name_data", nickname);
                        SharedPreferencesTool.saveData(LoginActivity.this, "yinfo_token_data", token);
                        SharedPreferencesTool.saveData(LoginActivity.this, "yinfo_login", true);
                        SharedPreferencesTool.saveData(LoginActivity.this, "yinfo_login_num", et_phoneno.getText().toString());

                        // The current millisecond time is cast to int, so only its low 32 bits are
                        // kept and the result may be negative. The alias is "yf_" plus the user
                        // id; for example, user id 42 gives "yf_42".
                        int sequence = (int) System.currentTimeMillis();
                        JPushInterface.setAlias(LoginActivity.this, sequence, "yf_" + user_id);
                        // The value stored under yinfo_sequence_data is user_id; the int sequence
                        // computed above is passed only to setAlias.
                        SharedPreferencesTool.saveData(LoginActivity.this, "yinfo_sequence_data", user_id);

                        switch (fromTo) {
                            case 0:
                                setResult(RESULT_OK);
                                break;
                            case 1:
                                Intent intentShop = new Intent(LoginActivity.this, ShoppingcartActivity.class);
                                startActivity(intentShop);
                                break;
                            case 2:
                                Intent intentInfo = new Intent(LoginActivity.this, DrinkCoinInfoActivity.class);
                                startActivity(intentInfo);
                                break;
                            case 3:
                                Intent intentMake = new Intent(LoginActivity.this, MakeCoinActivity.class);
                                startActivity(intentMake);
                                break;
                        }
                        // finish runs for every fromTo value, so the login screen closes whether
                        // it returned a result or opened another screen.
                        finish();
                    }
                    break;
                case LOGIN_ERROR:
                    isLoginRequesting = false;
                    break;
                // Countdown tick. The count shown is elapsed seconds rising from 1: the first tick
                // shows "1s" and the sixtieth shows "60s". The button stays disabled throughout,
                // so no new code can be requested.
                case 0:
                    if (tv_getcode.isEnabled()) {
                        tv_getcode.setEnabled(false);
                    }
                    tv_getcode.setText(CodeTimeCount + "s");
                    break;
                // Sent on the first tick after the count reaches 60, about sixty seconds in. It
                // re-enables the button, restores its label, and stopCodeTime resets the count and
                // cancels the timer.
                case 1:
                    if (!tv_getcode.isEnabled()) {
                        tv_getcode.setEnabled(true);
                    }
                    tv_getcode.setText(getResources().getString(R.string.get_code));
                    stopCodeTime();
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request is cancelled only if its result has not yet been handled, because the flags
        // are cleared in handler.
        if (isCodeRequesting) {
            NetworkUtil.cancell(RequestTag.LOGIN_GETCODE_URL_TAG);
        }
        if (isLoginRequesting) {
            NetworkUtil.cancell(RequestTag.LOGIN_URL_TAG);
        }
        // The countdown runs on while the screen is away (e.g. to read the SMS) and is released here.
        stopCodeTime();
    }

    /**
     * Shared between the Timer thread, which increments CodeTimeCount, and handler, which shows it
     * and resets it through stopCodeTime.
     */
    private Timer timer;
    private int CodeTimeCount;
    private final int CodeTime = 60;

    /**
     * Stopping first means a second successful code request replaces the running timer instead of
     * adding one, and restarts the count from 0.
     */
    private void startCodeTime() {
        stopCodeTime();
        try {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Trace: each run raises the count from 0 up to 60 and sends 0. The next run
                    // finds 60, which is not less than CodeTime, so it sends 1.
                    if (CodeTimeCount < CodeTime) {
                        CodeTimeCount++;
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            };
            // No initial delay and a 1000 ms period, so the first tick is shown straight away.
            timer.schedule(task, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resetting the count here means the next startCodeTime always begins at 0. Nulling timer
     * makes later calls skip the cancel, which keeps both onDestroy and the end-of-countdown path
     * harmless when called again.
     */
    private void stopCodeTime() {
        CodeTimeCount = 0;
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
