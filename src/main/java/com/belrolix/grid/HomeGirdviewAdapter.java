/*
 * Feeds the home grid of goods (GoodsInfo), each cell a square picture, title and price. It sizes
 * pictures from setImgWHInfo when rows are first inflated and can centre rows. An extra type
 * value, chosen by setType, decides which price field is shown and whether the coin mark replaces
 * the rmb mark. Type, centring and picture side are plain fields read during getView, so changing
 * them affects only rows bound afterwards.
 */
package com.belrolix.grid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.List;

/**
 * gir适配器
 */
public class HomeGirdviewAdapter extends BaseAdapter {
	List<GoodsInfo> listGridview = new ArrayList<GoodsInfo>();
	Activity context = null;
	PullToRefreshLayout refreshView;
	LayoutInflater inflater;
	private int whImg = 100;
	boolean isItemCeter;
	/**
	 * Defaults to 1, which leaves the layout's mark visibility untouched and shows current_price.
	 */
	int type = 1;

	public HomeGirdviewAdapter(Activity ctxt, List<GoodsInfo> list) {
		if (listGridview != null) {
			listGridview.clear();
		}
		listGridview.addAll(list);
		this.context = ctxt;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Must run before rows are inflated, because only new rows get the side. Example: screen 1080
	 * px, margins and spacing that dp2px makes 30 and 15 px, 2 columns gives (1080 - (60 + 15)) /
	 * 2 = 502 after integer division. numColumns of 0 throws ArithmeticException.
	 */
	public void setImgWHInfo(int numColumns, int margins, int horiSpacing) {
		// 图片宽高 = (屏幕宽 - 两侧边距 - 列间距总和) / 列数
		whImg = (ViewTools.getScreenWidth(context) - (ViewTools.getInstance()
				.dp2px(context, margins) * 2 + ViewTools.getInstance().dp2px(
				context, horiSpacing)
				* (numColumns - 1)))
				/ numColumns;
	}

	public void setDatas(List<GoodsInfo> list) {
		if (listGridview != null) {
			listGridview.clear();
		}
		listGridview.addAll(list);
		notifyDataSetChanged();
	}

	public void setIsItemCeter(boolean isItemCeter) {
		this.isItemCeter = isItemCeter;
	}

	/**
	 * Read on each bind. Rows already on screen change only after they are bound again, for
	 * example via setDatas.
	 */
	public void setType(int type) {
		this.type = type;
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
			convertView = inflater.inflate(R.layout.layout_grid_drink_item,
					null);
			viewHolder.ll_drink_item = (LinearLayout) convertView
					.findViewById(R.id.ll_drink_item);
			viewHolder.iv_drink_item_pic = (ImageView) convertView
					.findViewById(R.id.iv_drink_item_pic);
			viewHolder.tv_drink_item_name = (TextView) convertView
					.findViewById(R.id.tv_drink_item_name);
			viewHolder.iv_drink_item_coin = (ImageView) convertView
					.findViewById(R.id.iv_drink_item_coin);
			viewHolder.tv_drink_item_rmb = (TextView) convertView
					.findViewById(R.id.tv_drink_item_rmb);
			viewHolder.tv_drink_item_price = (TextView) convertView
					.findViewById(R.id.tv_drink_item_price);
			// Square sizing happens only here, on inflation, so a recycled row keeps the side it
			// was created with.
			if (viewHolder.iv_drink_item_pic != null) {
				ViewGroup.LayoutParams lp = viewHolder.iv_drink_item_pic
						.getLayoutParams();
				lp.width = lp.height = whImg;
				viewHolder.iv_drink_item_pic.setLayoutParams(lp);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (listGridview != null && listGridview.size() > 0) {
			GoodsInfo goodsInfo = listGridview.get(position);
			if (goodsInfo != null) {
				// Centring is applied only when the flag is on. With it off, the row keeps
				// whatever gravity it had.
				if (isItemCeter) {
					viewHolder.ll_drink_item
							.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				// Types other than 0 (search) and 1 price in coins: they show the coin mark and hide
				// the rmb mark. Types 0 and 1 leave whatever visibility the row already has.
				if (type != 0 && type != 1) {
					viewHolder.iv_drink_item_coin.setVisibility(View.VISIBLE);
					viewHolder.tv_drink_item_rmb.setVisibility(View.GONE);
				}
				String picS = goodsInfo.getThumbnail();
				String name = goodsInfo.getTitle();
				// Type 7 shows the exchange price as text, so 50 becomes "50". Every other type
				// shows current_price as given.
				String price = type == 7 ? (goodsInfo.getExchange_price()+"") : goodsInfo.getCurrent_price();
				// 商品图片
				if (TextUtils.isEmpty(picS)) {
					viewHolder.iv_drink_item_pic
							.setBackgroundResource(R.color.gray4);
				} else {
					ViewTools.getInstance().getNetImg(context, picS, viewHolder.iv_drink_item_pic);
				}
				// 商品名称
				viewHolder.tv_drink_item_name.setText(name);
				// 商品零售价
				viewHolder.tv_drink_item_price.setText(price);
			}
		}
		return convertView;
	}

	/**
	 * 子view
	 */
	private class ViewHolder {
		private LinearLayout ll_drink_item;
		private ImageView iv_drink_item_pic;// 商品图片
		private TextView tv_drink_item_name;// 商品名称
		private ImageView iv_drink_item_coin;// 饮币标志
		private TextView tv_drink_item_rmb;// 人民币标志
		private TextView tv_drink_item_price;// 商品零售价
	}

}
