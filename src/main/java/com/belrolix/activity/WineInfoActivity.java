/*
 * Shows the detail page for one item in a mode chosen by the "from" intent extra: modes 1 and 3
 * fetch a goods record by goods_id, and mode 2 fetches a lot record by lot_id. Each network
 * callback stores its result in a field and posts a message code to the handler. On the main
 * thread the handler clears the matching in-flight flag, copies out the info and image URLs, and
 * calls refreshView to redraw the labels and rebuild the looping banner. refreshRequest runs on
 * every onResume and on each pull-to-refresh, and it also reloads the embedded web page for the
 * selected tab. onDestroy stops the countdown and cancels, by tag, each request whose flag is
 * still set.
 */
package com.belrolix.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.exchange.DrawResultActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.list.AutoHeightViewPager;
import com.belrolix.list.RefreshScrollView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.GoodsDetail;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.request.model.LotDetail;
import com.belrolix.request.model.LotInfo;
import com.belrolix.tools.CountDownUtil;
import com.belrolix.view.NoScrollWebView;
import com.belrolix.view.ViewTools;
import com.belrolix.viewpager.AutoScrollViewPager;
import com.belrolix.viewpager.MainPageAdapter;
import com.belrolix.wxapi.WXUMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All view fields below are filled by ButterKnife.bind in onCreate, so none of them may be touched
 * before that call.
 */
public class WineInfoActivity extends BaseActivity {


    @Bind(R.id.fl_info_shoppingcart)
    FrameLayout fl_info_shoppingcart;
    @Bind(R.id.tv_info_price_add)
    TextView tv_info_price_add;
    @Bind(R.id.rl_wine_infos2)
    RelativeLayout rl_wine_infos2;
    @Bind(R.id.ll_wine_infos2_draw)
    LinearLayout ll_wine_infos2_draw;
    @Bind(R.id.tv_view_title_text)
    TextView tv_view_title_text;
    @Bind(R.id.iv_info_shoppingcart)
    ImageView iv_info_shoppingcart;
    @Bind(R.id.iv_info_collect)
    ImageView iv_info_collect;
    @Bind(R.id.iv_info_share)
    ImageView iv_info_share;
    @Bind(R.id.v_wine_infos2_line)
    View v_wine_infos2_line;
    @Bind(R.id.vp_info_show_tips)
    LinearLayout vp_info_show_tips;
    @Bind(R.id.tv_info_shoppingcart_num)
    TextView tv_info_shoppingcart_num;
    @Bind(R.id.ll_wine_infos2)
    LinearLayout ll_wine_infos2;
    @Bind(R.id.tv_info_price_coin)
    TextView tv_info_price_coin;
    @Bind(R.id.v_wine_infos2_draw_line)
    View v_wine_infos2_draw_line;
    @Bind(R.id.vp_view_show)
    AutoHeightViewPager vp_view_show;
    @Bind(R.id.iv_view_title_back)
    ImageView iv_view_title_back;
    @Bind(R.id.tv_info_name)
    TextView tv_info_name;
    @Bind(R.id.tv_info_add_in_shoppingcart)
    TextView tv_info_add_in_shoppingcart;
    @Bind(R.id.rl_info_shoppingcart_title)
    RelativeLayout rl_info_shoppingcart_title;
    @Bind(R.id.ll_info_drink_rmb)
    LinearLayout ll_info_drink_rmb;
    @Bind(R.id.tv_info_shoppingcart)
    TextView tv_info_shoppingcart;
    @Bind(R.id.ll_info_winner_draw)
    LinearLayout ll_info_winner_draw;
    @Bind(R.id.rl_view_show)
    RelativeLayout rl_view_show;
    @Bind(R.id.wine_info_refresh)
    RefreshScrollView wine_info_refresh;
    @Bind(R.id.vp_info_show)
    AutoScrollViewPager vp_info_show;
    @Bind(R.id.tv_wine_infos2_info)
    TextView tv_wine_infos2_info;
    @Bind(R.id.tv_wine_infos2_draw)
    TextView tv_wine_infos2_draw;
    @Bind(R.id.wb_wine_infos_details)
    NoScrollWebView wb_wine_infos_details;
    @Bind(R.id.rl_view_title_bar)
    RelativeLayout rl_view_title_bar;
    @Bind(R.id.ll_wine_infos_left_time)
    LinearLayout ll_wine_infos_left_time;
    @Bind(R.id.v_info_show_no)
    View v_info_show_no;
    @Bind(R.id.tv_info_fan)
    TextView tv_info_fan;
    @Bind(R.id.ll_info_fan)
    LinearLayout ll_info_fan;
    @Bind(R.id.tv_info_fan_price)
    TextView tv_info_fan_price;
    @Bind(R.id.iv_info_back)
    ImageView iv_info_back;
    @Bind(R.id.tv_wine_infos_left_time_over)
    TextView tv_wine_infos_left_time_over;
    @Bind(R.id.ll_info_drink_coin)
    LinearLayout ll_info_drink_coin;
    @Bind(R.id.tv_info_price_rmb)
    TextView tv_info_price_rmb;
    @Bind(R.id.btn_wine_infos_left_time)
    Button btn_wine_infos_left_time;
    @Bind(R.id.iv_info_issale)
    ImageView iv_info_issale;
    @Bind(R.id.tv_info_winner_draw_num)
    TextView tv_info_winner_draw_num;
    @Bind(R.id.tv_info_spec)
    TextView tv_info_spec;


