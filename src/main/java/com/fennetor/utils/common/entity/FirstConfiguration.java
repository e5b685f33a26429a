/*
 * Data holder for one group of configuration items: a group title, an ordering index, a flag and
 * the list of SecondConfiguration entries in the group. It has only getters and setters. The list
 * is stored and returned as given, not copied.
 */
package com.fennetor.utils.common.entity;

import java.util.List;

public class FirstConfiguration {
	private List<SecondConfiguration> threeConfiguration;
	private int index;
	private String groupTitle;
	private int flag;
	public List<SecondConfiguration> getThreeConfiguration() {
		return threeConfiguration;
	}
	public void setThreeConfiguration(List<SecondConfiguration> threeConfiguration) {
		this.threeConfiguration = threeConfiguration;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
}
