/*
 * Shows a pull-to-refresh list of coin-earning tasks fetched from the server. onResume posts a
 * refresh request, and its callback merges the returned items into makeCoin_list and posts a
 * message to handler. On the thread that created it, handler clears isRequesting, rebuilds the
 * adapter data through refreshList and ends the list's refresh or load-more indicator.
 * isRequesting is shared by the request, handler and onDestroy, which cancels an outstanding
 * request by its tag.
 */
package com.belrolix.activity.exchange;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.list.MakeCoinInfoAdapter;
import com.belrolix.list.RefreshListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.MakeCoinInfo;

import java.util.ArrayList;
import java.util.List;

public class MakeCoinActivity extends BaseActivity implements RefreshListView.PullListViewListener {

    /**
     * The request callback sends these message codes to handler; success and error are split for
     * refresh and load more so that each case ends the matching list indicator.
     */
    public static final int UPDATE_REFLASH = 100; //下拉刷新
    public static final int UPDATE_REFLASH_ERROR = 101; //下拉刷新错误
    public static final int UPDATE_LOAD_MORE = 102; //上啦加载更多
    public static final int UPDATE_LOAD_MORE_ERROR = 103; //加载更多错误

    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.lv_make_coin_info)
    RefreshListView lv_make_coin_info;


    /**
     * Set once a request is posted and cleared when handler receives any result; onDestroy reads
     * it to decide whether to cancel.
     */
    private boolean isRequesting;
    private int reflashTimes = 1;
    //数据适配器
    private MakeCoinInfoAdapter makeCoinInfoAdapter;

    /**
     * Backing list handed to the adapter; it stays null until the first successful response.
     */
    private List<MakeCoinInfo> makeCoin_list;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_coin);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.drink_coin_make));
        // On first creation both makeCoin_list and makeCoinInfoAdapter are null, so this call
        // changes nothing; the list is filled once the request from onResume returns.
        refreshList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the activity, so each resume reloads the whole list as a
        // refresh.
        getMakeCoinListRequest(true);
    }

    /**
     * 获取赚币任务列表
     *
     * @param isRefresh     是否是刷新
     */
    private void getMakeCoinListRequest(final boolean isRefresh) {
        NetworkUtil.getInstance(this).postString(NetworkUtil.MAKE_COIN_LIST_URL, RequestTag.MAKE_COIN_LIST_URL_TAG, new HttpCallBack<List<MakeCoinInfo>>() {
            @Override
            public void onSuccess(List<MakeCoinInfo> data) {
                // A refresh replaces the previous items, while a load more appends to them: 3
                // existing items plus 4 returned gives 7.
                if (makeCoin_list != null) {
                    if (isRefresh) {
                        makeCoin_list.clear();
                    }
                } else {
                    makeCoin_list = new ArrayList<>();
                }
                makeCoin_list.addAll(data);
                Log.d("MakeCoinActivity-list", "makeCoin_list:" + makeCoin_list.size());
                // The UI work goes through handler so that refreshList and the list indicators run
                // on handler's thread, whatever thread delivers the callback.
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
        isRequesting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a request that is still outstanding is cancelled, using the same tag it was posted
        // with.
        if (isRequesting) {
            NetworkUtil.cancell(RequestTag.MAKE_COIN_LIST_URL_TAG);
        }
    }

    private void refreshList() {
        // Any exception here is only printed, so a failed update does not stop handler from ending
        // the list indicator afterwards.
        try {
            if (makeCoin_list != null && makeCoin_list.size() > 0) {
                for (int i = 0; i < makeCoin_list.size(); i++) {
                    // Only the first item with type 5 is removed before the loop stops: the types
                    // [1,5,5] become [1,5].
                    if (makeCoin_list.get(i).getType() == 5) {
                        makeCoin_list.remove(i);
                        break;
                    }
                }
                // The adapter is created once, on the first non-empty data, and later receives the
                // same list through setDatas.
                if (makeCoinInfoAdapter == null) {
                    makeCoinInfoAdapter = new MakeCoinInfoAdapter(this, makeCoin_list);
                    lv_make_coin_info.setAdapter(makeCoinInfoAdapter);
                } else {
                    makeCoinInfoAdapter.setDatas(makeCoin_list);
                }
            } else {
                // An empty or missing list clears an existing adapter by passing it a fresh empty
                // list instead of makeCoin_list.
                if (makeCoinInfoAdapter != null) {
                    makeCoinInfoAdapter.setDatas(new ArrayList<MakeCoinInfo>());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_REFLASH:  //下拉刷新成功
                    isRequesting = false;
                    refreshList();
                    lv_make_coin_info.doneRefresh();
                    break;

                // On failure the data is left untouched and only the refresh indicator is stopped.
                case UPDATE_REFLASH_ERROR:
                    isRequesting = false;
                    lv_make_coin_info.doneRefresh();
                    break;

                case UPDATE_LOAD_MORE:  //上啦加载更多成功
                    isRequesting = false;
                    refreshList();
                    lv_make_coin_info.doneMore();
                    break;

                case UPDATE_LOAD_MORE_ERROR:
                    isRequesting = false;
                    lv_make_coin_info.doneMore();
                    break;
            }
        }
    };

    /**
     * Required by RefreshListView.PullListViewListener; it starts no request and returns false, so
     * in this class data loads only from onResume.
     */
    @Override
    public boolean onRefreshOrMore(RefreshListView dynamicListView, boolean isRefresh) {
        return false;
    }

    /**
     * The view binder attaches this handler to the back button, and a click on it closes the
     * activity.
     */
    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
