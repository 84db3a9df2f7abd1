/*
 * Adapter that shows LotInfo lots as square cards, with two display modes. In ongoing mode a card
 * shows the exchange price, the quota count and a live countdown. Otherwise it shows the combined
 * exchange and current price and hides the countdown and winner rows. The constructor and setDatas
 * copy the list into lot_list and may cancel timers, then addTime builds timeList, one deadline
 * value per position. getView binds a row and calls startTimer, which keeps one CountDownUtil per
 * Button in timerMap. timeList must therefore stay index-aligned with lot_list.
 */
package com.belrolix.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.LotInfo;
import com.belrolix.tools.CountDownUtil;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CoinDrawAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<LotInfo> lot_list = new ArrayList<LotInfo>();
	/**
	 * Per-position deadline values that run parallel to lot_list: startTimer reads entry i for the
	 * row at position i, so this list must be rebuilt or extended whenever lot_list changes.
	 */
	private ArrayList<Long> timeList = new ArrayList<Long>();
	// 定时器集合
	private HashMap<Button, CountDownUtil> timerMap = new HashMap<Button, CountDownUtil>();
	private boolean isOngoing = true;// 是否正在进行

	/**
	 * Together with isOngoing, true means new data replaces all deadlines and timers. False keeps
	 * the existing deadlines and only appends entries for new tail positions.
	 */
	private boolean isRefresh = true;

	LayoutInflater layoutInflater;

	public OnItemClickListen onItemClickListen;

	public interface OnItemClickListen {
		public void onItemClick(int position);
	}

	public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
		this.onItemClickListen = onItemClickListen;
	}

	public CoinDrawAdapter(Activity context, List<LotInfo> list) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
		if (this.lot_list != null)
			this.lot_list.clear();
		this.lot_list.addAll(list);
		// Both flags start true, so this always runs here, while timeList is still empty.
		if (isOngoing && isRefresh) {
			cancelAllTimers();
		}
		addTime(this.lot_list);
	}

	public void setDatas(List<LotInfo> list) {
		setDatas(list, true, true);
	}

	public void setDatas(List<LotInfo> list, boolean isOngoing, boolean isRefresh) {
		this.isOngoing = isOngoing;
		this.isRefresh = isRefresh;
		if (this.lot_list != null)
			this.lot_list.clear();
		this.lot_list.addAll(list);
		// Timers and deadlines survive only in ongoing append mode (isRefresh false). For example,
		// isOngoing false clears everything, and addTime then adds nothing, which leaves timeList
		// empty.
		if ((isOngoing && isRefresh) || !isOngoing) {
			cancelAllTimers();
		}
		addTime(this.lot_list);
		notifyDataSetChanged();
	}

	/**
	 * Changes only the flag; timeList and the bound rows stay as they are. Rows bound in ongoing
	 * mode need a timeList entry for every position they show.
	 */
	public void setIsOngoing(boolean isOngoing) {
		this.isOngoing = isOngoing;
	}

	private void addTime(List<LotInfo> list) {
		if (isOngoing) {
			if (isRefresh) {
				for (int i = 0; i < list.size(); i++) {
					long end_time = ViewTools.getInstance().getMills(list.get(i).getEnd_time());
					long curTime = ViewTools.getInstance().getMills(list.get(i).getNow_time());
					// The remaining span comes from the lot's own end and now fields rather than
					// the device clock; for example, an end value 60000 ms after now gives time
					// 60000.
					long time = end_time - curTime;
					// startTimer later subtracts formatLeftMills of the clock at bind time from
					// this sum. The span handed to the countdown therefore depends on how far the
					// clock has moved since this entry was stored.
					timeList.add(ViewTools.formatLeftMills(time) + ViewTools.formatLeftMills(System.currentTimeMillis()));
				}
			} else {
				int len = timeList.size();
				// Append mode: entries 0 to len-1 keep their original values. For example, with 10
				// stored entries and 15 items, only items 10 to 14 get new entries.
				if (list.size() > len) {
					for (int i = len; i < list.size(); i++) {
						long end_time = ViewTools.getInstance().getMills(list.get(i).getEnd_time());
						long curTime = ViewTools.getInstance().getMills(list.get(i).getNow_time());
						long time = end_time - curTime;
						timeList.add(ViewTools.formatLeftMills(time) + ViewTools.formatLeftMills(System.currentTimeMillis()));
					}
				}
			}
		}
	}

	/**
	 * Empties timeList as well as stopping the timers, so no ongoing row can start a timer until
	 * addTime refills the list.
	 */
	public void cancelAllTimers() {
		try {
			if (timeList != null && timeList.size() > 0) {
				timeList.clear();
			}
			if (timerMap != null && timerMap.size() > 0) {
				@SuppressWarnings("rawtypes")
				Set s = timerMap.entrySet();
				@SuppressWarnings("unchecked")
				Iterator<Map.Entry<Button, CountDownUtil>> it = s.iterator();
				while (it.hasNext()) {
					// Each cancel has its own try, so one failing timer doesn't stop the others
					// from being cancelled before the map is cleared.
					try {
						@SuppressWarnings("rawtypes")
						Map.Entry pairs = (Map.Entry) it.next();
						CountDownUtil cdt = (CountDownUtil) pairs.getValue();
						cdt.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				timerMap.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return lot_list.size();
	}

	@Override
	public Object getItem(int position) {
		return lot_list.get(position);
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
			// Inflating against parent without attaching gives the row layout params, which the
			// sizing below then edits.
			convertView = layoutInflater.inflate(R.layout.layout_coin_draw_item, parent, false);
			viewHolder.iv_coin_draw_bg = (ImageView) convertView.findViewById(R.id.iv_coin_draw_bg);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_coin_draw_name);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_coin_draw_price);
			viewHolder.ll_deadtime = (LinearLayout) convertView.findViewById(R.id.ll_coin_draw_deadtime_t);
			viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_coin_draw_winner);
			viewHolder.ll_winner = (LinearLayout) convertView.findViewById(R.id.ll_coin_draw_winner_t);
			viewHolder.btn_time = (Button) convertView.findViewById(R.id.btn_coin_draw_deadtime);
			convertView.setTag(viewHolder);

			try {
				android.view.ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
				// The row and its background image are square, each side being the screen width
				// minus 15dp.
				int height = ViewTools.getScreenWidth(mContext) - ViewTools.getInstance().dip2px(mContext, 15.0F);
				layoutParams.height = height;
				layoutParams.width = height;
				convertView.setLayoutParams(layoutParams);

				android.view.ViewGroup.LayoutParams bgLayoutParams = viewHolder.iv_coin_draw_bg.getLayoutParams();
				bgLayoutParams.height = height;
				bgLayoutParams.width = height;
				viewHolder.iv_coin_draw_bg.setLayoutParams(bgLayoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		try {
			if (lot_list != null && lot_list.size() > 0) {
				LotInfo lotInfo = lot_list.get(position);
				if (lotInfo != null) {
					String name = lotInfo.getTitle();
					int price = lotInfo.getExchange_price();
					// Used in finished mode; for example, exchange price 100 and current price 9.9
					// give "100饮币+￥9.9".
					String price2 = lotInfo.getExchange_price() + "饮币+￥" + lotInfo.getCurrent_price();
					int num = lotInfo.getQuota_num();
					long end_time = ViewTools.getInstance().getMills(lotInfo.getEnd_time());
					long curTime = ViewTools.getInstance().getMills(lotInfo.getNow_time());
					long time = end_time - curTime;
					// Rows are recycled, so every text and visibility is set on each bind,
					// including the empty-name case.
					if (!TextUtils.isEmpty(name))
						viewHolder.tv_name.setText(name);
					else
						viewHolder.tv_name.setText("");
					if (isOngoing) {
						viewHolder.tv_price.setText(price + "饮币");
						viewHolder.ll_winner.setVisibility(View.VISIBLE);
						viewHolder.tv_num.setText(num + "人");
						// A negative span means the lot has ended by the lot's own time fields, so
						// the countdown area is hidden and no timer starts.
						if (time >= 0) {
							viewHolder.ll_deadtime.setVisibility(View.VISIBLE);
							// The first text comes from the server span; startTimer then needs a
							// timeList entry at this position.
							viewHolder.btn_time.setText(ViewTools.getDayHours(time));
							startTimer(position, viewHolder.btn_time);
						} else
							viewHolder.ll_deadtime.setVisibility(View.GONE);
					} else {
						viewHolder.ll_deadtime.setVisibility(View.GONE);
						viewHolder.ll_winner.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(price2))
							viewHolder.tv_price.setText(price2);
					}
					ViewTools.getInstance().getNetImg(mContext, lotInfo.getThumbnail(), viewHolder.iv_coin_draw_bg);
					// A new listener is set on each bind, so a recycled row reports the position
					// it currently shows.
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							if (onItemClickListen != null) {
								if (isOngoing)
									onItemClickListen.onItemClick(position);
								else
									onItemClickListen.onItemClick(position);
							}

						}
					});

				}
			}
		} catch (Exception e) {
			// A binding failure is only printed, and the row is returned as far as it was filled.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 开始计时
	 * 
	 * @param position
	 *            列表位置
	 * @param btn_time
	 *            显示时间组件
	 */
	private void startTimer(int position, Button btn_time) {
		try {
			// Timers are keyed by Button, so rebinding a recycled row first cancels that button's
			// old countdown, leaving at most one live timer per button.
			CountDownUtil tc = timerMap.get(btn_time);
			if (tc != null) {
				tc.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The duration is the stored entry minus formatLeftMills of the current clock, with a tick
		// every 1000 ms.
		CountDownUtil cdu = new CountDownUtil(timeList.get(position) - ViewTools.formatLeftMills(System.currentTimeMillis()), 1000L,
				btn_time);
		cdu.start();
		timerMap.put(btn_time, cdu);
	}

	/**
	 * Caches the child views found once per inflated row; later binds reach them through the row's
	 * tag.
	 */
	private class ViewHolder {
		private ImageView iv_coin_draw_bg;
		private TextView tv_name;
		private TextView tv_price;
		private Button btn_time;
		private TextView tv_num;
		private LinearLayout ll_winner;
		private LinearLayout ll_deadtime;
	}

}
