/*
 * Holds a delivery address with its recipient, contact and order fields. It also holds a nested
 * province list in which each province holds cities and each city holds areas, each level carrying
 * a name.
 */
package com.belrolix.widget.wheelview.bean;

import java.util.List;

/**
 * 地址信息
 */
public class AddressDetailsEntity {
	public String Mobile;
	public String RecipientName; //收货人姓名
	
	public String Province;		 //省份
	public String City;         	//市
	public String Area;        	//区县
	public String ZipCode;      //邮编
	public String Address;
	
	public int OrderId;
	public int SellerId;
	
	public Data ProvinceItems;
	
	public class Data{
		public List<ProvinceEntity> Province;
	}
	
	public class ProvinceEntity{
		public String Name;
		public List<CityEntity> City;
		public class CityEntity{
			public String Name;
			public List<AreaEntity> Area;
		}
		public class AreaEntity{
			public String Name;
		}
	}
}
