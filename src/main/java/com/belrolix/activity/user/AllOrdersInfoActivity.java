/*
 * Shows the user's orders in a pull-to-refresh list, either in all-order mode with five status
 * tabs or in a coin-order mode without tabs, chosen by the isAllOrder intent extra. onResume, the
 * pull gestures, tab taps and the adapters' reload callbacks call getDatas, which posts a paged
 * request. Its callback fills ordersDetailsList and sends a message to handler, which on the main
 * thread updates the page counter and calls refreshList to feed that shared list to the mode's
 * adapter. Tapping a tab changes curOper, moves the highlight and reloads page one for that type.
 * isRequesting marks an outstanding request so onDestroy and tab switches can cancel it by tag.
 */
package com.belrolix.activity.user;

import android.content.Intent;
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
import com.belrolix.activity.HomeActivity;
import com.belrolix.list.OrdersCoinInfoAdapter;
import com.belrolix.list.OrdersInfoAdapter;
import com.belrolix.list.RefreshListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PullListViewListener so lv_orders_info can report both pull-down refresh and
 * load-more through onRefreshOrMore; the listener is only registered once refreshList has created
 * an adapter.
 */
public class AllOrdersInfoActivity extends BaseActivity implements RefreshListView.PullListViewListener {

    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;

    /**
     * Tab strip: each tab is a LinearLayout holding a TextView label and an underline View; the
     * selected tab's label is black5 and its underline visible.
     */
    @Bind(R.id.ll_all_orders_title)
    LinearLayout ll_all_orders_title;
    @Bind(R.id.ll_orders_all)
    LinearLayout ll_orders_all;
    @Bind(R.id.ll_orders_to_be_paid)
    LinearLayout ll_orders_to_be_paid;
    @Bind(R.id.ll_orders_to_be_received)
    LinearLayout ll_orders_to_be_received;
    @Bind(R.id.ll_orders_to_be_delivered)
    LinearLayout ll_orders_to_be_delivered;
    @Bind(R.id.ll_orders_refund_after_sales)
    LinearLayout ll_orders_refund_after_sales;
    /**
     * Shown in place of the list whenever ordersDetailsList is empty.
     */
    @Bind(R.id.ll_orders_nodata)
    LinearLayout ll_orders_nodata;
    @Bind(R.id.tv_orders_all)
    TextView tv_orders_all;
    @Bind(R.id.tv_orders_to_be_paid)
    TextView tv_orders_to_be_paid;
    @Bind(R.id.tv_orders_to_be_received)
    TextView tv_orders_to_be_received;
    @Bind(R.id.tv_orders_to_be_delivered)
    TextView tv_orders_to_be_delivered;
    @Bind(R.id.tv_orders_refund_after_sales)
    TextView tv_orders_refund_after_sales;
    @Bind(R.id.v_orders_all)
    View v_orders_all;
    @Bind(R.id.v_orders_to_be_paid)
    View v_orders_to_be_paid;
    @Bind(R.id.v_orders_to_be_received)
    View v_orders_to_be_received;
    @Bind(R.id.v_orders_to_be_delivered)
    View v_orders_to_be_delivered;
    @Bind(R.id.v_orders_refund_after_sales)
    View v_orders_refund_after_sales;
    @Bind(R.id.lv_orders_info)
    RefreshListView lv_orders_info;

    /**
     * Set from the isAllOrder extra in onCreate; it picks the title, the URL and request tag, the
     * adapter, and whether a type parameter is sent.
     */
    private boolean mIsAllOrder=true;
    /**
     * Order type of the selected tab, 1 to 5 in the order all, to be paid, to be delivered, to be
     * received, refund after sales, as matched in initView and onViewClicked; sent as the type
     * parameter.
     */
    private int curOper = 1;
    /**
     * One list shared with whichever adapter is created: refresh clears it in place, load-more
     * appends to it, and the adapter is handed this same list again through setDatas.
     */
    ArrayList<OrderDetail> ordersDetailsList = new ArrayList<OrderDetail>();
    OrdersInfoAdapter mOrdersInfoAdapter;
    OrdersCoinInfoAdapter mOrdersCoinInfoAdapter;

    /**
     * Static, so it holds one value for every instance; when true, back navigation also starts
     * HomeActivity.
     */
    public static boolean mOnTop=true;
    /**
     * Set by a tab switch so the next refreshList in all-order mode scrolls to the top once, then
     * cleared there.
     */
    private boolean mIsSwitch = false;

    /**
     * Label and underline of the highlighted tab, kept so swithView can return them to the
     * unselected look.
     */
    private TextView lastOperTV;
    private View lastOperV;
    /**
     * Number of pages in the list; load-more asks for page reflashTimes + 1. Example: after a
     * refresh it is 1, load-more requests page 2, and a successful reply makes it 2, so the next
     * load-more asks for page 3. A failed load-more leaves it unchanged, so the same page is asked
     * for again.
     */
    private int reflashTimes = 1;

