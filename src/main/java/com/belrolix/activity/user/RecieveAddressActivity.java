/*
 * Shows a paged list of addresses loaded from the server and lets entries be edited or new ones
 * added. When started with isNeedBack, it returns a tapped address to the caller.
 * getAddressListRequest posts a page request, and its callback merges the page into
 * addressInfoList and posts a code to handler. On the main thread, handler moves the page counter,
 * redraws through refreshList and stops the list's refresh or load-more indicator. onResume
 * reloads page 1, which also shows changes made in the add or edit screen.
 */
package com.belrolix.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.list.RecieveAddressAdapter;
import com.belrolix.list.RefreshListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecieveAddressActivity extends BaseActivity implements RefreshListView.PullListViewListener {

    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.tv_title_bar_right)
    TextView tv_title_bar_right;
    @Bind(R.id.ll_recieve_add_nodata)
    LinearLayout ll_recieve_add_nodata;
    @Bind(R.id.tv_recieve_add_to)
    TextView tv_recieve_add_to;
    @Bind(R.id.lv_recieve_add_info)
    RefreshListView lv_recieve_add_info;

    /**
     * Created once, on the first non-empty page, and fed the list through setDatas after that.
     */
    RecieveAddressAdapter mRecieveAddressAdapter;
    /**
     * Pages loaded since the last refresh; the adapter, the edit callback and the item click all
     * read from it by position.
     */
    ArrayList<AddressInfo> addressInfoList = new ArrayList<>();
    /**
     * Read from the isNeedBack extra; when true, tapping an address returns it as the activity
     * result.
     */
    private boolean isNeedBack;
    /**
     * curSelectePos records the entry last opened for editing.
     */
    private int curSelectePos,curDefaultPos;
    /**
     * isAdd records whether the add/edit screen was last opened to add (true) or edit (false) and
     * is sent to it as the isAdd extra.
     */
    private boolean isRequesting,isAdd;
    /**
     * Last page merged into the list; load-more asks for reflashTimes+1. Example: 1 after a
     * refresh, so the next load-more asks for page 2 and success makes it 2.
     */
    private int reflashTimes = 1;
    /**
     * Codes posted from the request callback to handler, as a success/error pair for refresh and
     * one for load-more.
     */
    private final int UPDATE_REFLASH = 101;
    private final int UPDATE_REFLASH_ERROR = 102;
    private final int UPDATE_LOAD_MORE = 103;
    private final int UPDATE_LOAD_MORE_ERROR = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recieve_address);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The extra defaults to false, and a missing intent also leaves the field false.
        if(intent!=null)
            isNeedBack = intent.getBooleanExtra("isNeedBack",false);
        tv_title_text.setText(getResources().getString(R.string.recieve_address));
        // The title-bar right text acts as a second add-address button and is routed to
        // onViewClicked.
        tv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setText(getResources().getString(R.string.add_address));
        // The list is empty here, so this only shows the no-data layout; the adapter and listeners
        // come with the first non-empty page.
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every return to the foreground, including after the add or edit screen
        // closes.
        getAddressListRequest(true);
    }

    /**
     * 获取地址列表
     */
    private void getAddressListRequest(final boolean isRefresh){
        Map<String, String> map = new HashMap<>();
        // Refresh always asks for page 1; load-more asks for the page after reflashTimes, e.g.
        // reflashTimes 3 gives "4".
        if(isRefresh)
            map.put("page", "1");
        else
            map.put("page", reflashTimes+1+"");
        map.put("limit", "10");
        // 33 is the request code of the address list, used again for cancelling
        NetworkUtil.getInstance(this).postString(NetworkUtil.ADDRESS_LIST_URL, RequestTag.ADDRESS_LIST_URL_TAG, map, new HttpCallBack<List<AddressInfo>>() {
            @Override
            public void onSuccess(List<AddressInfo> data) {
                // Refresh replaces the loaded pages, while load-more appends the new page after
                // them.
                if(addressInfoList!=null) {
                    if(isRefresh)
                        addressInfoList.clear();
                }else
                    addressInfoList = new ArrayList<>();
                addressInfoList.addAll(data);
                Log.d("RecieveAddressActivity-list","getAddressListRequest:"+addressInfoList.size());
                // The list is already changed, and handler updates views and counters on the main
                // thread.
                if(isRefresh) {
                    handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH));
                }else{
                    handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE));
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure leaves the list and reflashTimes as they were, so the next load-more
                // retries the same page.
                if(isRefresh)
                    handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH_ERROR));
                else
                    handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE_ERROR));
            }
        });
        isRequesting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request by the tag it was sent with.
        if(isRequesting)
            NetworkUtil.cancell(RequestTag.ADDRESS_LIST_URL_TAG);
    }

    /**
     * Created with the no-argument constructor during activity construction, so its messages are
     * handled on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_REFLASH:
                    isRequesting = false;
                    // A new first page resets the counter so the next load-more asks for page 2.
                    reflashTimes = 1;
                    refreshList();
                    lv_recieve_add_info.doneRefresh();
                    break;

                case UPDATE_REFLASH_ERROR:
                    isRequesting = false;
                    lv_recieve_add_info.doneRefresh();

                    break;

                case UPDATE_LOAD_MORE:
                    isRequesting = false;
                    // Advances only after a load-more page has arrived.
                    reflashTimes += 1;
                    refreshList();
                    lv_recieve_add_info.doneMore();
                    break;

                case UPDATE_LOAD_MORE_ERROR:
                    isRequesting = false;
                    lv_recieve_add_info.doneMore();
                    break;
            }
        }
    };

    /**
     * Syncs the views with addressInfoList; any exception thrown while doing so is printed and
     * swallowed.
     */
    private void refreshList(){
        try {
            if (addressInfoList != null && addressInfoList.size() > 0) {
                // The list and the no-data layout are swapped only when the list is not already
                // visible.
                if (lv_recieve_add_info.getVisibility() != View.VISIBLE) {
                    lv_recieve_add_info.setVisibility(View.VISIBLE);
                    ll_recieve_add_nodata.setVisibility(View.GONE);
                }
                // The adapter, the refresh and load-more listeners and the item click listener are
                // attached only on the first non-empty result, so before that the list has none of
                // them. Later calls just pass the list to setDatas.
                if (mRecieveAddressAdapter == null) {
                    mRecieveAddressAdapter = new RecieveAddressAdapter(this, addressInfoList);
                    mRecieveAddressAdapter.setOnAddressOperListen(new RecieveAddressAdapter.OnAddressOperListen() {
                        // Opens the edit screen for the tapped entry, passing its AddressInfo
                        // under "addressInfo" with isAdd false and request code 100.
                        @Override
                        public void onEdit(int pos) {
                            isAdd = false;
                            curSelectePos = pos;
                            Intent intentAdd = new Intent(RecieveAddressActivity.this, RecieveAddressAddActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("addressInfo", addressInfoList.get(pos));
                            intentAdd.putExtras(bundle);
                            intentAdd.putExtra("isAdd",isAdd);
                            startActivityForResult(intentAdd,100);
                        }
                    });
                    lv_recieve_add_info.setAdapter(mRecieveAddressAdapter);
                    // This activity is both the refresh and the load-more listener, and both
                    // arrive in onRefreshOrMore.
                    lv_recieve_add_info.setOnRefreshListener(this);
                    lv_recieve_add_info.setOnMoreListener(this);
                    lv_recieve_add_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Only a caller that asked for a pick gets a result; otherwise a tap
                            // does nothing.
                            if (isNeedBack) {
                                Intent intent = new Intent(RecieveAddressActivity.this, PayOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("address", addressInfoList.get(position));
                                intent.putExtras(bundle);
                                // The chosen address goes back to the caller with RESULT_OK under
                                // the "address" key.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                } else
                    mRecieveAddressAdapter.setDatas(addressInfoList);
            } else {
                if (ll_recieve_add_nodata.getVisibility() != View.VISIBLE) {
                    ll_recieve_add_nodata.setVisibility(View.VISIBLE);
                    lv_recieve_add_info.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onRefreshOrMore(RefreshListView dynamicListView, boolean isRefresh) {
        if(isRefresh) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getAddressListRequest(true);
                }
            }).start();
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getAddressListRequest(false);
                }
            }).start();
        }
        return false;
    }

    @OnClick({R.id.iv_title_back, R.id.tv_recieve_add_to,R.id.tv_title_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_recieve_add_to:
            // Both add buttons open the add screen with isAdd true through startActivity, so no
            // result comes back, and the onResume reload shows the new address.
            case R.id.tv_title_bar_right:
                isAdd = true;
                Intent intentNoAdd = new Intent(RecieveAddressActivity.this,RecieveAddressAddActivity.class);
                intentNoAdd.putExtra("isAdd",isAdd);
                startActivity(intentNoAdd);
                break;

        }
    }
}
