/*
 * Shows the user's shopping cart as a pull-to-refresh, load-more list with per-row check boxes,
 * quantities and a running total, and starts checkout with the checked cart ids. Network results
 * arrive in the callback of getShoppingListRequest, which merges them into mShoppongList and posts
 * a message to handler. handler advances the paging counter, clears the isRequest gate and calls
 * refreshList to recompute the total and rebind the adapter. Row events from ShoppingInfoAdapter
 * change mShoppongCheckList and shoppingAddUp step by step, while refreshList recomputes the total
 * from scratch; the check list is handed to the adapter along with the rows.
 */
package com.belrolix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.R;
import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.list.slidelistview.ShoppingInfoAdapter;
import com.belrolix.list.slidelistview.SlideListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.ShoppingModel;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingcartFragment extends BasepageFragment implements SlideListView.PullListViewListener {
    @Bind(R.id.tv_shopping_addUp)
    TextView tv_shopping_addUp;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.tv_shopping_settlement)
    TextView tv_shopping_settlement;
    @Bind(R.id.tv_shopping_total_t)
    TextView tv_shopping_total_t;
    @Bind(R.id.pl_shopping_list)
    SlideListView pl_shopping_list;
    @Bind(R.id.ll_shopping_all_select)
    LinearLayout ll_shopping_all_select;
    @Bind(R.id.ll_shopping_nodata)
    LinearLayout ll_shopping_nodata;
    @Bind(R.id.iv_shopping_all_select)
    ImageView iv_shopping_all_select;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.rl_shopping_list)
    RelativeLayout rl_shopping_list;

    private ShoppingInfoAdapter shoppingInfoAdapter;
    /**
     * Null until the first successful response. After that a refresh clears it in place and a
     * load-more appends, so the same list object is kept across loads.
     */
    private List<ShoppingModel> mShoppongList;
    /**
     * Cart ids of checked rows, stored as strings built from getCart_id() + ""; every lookup
     * builds its key the same way, or contains and remove would miss.
     */
    private ArrayList<String> mShoppongCheckList = new ArrayList<>();
    /**
     * Kept as a double rounded to the cent at every step, so the text shown carries no binary
     * fraction noise (0.1 * 3 shows 0.3) and unchecking everything leaves exactly 0.
     */
    private double shoppingAddUp;
    /**
     * Number of the last page merged into the list. A refresh resets it to 1 and each successful
     * load-more adds 1, so the next load-more asks for page reflashTimes + 1.
     */
    private int reflashTimes = 1;

    /**
     * Message codes for handler: one success code and one failure code for each of refresh and
     * load-more.
     */
    private final int UPDATE_REFLASH = 100;
    private final int UPDATE_REFLASH_ERROR = 101;
    private final int UPDATE_LOAD_MORE = 102;
    private final int UPDATE_LOAD_MORE_ERROR = 103;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; the request callback posts here so that list and view updates happen there.
     * Every case clears isRequest, which lets the next request through, and stops the matching
     * pull indicator; only the success cases reset or advance reflashTimes and call refreshList.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_REFLASH:
                    isRequest = false;
                    reflashTimes = 1;
                    refreshList();
                    pl_shopping_list.doneRefresh();
                    break;

                case UPDATE_REFLASH_ERROR:
                    isRequest = false;
                    pl_shopping_list.doneRefresh();
                    break;
                case UPDATE_LOAD_MORE:
                    isRequest = false;
                    // Example: with reflashTimes at 1 the load-more asked for page 2; after this
                    // it is 2, so the next load-more asks for page 3.
                    reflashTimes++;
                    refreshList();
                    pl_shopping_list.doneMore();
                    break;

                case UPDATE_LOAD_MORE_ERROR:
                    isRequest = false;
                    pl_shopping_list.doneMore();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart, container, false);
        // Fields are bound before anything reads them. refreshList then runs with whatever
        // mShoppongList holds, which on a first creation is null, so the no-data layout shows with
        // a total of 0 until the request returns.
        ButterKnife.bind(this, view);
        iv_title_back.setVisibility(View.GONE);
        tv_title_text.setText(getResources().getString(R.string.page_shoppingcart));
        refreshList();
        getShoppingListRequest(true);
        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Loads on an entering animation only when isGetData is false, then sets it so a repeated
        // entering call does not load again; any other call, like onPause, clears it for the next
        // entry.
        if (enter && !isGetData) {
            isGetData = true;
            getShoppingListRequest(true);
        } else {
            isGetData = false;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when HomeActivity.curIndex is 2; a call that overlaps a pending
        // load is dropped by the isRequest check in getShoppingListRequest.
        if (HomeActivity.curIndex == 2) {
            getShoppingListRequest(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    /**
     * Sends one cart-list request of 10 items per page unless one is already pending; isRequest is
     * set once postString returns and cleared by handler. isRefresh picks either page 1 with the
     * refresh messages, or the page after reflashTimes with the load-more messages.
     */
    private void getShoppingListRequest(final boolean isRefresh) {
        if (!isRequest) {

            Map<String, String> map = new HashMap<>();
            if (isRefresh)
                map.put("page", "1");
            else
                map.put("page", (reflashTimes + 1) + "");

            map.put("limit", "10");
            // The same tag is the one that onDestroy passes to NetworkUtil.cancell.
            NetworkUtil.getInstance(getActivity()).postString(NetworkUtil.SHOPPINGCART_LIST_URL, RequestTag.SHOPPINGCART_LIST_URL_TAG,
                    map, new HttpCallBack<List<ShoppingModel>>() {
                        @Override
                        public void onSuccess(List<ShoppingModel> data) {
                            try {
                                // A null result is handled as a failure, so isRequest is cleared and
                                // the pull indicator is stopped.
                                if (data != null) {

                                    // A refresh empties the existing list before adding the new
                                    // page; a load-more keeps earlier pages and appends, with no
                                    // check for rows already present.
                                    if (mShoppongList != null) {
                                        if (isRefresh)
                                            mShoppongList.clear();
                                    } else {
                                        mShoppongList = new ArrayList<ShoppingModel>();
                                    }

                                    mShoppongList.addAll(data);
                                    Log.d("ShoppingcartFragment-p-", "mShoppongList:" + (mShoppongList == null ? null : mShoppongList.size()));
                                    if (isRefresh)
                                        handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH));
                                    else
                                        handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE));
                                } else {
                                    onFail(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // Only the failure message is sent, so the list keeps its previous
                            // contents and reflashTimes is unchanged.
                            if (isRefresh)
                                handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH_ERROR));
                            else
                                handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE_ERROR));
                        }
                    });

            isRequest = true;
        }
    }

    /**
     * Rebuilds what the screen shows from mShoppongList and mShoppongCheckList. Any exception is
     * printed and swallowed, so a failure stops the rebuild part way without leaving the method by
     * throwing.
     */
    private void refreshList() {
        try {

            // A non-empty list syncs the select-all icon, recomputes the total from scratch and
            // rebinds the adapter. An empty list resets the count and total, clears the selection
            // and shows the no-data layout.
            if (mShoppongList != null && mShoppongList.size() > 0) {

                // The two layouts are swapped only when the list is hidden, so repeated rebuilds
                // do not set visibility again.
                if (rl_shopping_list.getVisibility() != View.VISIBLE) {
                    ll_shopping_nodata.setVisibility(View.GONE);
                    rl_shopping_list.setVisibility(View.VISIBLE);
                }

                if (isAllSelect()) {
                    if (!iv_shopping_all_select.isSelected())
                        iv_shopping_all_select.setSelected(true);
                } else {
                    if (iv_shopping_all_select.isSelected())
                        iv_shopping_all_select.setSelected(false);
                }

                shoppingAddUp = 0;
                // Each checked id adds price times count once, at its first matching row. Ids with
                // no row, for example ids for items dropped by a refresh, are unchecked so checkout
                // never sends them.
                if (mShoppongCheckList != null && mShoppongCheckList.size() > 0) {

                    // remove(i--) steps the index back so the id that slides into slot i is still
                    // examined. Example: ids ["4", "9"] with only cart 9 present: "4" is removed
                    // at i = 0, i returns to 0, and "9" adds its price times count.
                    for (int i = 0; i < mShoppongCheckList.size(); i++) {
                        boolean isShown = false;
                        for (int j = 0; j < mShoppongList.size(); j++) {
                            if (mShoppongCheckList.get(i).equals(mShoppongList.get(j).getCart_id() + "")) {
                                shoppingAddUp = Math.round((shoppingAddUp + Double.valueOf(mShoppongList.get(j).getCurrent_price()) * mShoppongList.get(j).getNum()) * 100) / 100.0;
                                isShown = true;
                                break;
                            }
                        }
                        if (!isShown)
                            mShoppongCheckList.remove(i--);
                    }
                }

                tv_shopping_addUp.setText(shoppingAddUp + "");
                // The count shown is the number of rows, not the sum of their quantities.
                tv_shopping_total_t.setText(String.format(getString(R.string.shopping_total), mShoppongList.size()));
                // The adapter and its listener are created once, on the first non-empty list;
                // later rebuilds only pass the current list and check list through setDatas.
                if (shoppingInfoAdapter == null) {
                    shoppingInfoAdapter = new ShoppingInfoAdapter(getActivity(), mShoppongList, mShoppongCheckList);
                    shoppingInfoAdapter.setOnShopClickListen(new ShoppingInfoAdapter.OnShopClickListen() {
                        @Override
                        public void onSlideItemClick(int position, boolean isLeft, boolean isCollect) {
                            // When isLeft is set, only the row's collect flag on the model
                            // changes. Otherwise the row is removed locally: if it was checked its
                            // amount is taken out of the total first, then refreshList recomputes
                            // the total and count from the remaining checked rows.
                            ShoppingModel shoppingModel = mShoppongList.get(position);
                            pl_shopping_list.closeItem();
                            if (isLeft) {
                                if (isCollect)
                                    shoppingModel.setIs_collect(1);
                                else
                                    shoppingModel.setIs_collect(0);
                            } else {
                                if (mShoppongCheckList.contains(mShoppongList.get(position).getCart_id() + ""))          //要扣除相应的金额
                                {
                                    mShoppongCheckList.remove(mShoppongList.get(position).getCart_id() + "");
                                    shoppingAddUp = Math.round((shoppingAddUp - Double.valueOf(mShoppongList.get(position).getCurrent_price()) * mShoppongList.get(position).getNum()) * 100) / 100.0;
                                    tv_shopping_addUp.setText(shoppingAddUp + "");
                                }
                                mShoppongList.remove(position);
                                refreshList();
                            }
                        }

                        @Override
                        public void onShopNumClick(int pos, int num) {
                            // Moves the total by price times the change in quantity, and only for
                            // checked rows, before storing the new count. Example: price 2.5 with
                            // count 3 raised to 5 adds 2.5 * 2 = 5.0; an unchanged count leaves
                            // the total alone.
                            int lastNum = mShoppongList.get(pos).getNum();
                            if (mShoppongCheckList.contains(mShoppongList.get(pos).getCart_id() + "")) {
                                if (lastNum > num) {
                                    shoppingAddUp = Math.round((shoppingAddUp - Double.valueOf(mShoppongList.get(pos).getCurrent_price()) * (lastNum - num)) * 100) / 100.0;
                                } else if (lastNum < num) {
                                    shoppingAddUp = Math.round((shoppingAddUp + Double.valueOf(mShoppongList.get(pos).getCurrent_price()) * (num - lastNum)) * 100) / 100.0;
                                }
                                tv_shopping_addUp.setText(shoppingAddUp + "");
                            }
                            mShoppongList.get(pos).setNum(num);
                        }

                        @Override
                        public void onShopItemClick(int pos, boolean isCheck) {
                            // Checking adds the id and its amount only when the id is not yet
                            // present, so a repeated check event does not count the row twice, and
                            // the all-select icon then follows isAllSelect. Unchecking removes the
                            // id and amount if present and always clears the all-select icon,
                            // since at least one row is now unchecked.
                            if (isCheck) {
                                if (!mShoppongCheckList.contains(mShoppongList.get(pos).getCart_id() + "")) {
                                    mShoppongCheckList.add(mShoppongList.get(pos).getCart_id() + "");
                                    shoppingAddUp = Math.round((shoppingAddUp + Double.valueOf(mShoppongList.get(pos).getCurrent_price()) * mShoppongList.get(pos).getNum()) * 100) / 100.0;
                                }

                                if (isAllSelect()) {
                                    if (!iv_shopping_all_select.isSelected())
                                        iv_shopping_all_select.setSelected(true);
                                } else {
                                    if (iv_shopping_all_select.isSelected())
                                        iv_shopping_all_select.setSelected(false);
                                }
                            } else {
                                if (mShoppongCheckList.contains(mShoppongList.get(pos).getCart_id() + "")) {
                                    mShoppongCheckList.remove(mShoppongList.get(pos).getCart_id() + "");
                                    shoppingAddUp = Math.round((shoppingAddUp - Double.valueOf(mShoppongList.get(pos).getCurrent_price()) * mShoppongList.get(pos).getNum()) * 100) / 100.0;
                                }
                                if (iv_shopping_all_select.isSelected())
                                    iv_shopping_all_select.setSelected(false);
                            }

                            tv_shopping_addUp.setText(shoppingAddUp + "");
                        }
                    });
                    pl_shopping_list.setAdapter(shoppingInfoAdapter);
                } else {
                    shoppingInfoAdapter.setDatas(mShoppongList, mShoppongCheckList);
                }
            } else {
                shoppingAddUp = 0;
                tv_shopping_addUp.setText(shoppingAddUp + "");
                // The count is formatted with 0 directly, because mShoppongList may be null in
                // this branch.
                tv_shopping_total_t.setText(String.format(getString(R.string.shopping_total), 0));
                if(iv_shopping_all_select.isSelected())
                    iv_shopping_all_select.setSelected(false);
                if (mShoppongCheckList != null && mShoppongCheckList.size() > 0)
                    mShoppongCheckList.clear();
                ll_shopping_nodata.setVisibility(View.VISIBLE);
                rl_shopping_list.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onRefreshOrMore(ListView dynamicListView, boolean isRefresh) {
        if (isRefresh) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    getShoppingListRequest(true);
                }
            }).start();
        } else {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    getShoppingListRequest(false);
                }
            }).start();
        }
        return false;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the cart-list request by its tag only while one is pending, then calls the
        // adapter's onDestroy if an adapter was ever created.
        if (isRequest)
            NetworkUtil.cancell(RequestTag.SHOPPINGCART_LIST_URL_TAG);
        if (shoppingInfoAdapter != null)
            shoppingInfoAdapter.onDestroy();
    }

    /**
     * True only when every row's cart id is in the check list; an empty list yields true because
     * the loop never runs. mShoppongList must be non-null when this is called.
     */
    private boolean isAllSelect() {
        boolean isResult = true;
        for (int i = 0; i < mShoppongList.size(); i++) {
            if (!mShoppongCheckList.contains(mShoppongList.get(i).getCart_id() + "")) {
                isResult = false;
                break;
            }
        }
        return isResult;
    }

    /**
     * Deselecting drops every id and sets the total to 0 without walking the rows. Selecting adds
     * only ids not yet present, so rows already checked are not counted again; example: a checked
     * row at 3 and an unchecked row at 4 with count 2 give 3 + 8 = 11. The adapter must already
     * exist, as the new state goes out through setDatas.
     */
    private void setAllSelect(boolean isAllSelect) {
        if (!isAllSelect) {
            shoppingAddUp = 0;
            mShoppongCheckList.clear();
        } else {
            for (int i = 0; i < mShoppongList.size(); i++) {
                if (!mShoppongCheckList.contains(mShoppongList.get(i).getCart_id() + "")) {
                    mShoppongCheckList.add(mShoppongList.get(i).getCart_id() + "");
                    shoppingAddUp = Math.round((shoppingAddUp + Double.valueOf(mShoppongList.get(i).getCurrent_price()) * mShoppongList.get(i).getNum()) * 100) / 100.0;
                }
            }
        }

        tv_shopping_addUp.setText(shoppingAddUp + "");
        shoppingInfoAdapter.setDatas(mShoppongList, mShoppongCheckList);
    }

    @OnClick({R.id.ll_shopping_all_select, R.id.tv_shopping_settlement, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_shopping_all_select:
                // The icon's selected state is flipped first and then used as the new all-select
                // state. The back icon has no case here, so its click does nothing.
                if (iv_shopping_all_select.isSelected()) {
                    iv_shopping_all_select.setSelected(false);
                } else {
                    iv_shopping_all_select.setSelected(true);
                }
                setAllSelect(iv_shopping_all_select.isSelected());
                break;

            case R.id.tv_shopping_settlement:
                // Checkout is refused when the total is exactly 0. That includes checked items
                // whose amounts are all zero; the total is kept to the cent, so unchecking every
                // item brings it back to exactly 0.
                if (shoppingAddUp == 0)
                    ViewTools.getInstance().ShowErrorToastView(getActivity(), "请先选择选择商品再购买", false);
                else {
                    // Hands the checked cart ids, as strings, to PayOrderActivity under the key
                    // cart_ids, with the from extra set to 4.
                    Intent intentS = new Intent(getActivity(), PayOrderActivity.class);
                    intentS.putExtra("from",4);
                    intentS.putStringArrayListExtra("cart_ids", mShoppongCheckList);
                    startActivity(intentS);
                }
                break;
        }
    }
}
