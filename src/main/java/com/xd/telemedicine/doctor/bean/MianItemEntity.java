/*
 * Serializable holder that pairs a String array name with an int array icos, plus a
 * NewMessageCount that is kept as text.
 */
package com.xd.telemedicine.doctor.bean;

import java.io.Serializable;

/**
 * 首页item实体类
 * 
 */
public class MianItemEntity implements Serializable {
	

	private static final long serialVersionUID = 3844982355120170999L;
	private String[] name;
	private int[] icos;
	
	private String  NewMessageCount;

	
	
	public String getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(String newMessageCount) {
		NewMessageCount = newMessageCount;
	}

	public MianItemEntity() {

	}

	public MianItemEntity(String[] name, int[] icos) {
		// Both arrays are stored as given, not copied, so later changes to the caller's arrays
		// show through getName and getIcos.
		this.name = name;
		this.icos = icos;
	}

	public String[] getName() {
		return name;
	}

	public void setName(String[] name) {
		this.name = name;
	}

	public int[] getIcos() {
		return icos;
	}

	public void setIcos(int[] icos) {
		this.icos = icos;
	}

}
