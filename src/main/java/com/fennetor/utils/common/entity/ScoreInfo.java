package com.fennetor.utils.common.entity;

/**
 * One item of the driver's credit score (/credits/driver data.items): its title and value.
 */
public class ScoreInfo {
	private String title;
	private String value;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
