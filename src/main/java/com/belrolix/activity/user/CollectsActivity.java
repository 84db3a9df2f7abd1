/*
 * Shows the user's collected goods in a pull-to-refresh list that loads ten items per page from
 * the server. getCollectListRequest posts the request, and its callback fills the shared
 * collectInfoList and sends a message to handler. handleMessage updates the page count, calls
 * refreshList to switch between the list and the empty view, and stops the list's refresh or
 * load-more indicator. onResume reloads page 1 each time, and RefreshListView asks for a reload or
 * the next page through onRefreshOrMore. The right title button switches the adapter in and out of
 * delete mode.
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
import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.list.CollectInfoAdapter;
import com.belrolix.list.RefreshListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectsActivity extends BaseActivity implements RefreshListView.PullListViewListener {
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.ll_collects_nodata)
    LinearLayout ll_collects_nodata;
    @Bind(R.id.lv_collect_info)
    RefreshListView lv_collect_info;
    @Bind(R.id.tv_title_bar_right)
    TextView tv_title_bar_right;
    @Bind(R.id.tv_collects_to)
    TextView tv_collects_to;

    /**
     * Created on the first refreshList call that finds a non-empty list, and reused after that.
     */
    CollectInfoAdapter mCollectInfoAdapter;
    /**
     * The same list object is passed to the adapter and changed in place by the request callback
     * and by onDel.
     */
    ArrayList<GoodsInfo> collectInfoList = new ArrayList<>();
    /**
     * Number of pages loaded so far. Load-more asks for reflashTimes + 1, for example page 2 right
     * after a refresh, and the count goes up only when that page arrives.
     */
    private int reflashTimes = 1;
    /**
     * True while the adapter is in delete mode; it is flipped by the right title button.
     */
    private boolean isCurDel;
    /**
     * Set after each request is posted and cleared by every handler message, so onDestroy cancels
     * only a request that hasn't answered.
     */
    private boolean isRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collects);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.my_collect));
        tv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setText(getResources().getString(R.string.management));
        // The list is still empty here, so this shows the empty view; data first arrives from the
        // request sent in onResume.
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, such as coming back from a goods page, so the
        // list always restarts at page 1.
        getCollectListRequest(true);
    }

    private void getCollectListRequest(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        // A refresh always asks for page 1; a load-more asks for the page after the last one
        // loaded.
        if (isRefresh) map.put("page", "1");
        else map.put("page", (reflashTimes + 1) + "");
        map.put("limit", "10");
        NetworkUtil.getInstance(this).postString(NetworkUtil.COLLECT_LIST_URL, RequestTag.COLLECT_LIST_URL_TAG, map, new HttpCallBack<List<GoodsInfo>>() {
            @Override
            public void onSuccess(List<GoodsInfo> data) {
                // A refresh replaces the contents, and a load-more appends to them. The list is
                // created again only if it is somehow null.
                if (collectInfoList != null) {
                    if (isRefresh)
                        collectInfoList.clear();
                } else collectInfoList = new ArrayList<>();
                collectInfoList.addAll(data);
                Log.d("HomeFragmnet-list", "goodsInfos:" + collectInfoList.size());
                // The UI is not touched here; the handler does that on the thread that created it,
                // which is the activity's main thread.
                if (isRefresh)//刷新
                    handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH));
                else handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE));
            }

            @Override
            public void onFail(String msg) {
                if (isRefresh)//刷新
                    handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH_ERROR));
                else handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE_ERROR));
            }
        });
        // Set only after postString returns.
        isRequesting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request by its tag so its callback doesn't post to the handler
        // after the activity is gone.
        if (isRequesting)
            NetworkUtil.cancell(RequestTag.COLLECT_LIST_URL_TAG);
        if (mCollectInfoAdapter != null)
            mCollectInfoAdapter.onDestroy();
    }

    /**
     * Chooses what to show from the list size. With items, the first call creates the adapter and
     * wires up every list listener, and later calls only pass the list to setDatas. With no items,
     * it shows the empty view.
     */
    private void refreshList() {
        try {
            if (collectInfoList != null && collectInfoList.size() > 0) {
                // The visibility is changed only when it is not already set, so repeated calls
                // leave the views alone.
                if (lv_collect_info.getVisibility() != View.VISIBLE) {
                    lv_collect_info.setVisibility(View.VISIBLE);
                    ll_collects_nodata.setVisibility(View.GONE);
                }
                if (mCollectInfoAdapter == null) {
                    mCollectInfoAdapter = new CollectInfoAdapter(CollectsActivity.this, collectInfoList);
                    mCollectInfoAdapter.setOnCollectOperListen(new CollectInfoAdapter.OnCollectOperListen() {
                        @Override
                        public void onDel(int pos) {
                            // Removes the item from the shared list and hands the list back so the
                            // adapter redraws without it.
                            collectInfoList.remove(pos);
                            mCollectInfoAdapter.setDatas(collectInfoList);
                        }

                        @Override
                        public void onAdd(int pos) {
                            // Shows only a success toast; the list is not changed.
                            ViewTools.getInstance().ShowErrorToastView(CollectsActivity.this, R.string.add_shoppingcart_suc, true);
                        }
                    });
                    lv_collect_info.setAdapter(mCollectInfoAdapter);
                    // The activity is both the refresh and the load-more listener, and both arrive
                    // in onRefreshOrMore.
                    lv_collect_info.setOnRefreshListener(this);
                    lv_collect_info.setOnMoreListener(this);
                    lv_collect_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intentGoods = new Intent(CollectsActivity.this, WineInfoActivity.class);
                            // Tells WineInfoActivity that it was opened from the collection list.
                            intentGoods.putExtra("from", 1);
                            // position is used directly as the list index, so it relies on the
                            // RefreshListView passing a position that matches collectInfoList with
                            // no header offset.
                            intentGoods.putExtra("goods_id", collectInfoList.get(position).getGoods_id());
                            startActivity(intentGoods);
                        }
                    });
                } else {
                    mCollectInfoAdapter.setDatas(collectInfoList);
                }
            } else {//空页面
                if (ll_collects_nodata.getVisibility() != View.VISIBLE) {
                    ll_collects_nodata.setVisibility(View.VISIBLE);
                    lv_collect_info.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onRefreshOrMore(RefreshListView dynamicListView, boolean isRefresh) {
        if (isRefresh)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getCollectListRequest(true);
                }
            }).start();
        else
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getCollectListRequest(false);
                }
            }).start();
        return false;
    }

    /**
     * Message codes that tell handleMessage which request finished and whether it succeeded.
     */
    private final int UPDATE_REFLASH = 101;
    private final int UPDATE_REFLASH_ERROR = 102;
    private final int UPDATE_LOAD_MORE = 103;
    private final int UPDATE_LOAD_MORE_ERROR = 104;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_REFLASH:
                    isRequesting = false;
                    // A successful refresh means only page 1 is loaded, so the next load-more asks
                    // for page 2.
                    reflashTimes = 1;
                    refreshList();
                    lv_collect_info.doneRefresh();
                    break;
                case UPDATE_REFLASH_ERROR:
                    // On failure the old list stays on screen; only the indicator is stopped.
                    isRequesting = false;
                    lv_collect_info.doneRefresh();
                    break;
                case UPDATE_LOAD_MORE:
                    isRequesting = false;
                    // Counted only on success, so a failed load-more asks for the same page again
                    // next time.
                    reflashTimes++;
                    refreshList();
                    lv_collect_info.doneMore();
                    break;
                case UPDATE_LOAD_MORE_ERROR:
                    isRequesting = false;
                    lv_collect_info.doneMore();
                    break;
            }
        }
    };

    @OnClick({R.id.iv_title_back, R.id.tv_title_bar_right, R.id.tv_collects_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_collects_to:
                Intent intentH = new Intent(this, HomeActivity.class);
                // Passes isHome 0 to HomeActivity.
                intentH.putExtra("isHome",0);
                startActivity(intentH);
                break;
            case R.id.tv_title_bar_right:
                // The toggle does nothing while the list is empty. With items, the first tap
                // enters delete mode and shows the save label, and the next tap leaves it and
                // shows the management label again.
                if (collectInfoList != null && collectInfoList.size() > 0) {
                    if (!isCurDel) {
                        tv_title_bar_right.setText(getResources().getString(R.string.save));
                        mCollectInfoAdapter.setDelete(true);
                    } else {
                        tv_title_bar_right.setText(getResources().getString(R.string.management));
                        mCollectInfoAdapter.setDelete(false);
                    }
                    isCurDel = !isCurDel;
                }
                break;
        }
    }
}
