/*
 * Turns NoHttp results into calls on an HttpRequestCallback, so callers get a plain string or a
 * failure message. A successful HTTP 200 reply is parsed as JSON, its "body" field is parsed
 * again, and the inner "status" chooses between success and failure. On success the inner "data"
 * object, or else the outer "message", is passed on as text. On failure the outer "message" is
 * passed with code FAIL001. Transport errors reach onFailed, which maps each exception type to a
 * localized string with REQUEST_FAILED_CODE, and the what value is passed through unchanged
 * everywhere.
 */
package com.lorbelio.baozou.util.nohttp;

import android.content.Context;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lorbelio.baozou.R;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;
import java.net.ProtocolException;

import org.json.JSONObject;

/**
 * Description：Nohttp返回监听器
 */
@NBSInstrumented
public class HttpResponseListener<T> implements OnResponseListener {
    /**
     * Request.
     */
    private Request<?> mRequest;
    /**
     * 结果回调.
     */
    private HttpRequestCallback mCallback;
    
    /**
     * 是否显示对话框
     */
    private boolean isLoading;
    
    private Context mContext;
    
    /**
     * @param request    请求对象
     * @param httpCallback 回调对象
     * @param canCancel  是否允许用户取消请求
     * @param isLoading  是否显示dialog
     */
    public HttpResponseListener(Context context, Request<?> request, HttpRequestCallback httpCallback, boolean canCancel, boolean isLoading) {
        this.mRequest = request;
        this.mCallback = httpCallback;
        this.isLoading = isLoading;
        // The context must stay valid until a result arrives, since every failure message is
        // looked up from its resources.
        this.mContext = context;
    }
    
    @Override
    public void onStart(int what) {
    }
    
    /**
     * 请求成功
     *
     * @param what     what.
     * @param response 服务端返回的数据
     */
    @Override
    public void onSucceed(int what, Response response) {
        // Only HTTP 200 carries an answer; any other code is reported as a connection error.
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            
            Object body = response.get();
            try {
                if (body != null) {
                    String bodyString = response.get().toString();
                    Log.i("aaaaaa", bodyString);
                    // Any parse error here or in the nested steps falls to the outer catch and is
                    // reported as a connection error with FAIL001.
                    JSONObject object = NBSJSONObjectInstrumentation.init(bodyString);
                    if (object.has("body")) {
                        // The body is parsed a second time as its own JSON text; for example
                        // {"body":"{\"status\":\"1\",\"data\":{\"id\":5}}"} ends in
                        // onRequestSuccess("{\"id\":5}", what).
                        String dataStr = object.getString("body");
                        JSONObject data = NBSJSONObjectInstrumentation.init(dataStr);
                        if (data.has("status")) {
                            String status = data.getString("status");
                            // Status is compared as text against "1"; any other value, such as
                            // "0", takes the server-failure branch below.
                            if (status.equals("1")) {
                                
                                if (data.has("data")) {
                                    // 获取data成功,返回data
                                    try {
                                        // getJSONObject throws when data is an array, a plain
                                        // string or JSON null, and the catch below turns that into
                                        // an empty success string.
                                        JSONObject obj = data.getJSONObject("data");
                                        if (obj != null) {
                                            // The data object is serialized back to JSON text, so
                                            // the callback receives a string and parses it itself.
                                            mCallback.onRequestSuccess(NBSJSONObjectInstrumentation.toString(obj), what);
                                        } else {
                                            // 没有data数据，返回“”给业务处理
                                            mCallback.onRequestSuccess("", what);
                                        }
                                    } catch (Exception e) {
                                        mCallback.onRequestSuccess("", what);
                                    }
                                } else {
                                    // 没有data数据，表示成功但无内容返回，仅仅返回服务器提示的成功消息
                                    String message = util.getString(object.getString("message"));
                                    // The message is read from the outer object beside "body", not
                                    // from the inner one; if that key is missing, getString throws
                                    // and the result becomes a connection error.
                                    mCallback.onRequestSuccess(message, what);
                                }
                                
                            } else {
                                // 返回数据成功，但服务器提示错误
                                String message = util.getString(object.getString("message"));
                                // FAIL001 (0) marks a failure reported by the server, apart from
                                // the -1 used for transport and HTTP errors.
                                mCallback.onRequestFail(message, Constants.FAIL001, what);
                            }
                        }
                        
                    }
                    
                }
            } catch (Exception ex) {
                //Exception 等同于服务端返回的数据body不是json的格式，或包含非法数据，无法解析，显示给用户 连接失败
                mCallback.onRequestFail(mContext.getString(R.string.connectError), Constants.FAIL001, what);
            }
        } else {
            // The generic connection message is reused here, but with REQUEST_FAILED_CODE instead
            // of the FAIL001 used for parse errors.
            mCallback.onRequestFail(mContext.getString(R.string.connectError), Constants.REQUEST_FAILED_CODE, what);
        }
    }
    
    /**
     * 当请求服务端错误响应码时调用该接口
     *
     * @param responseCode: 服务端响应码
     * @param exception     eg:java.net.ProtocolException: Unexpected status line: null
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Only the exception type picks the message, and every branch reports REQUEST_FAILED_CODE,
        // so callers can tell causes apart only by the text.
        if (exception instanceof NetworkError) {// 网络不好
            mCallback.onRequestFail(mContext.getString(R.string.error_please_check_network), Constants.REQUEST_FAILED_CODE, what);
            
        } else if (exception instanceof TimeoutError) {// 请求超时
            mCallback.onRequestFail(mContext.getString(R.string.error_timeout), Constants.REQUEST_FAILED_CODE, what);
        
        } else if (exception instanceof UnKnownHostError) {// 找不到服务器
            mCallback.onRequestFail(mContext.getString(R.string.error_not_found_server), Constants.REQUEST_FAILED_CODE, what);
            
        } else if (exception instanceof URLError) {// URL是错的
            mCallback.onRequestFail(mContext.getString(R.string.error_url_error), Constants.REQUEST_FAILED_CODE, what);
            
        } else if (exception instanceof NotFoundCacheError) {// 没有缓存
            mCallback.onRequestFail(mContext.getString(R.string.error_not_found_cache), Constants.REQUEST_FAILED_CODE, what);
            
        } else if (exception instanceof ProtocolException) {// 系统不支持该方法
            mCallback.onRequestFail(mContext.getString(R.string.error_system_unsupport_method), Constants.REQUEST_FAILED_CODE, what);
            
        } else {// 未知错误
            // Any exception not matched above, including a null one, gets the unknown-error
            // message.
            mCallback.onRequestFail(mContext.getString(R.string.error_unknow), Constants.REQUEST_FAILED_CODE, what);
            
        }
    }
    
    @Override
    public void onFinish(int what) {
    }
}
