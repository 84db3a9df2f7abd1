/*
 * Lists lot codes with each one's order code and nick name, on rows whose background alternates by
 * position. Rows come from the adapter's own list, filled by the constructor or by setDatas.
 * getView binds them through a view holder, and the rows have no click handling.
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

public class DrawRewardAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows, which every adapter method reads.
     */
    private ArrayList<LotCode> lotCodeList = new ArrayList<LotCode>();
    private Context mContext;
    LayoutInflater layoutInflater;

    public DrawRewardAdapter(Context context, List<LotCode> lotCodes) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        if (lotCodeList != null) {
            lotCodeList.clear();
        }
        lotCodeList.addAll(lotCodes);
    }

    public void setDatas(List<LotCode> lotCodes) {
        if (lotCodeList != null) {
            lotCodeList.clear();
        }
        lotCodeList.addAll(lotCodes);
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
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View v;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent and tagged with its holder, so later calls reuse the views
            // already found.
            v = layoutInflater.inflate(R.layout.layout_win_wait_item, null);
            viewHolder.tv_reward_code = (TextView) v.findViewById(R.id.tv_win_wait_item_reward_code);
            viewHolder.tv_nickname = (TextView) v.findViewById(R.id.tv_win_wait_item_nickname);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }

        try {
            if (lotCodeList != null && lotCodeList.size() > 0) {
                LotCode lotCode = lotCodeList.get(pos);
                if (lotCode != null) {
                    // Even rows are white and odd rows are yellow15, the reverse of
                    // DrawCodeAdapter's striping: row 0 is white and row 1 is yellow15.
                    if (pos % 2 == 0)
                        v.setBackgroundResource(R.color.white);
                    else
                        v.setBackgroundResource(R.color.yellow15);

                    // The code shown is the order code, rather than the ulot code that
                    // DrawCodeAdapter takes from the same LotCode type.
                    String reward_code = lotCode.getOrder_code();
                    String nickname = lotCode.getNick_name();
                    if (!TextUtils.isEmpty(reward_code)) {
                        viewHolder.tv_reward_code.setText(reward_code);
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        viewHolder.tv_nickname.setText(nickname);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while binding is printed, and the row is returned as it stands.
            e.printStackTrace();
        }
        return v;
    }

    private class ViewHolder {
        private TextView tv_reward_code;
        private TextView tv_nickname;
    }
}
