/*
 * Feeds a list widget with shipping address rows. It keeps its own copy of the AddressInfo list,
 * inflates one row layout per item and fills it with the name, phone, joined full address and a
 * default marker. Tapping a row's edit view reports that row's position to the listener set
 * through setOnAddressOperListen, and setDatas replaces the copied list and asks the widget to
 * redraw.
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
import com.belrolix.request.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class RecieveAddressAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Created here and never reassigned, so the null checks before clear() always pass; callers'
	 * items are copied in, and their list object is not kept.
	 */
	private List<AddressInfo> addressList=new ArrayList<AddressInfo>();
	LayoutInflater layoutInflater;
	
	private OnAddressOperListen onAddressOperListen;
	
	public interface OnAddressOperListen {
		public void onEdit(int position);
	}
	
	/**
	 * A null addressList argument makes addAll throw, so callers must pass a list, even an empty
	 * one.
	 */
	public RecieveAddressAdapter(Context context,List<AddressInfo> addressList) {
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		if(this.addressList!=null){
			this.addressList.clear();
		}
		this.addressList.addAll(addressList);
	}
	
	public void setOnAddressOperListen(OnAddressOperListen onAddressOperListen) {
		this.onAddressOperListen = onAddressOperListen;
	}
	
	/**
	 * Only the contents are replaced, so a change to the caller's list shows only after setDatas
	 * is called again.
	 */
	public void setDatas(List<AddressInfo> addressList){
		if(this.addressList!=null){
			this.addressList.clear();
		}
		this.addressList.addAll(addressList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an address across setDatas.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; the ViewHolder kept in the tag
		// lets a recycled row skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.layout_address_item, null);
			holder.tv_address_name = (TextView) convertView.findViewById(R.id.tv_address_name);
			holder.tv_address_num = (TextView) convertView.findViewById(R.id.tv_address_num);
			holder.tv_address_add = (TextView) convertView.findViewById(R.id.tv_address_add);
			holder.tv_address_default = (TextView) convertView.findViewById(R.id.tv_address_default);
			holder.tv_address_edit = (TextView) convertView.findViewById(R.id.tv_address_edit);
			convertView.setTag (holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			if(addressList!=null&&addressList.size()>0){
				AddressInfo addressinfo = addressList.get(position);
				String caddr = "";
				String name = addressinfo.getConsignee();
				String mobile = addressinfo.getTel_phone();
				String province = addressinfo.getProvince();
				String city = addressinfo.getCity();
				String county = addressinfo.getCounty();
				caddr= addressinfo.getAddress();
				int is_default = addressinfo.getIs_default();
				// Only the value 1 shows the marker; INVISIBLE keeps the marker's layout space,
				// unlike GONE.
				if(is_default ==1){
					holder.tv_address_default.setVisibility(View.VISIBLE);
				}else{
					holder.tv_address_default.setVisibility(View.INVISIBLE);
				}
				// An empty name or phone number is cleared, so a recycled row shows no stale value.
				if(!TextUtils.isEmpty(name)){
					holder.tv_address_name.setText(name);
				}else{
					holder.tv_address_name.setText("");
				}
				if(!TextUtils.isEmpty(mobile)){
					holder.tv_address_num.setText(mobile);
				}else{
					holder.tv_address_num.setText("");
				}
				// The four parts are joined directly, with no separator between them.
				holder.tv_address_add.setText(province+city+county+caddr);
				
				// A fresh listener is set on every bind, so a recycled row reports the position it
				// was last bound to.
				holder.tv_address_edit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						if (onAddressOperListen != null) {
							onAddressOperListen.onEdit(position);
						}
					}
				});
				
			}
		} catch (Exception e) {
			// Any exception while binding is printed, and the row is returned as filled so far.
			e.printStackTrace();
		}
		return convertView;
	}
	private class ViewHolder {
		private TextView tv_address_name;
		private TextView tv_address_num;
		private TextView tv_address_add;
		private TextView tv_address_default;
		private TextView tv_address_edit;
	}

}