    /**
     * True from the moment getDatas sends a request until handler handles a result; onDestroy and
     * swithView cancel by tag only while it is set.
     */
    private boolean isRequesting;

    private final int UPDATE_REFLASH = 101;
    private final int UPDATE_REFLASH_ERROR = 102;
    private final int UPDATE_LOAD_MORE = 103;
    private final int UPDATE_LOAD_MORE_ERROR = 104;
    /**
     * Created on the main thread during activity construction, so it binds to the main looper and
     * results from network callbacks and from the threads of onRefreshOrMore are applied to views
     * there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A successful refresh resets the page count to 1 before redrawing, then ends the
                // pull indicator.
                case UPDATE_REFLASH:
                    isRequesting = false;
                    reflashTimes = 1;
                    refreshList();
                    lv_orders_info.doneRefresh();
                    break;
                case UPDATE_REFLASH_ERROR:
                    isRequesting = false;
                    lv_orders_info.doneRefresh();
                    break;
                // reflashTimes advances only when a load-more succeeds.
                case UPDATE_LOAD_MORE:
                    isRequesting = false;
                    reflashTimes++;
                    refreshList();
                    lv_orders_info.doneMore();
                    break;
                // Errors leave the list and page count as they were; only isRequesting and the
                // indicator are reset.
                case UPDATE_LOAD_MORE_ERROR:
                    isRequesting = false;
                    lv_orders_info.doneMore();
                    break;
            }
        }
    };
    /**
     * The oper extra is read only in all-order mode; coin mode keeps curOper at 1 but never sends
     * it. refreshList runs here with the still empty list, so the no-data view shows until
     * onResume's request returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_orders_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            mIsAllOrder = intent.getBooleanExtra("isAllOrder", true);
            if(mIsAllOrder){
                curOper = intent.getIntExtra("oper", 1);
            }
        }
        if(mIsAllOrder){
            initView();
        }else{
            initCoinOrderView();
        }
        refreshList();
    }

    /**
     * Reloads page one on every resume, not only the first, so the list is refetched each time the
     * screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDatas(true);
    }

    /**
     * Coin mode hides the tab strip, so no tab can be tapped and curOper plays no part there.
     */
    private void initCoinOrderView() {
        tv_title_text.setText(getResources().getString(R.string.drink_coin_order));
        ll_all_orders_title.setVisibility(View.GONE);
    }

    /**
     * Highlights the tab matching curOper and records it in lastOperTV and lastOperV; a curOper
     * outside 1 to 5 highlights no tab.
     */
    private void initView() {
        tv_title_text.setText(getResources().getString(R.string.my_orders));
        ll_all_orders_title.setVisibility(View.VISIBLE);
        switch (curOper) {
            case 1:
                tv_orders_all.setTextColor(getResources().getColor(R.color.black5));
                v_orders_all.setVisibility(View.VISIBLE);
                lastOperTV = tv_orders_all;
                lastOperV = v_orders_all;
                break;
            case 2:
                tv_orders_to_be_paid.setTextColor(getResources().getColor(R.color.black5));
                v_orders_to_be_paid.setVisibility(View.VISIBLE);
                lastOperTV = tv_orders_to_be_paid;
                lastOperV = v_orders_to_be_paid;
                break;
            case 3:
                tv_orders_to_be_delivered.setTextColor(getResources().getColor(R.color.black5));
                v_orders_to_be_delivered.setVisibility(View.VISIBLE);
                lastOperTV = tv_orders_to_be_delivered;
                lastOperV = v_orders_to_be_delivered;
                break;
            case 4:
                tv_orders_to_be_received.setTextColor(getResources().getColor(R.color.black5));
                v_orders_to_be_received.setVisibility(View.VISIBLE);
                lastOperTV = tv_orders_to_be_received;
                lastOperV = v_orders_to_be_received;
                break;
            case 5:
                tv_orders_refund_after_sales.setTextColor(getResources().getColor(R.color.black5));
                v_orders_refund_after_sales.setVisibility(View.VISIBLE);
                lastOperTV = tv_orders_refund_after_sales;
                lastOperV = v_orders_refund_after_sales;
                break;
        }
    }

