/*
 * Shows an exchange page: an ad carousel, the coin balance or a login prompt, and grids of at most
 * three lot entries, at most four goods and every coupon, all filled from one network reply.
 * getExInfoRequest posts to the exchange URL. Its callback stores the reply in exchangeDetail and
 * sends UPDATE_INFO or UPDATE_INFO_ERROR to the handler, which copies the reply into the four
 * lists and calls initView to redraw. The isRequest flag stops a second request while one is
 * pending, and both messages clear it. Fetches start from view creation, the enter animation,
 * onResume on tab index 1, and pull-to-refresh.
 */
package com.belrolix.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.R;
import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.SurroundAndSearchActivity;
import com.belrolix.activity.WebViewActivity;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.activity.exchange.DrinkCoinDrawActivity;
import com.belrolix.activity.exchange.DrinkCoinInfoActivity;
import com.belrolix.activity.exchange.MakeCoinActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.grid.ExDisGirdviewAdapter;
import com.belrolix.grid.ExDrawGirdviewAdapter;
import com.belrolix.grid.FullableGridView;
import com.belrolix.grid.HomeGirdviewAdapter;
import com.belrolix.list.RefreshScrollView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.CouponInfo;
import com.belrolix.request.model.ExchangeDetail;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.request.model.HomeImgObject;
import com.belrolix.request.model.LotInfo;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.view.RoundRectImageView;
import com.belrolix.view.ViewTools;
import com.belrolix.viewpager.AutoScrollViewPager;
import com.belrolix.viewpager.MainPageAdapter;

import java.util.ArrayList;

public class ExchangeFragment extends BasepageFragment {

    @Bind(R.id.v_title_bar)
    View v_title_bar;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    /**
     * Shows the balance after login or the no_login text before it, and is also a tap target that
     * calls toLogin.
     */
    @Bind(R.id.tv_ex_coin_login)
    TextView tv_ex_coin_login;//可用饮币
    @Bind(R.id.gv_ex_draw)
    FullableGridView gv_ex_draw;//默认显示3个抽奖图标
    @Bind(R.id.ll_ex_exchange_more)
    LinearLayout ll_ex_exchange_more;//兑换商品更多
    @Bind(R.id.vp_ex_show)
    AutoScrollViewPager vp_ex_show;
    @Bind(R.id.v_ex_show_no)
    View v_ex_show_no;//默认无图片

