/*
 * Shows the outcome of one lottery draw: a product header, a countdown or a finished label, the
 * user's own codes, the winner list and the waiting list. onCreate reads lot_id from the intent
 * and draws the page empty. Every onResume posts a detail request, and its callback stores the
 * LotDetail and sends DRAW_DETAIL to a main-thread handler. The handler copies the three code
 * lists and calls refreshView, which fills the header and timer from lotInfo and folds the winner
 * and waiting lists to four rows. onViewClicked toggles that folding, and onDestroy stops the
 * timer and any pending request.
 */
package com.belrolix.activity.exchange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.list.DrawCodeAdapter;
import com.belrolix.list.DrawRewardAdapter;
import com.belrolix.list.FullListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.LotCode;
import com.belrolix.request.model.LotDetail;
import com.belrolix.request.model.LotInfo;
import com.belrolix.tools.CountDownUtil;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawResultActivity extends BaseActivity {

    @Bind(R.id.iv_title_back) ImageView iv_title_back;
    @Bind(R.id.tv_title_text) TextView tv_title_text;
    @Bind(R.id.sv_drwa_result) ScrollView sv_drwa_result;
    @Bind(R.id.iv_draw_product) ImageView iv_draw_product;
    @Bind(R.id.tv_draw_product_name) TextView tv_draw_product_name;
    @Bind(R.id.tv_draw_product_price) TextView tv_draw_product_price;
    @Bind(R.id.tv_draw_product_info) TextView tv_draw_product_info;
    @Bind(R.id.btn_my_draw_code_left_time) Button btn_my_draw_code_left_time;
    @Bind(R.id.tv_draw_result_tips) TextView tv_draw_result_tips;
    // 中奖编号
    @Bind(R.id.ll_my_draw_code) LinearLayout ll_my_draw_code;
    @Bind(R.id.pl_my_draw_code_list) FullListView pl_my_draw_code_list;
    @Bind(R.id.ll_my_draw_code_nodata) LinearLayout ll_my_draw_code_nodata;// 没有中奖编号
    // 中奖名单
    @Bind(R.id.ll_win_wait_list) LinearLayout ll_win_wait_list;// 等待开奖
    @Bind(R.id.pl_win_list_list) FullListView pl_win_list_list;
    @Bind(R.id.ll_win_list_unfold) LinearLayout ll_win_list_unfold;
    @Bind(R.id.tv_win_list_unfold) TextView tv_win_list_unfold;
    // 候补名单
    @Bind(R.id.pl_waiting_list_list) FullListView pl_waiting_list_list;
    @Bind(R.id.ll_waiting_list_unfold) LinearLayout ll_waiting_list_unfold;
    @Bind(R.id.tv_waiting_list_unfold) TextView tv_waiting_list_unfold;
    /**
     * Stays 0 when the intent has no extra; after each successful response it is replaced by the
     * id the server returns.
     */
    private int lot_id; // 商品抽奖ID
    private LotInfo lotInfo;// 抽奖商品信息
    private LotDetail lotDetail;// 抽奖详情
    private CountDownUtil countDownUtil;
    DrawCodeAdapter drawCodeAdapter;
    DrawRewardAdapter rewardCodeAdapter;
    DrawRewardAdapter waitCodeAdapter;
    /**
     * True while the winner list shows every entry, false while it shows only the first four.
     */
    private boolean isRewardOpen;// 展示折叠
    private boolean isWaitOpen;// 候补名单
    /**
     * Set once the request has been posted and cleared by either handler case; onDestroy cancels
     * the request by tag only while it is true.
     */
    private boolean isRequesting;
    private List<LotCode> drawCodeList = new ArrayList<LotCode>();// 个人中奖编号列表
    private List<LotCode> rewardCodeList = new ArrayList<LotCode>();// 中奖名单
    /**
     * Holds the first four winners, rebuilt on each refresh whenever there are more than four.
     */
    private List<LotCode> subRewardCodeList = new ArrayList<LotCode>();// 展开折叠
    private List<LotCode> waitCodeList = new ArrayList<LotCode>();// 候补名单
    private List<LotCode> subWaitCodeList = new ArrayList<LotCode>();// 候补名单折叠
    /**
     * Filled only in refreshView from lotInfo; it decides between the countdown and the finished
     * label.
     */
    private int status;// 抽奖状态：1-进行中

    /**
     * These are the message codes sent to the handler; they only need to differ from each other.
     */
    private final int DRAW_DETAIL = 110;
    private final int DRAW_DETAIL_ERROR = 111;// 请求失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_result);
        // Must come before any use of a bound field, starting with the title on the next line.
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.the_result_draw));
        Intent intent = getIntent();
        if (intent != null) {
            lot_id = intent.getIntExtra("lot_id", 0);
        }
        // lotInfo is still null here, so the header and timer are skipped; the own-code section
        // shows its no-data view, and both list adapters are created over empty lists.
        refreshView();
    }

    @Override
    protected void onResume() {
        // The fetch runs on every resume, not once, so coming back from PayOrderActivity reloads
        // the result.
        super.onResume();
        // 获取抽奖结果
        getDrawInfoRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancels any timer still running, whatever the last refresh reported.
            if (countDownUtil != null) {
                countDownUtil.cancel();
                countDownUtil = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A request that has already been answered is not cancelled again.
        if (isRequesting) {
            NetworkUtil.cancell(RequestTag.DRAW_DETAIL_URL_TAG);// 获取抽奖结果(包括个人中奖编号)
        }
    }

    // 获取抽奖结果(包括个人中奖编号)
    private void getDrawInfoRequest() {
        String url = NetworkUtil.DRAW_DETAIL_URL;
        Map<String, String> map = new HashMap<String, String>();
        // The id goes out as a decimal string, for example "0" when the intent carried none.
        map.put("lot_id", "" + lot_id);
        Log.d("DrawResultActivity-info-g", "getDrawInfoRequest:" + lot_id);
        NetworkUtil.getInstance(this).postString(url, RequestTag.DRAW_DETAIL_URL_TAG, map, new HttpCallBack<LotDetail>() {

            @Override
            public void onSuccess(LotDetail data) {
                Log.d("DrawResultActivity-p", "LotDetail:" + (data != null));
                // A null result sends no message, so isRequesting stays true and the page keeps
                // its earlier content.
                if (data != null) {
                    lotDetail = data;
                    // The views are updated in the handler rather than inside the callback.
                    handler.sendMessage(handler.obtainMessage(DRAW_DETAIL));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(DRAW_DETAIL_ERROR));
            }
        });
        isRequesting = true;
    }

    /**
     * A Handler built without a Looper attaches to the thread that creates the activity, so
     * handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DRAW_DETAIL:
                    // Cleared before processing, so onDestroy will not cancel this request even if
                    // the code below throws.
                    isRequesting = false;
                    try {
                        if (lotDetail != null) {
                            lotInfo = lotDetail.getLot_info();
                            if (lotInfo != null) {
                                // The id from the server replaces the intent's id, so later
                                // requests use it.
                                lot_id = lotInfo.getLot_id();
                            }
                            if (drawCodeList != null) {
                                drawCodeList.clear();
                            }
                            // If the server's list is null, addAll throws and the catch below
                            // swallows it; refreshView is then skipped, and lists already cleared
                            // stay empty.
                            drawCodeList.addAll(lotDetail.getMy_lot_list());
                            if (rewardCodeList != null) {
                                rewardCodeList.clear();
                            }
                            rewardCodeList.addAll(lotDetail.getYes_lot_list());
                            if (waitCodeList != null) {
                                waitCodeList.clear();
                            }
                            waitCodeList.addAll(lotDetail.getWait_lot_list());
                            refreshView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DRAW_DETAIL_ERROR:
                    isRequesting = false;
                    break;
                default:
                    break;
            }
        }

    };

    /** 刷新页面 */
    private void refreshView() {
        // With no lotInfo, the header, timer and tips are left alone, but the three lists are
        // still rebuilt.
        if (lotInfo != null) {
            String icon = lotInfo.getThumbnail();
            String name = lotInfo.getTitle();
            String remark = lotInfo.getRemark();
            String price = lotInfo.getCurrent_price();
            status = lotInfo.getStatus();
            // An empty thumbnail URL leaves the image unloaded and paints a gray background
            // instead.
            if (!TextUtils.isEmpty(icon)) {
                ViewTools.getInstance().getNetImg(this, icon, iv_draw_product);
            } else {
                iv_draw_product.setBackgroundResource(R.color.gray4);
            }
            if (!TextUtils.isEmpty(name)) {
                tv_draw_product_name.setText(name);
            } else {
                tv_draw_product_name.setText("");
            }
            if (!TextUtils.isEmpty(price)) {
                tv_draw_product_price.setText(price);
            } else {
                tv_draw_product_price.setText("");
            }
            if (!TextUtils.isEmpty(remark)) {
                tv_draw_product_info.setText(remark);
            } else {
                tv_draw_product_info.setText("");
            }
            // 抽奖状态：1-进行中，其他显示已结束
            if (status == 1) {
                // Both times come from the server, so the device clock is not used; for example,
                // an end of 10:00:30 and a now of 10:00:00 give 30000 ms.
                long end_time = ViewTools.getInstance().getMills(lotInfo.getEnd_time());
                long curTime = ViewTools.getInstance().getMills(lotInfo.getNow_time());
                // When the end is not after now, no timer is started and the button keeps whatever
                // it last showed.
                if (end_time > curTime) {
                    try {
                        if (countDownUtil != null) {
                            countDownUtil.cancel();
                            countDownUtil = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any earlier timer has been cancelled above, so only this one writes to the
                    // button.
                    countDownUtil = new CountDownUtil(ViewTools.formatLeftMills(end_time - curTime), 1000, btn_my_draw_code_left_time);
                    countDownUtil.start();
                }
            } else {
                // A countdown started by an earlier refresh would overwrite the finished label.
                if (countDownUtil != null) {
                    countDownUtil.cancel();
                    countDownUtil = null;
                }
                btn_my_draw_code_left_time.setText(getResources().getString(R.string.finished));
                btn_my_draw_code_left_time.setTextColor(getResources().getColor(R.color.gray11));
                btn_my_draw_code_left_time.setBackgroundResource(R.color.transparent);
            }
            // lotDetail cannot be null here, because lotInfo was read from it; the two hour counts
            // are turned into strings before formatting.
            tv_draw_result_tips.setText(String.format(getResources().getString(R.string.draw_out_tips), lotDetail.getQuota_hours() + "", lotDetail.getWait_hours() + ""));
        }
        // 个人中奖编号
        loadDrawCodeListView();
        // 中奖名单
        loadRewardCodeListView();
        // 候补编号
        loadWaitCodeListView();
    }

    // 个人中奖编号list
    private void loadDrawCodeListView() {
        // With one code or more, the list is shown and the no-data view is hidden; otherwise it is
        // the other way round.
        if (drawCodeList != null && drawCodeList.size() > 0) {
            ll_my_draw_code.setVisibility(View.VISIBLE);
            ll_my_draw_code_nodata.setVisibility(View.GONE);
            // The adapter and its click listener are created only once; later refreshes pass the
            // same list object through setDatas.
            if (drawCodeAdapter == null) {
                drawCodeAdapter = new DrawCodeAdapter(this, drawCodeList);
                drawCodeAdapter.setOnItemClickListen(new DrawCodeAdapter.OnItemClickListen() {

                    @Override
                    public void onItemClick(int pos) {
                        // Navigation happens only when toLogin returns true; PayOrderActivity
                        // receives the clicked code's ulot_id and a from value of 5.
                        if (ViewTools.getInstance().toLogin(DrawResultActivity.this, 0)) {
                            Intent intentEx = new Intent(DrawResultActivity.this, PayOrderActivity.class);
                            // pos indexes drawCodeList, the same list the adapter was given.
                            intentEx.putExtra("ulot_id", drawCodeList.get(pos).getUlot_id());
                            intentEx.putExtra("from", 5);
                            startActivity(intentEx);
                        }
                    }
                });
                pl_my_draw_code_list.setAdapter(drawCodeAdapter);
            } else {
                drawCodeAdapter.setDatas(drawCodeList);
            }
        } else {
            ll_my_draw_code.setVisibility(View.GONE);
            ll_my_draw_code_nodata.setVisibility(View.VISIBLE);
        }
    }

    // 中奖list
    private void loadRewardCodeListView() {
        // More than four winners shows only the first four plus an unfold row; four or fewer shows
        // the full list with no row. A refresh always returns to folded and resets isRewardOpen.
        if (rewardCodeList != null && rewardCodeList.size() > 4) {
            isRewardOpen = false;
            ll_win_list_unfold.setVisibility(View.VISIBLE);
            tv_win_list_unfold.setText(getResources().getString(R.string.unfold));
            subRewardCodeList.clear();
            // With 7 winners, entries 0 to 3 are copied and entries 4 to 6 appear only after
            // unfolding.
            for (int i = 0; i < 4; i++) {
                subRewardCodeList.add(rewardCodeList.get(i));
            }
            // The adapter is created by whichever branch the first refresh takes; after that,
            // switching between the sublist and the full list only calls setDatas.
            if (rewardCodeAdapter == null) {
                rewardCodeAdapter = new DrawRewardAdapter(this, subRewardCodeList);
                pl_win_list_list.setAdapter(rewardCodeAdapter);
            } else {
                rewardCodeAdapter.setDatas(subRewardCodeList);
            }
        } else {
            ll_win_list_unfold.setVisibility(View.GONE);
            if (rewardCodeAdapter == null) {
                rewardCodeAdapter = new DrawRewardAdapter(this, rewardCodeList);
                pl_win_list_list.setAdapter(rewardCodeAdapter);
            } else {
                rewardCodeAdapter.setDatas(rewardCodeList);
            }
        }
    }

    // 候补list
    private void loadWaitCodeListView() {
        // Same four-item folding rule as the winner list, with its own flag isWaitOpen, also reset
        // on refresh.
        if (waitCodeList != null && waitCodeList.size() > 4) {
            isWaitOpen = false;
            ll_waiting_list_unfold.setVisibility(View.VISIBLE);
            tv_waiting_list_unfold.setText(getResources().getString(R.string.unfold));
            subWaitCodeList.clear();
            for (int i = 0; i < 4; i++) {
                subWaitCodeList.add(waitCodeList.get(i));
            }
            if (waitCodeAdapter == null) {
                waitCodeAdapter = new DrawRewardAdapter(this, subWaitCodeList);
                pl_waiting_list_list.setAdapter(waitCodeAdapter);
            } else {
                waitCodeAdapter.setDatas(subWaitCodeList);
            }
        } else {
            ll_waiting_list_unfold.setVisibility(View.GONE);
            if (waitCodeAdapter == null) {
                waitCodeAdapter = new DrawRewardAdapter(this, waitCodeList);
                pl_waiting_list_list.setAdapter(waitCodeAdapter);
            } else {
                waitCodeAdapter.setDatas(waitCodeList);
            }
        }
    }

    /**
     * This one method handles the back icon and both unfold rows.
     */
    @OnClick({ R.id.iv_title_back, R.id.ll_win_list_unfold, R.id.ll_waiting_list_unfold })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_win_list_unfold:// 展开、折叠
                // The adapter is always present here, because onCreate's refreshView creates it,
                // and this row is visible only when there are more than four winners.
                if (isRewardOpen) {
                    tv_win_list_unfold.setText(getResources().getString(R.string.unfold));
                    rewardCodeAdapter.setDatas(subRewardCodeList);
                    // Folding passes 4 to the height helper, while unfolding uses the one-argument
                    // form; requestLayout then applies the new height.
                    ViewTools.getInstance().setListViewHeightBasedOnChildren(pl_win_list_list, 4);
                    pl_win_list_list.requestLayout();
                } else {
                    tv_win_list_unfold.setText(getResources().getString(R.string.close));
                    rewardCodeAdapter.setDatas(rewardCodeList);
                    ViewTools.getInstance().setListViewHeightBasedOnChildren(pl_win_list_list);
                    pl_win_list_list.requestLayout();
                }
                // The flag is flipped only after the list and label have changed, so it records
                // the state now shown.
                isRewardOpen = !isRewardOpen;
                break;
            case R.id.ll_waiting_list_unfold:// 展开、折叠
                // This mirrors the winner branch, using the waiting lists and isWaitOpen.
                if (isWaitOpen) {
                    tv_waiting_list_unfold.setText(getResources().getString(R.string.unfold));
                    waitCodeAdapter.setDatas(subWaitCodeList);
                    ViewTools.getInstance().setListViewHeightBasedOnChildren(pl_waiting_list_list, 4);
                    pl_waiting_list_list.requestLayout();
                } else {
                    tv_waiting_list_unfold.setText(getResources().getString(R.string.close));
                    waitCodeAdapter.setDatas(waitCodeList);
                    ViewTools.getInstance().setListViewHeightBasedOnChildren(pl_waiting_list_list);
                    pl_waiting_list_list.requestLayout();
                }
                isWaitOpen = !isWaitOpen;
                break;
            default:
                break;
        }
    }
}
