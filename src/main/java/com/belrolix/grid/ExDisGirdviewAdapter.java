/*
 * Feeds a grid with coupon rows: the constructor and setDatas copy a list of CouponInfo into the
 * adapter's own list, and getView inflates or recycles a row and writes each coupon's discount and
 * coin price into it. A ViewHolder stored as the row's tag holds the looked-up text views, so
 * recycled rows skip findViewById.
 */
package com.belrolix.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.CouponInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * gir适配器
 */
public class ExDisGirdviewAdapter extends BaseAdapter {
	/**
	 * The adapter owns this copy of the data. addAll copies the caller's list, so later edits to
	 * that list show only after setDatas. A null argument makes addAll throw NullPointerException.
	 */
	List<CouponInfo> listGridview = new ArrayList<CouponInfo>();
	Context context = null;
	LayoutInflater inflater;

	public ExDisGirdviewAdapter(Context ctxt, List<CouponInfo> list) {
		if (listGridview != null) {
			listGridview.clear();
		}
		listGridview.addAll(list);
		this.context = ctxt;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setDatas(List<CouponInfo> list) {
		if (listGridview != null) {
			listGridview.clear();
		}
		listGridview.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listGridview.size();
	}

	@Override
	public Object getItem(int position) {
		return listGridview.get(position);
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
			convertView = inflater.inflate(R.layout.layout_ex_discount_item,
					null);
			viewHolder.tv_ex_dis_item_per = (TextView) convertView
					.findViewById(R.id.tv_ex_dis_item_per);
			viewHolder.tv_ex_dis_item_coin = (TextView) convertView
					.findViewById(R.id.tv_ex_dis_item_coin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding example: discount 8 and exchange price 50 give "8 " and "50饮币". A null entry
		// leaves the recycled row's earlier text in place.
		if (listGridview != null && listGridview.size() > 0) {
			CouponInfo couponInfo = listGridview.get(position);
			if (couponInfo != null) {
				int dekou_per = couponInfo.getDekou_per();
				String coin =couponInfo.getExchange_price()+"";
				viewHolder.tv_ex_dis_item_per.setText(dekou_per+" ");
				viewHolder.tv_ex_dis_item_coin.setText(coin+"饮币");
			}
		}
		return convertView;
	}

	/**
	 * 子view
	 */
	private class ViewHolder {
		private TextView tv_ex_dis_item_per;// 折扣
		private TextView tv_ex_dis_item_coin;// 所需饮币
		private ImageView iv_ex_discount_exchange;// 兑换按钮
	}

}
