/*
 * Hosts the main screen: four bottom tabs (home, exchange, cart, user) that swap fragments inside
 * one content container, plus an in-app update flow. On create it binds the views, shows a
 * one-time privacy dialog whose acceptance starts a version request, and adds the home fragment.
 * Other fragments are added when first selected, then shown or hidden. The version reply and the
 * download service's progress both arrive as messages on one Handler. That Handler decides whether
 * to offer an update, drives a progress dialog and starts the APK install. curIndex and bottomLoc
 * are static, so every instance shares them.
 */
package com.belrolix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.R;
import com.belrolix.fragment.ExchangeFragment;
import com.belrolix.fragment.HomeFragment;
import com.belrolix.fragment.ShoppingcartFragment;
import com.belrolix.fragment.UserFragment;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.VersionInfo;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.tools.Tools;
import com.belrolix.view.StatusBarUtil;
import com.belrolix.view.ViewTools;

import java.io.File;
import java.util.List;

public class HomeActivity extends FragmentActivity {


    @Bind(R.id.tv_exchange_item)
    TextView tv_exchange_item;
    @Bind(R.id.iv_home_item)
    ImageView iv_home_item;
    @Bind(R.id.tv_shoppingcart_item)
    TextView tv_shoppingcart_item;
    @Bind(R.id.iv_exchange_item)
    ImageView iv_exchange_item;
    @Bind(R.id.iv_shoppingcart_item)
    ImageView iv_shoppingcart_item;
    @Bind(R.id.tv_home_item)
    TextView tv_home_item;
    @Bind(R.id.iv_user_item)
    ImageView iv_user_item;
    @Bind(R.id.ll_user_item)
    LinearLayout ll_user_item;
    @Bind(R.id.ll_contentview)
    LinearLayout ll_contentview;
    @Bind(R.id.ll_shoppingcart_item)
    LinearLayout ll_shoppingcart_item;
    @Bind(R.id.ll_home_item)
    LinearLayout ll_home_item;
    @Bind(R.id.ll_exchange_item)
    LinearLayout ll_exchange_item;
    @Bind(R.id.tv_user_item)
    TextView tv_user_item;
    //==========================首页
    private HomeFragment homeFragment;
    //==========================兑换
    private ExchangeFragment exchangeFragment;
    //==========================购物车
    private ShoppingcartFragment shoppingcartFragment;
    //==========================我的
    private UserFragment userFragment;
    /**
     * Set in InitFragment; addFragment and switchFragment both need it, so they only work after
     * InitFragment.
     */
    private FragmentManager fragmentManager;
    /**
     * Fragment now shown; switchFragment compares against it to skip re-selecting the current tab.
     */
    private Fragment curFragment;
    /**
     * Highlighted tab label and icon. switchView reads them without a null check, so InitFragment
     * must set them by starting on home.
     */
    private TextView curTextView, lastTextView;
    private ImageView curImageView, lastImageView;
    public static int bottomLoc = 0;//底部菜单按钮高度
    public static int curIndex = 0;//当前选中的底部按钮序号：首页-0 兑换-1 购物车-2 我的-3
    /**
     * isFirst stays true until the update dialog has been shown. Together with isPermission it
     * lets onResume retry chargeVersion after an earlier call found permission missing.
     */
    private boolean isFirst = true;
    private boolean isPermission = false;
    private int isBackType = -1;//返回本页时要切换到的按钮序号
    private Dialog mDownloadDialog;
    private String mSavePath;
    private TextView tv_download_pro;
    private ProgressBar download_proBar;
    /**
     * Set once the version request has been sent, so onDestroy cancels it by its tag.
     */
    private boolean isRequesting;
    VersionInfo mVersionInfo; //apk更新相关信息
    /**
     * True when the server's is_modify is 1. The update dialog's second button then finishes the
     * activity instead of only closing the dialog.
     */
    private boolean is_modify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);//不恢复旧的碎片：InitFragment 总是新建各页并从首页开始
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // The version request waits for the privacy step: getVersionInfoDatas runs only once the
        // agreement is stored or accepted.
        showPrivacy();
        try {
            // The bar has no measured height while onCreate runs, so it is read 200 ms later,
            // after layout has had a chance to run.
            ll_home_item.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLoc = ll_home_item.getMeasuredHeight();
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // InitFragment comes after bind because it highlights the bound home tab views.
        InitFragment();
    }

    private void showPrivacy() {
        try {
            // The flag defaults to false, so a fresh install sees the dialog. Accepting stores
            // true, and later starts go straight to the version request.
            if (!SharedPreferencesTool.getBoolean(HomeActivity.this, "yinfo_agreement_privacy", false)) {//默认false
                ViewTools.getInstance().showPrivacyDialog(HomeActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferencesTool.saveData(HomeActivity.this, "yinfo_agreement_privacy", true);
                        ViewTools.getInstance().dissPrivacyDialog();
                        getVersionInfoDatas();
                    }
                });
            } else {
                getVersionInfoDatas();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getVersionInfoDatas() {
        String url = NetworkUtil.GET_APPVERSION_URL;
        // The callback only posts to handler; the update decision and dialogs happen in
        // handleMessage. A null reply posts nothing, so no update is offered.
        NetworkUtil.getInstance(this).postString(url, RequestTag.GET_APPVERSION_URL_TAG, new HttpCallBack<VersionInfo>() {

            @Override
            public void onSuccess(VersionInfo data) {
                Log.d("HomeActivity-", "data:" + (data != null));
                if (data != null) {
                    mVersionInfo = data;

                    Log.d("HomeActivity-", "VersionInfo:" + mVersionInfo.toString());
                    handler.sendMessage(handler.obtainMessage(UPDATE_CODE));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_CODE_ERROR));

            }
        });
        isRequesting = true;
    }

    /**
     * These codes share handleMessage's switch with DownLoadServer's codes, so their values must
     * differ from those.
     */
    private final int UPDATE_CODE = 11, UPDATE_CODE_ERROR = 12;
    /**
     * Receives the version result from this screen and, through the Messenger passed to
     * DownLoadServer, the download progress. All dialog work therefore runs on the thread that
     * created it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DownLoadServer.DOWNLOADSTART:
                    showDownLoadDialog(HomeActivity.this);
                    break;
                case DownLoadServer.DOWNLOADING:
                    try {
                        // arg1 is the percentage: 42 moves the bar to 42 and shows "42%". These
                        // views exist only after DOWNLOADSTART has built the dialog.
                        download_proBar.setProgress(msg.arg1);
                        tv_download_pro.setText(msg.arg1 + "%");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DownLoadServer.DOWNLOADED:
                    try {
                        dissDownLoadDialog();
                        // Once the file is complete the dialog is closed and the service stopped
                        // before the install starts.
                        Intent serIntent = new Intent(HomeActivity.this, DownLoadServer.class);
                        stopService(serIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The APK path is the directory carried in msg.obj plus the file name
                        // Tools builds from the server's version number.
                        mSavePath = (msg.obj.toString() + File.separator + Tools.getDownLoadAPKName(HomeActivity.this, mVersionInfo.getVersion_num()));
                        Log.d("HomeActivity-", "mSavePath: " + mSavePath);
                        if (!TextUtils.isEmpty(mSavePath)) {
                            ViewTools.getInstance().installAPK(HomeActivity.this, mSavePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case DownLoadServer.DOWNLOADFAIL:
                    try {
                        dissDownLoadDialog();
                        Intent serIntent = new Intent(HomeActivity.this, DownLoadServer.class);
                        stopService(serIntent);
                        ViewTools.getInstance().ShowErrorToastView(getApplicationContext(), "更新包异常，下载失败", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case UPDATE_CODE:
                    isRequesting = true;
                    try {
                        if (mVersionInfo != null) {
                            // Read before the version comparison so the cancel button of the
                            // update dialog knows whether to close the activity.
                            is_modify = mVersionInfo.getIs_modify() == 1;
                            Log.d("HomeActivity-", "VersionNum:" + Tools.getPackageLocCode(HomeActivity.this) + "==" + mVersionInfo.getVersion_num());
                            // Both versions pass through ViewTools.getVersionNum so they compare
                            // as numbers. An update is offered only when the server's version is
                            // strictly higher and a download link is present.
                            if (ViewTools.getVersionNum(mVersionInfo.getVersion_num()) > ViewTools.getVersionNum(Tools.getPackageLocCode(HomeActivity.this))) {
                                //=============进行线上版本包更新
                                if (!TextUtils.isEmpty(mVersionInfo.getGet_link())) {//存在下载包链接才进行更新
                                    chargeVersion();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case UPDATE_CODE_ERROR:
                    // A failed request only records that a request ran; no retry is made.
                    isRequesting = true;
                    break;
            }
        }
    };

    private void chargeVersion() {
        // Without permission, isPermission is set so onResume calls this again while isFirst is
        // true. Once the dialog is shown, isFirst becomes false and onResume stops retrying.
        if (ViewTools.getPermission(this)) {
            isPermission = false;
            isFirst = false;
            //==============当前版本低于获取的版本，提示更新
            ViewTools.getInstance().showUpdateDialog(HomeActivity.this, mVersionInfo.getDesc(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTools.getInstance().dissUpdateDialog();
                    //=========================开始出下载进度条，在后台启动服务下载
                    Intent serIntent = new Intent(HomeActivity.this, DownLoadServer.class);
                    // The Messenger wraps handler so the service can send its progress messages
                    // back to this activity.
                    Messenger messenger = new Messenger(handler);
                    serIntent.putExtra("messenger", messenger);
                    serIntent.putExtra("version_num", mVersionInfo.getVersion_num());
                    serIntent.putExtra("down_url", mVersionInfo.getGet_link());
                    startService(serIntent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With is_modify true, declining the update closes the activity; otherwise it
                    // only dismisses the dialog.
                    if (is_modify) {
                        finish();
                    } else {
                        ViewTools.getInstance().dissUpdateDialog();
                    }

                }
            });
        } else {
            isPermission = true;
        }
    }

    public void showDownLoadDialog(Activity mActivity) {
        // The dialog cannot be cancelled by touch or the back key, so it stays until DOWNLOADED or
        // DOWNLOADFAIL calls dissDownLoadDialog.
        mDownloadDialog = new Dialog(mActivity, R.style.noTitleDialog);
        View converetView = LayoutInflater.from(mActivity).inflate(
                R.layout.update_loading, null);
        download_proBar = (ProgressBar) converetView
                .findViewById(R.id.download_proBar);
        tv_download_pro = (TextView) converetView
                .findViewById(R.id.tv_download_pro);
        mDownloadDialog.setContentView(converetView);
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
    }

    public void dissDownLoadDialog() {
        try {
            // Clearing the field after cancel makes repeated calls do nothing.
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                mDownloadDialog.cancel();
                mDownloadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates all four fragments but adds only home; switchFragment adds the others on first
     * selection. It also marks home as current in curFragment, curIndex and the highlighted views
     * that switchView relies on.
     */
    private void InitFragment() {
        try {
            fragmentManager = getSupportFragmentManager();
            homeFragment = new HomeFragment();
            exchangeFragment = new ExchangeFragment();
            shoppingcartFragment = new ShoppingcartFragment();
            userFragment = new UserFragment();
            addFragment(R.id.ll_contentview, homeFragment);
            curImageView = iv_home_item;
            curTextView = tv_home_item;
            iv_home_item.setSelected(true);
            tv_home_item.setTextColor(getResources().getColor(R.color.yellow6));
            curFragment = homeFragment;
            curIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFragment(int layoutID, Fragment fragment) {
        // An already added fragment is only shown, since adding it a second time would fail.
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment).commit();
        } else {
            fragmentManager.beginTransaction().add(layoutID, fragment).commit();
        }
    }


    private void switchFragment(Fragment to, ImageView toImage, TextView textView) {

        // Selecting the current tab does nothing, so its fragment is neither hidden nor re-added.
        if (curFragment != to) {
            curFragment = to;
            switchView(toImage, textView);
            // Every visible fragment held by the manager except the target is hidden, each in its
            // own transaction, before the target is shown or added.
            List<Fragment> list = fragmentManager.getFragments();
            for (Fragment f : list) {
                if (!f.equals(to) && !f.isHidden()) {
                    fragmentManager.beginTransaction().hide(f).commit();
                }
            }
            if (to.isAdded()) {
                fragmentManager.beginTransaction().show(to).commit();
            } else {
                fragmentManager.beginTransaction().add(R.id.ll_contentview, to).commit();
            }
        }
    }

    private void switchView(ImageView toImageView, TextView textView) {
        // Moves the highlight: the previous tab becomes unselected and black2, and the new one
        // becomes selected and yellow6.
        lastImageView = curImageView;
        lastImageView.setSelected(false);
        curImageView = toImageView;
        curImageView.setSelected(true);
        lastTextView = curTextView;
        lastTextView.setTextColor(getResources().getColor(R.color.black2));
        curTextView = textView;
        curTextView.setTextColor(getResources().getColor(R.color.yellow6));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar setup is reapplied on every resume, not only at creation.
        initStatusbarView();

        // Retries the update check only while the earlier attempt was blocked by missing
        // permission.
        if (isFirst) {
            if (isPermission) {
                chargeVersion();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The "isHome" extra picks a tab to return to; -1 means none. For example, 3 while
            // curIndex is 1 switches to the user tab, and 3 while already on it does nothing.
            isBackType = intent.getIntExtra("isHome", -1);
            //只处理首页-0 和 我的-3
            if (isBackType == 0 && curIndex != 0) {
                switchFragment(homeFragment, iv_home_item, tv_home_item);
                curIndex = 0;
            } else if (isBackType == 3 && curIndex != 3) {
                if (userFragment == null) {
                    userFragment = new UserFragment();
                }
                switchFragment(userFragment, iv_user_item, tv_user_item);
                curIndex = 3;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cleanup order is views first, then the download service, then the pending version
            // request. Each step is guarded separately so one failure does not skip the rest.
            ButterKnife.unbind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent serIntent = new Intent(HomeActivity.this, DownLoadServer.class);
            stopService(serIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isRequesting) {
            NetworkUtil.cancell(RequestTag.GET_APPVERSION_URL_TAG);
        }
    }

    private void initStatusbarView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
    }

    @OnClick({R.id.ll_home_item, R.id.ll_exchange_item, R.id.ll_shoppingcart_item, R.id.ll_user_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home_item://==============首页
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                switchFragment(homeFragment, iv_home_item, tv_home_item);
                // curIndex is updated after the switch, even when the tab was already current.
                curIndex = 0;
                break;
            case R.id.ll_exchange_item:
                if (exchangeFragment == null) {
                    exchangeFragment = new ExchangeFragment();
                }
                switchFragment(exchangeFragment, iv_exchange_item, tv_exchange_item);
                curIndex = 1;
                break;
            case R.id.ll_shoppingcart_item:
                // The cart tab opens only when ViewTools.toLogin returns true. Otherwise the
                // current tab and curIndex stay unchanged.
                if (ViewTools.getInstance().toLogin(HomeActivity.this, 0)) {
                    if (shoppingcartFragment == null) {
                        shoppingcartFragment = new ShoppingcartFragment();
                    }
                    switchFragment(shoppingcartFragment, iv_shoppingcart_item, tv_shoppingcart_item);
                    curIndex = 2;
                }
                break;
            case R.id.ll_user_item:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                }
                switchFragment(userFragment, iv_user_item, tv_user_item);
                curIndex = 3;
                break;
        }
    }
}
