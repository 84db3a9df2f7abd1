/*
 * Shows a paged, pull-to-refresh list of coin draws split into two tabs, ongoing and finished. A
 * request posts page, limit and status to the draw-list endpoint. Its callback merges the rows
 * into one shared list and then messages a Handler, which updates the page counter, redraws and
 * stops the pull indicators. Tab clicks flip mIsOngoing, restyle the tabs and reload from page
 * one. The mIsRefresh and mIsSwitch flags carry the request's intent from the point where it is
 * sent to the redraw.
 */
package com.belrolix.activity.exchange;

import android.content.Intent;
import android.graphics.Typeface;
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

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.list.CoinDrawAdapter;
import com.belrolix.list.RefreshListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.LotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrinkCoinDrawActivity extends BaseActivity implements RefreshListView.PullListViewListener{
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.pl_coin_draw_list)
    RefreshListView pl_coin_draw_list;
    @Bind(R.id.tv_coin_draw_finished)
    TextView tv_coin_draw_finished;
    @Bind(R.id.tv_coin_draw_ongoing)
    TextView tv_coin_draw_ongoing;
    @Bind(R.id.ll_coin_draw_ongoing)
    LinearLayout ll_coin_draw_ongoing;
    @Bind(R.id.v_coin_draw_finished)
    View v_coin_draw_finished;
    @Bind(R.id.v_coin_draw_ongoing)
    View v_coin_draw_ongoing;
    @Bind(R.id.ll_coin_draw_nodata)
    LinearLayout ll_coin_draw_nodata;
    @Bind(R.id.ll_coin_draw_finished)
    LinearLayout ll_coin_draw_finished;
    /**
     * Created on the first redraw that has rows, and then reused for every later list. That first
     * redraw also installs the refresh and more listeners.
     */
    CoinDrawAdapter drawAdapter;
    /**
     * True from the moment a request is sent until the Handler handles its result. onDestroy reads
     * it to decide whether to cancel the request.
     */
    private boolean isRequesting;
    private int reflashTimes = 1;//刷新的次数，根据刷新的次数加载数据，从第一页开始算起
    private boolean mIsOngoing = true;//是否是正在进行中的，否即是已结束的
    private boolean mIsRefresh = true;//true为refresh,false为more
    /**
     * Set by a tab click so the next redraw scrolls back to the top. It is cleared on that redraw
     * whether or not rows arrived.
     */
    private boolean mIsSwitch = false;
    /**
     * Stays null until the first successful response. After that it is only cleared and appended,
     * never replaced.
     */
    ArrayList<LotInfo> lot_list;
    /**
     * Result codes the network callback sends to the Handler, one per pair of request kind and
     * outcome.
     */
    private final int UPDATE_REFLASH = 101;
    private final int UPDATE_REFLASH_ERROR = 102;
    private final int UPDATE_LOAD_MORE = 103;
    private final int UPDATE_LOAD_MORE_ERROR = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_coin_draw);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.drink_coin_draw));
        // lot_list is still null at this point, so this first redraw only shows the no-data view
        // until the request below answers.
        reflashList();
        getLotListRequest(mIsRefresh, mIsOngoing);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getLotListRequest(final boolean isRefresh, boolean isOngoing) {
        Map<String, String> map = new HashMap<>();
        if (isRefresh) {
            // A refresh drops any request still in flight (a load-more, or the other tab's list),
            // so its late rows are not mixed into the new list.
            NetworkUtil.cancell(RequestTag.DRAW_LIST_URL_TAG);
            map.put("page", "1");
        } else
            map.put("page", "" + (reflashTimes + 1));
        map.put("limit", 10 + "");
        // The server status is 1 for the ongoing tab and 2 for the finished tab.
        map.put("status", (isOngoing ? 1 : 2) + "");
        // Set before the call: a pull sends it from a background thread, and the handler clears it.
        isRequesting = true;
        NetworkUtil.getInstance(this).postString(NetworkUtil.DRAW_LIST_URL, RequestTag.DRAW_LIST_URL_TAG, map, new HttpCallBack<List<LotInfo>>() {
            @Override
            public void onSuccess(List<LotInfo> data) {
                // A refresh replaces the rows, while load-more appends to them. The first success
                // creates the list in either case.
                if (lot_list != null) {
                    if (isRefresh) {
                        lot_list.clear();
                    }
                } else {
                    lot_list = new ArrayList<LotInfo>();
                }
                lot_list.addAll(data);
                Log.d("HomeFragmnet-list", "goodsInfos:" + lot_list.size());
                if (isRefresh) {
                    handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH));
                } else {
                    handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE));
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
    }

    /**
     * Picks between the list and the no-data view by whether lot_list has any rows. Exceptions are
     * only printed, so a failure here leaves the screen as it was.
     */
    private void reflashList() {
        try {
            if (lot_list != null && lot_list.size() > 0) {
                if (pl_coin_draw_list.getVisibility() != View.VISIBLE) {
                    ll_coin_draw_nodata.setVisibility(View.GONE);
                    pl_coin_draw_list.setVisibility(View.VISIBLE);
                }
                if (drawAdapter == null) {
                    drawAdapter = new CoinDrawAdapter(this, lot_list);
                    drawAdapter.setOnItemClickListen(new CoinDrawAdapter.OnItemClickListen() {
                        @Override
                        public void onItemClick(int pos) {
                            Intent intentDraw = new Intent(DrinkCoinDrawActivity.this, WineInfoActivity.class);
                            intentDraw.putExtra("from", 2);
                            // pos is looked up in lot_list itself, which is the same list object
                            // that was handed to the adapter.
                            intentDraw.putExtra("lot_id", lot_list.get(pos).getLot_id());
                            intentDraw.putExtra("goods_id", lot_list.get(pos).getGoods_id());
                            startActivity(intentDraw);
                        }
                    });
                    pl_coin_draw_list.setAdapter(drawAdapter);
                    pl_coin_draw_list.setOnRefreshListener(this);
                    pl_coin_draw_list.setOnMoreListener(this);
                } else {
                    // The adapter receives the tab and the refresh-or-more flag along with the
                    // rows.
                    drawAdapter.setDatas(lot_list, mIsOngoing, mIsRefresh);
                }
                if (mIsSwitch) {
                    mIsSwitch = false;
                    pl_coin_draw_list.setSelection(0);
                }
            } else {
                // This branch is hit both before any response and when a refresh returns no rows,
                // for example after switching to an empty tab.
                ll_coin_draw_nodata.setVisibility(View.VISIBLE);
                pl_coin_draw_list.setVisibility(View.GONE);
                if (mIsSwitch) {
                    mIsSwitch = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every change to the page counter and every redraw happens here, not in the network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_REFLASH:
                    isRequesting = false;
                    // A successful refresh always brings back page 1, so the counter resets to 1.
                    reflashTimes = 1;
                    reflashList();
                    pl_coin_draw_list.doneRefresh();
                    // A load-more cancelled by this refresh never answers, so its indicator ends here.
                    pl_coin_draw_list.doneMore();
                    break;
                // On failure the page count and the list stay unchanged, and only the pull
                // indicators are stopped.
                case UPDATE_REFLASH_ERROR:
                    isRequesting = false;
                    pl_coin_draw_list.doneRefresh();
                    pl_coin_draw_list.doneMore();
                    break;
                case UPDATE_LOAD_MORE:
                    isRequesting = false;
                    // The counter only advances after a load-more succeeds. Starting from 1, a
                    // success makes it 2, so the next load-more asks for page 3.
                    reflashTimes++;
                    reflashList();
                    pl_coin_draw_list.doneMore();
                    break;
                case UPDATE_LOAD_MORE_ERROR:
                    isRequesting = false;
                    pl_coin_draw_list.doneMore();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onRefreshOrMore(RefreshListView dynamicListView, boolean isRefresh) {
        if (isRefresh){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mIsRefresh = true;
                    getLotListRequest(mIsRefresh, mIsOngoing);
                }
            }).start();
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mIsRefresh = false;
                    getLotListRequest(mIsRefresh, mIsOngoing);
                }
            }).start();
        }
        // Always returns false, and the pull indicators are stopped later by the Handler.
        return false;
    }

    @OnClick({R.id.ll_coin_draw_finished, R.id.iv_title_back, R.id.ll_coin_draw_ongoing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicking the tab that is already active does nothing. Switching tabs reloads page 1
            // of the other tab and marks the switch so the list scrolls to the top.
            case R.id.ll_coin_draw_finished:
                if (mIsOngoing) {
                    if (drawAdapter != null) {
                        // Timers are cancelled only when leaving the ongoing tab, before the
                        // adapter gets the finished rows.
                        drawAdapter.cancelAllTimers();
                    }
                    mIsOngoing = !mIsOngoing;
                    mIsSwitch = true;
                    mIsRefresh = true;
                    switchItem();
                    reflashTimes = 1;
                    getLotListRequest(mIsRefresh, mIsOngoing);
                }
                break;
            case R.id.ll_coin_draw_ongoing:
                if (!mIsOngoing) {
                    mIsOngoing = !mIsOngoing;
                    mIsSwitch = true;
                    mIsRefresh = true;
                    switchItem();
                    reflashTimes = 1;
                    getLotListRequest(mIsRefresh, mIsOngoing);
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Highlights the active tab in bold yellow at size 15 and shows its underline view. The other
     * tab is set to white at half alpha, size 14, with its underline hidden.
     */
    private void switchItem() {
        if (mIsOngoing) {
            tv_coin_draw_ongoing.setTextColor(getResources().getColor(R.color.yellow10));
            tv_coin_draw_ongoing.setTextSize(15);
            tv_coin_draw_ongoing.setAlpha(1f);
            tv_coin_draw_ongoing.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_coin_draw_ongoing.setVisibility(View.VISIBLE);
            tv_coin_draw_finished.setTextColor(getResources().getColor(R.color.white));
            tv_coin_draw_finished.setTextSize(14);
            tv_coin_draw_finished.setAlpha(0.5f);
            tv_coin_draw_finished.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            v_coin_draw_finished.setVisibility(View.GONE);
        } else {
            tv_coin_draw_finished.setTextColor(getResources().getColor(R.color.yellow10));
            tv_coin_draw_finished.setTextSize(15);
            tv_coin_draw_finished.setAlpha(1f);
            tv_coin_draw_finished.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_coin_draw_finished.setVisibility(View.VISIBLE);
            tv_coin_draw_ongoing.setTextColor(getResources().getColor(R.color.white));
            tv_coin_draw_ongoing.setTextSize(14);
            tv_coin_draw_ongoing.setAlpha(0.5f);
            tv_coin_draw_ongoing.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            v_coin_draw_ongoing.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cancelled only while the ongoing tab is showing, matching the cancellation
        // done when leaving it.
        if (mIsOngoing && drawAdapter != null) {
            drawAdapter.cancelAllTimers();
        }
        // Cancels by the shared request tag only when a request has been sent whose result has not
        // yet been handled.
        if (isRequesting)
            NetworkUtil.cancell(RequestTag.DRAW_LIST_URL_TAG);
    }
}