    @Bind(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @Bind(R.id.tv_ex_coin_available)
    TextView tv_ex_coin_available;//可用饮币
    @Bind(R.id.ll_ex_draw_more)
    LinearLayout ll_ex_draw_more;//抽奖更多
    @Bind(R.id.tv_ex_coin_info)
    TextView tv_ex_coin_info;//饮币领取明细
    @Bind(R.id.gv_ex_goods)
    FullableGridView gv_ex_goods;//默认显示4个兑换商品
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;//返回键

    @Bind(R.id.ex_coin_info_refresh)
    RefreshScrollView ex_coin_info_refresh;//刷新控件

    @Bind(R.id.gv_ex_discount)
    FullableGridView gv_ex_discount;//折扣券
    /**
     * Created once in refreshGrid together with its item listener. Later calls only hand it new
     * data through setDatas.
     */
    ExDisGirdviewAdapter couponviewAdapter;
    @Bind(R.id.tv_ex_coin_get)
    TextView tv_ex_coin_get;//领取饮币

    /**
     * 【滚动栏】*
     */
    LayoutInflater layoutInflater;
    /**
     * Holds one page per ad plus two wrap pages. Index 0 shows the last ad and the last index
     * shows the first ad. The array is rebuilt on every call to initExCoinViewpager.
     */
    private ViewGroup[] mImageViews;

    /**
     * Holds the last non-null reply. It is kept after failures, so initView and onResume can
     * redraw from it.
     */
    ExchangeDetail exchangeDetail;

    ArrayList<HomeImgObject.Ads> ads;//轮播图
    /**
     * Like ads, goodsInfos and coupon_list, this list is created on first use, then cleared and
     * refilled in place by UPDATE_INFO. After refreshGrid runs it is never null.
     */
    ArrayList<LotInfo> lot_list;//抽奖
    ExDrawGirdviewAdapter lotviewAdapter;

    ArrayList<GoodsInfo> goodsInfos;//兑换商品
    HomeGirdviewAdapter goodsviewAdapter;
    ArrayList<CouponInfo> coupon_list;

   /**
    * what codes for the handler. Codes 1 and 2 show and hide the overlay title bar from the scroll
    * listener.
    */
   private final int UPDATE_INFO = 100;//更新信息UPDATE_INFO
   private final int UPDATE_INFO_ERROR = 101;//更新信息UPDATE_INFO_ERROR

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment. So both the
     * network callbacks and the delayed scroll runnables touch views on that thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    rl_title_bar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rl_title_bar.setVisibility(View.INVISIBLE);
                    break;
                case UPDATE_INFO:
                    // Cleared first, so a pull-to-refresh can start a new request even if the
                    // redraw below throws.
                    isRequest = false;
                    // exchangeDetail stays null until a non-null reply arrives. In that case the
                    // lists keep their contents and initView still redraws.
                    if (exchangeDetail!=null){
                        //轮播图
                        if (ads != null) {
                            // Clearing in place keeps the same list object. refreshGrid may
                            // already have given that object directly to an adapter when it held
                            // few enough items.
                            ads.clear();
                        } else {
                            ads = new ArrayList<HomeImgObject.Ads>();
                        }
                        ads.addAll(exchangeDetail.getAds());
                        //抽奖
                        if (lot_list != null) {
                            lot_list.clear();
                        } else {
                            lot_list = new ArrayList<LotInfo>();
                        }
                        lot_list.addAll(exchangeDetail.getLot_list());
                        //兑换商品
                        if (goodsInfos != null) {
                            goodsInfos.clear();
                        } else {
                            goodsInfos = new ArrayList<GoodsInfo>();
                        }
                        goodsInfos.addAll(exchangeDetail.getGoods_list());
                        //折扣券
                        if (coupon_list != null) {
                            coupon_list.clear();
                        } else {
                            coupon_list = new ArrayList<CouponInfo>();
                        }
                        coupon_list.addAll(exchangeDetail.getCoupon_list());
                    }
                    // Runs on every success, so the carousel is rebuilt and every grid gets fresh
                    // data.
                    initView();
                    // Stops the pull-to-refresh indicator. The error case below does the same
                    // without touching the data.
                    ex_coin_info_refresh.doneRefresh();
                    break;
                case UPDATE_INFO_ERROR:
                    isRequest = false;
                    ex_coin_info_refresh.doneRefresh();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater  = inflater;
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_exchange, container, false);
        // Must come before any access to the bound fields, because all of them are null until
        // then.
        ButterKnife.bind(this, view);

        v_title_bar.setVisibility(View.VISIBLE);
        // The overlay bar starts hidden. The scroll listener below shows it once the content
        // scrolls down.
        rl_title_bar.setVisibility(View.INVISIBLE);
        iv_title_back.setVisibility(View.GONE);
        tv_title_text.setText(getActivity().getResources().getString(R.string.page_exchange));

        ex_coin_info_refresh.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each branch posts a runnable that sends code 1 or 2 after 200 or 300 ms. For
                // example, scrolling from 0 down to 50 shows the bar after 200 ms. An upward
                // scroll that stays at or above 20 posts nothing, so the bar stays visible.
                if (scrollY > oldScrollY)//向下滚

