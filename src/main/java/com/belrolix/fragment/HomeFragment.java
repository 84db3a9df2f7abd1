/*
 * Shows a home screen made of an ad carousel, a pager of featured goods, a row of category tabs
 * and a paged goods grid, all inside a pull-to-refresh scroll view. getRequest sends the
 * home-images request and a first-page goods request together. Their callbacks only fill the
 * shared lists ads, supergoods, cats and goodsInfos and post a message; handler then rebuilds the
 * pagers through refreshView or the grid through refreshGrid and ends the spinner. Tapping a
 * category tab changes curListType and reloads the grid from page one, while load-more asks for
 * the page after index.
 */
package com.belrolix.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.grid.FullableGridView;
import com.belrolix.grid.HomeGirdviewAdapter;
import com.belrolix.list.AutoHeightViewPager;
import com.belrolix.list.RefreshScrollView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.request.model.HomeImgObject;
import com.belrolix.view.RoundRectImageView;
import com.belrolix.view.ViewTools;
import com.belrolix.view.ZoomTextView;
import com.belrolix.viewpager.AutoScrollViewPager;
import com.belrolix.viewpager.MainPageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BasepageFragment {
    @Bind(R.id.vp_beaut_surround)   //周边美酒
    AutoHeightViewPager vp_beaut_surround;
    @Bind(R.id.iv_main_search)
    ImageView iv_main_search;
    @Bind(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.v_title_bar)
    View v_title_bar;
    @Bind(R.id.v_main_show_no)
    View v_main_show_no;

    @Bind(R.id.gv_pullrefresh)  //酒信息列表
    FullableGridView gv_pullrefresh;

    @Bind(R.id.ll_main_more)
    LinearLayout ll_main_more;

    @Bind(R.id.refresh_view)
    RefreshScrollView refresh_view;

    @Bind(R.id.vp_main_show)
    AutoScrollViewPager vp_main_show;   //主界面轮播图
    @Bind(R.id.vp_main_drink_type)
    AutoHeightViewPager vp_main_drink_type; //酒种类viewpager
    @Bind(R.id.vp_main_show_tips)
    LinearLayout vp_main_show_tips;

    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;

    /**
     * Created once by refreshGrid and reused across refreshes and category changes.
     */
    HomeGirdviewAdapter drinkviewAdapter;

    /**
     * Text and underline of the category tab now shown as selected. initDrinkViewpager sets them
     * for the tab matching curListType, and scaleDrink moves them to the tapped tab; it needs them
     * non-null to unselect the old tab.
     */
    private ZoomTextView lastTextView;//动画的view
    private View lastView;//动画的view
    private RelativeLayout[] mViewsDrink;//轮播图图片集合---drink
    private ViewGroup[] mImageViewsSurround;//轮播图图片集合---surround
    private int curPageDrink;
    /**
     * Position of the selected surround page, written only by that pager's page-change listener.
     */
    private int curPageSurround;
    /**
     * Pages of the top carousel, ads.size() + 2 long; the click listeners read its length to map a
     * page back to an ad.
     */
    private ImageView[] mImageViews;
    /**
     * A value n above 0 selects cats.get(n - 1), because tab 0 of the category strip is the fixed
     * first entry of drinkNames; for example, tab 2 sends the cat_id of cats.get(1).
     */
    private int curListType = 0;  //0 最新商品   >0 分类商品
    /**
     * Last grid page loaded. It is reset to 1 when a refresh succeeds and raised by one when a
     * load-more succeeds, so load-more always asks for index + 1.
     */
    private int index = 1;
    LayoutInflater layoutInflater;
    ArrayList<GoodsInfo> goodsInfos;
    ArrayList<HomeImgObject.Ads> ads;
    ArrayList<HomeImgObject.Supergoods> supergoods;
    ArrayList<HomeImgObject.Cats> cats;
    /**
     * Each flag is set when its request is sent and cleared when handler processes that request's
     * result, success or error alike; onDestroy cancels only the requests whose flag is still set.
     */
    private boolean isInfoRequesting;
    private boolean isGridRequesting;

    /**
     * Message codes for handler, kept apart from 1 and 2, which show and hide the title bar.
     */
    private final int UPDATE_VIEWS_REFLASH = 100;
    private final int UPDATE_VIEWS_REFLASH_ERROR = 101;

    private final int UPDATE_GRIDVIEW_REFLASH = 102;
    private final int UPDATE_GRIDVIEW_REFLASH_ERROR = 103;
    private final int UPDATE_GRIDVIEW_LOAD_MORE = 104;
    private final int UPDATE_GRIDVIEW_LOAD_MORE_ERROR = 105;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must come before the first use of any bound field below. The inflater
        // is kept because refreshView inflates pager pages later, outside this method.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        layoutInflater = inflater;
        v_title_bar.setVisibility(View.VISIBLE);
        rl_title_bar.setVisibility(View.INVISIBLE);
        iv_title_back.setVisibility(View.GONE);
        tv_title_text.setText(getActivity().getResources().getString(R.string.page_home));
        // Shows the floating title bar when the content scrolls down and hides it near the top.
        // Each change is posted with a delay and then sent through handler as message 1 (show) or
        // 2 (hide).
        refresh_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, a scroll from 50 to 120 posts a show after 200 ms, and a scroll
                // from 50 to 10 posts a hide after 300 ms. A scroll that lands at 0 gets a hide
                // from this branch and another from the check below.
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
        // This first refreshView runs before any response has arrived. With ads, supergoods and
        // cats still null, it builds the placeholder carousel, surround pages and tabs; the real
        // ones come when handler gets UPDATE_VIEWS_REFLASH.
        initRefreshView();
        getRequest();
        refreshView();
        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The first entering transition while isGetData, a flag not declared here, is false sets
        // it and fetches. An exit transition, or an entry while the flag is already set, clears
        // it, so the next entry fetches again.
        if (enter && !isGetData) {
            isGetData = true;
            getRequest();
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume while HomeActivity.curIndex is 0, in addition to the fetch
        // started in onCreateView.
        if (HomeActivity.curIndex == 0) getRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    /**
     * 数据网络请求
     */
    private void getRequest() {
        // Both callbacks only update lists and post a message. The views themselves are changed in
        // handler, whatever thread the callback runs on.
        NetworkUtil.getInstance(getActivity()).postString(NetworkUtil.HOME_IMG_URL, RequestTag.HOME_IMG_URL_TAG, new HttpCallBack<HomeImgObject>() {
            @Override
            public void onSuccess(HomeImgObject data) {
                if (data == null) {//空的应答按失败处理：不清掉在用的列表，结束刷新
                    onFail(null);
                    return;
                }
                // The lists are cleared and refilled in place rather than replaced. A null
                // response, turned into a failure above, reaches none of this and leaves the
                // previous content untouched.
                if (ads != null) {
                    ads.clear();
                } else {
                    ads = new ArrayList<HomeImgObject.Ads>();
                }
                ads.addAll(data.getAds());

                if (supergoods != null) {
                    supergoods.clear();
                } else {
                    supergoods = new ArrayList<HomeImgObject.Supergoods>();
                }
                supergoods.addAll(data.getSuper_goods());

                if (cats != null) {
                    cats.clear();
                } else {
                    cats = new ArrayList<HomeImgObject.Cats>();
                }
                cats.addAll(data.getCats());
                Log.d("HomeFragmnet-ads", "ads:" + ads.size() + ", supergoods:" + supergoods.size() + ", cats:" + cats.size());
                handler.sendMessage(handler.obtainMessage(UPDATE_VIEWS_REFLASH));
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_VIEWS_REFLASH_ERROR));
            }
        });
        // Set after the request is queued, so onDestroy cancels it if no result has been handled
        // yet. Every home refresh also restarts the grid at page one.
        isInfoRequesting = true;
        getGridRequest(true);
    }

    /**
     * Posts one goods page of 10 items for the current tab. With isRefresh true it asks for page 1
     * and replaces goodsInfos; with false it asks for page index + 1 and appends to goodsInfos.
     */
    private void getGridRequest(final boolean isRefresh) {
        Map<String, String> map = new HashMap<String, String>();
        if (isRefresh) {
            map.put("page", "1");
        } else {
            // The addition runs before the string concatenation, so with index 1 the page sent is
            // "2", not "11".
            map.put("page", index + 1 + "");
        }
        map.put("limit", "10");
        // Tab 0 requests list_type 2 with an empty cat_id; any other tab requests list_type 3,
        // filtered by its category.
        if (curListType == 0) {
            map.put("list_type", "2");
            map.put("cat_id", "");
        } else {
            map.put("list_type", "3");
            // cats is non-null whenever curListType is above 0, because only the tabs built from
            // cats ever set curListType there.
            map.put("cat_id", cats.get(curListType - 1).getCat_id()+"");
        }
        NetworkUtil.getInstance(getActivity()).postString(NetworkUtil.HOME_GOODS_LIST_URL, RequestTag.HOME_GRID_URL_TAG, map, new HttpCallBack<List<GoodsInfo>>() {
            @Override
            public void onSuccess(List<GoodsInfo> data) {
                if (data == null) {//空的应答按失败处理，结束刷新或加载
                    onFail(null);
                    return;
                }
                // A load-more result is appended to the existing list. goodsInfos is only created
                // when null, here or in refreshGrid, and never replaced, so the adapter keeps
                // working on the same list.
                if (goodsInfos != null) {
                    if (isRefresh) {
                        goodsInfos.clear();
                    }
                } else {
                    goodsInfos = new ArrayList<GoodsInfo>();
                }
                goodsInfos.addAll(data);
                Log.d("HomeFragmnet-list", "goodsInfos:" + goodsInfos.size());
                // The message chosen decides whether handler resets index to 1 or raises it.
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
        isGridRequesting = true;
    }

    /**
     * 主页面及其他控件赋值
     */
    private void refreshView() {
        // The three rebuilds share one try, so an exception in one skips those after it. Each
        // rebuild replaces its pager's adapter with freshly built pages.
        try {
            initMainViewpager();//轮播图

            initsurroundViewpager();//美酒推荐
            initDrinkViewpager();//酒水种类
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the screen chosen by the type of ads[pos]. The ad's ids go along as Intent extras, and
     * each type sets its own "from" value.
     */
    private void adsJumpTo(final int pos) {
        try {
            Log.d("HomeFragmnet-ads-type", ads.get(pos).getType() + ":" + ads.get(pos).getAd_id() + ":" + ads.get(pos).getGoods_id());
            // Types 0 and 1, and any value without a case, open nothing. The surrounding catch
            // also absorbs a pos outside ads.
            switch (ads.get(pos).getType()) {
                case 0://	无跳转
                    break;
                case 1://真实样品跳转
                    break;
                case 2://网址URL跳转
                    String url = ads.get(pos).getUrl();
                    // An ad of type 2 with a null or empty URL opens nothing.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intentUrl = new Intent(getActivity(), WebViewActivity.class);
                        intentUrl.putExtra("webTitle", "");
                        intentUrl.putExtra("webUrl", url);
                        getActivity().startActivity(intentUrl);
                    }
                    break;
                case 3://网页跳转
                    Intent intentAds = new Intent(getActivity(), WebViewActivity.class);
                    intentAds.putExtra("webTitle", "");
                    intentAds.putExtra("ad_id", ads.get(pos).getAd_id());
                    getActivity().startActivity(intentAds);
                    break;
                case 4://数字赛跳转
                    Intent intentGoods = new Intent(getActivity(), WineInfoActivity.class);
                    intentGoods.putExtra("from", 1);
                    intentGoods.putExtra("goods_id", ads.get(pos).getGoods_id());
                    getActivity().startActivity(intentGoods);
                    break;
                case 5://品酒达人跳转
                    Intent intentEx = new Intent(getActivity(), WineInfoActivity.class);
                    intentEx.putExtra("from", 3);

                    intentEx.putExtra("goods_id", ads.get(pos).getGoods_id());
                    getActivity().startActivity(intentEx);
                    break;
                case 6://天天优惠跳转
                    Intent intentdis1 = new Intent(getActivity(), PayOrderActivity.class);
                    intentdis1.putExtra("from", 1);
                    getActivity().startActivity(intentdis1);
                    break;
                case 7://点赞抽奖跳转
                    Intent intentDraw = new Intent(getActivity(), WineInfoActivity.class);
                    intentDraw.putExtra("from", 2);
                    intentDraw.putExtra("lot_id", ads.get(pos).getLot_id());
                    intentDraw.putExtra("goods_id", ads.get(pos).getGoods_id());
                    getActivity().startActivity(intentDraw);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主页轮播图数据显示
     */
    private void initMainViewpager() {
        // Needs at least one ad; otherwise the carousel is hidden and v_main_show_no is shown in
        // its place.
        if (ads != null && ads.size() > 0) {
            if (vp_main_show.getVisibility() != View.VISIBLE) {
                vp_main_show.setVisibility(View.VISIBLE);
                v_main_show_no.setVisibility(View.GONE);
            }
            // One page per ad, plus a copy of the last ad before the first and a copy of the first
            // ad after the last. With ads a, b, c, the pages are c, a, b, c, a.
            mImageViews = new ImageView[ads.size() + 2];
            for (int i = 0; i < mImageViews.length; i++) {
                ImageView imageView = new ImageView(getActivity());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewTools.getScreenWidth(getActivity()));
                layoutParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                if (i == 0) {
                    ViewTools.getInstance().getNetImg(getActivity(), ads.get(ads.size() - 1).getImg(), imageView);
                } else if (i == mImageViews.length - 1) {
                    ViewTools.getInstance().getNetImg(getActivity(), ads.get(0).getImg(), imageView);
                } else {
                    ViewTools.getInstance().getNetImg(getActivity(), ads.get(i - 1).getImg(), imageView);
                }

                // Maps a page back to its ad the same way the images were chosen. With three ads,
                // page 0 opens ad 2, page 4 opens ad 0 and page 2 opens ad 1.
                final int pos = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int curPos;
                        if (pos == 0) {
                            curPos = ads.size() - 1;
                        } else if (pos == mImageViews.length -1) {
                            curPos = 0;
                        } else {
                            curPos = pos - 1;
                        }
                        adsJumpTo(curPos);
                    }
                });
                mImageViews[i] = imageView;
            }

            MainPageAdapter mainPageAdapter = new MainPageAdapter(mImageViews);
            vp_main_show.setIndicatorDotBack(R.drawable.check_selector2);
            vp_main_show.setAdapter(mainPageAdapter);
            vp_main_show.setAutoPlay(true);
        } else {
            vp_main_show.setVisibility(View.GONE);
            v_main_show_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 周边美酒viewpager初始化
     */
    private void initsurroundViewpager() {
        // With no featured goods, one placeholder page is built for each entry of
        // surroundImageIds. Each has a colour image, empty texts and no click listener.
        if (supergoods == null || supergoods.size() <= 0) {
            mImageViewsSurround = new ViewGroup[surroundImageIds.length];
            for (int i = 0; i < surroundImageIds.length; i++) {
                FrameLayout viewGroup = (FrameLayout) layoutInflater.inflate(R.layout.layout_gv_beaut_surround, null);
                ImageView iv_surround = (ImageView) viewGroup.findViewById(R.id.iv_surround);
                ViewGroup.LayoutParams layoutParams = iv_surround.getLayoutParams();
                layoutParams.width = layoutParams.height = ViewTools.getInstance().dp2px(getActivity(), 100);
                iv_surround.setLayoutParams(layoutParams);
                iv_surround.setImageDrawable(getActivity().getResources().getDrawable(surroundImageIds[i]));

                TextView tv_surround_name = (TextView) viewGroup.findViewById(R.id.tv_surround_name);
                tv_surround_name.setText("");
                TextView tv_surround_info = (TextView) viewGroup.findViewById(R.id.tv_surround_info);
                tv_surround_info.setText("");
                TextView tv_surround_money = (TextView) viewGroup.findViewById(R.id.tv_surround_money);
                tv_surround_money.setText("");
                mImageViewsSurround[i] = viewGroup;
            }
        } else {
            // Each featured good gets a 100 dp square image with a 4 dp border, plus its title,
            // remark and current price. Tapping it opens its goods_id in WineInfoActivity.
            mImageViewsSurround = new ViewGroup[supergoods.size()];
            for (int i = 0; i < supergoods.size(); i++) {
                FrameLayout viewGroup = (FrameLayout) layoutInflater.inflate(R.layout.layout_gv_beaut_surround, null);
                RoundRectImageView iv_surround = (RoundRectImageView) viewGroup.findViewById(R.id.iv_surround);
                iv_surround.setBoarder(ViewTools.getInstance().dp2px(getActivity(), 4));
                ViewGroup.LayoutParams layoutParams = iv_surround.getLayoutParams();
                layoutParams.width = layoutParams.height = ViewTools.getInstance().dp2px(getActivity(), 100);
                iv_surround.setLayoutParams(layoutParams);
                ViewTools.getInstance().getNetImgSized(getActivity(), supergoods.get(i).getThumbnail(), iv_surround, layoutParams.width, layoutParams.width);

                TextView tv_surround_name = (TextView) viewGroup.findViewById(R.id.tv_surround_name);
                tv_surround_name.setText("" + supergoods.get(i).getTitle());
                TextView tv_surround_info = (TextView) viewGroup.findViewById(R.id.tv_surround_info);
                tv_surround_info.setText("" + supergoods.get(i).getRemark());
                TextView tv_surround_money = (TextView) viewGroup.findViewById(R.id.tv_surround_money);
                tv_surround_money.setText(supergoods.get(i).getCurrent_price() + "");

                final int pos = i;
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WineInfoActivity.class);
                        intent.putExtra("from", 1);

                        intent.putExtra("goods_id", supergoods.get(pos).getGoods_id());
                        getActivity().startActivity(intent);
                    }
                });
                mImageViewsSurround[i] = viewGroup;
            }
        }
        MainPageAdapter mainPageAdapter = new MainPageAdapter(mImageViewsSurround);
        mainPageAdapter.setShowMulitView(1);
        vp_beaut_surround.setAdapter(mainPageAdapter);
        vp_beaut_surround.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                curPageSurround = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp_beaut_surround.setCurrentItem(0);
        // The off-screen limit equals the page count, so the pager keeps every page alive instead
        // of recreating pages while swiping.
        vp_beaut_surround.setOffscreenPageLimit(mainPageAdapter.getCount());
        vp_beaut_surround.setPageMargin(1);
    }

    /**
     * 酒类别viewpager初始化
     */
    private void initDrinkViewpager() {
        // Without categories there is one tab per entry of drinkNames, each shown in the selected
        // style and without a click listener. curListType falls back to 0 so the grid request does
        // not read cats.
        if (cats == null || cats.size() <= 0) {
            curListType = 0;
            mViewsDrink = new RelativeLayout[drinkNames.length];
            for (int i = 0; i < drinkNames.length; i++) {
                RelativeLayout viewGroup = (RelativeLayout) layoutInflater.inflate(R.layout.layout_gv_drink, null);
                View iv_drink_line = viewGroup.findViewById(R.id.iv_drink_line);
                final ZoomTextView tv_drink_name = (ZoomTextView) viewGroup.findViewById(R.id.tv_drink_name);
                tv_drink_name.setText(drinkNames[i]);
                try {
                    iv_drink_line.setVisibility(View.VISIBLE);
                    tv_drink_name.setTextColor(getActivity().getResources().getColor(R.color.black4));
                    tv_drink_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_drink_name.setTextSize(16);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mViewsDrink[i] = viewGroup;
            }
        } else {
            // Tab 0 keeps the first entry of drinkNames and tab i shows cats[i - 1], so there is
            // one more tab than there are categories.
            mViewsDrink = new RelativeLayout[cats.size() + 1];
            for (int i = 0; i < cats.size() + 1; i++) {
                RelativeLayout viewGroup = (RelativeLayout) layoutInflater.inflate(R.layout.layout_gv_drink, null);
                final View iv_drink_line = viewGroup.findViewById(R.id.iv_drink_line);
                final ZoomTextView tv_drink_name = (ZoomTextView) viewGroup.findViewById(R.id.tv_drink_name);
                if (i == 0) {
                    tv_drink_name.setText(drinkNames[i]);
                } else {
                    tv_drink_name.setText(cats.get(i - 1).getName());
                }

                final int pos = i;
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tag, set in the loop below, holds whether the tab is selected.
                            // Tapping the tab that is already selected does nothing; otherwise the
                            // selection moves and page 1 of the new category is fetched.
                            boolean isBig = (Boolean) tv_drink_name.getTag();
                            if (!isBig) {
                                isBig = !isBig;
                                tv_drink_name.setTag(isBig);
                                scaleDrink(tv_drink_name, iv_drink_line);
                                curListType = pos;
                                NetworkUtil.cancell(RequestTag.HOME_GRID_URL_TAG);//上一类别还没返回的列表不再落到这一类
                                getGridRequest(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    // The tab matching curListType, which survives a rebuild, keeps the selected
                    // look: underline, black4, bold, size 16. The others get no underline, gray7,
                    // normal weight and size 14.
                    if (i == curListType) {
                        tv_drink_name.setTag(true);
                        lastView = iv_drink_line;
                        lastTextView = tv_drink_name;
                        iv_drink_line.setVisibility(View.VISIBLE);
                        tv_drink_name.setTextColor(getActivity().getResources().getColor(R.color.black4));
                        tv_drink_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_drink_name.setTextSize(16);
                    } else {
                        tv_drink_name.setTag(false);
                        iv_drink_line.setVisibility(View.INVISIBLE);
                        tv_drink_name.setTextColor(getActivity().getResources().getColor(R.color.gray7));
                        tv_drink_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_drink_name.setTextSize(14);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mViewsDrink[i] = viewGroup;
            }
        }
        // Set up like the surround pager but with setShowMulitView(2); the page listener here
        // ignores every event.
        MainPageAdapter mainPageAdapter = new MainPageAdapter(mViewsDrink);
        mainPageAdapter.setShowMulitView(2);
        vp_main_drink_type.setAdapter(mainPageAdapter);
        vp_main_drink_type.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp_main_drink_type.setCurrentItem(0);
        vp_main_drink_type.setOffscreenPageLimit(mainPageAdapter.getCount());
        vp_main_drink_type.setPageMargin(1);
    }

    /**
     * 类别选择动画
     */
    private void scaleDrink(ZoomTextView textView, View imageView) {
        // Moves the selected look from lastTextView and lastView to the tapped tab, calling
        // amplify on the new text and reduce on the old, then records the tapped tab as the new
        // last.
        textView.setTextColor(getActivity().getResources().getColor(R.color.black4));
        textView.amplify();
        imageView.setVisibility(View.VISIBLE);
        // The old tab's tag is reset to false here, so tapping it again later selects it.
        lastView.setVisibility(View.INVISIBLE);
        lastTextView.setTag(false);
        lastTextView.setTextColor(getActivity().getResources().getColor(R.color.gray7));
        lastTextView.reduce();
        lastView = imageView;
        lastTextView = textView;
    }

    /**
     * 酒信息列表显示
     */
    private void refreshGrid() {
        try {
            // The adapter and the item-click listener are created once; later calls hand the same
            // goodsInfos to setDatas. The click reads goodsInfos at the tapped position, so grid
            // positions match list indices.
            if (goodsInfos == null) goodsInfos = new ArrayList<GoodsInfo>();
            if (drinkviewAdapter == null) {
                drinkviewAdapter = new HomeGirdviewAdapter(getActivity(), goodsInfos);
                drinkviewAdapter.setType(1);
                drinkviewAdapter.setImgWHInfo(2, 10, 12);
                gv_pullrefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), WineInfoActivity.class);
                        intent.putExtra("from", 1);

                        intent.putExtra("goods_id", goodsInfos.get(position).getGoods_id());
                        getActivity().startActivity(intent);
                    }
                });
                gv_pullrefresh.setAdapter(drinkviewAdapter);
            } else {
                drinkviewAdapter.setDatas(goodsInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshView() {
        // Pulling down reruns the full home request, which also reloads grid page 1; pulling up
        // loads only the next grid page.
        refresh_view.setXScrollViewListener(new RefreshScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                getRequest();
            }

            @Override
            public void onLoadMore() {
                getGridRequest(false);
            }
        });
        try {
            // Sets the bottom padding to HomeActivity.bottomLoc after a 500 ms delay, reading the
            // value at that moment rather than now.
            refresh_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] wh = new int[2];
                    refresh_view.getLocationOnScreen(wh);
                    refresh_view.setPaddingBottom(HomeActivity.bottomLoc);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 周边美酒图片
     */
    private int[] imageViewIds = {R.color.gray4};

    /**
     * 周边美酒图片
     */
    private int[] surroundImageIds = {R.color.gray4};

    /**
     * 酒名称
     */
    private String[] drinkNames = {"最新到货"};

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by tag only the requests whose results handler has not yet processed.
        if (isInfoRequesting) NetworkUtil.cancell(RequestTag.HOME_IMG_URL_TAG);
        if (isGridRequesting) NetworkUtil.cancell(RequestTag.HOME_GRID_URL_TAG);
    }

    private float curAlpha = 1.0f;
    /**
     * Created on the thread that constructs the fragment, so callbacks that post here get their
     * view updates run on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rl_title_bar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rl_title_bar.setVisibility(View.INVISIBLE);
                    break;
                // Both the home response and the grid response end the pull-to-refresh, on success
                // and on error alike; an error keeps what is already shown.
                case UPDATE_VIEWS_REFLASH:
                    isInfoRequesting = false;
                    refreshView();
                    refresh_view.doneRefresh();
                    break;
                case UPDATE_VIEWS_REFLASH_ERROR:
                    isInfoRequesting = false;
                    refresh_view.doneRefresh();
                    break;
                // A successful refresh resets index to 1, so the next load-more asks for page 2. A
                // successful load-more raises index; a failed one leaves it, so the same page is
                // asked for again.
                case UPDATE_GRIDVIEW_REFLASH:
                    isGridRequesting = false;
                    index = 1;
                    refreshGrid();
                    refresh_view.doneRefresh();
                    break;
                case UPDATE_GRIDVIEW_REFLASH_ERROR:
                    isGridRequesting = false;
                    refresh_view.doneRefresh();
                    break;
                case UPDATE_GRIDVIEW_LOAD_MORE:
                    isGridRequesting = false;
                    index++;
                    refreshGrid();
                    refresh_view.doneMore();
                    break;
                case UPDATE_GRIDVIEW_LOAD_MORE_ERROR:
                    isGridRequesting = false;
                    refresh_view.doneMore();
                    break;
            }
        }
    };

    @OnClick({R.id.ll_main_more,R.id.iv_main_search})
    public void onViewClicked(View view) {
        // ll_main_more opens SurroundAndSearchActivity with isSearch false and type 1, and
        // iv_main_search opens it with isSearch true and type 0. Any other id builds the Intent
        // but opens nothing.
        Intent intentMore = new Intent(getActivity(), SurroundAndSearchActivity.class);
        switch (view.getId()) {
            case R.id.ll_main_more:
                intentMore.putExtra("isSearch", false);
                intentMore.putExtra("type", 1);
                getActivity().startActivity(intentMore);
                break;
            case R.id.iv_main_search:
                intentMore.putExtra("isSearch", true);
                intentMore.putExtra("type", 0);
                getActivity().startActivity(intentMore);
                break;
        }
    }

}
