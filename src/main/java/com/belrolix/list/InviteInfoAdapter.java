/*
 * Shows invite records with each one's nick name, creation time and phone number. Rows come from
 * the adapter's own list, filled by the constructor or by setDatas, which also redraws. getView
 * reuses rows through a view holder and writes each field, blanking any field that is null or
 * empty.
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
import com.belrolix.request.model.InviteInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteInfoAdapter extends BaseAdapter {
    /**
     * Own copy of the invite records; getCount and getItem read it directly, so positions match
     * the order given to setDatas.
     */
    private ArrayList<InviteInfo> inviteInfoList = new ArrayList<InviteInfo>();
    private Context mContext;
    LayoutInflater layoutInflater;

    public InviteInfoAdapter(Context context, List<InviteInfo> inviteInfos) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        if (inviteInfoList != null) {
            inviteInfoList.clear();
        }
        inviteInfoList.addAll(inviteInfos);
    }

    /**
     * Clears the rows, adds every given entry and asks the list to redraw; passing null throws
     * from addAll.
     */
    public void setDatas(List<InviteInfo> inviteInfos) {
        if (inviteInfoList != null) {
            inviteInfoList.clear();
        }
        inviteInfoList.addAll(inviteInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return inviteInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return inviteInfoList.get(position);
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
            // Inflated without a parent; the holder is tagged on the row so recycled rows reuse
            // the text views already found.
            v = layoutInflater.inflate(R.layout.layout_invite_info, null);
            viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_invite_name);
            viewHolder.tv_time = (TextView) v.findViewById(R.id.tv_invite_time);
            viewHolder.tv_num = (TextView) v.findViewById(R.id.tv_invite_num);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }

        try {
            if (inviteInfoList != null && inviteInfoList.size() > 0) {
                // A null entry throws on the next line; the exception is printed and the row is
                // returned without new values.
                InviteInfo inviteInfo = inviteInfoList.get(pos);
                String name = inviteInfo.getNick_name();
                String time = inviteInfo.getCreate_at();
                // The phone number goes into the tv_num view.
                String num = inviteInfo.getPhone();


                // A missing field is cleared, so recycled rows show no stale values.
                if (!TextUtils.isEmpty(name)) {
                    viewHolder.tv_name.setText(name);
                } else {
                    viewHolder.tv_name.setText("");
                }

                if (!TextUtils.isEmpty(time)) {
                    viewHolder.tv_time.setText(time);
                } else {
                    viewHolder.tv_time.setText("");
                }
                if (!TextUtils.isEmpty(num)) {
                    viewHolder.tv_num.setText(num);
                } else {
                    viewHolder.tv_num.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_num;
    }
}
