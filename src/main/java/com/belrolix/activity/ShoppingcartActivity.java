/*
 * Shows the user's cart fetched from the server ten rows at a time, keeps the set of checked cart
 * ids with a running total of price times quantity, and passes the checked ids to the payment
 * screen. getShoppingListRequest posts the request, and its callback replaces or appends rows in
 * mShoppongList before sending a message to handler. The handler, on the main thread, clears the
 * in-flight flag, moves the page counter and calls refreshList, which rebuilds the view state and
 * the total from scratch. Adapter callbacks and the select-all row change the total step by step
 * between rebuilds.
 */
package com.belrolix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.order.PayOrderActivity;
import com.belrolix.list.slidelistview.ShoppingInfoAdapter;
import com.belrolix.list.slidelistview.SlideListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.ShoppingModel;
import com.belrolix.view.ViewTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shopping cart screen: pages the cart list from the server, tracks which cart ids are checked,
 * and keeps a running total of the checked lines, in yuan rounded to the cent, for the settlement
 * button.
 */
public class ShoppingcartActivity extends BaseActivity implements SlideListView.PullListViewListener {
    @Bind(R.id.tv_shopping_total_t)
    TextView tv_shopping_total_t;
    @Bind(R.id.pl_shopping_list)
    SlideListView pl_shopping_list;
    /**
     * Stays null until the first non-null response; refreshList treats null the same as an empty
     * list.
     */
    private List<ShoppingModel> mShoppongList;
    private ShoppingInfoAdapter shoppingInfoAdapter;
    @Bind(R.id.ll_shopping_nodata)
    LinearLayout ll_shopping_nodata;
    @Bind(R.id.iv_shopping_all_select)
    ImageView iv_shopping_all_select;
    @Bind(R.id.tv_shopping_addUp)
    TextView tv_shopping_addUp;
    @Bind(R.id.rl_shopping_list)
    RelativeLayout rl_shopping_list;
    @Bind(R.id.tv_shopping_settlement)
    TextView tv_shopping_settlement;
    @Bind(R.id.v_shopping_padding)
    View v_shopping_padding;
    @Bind(R.id.ll_shopping_all_select)
    LinearLayout ll_shopping_all_select;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    /**
     * Sum of price times quantity over the checked rows, kept to two decimals; settlement refuses
     * to continue while it is 0.
     */
    private double shoppingAddUp;
    /**
     * Shows the total as before for whole yuan ("19") and with its cents otherwise ("9.9").
     */
    private final DecimalFormat addUpFormat = new DecimalFormat("0.##");
    /**
     * Cart ids kept as strings (getCart_id() + ""), matched by equals and contains. Each add first
     * checks contains, so an id is never listed twice. The same list object is handed to the
     * adapter and sent to the payment screen as "cart_ids".
     */
    private ArrayList<String> mShoppongCheckList = new ArrayList<>();
    /**
     * True while a list request is outstanding; getShoppingListRequest does nothing while it is
     * set, and each handler case resets it.
     */
    private boolean isRequest = false;
    /**
     * Number of the last page loaded. A refresh sets it to 1, and a successful load-more adds one.
     * For example, after a refresh the next load-more asks for page 2 and then sets this to 2, so
     * the one after asks for page 3.
     */
    private int reflashTimes = 1;


    private final int UPDATE_REFLASH = 100;
    private final int UPDATE_REFLASH_ERROR = 101;
    private final int UPDATE_LOAD_MORE = 102;
    private final int UPDATE_LOAD_MORE_ERROR = 103;

