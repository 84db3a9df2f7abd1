/*
 * Backs a picture-picking grid in which each string becomes a square tile a quarter of the screen
 * wide. Every entry but the last is loaded through Glide, and the last is read as a drawable
 * resource id for a camera tile. In multi-select mode a tap toggles the entry in selectedbitmaps,
 * up to maxSelect, and reports the whole list through onMultiBack. In single mode a tap reports
 * only the position through onSingleBack, and the camera tile calls onCamera. Selection is kept by
 * string value, so it survives setDatas and marks every tile with an equal string.
 */
package com.belrolix.grid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.belrolix.R;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.List;

public class VolleyAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<String> bitmaps = new ArrayList<String>();
	/**
	 * Holds the chosen entries in tap order; this same list object is what onMultiBack receives.
	 */
	ArrayList<String> selectedbitmaps = new ArrayList<String>();
	Context context = null;
	private boolean multiSelect;
	public OnVolleyClickListen onVolleyClickListen;
	/**
	 * Cap on selectedbitmaps in multi-select mode; with the default 4, a fifth tap shows the error
	 * toast and adds nothing.
	 */
	private int maxSelect = 4;

	public VolleyAdapter(Context ctxt, List<String> list, boolean multiSelect) {
		this.multiSelect = multiSelect;
		if (bitmaps != null) {
			bitmaps.clear();
		}
		bitmaps.addAll(list);
		// getView casts this context to Activity to read the screen width, so it must be an
		// Activity.
		context = ctxt;
		/** 获取系统服务，LayoutInflater用于把Xml布局文件，转换成实例 */
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setMaxSelect(int maxSelect) {
		this.maxSelect = maxSelect;
	}

	public interface OnVolleyClickListen {
		public void onSingleBack(int position);

		public void onMultiBack(ArrayList<String> selectedbitmaps);

		public void onCamera();
	}

	public void setOnVolleyClickListen(OnVolleyClickListen onVolleyClickListen) {
		this.onVolleyClickListen = onVolleyClickListen;
	}

	/**
	 * Replaces the entries and redraws but leaves selectedbitmaps untouched, so chosen strings
	 * stay marked if they appear again.
	 */
	public void setDatas(List<String> list) {
		if (bitmaps != null) {
			bitmaps.clear();
		}
		bitmaps.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only new rows are inflated and have their child views looked up; recycled rows reuse the
		// ViewHolder stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			/** 利用LayoutInflater得到Xml中定义的View，是指Xml中定义的一个布局View对象 */
			convertView = inflater.inflate(R.layout.layout_volley_img, parent,
					false);
			viewHolder.iv_volley_img = (ImageView) convertView
					.findViewById(R.id.iv_volley_img);
			viewHolder.ll_volley_img_select = (LinearLayout) convertView
					.findViewById(R.id.ll_volley_img_select);
			viewHolder.iv_volley_img_select = (ImageView) convertView
					.findViewById(R.id.iv_volley_img_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/** 如果有加载到数据才进行数据绑定操作 */
		if (bitmaps == null || bitmaps.size() <= 0) {
			return convertView;
		}
		final String bitmap = bitmaps.get(position);
		if (TextUtils.isEmpty(bitmap)) {
			return convertView;
		}
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Tile side is a quarter of the screen width, e.g. 1080 px gives 270 x 270 px tiles.
		int width = dm.widthPixels;
		viewHolder.iv_volley_img.setLayoutParams(new RelativeLayout.LayoutParams(
				width / 4, width / 4));
		// Rows are recycled, so the selection overlay is set from selectedbitmaps on every bind.
		viewHolder.ll_volley_img_select.setVisibility(selectedbitmaps.contains(bitmap) ? View.VISIBLE : View.GONE);
		final LinearLayout selectView = viewHolder.ll_volley_img_select;
		// Every position except the last is a photo: with five entries, positions 0 to 3 load
		// images and 4 is the camera tile.
		if (position < bitmaps.size() - 1) {
			Glide.with(context).load(bitmap)
					.into(viewHolder.iv_volley_img);
			viewHolder.iv_volley_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Overlay visibility stands for selection state here, so a shown overlay
						// means the entry is already in selectedbitmaps.
						if (selectView.getVisibility() == View.VISIBLE) {
							selectView.setVisibility(View.INVISIBLE);
							selectedbitmaps.remove(bitmap);
							if (onVolleyClickListen != null) {
								onVolleyClickListen.onMultiBack(selectedbitmaps);
							}
						} else {
							if (multiSelect) {
								if (selectedbitmaps.size() >= maxSelect) {
									ViewTools.getInstance().ShowErrorToastView(context,
											"最多只能选取 " + maxSelect + " 张", false);
									return;
								}
								selectedbitmaps.add(bitmap);
								selectView.setVisibility(View.VISIBLE);
								if (onVolleyClickListen != null) {
									onVolleyClickListen.onMultiBack(selectedbitmaps);
								}
							} else {
								// Single mode records no selection; the caller gets only the
								// position.
								if (onVolleyClickListen != null) {
									onVolleyClickListen.onSingleBack(position);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			try {
				// The last entry must be the decimal text of a drawable resource id; otherwise
				// parsing throws, the trace is printed and the tile keeps its current image.
				viewHolder.iv_volley_img.setImageResource(Integer.parseInt(bitmap));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The listener is reassigned on each bind because a recycled view may still carry a
			// photo tile's listener.
			viewHolder.iv_volley_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						if (onVolleyClickListen != null) {
							onVolleyClickListen.onCamera();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_volley_img, iv_volley_img_select;
		private LinearLayout ll_volley_img_select;
	}
}
