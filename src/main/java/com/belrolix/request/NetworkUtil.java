/*
 * Sends GET, form POST and multipart upload requests through one shared Volley queue, and starts
 * Alipay payments on a worker thread. All three request kinds send the same signed headers, built
 * from a secret, the current time and the stored user token. Replies are read as an HttpResult
 * envelope. Code 200 parses its data into the type argument of the caller's HttpCallBack subclass,
 * 201 clears the stored login and opens LoginActivity, and any other code goes to onFail with a
 * toast. Each handler ends by cancelling requests with its tag. getInstance must run with an
 * Activity before any request, since it creates the singleton and the queue.
 */
package com.belrolix.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrolix.activity.LoginActivity;
import com.belrolix.request.model.HttpResult;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.tools.Tools;
import com.belrolix.view.ViewTools;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 网络请求工具类
 */
public class NetworkUtil {
	/**
	 * Shared by every handler: it parses the envelope, writes its data back to JSON and parses
	 * that into the callback's type.
	 */
	private Gson mGson = new Gson();
	public static final int ZFB_CODE = 1000;
	private static final String PROTOCOL_CHARSET = "utf-8";
	/**
	 * Volley's DefaultRetryPolicy with one retry and backoff 1.0 adds the current timeout to
	 * itself on a retry, so the first attempt waits 10 000 ms and the retry waits 20 000 ms.
	 */
	private static final int RETRY_TIMES = 1;
	private static final int REQUEST_TIMEOUT_TIME = 10000;
	private Context mContext;//应用的 Context：单例活得比任何页面都长，不留住页面
	/**
	 * Static, and built once from the first Activity passed to getInstance; the static cancell
	 * reads it without an instance, so any failure there, such as a queue not yet created, is
	 * caught and printed.
	 */
	private static RequestQueue mRequestQueue;
	private static NetworkUtil instance;
	/**
	 * Compared with the code inside the reply body, not the HTTP status; Volley sends non-2xx
	 * statuses to the error listener instead.
	 */
	private static final int SUC_CODE = 200;
	/**
	 * A body code of 201 runs reLogin, and the caller's callback gets neither onSuccess nor
	 * onFail.
	 */
	private static final int OTHER_LOGIN = 201;

	/**
	 * Taken from the JVM system property mall.base_url, with the built-in address as fallback; the
	 * endpoint constants that concatenate it are fixed when the class loads.
	 */
	public static final String BASE_URL = System.getProperty("mall.base_url", "https://mall-api.example/api/");

	/**
	 * Constants ending in a slash are ready for a value to follow as the last path segment.
	 */
	public static final String HOME_ADS_CONTENT_URL = BASE_URL
			+ "getAdContent/ad_id/";//首页广告详情->获取
	public static final String HOME_GOODS_CONTENT_URL = BASE_URL
			+ "getGoodsContent/goods_id/";//商品详情->获取
	public static final String HOME_GOODS_LIST_URL = BASE_URL
			+ "goods/list";
	public static final String SYSTEM_NOTICE_INFO_URL_URL = BASE_URL
			+ "getNoticeContent/unoitce_id/";// 通知->详情

	public static final String UPLOAD_MANY_IMG_URL = BASE_URL
			+ "uploadManyImage";//上传多张图
	public static final String UPLOAD_ONE_IMG_URL = BASE_URL
			+ "uploadOneImage";//上传图片

	public static final String AGREEMENT_RULE_URL = BASE_URL
			+ "getArticleContent/type/";//协议规则