    /**
     * true selects the goods-content page in the web view and false selects the rules page.
     * refreshRequest reloads whichever one is selected, so a refresh does not switch tabs.
     */
    private boolean isInfoOrRule = true;
    /**
     * Holds the banner pages, two more than the number of image URLs, because of the wrap-around
     * copies added by initMainViewpager.
     */
    private ImageView[] mImageViews;
    /**
     * Holds one page per image URL for the full-screen viewer and is rebuilt each time
     * showViewImages opens it.
     */
    private ImageView[] mViewImageViews;

    /**
     * Defaults to 1 when the extra is absent. It selects the initView branch, which request
     * refreshRequest sends and what the bottom button does. A value other than 1, 2 or 3 makes
     * initView change nothing, leaving the layout as inflated.
     */
    private int fromId;//from activity id



    /**
     * Written by the goods-detail network callback and read only after the handler receives
     * UPDATE_INFO.
     */
    private GoodsDetail goodsDetail;
    private int goods_id;
    private GoodsInfo goodsInfo;
    private boolean is_collect;
    /**
     * Set to true when the goods request is sent and cleared by either of its handler messages.
     * onDestroy cancels the request only while this flag is still true.
     */
    private boolean isInfoRequesting;
    /**
     * These handler codes must stay distinct from 0, 1 and 2, which handleMessage uses for opening
     * the viewer and for the two title-bar states.
     */
    private final int UPDATE_INFO = 10;//更新详情
    private final int UPDATE_INFO_ERROR = 11;//更新详情出错
    private final int UPDATE_INFO_WEBVIEW = 12;
    private final int UPDATE_INFO_WEBVIEW_ERROR = 13;
    private final int DEL_COLLECT = 14;
    private final int DEL_COLLECT_ERROR = 15;
    private final int ADD_COLLECT = 16;
    private final int ADD_COLLECT_ERROR = 17;
    private final int ADD_SHOPPINGCART = 18;
    private final int ADD_SHOPPINGCART_ERROR = 19;

    private final int DRAW_DETAIL = 20;
    /**
     * A code only has to be unique within the switch in handleMessage. This one sits apart from
     * the 10–20 run but still collides with nothing.
     */
    private final int DRAW_DETAIL_ERROR = 111;

    /**
     * Starts from the "lot_id" intent extra and is overwritten with the server's lot id each time
     * a lot record arrives.
     */
    private int lot_id;

    private LotDetail lotDetail;
    private LotInfo lotInfo;


    /**
     * Shared by the banner and the full-screen viewer. It is replaced by whichever record arrived
     * last, and a null or empty list hides the banner and shows the placeholder view.
     */
    private ArrayList<String> viewImgIds;//banner
    private boolean isDrawRequesting;
    private boolean isAddDelRequesting;
    private boolean isAddSRequesting;
    /**
     * At most one countdown runs at a time, because initView cancels the old one before starting a
     * new one and onDestroy cancels whatever remains.
     */
    private CountDownUtil countDownUtil;


