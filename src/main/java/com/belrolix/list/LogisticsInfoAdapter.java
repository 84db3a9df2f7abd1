/*
 * Feeds a list view with a shipment's tracking steps, preceded by one row for the recipient. The
 * constructor and setDatas both copy the given entries into an internal list and insert an empty
 * LogisticsInfo at index 0, so getCount is one more than the number of entries supplied. getView
 * treats position 0 as the recipient row, filled from the stored AddressRecieveInfo, and every
 * later position as a tracking step. Rows reuse recycled views through a ViewHolder kept in the
 * view's tag, so each branch sets again the visibilities, icons and texts it relies on.
 */
package com.belrolix.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.AddressRecieveInfo;
import com.belrolix.request.model.LogisticsInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.List;

public class LogisticsInfoAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    private Context   mContext;
    /**
     * Holds the rows as shown, with a placeholder at index 0 standing for the recipient row, so
     * list indexes and adapter positions are the same.
     */
    private ArrayList<LogisticsInfo> logisticsInfoList;
    /**
     * May be null; the recipient row then shows an empty name, phone and address.
     */
    private AddressRecieveInfo addressRecieveInfo;

    /**
     * datas must not be null, since addAll would throw. Given two tracking entries, the list
     * becomes placeholder, first, second, and getCount returns 3.
     */
    public LogisticsInfoAdapter(Context context, List<LogisticsInfo> datas,AddressRecieveInfo addressRecieveInfo) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        if (logisticsInfoList != null) {
            logisticsInfoList.clear();
        } else {
            logisticsInfoList = new ArrayList<>();
        }
        logisticsInfoList.addAll(datas);
        // Inserting at index 0 shifts every supplied entry up by one, so adapter position 1 holds
        // the first element of datas.
        logisticsInfoList.add(0,new LogisticsInfo());
        this.addressRecieveInfo = addressRecieveInfo;
    }

    /**
     * Replaces the entries and the recipient in place, then asks the list to rebind its visible
     * rows. The same non-null rule and placeholder insertion as in the constructor apply.
     */
    public void setDatas(List<LogisticsInfo> datas,AddressRecieveInfo addressRecieveInfo) {
        if (logisticsInfoList != null) {
            logisticsInfoList.clear();
        } else {
            logisticsInfoList = new ArrayList<>();
        }
        logisticsInfoList.addAll(datas);
        logisticsInfoList.add(0,new LogisticsInfo());
        this.addressRecieveInfo = addressRecieveInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return logisticsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same entry gets a different id when setDatas changes its
        // place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.layout_logistics_item, null);
            vHolder.ll_logistics_time = (LinearLayout) convertView.findViewById(R.id.ll_logistics_time);
            vHolder.tv_logistics_time_yd = (TextView) convertView.findViewById(R.id.tv_logistics_time_yd);
            vHolder.tv_logistics_time_hm = (TextView) convertView.findViewById(R.id.tv_logistics_time_hm);
            vHolder.iv_logistics_s_icon = (ImageView) convertView.findViewById(R.id.iv_logistics_s_icon);
            vHolder.v_logistics_s_line = convertView.findViewById(R.id.v_logistics_s_line);
            vHolder.tv_logistics_s_title = (TextView) convertView.findViewById(R.id.tv_logistics_s_title);
            vHolder.rl_logistics_reciece = (RelativeLayout) convertView.findViewById(R.id.rl_logistics_reciece);
            vHolder.tv_logistics_r_name = (TextView) convertView.findViewById(R.id.tv_logistics_r_name);
            vHolder.tv_logistics_r_num = (TextView) convertView.findViewById(R.id.tv_logistics_r_num);
            vHolder.tv_logistics_s_info = (TextView) convertView.findViewById(R.id.tv_logistics_s_info);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed, and the row is returned as far as it had been
        // filled instead of failing the whole list.
        try {
            if (logisticsInfoList != null && logisticsInfoList.size() > 0) {
                if(position == 0){//收件人信息
                    vHolder.rl_logistics_reciece.setVisibility(View.VISIBLE);
                    vHolder.tv_logistics_s_title.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the space of the time column, so the
                    // header's icon and line stay in the same column as the steps below. The
                    // placeholder texts set next are never seen.
                    vHolder.ll_logistics_time.setVisibility(View.INVISIBLE);
                    vHolder.tv_logistics_time_yd.setText("99-99");
                    vHolder.tv_logistics_time_hm.setText("99:99");
                    vHolder.v_logistics_s_line.setVisibility(View.VISIBLE);
                    vHolder.iv_logistics_s_icon.setImageResource(R.mipmap.ic_check5);

                    if(addressRecieveInfo != null){
                        String name = addressRecieveInfo.getTo_consignee();
                        String num = addressRecieveInfo.getTo_tel_phone();
                        // The four parts are joined with no separator. Through string
                        // concatenation, a null part shows up as the text null.
                        String addresss = addressRecieveInfo.getTo_province() + addressRecieveInfo.getTo_city()+addressRecieveInfo.getTo_county()+addressRecieveInfo.getTo_address();

                        vHolder.tv_logistics_r_name.setText(name+"");
                        vHolder.tv_logistics_r_num.setText(num+"");
                        vHolder.tv_logistics_s_info.setText(addresss+"");
                    }else{
                        vHolder.tv_logistics_r_name.setText("");
                        vHolder.tv_logistics_r_num.setText("");
                        vHolder.tv_logistics_s_info.setText("");
                    }
                }else{
                    LogisticsInfo info = logisticsInfoList.get(position);
                    if(info != null){
                        int status = info.getStatus();
                        String fstatus = info.getFstatus();
                        String time = info.getTime();
                        String infos = info.getContext();
                        // A recycled header row has these hidden or shown the other way round.
                        vHolder.rl_logistics_reciece.setVisibility(View.GONE);
                        vHolder.tv_logistics_s_title.setVisibility(View.VISIBLE);
                        vHolder.ll_logistics_time.setVisibility(View.VISIBLE);

                        if(TextUtils.isEmpty(time)){
                            vHolder.tv_logistics_time_yd.setText("00-00");
                            vHolder.tv_logistics_time_hm.setText("00:00");
                        }else{
                            // The pattern MM-dd,HH:mm puts a comma between the date and the time,
                            // and splitting on it gives the two halves shown on separate lines.
                            time = ViewTools.getInstance().getFormatTime(time,"MM-dd,HH:mm");
                            try {
                                vHolder.tv_logistics_time_yd.setText(time.split(",")[0]);
                                vHolder.tv_logistics_time_hm.setText(time.split(",")[1]);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        // The last step hides its connector line, so the timeline ends at that
                        // step's icon. With a single entry, position 1 is both the highlighted
                        // step and the last one.
                        if (position == logisticsInfoList.size() - 1) {
                            vHolder.v_logistics_s_line.setVisibility(View.INVISIBLE);
                        }else{
                            vHolder.v_logistics_s_line.setVisibility(View.VISIBLE);
                        }

                        // Position 1 is the first supplied entry and gets the filled icon and
                        // darker title. Every later step gets the hollow icon and grey title. Both
                        // branches set the color, because a recycled view may carry the other one.
                        if(position == 1){//最近一次物流
                            vHolder.iv_logistics_s_icon.setImageResource(R.mipmap.ic_check4);
                            vHolder.tv_logistics_s_title.setTextColor(mContext.getResources().getColor(R.color.black2));
                        }else{
                            vHolder.iv_logistics_s_icon.setImageResource(R.mipmap.ic_check4_no);
                            vHolder.tv_logistics_s_title.setTextColor(mContext.getResources().getColor(R.color.gray10));
                        }


                        vHolder.tv_logistics_s_title.setText(fstatus);
                        vHolder.tv_logistics_s_info.setText(infos);
                        switch (status) {
                            default:
                                break;
                        }
                    }

                }



            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {

        private LinearLayout ll_logistics_time;
        private TextView tv_logistics_time_yd;
        private TextView tv_logistics_time_hm;
        private ImageView iv_logistics_s_icon;
        private View v_logistics_s_line;
        private TextView tv_logistics_s_title;

        private RelativeLayout rl_logistics_reciece;
        private TextView tv_logistics_r_name;
        private TextView tv_logistics_r_num;
        private TextView tv_logistics_s_info;
    }

}
