package com.xd.telemedicine.service;

/**
 * 网络请求回调，两个方法都在主线程调用
 * 
 */
public interface OnServiceRequestListener {

	/**
	 * 请求成功
	 * 
	 * @param tag
	 *            调用时传入的标记
	 * @param URLTag
	 *            请求的路径
	 * @param data
	 *            按调用时的 TypeReference 解析出的 Data
	 */
	void requestResult(int tag, String URLTag, Object data);

	/**
	 * 请求失败
	 * 
	 * @param tag
	 *            调用时传入的标记
	 * @param URLTag
	 *            请求的路径
	 * @param ex
	 *            网络异常，服务器返回失败时为 null
	 * @param errMessage
	 *            服务器返回的 Message 或异常信息
	 */
	void requestError(int tag, String URLTag, Throwable ex, String errMessage);
}