    /**
     * Created on the activity's thread, so list and view updates from request callbacks run there.
     * The two error cases leave the rows and the page counter unchanged and only end the pull
     * animation.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_REFLASH: {
                    isRequest = false;
                    reflashTimes = 1;
                    refreshList();
                    pl_shopping_list.doneRefresh();
                    break;
                }
                case UPDATE_REFLASH_ERROR: {
                    isRequest = false;
                    pl_shopping_list.doneRefresh();
                    break;
                }
                case UPDATE_LOAD_MORE: {
                    isRequest = false;
                    // The pre-increment already stores the new value, so the counter goes up by
                    // one, not two.
                    reflashTimes = (++reflashTimes);
                    refreshList();
                    pl_shopping_list.doneMore();
                    break;
                }
                case UPDATE_LOAD_MORE_ERROR: {
                    isRequest = false;
                    pl_shopping_list.doneMore();
                    break;
                }
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shoppingcart);
        ButterKnife.bind(this);
        // The total starts at 0, and refreshList with no list yet shows the empty view until the
        // first response arrives.
        v_shopping_padding.setVisibility(View.GONE);
        tv_title_text.setText(getResources().getString(R.string.page_shoppingcart));
        shoppingAddUp = 0;
        tv_shopping_addUp.setText(addUpFormat.format(shoppingAddUp));
        refreshList();
    }

    public void onResume() {
        super.onResume();
        // Page 1 is reloaded each time the screen comes back to the front, for example after
        // returning from payment. refreshList then drops any checked ids that are no longer in the
        // cart.
        getShoppingListRequest(true);
    }

    private void getShoppingListRequest(final boolean isRefresh) {
        if (!isRequest) {
            Map<String, String> params = new HashMap<String, String>();
            if (isRefresh) {
                params.put("page", "1");
            } else {
                // Load-more asks for the page after the last one loaded; the counter itself moves
                // only after the response succeeds.
                params.put("page", (reflashTimes + 1) + "");
            }
            params.put("limit", "10");
            NetworkUtil.getInstance(this).postString(NetworkUtil.SHOPPINGCART_LIST_URL,
                    RequestTag.SHOPPINGCART_LIST_URL_TAG, params, new HttpCallBack<List<ShoppingModel>>() {

                        @Override
                        public void onSuccess(List<ShoppingModel> data) {
                            try {
                                // A null result is handled as a failure, so isRequest is cleared
                                // and later requests still go out.
                                if (data != null) {
                                    // A refresh replaces the rows and a load-more appends to them;
                                    // the first response creates the list either way.
                                    if (mShoppongList != null) {
                                        if (isRefresh) {
                                            mShoppongList.clear();
                                        }
                                    } else {
                                        mShoppongList = new ArrayList<ShoppingModel>();
                                    }
                                    mShoppongList.addAll(data);
                                    Log.d("ShoppingcartFragment-p-", "mShoppongList:" + (mShoppongList == null ? null : mShoppongList.size()));
                                    if (isRefresh) {
                                        handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH));
                                    } else {
                                        handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE));
                                    }
                                } else {
                                    onFail(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
            // Marks the request as in flight; every outcome that reaches the handler clears the
            // flag again.
            isRequest = true;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancels only while a list request is outstanding, so no callback posts to the handler of
        // a destroyed screen.
        if (isRequest) {
            NetworkUtil.cancell(RequestTag.SHOPPINGCART_LIST_URL_TAG);
        }
        if (shoppingInfoAdapter != null) {
            shoppingInfoAdapter.onDestroy();
        }
    }


    /**
     * Rebuilds the screen from mShoppongList. For a non-empty list it shows the list, syncs the
     * select-all icon, recomputes the total from the checked ids, prunes stale ids, updates the
     * row count and feeds the adapter. For a null or empty list it zeroes the total, clears every
     * check and shows the no-data view.
     */
    private void refreshList() {
        try {
            if (mShoppongList != null && mShoppongList.size() > 0) {
                if (rl_shopping_list.getVisibility() != View.VISIBLE) {
                    ll_shopping_nodata.setVisibility(View.GONE);
                    rl_shopping_list.setVisibility(View.VISIBLE);
                }

                if (isAllSelect()) {
                    if (!iv_shopping_all_select.isSelected()) {
                        iv_shopping_all_select.setSelected(true);
                    }
                } else {
                    if (iv_shopping_all_select.isSelected()) {
                        iv_shopping_all_select.setSelected(false);
                    }
                }
                // Recomputed from zero on each rebuild. Every step of the total is rounded to the
                // cent, so price "9.9" times 3 adds 29.7 and unchecking takes off exactly that.
                shoppingAddUp = 0;
                // Ids whose row is no longer in the list (e.g. dropped by a refresh) are unchecked,
                // so checkout never sends a cart id the screen does not show.
                if (mShoppongCheckList != null && mShoppongCheckList.size() > 0) {
                    for (int i = 0; i < mShoppongCheckList.size(); i++) {
                        boolean isShown = false;
                        for (int j = 0; j < mShoppongList.size(); j++) {
                            // The id is turned into a string before comparing, so the stored "12"
                            // matches a row whose cart id is 12.
                            if (mShoppongCheckList.get(i)
                                    .equals(mShoppongList.get(j).getCart_id() + "")) {
                                isShown = true;
                                shoppingAddUp = Math.round((shoppingAddUp + Double.valueOf(mShoppongList.get(j).getCurrent_price())
                                        * mShoppongList.get(j).getNum()) * 100) / 100.0;
                            }
                        }
                        if (!isShown) {
                            // Stepping i back keeps the loop from skipping the next id, which
                            // shifts into slot i. For example, with ["3","5"] where "3" is gone,
                            // "5" moves to index 0, i drops to -1 and then the loop rereads index
                            // 0.
                            mShoppongCheckList.remove(i--);
                        }
                    }
                }
                tv_shopping_addUp.setText(addUpFormat.format(shoppingAddUp));
                // The count is the number of rows currently loaded, filled into the shopping_total
                // string.
                tv_shopping_total_t.setText(String.format(getString(R.string.shopping_total), mShoppongList.size()));
                // The adapter and its listeners are created once; later rebuilds only pass the
                // current lists through setDatas.
                if (shoppingInfoAdapter == null) {
                    shoppingInfoAdapter = new ShoppingInfoAdapter(this,
                            mShoppongList, mShoppongCheckList);

                    shoppingInfoAdapter.setOnShopClickListen(new ShoppingInfoAdapter.OnShopClickListen() {
                        @Override
                        public void onSlideItemClick(int position, boolean isLeft, boolean isCollect) {
                            // A left slide only sets the row's collect flag. Any other slide
                            // deletes the row: its amount is subtracted before removal, because
                            // afterwards position points at a different row, and refreshList then
                            // rebuilds the view.
                            ShoppingModel model = mShoppongList.get(position);
                            pl_shopping_list.closeItem();
                            if (isLeft) {
                                if (isCollect) {
                                    model.setIs_collect(1);
                                } else {
                                    model.setIs_collect(0);
                                }
                            } else {
                                if (mShoppongCheckList.contains(mShoppongList.get(position).getCart_id() + "")) {
                                    mShoppongCheckList.remove(mShoppongList.get(position).getCart_id() + "");
                                    shoppingAddUp = Math.round((shoppingAddUp - Double.valueOf(mShoppongList.get(position).getCurrent_price())
                                            * mShoppongList.get(position).getNum()) * 100) / 100.0;
                                    tv_shopping_addUp.setText(addUpFormat.format(shoppingAddUp));
                                }
                                mShoppongList.remove(position);
                                refreshList();
                            }
                        }

                        @Override
                        public void onShopNumClick(int pos, int num) {
                            // The old quantity must be read before setNum below, because only the
                            // difference changes the total. For example, at price 9.9, going from
                            // 2 to 5 adds 9.9 × 3 = 29.7. An unchecked row only stores the new
                            // quantity, and checking it later adds the full price times quantity.
                            int lastNum = mShoppongList.get(pos).getNum();
                            if (mShoppongCheckList.contains(mShoppongList.get(pos).getCart_id() + "")) {
                                if (lastNum > num) {
                                    shoppingAddUp = Math.round((shoppingAddUp - Double.valueOf(mShoppongList.get(pos).getCurrent_price())
                                            * (lastNum - num)) * 100) / 100.0;
                                } else if (lastNum < num) {
                                    shoppingAddUp = Math.round((shoppingAddUp + Double.valueOf(mShoppongList.get(pos).getCurrent_price())
                                            * (num - lastNum)) * 100) / 100.0;
                                }
                                tv_shopping_addUp.setText(addUpFormat.format(shoppingAddUp));
                            }
                            mShoppongList.get(pos).setNum(num);
                        }

                        @Override
                        public void onShopItemClick(int pos, boolean isCheck) {
                            if (isCheck) {
                                // Adding only when the id is missing keeps a repeated check event
                                // from counting the same row twice.
                                if (!mShoppongCheckList.contains(mShoppongList.get(pos).getCart_id() + "")) {
                                    mShoppongCheckList.add(mShoppongList.get(pos).getCart_id() + "");
                                    shoppingAddUp = Math.round((shoppingAddUp + Double.valueOf(mShoppongList.get(pos).getCurrent_price())
                                            * mShoppongList.get(pos).getNum()) * 100) / 100.0;
                                }
                                if (isAllSelect()) {
                                    if (!iv_shopping_all_select.isSelected()) {
                                        iv_shopping_all_select.setSelected(true);
                                    }
                                } else {
                                    if (iv_shopping_all_select.isSelected()) {
                                        iv_shopping_all_select.setSelected(false);
                                    }
                                }
                            } else {
                                // After an uncheck at least one row is unchecked, so the
                                // select-all icon is cleared without calling isAllSelect.
                                if (mShoppongCheckList.contains(mShoppongList.get(pos).getCart_id() + "")) {
                                    mShoppongCheckList.remove(mShoppongList.get(pos).getCart_id() + "");
                                    shoppingAddUp = Math.round((shoppingAddUp - Double.valueOf(mShoppongList.get(pos).getCurrent_price())
                                            * mShoppongList.get(pos).getNum()) * 100) / 100.0;
                                }
                                if (iv_shopping_all_select.isSelected()) {
                                    iv_shopping_all_select.setSelected(false);
                                }
                            }
                            tv_shopping_addUp.setText(addUpFormat.format(shoppingAddUp));
                        }
                    });
                    pl_shopping_list.setAdapter(shoppingInfoAdapter);
                } else {
                    shoppingInfoAdapter.setDatas(mShoppongList, mShoppongCheckList);
                }
            } else {
                // With no rows there is nothing to total or check, so stale checked ids are
                // discarded rather than carried into the next load.
                shoppingAddUp = 0;
                tv_shopping_addUp.setText(addUpFormat.format(shoppingAddUp));
                tv_shopping_total_t.setText(String.format(getString(R.string.shopping_total), 0));
                if (iv_shopping_all_select.isSelected()) {
                    iv_shopping_all_select.setSelected(false);
                }
                if (mShoppongCheckList != null && mShoppongCheckList.size() > 0) {
                    mShoppongCheckList.clear();
                }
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
                public void run() {
                    getShoppingListRequest(true);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    getShoppingListRequest(false);
                }
            }).start();
        }
        return false;
    }

    public void onStop() {
        super.onStop();
    }


    @OnClick({R.id.iv_title_back, R.id.ll_shopping_all_select, R.id.tv_shopping_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_shopping_all_select:
                // The icon is toggled first, and its new state then decides whether every row is
                // checked or unchecked.
                if (iv_shopping_all_select.isSelected()) {
                    iv_shopping_all_select.setSelected(false);
                } else {
                    iv_shopping_all_select.setSelected(true);
                }
                setAllSelect(iv_shopping_all_select.isSelected());
                break;
            case R.id.tv_shopping_settlement:
                // A total of 0, for example when nothing is checked, shows an error toast and
                // stays on this screen.
                if (shoppingAddUp==0){
                    ViewTools.getInstance().ShowErrorToastView(this, "请先选择选择商品再购买", false);
                    return;
                }

                Intent intentS = new Intent(this, PayOrderActivity.class);
                intentS.putExtra("from", 4);
                // Passes the live checked-id list, so exactly the ids counted in the shown total
                // are sent.
                intentS.putStringArrayListExtra("cart_ids", mShoppongCheckList);
                startActivity(intentS);
                break;
        }
    }


    /**
     * Stops at the first row whose id is not checked. An empty list returns true, but refreshList
     * calls this only when rows exist.
     */
    private boolean isAllSelect() {
        boolean isAllSelect = true;
        for (int i = 0; i < mShoppongList.size(); i++) {
            if (!mShoppongCheckList.contains(mShoppongList.get(i).getCart_id() + "")) {
                isAllSelect = false;
                break;
            }
        }
        return isAllSelect;
    }

    /**
     * Selecting adds only the ids not yet checked, and only their amounts, so rows that were
     * already checked are not counted twice. Deselecting zeroes the total and clears every id. The
     * adapter then receives both lists so the rows redraw to match.
     */
    private void setAllSelect(boolean isAllSelect) {
        if (isAllSelect) {
            for (int i = 0; i < mShoppongList.size(); i++) {
                if (!mShoppongCheckList.contains(mShoppongList.get(i).getCart_id() + "")) {
                    mShoppongCheckList.add(mShoppongList.get(i).getCart_id() + "");
                    shoppingAddUp = Math.round((shoppingAddUp + Double.valueOf(mShoppongList.get(i).getCurrent_price()) * mShoppongList.get(i).getNum()) * 100) / 100.0;
                }
            }
        } else {
            shoppingAddUp = 0;
            mShoppongCheckList.clear();
        }
        tv_shopping_addUp.setText(addUpFormat.format(shoppingAddUp));
        shoppingInfoAdapter.setDatas(mShoppongList, mShoppongCheckList);
    }


}