    /**
     * Created with no looper argument during field initialisation, so it runs on the thread that
     * constructs the activity, normally the main thread. Network results are routed through here
     * so that every view update happens on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the real image index computed in the banner click listener. The
                // viewer is built only when it is hidden, so repeated taps while it is open do not
                // rebuild it.
                case 0:
                    int curPos = (int) msg.obj;
                    if (rl_view_show.getVisibility() != View.VISIBLE) {
                        rl_view_show.setVisibility(View.VISIBLE);
                        showViewImages(WineInfoActivity.this, curPos);
                    }
                    break;
                case 1:
                    // This case is reached after scrolling down and gives the title bar an opaque
                    // look. The visibility check makes repeated posts from continuous scrolling do
                    // nothing after the first. The super call is needed because this class
                    // overrides initStatusbarColor with an empty body.
                    if (tv_info_shoppingcart.getVisibility() == View.INVISIBLE) {
                        rl_info_shoppingcart_title.setBackgroundResource(R.color.black6);
                        tv_info_shoppingcart.setVisibility(View.VISIBLE);
                        iv_info_back.setImageResource(R.mipmap.ic_back);
                        WineInfoActivity.super.initStatusbarColor();
                    }
                    break;
                case 2:
                    // The reverse state for returning to the top: a transparent bar, a hidden
                    // title and the dark back icon. This case also does nothing when the bar is
                    // already in that state.
                    if (tv_info_shoppingcart.getVisibility() == View.VISIBLE) {
                        rl_info_shoppingcart_title.setBackgroundResource(R.color.transparent);
                        tv_info_shoppingcart.setVisibility(View.INVISIBLE);
                        iv_info_back.setImageResource(R.mipmap.ic_back_black);
                        initStatusbarView();
                    }
                    break;
                case UPDATE_INFO:
                    isInfoRequesting = false;
                    wine_info_refresh.doneRefresh();
                    try {
                        if (goodsDetail != null) {
                            goodsInfo = goodsDetail.getGoods_info();
                            // Only an is_collect value of exactly 1 counts as collected. Images
                            // become null when goods_info is missing, which makes
                            // initMainViewpager show the placeholder.
                            is_collect = goodsDetail.getIs_collect() == 1;
                            viewImgIds = goodsInfo == null ? null : goodsInfo.getImgs();
                            Log.d("WineInfoActivity-p-goods", (goodsInfo != null) + "-viewImgIds:" + (viewImgIds == null
                                    ? null : viewImgIds.size()));
                            refreshView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case UPDATE_INFO_ERROR:
                    isInfoRequesting = false;
                    wine_info_refresh.doneRefresh();
                    break;
                case UPDATE_INFO_WEBVIEW:
                    String url = msg.obj.toString();
                    Log.d("WineInfoActivity-g-new", "url-" + !TextUtils.isEmpty(url));
                    if (!TextUtils.isEmpty(url)) {
                        // Escapes every double quote with a backslash before loading the string as
                        // inline HTML with no base URL. For example, class="a" becomes
                        // class=\"a\".
                        url = url.replaceAll("\"", "\\\\\"");
                        wb_wine_infos_details.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                    }
                    break;
                case UPDATE_INFO_WEBVIEW_ERROR:
                    break;
                case DRAW_DETAIL:
                    isDrawRequesting = false;
                    wine_info_refresh.doneRefresh();
                    try {
                        if (lotDetail != null) {
                            lotInfo = lotDetail.getLot_info();
                            if (lotInfo != null) {
                                // When lot_info is missing, lot_id and viewImgIds keep their
                                // previous values, so the banner still shows the older images.
                                lot_id = lotInfo.getLot_id();
                                viewImgIds = lotInfo.getImgs();
                            }
                            Log.d("WineInfoActivity-p-draw", (lotInfo != null) + "-viewImgIds:" + (viewImgIds == null
                                    ? null : viewImgIds.size()));
                            refreshView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DRAW_DETAIL_ERROR:
                    isDrawRequesting = false;
                    wine_info_refresh.doneRefresh();
                    break;
                case DEL_COLLECT:
                    isAddDelRequesting = false;
                    is_collect = false;
                    iv_info_collect.setSelected(false);
                    // The collected state changes only after the server reports success, so the
                    // icon never shows a state the server has not accepted.
                    ViewTools.getInstance().ShowErrorToastView(WineInfoActivity.this, R.string.cancel_collect_suc, true);
                    break;
                case DEL_COLLECT_ERROR:
                    isAddDelRequesting = false;
                    break;
                case ADD_COLLECT:
                    isAddDelRequesting = false;
                    is_collect = true;
                    iv_info_collect.setSelected(true);
                    ViewTools.getInstance().ShowToastView(WineInfoActivity.this, R.layout.layout_share_tips);
                    break;
                case ADD_COLLECT_ERROR:
                    isAddDelRequesting = false;
                    break;
                case ADD_SHOPPINGCART:
                    isAddSRequesting = false;
                    ViewTools.getInstance()
                            .ShowErrorToastView(WineInfoActivity.this, R.string.add_shoppingcart_suc, true);
                    // Fetches the record again after a successful add so the cart-count badge in
                    // initView shows the new number.
                    refreshRequest();
                    break;
                case ADD_SHOPPINGCART_ERROR:
                    isAddSRequesting = false;
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind can find the views, and binding must
        // finish before initStatusbarView or any field access.
        setContentView(R.layout.activity_wine_info);
        ButterKnife.bind(this);

        initStatusbarView();


        // The extras are read before refreshView because initView branches on fromId. A missing
        // goods_id or lot_id leaves that id at 0.
        Intent intent = getIntent();
        if (intent != null) {
            fromId = intent.getIntExtra("from", 1);
            goods_id = intent.getIntExtra("goods_id", 0);
            lot_id = intent.getIntExtra("lot_id", 0);
        }

        // Scrolling down posts code 1 after 200 ms, and scrolling up into the top 20 px posts code
        // 2 after 300 ms. Reaching 0 posts one more code 2, so going from 15 to 0 queues two; the
        // second does nothing because of the visibility check. Scrolling up while still below 20
        // px posts nothing, so the bar stays opaque.
        wine_info_refresh.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, final int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    }, 200);
                } else if (scrollY < 20) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    }, 300);
                }
                if (scrollY == 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    }, 300);
                }
            }
        });
        // Pull-to-refresh is wired before any data arrives, so the first refresh can come from the
        // user or from onResume.
        initRefreshView();//初始化刷新

        // No data has arrived at this point, so this draws the empty mode layout: blank texts and
        // the no-image placeholder.
        refreshView();


        initWebView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, not only the first, so returning from the cart or payment
        // screens reloads the counts and status.
        refreshRequest();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Left empty so the base class does not apply its default colour. handleMessage code 1 calls
     * the inherited version explicitly when the opaque bar is shown.
     */
    @Override
    public void initStatusbarColor() {
        //不使用默认的状态栏颜色
    }

