/*
 * Shows coin balance totals and a paged list of balance records, fetched from the server ten at a
 * time for the chosen filter type. Resuming the screen or a pull-to-refresh asks for page 1, and
 * load-more asks for the page after reflashTimes. The network callback fills the shared list and
 * totals, then posts a message to handler. handler updates the paging state and calls refreshList,
 * which redraws the totals and shows either the list or the no-data view. Picking an option in the
 * filter popup changes type and reloads page 1.
 */
package com.belrolix.activity.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.list.CoinInfoAdapter;
import com.belrolix.list.RefreshListView;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.FbalanceDetail;
import com.belrolix.request.model.FbalanceInfo;
import com.belrolix.view.PopupViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list's pull-to-refresh and load-more gestures come back through onRefreshOrMore.
 */
public class DrinkCoinInfoActivity extends BaseActivity implements RefreshListView.PullListViewListener{
	@Bind(R.id.tv_coin_info_nums) TextView tv_coin_info_nums;//饭币数
	@Bind(R.id.ll_coin_info_geted) LinearLayout ll_coin_info_geted;//已获取-布局
	@Bind(R.id.ll_coin_info_nodata) LinearLayout ll_coin_info_nodata;//暂无数据
	@Bind(R.id.lv_coin_info) RefreshListView lv_coin_info;//明细列表
	@Bind(R.id.ll_coin_info_select) LinearLayout ll_coin_info_select;//筛选-布局
	@Bind(R.id.iv_coin_info_select) ImageView iv_coin_info_select;//筛选-图标
	@Bind(R.id.iv_title_back) ImageView iv_title_back;//返回
	@Bind(R.id.tv_coin_info_used) TextView tv_coin_info_used;//已使用-文字
	@Bind(R.id.tv_coin_info_select) TextView tv_coin_info_select;//筛选-文字
	@Bind(R.id.tv_coin_info_geted) TextView tv_coin_info_geted;//已获取-文字
	@Bind(R.id.ll_coin_info_used) LinearLayout ll_coin_info_used;//已使用-布局
	@Bind(R.id.tv_title_bar_right) TextView tv_title_bar_right;//右侧按钮
	@Bind(R.id.tv_title_text) TextView tv_title_text;
	private CoinInfoAdapter coinInfoAdapter;
	/**
	 * Sent as list_type and also checked in initView to skip the total whose layout is hidden.
	 */
	private int type=1;//查看类型：1-全部，2-已使用，3-已获取
	private int fbalance;//饭币
	private List<FbalanceInfo> fbalance_list;//数据list
	private FbalanceDetail fbalanceDetail;//数据model
	private String fbalanceGet="";//已获取
	private String fbalanceUse="";//已使用
	