                {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    },200);
                } else if (scrollY < 20) //向上滚

                {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    },300);
                }
                // Reaching 0 while scrolling up matches both this test and the one above, so code
                // 2 is sent twice. Both sends only hide the bar.
                if (scrollY == 0) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    },300);
                }

            }
        });

        // Draws the cached or empty state first. The request that follows replaces it when the
        // reply arrives.
        initView();
        initRefreshView();
        getExInfoRequest();
        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
    {
        // isGetData alternates. An enter with the flag clear fetches and sets it. Any other call
        // clears it, and so does onPause. For example, two enters in a row without an exit or
        // pause fetch only on the first.
        if (enter && !isGetData) {
            isGetData = true;
            getExInfoRequest();
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only when the home activity reports tab index 1 as current: redraws from cached data
        // and fetches again (e.g. after logging in from this tab).
        if(HomeActivity.curIndex == 1) {
            initView();
            getExInfoRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }
    /**
     * Skips the call while isRequest is set. A second trigger during a pending request does
     * nothing, and the pending reply still stops the refresh spinner.
     */
    private void getExInfoRequest() {
        if (!isRequest) {
            NetworkUtil.getInstance(getActivity())
                    .postString(NetworkUtil.Exchange_URL,
                            RequestTag.EXCHANGE_URL_TAG, new HttpCallBack<ExchangeDetail>() {
                        @Override
                        public void onSuccess(ExchangeDetail data) {
                            Log.d("ExchangeFragment-p", "exInfo:" + (data!=null));
                            // A null success body keeps the data held, but still posts, so isRequest
                            // is cleared and the refresh spinner stops.
                            if (data!=null){
                                exchangeDetail = data;
                            }
                            handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                        }

                        @Override
                        public void onFail(String error) {
                            // A failure leaves exchangeDetail and the lists as they were, so the
                            // page keeps its last content.
                            handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
                        }
                    });
            // Set after postString returns. The callbacks clear it again through the handler.
            isRequest = true;
        }
    }
    private void initView() {
        initExCoinViewpager();
        // Logged-in state comes from the saved boolean "yinfo_login", which defaults to false when
        // it is absent.
        if (SharedPreferencesTool.getBoolean(getActivity(), "yinfo_login", false)) {
            // Shows "0" in bold at size 28 until a reply exists. After that the reply's fbalance
            // replaces it.
            tv_ex_coin_login.setText("0");
            tv_ex_coin_login.setTextSize(28);
            tv_ex_coin_login.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (exchangeDetail!=null) {
                tv_ex_coin_login.setText(exchangeDetail.getFbalance() + "");
            }
        } else {
            tv_ex_coin_login.setText(getActivity().getResources().getString(R.string.no_login));
            tv_ex_coin_login.setTextSize(16);
            tv_ex_coin_login.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
       refreshGrid();
    }
    /**
     * Builds the three grids in the same way. A section's list is cut to its limit by copying a
     * prefix, passed as is when short enough, or replaced with an empty list that is stored back
     * into the field. Each adapter and its item listener are created on the first call, and later
     * calls only pass new data.
     */
    private void refreshGrid(){

        ArrayList<LotInfo> lot_listSub;
        if (lot_list != null && lot_list.size() > 0) {
            // For example, five lots give a new list of lots 0 to 2. Two lots pass lot_list
            // itself.
            if (lot_list.size() > 3) {
                lot_listSub = new ArrayList<LotInfo>();
                for (int i = 0; i < 3; i++) {
                    lot_listSub.add(lot_list.get(i));
                }
            } else {
                lot_listSub = lot_list;
            }
        } else {
            lot_listSub = new ArrayList<LotInfo>();
            lot_list = lot_listSub;
        }
        if (lotviewAdapter == null) {
            lotviewAdapter = new ExDrawGirdviewAdapter(getActivity(), lot_listSub);
            lotviewAdapter.setImgWHInfo(3, 15, 10);
            gv_ex_draw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                    Intent intentDraw = new Intent(getActivity(), WineInfoActivity.class);
                    intentDraw.putExtra("from", 2);
                    // pos indexes lot_list directly. This picks the item that was tapped because
                    // the shown list is always a prefix of lot_list.
                    intentDraw.putExtra("lot_id", lot_list.get(pos).getLot_id());
                    intentDraw.putExtra("goods_id", lot_list.get(pos).getGoods_id());
                    getActivity().startActivity(intentDraw);
                }
            });
            gv_ex_draw.setAdapter(lotviewAdapter);
        } else {
            lotviewAdapter.setDatas(lot_listSub);
        }

        ArrayList<GoodsInfo> goodsInfosSub;
        if (goodsInfos != null && goodsInfos.size() > 0) {
            // Same as the lots, capped at four. For example, six goods show goods 0 to 3.
            if (goodsInfos.size() > 4) {
                goodsInfosSub = new ArrayList<GoodsInfo>();
                for (int i = 0; i < 4; i++) {
                    goodsInfosSub.add(goodsInfos.get(i));
                }
            } else {
                goodsInfosSub = goodsInfos;
            }
        } else {
            goodsInfosSub = new ArrayList<GoodsInfo>();
            goodsInfos = goodsInfosSub;
        }
        if (goodsviewAdapter == null) {
            goodsviewAdapter = new HomeGirdviewAdapter(getActivity(), goodsInfosSub);
            goodsviewAdapter.setType(7);
            goodsviewAdapter.setIsItemCeter(true);
            goodsviewAdapter.setImgWHInfo(2, 15, 10);
            gv_ex_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Intent intentexchange = new Intent(getActivity(), WineInfoActivity.class);
                    intentexchange.putExtra("from", 3);
                    // Uses goodsInfos with the grid position, which is valid because the grid
                    // shows a prefix of goodsInfos.
                    intentexchange.putExtra("goods_id", goodsInfos.get(pos).getGoods_id());
                    startActivity(intentexchange);
                }
            });
            gv_ex_goods.setAdapter(goodsviewAdapter);
        } else {
            goodsviewAdapter.setDatas(goodsInfosSub);
        }

        ArrayList<CouponInfo> coupon_listSub;
        // Coupons are not capped, so the whole list is shown.
        if (coupon_list != null && coupon_list.size() > 0) {
            coupon_listSub = coupon_list;
        } else {
            coupon_listSub = new ArrayList<CouponInfo>();
            coupon_list = coupon_listSub;
        }
        if(couponviewAdapter == null) {
            // coupon_list is the same object as coupon_listSub here, because of the branch above.
            couponviewAdapter = new ExDisGirdviewAdapter(getActivity(),coupon_list);
            gv_ex_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Opens the order page with the tapped coupon's id only when toLogin returns
                    // true.
                    if (ViewTools.getInstance().toLogin(getActivity(), 0)) {
                        Intent intentdis = new Intent(getActivity(), PayOrderActivity.class);
                        intentdis.putExtra("coupon_id", coupon_list.get(pos).getCoupon_id());
                        intentdis.putExtra("from", 1);
                        startActivity(intentdis);
                    }
                }
            });
            gv_ex_discount.setAdapter(couponviewAdapter);
        } else {
            couponviewAdapter.setDatas(coupon_list);
        }
    }

    private void initRefreshView() {
        // Only pull-to-refresh is used, so onLoadMore is left empty.
        ex_coin_info_refresh.setIsDoMore(false);
        ex_coin_info_refresh.setXScrollViewListener(new RefreshScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is pending. The pending reply then stops the spinner.
                getExInfoRequest();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }
    //轮播管理start
    private void initExCoinViewpager() {
        // With no ads, hides the pager and shows the placeholder. The return skips building any
        // pages.
        if(ads==null || ads.size()<=0){
            vp_ex_show.setVisibility(View.GONE);
            v_ex_show_no.setVisibility(View.VISIBLE);
            return;
        }else if(vp_ex_show.getVisibility()!=View.VISIBLE){
            vp_ex_show.setVisibility(View.VISIBLE);
            v_ex_show_no.setVisibility(View.GONE);
        }

        // For example, three ads give five pages showing ads 2, 0, 1, 2, 0. The extra copy at each
        // end gives the pager a page to wrap onto.
        mImageViews = new ViewGroup[ads.size() + 2];
        for (int i = 0; i < mImageViews.length; i++) {
            // Inflated without a parent. The inner image's layout params are then set directly.
            LinearLayout viewGroup = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_imageview, null);
            RoundRectImageView imageView = (RoundRectImageView) viewGroup
                    .findViewById(R.id.iv_pic_show);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Each page image is the screen width minus 20 dp wide and 100 dp tall, and the same
            // size is passed to the image loader.
            layoutParams.width = ViewTools.getScreenWidth(getActivity()) - ViewTools.getInstance().dp2px(getActivity(), 20);
            layoutParams.height = ViewTools.getInstance().dp2px(getActivity(),100);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if(i==0){
                ViewTools.getInstance().getNetImgSized(getActivity(), ads.get(ads.size()-1).getImg(), imageView, ViewTools.getScreenWidth(getActivity()) - ViewTools.getInstance().dp2px(getActivity(),20), ViewTools.getInstance().dp2px(getActivity(),100));
            }else if(i == mImageViews.length-1){
                ViewTools.getInstance().getNetImgSized(getActivity(), ads.get(0).getImg(), imageView, ViewTools.getScreenWidth(getActivity()) - ViewTools.getInstance().dp2px(getActivity(),20), ViewTools.getInstance().dp2px(getActivity(),100));
            }else{
                ViewTools.getInstance().getNetImgSized(getActivity(), ads.get(i-1).getImg(), imageView, ViewTools.getScreenWidth(getActivity()) - ViewTools.getInstance().dp2px(getActivity(),20), ViewTools.getInstance().dp2px(getActivity(),100));
            }
            final int pos = i;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Maps the page back to its ad. With three ads, page 0 opens ad 2, page 4
                    // opens ad 0, and page 2 opens ad 1.
                    int curPos = 0;
                    if (pos == 0) {
                        curPos = ads.size() - 1;
                    } else if (pos == mImageViews.length - 1) {
                        curPos = 0;
                    } else {
                        curPos = pos - 1;
                    }
                        adsJumpTo(curPos);
                }
            });
            mImageViews[i] = viewGroup;
        }
        // viewpager图片适配
        MainPageAdapter mainPageAdapter = new MainPageAdapter(mImageViews);
        vp_ex_show.setIndicatorDotBack(R.drawable.check_selector3);
        // Each call makes a new adapter over the new pages and turns auto play on again.
        vp_ex_show.setAdapter(mainPageAdapter);
        // 自动滚动
        vp_ex_show.setAutoPlay(true);
    }
    /**
     * Opens a page based on the ad's type. Types 2 to 7 each start an activity, and any other type
     * does nothing. Any exception thrown while handling the tap is printed and the tap is dropped.
     */
    private void adsJumpTo(int pos){
        try {
            Log.d("ExchangeFragment-ads-type",""+ads.get(pos).getType()+":"+ads.get(pos).getAd_id() + ":"+ads.get(pos).getGoods_id());
            switch (ads.get(pos).getType()) {
                case 2:
                    // 三方超链接
                    String url = ads.get(pos).getUrl();
                    // An empty or null URL opens nothing.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intentUrl = new Intent(getActivity(), WebViewActivity.class);
                        intentUrl.putExtra("webTitle", "");
                        intentUrl.putExtra("webUrl", url);
                        getActivity().startActivity(intentUrl);
                    }
                    break;
                // Passes the ad id instead of a URL, so WebViewActivity gets no webUrl extra.
                case 3:
                    Intent intentAds = new Intent(getActivity(), WebViewActivity.class);
                    intentAds.putExtra("webTitle", "");
                    intentAds.putExtra("ad_id", ads.get(pos).getAd_id());
                    getActivity().startActivity(intentAds);
                    break;

                case 4:
                    // 商品
                    Intent intentGoods = new Intent(getActivity(), WineInfoActivity.class);
                    intentGoods.putExtra("from", 1);
                    intentGoods.putExtra("goods_id", ads.get(pos).getGoods_id());
                    getActivity().startActivity(intentGoods);
                    break;
                case 5:
                    //兑换商品
                    Intent intentEx = new Intent(getActivity(), WineInfoActivity.class);
                    intentEx.putExtra("from", 3);
                    intentEx.putExtra("goods_id", ads.get(pos).getGoods_id());
                    getActivity().startActivity(intentEx);
                    break;
                case 6:
                    // Only the from extra is set, with no coupon id, unlike the coupon grid.
                    Intent intentdis1 = new Intent(getActivity(), PayOrderActivity.class);
                    intentdis1.putExtra("from", 1);
                    getActivity().startActivity(intentdis1);
                    break;
                case 7:
                    //抽奖
                    Intent intentDraw = new Intent(getActivity(), WineInfoActivity.class);
                    intentDraw.putExtra("from", 2);
                    intentDraw.putExtra("lot_id", ads.get(pos).getLot_id());
                    intentDraw.putExtra("goods_id",ads.get(pos).getGoods_id());
                    getActivity().startActivity(intentDraw);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by tag, and only while a request is still marked as pending.
        if(isRequest) {
            NetworkUtil.cancell(RequestTag.EXCHANGE_URL_TAG);
        }
    }

    /**
     * The binder also sends taps on these five views here. The case is chosen by the view's id.
     */
    @OnClick({R.id.tv_ex_coin_login, R.id.tv_ex_coin_get, R.id.ll_ex_draw_more, R.id.ll_ex_exchange_more, R.id.tv_ex_coin_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ex_coin_login:
                // The return value is ignored here, because this tap only asks for login.
                ViewTools.getInstance().toLogin(getActivity(), 0);
                break;
            case R.id.tv_ex_coin_get:
                // The number passed to toLogin differs per entry: 0 for the balance, 3 for earning
                // coins and 2 for coin details. The target page opens only when toLogin returns
                // true.
                if (ViewTools.getInstance().toLogin(getActivity(), 3)){
                    Intent intentMake = new Intent(getActivity(), MakeCoinActivity.class);
                    startActivity(intentMake);
                }
                break;
            case R.id.ll_ex_draw_more:
                // This page and the one below open without calling toLogin.
                Intent intentDraw = new Intent(getActivity(), DrinkCoinDrawActivity.class);
                startActivity(intentDraw);
                break;
            case R.id.ll_ex_exchange_more:
                Intent intentexchange = new Intent(getActivity(), SurroundAndSearchActivity.class);
                // Opens the search activity in list mode, with type 7.
                intentexchange.putExtra("isSearch", false);
                intentexchange.putExtra("type",7);
                startActivity(intentexchange);
                break;
            case R.id.tv_ex_coin_info:
                if (ViewTools.getInstance().toLogin(getActivity(), 2)) {
                    Intent intentInfo = new Intent(getActivity(), DrinkCoinInfoActivity.class);
                    startActivity(intentInfo);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
