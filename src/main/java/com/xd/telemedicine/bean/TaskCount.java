package com.xd.telemedicine.bean;

/**
 * 任务数量
 * 
 */
public class TaskCount {

	private String TaskNum;

	public String getTaskNum() {
		return TaskNum;
	}

	public void setTaskNum(String taskNum) {
		TaskNum = taskNum;
	}
}
