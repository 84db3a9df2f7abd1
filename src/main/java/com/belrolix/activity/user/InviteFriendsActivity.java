/*
 * Shows a paged list of invite records fetched from the server, with pull-to-refresh, load-more
 * and a share button. getInvitesRequest posts a page number and a limit of 10 through NetworkUtil.
 * Its callback merges the page into inviteInfoList and posts a code to handler. On the main
 * thread, handler moves the page counter, redraws the list through refreshList and ends the
 * refresh or load-more animation. isRequesting marks an outstanding request so onDestroy can
 * cancel it by tag, and onResume reloads the first page each time the screen comes to the
 * foreground.
 */
package com.belrolix.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.list.FullListView;
import com.belrolix.list.InviteInfoAdapter;
import com.belrolix.list.RefreshScrollView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.InviteInfo;
import com.belrolix.view.ViewTools;
import com.belrolix.wxapi.WXUMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendsActivity extends BaseActivity {

    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.ll_invite_nodata)
    LinearLayout ll_invite_nodata;
    @Bind(R.id.sl_invite)
    RefreshScrollView refresh_view;
    @Bind(R.id.lv_invite)
    FullListView lv_invite;
    @Bind(R.id.iv_invite_to)
    ImageView iv_invite_to;
    @Bind(R.id.tv_invite_num)
    TextView tv_invite_num;
    InviteInfoAdapter inviteInfoAdapter;
    /**
     * Holds every page loaded since the last refresh, and refreshList hands this same list to the
     * adapter.
     */
    private ArrayList<InviteInfo> inviteInfoList = new ArrayList<>();
    /**
     * Number of the last page merged into the list; load-more asks for index+1. Example: after a
     * refresh it is 1, the next load-more asks for page 2, and success sets it to 2.
     */
    private int index = 1;

    /**
     * True from the moment a request is sent until handler processes its result; every handler
     * case clears it.
     */
    private boolean isRequesting;
    /**
     * Message codes sent from the request callback to handler: one success/error pair for refresh
     * and one for load-more.
     */
    private final int UPLOAD_LIST_REFLASH = 10;
    private final int UPLOAD_LIST_REFLASH_ERROR = 11;
    private final int UPLOAD_LIST_LOAD_MORE = 12;
    private final int UPLOAD_LIST_LOAD_MORE_ERROR = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);

        tv_title_text.setText(getResources().getString(R.string.invite_friends));
        initRefreshView();
        // inviteInfoList is still empty here, so this only switches to the no-data view if the
        // list view is showing.
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the activity returns to the foreground, including right after
        // onCreate.
        getInvitesRequest(true);
    }

    private void initRefreshView(){
        refresh_view.setPaddingTop(100);
        // A pull-down reloads from page 1, and a pull-up appends the next page.
        refresh_view.setXScrollViewListener(new RefreshScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                getInvitesRequest(true);
            }

            @Override
            public void onLoadMore() {
                getInvitesRequest(false);
            }
        });
    }

    /**
     * Sends one page request. isRefresh picks page 1 and replaces the list; otherwise it asks for
     * index+1 and appends. The views are not touched here but through handler.
     */
    private void getInvitesRequest(final boolean isRefresh){
        Map<String, String> map = new HashMap<>();
        // index+1+"" is evaluated left to right, so index 2 gives "3", not "21".
        if(isRefresh)
            map.put("page", "1");
        else
            map.put("page", index+1+"");
        map.put("limit", "10");
        // 41 is the request code of the invite list, used again for cancelling
        NetworkUtil.getInstance(this).postString(NetworkUtil.INVITE_LIST_URL, RequestTag.INVITE_LIST_URL_TAG, map, new HttpCallBack<List<InviteInfo>>() {
            @Override
            public void onSuccess(List<InviteInfo> data) {
                // A null page changes nothing and is handled like a failed request.
                if(data!=null) {
                    // Refresh clears old pages first; load-more keeps them, so the new page is
                    // appended after them.
                    if(inviteInfoList!=null) {
                        if(isRefresh)
                            inviteInfoList.clear();
                    }else
                        inviteInfoList = new ArrayList<>();
                    inviteInfoList.addAll(data);
                    Log.d("InviteFriendsActivity-list","inviteInfoList:"+inviteInfoList.size());
                    // The list is already updated, and the message lets handler adjust views and
                    // counters on the main thread.
                    if(isRefresh) {
                        handler.sendMessage(handler.obtainMessage(UPLOAD_LIST_REFLASH));
                    }else{
                        handler.sendMessage(handler.obtainMessage(UPLOAD_LIST_LOAD_MORE));
                    }
                }else
                    onFail("");
            }

            @Override
            public void onFail(String msg) {
                // Failure leaves both the list and index untouched, so a repeated load-more asks
                // for the same page again.
                if(isRefresh)
                    handler.sendMessage(handler.obtainMessage(UPLOAD_LIST_REFLASH_ERROR));
                else
                    handler.sendMessage(handler.obtainMessage(UPLOAD_LIST_LOAD_MORE_ERROR));
            }
        });
        isRequesting = true;
    }
    /**
     * Built with the no-argument constructor while the activity is being created, so it uses the
     * main thread's looper and handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_LIST_REFLASH:
                    isRequesting = false;
                    // A fresh first page resets the counter so the next load-more asks for page 2.
                    index = 1;
                    refreshList();
                    refresh_view.doneRefresh();
                    break;

                case UPLOAD_LIST_REFLASH_ERROR:
                    isRequesting = false;
                    refresh_view.doneRefresh();
                    break;

                case UPLOAD_LIST_LOAD_MORE:
                    isRequesting = false;
                    // The counter advances only after a page has arrived.
                    index+=1;
                    refreshList();
                    refresh_view.doneMore();
                    break;

                case UPLOAD_LIST_LOAD_MORE_ERROR:
                    isRequesting = false;
                    refresh_view.doneMore();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding list request with the same tag it was sent with.
        if(isRequesting)
            NetworkUtil.cancell(RequestTag.INVITE_LIST_URL_TAG);
        // The share API release is wrapped so an exception there is only printed and does not
        // interrupt destruction.
        try {
            UMShareAPI.get(this).release();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Syncs the views with inviteInfoList: a non-empty list shows the list view and hides the
     * no-data layout, and an empty or null list does the reverse. Visibility is swapped only when
     * the current state is the opposite one.
     */
    private void refreshList(){
        if(inviteInfoList!=null && inviteInfoList.size()>0) {
            if(lv_invite.getVisibility()==View.GONE) {
                ll_invite_nodata.setVisibility(View.GONE);
                lv_invite.setVisibility(View.VISIBLE);
            }
            // The adapter is created on the first non-empty result and later gets the same list
            // through setDatas.
            if(inviteInfoAdapter==null) {
                inviteInfoAdapter =new InviteInfoAdapter(this,inviteInfoList);
                lv_invite.setAdapter(inviteInfoAdapter);
            }else
                inviteInfoAdapter.setDatas(inviteInfoList);
            // Every redraw, including after a load-more, scrolls the list back to the top.
            lv_invite.smoothScrollToPosition(0);
        }else{
            if(lv_invite.getVisibility()==View.VISIBLE) {
                ll_invite_nodata.setVisibility(View.VISIBLE);
                lv_invite.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_title_back, R.id.iv_invite_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_invite_to:
                // Shows the share dialog with two buttons. Each closes the dialog and calls
                // shareYMWX with a WXUMShareListener for this activity, and they differ only in
                // the boolean flag passed.
                ViewTools.getInstance().showShareDialog(InviteFriendsActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTools.getInstance().dissShareDialog();
                        ViewTools.shareYMWX(InviteFriendsActivity.this,false,new WXUMShareListener(InviteFriendsActivity.this));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTools.getInstance().dissShareDialog();
                        ViewTools.shareYMWX(InviteFriendsActivity.this,true,new WXUMShareListener(InviteFriendsActivity.this));
                    }
                });
                break;
        }
    }
}
