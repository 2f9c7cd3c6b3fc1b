/*
 * Wraps a single task count, kept as a String rather than a number.
 */
package com.xd.telemedicine.bean;

public class TaskCount {

	private String TaskNum;

	public String getTaskNum() {
		return TaskNum;
	}

	public void setTaskNum(String taskNum) {
		TaskNum = taskNum;
	}
}
