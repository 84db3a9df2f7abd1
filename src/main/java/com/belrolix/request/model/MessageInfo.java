/*
 * Gson bean for one system notice: its id, type and read flag, links to an order (id and type) or
 * a lottery draw, and the title, content and creation time.
 */
package com.belrolix.request.model;

/**
 * 系统通知
 */
public class MessageInfo {
	/**
	 * This spelling has to stay as it is, because Gson matches the field to the JSON key by name.
	 */
	private int unoitce_id;
	private int type;
	private int is_read;
	private int order_id;
	private int order_type;
	private int lot_id;
	private String title;
	private String content;
	private String create_at;
	public int getUnoitce_id() {
		return unoitce_id;
	}
	public void setUnoitce_id(int unoitce_id) {
		this.unoitce_id = unoitce_id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIs_read() {
		return is_read;
	}
	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public int getOrder_type() {
		return order_type;
	}
	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
	public int getLot_id() {
		return lot_id;
	}
	public void setLot_id(int lot_id) {
		this.lot_id = lot_id;
	}
	/**
	 * Title, content and create time have getters only, so Gson's reflection is the only thing
	 * that fills them when a reply is parsed.
	 */
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getCreate_at() {
		return create_at;
	}
}