    /**
     * Posts one request for a page of 10 orders; isRefresh asks for page 1 and replaces the list,
     * otherwise the next page is appended. Its callback reports through handler with one of four
     * messages, chosen by isRefresh and by whether data came back.
     */
    private void getDatas(final boolean isRefresh) {
        // 请求参数
        Map<String, String> map = new HashMap<String, String>();
        if (isRefresh) {
            map.put("page", "1");
        } else {
            map.put("page", "" + (reflashTimes + 1));
        }
        map.put("limit", "" + 10);
        // The type parameter is only sent in all-order mode.
        if(mIsAllOrder){
            map.put("type", curOper + "");
        }

        // 发起请求
        String url=mIsAllOrder?NetworkUtil.ORDER_LIST_URL:NetworkUtil.COIN_ORDER_LIST_URL;
        // The request tag follows the same mode as the URL, so onDestroy and swithView cancel with
        // the matching tag.
        NetworkUtil.getInstance(this).postString(url, mIsAllOrder ? RequestTag.ORDER_LIST_URL_TAG : RequestTag.COIN_ORDER_LIST_URL_TAG, map,
                new HttpCallBack<List<OrderDetail>>() {
                    @Override
                    public void onSuccess(List<OrderDetail> data) {
                        // A null result is handled as a failure, so the list's refresh or "more"
                        // indicator is finished.
                        if (null!=data) {
                            // The list is only recreated if null; on refresh it is cleared in
                            // place, so an adapter holding this reference sees the new content
                            // after setDatas.
                            if (ordersDetailsList != null) {
                                if (isRefresh) {
                                    ordersDetailsList.clear();
                                }
                            } else {
                                ordersDetailsList = new ArrayList<OrderDetail>();
                            }
                            Log.d("AllOrdersInfoActivity-list", "getDatas:"+mIsAllOrder+"-data:"+data.size());
                            // Orders with status 0 are skipped, so a page of 10 can add fewer
                            // rows; reflashTimes still counts it as a full page.
                            if(data.size()>0){
                                for (int i=0;i<data.size();i++){
                                    // 排除状态为0的条目
                                    if(data.get(i).getStatus()!=0){
                                        ordersDetailsList.add(data.get(i));
                                        Log.d("AllOrdersInfoActivity-list", "ordersDetailsList:"+i+"\n"+data.get(i).toString());
                                    }
                                }
                                Log.d("AllOrdersInfoActivity-list", "getDatas:"+mIsAllOrder+"-ordersDetailsList:"+ordersDetailsList.size());
                            }
                            // The message goes through handler so the views are updated on the
                            // main thread.
                            if (isRefresh) {
                                handler.sendMessage(handler
                                        .obtainMessage(UPDATE_REFLASH));
                            } else {
                                handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE));
                            }
                        } else {
                            onFail(null);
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
        // Set after postString returns; handler clears it when a result message is handled.
        isRequesting = true;
    }

    /**
     * The cancel uses the tag of the current mode; only the adapter of that mode can exist, so
     * only it gets onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRequesting) {//数据请求，页面被执行销毁操作，取消请求
            NetworkUtil.cancell(mIsAllOrder ? RequestTag.ORDER_LIST_URL_TAG : RequestTag.COIN_ORDER_LIST_URL_TAG);
        }
        if(mIsAllOrder){
            if(null!=mOrdersInfoAdapter){
                mOrdersInfoAdapter.onDestroy();
            }
        }else{
            if(null!=mOrdersCoinInfoAdapter){
                mOrdersCoinInfoAdapter.onDestroy();
            }
        }
    }

    /**
     * Shows the list or the no-data view from the size of ordersDetailsList, changing visibility
     * only when the state differs. The first call with data creates the mode's adapter over the
     * shared list, wires its reload callback to getDatas(true) and registers this activity for
     * refresh and load-more; later calls pass the list through setDatas. Any exception is printed
     * and the method returns.
     */
    private void refreshList() {
        try {
            if (ordersDetailsList != null && ordersDetailsList.size() > 0) {
                //有数据信息
                if (lv_orders_info.getVisibility() != View.VISIBLE) {
                    lv_orders_info.setVisibility(View.VISIBLE);
                    ll_orders_nodata.setVisibility(View.GONE);
                }
                if(mIsAllOrder){
                    if (mOrdersInfoAdapter == null) {
                        mOrdersInfoAdapter = new OrdersInfoAdapter(this,ordersDetailsList);
                        mOrdersInfoAdapter.setRefreshViewListen(new OrdersInfoAdapter.RefreshOrderListen() {
                            @Override
                            public void refreshView() {
                                getDatas(true);
                            }
                        });
                        lv_orders_info.setAdapter(mOrdersInfoAdapter);
                        // Both gestures come back to onRefreshOrMore with isRefresh telling them
                        // apart.
                        lv_orders_info.setOnRefreshListener(this);
                        lv_orders_info.setOnMoreListener(this);
                    } else {
                        mOrdersInfoAdapter.setDatas(ordersDetailsList);
                    }
                    // Jumps to the top after a tab switch, once the new tab's first page is in.
                    if (mIsSwitch) {
                        mIsSwitch = false;
                        lv_orders_info.setSelection(0);
                    }
                }else{
                    if (mOrdersCoinInfoAdapter == null) {
                        mOrdersCoinInfoAdapter = new OrdersCoinInfoAdapter(this,ordersDetailsList);
                        mOrdersCoinInfoAdapter.setRefreshViewListen(new OrdersCoinInfoAdapter.RefreshCoinOrderListen() {
                            @Override
                            public void refreshView() {
                                getDatas(true);
                            }
                        });
                        lv_orders_info.setAdapter(mOrdersCoinInfoAdapter);
                        lv_orders_info.setOnRefreshListener(this);
                        lv_orders_info.setOnMoreListener(this);
                    } else {
                        mOrdersCoinInfoAdapter.setDatas(ordersDetailsList);
                    }
                }
            } else {
                // Empty list: the no-data view replaces the list.
                if (lv_orders_info.getVisibility() != View.GONE) {
                    ll_orders_nodata.setVisibility(View.VISIBLE);
                    lv_orders_info.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs getDatas on a new thread for either gesture; the results reach the views only through
     * handler. Returns false in both cases.
     */
    @Override
    public boolean onRefreshOrMore(RefreshListView dynamicListView,
                                   boolean isRefresh) {
        if (isRefresh) {
            new Thread(new Runnable() {
                public void run() {
                    getDatas(true);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    getDatas(false);
                }
            }).start();
        }
        return false;
    }

    /**
     * Moves the highlight from lastOperTV and lastOperV to the tapped tab, giving the old label
     * gray10 and making its underline INVISIBLE so it keeps its space, then resets the page count
     * and reloads page one for curOper, which the caller has already set.
     */
    private void swithView(TextView operTV,View operV){
        lastOperTV.setTextColor(getResources().getColor(R.color.gray10));
        lastOperV.setVisibility(View.INVISIBLE);

        operTV.setTextColor(getResources().getColor(R.color.black5));
        operV.setVisibility(View.VISIBLE);
        lastOperTV = operTV;
        lastOperV = operV;

        reflashTimes = 1;
        mIsSwitch = true;
        // A request of the previous tab still in flight is cancelled, so its orders never fill this
        // tab (its answer would also cancel the new request, which has the same tag). No message
        // comes for it, so a load-more indicator is finished here; the new refresh finishes a
        // refresh indicator.
        if (isRequesting) {
            NetworkUtil.cancell(mIsAllOrder ? RequestTag.ORDER_LIST_URL_TAG : RequestTag.COIN_ORDER_LIST_URL_TAG);
            lv_orders_info.doneMore();
        }
        getDatas(true);
    }

    /**
     * Tapping the tab already selected does nothing; any other tab sets curOper before swithView
     * so getDatas sends the new type. Example: on tab 1, tapping to-be-paid sets curOper to 2 and
     * requests page 1 with type 2.
     */
    @OnClick({R.id.ll_orders_all, R.id.ll_orders_to_be_paid, R.id.ll_orders_to_be_delivered, R.id.ll_orders_to_be_received, R.id.ll_orders_refund_after_sales,R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_orders_all:
                if (curOper != 1) {
                    curOper = 1;
                    swithView(tv_orders_all,v_orders_all);
                }
                break;
            case R.id.ll_orders_to_be_paid:
                if (curOper != 2) {
                    curOper = 2;
                    swithView(tv_orders_to_be_paid,v_orders_to_be_paid);
                }
                break;
            case R.id.ll_orders_to_be_delivered:
                if (curOper != 3) {
                    curOper = 3;
                    swithView(tv_orders_to_be_delivered,v_orders_to_be_delivered);
                }
                break;
            case R.id.ll_orders_to_be_received:
                if (curOper != 4) {
                    curOper = 4;
                    swithView(tv_orders_to_be_received,v_orders_to_be_received);
                }
                break;
            case R.id.ll_orders_refund_after_sales:
                if (curOper != 5) {
                    curOper = 5;
                    swithView(tv_orders_refund_after_sales,v_orders_refund_after_sales);
                }
                break;
            // The back icon opens HomeActivity with isHome 3 and finishes this screen.
            case R.id.iv_title_back:
                Intent intentHome = new Intent(this,HomeActivity.class);
                intentHome.putExtra("isHome", 3);
                startActivity(intentHome);
                finish();
                break;
        }
    }

    /**
     * When mOnTop is true, HomeActivity is started with isHome 3 before the default back handling
     * finishes this activity; otherwise only the default runs.
     */
    @Override
    public void onBackPressed() {
        if(mOnTop){
            Intent intentHome = new Intent(this,HomeActivity.class);
            intentHome.putExtra("isHome", 3);
            startActivity(intentHome);
        }
        super.onBackPressed();
    }
}
