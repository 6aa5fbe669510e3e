package com.tencent.blackkey.backend.frameworks.jsbridge;

import java.util.Map;

public interface JsBridgeCallback {

    /**
     * 判断是否处理这个url请求
     *
     * @param url         url
     * @param isSubResult 是否子返回
     * @return 是否处理
     */
    boolean handleRequest(WebViewHolder viewHolder, String url, boolean isSubResult);

    /**
     * Js回调返回值
     */
    void onCallback(WebViewHolder viewHolder, String url, int action, Map<String, Object> params);

    String getBridgeName();

    void destroy();
}
