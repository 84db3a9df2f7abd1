/*
 * Shows the system settings screen: the app version, the cache size and a logout row that appears
 * only when the stored login flag is set. onCreate inflates the layout, binds the views and sets
 * the title and logout visibility. onResume refreshes the version and cache labels each time the
 * screen returns to the front. onViewClicked opens other screens, clears the cache or logs out,
 * branching on the clicked view's id. Logout works by resetting the same SharedPreferences keys
 * that onCreate reads.
 */
package com.belrolix.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.WebViewActivity;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.tools.Tools;
import com.belrolix.view.ViewTools;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BaseActivity {
    /**
     * These fields are package-private so the binder can assign them, and they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_setting_clear_cache)
    TextView tv_setting_clear_cache;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.rl_setting_to_custom)
    RelativeLayout rl_setting_to_custom;
    @Bind(R.id.rl_setting_user_service)
    RelativeLayout rl_setting_user_service;
    @Bind(R.id.rl_setting_privacy_protect)
    RelativeLayout rl_setting_privacy_protect;
    @Bind(R.id.tv_setting_about_app_version)
    TextView tv_setting_about_app_version;
    @Bind(R.id.rl_setting_about_app)
    RelativeLayout rl_setting_about_app;
    @Bind(R.id.rl_setting_user_setting)
    RelativeLayout rl_setting_user_setting;
    @Bind(R.id.rl_setting_clear_cache)
    RelativeLayout rl_setting_clear_cache;
    @Bind(R.id.rl_exit_login)
    RelativeLayout rl_exit_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // Binding must follow setContentView because the ids are looked up in the inflated layout.
        // Reversing the two calls makes the required-view lookups fail.
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.system_setting));
        // A missing flag counts as logged out and hides the row. Visibility is decided only here,
        // so a change to the flag while this activity lives is not shown until it is recreated.
        if (!SharedPreferencesTool.getBoolean(this, "yinfo_login", false)) {
            rl_exit_login.setVisibility(View.GONE);
        } else {
            rl_exit_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from the Tools calls is printed, and the labels keep their previous text.
        try {
            tv_setting_about_app_version.setText(Tools.getPackageLocCode(this) + "版本");
            // Appending "" makes an int into a String, so setText(CharSequence) is used and not
            // setText(int), which would treat the number as a resource id.
            tv_setting_clear_cache.setText(Tools.getCacheSizeInt(this) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_setting_user_setting, R.id.rl_setting_clear_cache, R.id.rl_setting_about_app, R.id.rl_setting_user_service
            , R.id.rl_setting_privacy_protect, R.id.rl_setting_to_custom, R.id.rl_exit_login, R.id.iv_title_back})
    public void onViewClicked(View view) {
        // Only ids listed in @OnClick reach this switch, and each of them has a case.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_setting_user_setting:
                // The user info screen opens only when toLogin returns true.
                if (ViewTools.getInstance().toLogin(this, 0)) {
                    Intent intentUser = new Intent(this, UserInfoActivity.class);
                    startActivity(intentUser);
                }
                break;
            case R.id.rl_setting_clear_cache:
                // The size is read again after clearing so the label shows the result at once,
                // without waiting for onResume.
                Tools.clearIntExtCache(this);
                ViewTools.getInstance().ShowErrorToastView(this, "缓存清理完成", true);
                tv_setting_clear_cache.setText(Tools.getCacheSizeInt(this) + "");
                break;
            case R.id.rl_setting_about_app:
                Intent intentAbount = new Intent(this, AboutAppActivity.class);
                startActivity(intentAbount);
                break;
            case R.id.rl_setting_user_service:
                Intent intentServer = new Intent(this, WebViewActivity.class);
                intentServer.putExtra("webTitle", getResources().getString(R.string.user_service_t));
                // The title and webType are sent as extras for WebViewActivity to read. This row
                // sends 1 and the privacy row sends 4.
                intentServer.putExtra("webType", 1);
                startActivity(intentServer);
                break;
            case R.id.rl_setting_privacy_protect:
                Intent intentPrivacy = new Intent(this, WebViewActivity.class);
                intentPrivacy.putExtra("webTitle", getResources().getString(R.string.privacy_protect_t));
                intentPrivacy.putExtra("webType", 4);
                startActivity(intentPrivacy);
                break;
            case R.id.rl_setting_to_custom:
                Intent intentMsg = new Intent(this, CustomerServiceActivity.class);
                startActivity(intentMsg);
                break;
            case R.id.rl_exit_login:
                // Nothing is reset until the dialog's listener runs, and that listener first
                // dismisses the dialog.
                ViewTools.getInstance().showExitDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTools.getInstance().dissExitDialog();
                        // Logout clears the login flag, number, nickname and token, and stores -1
                        // as the user id.
                        SharedPreferencesTool.saveData(SystemSettingActivity.this, "yinfo_login", false);
                        SharedPreferencesTool.saveData(SystemSettingActivity.this, "yinfo_login_num", "");
                        SharedPreferencesTool.saveData(SystemSettingActivity.this, "yinfo_nick_name_data", "");
                        SharedPreferencesTool.saveData(SystemSettingActivity.this, "yinfo_user_id_data", -1);
                        SharedPreferencesTool.saveData(SystemSettingActivity.this, "yinfo_token_data", "");
                        // -1 marks that no push alias sequence is stored. deleteAlias is called
                        // only for a stored value, and the key is then reset to -1 so a later
                        // logout does not repeat the call.
                        int sequence = SharedPreferencesTool.getInt(SystemSettingActivity.this, "yinfo_sequence_data", -1);
                        if (sequence != -1) {
                            JPushInterface.deleteAlias(SystemSettingActivity.this, sequence);
                            SharedPreferencesTool.saveData(SystemSettingActivity.this, "yinfo_sequence_data", -1);
                        }
                        // The settings screen closes after logout, so the hidden logout row never
                        // has to be updated here.
                        finish();
                    }
                });
                break;
        }
    }
}
