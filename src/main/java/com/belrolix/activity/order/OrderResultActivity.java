/*
 * Shows the result screen after an order, share, payment, deal or commit, with a grid of
 * recommended goods below it. onCreate reads the "from" extra into fromId and uses it to choose
 * which panels are visible and what text they show. Every onResume posts a recommendations
 * request. Its callback fills goodsInfos and posts a message to the Handler, which redraws the
 * grid and ends the pull-to-refresh animation. The two boolean flags record which network requests
 * are in flight, so onDestroy can cancel them by their request tag. A share started from this
 * screen sends one more request with the stored ulot_id and shows a loading dialog until the reply
 * comes back.
 */
package com.belrolix.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.activity.exchange.DrinkCoinInfoActivity;
import com.belrolix.grid.GirdviewAdapter;
import com.belrolix.grid.PullableGridView;
import com.belrolix.list.RefreshScrollView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.view.ViewTools;
import com.belrolix.wxapi.WXUMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderResultActivity extends BaseActivity {

    /**
     * Static, so the value is shared by all instances. It is reset to 1 whenever a recommendations
     * reply is handled successfully, whether that reply came from a refresh or a load-more.
     */
    public static int index = 1;
    @Bind(R.id.fl_order_result_tips)
    FrameLayout fl_order_result_tips;
    @Bind(R.id.tv_order_draw_code_copy)
    TextView tv_order_draw_code_copy;
    @Bind(R.id.tv_order_complete_tips)
    TextView tv_order_complete_tips;
    @Bind(R.id.ll_order_goon_shopping)
    LinearLayout ll_order_goon_shopping;
    @Bind(R.id.iv_order_close_share)
    ImageView iv_order_close_share;
    @Bind(R.id.ll_order_coin_info)
    LinearLayout ll_order_coin_info;
    @Bind(R.id.tv_to_share_geted_code)
    TextView tv_to_share_geted_code;
    @Bind(R.id.tv_order_complete_tips2)
    TextView tv_order_complete_tips2;
    @Bind(R.id.tv_order_goon_shopping)
    TextView tv_order_goon_shopping;
    @Bind(R.id.gv_order_recommends)
    PullableGridView gv_order_recommends;
    @Bind(R.id.tv_order_coin_info)
    TextView tv_order_coin_info;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_order_draw_code)
    TextView tv_order_draw_code;
    @Bind(R.id.tv_order_to_share)
    TextView tv_order_to_share;
    @Bind(R.id.fl_order_draw_code)
    FrameLayout fl_order_draw_code;
    @Bind(R.id.order_result_refresh)
    RefreshScrollView order_result_refresh;
    @Bind(R.id.ll_order_recommends_title)
    LinearLayout ll_order_recommends_title;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;

    /**
     * The same list object is handed to the adapter when the adapter is first built. The
     * item-click listener also reads from this list, so clearing it or adding to it changes what a
     * tap at a given position opens.
     */
    ArrayList<GoodsInfo> goodsInfos = new ArrayList<>();
    GirdviewAdapter drinkviewAdapter;
    String order_code;
    /**
     * fromId selects the screen variant: 1 order placed, 2 share reward, 3 plain result, 4
     * payment, 5 deal done, 6 commit. It defaults to 1 when the extra is absent, and stays 0 when
     * there is no intent, in which case no layout branch runs.
     */
    private int fromId, ulot_id;
    private int ulot_value;
    /**
     * Set after posting the recommendations request and cleared by either reply message. onDestroy
     * uses it to decide whether to cancel by tag.
     */
    private boolean isRequesting;

    private static final int UPDATE_GRIDVIEW_REFLASH = 10;
    private static final int UPDATE_GRIDVIEW_REFLASH_ERROR = 11;
    private static final int UPDATE_GRIDVIEW_LOAD_MORE = 12;
    private static final int UPDATE_GRIDVIEW_LOAD_MORE_ERROR = 13;

    private static final int UPDATE_SHARE = 14;
    private static final int UPDATE_SHARE_ERROR = 15;

    private boolean isShareRequesting;
    /**
     * The Handler is created on the main thread while the activity is being built, so grid and
     * dialog updates from network callbacks run on the UI thread.
     */
    private Handler handler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_GRIDVIEW_REFLASH:
                    // Success path: clear the in-flight flag, reset the shared index, push the
                    // now-filled goodsInfos into the grid, then stop the refresh indicator.
                    isRequesting = false;
                    index = 1;
                    loadGridView();
                    order_result_refresh.doneRefresh();
                    break;
                // On failure the grid keeps whatever it already shows. Only the refresh indicator
                // is finished.
                case UPDATE_GRIDVIEW_REFLASH_ERROR:
                    isRequesting = false;
                    order_result_refresh.doneRefresh();
                    break;

                // Success and failure of the share request end the same way, clearing the flag and
                // closing the loading dialog that getShareRequest opened.
                case UPDATE_SHARE:
                    isShareRequesting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    break;
                case UPDATE_SHARE_ERROR:
                    isShareRequesting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_result);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent!=null){
            // Example: an intent with from=2, ulot_id=7 and ulot_value=50 gives the share-reward
            // variant. Its reward text is formatted from "50", and ulot_id 7 is later sent by
            // getShareRequest. For any other fromId, both ulot fields stay 0.
            fromId = intent.getIntExtra("from",1);
            order_code = intent.getStringExtra("order_code");
            if (fromId==2){
                ulot_id = intent.getIntExtra("ulot_id", 0);
                ulot_value = intent.getIntExtra("ulot_value", 0);
            }
        }
        if (fromId==1){
            fl_order_result_tips.setVisibility(View.GONE);//去掉分享成功的界面
            fl_order_draw_code.setVisibility(View.VISIBLE);//显示下单成功的界面
            tv_order_draw_code.setText(order_code+"");//设置下单后的码
            tv_order_draw_code_copy.setVisibility(View.VISIBLE);//下单成功界面有复制按钮

        }else if (fromId==2){
            fl_order_result_tips.setVisibility(View.VISIBLE);//显示分享成功的界面
            // ulot_value is turned into a string before formatting, so the geted_code resource is
            // filled with text, not a number.
            tv_to_share_geted_code.setText(String.format(getString(R.string.geted_code),ulot_value+""));
            fl_order_draw_code.setVisibility(View.VISIBLE);
            tv_order_draw_code.setText(order_code+"");
            tv_order_draw_code_copy.setVisibility(View.GONE);

        }else if(fromId==3){
            fl_order_draw_code.setVisibility(View.GONE);
            fl_order_result_tips.setVisibility(View.GONE);

        }else if(fromId==4){
            fl_order_draw_code.setVisibility(View.GONE);
            fl_order_result_tips.setVisibility(View.GONE);
            ll_order_coin_info.setVisibility(View.GONE);
            tv_order_complete_tips.setText(getResources().getString(R.string.pay_success));//设置标题

        } else if(fromId==5){
            fl_order_draw_code.setVisibility(View.GONE);
            fl_order_result_tips.setVisibility(View.GONE);
            ll_order_coin_info.setVisibility(View.GONE);
            tv_order_complete_tips.setText(getResources().getString(R.string.deal_done));//设置标题

        }else if (fromId==6){
            // Disabling the refresh container here is what makes the isEnabled check below skip
            // initRefreshView for the commit variant.
            order_result_refresh.setEnabled(false);
            fl_order_draw_code.setVisibility(View.GONE);
            fl_order_result_tips.setVisibility(View.GONE);
            ll_order_coin_info.setVisibility(View.GONE);
            tv_order_complete_tips2.setVisibility(View.VISIBLE);
            gv_order_recommends.setVisibility(View.GONE);
            ll_order_recommends_title.setVisibility(View.GONE);
            tv_order_complete_tips.setText(getResources().getString(R.string.commit_success));//设置标题
        }

        tv_title_text.setText(getResources().getString(R.string.order_result));
        // The commit result (fromId 6) has switched pull-to-refresh off.
        if (order_result_refresh.isEnabled()) {
            initRefreshView();
        }

        // goodsInfos is still empty at this point, so this call does nothing. The grid is first
        // filled when the request started in onResume returns.
        loadGridView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again each time the screen comes back to the front, each time as
        // a refresh that replaces the list.
        getGridRequest(true);
    }

    /**
     * isRefresh true clears the list before adding the reply, and false appends to it. Example:
     * with 10 items shown, a load-more returning 10 gives 20, while a refresh returning 10 gives
     * 10.
     */
    private void getGridRequest(final boolean isRefresh) {
        NetworkUtil.getInstance(this).postString(NetworkUtil.RECOMMMENDS_URL, RequestTag.RECOMMMENDS_URL_TAG,   new HttpCallBack<List<GoodsInfo>>(){

            @Override
            public void onSuccess(List<GoodsInfo> data) {
                // A reply with no data is handled as a failure: the list the grid shows is kept
                // and the refresh indicator is finished.
                if(data==null) {
                    onFail(null);
                    return;
                }
                if(OrderResultActivity.this.goodsInfos!=null) {
                    if(isRefresh){
                        OrderResultActivity.this.goodsInfos.clear();
                    }
                } else {
                    OrderResultActivity.this.goodsInfos = new ArrayList<>();
                }
                OrderResultActivity.this.goodsInfos.addAll(data);

                Log.d("OrderResultActivity-list", "getGridRequest:" + OrderResultActivity.this.goodsInfos.size());
                handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_REFLASH));
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_GRIDVIEW_REFLASH_ERROR));
            }
        });
        // The flag is set after the request is handed to NetworkUtil and is cleared only by one of
        // the two reply messages.
        isRequesting = true;
    }

    /**
     * Sends the ulot_id from the launching intent as a string parameter and shows a loading
     * dialog, which the Handler closes when either reply arrives. The reply data is not used
     * beyond logging whether it was null.
     */
    private void getShareRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ulot_id", ulot_id + "");
        Log.d("OrderResultActivity-", "getShareRequest:" + ulot_id);
        NetworkUtil.getInstance(this).postString(NetworkUtil.EXCHANGE_SHARE_URL, RequestTag.EXCHANGE_SHARE_URL_TAG,map, new HttpCallBack<List<Object>>(){

            @Override
            public void onSuccess(List<Object> data) {
                Log.d("OrderResultActivity-", "getShareRequest:" + (data != null));
                handler.sendMessage(handler.obtainMessage(UPDATE_SHARE));
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_SHARE_ERROR));
            }
        });
        isShareRequesting = true;
        ViewTools.getInstance().showNetLoading(this,null);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are cancelled only while their flag shows them as in flight, matched by the
        // same tags used when posting.
        if(isRequesting){
            NetworkUtil.cancell(RequestTag.RECOMMMENDS_URL_TAG);
        }

        if(isShareRequesting){
            NetworkUtil.cancell(RequestTag.EXCHANGE_SHARE_URL_TAG);
        }
    }


    private void loadGridView() {
        // An empty or null list leaves the grid untouched, so a reply with zero items never builds
        // the adapter.
        if(goodsInfos!=null && goodsInfos.size() > 0){
            // The adapter and item-click listener are built once. Later calls only hand the same
            // list back to the adapter through setDatas.
            if(drinkviewAdapter == null){
                drinkviewAdapter = new GirdviewAdapter(this, goodsInfos);
                drinkviewAdapter.setIsItemCeter(true);
                drinkviewAdapter.setImgWHInfo(2, 15, 12);
                gv_order_recommends.setIsFull(true);
                gv_order_recommends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(OrderResultActivity.this,WineInfoActivity.class);
                        intent.putExtra("from",1);
                        // The position maps straight into goodsInfos, so this relies on the grid
                        // showing items in the same order as that list.
                        intent.putExtra("goods_id",OrderResultActivity.this.goodsInfos.get(position).getGoods_id());
                        startActivity(intent);
                    }
                });
                gv_order_recommends.setAdapter(drinkviewAdapter);
            } else {
                drinkviewAdapter.setDatas(goodsInfos);
            }
        }
    }

    /**
     * Pull-down triggers a refresh that replaces the list, and pull-up triggers a load that
     * appends to it. Both go through getGridRequest.
     */
    private void initRefreshView() {
        order_result_refresh.setXScrollViewListener(new RefreshScrollView.IXScrollViewListener() {

            @Override
            public void onRefresh() {
                getGridRequest(true);
            }

            @Override
            public void onLoadMore() {
                getGridRequest(false);
            }
        });
        try{
            // Waits 500 ms so the container has been laid out before its on-screen position is
            // read. Example: if the view's top sits at y = 120 px on screen, its top padding
            // becomes 120.
            order_result_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] wh = new int[2];
                    order_result_refresh.getLocationOnScreen(wh);
                    // 顶部偏移量设为控件在屏幕上的纵向位置
                    order_result_refresh.setPaddingTop(wh[1]);
                }
            }, 500);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @OnClick({R.id.iv_order_close_share, R.id.tv_order_goon_shopping, R.id.tv_order_coin_info, R.id.tv_order_to_share, R.id.iv_title_back, R.id.tv_order_draw_code_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_draw_code_copy:
                // Only the order-placed variant makes the copy button visible, and this check also
                // stops a copy for any other fromId.
                if(fromId==1) {
                    //复制代码到剪切板
                    ViewTools.copyToClipboard(this, order_code);
                    ViewTools.getInstance().ShowErrorToastView(OrderResultActivity.this,R.string.copy_discount_code_suc,true);
                }
                break;
            case R.id.tv_order_goon_shopping:
                Intent intentH = new Intent(this, HomeActivity.class);
                intentH.putExtra("isHome", 0);
                startActivity(intentH);
                break;
            case R.id.tv_order_coin_info:
                Intent intentCoin = new Intent(this, DrinkCoinInfoActivity.class);
                // Passes fromId through unchanged, so the coin info screen sees which result
                // variant opened it.
                intentCoin.putExtra("from", fromId);
                startActivity(intentCoin);
                break;
            case R.id.tv_order_to_share:
                // When the share listener reports a result, the reward overlay is hidden if it is
                // showing, and the share request is sent for the stored ulot_id.
                ViewTools.shareYMWX(this,true,new WXUMShareListener(this){

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        if(fl_order_result_tips.getVisibility() == View.VISIBLE){
                            fl_order_result_tips.setVisibility(View.GONE);
                        }
                        getShareRequest();
                    }
                });
                break;
            case R.id.iv_order_close_share:
                if(fl_order_result_tips.getVisibility() == View.VISIBLE){
                    fl_order_result_tips.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_title_back:
                onBackPressed();
                break;
        }
    }


    /**
     * 拦截返回事件
     */
    @Override
    public void onBackPressed() {
        // A first back press only hides the reward overlay when it is visible. super.onBackPressed
        // is never called, so back does not finish this activity on its own.
        if (fl_order_result_tips.getVisibility() == View.VISIBLE) {
            fl_order_result_tips.setVisibility(View.GONE);
        } else {

            // With no overlay showing, back opens HomeActivity without the isHome extra, unlike
            // the continue-shopping button, which passes 0.
            Intent intentH = new Intent(this,HomeActivity.class);
            startActivity(intentH);

        }
    }
}
