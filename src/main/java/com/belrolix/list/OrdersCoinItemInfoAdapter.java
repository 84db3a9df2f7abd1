/*
 * Shows order entries in a list view, binding each row's icon, name, spec line, coin price and
 * quantity. The constructor and setDatas copy the given entries into the adapter's own list, so
 * later changes to the caller's list stay unseen until setDatas runs again, which also redraws the
 * list. setType picks the row style: 4 shows a voucher with its deduction percentage and a fixed
 * icon, and any other value shows goods with a thumbnail loaded through ViewTools. Rows reuse a
 * ViewHolder kept in the view's tag.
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

import com.belrolix.R;
import com.belrolix.request.model.OrderInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;

/**
 * 类说明： 订单item 商品数据显示
 */
public class OrdersCoinItemInfoAdapter extends BaseAdapter {
	private Activity mContext;
	LayoutInflater layoutInflater;
	/**
	 * The adapter's own copy of the entries; getCount and getItem read from it, not from the
	 * caller's list.
	 */
	private ArrayList<OrderInfo> ordersItemList = new ArrayList<OrderInfo>();//数据列表
	/**
	 * Only the value 4 is tested, and it is read while binding, so rows already on screen keep
	 * their style until the list is redrawn.
	 */
	int type = 0;

	public OrdersCoinItemInfoAdapter(Activity mContext,
									 ArrayList<OrderInfo> ordersItemList) {
		this.mContext = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		// Clearing first leaves exactly the passed entries; a null argument makes addAll throw.
		if (this.ordersItemList != null) this.ordersItemList.clear();
		this.ordersItemList.addAll(ordersItemList);
	}
	public void setDatas(ArrayList<OrderInfo> ordersItemList) {
		if (this.ordersItemList != null) this.ordersItemList.clear();
		this.ordersItemList.addAll(ordersItemList);
		// Makes the attached view rebind its visible rows from the new list.
		this.notifyDataSetChanged();
	}

	public void setType(int type){
		this.type = type;
	}

	public int getCount() {
		return ordersItemList.size();
	}

	public Object getItem(int position) {
		return ordersItemList.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so an id names a row slot, not a particular order, across
		// setDatas.
		return position;
	}
	private class ViewHolder {
		private LinearLayout ll_orders_info_discount;
		private TextView tv_orders_info_discount;
		private ImageView iv_orders_info_icon;
		private TextView tv_orders_info_name;
		private TextView tv_orders_info_specs;
		private TextView tv_orders_info_price;
		private ImageView iv_orders_info_price_coin;
		private TextView tv_orders_info_price_rmb;
		private TextView tv_orders_info_num;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only for a new row; a recycled row reuses the holder in its
		// tag, so each branch below must set every view it uses or old values show through.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.layout_orders_info_item2, null);
			holder.ll_orders_info_discount = (LinearLayout)convertView.findViewById(R.id.ll_orders_info_discount);
			holder.tv_orders_info_discount = (TextView)convertView.findViewById(R.id.tv_orders_info_discount);
			holder.iv_orders_info_icon=(ImageView)convertView.findViewById(R.id.iv_orders_info_icon);
			holder.tv_orders_info_name=(TextView)convertView.findViewById(R.id.tv_orders_info_name);
			holder.tv_orders_info_specs=(TextView)convertView.findViewById(R.id.tv_orders_info_specs);
			holder.tv_orders_info_price=(TextView)convertView.findViewById(R.id.tv_orders_info_price);
			holder.iv_orders_info_price_coin = (ImageView)convertView.findViewById(R.id.iv_orders_info_price_coin);
			holder.tv_orders_info_price_rmb=(TextView)convertView.findViewById(R.id.tv_orders_info_price_rmb);
			holder.tv_orders_info_num=(TextView)convertView.findViewById(R.id.tv_orders_info_num);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		try {
			if (ordersItemList != null && ordersItemList.size() > 0) {
				for (int i = 0; i < ordersItemList.size(); i++) {
					
					OrderInfo ordersItem = ordersItemList.get(position);
					if (ordersItem != null) {
						// Reset on every bind because rows are recycled: the coin icon is shown
						// and the yuan price hidden.
						holder.iv_orders_info_price_coin.setVisibility(View.VISIBLE);
						holder.tv_orders_info_price_rmb.setVisibility(View.GONE);

						String title = ordersItem.getTitle();//商品名称
						String exchange_price = ordersItem.getExchange_price()+"";
						int num = ordersItem.getNum();
						// The price text is the value followed by the coin unit string, so 120
						// shows as "120" plus that unit.
						if (!TextUtils.isEmpty(exchange_price)) holder.tv_orders_info_price.setText(exchange_price+mContext.getResources().getString(R.string.drink_coin));

						holder.tv_orders_info_num.setText("x"+num);
						if(type == 4){/*我的兑换*/
							holder.ll_orders_info_discount.setVisibility(View.VISIBLE);
							//兑换券图标
							holder.iv_orders_info_icon.setImageResource(R.mipmap.ic_bg_discount_order);
							int discount = ordersItem.getUcp_dekou_per();//扣费比例
							// The percentage is shown as a bare number, so 85 shows as "85".
							holder.tv_orders_info_discount.setText(String.valueOf(discount));//？折
							title = ordersItem.getUcp_title();//兑换券标题
							// When the voucher title is empty the name view is cleared, so a
							// recycled row does not show an earlier row's name.
							if (!TextUtils.isEmpty(title)) holder.tv_orders_info_name.setText(title);
							else holder.tv_orders_info_name.setText("");

							// Voucher rows have no spec line, so any text left from a goods row is
							// cleared.
							holder.tv_orders_info_specs.setText("");
						}else{
							// Hides the discount box that a recycled voucher row may have left
							// visible.
							holder.ll_orders_info_discount.setVisibility(View.GONE);
							//原图
							String ob_icon=ordersItem.getThumbnail();
							//规格描述
							String spec_desc = ordersItem.getGoods_remark();
							/*盛放数据*/
							if (TextUtils.isEmpty(ob_icon)) {
								// With no thumbnail a plain gray fill replaces any image left from
								// a reused row.
								holder.iv_orders_info_icon.setImageResource(R.color.gray4);
							}else{
								ViewTools.getInstance().getNetImg(mContext, ob_icon, holder.iv_orders_info_icon);
							}
							//商品名称
							if (!TextUtils.isEmpty(title)) holder.tv_orders_info_name.setText(title);
							else holder.tv_orders_info_name.setText("");
							//规格描述
							if (!TextUtils.isEmpty(spec_desc)){
								holder.tv_orders_info_specs.setText(spec_desc);
							}else{
								holder.tv_orders_info_specs.setText("");
							}
						}
					} //if
				}//for
			}//if
		} catch (Exception e) {
			// Any error while binding is only logged, and the row is still returned, possibly
			// partly filled.
			e.printStackTrace();
		}
		return convertView;
	}
	

}