    private void refreshRequest() {
        // Any fromId other than 2, including unexpected values, takes the goods request.
        if (fromId != 2) {
            getInfoRequest();
        } else {
            getDrawInfoRequest();
        }
        if (isInfoOrRule) {
            // The content URL is built by appending goods_id as a number, and the rules URL always
            // has the fixed suffix "7" appended.
            wb_wine_infos_details.loadUrl(NetworkUtil.HOME_GOODS_CONTENT_URL + goods_id);
        } else {
            wb_wine_infos_details.loadUrl(NetworkUtil.AGREEMENT_RULE_URL + "7");
        }

    }

    /**
     * 初始化刷刷新方法
     */
    private void initRefreshView() {
        // Load-more is turned off, so onLoadMore is left empty and only pull-down refresh triggers
        // refreshRequest.
        wine_info_refresh.setIsDoMore(false);
        wine_info_refresh.setXScrollViewListener(new RefreshScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                refreshRequest();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    /**
     * 获取抽奖详情
     */
    private void getDrawInfoRequest() {
        // Posts lot_id as a decimal string. A success carrying null data sends no message, so the
        // flag and the refresh indicator are left unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("lot_id", "" + lot_id);
        Log.d("WineInfoActivity-info-g", "getDrawInfoRequest:" + lot_id);
        NetworkUtil.getInstance(this)
                .postString(NetworkUtil.DRAW_DETAIL_URL, RequestTag.DRAW_DETAIL_URL_TAG, map, new HttpCallBack<LotDetail>() {
                    @Override
                    public void onSuccess(LotDetail data) {
                        Log.d("WineInfoActivity-p", "drawInfo:" + (data != null));
                        if (data != null) {
                            lotDetail = data;
                            handler.sendMessage(handler.obtainMessage(DRAW_DETAIL));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(DRAW_DETAIL_ERROR));
                    }
                });
        // The flag is set after the request has been handed to NetworkUtil and only marks it as
        // cancellable for onDestroy.
        isDrawRequesting = true;
    }

    /**
     * 获取商品详情
     */
    private void getInfoRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", "" + goods_id);
        Log.d("WineInfoActivity-info-g", "getInfoRequest:" + goods_id);
        NetworkUtil.getInstance(this)
                .postString(NetworkUtil.GOODS_DETAIL_URL, RequestTag.DETAIL_URL_TAG, map, new HttpCallBack<GoodsDetail>() {
                    @Override
                    public void onSuccess(GoodsDetail data) {
                        Log.d("WineInfoActivity-p", "goodsInfos:" + (data != null));
                        if (data != null) {
                            goodsDetail = data;
                            handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
                    }
                });
        isInfoRequesting = true;
    }

    /**
     * 收藏取消
     */
    private void getCollectRequest(final boolean isCollected) {
        // isCollected chooses the delete or add URL, the request tag and the handler codes
        // together, so these three always match. The response body is only logged, so any success
        // counts.
        Log.d("WineInfoActivity-info-g", "getCollectRequest:" + goods_id);
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", "" + goods_id);
        NetworkUtil.getInstance(this)
                .postString(isCollected ? NetworkUtil.DEL_COLLECT_URL
                                : NetworkUtil.ADD_COLLECT_URL, isCollected ? RequestTag.DEL_COLLECT_URL_TAG : RequestTag.ADD_COLLECT_URL_TAG, map, new HttpCallBack<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> data) {
                        Log.d("WineInfoActivity-p", "collect:" + (data != null));
                        if (isCollected) {
                            handler.sendMessage(handler.obtainMessage(DEL_COLLECT));
                        } else {
                            handler.sendMessage(handler.obtainMessage(ADD_COLLECT));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (isCollected) {
                            handler.sendMessage(handler.obtainMessage(DEL_COLLECT_ERROR));
                        } else {
                            handler.sendMessage(handler.obtainMessage(ADD_COLLECT_ERROR));
                        }
                    }
                });
        // onDestroy later picks the collect tag from is_collect, which assumes is_collect still
        // holds the value this request was sent with.
        isAddDelRequesting = true;
    }

    /**
     * 添加到购物车
     */
    private void getAddShoppingRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", "" + goods_id);
        // Always adds one unit per tap; there is no quantity selector on this screen.
        map.put("num", "" + 1);
        Log.d("WineInfoActivity-info-g", "getShoppingRequest:" + goods_id);
        NetworkUtil.getInstance(this)
                .postString(NetworkUtil.ADD_SHOPPINGCART_URL, RequestTag.ADD_SHOPPINGCART_URL_TAG, map, new HttpCallBack<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> data) {
                        Log.d("WineInfoActivity-p", "getShoppingRequest:" + (data != null));
                        handler.sendMessage(handler.obtainMessage(ADD_SHOPPINGCART));
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(ADD_SHOPPINGCART_ERROR));
                    }
                });
        isAddSRequesting = true;
    }


    /**
     * The countdown is stopped first so it no longer updates its button. Each request is cancelled
     * by its tag only when its flag shows it has not yet reached the handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (countDownUtil != null) {
                countDownUtil.cancel();
                countDownUtil = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDrawRequesting) {
            NetworkUtil.cancell(RequestTag.DRAW_DETAIL_URL_TAG);
        }
        if (isInfoRequesting) {
            NetworkUtil.cancell(RequestTag.DETAIL_URL_TAG);
        }
        if (isAddDelRequesting) {
            NetworkUtil.cancell(is_collect ? RequestTag.DEL_COLLECT_URL_TAG : RequestTag.ADD_COLLECT_URL_TAG);
        }
        if (isAddSRequesting) { NetworkUtil.cancell(RequestTag.ADD_SHOPPINGCART_URL_TAG); }

    }

    /**
     * Both steps run inside one try block. If initView throws partway, for example on a field the
     * response lacks, the banner is not rebuilt for that refresh and the activity keeps running.
     */
    private void refreshView() {
        try {

            initView();
            initMainViewpager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These track the page selected in the full-screen viewer. They are not persisted, and
     * showViewImages starts from curPos rather than from these values.
     */
    private int lastViewPage;
    private int curViewPage;

    /**
     * 初始化图片
     */
    public void showViewImages(Activity context, final int curPos) {
        try {
            // viewImgIds must not be null here. The catch block below turns a null list into a
            // logged exception, and the viewer stays visible but empty.
            tv_view_title_text.setText((curPos + 1) + "/" + viewImgIds.size());
            mViewImageViews = new ImageView[viewImgIds.size()];
            for (int i = 0; i < mViewImageViews.length; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewTools
                        .getScreenWidth(this));
                layoutParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                ViewTools.getInstance().getNetImg(this, viewImgIds.get(i), imageView);
                Log.d("WineInfoActivity-showViewImages",i+":"+viewImgIds.get(i));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rl_view_title_bar.getVisibility() == View.VISIBLE) {
                            rl_view_title_bar.setVisibility(View.INVISIBLE);
                            iv_view_title_back.setEnabled(false);
                        } else {
                            rl_view_title_bar.setVisibility(View.VISIBLE);
                            iv_view_title_back.setEnabled(true);
                        }
                    }
                });
                mViewImageViews[i] = imageView;
            }

            lastViewPage = curViewPage;
            MainPageAdapter adapter = new MainPageAdapter(mViewImageViews);
            vp_view_show.setAdapter(adapter);
            vp_view_show.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    curViewPage = position;
                    if (lastViewPage != curViewPage) {
                        lastViewPage = curViewPage;
                    }
                    tv_view_title_text.setText((position + 1) + "/" + viewImgIds.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            vp_view_show.setCurrentItem(curPos);
            // Keeping every page off-screen means all images stay loaded while swiping, at the
            // cost of holding one ImageView per URL.
            vp_view_show.setOffscreenPageLimit(adapter.getCount());
            vp_view_show.setPageMargin(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the full-screen viewer, and only a press made while it is
        // hidden leaves the activity.
        if (rl_view_show.getVisibility() == View.VISIBLE) {
            rl_view_show.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Sets visibility and text for the mode in fromId, then fills in the fields from whichever
     * record is present. The text fields are cleared first so a null record leaves them blank
     * instead of showing stale values.
     */
    private void initView() {
        switch (fromId) {
            case 1:
                iv_info_share.setVisibility(View.VISIBLE);
                fl_info_shoppingcart.setVisibility(View.VISIBLE);
                ll_info_fan.setVisibility(View.VISIBLE);
                ll_info_winner_draw.setVisibility(View.GONE);
                iv_info_collect.setVisibility(View.VISIBLE);
                //主标题的收藏
                if (is_collect) {
                    iv_info_collect.setSelected(true);
                } else {
                    iv_info_collect.setSelected(false);
                }
                iv_info_issale.setVisibility(View.VISIBLE);//是否有预售标志
                ll_info_drink_coin.setVisibility(View.GONE);
                tv_info_price_add.setVisibility(View.GONE);
                ll_info_drink_rmb.setVisibility(View.VISIBLE);
                ll_wine_infos_left_time.setVisibility(View.GONE);
                rl_wine_infos2.setVisibility(View.VISIBLE);
                ll_wine_infos2_draw.setVisibility(View.GONE);
                tv_info_add_in_shoppingcart.setText(getResources().getString(R.string.add_in_shoppingcart));
                tv_info_add_in_shoppingcart.setBackgroundResource(R.drawable.round_corner_yellow2);
                iv_info_issale.setImageResource(R.mipmap.ic_issale);
                //填充数据
                tv_info_name.setText("");
                tv_info_spec.setText("");
                tv_info_price_rmb.setText("");
                tv_info_fan_price.setText("");
                if (goodsDetail != null) {
                    // A cart count of 0 or less hides the badge with INVISIBLE, which keeps its
                    // space in the layout.
                    if (goodsDetail.getCart_num() > 0) {//购物车
                        tv_info_shoppingcart_num.setVisibility(View.VISIBLE);
                        tv_info_shoppingcart_num.setText(goodsDetail.getCart_num() + "");
                    } else {
                        tv_info_shoppingcart_num.setVisibility(View.INVISIBLE);
                    }
                    if (goodsInfo != null) {
                        // A type of 1 gets the on-sale icon, and every other type gets the presale
                        // icon.
                        if (goodsInfo.getType() == 1) {
                            iv_info_issale.setImageResource(R.mipmap.ic_issale);
                        } else {
                            iv_info_issale.setImageResource(R.mipmap.ic_presale);
                        }
                        tv_info_name.setText(goodsInfo.getTitle());
                        tv_info_spec.setText(goodsInfo.getRemark());
                        tv_info_price_rmb.setText(goodsInfo.getCurrent_price());
                        tv_info_fan_price.setText(goodsInfo.getExchange_revalue() + "饮币");
                    }
                }

                break;
            case 2:
                // Mode 2 shows both a coin price and a cash price and replaces the cart button's
                // label with the draw-result text. It never touches ll_wine_infos2_draw, so that
                // view keeps its inflated visibility.
                iv_info_share.setVisibility(View.VISIBLE);
                fl_info_shoppingcart.setVisibility(View.VISIBLE);
                iv_info_collect.setVisibility(View.GONE);
                iv_info_issale.setVisibility(View.GONE);
                ll_info_drink_coin.setVisibility(View.VISIBLE);
                tv_info_price_add.setVisibility(View.VISIBLE);
                ll_info_drink_rmb.setVisibility(View.VISIBLE);
                ll_info_fan.setVisibility(View.GONE);
                ll_wine_infos_left_time.setVisibility(View.VISIBLE);
                rl_wine_infos2.setVisibility(View.VISIBLE);
                //填充数据
                tv_info_name.setText("");
                tv_info_spec.setText("");
                tv_info_price_coin.setText("");
                tv_info_price_rmb.setText("");

                tv_info_add_in_shoppingcart.setBackgroundResource(R.drawable.round_corner_black2);
                tv_info_add_in_shoppingcart.setText(getResources().getString(R.string.the_result_draw));

                if (lotDetail != null) {
                    if (lotInfo != null) {
                        tv_info_name.setText(lotInfo.getTitle());
                        tv_info_spec.setText(lotInfo.getRemark());
                        tv_info_price_coin.setText(lotInfo.getExchange_price() + getResources().getString(R.string.drink_coin));
                        tv_info_price_rmb.setText(lotInfo.getCurrent_price());
                        // Status 2 shows the finished state with the quota count. Status 1 shows
                        // the running countdown and the exchange button. Any other status leaves
                        // the countdown and winners views as they were before.
                        if (lotInfo.getStatus() == 2) {//to结果
                            btn_wine_infos_left_time.setVisibility(View.GONE);
                            tv_wine_infos_left_time_over.setVisibility(View.VISIBLE);
                            ll_info_winner_draw.setVisibility(View.VISIBLE);
                            tv_info_winner_draw_num.setText(lotInfo.getQuota_num() + "人");
                            tv_info_add_in_shoppingcart.setBackgroundResource(R.drawable.round_corner_black2);
                            tv_info_add_in_shoppingcart.setText(getResources().getString(R.string.the_result_draw));

                        } else if (lotInfo.getStatus() == 1) {//check status
                            btn_wine_infos_left_time.setVisibility(View.VISIBLE);
                            tv_wine_infos_left_time_over.setVisibility(View.GONE);
                            ll_info_winner_draw.setVisibility(View.GONE);
                            //倒计时部分
                            long end_time = ViewTools.getInstance().getMills(lotInfo.getEnd_time());
                            long curTime = ViewTools.getInstance().getMills(lotInfo.getNow_time());
                            if (end_time > curTime) {
                                try {
                                    // The previous countdown is cancelled so that repeated
                                    // refreshes do not leave several timers writing to the same
                                    // button.
                                    if (countDownUtil != null) {
                                        countDownUtil.cancel();
                                        countDownUtil = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                countDownUtil = new CountDownUtil(ViewTools.formatLeftMills(end_time - curTime), 1000,
                                        btn_wine_infos_left_time);
                                countDownUtil.start();
                            }

                            tv_info_add_in_shoppingcart.setBackgroundResource(R.drawable.round_corner_yellow2);
                            tv_info_add_in_shoppingcart.setText(getResources().getString(R.string.to_exchange));

                        }
                    }
                }
                break;
            // Mode 3 shows only the coin price, from a goods record, and labels the button for
            // exchange instead of adding to the cart.
            case 3:
                iv_info_share.setVisibility(View.VISIBLE);
                fl_info_shoppingcart.setVisibility(View.VISIBLE);
                iv_info_collect.setVisibility(View.GONE);
                iv_info_issale.setVisibility(View.GONE);
                ll_info_drink_coin.setVisibility(View.VISIBLE);
                tv_info_price_add.setVisibility(View.GONE);
                ll_info_drink_rmb.setVisibility(View.GONE);
                ll_info_fan.setVisibility(View.GONE);
                ll_info_winner_draw.setVisibility(View.GONE);
                ll_wine_infos_left_time.setVisibility(View.GONE);
                rl_wine_infos2.setVisibility(View.VISIBLE);
                ll_wine_infos2_draw.setVisibility(View.GONE);
                tv_info_add_in_shoppingcart.setText(getResources().getString(R.string.to_exchange));
                //填充数据
                tv_info_name.setText("");
                tv_info_spec.setText("");
                tv_info_price_coin.setText("");
                if (goodsDetail != null) {
                    if (goodsInfo != null) {
                        tv_info_name.setText(goodsInfo.getTitle());
                        tv_info_spec.setText(goodsInfo.getRemark());
                        tv_info_price_coin.setText(goodsInfo.getExchange_price() + getResources().getString(R.string.drink_coin));
                    }
                }
                break;
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings setting = wb_wine_infos_details.getSettings();
        setting.setJavaScriptEnabled(true);// 设置支持javascript脚本
        setting.setAppCacheEnabled(false);
        setting.setDatabaseEnabled(false);
        setting.setDomStorageEnabled(true);
        //设置适应屏幕
        setting.setLoadWithOverviewMode(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb_wine_infos_details.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                // Links clicked inside the page are loaded in this same WebView, and returning
                // true stops the system from opening another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load instead of
                // continuing.
                handler.cancel();
            }

        });
    }


    /**
     * 初始化mainviewpager
     */
    private void initMainViewpager() {
        if (viewImgIds != null && viewImgIds.size() > 0) {
            if (vp_info_show.getVisibility() != View.VISIBLE) {
                vp_info_show.setVisibility(View.VISIBLE);
                v_info_show_no.setVisibility(View.GONE);
            }
            mImageViews = new ImageView[viewImgIds.size() + 2];
            for (int i = 0; i < mImageViews.length; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewTools
                        .getScreenWidth(this));
                layoutParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == 0) {
                    ViewTools.getInstance().getNetImg(this, viewImgIds.get(viewImgIds.size() - 1), imageView);
                } else if (i == mImageViews.length - 1) {
                    ViewTools.getInstance().getNetImg(this, viewImgIds.get(0), imageView);
                } else {
                    ViewTools.getInstance().getNetImg(this, viewImgIds.get(i - 1), imageView);
                }
                final int pos = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int curPos;
                        // Maps a page back to a real image index. Page 0 is the last image, the
                        // final page is image 0, and page p is image p-1; with 3 images, page 0
                        // maps to index 2. The index is sent as message 0 so the viewer opens on
                        // the main thread.
                        if (pos == 0) {
                            curPos = viewImgIds.size() - 1;
                        } else if (pos == mImageViews.length - 1) {
                            curPos = 0;
                        } else {
                            curPos = pos - 1;
                        }
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = curPos;
                        handler.sendMessage(msg);
                    }
                });
                mImageViews[i] = imageView;
            }
            MainPageAdapter mainPageAdapter = new MainPageAdapter(mImageViews);
            vp_info_show.setIndicatorDotBack(R.drawable.check_selector3);
            vp_info_show.setAdapter(mainPageAdapter);
            vp_info_show.setAutoPlay(false);
        } else {
            vp_info_show.setVisibility(View.GONE);
            v_info_show_no.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_info_collect, R.id.ll_wine_infos2, R.id.ll_wine_infos2_draw, R.id.iv_info_back, R.id.iv_info_share, R.id.iv_info_shoppingcart, R.id.tv_info_add_in_shoppingcart, R.id.iv_view_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wine_infos2:
                if (v_wine_infos2_line.getVisibility() == View.INVISIBLE) {
                    tv_wine_infos2_info.setTextColor(getResources().getColor(R.color.black5));
                    tv_wine_infos2_info.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    v_wine_infos2_line.setVisibility(View.VISIBLE);
                    tv_wine_infos2_draw.setTextColor(getResources().getColor(R.color.gray10));
                    tv_wine_infos2_draw.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    v_wine_infos2_draw_line.setVisibility(View.INVISIBLE);
                }
                isInfoOrRule = true;
                wb_wine_infos_details.loadUrl(NetworkUtil.HOME_GOODS_CONTENT_URL + goods_id);
                break;
            case R.id.ll_wine_infos2_draw:
                if (v_wine_infos2_draw_line.getVisibility() == View.INVISIBLE) {
                    tv_wine_infos2_info.setTextColor(getResources().getColor(R.color.gray10));
                    tv_wine_infos2_info.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    v_wine_infos2_line.setVisibility(View.INVISIBLE);
                    tv_wine_infos2_draw.setTextColor(getResources().getColor(R.color.black5));
                    tv_wine_infos2_draw.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    v_wine_infos2_draw_line.setVisibility(View.VISIBLE);
                }
                isInfoOrRule = false;
                wb_wine_infos_details.loadUrl(NetworkUtil.AGREEMENT_RULE_URL + "7");
                break;
            case R.id.iv_info_back:
                finish();
                break;
            case R.id.iv_info_share:
                // The share dialog opens only when toLogin returns true. Each of its two buttons
                // closes the dialog before calling shareYMWX with a different boolean.
                if (ViewTools.getInstance().toLogin(WineInfoActivity.this, 0)) {
                    ViewTools.getInstance().showShareDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//frinds
                            ViewTools.getInstance().dissShareDialog();
                            ViewTools.shareYMWX(WineInfoActivity.this, false, new WXUMShareListener(WineInfoActivity
                                    .this));

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//friends groups
                            ViewTools.getInstance().dissShareDialog();
                            ViewTools.shareYMWX(WineInfoActivity.this, true, new WXUMShareListener(WineInfoActivity
                                    .this));
                        }
                    });
                }
                break;
            case R.id.iv_info_shoppingcart:

                if (ViewTools.getInstance().toLogin(WineInfoActivity.this, 1)) {
                    Intent intent = new Intent(this, ShoppingcartActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_info_add_in_shoppingcart://to ex or add in shoppingchart
                // The bottom button's action depends on the mode: add one unit to the cart, go to
                // the draw result or payment for a lot, or go to payment for a coin exchange.
                switch (fromId) {
                    case 1:
                        if (ViewTools.getInstance().toLogin(WineInfoActivity.this, 1)) {
                            // 添加到购物车请求
                            getAddShoppingRequest();

                        }
                        break;
                    case 2:
                        //抽奖时候点击
                        if (ViewTools.getInstance().toLogin(WineInfoActivity.this, 0) && lotDetail != null &&
                                lotInfo != null) {
                            // Status 2 opens the result screen with the stored lot_id, and status
                            // 1 opens payment. Other statuses do nothing, which matches initView
                            // showing neither state.
                            if (lotInfo.getStatus() == 2) {//to结果
                                Intent intent = new Intent(this, DrawResultActivity.class);
                                intent.putExtra("lot_id", lot_id);
                                startActivity(intent);
                            } else if (lotInfo.getStatus() == 1) {//check status
                                if (ViewTools.getInstance().toLogin(WineInfoActivity.this, 0)) {
                                    Intent intent = new Intent(this, PayOrderActivity.class);
                                    intent.putExtra("lot_id", lotDetail.getLot_info().getLot_id());
                                    intent.putExtra("from", fromId);
                                    startActivity(intent);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (ViewTools.getInstance().toLogin(WineInfoActivity.this, 0) && goodsInfo != null) {
                            Intent intent = new Intent(this, PayOrderActivity.class);
                            intent.putExtra("goods_id", goodsInfo.getGoods_id());
                            intent.putExtra("from", fromId);
                            startActivity(intent);
                        }
                        break;
                }
                break;
            case R.id.iv_info_collect:
                //is_collect=false---到达添加到收藏
                //is——collect=true----到达取消收藏
                if (ViewTools.getInstance().toLogin(WineInfoActivity.this, 0)) {
                    // Passing the current is_collect sends a delete request when the item is
                    // collected and an add request when it is not. The icon changes only after the
                    // server responds.
                    getCollectRequest(is_collect);//已经收藏的——》取消收藏
                }
                break;

            case R.id.iv_view_title_back:

                // Closes the full-screen viewer in the same way as the first back press in
                // onBackPressed.
                if (rl_view_show.getVisibility() == View.VISIBLE) {
                    rl_view_show.setVisibility(View.GONE);
                }
                break;

        }
    }


}
