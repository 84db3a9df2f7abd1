/*
 * Backs a sliding shopping-cart list in which each row shows one ShoppingModel with a selection
 * mark, image, name, specs, price and an editable count, plus collect and delete labels from a
 * right-side back view. The adapter keeps its own copies of the items and of the selected cart
 * ids, refilled together by the constructor or by setDatas. Taps on the count buttons, the collect
 * label and the delete label post requests through NetworkUtil. Their callbacks post messages to a
 * Handler, which updates the item and reports to the OnShopClickListen. onDestroy cancels, by
 * request tag, any request whose flag is still set.
 */
package com.belrolix.list.slidelistview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.activity.WineInfoActivity;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.ShoppingModel;
import com.belrolix.view.ViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingInfoAdapter extends SlideBaseAdapter {
	
	private Activity mContext;
	private LayoutInflater layoutInflater;
	private ArrayList<ShoppingModel> shoppingList = new ArrayList<ShoppingModel>();
	/**
	 * Holds cart ids as strings built as getCart_id() + "", so each membership test must build the
	 * same string form.
	 */
	private List<String> mShoppongCheckList = new ArrayList<String>();// 保存选中的项
	private OnShopClickListen onShopClickListen;
	/**
	 * Collect state of the item last tapped for collect; onDestroy uses it to choose which collect
	 * tag to cancel.
	 */
	private boolean isCurCollect;
	/**
	 * Handler message codes: each request ends in one success or one error code, and only success
	 * messages carry the item in obj.
	 */
	private final int DEL_COLLECT = 10;// 删除收藏成功
	private final int DEL_COLLECT_ERROR = 11;// 删除收藏失败
	private final int ADD_COLLECT = 12;// 添加收藏成功
	private final int ADD_COLLECT_ERROR = 13;// 添加收藏失败
	private final int DEL_SHOPPINGCART = 14;// 删除购物车成功
	private final int DEL_SHOPPINGCART_ERROR = 15;// 删除购物车失败
	private final int SHOPPINGCART_NUM = 16;// 更改购物车数量成功
	private final int SHOPPINGCART_NUM_ERROR = 17;// 更改购物车数量失败
	/**
	 * Each flag is set after its request is posted and cleared when any of its result messages is
	 * handled; onDestroy cancels only tags whose flag is still true.
	 */
	private boolean isAddDelRequesting, isDelSRequesting,isNumRequesting;

	/**
	 * Copies both lists into the adapter's own lists, so later changes to the caller's lists are
	 * not seen until setDatas; a null list argument makes addAll throw.
	 */
	public ShoppingInfoAdapter(Activity context, List<ShoppingModel> list, List<String> shoppongCheckList) {
		super(context);
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		if (null != shoppingList) {
			shoppingList.clear();
		}
		shoppingList.addAll(list);
		if (null != mShoppongCheckList) {
			mShoppongCheckList.clear();
		}
		mShoppongCheckList.addAll(shoppongCheckList);
	}
	
	public void setOnShopClickListen(OnShopClickListen onShopClickListen) {
		this.onShopClickListen = onShopClickListen;
	}
	
	/**
	 * Replaces the contents of both lists, then notifyDataSetChanged rebinds every visible row, so
	 * the selection marks follow the new check list.
	 */
	public void setDatas(List<ShoppingModel> list, List<String> shoppongCheckList) {
		if (null != shoppingList) {
			shoppingList.clear();
		}
		shoppingList.addAll(list);
		if (null != mShoppongCheckList) {
			mShoppongCheckList.clear();
		}
		mShoppongCheckList.addAll(shoppongCheckList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shoppingList.size();
	}

	@Override
	public Object getItem(int position) {
		return shoppingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when rows before it are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is built once through createConvertView and its child views are cached in a
		// ViewHolder tag; recycled rows reuse it and have every field and listener rebound below.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = createConvertView(position);
			viewHolder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_shopping_select);
			viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_shopping_select);
			viewHolder.rl_shopping_info = (RelativeLayout) convertView.findViewById(R.id.rl_shopping_info);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_shopping_icon);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_shopping_name);
			viewHolder.tv_specs = (TextView) convertView.findViewById(R.id.tv_shopping_specs);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_shopping_price);
			viewHolder.ll_num_reduce = (LinearLayout) convertView.findViewById(R.id.ll_shopping_num_reduce);
			viewHolder.et_num = (EditText) convertView.findViewById(R.id.et_shopping_num);
			viewHolder.ll_num_add = (LinearLayout) convertView.findViewById(R.id.ll_shopping_num_add);
			viewHolder.tv_scroll_left = (TextView) convertView.findViewById(R.id.tv_scroll_left);
			viewHolder.tv_scroll_right = (TextView) convertView.findViewById(R.id.tv_scroll_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			if (null != shoppingList && shoppingList.size() > 0) {
				final ShoppingModel shoppingInfo = shoppingList.get(position);
				if (shoppingInfo != null) {
					// Selection is decided by cart id, not by position, so a row keeps its mark
					// when rows shift.
					boolean isCheck = mShoppongCheckList.contains(shoppingInfo.getCart_id() + "");
					String icon = shoppingInfo.getThumbnail();
					String name = shoppingInfo.getTitle();
					String price = shoppingInfo.getCurrent_price();
					String specs = shoppingInfo.getRemark();
					int num = shoppingInfo.getNum();
					// An is_collect of 1 shows the collected label; any other value shows the
					// collect label.
					if(shoppingInfo.getIs_collect()==1) {
						viewHolder.tv_scroll_left.setText(mContext.getResources().getString(R.string.collected));
					}else {
						viewHolder.tv_scroll_left.setText(mContext.getResources().getString(R.string.collect));
					}
					final ImageView selectView = viewHolder.iv_select;
					selectView.setSelected(isCheck);
					// A missing thumbnail shows the gray4 color instead of loading an image.
					if (TextUtils.isEmpty(icon)) {
						viewHolder.iv_icon.setImageResource(R.color.gray4);
					} else {
						ViewTools.getInstance().getNetImg(mContext, icon, viewHolder.iv_icon);
					}
					// An empty name or specs clears the recycled view's old text.
					if(!TextUtils.isEmpty(name)) {
						viewHolder.tv_name.setText(name);
					} else {
						viewHolder.tv_name.setText("");
					}
					viewHolder.tv_price.setText("￥"+price);
					if (!TextUtils.isEmpty(specs)) {
						viewHolder.tv_specs.setText(specs);
					} else {
						viewHolder.tv_specs.setText("");
					}
					viewHolder.et_num.setText(num+"");
					final EditText numText = viewHolder.et_num;
					// Empty text becomes "0", and a parsed value above 9999 is reset to "0"; text
					// that does not parse leaves num at 0 and is kept. Setting "0" runs this
					// method once more, which then stops since 0 is in range. No request is sent
					// from here.
					numText.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							
						}

						@Override
						public void afterTextChanged(Editable s) {
							String nums = numText.getText().toString();
							if(TextUtils.isEmpty(nums)) {
								numText.setText("0");
							}else {
								int num = 0;
								try {
									num = Integer.parseInt(nums);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(num>9999) {
									numText.setText("0");
								}
							}
						}
					});
					// Opens WineInfoActivity for this row's goods_id, with from set to 1.
					viewHolder.rl_shopping_info.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, WineInfoActivity.class);
							intent.putExtra("from", 1);
							intent.putExtra("goods_id", shoppingInfo.getGoods_id());
							mContext.startActivity(intent);
						}
					});
					viewHolder.ll_select.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the state from the check list rather than from the view, then
							// flips both; the guards keep each cart id in the list at most once.
							// The listener gets the row position and the new state.
							boolean isChecked = mShoppongCheckList.contains(shoppingInfo.getCart_id() + "");
							Log.d("mShoppongCheckList", "isChecked: " + isChecked);
							selectView.setSelected(!isChecked);
							if (isChecked) {
								if (mShoppongCheckList.contains(shoppingInfo.getCart_id() + "")) {
									mShoppongCheckList.remove(shoppingInfo.getCart_id() + "");
								}
							} else {
								if (!mShoppongCheckList.contains(shoppingInfo.getCart_id() + "")) {
									mShoppongCheckList.add(shoppingInfo.getCart_id() + "");
								}
							}
							if(null!=onShopClickListen) {
								onShopClickListen.onShopItemClick(position, !isChecked);
							}
						}
					});
					viewHolder.ll_num_reduce.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// If the text does not parse, curNum stays 1 and nothing happens, so
							// the count never goes below 1 here; e.g. "3" becomes "2" and a
							// request for 2 is sent.
							int curNum = 1;
							try {
								curNum= Integer.parseInt(numText.getText().toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (curNum > 1) {
								curNum--;
								numText.setText(curNum+"");
								getShoppingNumRequest(position, curNum);
							}
						}
					});
					viewHolder.ll_num_add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same parse rule as the reduce button; e.g. "9999" is left as is,
							// while "5" becomes "6" and a request for 6 is sent.
							int curNum = 1;
							try {
								curNum= Integer.parseInt(numText.getText().toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (curNum < 9999) {
								curNum++;
								numText.setText(curNum+"");
								getShoppingNumRequest(position, curNum);
							}
						}
					});
					// Each back-view label is wired only if its view was found in the row.
					if (null != viewHolder.tv_scroll_left) {
						viewHolder.tv_scroll_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A collected item sends the delete-collect request and any other
								// item sends the add request; isCurCollect is kept for onDestroy.
								isCurCollect = shoppingInfo.getIs_collect()==1;
								getCollectRequest(isCurCollect, position);
							}
						});
					}
					if (null != viewHolder.tv_scroll_right) {
						viewHolder.tv_scroll_right.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getDelShoppingRequest(position);
							}
						});
					}
				}
			}

		} catch (Exception e) {
			// Any exception while binding is printed and the row is returned as far as it was
			// bound.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Every row uses layout_shopping_item in front, no left back view (0), and layout_scroll_item
	 * on the right, with slide mode RIGHT for all positions.
	 */
	@Override
	public int getFrontViewId(int position) {
		return R.layout.layout_shopping_item;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.layout_scroll_item;
	}
	
	@Override
	public SlideListView.SlideMode getSlideModeInPosition(int position) {
		return SlideListView.SlideMode.RIGHT;
	}

	private class ViewHolder {
		private LinearLayout ll_select;
		private ImageView iv_select;
		private RelativeLayout rl_shopping_info;
		private ImageView iv_icon;
		private TextView tv_name;
		private TextView tv_specs;
		private TextView tv_price;
		private LinearLayout ll_num_reduce;
		private EditText et_num;
		private LinearLayout ll_num_add;
		private TextView tv_scroll_left;
		private TextView tv_scroll_right;
	}
	
	/**
	 * Receives the results posted by the three request methods and clears the matching in-flight
	 * flag for both the success and the error codes.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj is the item the request was sent for. Its row is looked up again, since rows
			// may have moved or been refreshed away meanwhile, and the collect label is rebound
			// from the item, since the tapped view may now show another row.
			case DEL_COLLECT:
				isAddDelRequesting = false;
				((ShoppingModel) msg.obj).setIs_collect(0);
				notifyDataSetChanged();
				if (null != onShopClickListen && shoppingList.contains(msg.obj)) {
					onShopClickListen.onSlideItemClick(shoppingList.indexOf(msg.obj), true, false);
				}
				break;
			case ADD_COLLECT:
				isAddDelRequesting = false;
				((ShoppingModel) msg.obj).setIs_collect(1);
				notifyDataSetChanged();
				if (null != onShopClickListen && shoppingList.contains(msg.obj)) {
					onShopClickListen.onSlideItemClick(shoppingList.indexOf(msg.obj), true, true);
				}
				break;
			// Error messages carry no item, so only the flag is cleared and nothing is reported.
			case DEL_COLLECT_ERROR:
				isAddDelRequesting = false;
				break;
			case ADD_COLLECT_ERROR:
				isAddDelRequesting = false;
				break;
			// Success only reports the item's current row to the listener; the item is not removed
			// from shoppingList here.
			case DEL_SHOPPINGCART:
				isDelSRequesting = false;
				if (null != onShopClickListen && shoppingList.contains(msg.obj)) {
					onShopClickListen.onSlideItemClick(shoppingList.indexOf(msg.obj), false, false);
				}
				break;
			case DEL_SHOPPINGCART_ERROR:
				isDelSRequesting = false;
				break;
			case SHOPPINGCART_NUM:
				isNumRequesting = false;
				if (null != onShopClickListen && shoppingList.contains(msg.obj)) {
					// Reports the count this request sent (msg.arg1), for the row it was sent for.
					onShopClickListen.onShopNumClick(shoppingList.indexOf(msg.obj), msg.arg1);
				}
				break;
			case SHOPPINGCART_NUM_ERROR:
				isNumRequesting = false;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Captures the model before posting, so the result refers to this item even if pos later
	 * points elsewhere. isCollected selects both the URL and the tag, and onDestroy rebuilds that
	 * tag from isCurCollect. pos must be a valid index, since shoppingList.get throws otherwise.
	 */
	private void getCollectRequest(final boolean isCollected, int pos) {
		final ShoppingModel model = shoppingList.get(pos);
		Log.d("ShoppingInfoAdapter-info-g", "getCollectRequest:" + shoppingList.get(pos).getGoods_id());
		Map<String, String> map = new HashMap<String, String>();
		map.put("goods_id", shoppingList.get(pos).getGoods_id()+"");
		NetworkUtil.getInstance(mContext).postString(isCollected?NetworkUtil.DEL_COLLECT_URL:NetworkUtil.ADD_COLLECT_URL, isCollected?RequestTag.DEL_COLLECT_URL_TAG:RequestTag.ADD_COLLECT_URL_TAG, map, new HttpCallBack<List<Object>>() {
			@Override
			public void onSuccess(List<Object> data) {
				Log.d("ShoppingInfoAdapter-p", "collect:" + (null != data));
				if (isCollected) {
					handler.sendMessage(handler.obtainMessage(DEL_COLLECT, model));
				}else {
					handler.sendMessage(handler.obtainMessage(ADD_COLLECT, model));
				}
			}

			@Override
			public void onFail(String msg) {
				if (isCollected) {
					handler.sendMessage(handler.obtainMessage(DEL_COLLECT_ERROR));
				}else {
					handler.sendMessage(handler.obtainMessage(ADD_COLLECT_ERROR));
				}
			}

		});
		isAddDelRequesting = true;
	}
	
	/**
	 * Sends goods_id to the delete-cart URL; on success the captured model comes back in a
	 * DEL_SHOPPINGCART message.
	 */
	private void getDelShoppingRequest(int pos) {
		final ShoppingModel model = shoppingList.get(pos);
		Map<String, String> map = new HashMap<String, String>();
		map.put("goods_id", shoppingList.get(pos).getGoods_id()+"");
		Log.d("ShoppingInfoAdapter-info-g", "getDelShoppingRequest:" + shoppingList.get(pos).getGoods_id());
		NetworkUtil.getInstance(mContext).postString(NetworkUtil.DEL_SHOPPINGCART_URL, RequestTag.DEL_SHOPPINGCART_URL_TAG, map, new HttpCallBack<List<Object>>() {
			@Override
			public void onSuccess(List<Object> data) {
				Log.d("ShoppingInfoAdapter-p", "getDelShoppingRequest:" + (null != data));
				handler.sendMessage(handler.obtainMessage(DEL_SHOPPINGCART, model));
			}

			@Override
			public void onFail(String msg) {
				handler.sendMessage(handler.obtainMessage(DEL_SHOPPINGCART_ERROR));
			}

		});
		isDelSRequesting = true;
	}
	
	/**
	 * Sends goods_id and the new count. On success the count travels in arg1 and the model in obj,
	 * so that for pos 2 and num 4 the handler reports 4 for whatever index the model has by then.
	 */
	private void getShoppingNumRequest(int pos, final int num ) {
		final ShoppingModel model = shoppingList.get(pos);
		Map<String, String> map = new HashMap<String, String>();
		map.put("goods_id", shoppingList.get(pos).getGoods_id()+"");
		map.put("num", num+"");
		Log.d("ShoppingInfoAdapter-info-g", "getShoppingNumRequest:" + shoppingList.get(pos).getGoods_id());
		NetworkUtil.getInstance(mContext).postString(NetworkUtil.UPDATE_SHOPPINGCART_NUM_URL, RequestTag.UPDATE_SHOPPINGCART_NUM_URL_TAG, map, new HttpCallBack<List<Object>>() {
			@Override
			public void onSuccess(List<Object> data) {
				Log.d("ShoppingInfoAdapter-p", "getShoppingNumRequest:" + (null != data));
				handler.sendMessage(handler.obtainMessage(SHOPPINGCART_NUM, num, 0, model));
			}

			@Override
			public void onFail(String msg) {
				handler.sendMessage(handler.obtainMessage(SHOPPINGCART_NUM_ERROR));
			}
		});
		isNumRequesting = true;
	}
	
	/**
	 * Cancels only requests still flagged as pending, each by its RequestTag; the collect tag is
	 * chosen from isCurCollect, the state of the last tapped item.
	 */
	public void onDestroy() {
		if (isAddDelRequesting) {
			NetworkUtil.cancell(isCurCollect?RequestTag.DEL_COLLECT_URL_TAG:RequestTag.ADD_COLLECT_URL_TAG);
		}
		if (isDelSRequesting) {
			NetworkUtil.cancell(RequestTag.DEL_SHOPPINGCART_URL_TAG);
		}
		if (isNumRequesting) {
			NetworkUtil.cancell(RequestTag.UPDATE_SHOPPINGCART_NUM_URL_TAG);
		}
	}
	
	/**
	 * Host callbacks: onSlideItemClick gets isSlideLeft true with the new collect state after a
	 * collect change, or false and false after a delete; onShopNumClick fires only after a count
	 * update succeeds.
	 */
	public interface OnShopClickListen {
		public void onShopItemClick(int pos,boolean isSelect);
    	public void onShopNumClick(int pos, int newNum);
    	public void onSlideItemClick(int pos, boolean isSlideLeft,boolean isCollect);
    }
}