	private boolean isRequesting;//是否正在请求
	/**
	 * Holds the number of the last page loaded, so load-more asks for one more. For example, after
	 * a refresh and two load-mores it is 3, and the next load-more asks for page 4.
	 */
	private int reflashTimes=1;//刷新到第几页，默认1(第一页)
	public static final int UPDATE_REFLASH=100;//刷新
	public static final int UPDATE_REFLASH_ERROR=101;//刷新失败
	public static final int UPDATE_LOAD_MORE=102;//加载更多
	public static final int UPDATE_LOAD_MORE_ERROR=103;//加载更多失败
	/**
	 * Created during field setup on the main thread, so all the view changes made here run on that
	 * thread, whichever thread the network callback used.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every case clears isRequesting and stops the list's progress indicator. Only the two
			// success cases change reflashTimes and redraw.
			switch (msg.what) {
			case UPDATE_REFLASH://刷新
				isRequesting=false;
				reflashTimes=1;
				refreshList();
				lv_coin_info.doneRefresh();
				break;
			case UPDATE_REFLASH_ERROR://刷新失败
				isRequesting=false;
				lv_coin_info.doneRefresh();
				break;
			case UPDATE_LOAD_MORE://加载更多
				isRequesting=false;
				reflashTimes++;
				refreshList();
				lv_coin_info.doneMore();
				break;
			case UPDATE_LOAD_MORE_ERROR://加载更多失败
				isRequesting=false;					
				lv_coin_info.doneMore();
				break;
			default:
				break;
			}			
		}		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drink_coin_info);
		ButterKnife.bind(this);
		tv_title_text.setText(getResources().getString(R.string.drink_coin_info));
		tv_title_bar_right.setText(getResources().getString(R.string.drink_coin_make));
		tv_title_bar_right.setVisibility(View.VISIBLE);
		// Runs before any data arrives: fbalance_list is still null, so this shows 0 and the
		// no-data view.
		refreshList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 each time the screen comes back into view, including the first time and
		// on return from MakeCoinActivity.
		getFbalanceListRequest(true);
	}

	// 饭币list
	private void getFbalanceListRequest(final boolean isRefresh) {
		Map<String, String> map = new HashMap<String, String>();
		if(isRefresh){
			map.put("page", "1");
		}else{
			// For example, reflashTimes 2 sends page "3".
			map.put("page", (reflashTimes+1)+"");
		}
		map.put("limit", "10");
		map.put("list_type", type+"");
		Log.d("DrinkCoinInfoActivity-p","getFbalanceListRequest:type---"+type);
		// Set before the call: a pull sends it from a background thread, and the callback clears it
		// on the main thread.
		isRequesting=true;
		NetworkUtil.getInstance(this).postString(NetworkUtil.FBALANCE_LIST_URL, RequestTag.FBALANCE_LIST_URL_TAG, map, new HttpCallBack<FbalanceDetail>() {	
			@Override
			public void onSuccess(FbalanceDetail entity) {
				try {
					// A null entity, or a failure below, ends the request as a failure.
					if(entity != null){
						// A refresh drops the old rows. A load-more appends to the same list
						// instance that the adapter is given.
						if(fbalance_list != null){
							if(isRefresh){
								fbalance_list.clear();		
							}
						}else{
							fbalance_list = new ArrayList<FbalanceInfo>();
						}
						fbalanceDetail=entity;
						fbalance=fbalanceDetail.getFbalance();
						fbalanceGet=fbalanceDetail.getAdd_fbalance();
						fbalanceUse=fbalanceDetail.getMinus_fbalance();
						// If the response list is null, addAll throws, and the catch below turns
						// that into a failure.
						fbalance_list.addAll(fbalanceDetail.getFbalance_list());
						Log.d("DrinkCoinInfoActivity-p-fbalance",fbalance+"-fbalance_list:"+(fbalance_list==null?null:fbalance_list.size()));
						if(isRefresh){
							// Views are not touched here; the handler message moves the redraw
							// onto the main thread.
							handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH));
						}else{
							handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE));
						}
					}else{
						onFail(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFail(null);
				}
			}
			
			@Override
			public void onFail(String msg) {
				if(isRefresh){
					handler.sendMessage(handler.obtainMessage(UPDATE_REFLASH_ERROR));
				}else{
					handler.sendMessage(handler.obtainMessage(UPDATE_LOAD_MORE_ERROR));
				}
			}	

		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(isRequesting){
			NetworkUtil.cancell(RequestTag.FBALANCE_LIST_URL_TAG);
		}
	}

	// 初始化数据
	private void initView() {
		try {
			// Shows 0 and empty totals until the first successful response.
			tv_coin_info_nums.setText(fbalance+"");
			// With type 2 the gained layout is hidden, and with type 3 the used layout is hidden,
			// so only the visible total is rewritten.
			if(type!=2){
				tv_coin_info_geted.setText(fbalanceGet+"");
			}
			if(type!=3){
				tv_coin_info_used.setText(fbalanceUse+"");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	

	//刷新列表
	private void refreshList(){
		try {
			initView();
			// A null or empty list, such as a filter with no records, swaps the list for the
			// no-data layout.
			if(fbalance_list != null && fbalance_list.size() > 0){
				if(lv_coin_info.getVisibility() != View.VISIBLE){
					lv_coin_info.setVisibility(View.VISIBLE);
					ll_coin_info_nodata.setVisibility(View.GONE);
				}
				// The adapter and the refresh and more listeners are attached only once data first
				// exists. Until then the list stays hidden and has no gesture listeners.
				if(coinInfoAdapter == null){
					coinInfoAdapter = new CoinInfoAdapter(this, fbalance_list);
					lv_coin_info.setAdapter(coinInfoAdapter);
					lv_coin_info.setOnRefreshListener(this);
					lv_coin_info.setOnMoreListener(this);
				}else{
					coinInfoAdapter.setDatas(fbalance_list);
				}
			}else{
				// The visibility check stops the views from being switched again when they are
				// already in the no-data state.
				if(lv_coin_info.getVisibility() != View.GONE){
					ll_coin_info_nodata.setVisibility(View.VISIBLE);
					lv_coin_info.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 刷新或加载
	@Override
	public boolean onRefreshOrMore(RefreshListView dynamicListView, boolean isRefresh) {
		// Each gesture starts a new thread that only sends the request; the result still arrives
		// through the callback and the handler.
		if(isRefresh){
			new Thread(new Runnable() {
				@Override
				public void run() {
					getFbalanceListRequest(true);
				}
			}).start();
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					getFbalanceListRequest(false);
				}
			}).start();
		}
		return false;
	}
	
	@OnClick({R.id.ll_coin_info_select, R.id.iv_title_back, R.id.tv_title_bar_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ll_coin_info_select://筛选
			// The icon stays selected until the popup's dismiss listener below clears it.
			iv_coin_info_select.setSelected(true);
			PopupViews.getInstance().popupListWindow(DrinkCoinInfoActivity.this, ll_coin_info_select,
				new View.OnClickListener() {//所有
				@Override
				public void onClick(View v) {
					// Picking the filter already in use does nothing and leaves the popup open.
					if(type!=1){
						type=1;
						tv_coin_info_select.setText(getResources().getString(R.string.all));
						ll_coin_info_geted.setVisibility(View.VISIBLE);
						ll_coin_info_used.setVisibility(View.VISIBLE);
						PopupViews.getInstance().disListWindow();
						// Reloads page 1 with the new list_type; on success the handler resets
						// reflashTimes to 1.
						getFbalanceListRequest(true);
					}
				}
			}, new View.OnClickListener() {//已获取
				@Override
				public void onClick(View v) {
					if(type!=3){
						// The second option maps to type 3 and the third to type 2, matching the
						// meaning of type noted on its field.
						type=3;
						tv_coin_info_select.setText(getResources().getString(R.string.geted));
						ll_coin_info_geted.setVisibility(View.VISIBLE);
						ll_coin_info_used.setVisibility(View.GONE);
						PopupViews.getInstance().disListWindow();
						getFbalanceListRequest(true);
					}
				}
			}, new View.OnClickListener() {//已使用
				@Override
				public void onClick(View v) {
					if(type!=2){
						type=2;
						tv_coin_info_select.setText(getResources().getString(R.string.used));
						ll_coin_info_used.setVisibility(View.VISIBLE);
						ll_coin_info_geted.setVisibility(View.GONE);
						PopupViews.getInstance().disListWindow();
						getFbalanceListRequest(true);
					}
				}
			}, new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					iv_coin_info_select.setSelected(false);
				}
			});
			break;
		case R.id.iv_title_back://返回
			finish();
			break;
		case R.id.tv_title_bar_right://跳转赚饭币页面
			// The new screen is opened on top of this one, and onResume reloads page 1 when the
			// user comes back.
			Intent intentInfo = new Intent(DrinkCoinInfoActivity.this,MakeCoinActivity.class);
			startActivity(intentInfo);
			break;
		}
	}
}
