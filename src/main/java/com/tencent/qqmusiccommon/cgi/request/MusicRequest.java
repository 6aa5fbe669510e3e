/*
 * Static entry points for building and sending network requests. Plain HTTP calls are wrapped in
 * RequestArgs built from a Cgi or a URL, and module calls in ModuleRequestArgs built from
 * ModuleRequestItem. Sending goes through request(RequestArgs, OnResultListener), which first runs
 * the request's checkers; a failing checker ends the call with a synthesized error response to the
 * listener. Otherwise item listeners are registered on a ModuleRegisterListener, per-request code
 * processors are handed to the listener, and the args go to Network.request.
 */
package com.tencent.qqmusiccommon.cgi.request;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.business.musicdownload.protocol.OnResponseListener;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusiccommon.appconfig.CgiUtil;
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRegisterListener;
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.Network;
import com.tencent.qqmusicplayerprocess.network.OnResultListener;
import com.tencent.qqmusicplayerprocess.network.RequestArgs;
import com.tencent.blackkey.backend.frameworks.network.request.base.RequestChecker;
import com.tencent.qqmusicplayerprocess.network.base.RespCodeProcessor;

import app.logging.Logger;

import java.util.List;
import java.util.Map;

/**
 * Send requests with a simpler API.
 */
public final class MusicRequest {
    private static final String TAG = "MusicRequest";

    public static ModuleRequestArgs module() {
        return ModuleRequestArgs.get();
    }

    /**
     * 普通HTTP request
     */
    public static RequestArgs normal(@NonNull Cgi cgi) {
        return new RequestArgs(300, cgi);
    }
    /**
     * Send a simple GET request.
     */
    public static void normalGet(String url) {
        // Non-HTTP URLs are only logged and dropped; nothing is sent and no callback fires.
        if (!CgiUtil.isHttpUrl(url)) {
            Logger.info(TAG, "[sendNormalHttpCall] url illegal");
            return;
        }
        // The response is only logged; the caller gets no result back.
        MusicRequest.normal(url).setMethod(0).request(new OnResultListener.Stub() {
            @Override
            public void onResult(CommonResponse response) {
                Logger.info(TAG, "[normalGet] response is " + response + ", url is " + url);
            }
        });
    }
    /**
     * Builds request args from a {@link Cgi}.
     */
    public static RequestArgs url(Cgi cgi) {
        return new RequestArgs(cgi);
    }

    /**
     * Runs the checkers in list order and stops at the first one whose check fails, returning its
     * errorCode. A result of 0 means nothing blocked, which includes a null or empty list.
     */
    private static int blockByChecker(RequestArgs reqArgs) {
        if (reqArgs.checkers != null) {
            for (RequestChecker checker : reqArgs.checkers) {
                boolean flag = checker.check();
                if (!flag) {
                    // 拦截请求
                    return checker.errorCode();
                }
            }
        }
        return 0;
    }

    /**
     * 单模块请求处理
     */
    public static ModuleRequestArgs module(@NonNull String module) {
        return ModuleRequestArgs.def(module);
    }

    /**
     * 普通HTTP request
     */
    public static RequestArgs normal(@NonNull String url) {
        Logger.info(TAG, "[normal] url:" + url);
        // host switching disabled
        return normal(new Cgi(url).withSwitchHost(false));
    }

    /**
     * Builds a CommonResponse carrying the request's rid, the checker's errorCode and extra, and
     * delivers it on the calling thread. With a null listener the block is silent.
     */
    private static void handleErrorCode(RequestArgs reqArgs, OnResultListener listener, int errorCode) {
        // 拦截请求, 回调错误
        if (listener == null) {
            return;
        }
        try {
            CommonResponse response = new CommonResponse(reqArgs.rid, -1, errorCode,
                    "handleErrorCode", reqArgs.extra);
            listener.onResult(response);
        } catch (Exception e) {
            Logger.error(TAG, "[handleErrorCode] ", e);
        }
    }

    /**
     * 单个模块，使用 JsonRequest 作为参数
     */
    @NonNull
    public static ModuleRequestArgs simpleModule(@NonNull String module, @NonNull String method, @NonNull JsonRequest param) {
        // def sets the method, the module is set afterwards, and the single item is added to a
        // fresh ModuleRequestArgs.
        return ModuleRequestArgs.get().put(ModuleRequestItem.def(method).module(module).param(param));
    }

    /**
     * 单个模块，使用默认参数
     */
    public static ModuleRequestArgs simpleModule(@NonNull String module, @NonNull String method) {
        return ModuleRequestArgs.get().put(ModuleRequestItem.def(method).module(module));
    }

    /**
     * Only an OnResponseListener can take per-request processors; any other listener type leaves
     * reqArgs.codeProcessors unused.
     */
    private static void initCodeProcessor(RequestArgs reqArgs, OnResultListener listener) {
        // reqArgs 里面可以设置 code processor 只自己本次请求可用
        if (reqArgs.codeProcessors != null && listener instanceof OnResponseListener) {
            ((OnResponseListener) listener).codeProcessors = reqArgs.codeProcessors;
        }
    }

    /**
     * Walks every module item and skips items without a listener. Each remaining listener gets the
     * item's map key as its request key before it is registered.
     */
    private static void initRegister(RequestArgs reqArgs, OnResultListener listener) {
        if (!(listener instanceof ModuleRegisterListener)) {
            return;
        }
        ModuleRegisterListener registerListener = (ModuleRegisterListener) listener;
        // for module
        for (Map.Entry<String, ModuleRequestItem> entry : reqArgs.moduleRequestArgs.map().entrySet()) {
            ModuleRespItemListener itemListener = entry.getValue().listener;
            if (itemListener == null) {
                continue;
            }
            itemListener.setRequestKey(entry.getKey());
            // register item listener
            registerListener.register(itemListener);
        }
    }

    /**
     * Sends the request with a {@link ModuleRegisterListener}.
     */
    public static int registerRequest(RequestArgs  reqArgs) {
        // A fresh ModuleRegisterListener is used on each call, so only the listeners set on the
        // items take part.
        return request(reqArgs, new ModuleRegisterListener());
    }

    /**
     * Registers itemListener on the first module item, then sends the request.
     */
    public static int request(RequestArgs reqArgs, ModuleRespItemListener itemListener) {
        Map<String, ModuleRequestItem> items = reqArgs.moduleRequestArgs.map();
        // Takes whichever item the map iterates first. With several modules the listener is
        // attached to just one of them, and with none the request is still sent.
        ModuleRequestItem requestItem = items.isEmpty() ? null : items.values().iterator().next();
        if (requestItem != null) {
            requestItem.register(itemListener);
        }
        return registerRequest(reqArgs);
    }

    /**
     * Sends the request unless a checker blocks it.
     */
    public static int request(RequestArgs reqArgs, OnResultListener listener) {
        // Checkers run before anything else, so a blocked request never registers listeners or
        // reaches Network.
        int errorCode = blockByChecker(reqArgs);
        if (errorCode != 0) {
            handleErrorCode(reqArgs, listener, errorCode);
            // A blocked request returns 0 after the error callback has been delivered.
            return 0;
        }
        // register module item listeners when the listener supports it
        initRegister(reqArgs, listener);
        initCodeProcessor(reqArgs, listener);
        return Network.request(reqArgs, listener);
    }
}
