/*
 * Holder for the home screen data: three lists, of Ads, Supergoods and Cats, each a static nested
 * holder class with getters and setters. Each list stays null until set, and the getters return
 * the stored lists themselves.
 */
package com.belrolix.request.model;

import java.util.ArrayList;

/**
 * 首页数据：轮播图、精选商品、分类
 */
public class HomeImgObject {
	private ArrayList<Ads> ads;
	private ArrayList<Supergoods> super_goods;
	private ArrayList<Cats> cats;
	public ArrayList<Ads> getAds() {
		return ads;
	}
	public void setAds(ArrayList<Ads> ads) {
		this.ads = ads;
	}
	public ArrayList<Supergoods> getSuper_goods() {
		return super_goods;
	}
	public void setSuper_goods(ArrayList<Supergoods> super_goods) {
		this.super_goods = super_goods;
	}
	public ArrayList<Cats> getCats() {
		return cats;
	}
	public void setCats(ArrayList<Cats> cats) {
		this.cats = cats;
	}
	/**
	 * One banner entry; type is an int with no values defined here, and url, goods_id and lot_id
	 * sit side by side without this class choosing among them.
	 */
	public static class Ads {
		private int ad_id;
		private int type;
		private String img;
		private String url;
		private int goods_id;
		private int lot_id;
		public int getAd_id() {
			return ad_id;
		}
		public void setAd_id(int ad_id) {
			this.ad_id = ad_id;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public int getGoods_id() {
			return goods_id;
		}
		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}
		public int getLot_id() {
			return lot_id;
		}
		public void setLot_id(int lot_id) {
			this.lot_id = lot_id;
		}
	}
	/**
	 * A reduced product record with the id, thumbnail, title, remark and current_price fields of
	 * GoodsInfo, and no exchange fields or images; the price is again a String.
	 */
	public static class Supergoods {
		private int goods_id;
		private String thumbnail;
		private String title;
		private String remark;
		private String current_price;
		public int getGoods_id() {
			return goods_id;
		}
		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}
		public String getThumbnail() {
			return thumbnail;
		}
		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getCurrent_price() {
			return current_price;
		}
		public void setCurrent_price(String current_price) {
			this.current_price = current_price;
		}
	}
	/**
	 * A category entry pairing an int cat_id with its name.
	 */
	public static class Cats {
		private int cat_id;
		private String name;
		public int getCat_id() {
			return cat_id;
		}
		public void setCat_id(int cat_id) {
			this.cat_id = cat_id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
}
