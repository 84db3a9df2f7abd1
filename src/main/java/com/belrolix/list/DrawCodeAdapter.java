/*
 * Shows lot codes one per row, each with the code text and a status label whose text, colours,
 * background and click behaviour follow the code's status and is_use values. Rows come from the
 * adapter's own list, filled by the constructor or by setDatas, which also redraws. getView reuses
 * rows through a view holder and stripes their backgrounds by position. Only for status 1 with
 * is_use 0 does it make the status label clickable, so that a click reports the row's position to
 * the registered listener.
 */
package com.belrolix.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.LotCode;

import java.util.ArrayList;
import java.util.List;

public class DrawCodeAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows; getCount, getItem and getView all read it.
     */
    private ArrayList<LotCode> lotCodeList = new ArrayList<LotCode>();
    private Context mContext;
    LayoutInflater layoutInflater;

    public DrawCodeAdapter(Context context, List<LotCode> lotCodes) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        if (lotCodeList != null) {
            lotCodeList.clear();
        }
        lotCodeList.addAll(lotCodes);
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public OnItemClickListen onItemClickListen;

    public interface OnItemClickListen {
        /**
         * Gets the position of the row whose status label was clicked.
         */
        abstract void onItemClick(int pos);
    }

    /**
     * Clears the rows, adds every given entry and asks the list to redraw; an empty list leaves no
     * rows.
     */
    public void setDatas(List<LotCode> lotCodes) {
        if (lotCodeList != null) {
            lotCodeList.clear();
        }
        lotCodeList.addAll(lotCodes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lotCodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return lotCodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after setDatas an id names a row slot rather than a
        // particular code.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View v;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = layoutInflater.inflate(R.layout.layout_mycode_item, null);
            viewHolder.tv_mycode_item_reward_code = (TextView) v.findViewById(R.id.tv_mycode_item_reward_code);
            viewHolder.tv_mycode_item_status = (TextView) v.findViewById(R.id.tv_mycode_item_status);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }

        try {
            if (lotCodeList != null && lotCodeList.size() > 0) {
                LotCode lotCode = lotCodeList.get(pos);
                if (lotCode != null) {
                    // Even positions get yellow15 and odd ones get white; for example, rows 0 and
                    // 2 are yellow and row 1 is white.
                    if (pos % 2 == 0)
                        v.setBackgroundResource(R.color.yellow15);
                    else
                        v.setBackgroundResource(R.color.white);

                    String reward_code = lotCode.getUlot_code();
                    if (!TextUtils.isEmpty(reward_code)) {
                        viewHolder.tv_mycode_item_reward_code.setText(reward_code);
                    }

                    int status = lotCode.getStatus();
                    int is_use = lotCode.getIs_use();
                    // A status outside 0, 1 and 2 matches no case, and the label keeps the text,
                    // colours and listener from the row's last bind.
                    switch (status) {
                        case 0://等待开奖
                            viewHolder.tv_mycode_item_status.setText(mContext.getResources().getString(R.string.wait));
                            viewHolder.tv_mycode_item_status.setTextColor(mContext.getResources().getColor(R.color.yellow17));
                            viewHolder.tv_mycode_item_status.setBackgroundResource(R.mipmap.ic_bg_yellow3);
                            viewHolder.tv_mycode_item_status.setOnClickListener(null);
                            break;
                        case 1://已开奖
                            // is_use 0 is the one case that gets the to_buy text, the
                            // ic_bg_yellow2 background and a click handler.
                            if (is_use == 0) {
                                viewHolder.tv_mycode_item_status.setText(mContext.getResources().getString(R.string.to_buy));
                                viewHolder.tv_mycode_item_status.setTextColor(mContext.getResources().getColor(R.color.yellow17));
                                viewHolder.tv_mycode_item_status.setBackgroundResource(R.mipmap.ic_bg_yellow2);
                                // The handler captures this row's pos, so rebinding a recycled row
                                // replaces it with a handler for the new position.
                                viewHolder.tv_mycode_item_status.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clicks are ignored while no listener is registered.
                                        if (onItemClickListen != null) {
                                            onItemClickListen.onItemClick(pos);
                                        }
                                    }
                                });
                            } else {
                                // This branch, case 0 and case 2 clear the click listener, so a
                                // recycled row keeps none from an earlier unused code.
                                viewHolder.tv_mycode_item_status.setText(mContext.getResources().getString(R.string.exchanged));
                                viewHolder.tv_mycode_item_status.setTextColor(mContext.getResources().getColor(R.color.gray11));
                                viewHolder.tv_mycode_item_status.setBackgroundResource(R.color.transparent);
                                viewHolder.tv_mycode_item_status.setOnClickListener(null);

                            }
                            break;
                        case 2://没有开奖
                            viewHolder.tv_mycode_item_status.setText(mContext.getResources().getString(R.string.no_draw));
                            viewHolder.tv_mycode_item_status.setTextColor(mContext.getResources().getColor(R.color.gray11));
                            viewHolder.tv_mycode_item_status.setBackgroundResource(R.color.transparent);
                            viewHolder.tv_mycode_item_status.setOnClickListener(null);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while binding is printed, and the row is still returned to the list.
            e.printStackTrace();
        }
        return v;
    }

    private class ViewHolder {
        private TextView tv_mycode_item_reward_code;
        private TextView tv_mycode_item_status;
    }
}
