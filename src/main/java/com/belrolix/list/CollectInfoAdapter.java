/*
 * Adapter for a list of saved GoodsInfo items, where a delete flag switches each row between a
 * delete button and an add-to-cart area. A tap posts a request through NetworkUtil and sets an
 * in-flight flag. The request callback sends a Message carrying the tapped position to handler,
 * which clears the flag. On success the handler reports the position to OnCollectOperListen, while
 * errors only clear the flag. onDestroy cancels, by tag, whichever requests are still flagged.
 */
package com.belrolix.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.GoodsInfo;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectInfoAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<GoodsInfo> collectList = new ArrayList<GoodsInfo>();

	/**
	 * Selects each row's action: true shows the delete button, false shows the add-to-cart area.
	 */
	private boolean isDelete;

	LayoutInflater layoutInflater;

	private OnCollectOperListen onCollectOperListen;

	public interface OnCollectOperListen {
		public void onAdd(int pos);

		public void onDel(int pos);
	}

	public void setOnCollectOperListen(OnCollectOperListen onCollectOperListen) {
		this.onCollectOperListen = onCollectOperListen;
	}

	public CollectInfoAdapter(Activity context, List<GoodsInfo> list) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
		if (this.collectList != null) {
			this.collectList.clear();
		}
		this.collectList.addAll(list);
	}

	public void setDatas(List<GoodsInfo> list) {
		if (this.collectList != null) {
			this.collectList.clear();
		}
		this.collectList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Rebinds every visible row so each one swaps its action control.
	 */
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return collectList.size();
	}

	@Override
	public Object getItem(int position) {
		return collectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the row root gets no layout params from a parent.
			convertView = layoutInflater.inflate(R.layout.layout_collect_item, null);
			viewHolder.rl_collect_info = (RelativeLayout) convertView.findViewById(R.id.rl_collect_info);
			viewHolder.iv_collect_info_icon = (ImageView) convertView.findViewById(R.id.iv_collect_info_icon);
			viewHolder.tv_collect_info_name = (TextView) convertView.findViewById(R.id.tv_collect_info_name);
			viewHolder.tv_collect_info_specs = (TextView) convertView.findViewById(R.id.tv_collect_info_specs);
			viewHolder.tv_collect_info_price = (TextView) convertView.findViewById(R.id.tv_collect_info_price);
			viewHolder.tv_collect_info_del = (TextView) convertView.findViewById(R.id.tv_collect_info_del);
			viewHolder.ll_collect_add_shoppingcart = (LinearLayout) convertView.findViewById(R.id.ll_collect_add_shoppingcart);
			viewHolder.v_collect_line = convertView.findViewById(R.id.v_collect_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		try {
			if (collectList != null && collectList.size() > 0) {
				GoodsInfo collect = collectList.get(position);
				String icon = collect.getThumbnail();
				String name = collect.getTitle();
				String spec = collect.getRemark();
				String price = collect.getCurrent_price();
				// The last row's divider is hidden with INVISIBLE, so it still takes its space.
				if (position == collectList.size() - 1)
					viewHolder.v_collect_line.setVisibility(View.INVISIBLE);
				else
					viewHolder.v_collect_line.setVisibility(View.VISIBLE);
				// A missing thumbnail shows a gray color resource, which also replaces any image
				// left over from a recycled row.
				if (TextUtils.isEmpty(icon))
					viewHolder.iv_collect_info_icon.setImageResource(R.color.gray4);
				else
					ViewTools.getInstance().getNetImg(mContext, icon, viewHolder.iv_collect_info_icon);
				if (!TextUtils.isEmpty(name))
					viewHolder.tv_collect_info_name.setText(name);
				else
					viewHolder.tv_collect_info_name.setText("");
				if (!TextUtils.isEmpty(spec))
					viewHolder.tv_collect_info_specs.setText(spec);
				else
					viewHolder.tv_collect_info_specs.setText("");
				if (!TextUtils.isEmpty(price))
					viewHolder.tv_collect_info_price.setText(price);
				else
					viewHolder.tv_collect_info_price.setText("");
				// Only the shown control gets a listener, bound to this row's position. Both
				// listeners are replaced on later binds.
				if (isDelete) {
					viewHolder.ll_collect_add_shoppingcart.setVisibility(View.GONE);
					viewHolder.tv_collect_info_del.setVisibility(View.VISIBLE);
					viewHolder.tv_collect_info_del.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							getDelShoppingRequest(position);
						}
					});
				} else {
					viewHolder.tv_collect_info_del.setVisibility(View.GONE);
					viewHolder.ll_collect_add_shoppingcart.setVisibility(View.VISIBLE);
					viewHolder.ll_collect_add_shoppingcart.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							getAddShoppingRequest(position);
						}
					});
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout rl_collect_info;
		private ImageView iv_collect_info_icon;
		private TextView tv_collect_info_name;
		private TextView tv_collect_info_specs;
		private TextView tv_collect_info_price;
		private TextView tv_collect_info_del;
		private LinearLayout ll_collect_add_shoppingcart;
		private View v_collect_line;
	}

	/**
	 * Message codes for handler: each request type has a success code and an error code, and all
	 * four values must differ.
	 */
	private final int ADD_SHOPPINGCART = 10;
	private final int ADD_SHOPPINGCART_ERROR = 11;

	private void getAddShoppingRequest(int pos) {
		Map<String, String> map = new HashMap<String, String>();
		// goods_id is sent as a string, and the quantity is always 1.
		map.put("goods_id", collectList.get(pos).getGoods_id() + "");
		map.put("num", "1");
		Log.d("CollectInfoAdapter-info-g", "getAddShoppingRequest:" + collectList.get(pos).getGoods_id());
		NetworkUtil.getInstance(mContext).postString(NetworkUtil.ADD_SHOPPINGCART_URL, RequestTag.ADD_SHOPPINGCART_URL_TAG, map, new HttpCallBack<List<Object>>() {

			@Override
			public void onSuccess(List<Object> data) {
				Log.d("CollectInfoAdapter-p", "getAddShoppingRequest:" + (data != null));
				// arg1 carries the tapped position, not the goods id, so the listener's index
				// points into whatever collectList holds when the message is handled.
				handler.sendMessage(handler.obtainMessage(ADD_SHOPPINGCART, pos, 0));

			}

			@Override
			public void onFail(String msg) {
				handler.sendMessage(handler.obtainMessage(ADD_SHOPPINGCART_ERROR));
			}
		});
		// Marks the add request as in flight until handler receives its success or error message;
		// onDestroy reads this flag.
		isAddRequesting = true;
	}

	private final int DEL_SHOPPINGCART = 12;
	private final int DEL_SHOPPINGCART_ERROR = 13;

	/**
	 * Removes this item from the collection. It uses tag 23, which onDestroy cancels.
	 */
	private void getDelShoppingRequest(int pos) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goods_id", collectList.get(pos).getGoods_id() + "");
		Log.d("CollectInfoAdapter-info-g", "getDelShoppingRequest:" + collectList.get(pos).getGoods_id());
		NetworkUtil.getInstance(mContext).postString(NetworkUtil.DEL_COLLECT_URL, 23, map, new HttpCallBack<List<Object>>() {

			@Override
			public void onSuccess(List<Object> data) {
				Log.d("CollectInfoAdapter-p", "getDelShoppingRequest:" + (data != null));
				handler.sendMessage(handler.obtainMessage(DEL_SHOPPINGCART, pos, 0));

			}

			@Override
			public void onFail(String msg) {
				// The failure text is dropped; handler only clears the in-flight flag.
				handler.sendMessage(handler.obtainMessage(DEL_SHOPPINGCART_ERROR));
			}
		});
		isDelRequesting = true;
	}

	private boolean isAddRequesting;
	private boolean isDelRequesting;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_SHOPPINGCART:
				isAddRequesting = false;
				if (onCollectOperListen != null) {
					// Both add and delete results report the position that was sent with the
					// request.
					onCollectOperListen.onAdd(msg.arg1);
				}
				break;
			case ADD_SHOPPINGCART_ERROR:
				// An error doesn't reach the listener, so the host gets no callback for a failed
				// add.
				isAddRequesting = false;
				break;
			case DEL_SHOPPINGCART:
				isDelRequesting = false;
				if (onCollectOperListen != null) {
					onCollectOperListen.onDel(msg.arg1);
				}
				break;
			case DEL_SHOPPINGCART_ERROR:
				isDelRequesting = false;
				break;
			}
		}
	};

	/**
	 * Cancels only requests whose flag is still set, using the same tags they were posted with.
	 */
	public void onDestroy() {
		if (isAddRequesting)
			NetworkUtil.cancell(RequestTag.ADD_SHOPPINGCART_URL_TAG);
		if (isDelRequesting)
			NetworkUtil.cancell(23);
	}

}
