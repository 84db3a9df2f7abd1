/*
 * Feeds a grid of exchangeable items (LotInfo), where each cell is a square picture, a title and a
 * price in coins, optionally plus cash. setImgWHInfo derives the square side from screen width,
 * margins and column spacing. getView uses that side to size the picture view when a row is first
 * inflated, and again to request a scaled network image on every bind. Data enters through the
 * constructor or setDatas, and each copies it into the adapter's own list.
 */
package com.belrolix.grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.LotInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.List;

/**
 * gir适配器
 */
public class ExDrawGirdviewAdapter extends BaseAdapter {
	List<LotInfo> listGridview = new ArrayList<LotInfo>();
	Activity context = null;
	LayoutInflater inflater;
	/**
	 * Side in pixels of the square item picture; it is 100 until setImgWHInfo runs.
	 */
	private int whImg = 100;

	public ExDrawGirdviewAdapter(Activity ctxt, List<LotInfo> list) {
		if (listGridview != null) {
			listGridview.clear();
		}
		listGridview.addAll(list);
		this.context = ctxt;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Call this before the grid first draws. The size is applied only to newly inflated rows, so
	 * rows already created keep the old side. Example: screen 1080 px, margins and spacing that
	 * dp2px turns into 30 and 15 px, 3 columns gives (1080 - (30*2 + 15*2)) / 3 = 330. Integer
	 * division drops any remainder, and numColumns of 0 throws ArithmeticException.
	 */
	public void setImgWHInfo(int numColumns, int margins, int horiSpacing) {
		// 图片宽高 = (屏幕宽 - 两侧边距 - 列间距总和) / 列数
		whImg = (ViewTools.getScreenWidth(context) - (ViewTools.getInstance()
				.dp2px(context, margins) * 2 + ViewTools.getInstance().dp2px(
				context, horiSpacing)
				* (numColumns - 1)))
				/ numColumns;
	}

	public void setDatas(List<LotInfo> list) {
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
			convertView = inflater.inflate(R.layout.layout_grid_drink_item,
					null);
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
			// One-time styling on creation gives a transparent cell and 14 sp text for name and
			// price, so recycled rows need not repeat it.
			convertView.setBackgroundResource(R.color.transparent);
			viewHolder.tv_drink_item_name.setTextSize(14);
			viewHolder.tv_drink_item_price.setTextSize(14);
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
			LotInfo lotInfo = listGridview.get(position);
			if (lotInfo != null) {
				// These are set on every bind, so a recycled row always shows the coin mark, hides
				// the rmb mark and uses a normal typeface.
				viewHolder.iv_drink_item_coin.setVisibility(View.VISIBLE);
				viewHolder.tv_drink_item_rmb.setVisibility(View.GONE);
				viewHolder.tv_drink_item_price.setTypeface(Typeface
						.defaultFromStyle(Typeface.NORMAL));
				String picS = lotInfo.getThumbnail();
				String name = lotInfo.getTitle();
				String coin = lotInfo.getExchange_price()+"";
				String price = lotInfo.getCurrent_price();
				// 商品图片
				if (TextUtils.isEmpty(picS)) {
					viewHolder.iv_drink_item_pic
							.setBackgroundResource(R.color.gray4);
				} else {
					ViewTools.getInstance().getNetImgSized(context, picS,
							viewHolder.iv_drink_item_pic, whImg, whImg);
				}
				// 商品名称
				if (!TextUtils.isEmpty(name)) {
					viewHolder.tv_drink_item_name.setText(name);
				} else {
					// Blanks the name so a recycled row does not keep a previous item's title.
					viewHolder.tv_drink_item_name.setText("");
				}
				// 商品零售价
				if (!TextUtils.isEmpty(price)) {
					// With a cash price both parts appear: coin 50 and price "3.5" give "50+￥3.5".
					viewHolder.tv_drink_item_price.setText(coin+"+￥"+price);
				} else {
					// Without a cash price only the coins are shown, e.g. "50".
					viewHolder.tv_drink_item_price.setText(coin);
				}
			}
		}
		return convertView;
	}

	/**
	 * 子view
	 */
	private class ViewHolder {
		private ImageView iv_drink_item_pic;// 商品图片
		private TextView tv_drink_item_name;// 商品名称
		private ImageView iv_drink_item_coin;// 饮币标志
		private TextView tv_drink_item_rmb;// 人民币标志
		private TextView tv_drink_item_price;// 商品零售价
	}

}
