/*
 * Receives a parsed result or an error message for one network request.
 */
package com.belrolix.request;

/**
 * 功能描述: 网络请求回调
 */
public abstract class HttpCallBack<T> {
	public abstract void onSuccess(T result);

	public abstract void onFail(String errorMsg);
}
