/*
 * Adapter listing FbalanceInfo records, one row each showing the record's ftype, create_at and
 * fvalue strings. The constructor and setDatas copy the given list into the adapter's own list,
 * and setDatas also refreshes the view.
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
import com.belrolix.request.model.FbalanceInfo;

import java.util.ArrayList;
import java.util.List;

public class CoinInfoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<FbalanceInfo> coinsList = new ArrayList<FbalanceInfo>();

	LayoutInflater layoutInflater;

	/**
	 * Entries are copied into coinsList, so later changes to the caller's list aren't shown until
	 * setDatas is called.
	 */
	public CoinInfoAdapter(Context context, List<FbalanceInfo> coinsList) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
		if (this.coinsList != null) {
			this.coinsList.clear();
		}
		this.coinsList.addAll(coinsList);
	}

	public void setDatas(List<FbalanceInfo> list) {
		if (this.coinsList != null) {
			this.coinsList.clear();
		}
		this.coinsList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coinsList.size();
	}

	@Override
	public Object getItem(int position) {
		return coinsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so no parent supplies layout params for the row root.
			convertView = layoutInflater.inflate(R.layout.layout_coin_info_item, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_coin_info_item_name);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_coin_info_item_time);
			viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_coin_info_item_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			if (coinsList != null && coinsList.size() > 0) {
				FbalanceInfo coinInfo = coinsList.get(position);
				String name = coinInfo.getFtype();
				String time = coinInfo.getCreate_at();
				String num = coinInfo.getFvalue();
				// A null or empty value writes an empty string, so a recycled row doesn't keep the
				// previous record's text.
				if (!TextUtils.isEmpty(name))
					viewHolder.tv_name.setText(name);
				else
					viewHolder.tv_name.setText("");
				if (!TextUtils.isEmpty(time))
					viewHolder.tv_time.setText(time);
				else
					viewHolder.tv_time.setText("");
				if (!TextUtils.isEmpty(num))
					viewHolder.tv_num.setText(num);
				else
					viewHolder.tv_num.setText("");
			}
		} catch (Exception e) {
			// Binding errors are only printed, and the row is returned partly filled.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Holds the three text views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_num;
	}
}
