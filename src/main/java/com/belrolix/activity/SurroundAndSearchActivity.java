/*
 * Shows a paged, pull-to-refresh grid of goods: either a keyword search driven by the text box, or
 * a category list chosen by the type extra. Requests go out through NetworkUtil with a page number
 * and a limit of 10. Their callbacks fill one of two lists and post a message to the handler. The
 * handler advances the page counter, clears the in-flight flag, redraws the grid and ends the pull
 * indicator. The isSearch extra, read once in onCreate, decides which request path, list and flag
 * every later pull and handler message uses, and onDestroy cancels whichever request is still
 * marked in flight.
 */
package com.belrolix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.grid.HomeGirdviewAdapter;
import com.belrolix.grid.RefreshGridView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurroundAndSearchActivity extends BaseActivity implements RefreshGridView.PullListViewListener {


    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.gv_refresh)
    RefreshGridView gv_refresh;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_search_nodata)
    LinearLayout ll_search_nodata;
    @Bind(R.id.ll_surround_search_data)
    LinearLayout ll_surround_search_data;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    private boolean isSearch;//控制是否显示搜索
    /**
     * Rows of the category list: created on the first success, cleared by a page-1 success and
     * appended to by next-page successes.
     */
    ArrayList<GoodsInfo> goodsInfos;
    /**
     * Same role as goodsInfos, for keyword search results.
     */
    ArrayList<GoodsInfo> goodsInfosSearch;
    /**
     * Last page loaded. It is set to 1 after a page-1 success and incremented after each next-page
     * success, so a load-more asks for index + 1. Failures leave it unchanged, so the same page is
     * asked for again.
     */
    private int index = 0;
    private int type;//标记显示为那个模块的数据  0：搜索 1：美女周边 其他：以酒易酒

    /**
     * Built once, on the first non-empty result; later results only hand it the refreshed list.
     */
    HomeGirdviewAdapter drinkviewAdapter;

    /**
     * Codes the callbacks send to the handler: success or failure, for a page-1 reload or a
     * next-page load.
     */
    private final int UPDATE_GRIDVIEW_LOAD_MORE = 100;
    private final int UPDATE_GRIDVIEW_REFLASH = 101;
    private final int UPDATE_GRIDVIEW_REFLASH_ERROR = 102;
    private final int UPDATE_GRIDVIEW_LOAD_MORE_ERROR = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surround_search);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to list mode and type 1.
            isSearch = intent.getBooleanExtra("isSearch", false);
            type = intent.getIntExtra("type", 1);
        }

        if (type == 0) {
            tv_title_text.setText(getResources().getString(R.string.search));
        } else if (type == 1) {
            tv_title_text.setText(getResources().getString(R.string.beaut_surround));
        } else {
            tv_title_text.setText(getResources().getString(R.string.exchange_wine));
        }

        // In search mode nothing is requested until the user types, and both panels stay hidden
        // until the first result arrives.
        if (isSearch) {
            ll_search.setVisibility(View.VISIBLE);
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit starts a page-1 search. A search still pending is cancelled first
                    // (ending its pull indicator), so the results always match the latest text.
                    if (isSearching) {
                        NetworkUtil.cancell(RequestTag.GOODS_LIST_SEARCH_URL_TAG);
                        gv_refresh.doneRefresh();
                        gv_refresh.doneMore();
                        isSearching = false;
                    }
                    getSearchGridRequest(true);
                }
            });
            ll_search_nodata.setVisibility(View.GONE);
            ll_surround_search_data.setVisibility(View.GONE);
        } else {
            ll_search.setVisibility(View.GONE);
            // In list mode page 1 is requested at once and the search bar stays hidden.
            getGridRequest(true);
        }
    }

    /**
     * True from the moment a list request is posted until the handler processes its result;
     * onDestroy reads it to decide whether to cancel.
     */
    private boolean isRequesting;
    /**
     * Also serves as the guard against overlapping pulls in search mode. It is cleared in the
     * handler, or when a text edit cancels the pending search.
     */
    private boolean isSearching;
    // 请求商品列表（刷新或加载下一页）
    private void getGridRequest(final boolean isRefresh) {

        // Example: after two successful pages index is 2, so a load-more sends page 3, while a
        // refresh always sends page 1. The query asks for list_type = type with an empty cat_id.
        Map<String, String> map = new HashMap<String, String>();
        if (isRefresh) {
            map.put("page", "1");
        } else {
            map.put("page", "" + (index + 1));
        }
        map.put("limit", "10");
        map.put("list_type", type + "");
        map.put("cat_id", "");
        NetworkUtil.getInstance(this).postString(NetworkUtil.HOME_GOODS_LIST_URL, RequestTag.HOME_GRID_URL_TAG, map, new HttpCallBack<List<GoodsInfo>>() {
            @Override
            public void onSuccess(List<GoodsInfo> data) {
                // A page-1 result drops the old rows first, and a next-page result appends.
                // Example: 10 rows shown, a load-more returns 7, and the list then holds 17.
                if (goodsInfos != null) {
                    if (isRefresh) {
                        goodsInfos.clear();
                    }
                } else {
                    goodsInfos = new ArrayList<>();
                }

                goodsInfos.addAll(data);
                Log.d("SurroundAndSearchActivity-list", "goodsInfos:" + goodsInfos.size());
                if (isRefresh) {
                    // The callback only fills the list; the view updates and the flag reset are
                    // left to the handler.
                    handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_REFLASH));
                } else {
                    handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_LOAD_MORE));
                }
            }

            @Override
            public void onFail(String msg) {
                if (isRefresh) {
                    handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_REFLASH_ERROR));
                } else {
                    handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_LOAD_MORE_ERROR));
                }
            }
        });
        // Set after posting, and cleared only by the handler's success or failure case.
        isRequesting = true;

    }


    // 按关键字搜索商品（刷新或加载下一页）
    private void getSearchGridRequest(final boolean isRefresh) {

        // Only one search may be in flight at a time. A second call is refused with a toast, and
        // the refused pull is ended since no result will come for it.
        if (isSearching) {
            ViewTools.getInstance().ShowErrorToastView(SurroundAndSearchActivity.this, "正在搜索中。。。", false);
            if (isRefresh) {
                gv_refresh.doneRefresh();
            } else {
                gv_refresh.doneMore();
            }
            return;
        }
        // The keyword is the box's current text, so a load-more for page index + 1 uses whatever
        // is typed at that moment.
        Map<String, String> map = new HashMap<String, String>();
        if (isRefresh) {
            map.put("page", "1");
        } else {
            map.put("page", "" + (index + 1));
        }
        map.put("limit", "10");
        map.put("keyword", "" + et_search.getText().toString());
        NetworkUtil.getInstance(this).postString(NetworkUtil.GOODS_LIST_SEARCH_URL, RequestTag.GOODS_LIST_SEARCH_URL_TAG, map, new HttpCallBack<List<GoodsInfo>>() {
            @Override
            public void onSuccess(List<GoodsInfo> data) {
                // Same clear-or-append rule as the list path, applied to the search list.
                if (goodsInfosSearch != null) {
                    if (isRefresh) {
                        goodsInfosSearch.clear();
                    }
                } else {
                    goodsInfosSearch = new ArrayList<>();
                }

                goodsInfosSearch.addAll(data);
                Log.d("SurroundAndSearchActivity-list", "goodsInfosSearch:" + goodsInfosSearch.size());
                if (isRefresh) {
                    handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_REFLASH));
                } else {
                    handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_LOAD_MORE));
                }
            }

            @Override
            public void onFail(String msg) {
                if (isRefresh) {
                    handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_REFLASH_ERROR));
                } else {
                    handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_LOAD_MORE_ERROR));
                }
            }
        });
        isSearching = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tag is cancelled only when its flag shows a request still pending.
        if (isRequesting) {
            NetworkUtil.cancell(RequestTag.HOME_GRID_URL_TAG);
        }
        if (isSearching) {
            NetworkUtil.cancell(RequestTag.GOODS_LIST_SEARCH_URL_TAG);
        }
    }

    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Created with no looper argument while the activity is being constructed, so messages run on
     * the main thread, where the views and flags can be touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_GRIDVIEW_LOAD_MORE:
                    // Example: index 1, and a page-2 success makes it 2.
                    index++;
                    if (isSearch) {
                        isSearching = false;
                        refreshGrid(goodsInfosSearch);
                    } else {
                        isRequesting = false;
                        refreshGrid(goodsInfos);
                    }
                    gv_refresh.doneMore();
                    break;

                case UPDATE_GRIDVIEW_REFLASH:
                    // A page-1 success resets the counter to 1, whatever pages were loaded before.
                    index = 1;
                    if (isSearch) {
                        isSearching = false;
                        refreshGrid(goodsInfosSearch);
                    } else {
                        isRequesting = false;
                        refreshGrid(goodsInfos);
                    }
                    gv_refresh.doneRefresh();
                    break;

                // Failures leave index and the shown rows untouched. They only free the flag and
                // end the indicator, so the next pull retries the same page.
                case UPDATE_GRIDVIEW_LOAD_MORE_ERROR:

                    if (isSearch) {
                        isSearching = false;
                    } else {
                        isRequesting = false;
                    }
                    gv_refresh.doneMore();
                    break;

                case UPDATE_GRIDVIEW_REFLASH_ERROR:

                    if (isSearch) {
                        isSearching = false;
                    } else {
                        isRequesting = false;
                    }
                    gv_refresh.doneRefresh();
                    break;
            }
        }

        ;
    };

    /**
     * Shows the data panel when the list is non-empty, and the empty panel otherwise, whatever
     * was showing before.
     */
    private void refreshGrid(final ArrayList<GoodsInfo> goodsInfos) {
        if (goodsInfos != null && goodsInfos.size() > 0) {
            // The swap only happens while the data panel is hidden, which covers both the first
            // result and a recovery from the empty state.
            if (ll_surround_search_data.getVisibility() == View.GONE) {
                ll_search_nodata.setVisibility(View.GONE);
                ll_surround_search_data.setVisibility(View.VISIBLE);
            }
            // The item click listener and the refresh and more listeners are attached only here,
            // so pulls start working once the first non-empty result has been shown.
            if (drinkviewAdapter == null) {
                drinkviewAdapter = new HomeGirdviewAdapter(this, goodsInfos);
                drinkviewAdapter.setIsItemCeter(true);
                drinkviewAdapter.setType(type);
                drinkviewAdapter.setImgWHInfo(2, 15, 12);
                gv_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SurroundAndSearchActivity.this, WineInfoActivity.class);
                        // Search results and type 1 open the details with from = 1, and any other
                        // type opens them with from = 3.
                        if (type == 0 || type == 1) {
                            intent.putExtra("from", 1);
                        } else {
                            intent.putExtra("from", 3);
                        }
                        // goodsInfos is the list object passed on the first call. Each field's
                        // list is only cleared and refilled later, never replaced, so positions
                        // keep matching what the adapter shows.
                        intent.putExtra("goods_id", goodsInfos.get(position).getGoods_id());
                        startActivity(intent);
                    }
                });
                gv_refresh.setAdapter(drinkviewAdapter);
                gv_refresh.setOnRefreshListener(this);
                gv_refresh.setOnMoreListener(this);
            } else {
                // setDatas receives the same list object, refilled in place by the callback.
                drinkviewAdapter.setDatas(goodsInfos);
            }

        } else {
            // A list that is still null or holds no rows shows the empty panel instead of the
            // grid.
            ll_search_nodata.setVisibility(View.VISIBLE);
            ll_surround_search_data.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onRefreshOrMore(RefreshGridView dynamicListView, boolean isRefresh) {
        if (isRefresh) {
            // Requests are posted to the UI thread, the only thread that touches the request flags
            // and the views. The results come back to the UI through the handler.
            gv_refresh.post(new Runnable() {
                @Override
                public void run() {
                    if (isSearch) {
                        getSearchGridRequest(true);
                    } else {
                        getGridRequest(true);
                    }
                }
            });
        } else {
            // A load-more goes through the same request methods with isRefresh false, so it asks
            // for page index + 1.
            gv_refresh.post(new Runnable() {
                @Override
                public void run() {
                    if (isSearch) {
                        getSearchGridRequest(false);
                    } else {
                        getGridRequest(false);
                    }
                }
            });
        }
        return false;
    }
}