	public static final String HOME_IMG_URL = BASE_URL + "home/index";//首页顶部图片
	public static final String GOODS_LIST_SEARCH_URL = BASE_URL + "goods/list";//商品列表查询
	public static final String GOODS_DETAIL_URL = BASE_URL + "goods/getInfo";//商品详情
	public static final String LOGISTICS_INFO_URL = BASE_URL + "order/getDeliveryInfo";//物流信息
	public static final String ORDER_LIST_URL = BASE_URL + "order/list";//订单列表
	public static final String ORDER_INFO_URL = BASE_URL + "order/getInfo";//订单详情
	public static final String COIN_ORDER_LIST_URL = BASE_URL + "order/exchangeList";//福分订单订单列表
	public static final String LOGIN_GETCODE_URL = BASE_URL + "sendVerify";// 获取验证码
	public static final String LOGIN_URL = BASE_URL + "phoneLogin";// 登陆
	public static final String MY_DISCOUNT_LIST_URL = BASE_URL + "my/couponList";//我的优惠券
	public static final String SYSTEM_NOTICE_LIST_URL = BASE_URL + "my/noticeList";// 系统通知->列表
	public static final String APPLY_REFUND_URL = BASE_URL + "order/addRefund";// 申请退款
	public static final String REFUND_REASON_URL = BASE_URL + "order/getReason";//获取退款原因
	public static final String COLLECT_LIST_URL = BASE_URL + "my/collectList";//商品收藏列表
	public static final String NOTICE_READED_URL = BASE_URL + "my/setNoticeRead";//通知已读
	public static final String MAKE_COIN_LIST_URL = BASE_URL + "my/getTask";//赚福分列表
	public static final String GET_APPVERSION_URL = BASE_URL + "getAppVersion";//获取版本号
	public static final String GET_QRCODE_URL = BASE_URL + "getAppQrCode";//获取邀请二维码
	public static final String INVITE_LIST_URL = BASE_URL + "my/inviteList";
	public static final String DRAW_DETAIL_URL = BASE_URL + "exchange/getLotInfo";
	public static final String DRAW_LIST_URL = BASE_URL + "exchange/lotList";
	public static final String GET_USERINFO_URL = BASE_URL + "my/getInfo";//获取用户信息
	public static final String SAVE_USERINFO_URL = BASE_URL + "my/infoSave";//保存用户信息
	public static final String ADD_COLLECT_URL = BASE_URL + "goods/addCollect";//添加收藏
	public static final String DEL_COLLECT_URL = BASE_URL + "goods/delCollect";//取消收藏
	public static final String DEL_SHOPPINGCART_URL = BASE_URL + "goods/delCart";//删除购物车
	public static final String ADDRESS_SAVE_URL = BASE_URL + "my/address/save";//保存收货地址
	public static final String ADDRESS_LIST_URL = BASE_URL + "my/address/list";//地址列表
	public static final String ADDRESS_DEL_URL = BASE_URL + "my/address/delete";//删除地址
	public static final String SETTLEMENT_ORDER_PAY_URL = BASE_URL + "order/addGoodsOrder";
	public static final String GOODS_ORDER_PAY_URL = BASE_URL + "order/addGoodsOrder";
	public static final String ORDER_COMFIRM_URL = BASE_URL + "order/confirm";//确认收货
	public static final String ORDER_PAY_URL = BASE_URL + "order/pay"; 
	public static final String EXCHANGE_SHARE_URL = BASE_URL + "order/exchangeShare";//分享
	public static final String FBALANCE_LIST_URL = BASE_URL + "my/fbalance/list";
	public static final String EX_DRAW_ORDER_URL = BASE_URL + "exchange/getLotInfo";
	public static final String EX_DISCOUNT_ORDER_URL = BASE_URL + "exchange/getCouponInfo";
	public static final String EX_DISCOUNT_ORDER_PAY_URL = BASE_URL + "order/addOtherOrder";
	public static final String Exchange_URL = BASE_URL + "exchange/index";//福分兑换
	public static final String REBACK_GOODS_URL = BASE_URL + "order/rebackSave";//退货
	public static final String EXPRESS_COMPANYS_URL = BASE_URL + "order/getShip";//快递公司
	public static final String CANCEL_ORDER_PAY_URL = BASE_URL + "order/cancel";//取消订单
	public static final String SHOPPINGCART_LIST_URL = BASE_URL + "goods/cartList";
	public static final String ADD_SHOPPINGCART_URL = BASE_URL + "goods/addCart";
	public static final String UPDATE_SHOPPINGCART_NUM_URL = BASE_URL + "goods/editCartNum";
	public static final String SETTLEMENT_ORDER_URL = BASE_URL + "goods/getSettlementInfo";
	/**
	 * Used only inside secret; the headers carry its MD5 digest together with the timestamp, never
	 * the key itself.
	 */
	private static final String SECRET_KEY = "YOUR_SECRET_KEY";
	private static final String TIME_STAMP = "&timestamp=";
	private static final String SECRET = "secret=";
	public static final String SHARE_URL = "https://mall-api.example/h5/#/register/";
	public static final String REMINDER_ORDER_DELIVER_URL = BASE_URL + "order/addReminder";//提醒发货
	public static final String RECOMMMENDS_URL = BASE_URL + "goods/getRecommend";//关键字获取推荐列表

