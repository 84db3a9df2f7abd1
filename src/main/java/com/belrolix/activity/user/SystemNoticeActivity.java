/*
 * Shows a paged list of system notices, shows whether the app may post notifications, and opens
 * the screen each notice points to. Each resume checks the notification permission and reloads
 * page one only when it is allowed; pull-to-refresh and load-more also call getDatas. The network
 * callbacks never touch views. They post a message code to the handler, which clears the request
 * flags, moves the page counter and rebuilds the list. Tapping an unread notice first sends a
 * mark-read request and opens its target only after that succeeds.
 */
package com.belrolix.activity.user;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.WebViewActivity;
import com.belrolix.activity.exchange.DrawResultActivity;
import com.belrolix.activity.exchange.DrinkCoinInfoActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.list.RefreshListView;
import com.belrolix.list.SysCusMsgAdapter;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.MessageInfo;
import com.belrolix.view.ViewTools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemNoticeActivity extends BaseActivity implements RefreshListView.PullListViewListener {
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.pl_system_message)
    RefreshListView pl_system_message;
    @Bind(R.id.tv_open_close_tips)
    TextView tv_open_close_tips;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.ll_open_close_tips)
    LinearLayout ll_open_close_tips;
    @Bind(R.id.ll_system_message_datas)
    LinearLayout ll_system_message_datas;
    SysCusMsgAdapter mSysCusMsgAdapter;
    /**
     * Holds every loaded page in order, and the adapter is given this same list. A refresh clears
     * it and a load-more appends to it.
     */
    ArrayList<MessageInfo> msgInfoList = new ArrayList<>();
    /**
     * isRequesting and isIsReadRequesting are set when a request is sent and cleared by the
     * handler on success or failure. onDestroy cancels a request only while its flag is still set.
     */
    private boolean isRequesting;
    private boolean isSytemMessageOpen;
    private boolean isIsReadRequesting;
    /**
     * Number of the last page merged into msgInfoList. The handler resets it to 1 after a refresh
     * and adds one after each loaded page, so load-more asks for reflashTimes + 1.
     */
    private int reflashTimes = 1;
    /**
     * Position of the tapped notice, kept so the handler can open it once the mark-read reply
     * arrives.
     */
    private int curPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.system_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back from the system settings screen picks up
        // a change at once. With notifications off, the list is not reloaded and keeps what it
        // showed.
        isSytemMessageOpen = isNotificationEnabled();
        if (isSytemMessageOpen) {
            tv_open_close_tips.setText(getResources().getString(R.string.opened));
            getDatas(true);
        } else {
            tv_open_close_tips.setText(getResources().getString(R.string.closed));
        }
    }

    /**
     * 获取系统消息列表信息:
     *
     */

    private void getDatas(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        if (isRefresh) {
            map.put("page", "1");
        } else {
            map.put("page", "" + (reflashTimes + 1));
        }
        map.put("limit", "10");
        NetworkUtil.getInstance(this).postString(NetworkUtil.SYSTEM_NOTICE_LIST_URL, RequestTag.SYSTEM_NOTICE_LIST_URL_TAG, map, new HttpCallBack<List<MessageInfo>>() {
            @Override
            public void onSuccess(List<MessageInfo> data) {
                // A null result is handled like a failed request.
                if (data != null) {
                    // A refresh drops the old items before adding the new page, while a load-more
                    // keeps them.
                    if (msgInfoList != null) {
                        if (isRefresh) {
                            msgInfoList.clear();
                        }
                    } else {
                        msgInfoList = new ArrayList<>();
                    }
                    msgInfoList.addAll(data);
                    Log.d("SystemNoticeActivity-list", "msgInfoList:" + msgInfoList.size());
                    if (isRefresh) {
                        // The list changes here in the callback but is shown only when the handler
                        // takes this message.
                        handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH));
                    } else {
                        handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE));
                    }
                } else {
                    onFail("");
                }
            }

            @Override
            public void onFail(String msg) {
                if (isRefresh) {
                    handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH_ERROR));
                } else {
                    handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE_ERROR));
                }
            }
        });
        isRequesting = true;
    }

    /**
     * change isRead state
     *
     * @param unotice_id
     */
    private void getChangIsReadDatas(final int unotice_id) {
        if (isIsReadRequesting) {
            ViewTools.getInstance().ShowToast(this, "设置消息未读状态中。。。");
            return;
        }
        ViewTools.getInstance().showNetLoading(this, null);
        Map<String, String> map = new HashMap<>();
        map.put("unotice_id", unotice_id + "");
        NetworkUtil.getInstance(this).postString(NetworkUtil.NOTICE_READED_URL, RequestTag.NOTICE_READED_URL_TAG, map, new HttpCallBack<List<Object>>() {
            @Override
            public void onSuccess(List<Object> data) {
                // The answer carries nothing to read: a success, with or without data, means marked read.
                Log.d("SystemNoticeActivity-list", "msgInfoList:" + msgInfoList.size());
                handler.sendMessage(handler.obtainMessage(UPDATE_READED));
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_READED_ERROR));

            }
        });
        isIsReadRequesting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only requests still flagged as pending are cancelled, each by the tag it was posted
        // with.
        if (isRequesting) {
            NetworkUtil.cancell(RequestTag.SYSTEM_NOTICE_LIST_URL_TAG);
        }
        if (isIsReadRequesting) {
            NetworkUtil.cancell(RequestTag.NOTICE_READED_URL_TAG);

        }
    }

    /**
     * Opens the screen for a notice, chosen by its type code. Type 1 opens a web page for the
     * notice id, types 2 to 4 open the order screen with the order id, 5 opens the coin info
     * screen and 6 opens the draw result for the lot id. Other codes do nothing. Any exception,
     * such as a position outside the list, is printed and ignored.
     */
    private void jumpTo(int pos, int type) {
        try {
            int order_type=msgInfoList.get(pos).getOrder_type();
            switch (type) {
                case 1:  //普通消息
                {
                    Intent intentServer = new Intent(this, WebViewActivity.class);
                    intentServer.putExtra("webUrl", NetworkUtil.SYSTEM_NOTICE_INFO_URL_URL + msgInfoList.get(pos).getUnoitce_id());
                    startActivity(intentServer);
                }
                break;
                case 2: {   //配送
                    Intent intentDeliver = new Intent(this, PayOrderActivity.class);
                    intentDeliver.putExtra("order_id", msgInfoList.get(pos).getOrder_id());
                    // The "from" extra depends on the notice's order_type: order_type 2 sends 59
                    // and any other value sends 53. Case 3 follows the same pattern with 56 and
                    // 50.
                    if(order_type==2){
                        intentDeliver.putExtra("from", 59);
                    }else{
                        intentDeliver.putExtra("from", 53);
                    }

                    startActivity(intentDeliver);
                }
                break;
                case 3: {     //收货
                    Intent intentRecieve = new Intent(this, PayOrderActivity.class);
                    intentRecieve.putExtra("order_id", msgInfoList.get(pos).getOrder_id());
                    if(order_type==2){
                        intentRecieve.putExtra("from", 56);
                    }else{
                        intentRecieve.putExtra("from", 50);
                    }

                    startActivity(intentRecieve);
                }
                break;
                case 4: {  //退款
                    Intent intentRefund = new Intent(this, PayOrderActivity.class);
                    intentRefund.putExtra("order_id", msgInfoList.get(pos).getOrder_id());
                    // Refund notices send the same extra for every order_type.
                    intentRefund.putExtra("from", 55);
                    startActivity(intentRefund);
                }
                break;
                case 5: {  //获取饮豆
                    Intent intentInfo = new Intent(this, DrinkCoinInfoActivity.class);
                    startActivity(intentInfo);
                }
                break;
                case 6:  //查看中奖消息
                {
                    Intent intentDraw = new Intent(this, DrawResultActivity.class);
                    intentDraw.putExtra("lot_id", msgInfoList.get(pos).getLot_id());
                    startActivity(intentDraw);
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the list only when it holds at least one notice and hides it otherwise. The first
     * non-empty call creates the adapter, its tap listener and the refresh and more listeners;
     * later calls only hand the list to setDatas.
     */
    private void refreshList() {
        if (msgInfoList != null && msgInfoList.size() > 0) {
            if (pl_system_message.getVisibility() != View.VISIBLE) {
                pl_system_message.setVisibility(View.VISIBLE);
            }
            if (mSysCusMsgAdapter == null) {
                mSysCusMsgAdapter = new SysCusMsgAdapter(this, msgInfoList);
                mSysCusMsgAdapter.setOnMessageClickListen(new SysCusMsgAdapter.OnMessageClickListen() {
                    @Override
                    public void onMessageClick(int pos) {
                        curPos = pos;
                        try {
                            // A notice with is_read 0 goes through the mark-read request first,
                            // and jumpTo then runs from the handler. A failed mark-read opens
                            // nothing.
                            if (msgInfoList.get(pos).getIs_read() == 0) {
                                getChangIsReadDatas(msgInfoList.get(pos).getUnoitce_id());
                            } else {
                                jumpTo(pos, msgInfoList.get(pos).getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                pl_system_message.setAdapter(mSysCusMsgAdapter);
                pl_system_message.setOnRefreshListener(this);
                pl_system_message.setOnMoreListener(this);
            } else {
                mSysCusMsgAdapter.setDatas(msgInfoList);
            }

        } else {
            if (pl_system_message.getVisibility() != View.GONE) {
                pl_system_message.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onRefreshOrMore(RefreshListView dynamicListView, final boolean isRefresh) {
        if (isRefresh) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getDatas(true);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getDatas(false);
                }
            }).start();
        }

        return false;

    }

    /**
     * Both bound views reach this method through the ViewBinder's listeners, and the view id picks
     * the action.
     */
    @OnClick({R.id.ll_open_close_tips, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_open_close_tips:
                gotoNotification();
                break;
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the app's notification settings, with the intent chosen by API level. From Oreo it
     * passes the package under APP_PACKAGE; from Lollipop it passes the package name and uid;
     * before that it opens the app details page. If starting fails, it tries the app details page,
     * and if that also fails, the general settings screen.
     */
    private void gotoNotification() {
        Intent intent=null;
        try {
            intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                // 4.4及以下使用应用详情页
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            // NEW_TASK is set on every intent this method starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            try {
                Intent fallbackIntent = new Intent();
                fallbackIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                fallbackIntent.setData(Uri.fromParts("package", getPackageName(), null));
                fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(fallbackIntent);
            }catch (Exception e1){
                e1.printStackTrace();
                intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    /**
     * Message codes for the handler. Each request callback posts one of these instead of updating
     * the views itself.
     */
    private final int UPDATE_REFLASH = 11, UPDATE_REFLASH_ERROR = 12, UPDATE_LOAD_MORE = 13, UPDATE_LOAD_MORE_ERROR = 14, UPDATE_READED = 15, UPDATE_READED_ERROR = 16;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the activity. Each branch clears the matching request flag, so a new request
     * can be sent after success or failure alike.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_REFLASH:
                    isRequesting = false;
                    reflashTimes = 1;
                    refreshList();
                    // doneRefresh and doneMore run on success and failure alike, so the list
                    // always leaves its loading state.
                    pl_system_message.doneRefresh();
                    break;
                case UPDATE_REFLASH_ERROR:
                    isRequesting = false;
                    pl_system_message.doneRefresh();
                    break;
                case UPDATE_LOAD_MORE:
                    isRequesting = false;
                    ++reflashTimes;
                    refreshList();
                    pl_system_message.doneMore();
                    break;
                case UPDATE_LOAD_MORE_ERROR:
                    isRequesting = false;
                    pl_system_message.doneMore();
                    break;
                case UPDATE_READED:
                    ViewTools.getInstance().dissNetLoadingDialog();
                    isIsReadRequesting = false;
                    try {
                        // curPos was set at tap time. If the list has changed since then, the
                        // exception is caught and printed.
                        jumpTo(curPos, msgInfoList.get(curPos).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case UPDATE_READED_ERROR:
                    ViewTools.getInstance().dissNetLoadingDialog();
                    isIsReadRequesting = false;
                    break;

            }

        }
    };

    /**
     * Reads the OP_POST_NOTIFICATION constant and the checkOpNoThrow method of AppOpsManager by
     * reflection, then asks whether this app's uid and package may perform that operation. It
     * returns true only when the answer is MODE_ALLOWED. Any failure along the way is printed and
     * leaves the result false, so the page then shows notifications as closed.
     */
    private boolean isNotificationEnabled() {
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
        boolean enabled = false;// 默认通知权限是关闭的哦
        AppOpsManager mAppOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = this.getApplicationInfo();
        String pkg = getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the object passed to get is ignored.
            int value =(int) opPostNotificationValue.get(Integer.class);
            enabled = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }
}
