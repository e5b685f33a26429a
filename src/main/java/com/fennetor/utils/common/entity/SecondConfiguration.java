/*
 * Data holder for a single configuration item inside a FirstConfiguration group. It holds the
 * item's title, image id, URL, an ish5 integer, index and flag, exposed only through plain getters
 * and setters with no validation.
 */
package com.fennetor.utils.common.entity;

public class SecondConfiguration {
	private int img_id;
	private String itemTitle;
	private String url;
	private int ish5;
	private int index;
	private int flag;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getIsh5() {
		return ish5;
	}
	public void setIsh5(int ish5) {
		this.ish5 = ish5;
	}
	public String getItemTitle() {
		return itemTitle;
	}
	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getImg_id() {
		return img_id;
	}
	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}
	
}