	public static final String COMMIT_FEEDBACK_URL = BASE_URL + "my/addFeedback";//提交反馈

	/**
	 * Creates the shared queue from the given Activity only when none exists yet.
	 */
	private NetworkUtil(final Activity activity) {
		this.mContext = activity.getApplicationContext();
		if (mRequestQueue == null) {
			mRequestQueue = RequestQueueUtil.getRequestQueue(activity);
		}
	}

	/**
	 * Fixed start of every signed string, "secret=" followed by the key; both getHeader methods
	 * append "&timestamp=" and the time.
	 */
	private String secret = SECRET + SECRET_KEY;

	/**
	 * Double-checked creation under the class lock: only the first caller's Activity is used, and
	 * later arguments are ignored once the instance exists.
	 */
	public static NetworkUtil getInstance(Activity activity) {
		if (instance == null) {
			synchronized (NetworkUtil.class) {
				if (instance == null) {
					instance = new NetworkUtil(activity);
				}
			}
		}
		return instance;
	}

	/**
	 * 上传文件（post请求）
	 *
	 * @param context
	 * @param method       请求地址
	 * @param tag
	 * @param partFileName 文件表单名
	 * @param files
	 * @param httpCallBack
	 */
	public <T> void postFile(final Activity context, final String method, final int tag, final String partFileName, final List<File> files, final HttpCallBack<T> httpCallBack) {
		// Uploads the files under one form part name and handles the reply the same way postString
		// does; headers come from the parameterless getHeader.
		MultipartRequest fileUploadRequest = new MultipartRequest(
				method, partFileName, files, null, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (null == httpCallBack) {
					try {
						cancell(tag);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// The target type comes from the callback's own generic superclass, so the
					// callback must be a subclass written with a concrete type argument.
					Type type = getTType(httpCallBack.getClass());
					try {
						Log.d("NetworkUtil-postFile-" + tag, response.toString());
						HttpResult httpResult = mGson.fromJson(response, HttpResult.class);
						if (null != httpResult) {
							// Code 201 means the session is no longer accepted: the stored login
							// is cleared and the callback is not called.
							if (httpResult.getCode() == OTHER_LOGIN) {
								reLogin();
							} else if (httpResult.getCode() != SUC_CODE) {
								httpCallBack.onFail(httpResult.getMsg());
								if (!TextUtils.isEmpty(httpResult.getMsg())) {
									ViewTools.getInstance().ShowErrorToastView(mContext, httpResult.getMsg() + "", false);
								}
							} else {
								// After the first parse data is an untyped tree, so it is written
								// back to JSON and parsed again with the full generic type; a
								// String callback gets that JSON text, e.g. data {"id":5} arrives
								// as the string {"id":5}.
								String json = mGson.toJson(httpResult.getData());
								if (type == String.class) {
									httpCallBack.onSuccess((T) json);
								} else {
									T entity = mGson.fromJson(json, type);
									httpCallBack.onSuccess(entity);
								}
							}
						}
					} catch (Exception e) {
						// Reached when the envelope parse fails (Gson's JsonSyntaxException is a
						// JsonParseException) or when the callback itself throws.
						e.printStackTrace();
						try {
							if (!(e instanceof JsonParseException)) {//回调自己出错：已经通知过，不再以整个应答再通知
							} else if (!TextUtils.isEmpty(response)) {
								// A reply that is not an envelope, such as a bare array [1,2], is
								// passed on whole: as text to a String callback, otherwise parsed
								// directly into the callback's type.
								if (type == String.class) {
									httpCallBack.onSuccess((T) response);
								} else {
									T entity = mGson.fromJson(response, type);
									httpCallBack.onSuccess(entity);
								}
							} else {
								// An empty reply gives onFail with an empty message.
								httpCallBack.onFail("");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					// Cancels every request still queued under this tag, including other calls'
					// requests, so calls that share a tag drop each other's pending work.
					try {
						cancell(tag);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				if (null == httpCallBack) {
					cancell(tag);
				} else {
					// Timeouts, non-2xx statuses and connection failures go straight to onFail
					// with the error's message, which can be null; a toast appears only for a
					// non-empty message.
					String msg = error.getMessage();
					httpCallBack.onFail(msg);
					if (!TextUtils.isEmpty(msg)) {
						ViewTools.getInstance().ShowErrorToastView(mContext, msg + "", false);
					}
					try {
						cancell(tag);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHeader();
			}
		};

		// 设置超时时间
		fileUploadRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, RETRY_TIMES, 1.0f));
		// 设置标识
		fileUploadRequest.setTag(tag);
		//将请求加入全局队列中
		mRequestQueue.add(fileUploadRequest);

	}

	/**
	 * Posts with no form body: getParams returns null, which Volley treats as no parameters.
	 */
	public <T> void postString(final String method, final int tag, final HttpCallBack<T> httpCallBack) {
		postString(method, tag, null, httpCallBack);
	}

	/**
	 * Form-encoded POST; params is both the body and the argument passed to getHeader.
	 */
	public <T> void postString(final String method, final int tag, final Map<String, String> params, final HttpCallBack<T> httpCallBack) {
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, method, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (null == httpCallBack) {
					cancell(tag);
				} else {
					// For new HttpCallBack<List<String>>(){} this yields List<String>, so the data
					// array is parsed into a list of strings.
					Type type = getTType(httpCallBack.getClass());
					try {
						Log.d("NetworkUtil-posts-" + tag, response.toString());
						HttpResult httpResult = mGson.fromJson(response, HttpResult.class);
						if (null != httpResult) {
							if (httpResult.getCode() == OTHER_LOGIN) {
								reLogin();
							} else if (httpResult.getCode() != SUC_CODE) {
								httpCallBack.onFail(httpResult.getMsg());
								if (!TextUtils.isEmpty(httpResult.getMsg())) {
									ViewTools.getInstance().ShowErrorToastView(mContext, httpResult.getMsg() + "", false);
								}
							} else {
								String json = mGson.toJson(httpResult.getData());
								if (type == String.class) {
									httpCallBack.onSuccess((T) json);
								} else {
									T entity = mGson.fromJson(json, type);
									httpCallBack.onSuccess(entity);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						try {
							if (!(e instanceof JsonParseException)) {//回调自己出错：已经通知过，不再以整个应答再通知
							} else if (!TextUtils.isEmpty(response)) {
								if (type == String.class) {
									httpCallBack.onSuccess((T) response);
								} else {
									T entity = mGson.fromJson(response, type);
									httpCallBack.onSuccess(entity);
								}
							} else {
								httpCallBack.onFail("");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					// Runs after every outcome above, including reLogin and caught exceptions.
					cancell(tag);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				if (null == httpCallBack) {
					cancell(tag);
				} else {
					String msg = error.getMessage();
					httpCallBack.onFail(msg);
					if (!TextUtils.isEmpty(msg)) {
						ViewTools.getInstance().ShowErrorToastView(mContext, msg + "", false);
					}
					cancell(tag);
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHeader(params);
			}
		};

		// 设置超时时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, RETRY_TIMES, 1.0f));
		// 设置标识
		stringRequest.setTag(tag);
		//将请求加入全局队列中
		mRequestQueue.add(stringRequest);
	}

	/**
	 * Adds params to the URL as a query string when they are non-null. This request gets no tag,
	 * so the cancell(tag) calls in its handlers reach only other requests that carry that tag.
	 */
	public <T> void getString(final String method, final Map<String, String> params, final int tag, final HttpCallBack<T> httpCallBack) {
		String urlBuffer = method;
		if (null != params) {
			urlBuffer = appendParameter(method, params);
		}
		Log.d("NetworkUtil-gets1-" + tag, urlBuffer);

		StringRequest stringRequest = new StringRequest((Request.Method.GET), urlBuffer, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (null == httpCallBack) {
					cancell(tag);
				} else {
					Type type = getTType(httpCallBack.getClass());
					Log.d("NetworkUtil-gets2-" + tag, response.toString());
					try {
						HttpResult httpResult = mGson.fromJson(response, HttpResult.class);
						if (null != httpResult) {
							if (httpResult.getCode() == OTHER_LOGIN) {
								reLogin();
							} else if (httpResult.getCode() != SUC_CODE) {
								httpCallBack.onFail(httpResult.getMsg());
								if (!TextUtils.isEmpty(httpResult.getMsg())) {
									ViewTools.getInstance().ShowErrorToastView(mContext, httpResult.getMsg() + "", false);
								}
							} else {
								String json = mGson.toJson(httpResult.getData());
								if (type == String.class) {
									httpCallBack.onSuccess((T) json);
								} else {
									T entity = mGson.fromJson(json, type);
									httpCallBack.onSuccess(entity);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						try {
							if (!(e instanceof JsonParseException)) {//回调自己出错：已经通知过，不再以整个应答再通知
							} else if (!TextUtils.isEmpty(response)) {
								// Unlike the POST handlers, a reply that is not an envelope
								// reaches onSuccess only for a String callback; any other type
								// gets onFail with an empty message.
								if (type == String.class)
									httpCallBack.onSuccess((T) response);
								else
									httpCallBack.onFail("");
							} else {
								httpCallBack.onFail("");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					cancell(tag);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				if (null == httpCallBack) {
					cancell(tag);
				} else {
					String msg = error.getMessage();
					httpCallBack.onFail(msg);
					if (!TextUtils.isEmpty(msg)) {
						ViewTools.getInstance().ShowErrorToastView(mContext, msg + "", false);
					}
					cancell(tag);
				}
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHeader(params);
			}
		};
		// 设置超时时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, RETRY_TIMES, 1.0f));
		//将请求加入全局队列中
		mRequestQueue.add(stringRequest);
	}

	/**
	 * Removes requests in the shared queue that carry this tag; any exception is printed and
	 * swallowed.
	 */
	public static void cancell(int tag) {
		try {
			mRequestQueue.cancelAll(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the stored login flag, number, user id (to -1) and token, so later requests send an
	 * empty X-User-Token, then opens LoginActivity with from_to 0.
	 */
	private void reLogin() {
		SharedPreferencesTool.saveData(mContext, "yinfo_login", false);
		SharedPreferencesTool.saveData(mContext, "yinfo_login_num", "");
		SharedPreferencesTool.saveData(mContext, "yinfo_user_id_data", -1);
		SharedPreferencesTool.saveData(mContext, "yinfo_token_data", "");
		Intent intentRecieve = new Intent(mContext, LoginActivity.class);
		intentRecieve.putExtra("from_to", 0);
		// NEW_TASK is required because mContext is the application context, not an Activity.
		intentRecieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intentRecieve);
	}

	/**
	 * PayTask.payV2 returns only when the payment flow ends, so it runs on a new thread. Its
	 * result map is posted to handler with what set to resultWhat. The try covers only creating
	 * and starting the thread, not the payment.
	 */
	public void payZFB(final Activity context, final String data, final Handler handler, final int resultWhat) {
		try {
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					PayTask alipay = new PayTask(context);
					Map<String, String> result = alipay.payV2(data, true);
					Log.i("NetworkUtil-payZFB", result.toString());

					Message msg = new Message();
					msg.what = resultWhat;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			};
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Map<String, String> getHeader(Map<String, String> map) {
		// One mills value goes into both the signed string and the X-Timestamp header.
		long mills = System.currentTimeMillis();

		String XSing = "";
		if (null != map && map.size() > 0) {
			String param = new String();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				param += entry.getKey() + "=";
				param += entry.getValue() + "&";
			}
			XSing += param;
		}

		// 签名只使用密钥和时间戳，请求参数不参与签名
		XSing = secret + TIME_STAMP + mills;
		HashMap<String, String> mapsHashMap = new HashMap<String, String>();
		mapsHashMap.put("Accept", "application/json");
		// X-Sign is the MD5 of "secret=" + key + "&timestamp=" + mills; with mills 12345 the
		// hashed string ends in "&timestamp=12345".
		mapsHashMap.put("X-Sign", Tools.md5(XSing));
		mapsHashMap.put("X-Timestamp", mills + "");
		// The token saved at login, which reLogin resets to "".
		mapsHashMap.put("X-User-Token", SharedPreferencesTool.getString(mContext, "yinfo_token_data"));
		return mapsHashMap;
	}

	/**
	 * 用于请求时的请求头
	 *
	 * @return
	 */
	private Map<String, String> getHeader() {
		// Same signed headers as getHeader(map); postFile uses this one.
		long mills = System.currentTimeMillis();
		String XSing = secret + TIME_STAMP + mills;
		HashMap<String, String> mapsHashMap = new HashMap<String, String>();
		mapsHashMap.put("Accept", "application/json");
		mapsHashMap.put("X-Sign", Tools.md5(XSing));
		mapsHashMap.put("X-Timestamp", mills + "");
		mapsHashMap.put("X-User-Token", SharedPreferencesTool.getString(mContext, "yinfo_token_data"));
		return mapsHashMap;
	}


	/**
	 * 往url后面拼接参数
	 *
	 * @param url    请求地址
	 * @param params 请求参数
	 * @return url带参数字符串
	 */
	private String appendParameter(String url, Map<String, String> params) {
		// Uri.Builder percent-encodes each key and value and joins them with ? or &, depending on
		// whether the URL already has a query. For example, goods/list with {page=2, kw=a b} gives
		// goods/list?page=2&kw=a%20b, in the map's iteration order.
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		if (null != params && params.size() > 0) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
		}

		return builder.build().toString();
	}

	/**
	 * Returns the first type argument of the class's direct generic superclass, which may be a
	 * plain class or a ParameterizedType such as List<String>. If the direct superclass is not
	 * parameterized, the cast throws ClassCastException.
	 */
	public Type getTType(Class<?> subclass) {
		// 获取泛型类Type
		// 泛型的实际类型可以是任何类型（class , ParameterizedType, GenericArrayType）
		Type mySuperClassType = subclass.getGenericSuperclass();
		Type[] types = ((ParameterizedType) mySuperClassType).getActualTypeArguments();
		// 这里获取了父类的泛型类型
		return (types != null && types.length > 0 ? types[0] : null);
	}
}
