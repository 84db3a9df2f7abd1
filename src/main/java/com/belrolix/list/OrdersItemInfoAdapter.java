/*
 * Feeds a list view with order line items, one row per item showing its thumbnail, title, spec
 * remark, current price and quantity. The adapter keeps its own copy of the items. The constructor
 * fills that copy, and setDatas replaces it and triggers a redraw. getCount and getItem read the
 * copy, and getView reuses recycled rows through a holder kept in the row's tag, so child views
 * are looked up once per inflated row.
 */
package com.belrolix.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.OrderInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;

/***
 *订单项详情
 *
 */
public class OrdersItemInfoAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Owned by the adapter, with callers' items copied in, so later changes to a caller's list do
     * not show until setDatas is called again.
     */
    private ArrayList<OrderInfo> ordersItemList = new ArrayList<OrderInfo>();
    LayoutInflater layoutInflater;

    public OrdersItemInfoAdapter(Activity context,ArrayList<OrderInfo> ordersItemList) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        // The field is initialised at its declaration, so this check always passes. Clear followed
        // by addAll makes the list a copy of the argument, and a null argument makes addAll throw.
        if (this.ordersItemList != null) {
            this.ordersItemList.clear();
        }
        this.ordersItemList.addAll(ordersItemList);
    }

    /**
     * Replaces all rows with the given items and asks the list to redraw; an empty list leaves
     * zero rows.
     */
    public void setDatas(ArrayList<OrderInfo> ordersItemList) {
        if (this.ordersItemList != null) {
            this.ordersItemList.clear();
        }
        this.ordersItemList.addAll(ordersItemList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ordersItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return ordersItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids do not follow an item when setDatas changes the list.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its children found. The holder is stored as the
        // tag, so recycled rows skip findViewById.
        if (contentView == null) {
            viewHolder = new ViewHolder();  //自定义的辅助类。
            // Inflated without a parent, so layout params on the layout's root element are not
            // applied; the list view attaches the row itself.
            contentView = layoutInflater.inflate(R.layout.layout_orders_info_item2, null);
            viewHolder.iv_orders_info_icon = (ImageView) contentView.findViewById(R.id.iv_orders_info_icon);
            viewHolder.tv_orders_info_name = (TextView) contentView.findViewById(R.id.tv_orders_info_name);
            viewHolder.tv_orders_info_specs = (TextView) contentView.findViewById(R.id.tv_orders_info_specs);
            viewHolder.tv_orders_info_price = (TextView) contentView.findViewById(R.id.tv_orders_info_price);
            viewHolder.tv_orders_info_num = (TextView) contentView.findViewById(R.id.tv_orders_info_num);

            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        try {
            if (ordersItemList != null && ordersItemList.size() > 0) {
                for (int i = 0; i < ordersItemList.size(); i++) {
                    OrderInfo ordersItem = ordersItemList.get(position);

                    if (ordersItem != null) {
                        String icon = ordersItem.getThumbnail();
                        String name = ordersItem.getTitle();
                        String spec = ordersItem.getGoods_remark();
                        String price = ordersItem.getCurrent_price();
                        int num = ordersItem.getNum();

                        // A null or empty icon shows a gray color instead of a network load, so a
                        // recycled row does not keep the previous row's image.
                        if (TextUtils.isEmpty(icon)) {
                            viewHolder.iv_orders_info_icon.setImageResource(R.color.gray4);
                        }else {
                            ViewTools.getInstance().getNetImg(mContext, icon, viewHolder.iv_orders_info_icon);
                        }
                        if (!TextUtils.isEmpty(name)) {
                            viewHolder.tv_orders_info_name.setText(name);
                        }else {
                            // Each text is cleared when its value is empty, so a recycled row does
                            // not keep text from the item it showed before.
                            viewHolder.tv_orders_info_name.setText("");
                        }
                        if (!TextUtils.isEmpty(spec)) {
                            viewHolder.tv_orders_info_specs.setText(spec);
                        }else {
                            viewHolder.tv_orders_info_specs.setText("");
                        }
                        if (!TextUtils.isEmpty(price)) {
                            viewHolder.tv_orders_info_price.setText(price);
                        }else {
                            viewHolder.tv_orders_info_price.setText("");
                        }
                        // Quantity gets an x prefix, so num 3 gives x3 and zero gives x0.
                        viewHolder.tv_orders_info_num.setText("x" + num);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while binding is only logged, and the row is returned as far as it was
            // filled.
            e.printStackTrace();
        }

        return contentView;
    }


    private class ViewHolder {
        private ImageView iv_orders_info_icon;
        private TextView tv_orders_info_name, tv_orders_info_specs,tv_orders_info_price,tv_orders_info_num;
    }
}
