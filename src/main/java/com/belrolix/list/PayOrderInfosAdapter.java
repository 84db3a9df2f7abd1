/*
 * Feeds a list view with the items of an order being paid. Each row shows thumbnail, title, spec
 * remark and quantity, plus price fields chosen by the fromId mode. The constructor and setDatas
 * copy items into the adapter's own list, and setFromId picks which branch of getView fills the
 * price area. Rows are recycled through a holder whose fields ButterKnife fills via the generated
 * ViewBinder.
 */
package com.belrolix.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrolix.R;
import com.belrolix.request.model.OrderInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.List;

public class PayOrderInfosAdapter extends BaseAdapter {
    private Activity mContext;
    LayoutInflater layoutInflater;
    private ArrayList<OrderInfo> payOrderInfoList = new ArrayList<OrderInfo>();
    /**
     * Mode code read in getView. It stays 0 until setFromId is called, and 0 falls to the default
     * branch, so no price field is filled.
     */
    private int fromId;

    public PayOrderInfosAdapter(Activity context, List<OrderInfo> list) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        // The list is never null here, so it becomes a copy of the argument; a null list makes
        // addAll throw.
        if(payOrderInfoList != null){
            payOrderInfoList.clear();
        }
        payOrderInfoList.addAll(list);
    }
    /**
     * Does not notify the list, so rows already drawn keep their old price layout until the next
     * redraw. Call it before the adapter is attached, or before setDatas.
     */
    public void setFromId(int id){
        fromId = id;
    }

    /**
     * Replaces the rows with the given items and requests a redraw, which also applies a fromId
     * changed earlier.
     */
    public void setDatas(List<OrderInfo> list) {
        if(payOrderInfoList != null){
            payOrderInfoList.clear();
        }
        payOrderInfoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payOrderInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return payOrderInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so ids shift when setDatas changes the list.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and bound once; recycled rows get their holder back from the
        // tag.
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.layout_pay_order_infos, null);
             viewHolder = new ViewHolder(contentView);

            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        try {
            if (payOrderInfoList != null && payOrderInfoList.size() > 0) {
                OrderInfo orderInfo = payOrderInfoList.get(position);
                String icon = orderInfo.getThumbnail();
                String name = orderInfo.getTitle();
                String remark = orderInfo.getGoods_remark();
                // Coin and fan amounts are ints, so they are always printed as numbers and have no
                // blank case like the strings.
                int coin = orderInfo.getExchange_price();
                String price = orderInfo.getCurrent_price();
                int fan = orderInfo.getExchange_revalue();

                int num = orderInfo.getNum();

                if (!TextUtils.isEmpty(icon)) {
                    ViewTools.getInstance().getNetImg(mContext, icon, viewHolder.iv_order_icon);
                }else {
                    // Sets the image source, so a recycled row does not keep the previous bitmap.
                    viewHolder.iv_order_icon.setImageResource(R.color.gray4);
                }
                if (!TextUtils.isEmpty(name)) {
                    viewHolder.tv_order_name.setText(name);
                }else {
                    viewHolder.tv_order_name.setText("");
                }

                if (!TextUtils.isEmpty(remark)) {
                    viewHolder.tv_order_specs.setText(remark);
                }else {
                    viewHolder.tv_order_specs.setText("");
                }
                // Quantity gets an x prefix, so num 2 gives x2.
                viewHolder.tv_order_num.setText("x" + num);

                // fromId selects which price fields are shown
                switch (fromId) {
                    // Mode 2 shows coin and RMB together. Coin 120 gives 120 followed by the
                    // drink_coin string, the plus view is made visible, and the RMB text is the
                    // price string or blank.
                    case 2:

                        viewHolder.ll_order_drink_coin.setVisibility(View.VISIBLE);
                        viewHolder.tv_order_price_coin.setText(coin + mContext.getResources().getString(R.string.drink_coin));

                        viewHolder.tv_order_price_add.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(price)) {
                            viewHolder.tv_order_price_rmb.setText(""+price);
                        }else {
                            viewHolder.tv_order_price_rmb.setText("");
                        }
                        break;
                    case 3:
                        viewHolder.ll_order_drink_coin.setVisibility(View.VISIBLE);
                        viewHolder.ll_order_drink_rmb.setVisibility(View.GONE);

                        // Mode 3 prints the bare coin number, so 120 gives just 120, and it hides
                        // the RMB block.
                        viewHolder.tv_order_price_coin.setText(String.valueOf(coin));
                        break;
                    case 4:
                        // Mode 4 shows the fan block with the RMB price and the fan amount plus
                        // the drink_coin suffix, so fan 30 gives 30 followed by that string.
                        viewHolder.ll_order_info_fan.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(price)){
                            viewHolder.tv_order_price_rmb.setText(""+price);
                        }else {
                            viewHolder.tv_order_price_rmb.setText("");
                        }
                        viewHolder.tv_order_info_fan_price.setText(fan + mContext.getResources().getString(R.string.drink_coin));
                        break;
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                        // Modes 50 to 55 fill only the RMB price and change no visibility.
                        if(!TextUtils.isEmpty(price)){
                            viewHolder.tv_order_price_rmb.setText(""+price);
                        }else {
                            viewHolder.tv_order_price_rmb.setText("");
                        }
                        break;
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                        // Modes 56 to 59 show the coin with the drink_coin suffix and hide the RMB
                        // block: mode 3's layout, but with the suffix.
                        viewHolder.ll_order_drink_coin.setVisibility(View.VISIBLE);
                        viewHolder.ll_order_drink_rmb.setVisibility(View.GONE);

                        viewHolder.tv_order_price_coin.setText(coin + mContext.getResources().getString(R.string.drink_coin));
                        break;
                    default:
                        // Any other code, including the default 0, leaves the price area
                        // untouched.
                        break;
                }
            }
        } catch (Exception e) {
            // Binding errors are only logged, and the row is returned as far as it was filled.
            e.printStackTrace();
        }

        return contentView;
    }


    /**
     * Package access to this class and its fields lets the generated binder in this package assign
     * them.
     */
    protected class ViewHolder {

        @Bind(R.id.tv_order_name)
        TextView tv_order_name;
        @Bind(R.id.tv_order_price_coin)
        TextView tv_order_price_coin;
        @Bind(R.id.ll_order_drink_coin)
        LinearLayout ll_order_drink_coin;

        @Bind(R.id.ll_order_info_fan)
        LinearLayout ll_order_info_fan;

        @Bind(R.id.tv_order_price_add)
        TextView tv_order_price_add;
        @Bind(R.id.tv_order_specs)
        TextView tv_order_specs;
        @Bind(R.id.ll_order_drink_rmb)
        LinearLayout ll_order_drink_rmb;

        @Bind(R.id.iv_order_icon)
        ImageView iv_order_icon;
        @Bind(R.id.tv_order_info_fan_price)
        TextView tv_order_info_fan_price;
        @Bind(R.id.tv_order_price_rmb)
        TextView tv_order_price_rmb;
        @Bind(R.id.tv_order_num)
        TextView tv_order_num;

        /**
         * Binding runs in the constructor, so every field is set before getView uses the holder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
