/*
 * Sends several named modules in one request and retries only the modules that got no answer.
 * Construction stores the module args and packs them with the common params. Each response is
 * parsed and merged into mModuleResp, which replaces the raw body in the CommonResponse. On a
 * retry, deliverRetry repacks only the modules missing from mModuleResp, re-signs the body and
 * appends the debug cgiKey param again. Retry records are kept per module key instead of per cid.
 */
package com.tencent.qqmusicplayerprocess.network.business;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusiccommon.cgi.response.ModuleRespParser;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.RequestArgs;
import com.tencent.qqmusicplayerprocess.network.base.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.param.CommonParamPacker;

import framework.network.env.AppEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * post请求子类
 */
public class ModuleCgiRequest extends CgiRequest {
    private static final String TAG = "ModuleRequest#ModuleCgiRequest";

    /**
     * 当前请求的 module 参数
     */
    @Nullable
    public ModuleRequestArgs mModuleRequestArgs;

    /**
     * 由所有module响应结果解析出来的新的ModuleResp，需要合并所有module响应结果，统一解析
     */
    @Nullable
    public ModuleResp mModuleResp;

    /**
     * <key, 对应key 的重试信息>列表
     */
    @NonNull
    public Map<String, List<String>> mRetryInfoMap = new HashMap<>();

    /**
     * <key, 对应key 的重试信息>列表, 给调用方自己添加映射关系使用
     */
    @NonNull
    private Map<String, List<String>> mRetryResp = new HashMap<>();

    /**
     * buildRequestContent runs inside super(args), before this class's field initializers.
     * mModuleRequestArgs has no initializer, so the value set there survives; the two maps are
     * created afterwards and are first used later.
     */
    public ModuleCgiRequest(RequestArgs args) {
        super(args);
    }

    private void appendDebugUrlParam() {
        // Debug模式下将当前请求子模块的cgiKey插入到url中，用于统计一次请求都请求了哪些模块
        //noinspection ConstantConditions
        if (isShowCgiKey() && mModuleRequestArgs != null && !isWns()) {
            // Joins the module method names with "_"; for example, methods m1 and m2 give
            // cgiKey=m1_m2. This happens only when the cgiKey debug flag is on and the request is
            // not isWns.
            StringBuilder value = new StringBuilder();
            for (final ModuleRequestItem requestItem : mModuleRequestArgs.map().values()) {
                value.append(requestItem.method).append("_");
            }
            if (value.length() > 0) {
                value.deleteCharAt(value.length() - 1);
            }
            url = UrlUtil.appendParam(url, "cgiKey", value.toString());
        }
    }

    @NonNull
    private ModuleRequestArgs getRetryRequestArgs() {
        ModuleRequestArgs reRequestArgs = ModuleRequestArgs.get();
        // There are three cases: no module args gives an empty set, no parsed response yet resends
        // every module, and otherwise only the modules whose key is absent from the merged
        // response are resent.
        if (mModuleRequestArgs == null) {
            logInfo(TAG, "[getRetryRequestArgs] moduleRequestArgs is null");
            return reRequestArgs;
        }

        if (mModuleResp == null) {
            logInfo(TAG, "[getRetryRequestArgs] mModuleResp is null");
            return mModuleRequestArgs;
        }

        Map<String, ModuleResp.ModuleItemResp> respMap = mModuleResp.respMap();

        // 使用Module 请求中的 key 与响应中的 key 比较，对于响应中不存在的数据，需要重试
        Set<Map.Entry<String, ModuleRequestItem>> request = mModuleRequestArgs.map().entrySet();
        for (Map.Entry<String, ModuleRequestItem> requestEntry : request) {
            String moduleKey = requestEntry.getKey();
            if (!respMap.containsKey(moduleKey)) {
                reRequestArgs.put(requestEntry.getValue());
                logInfo(TAG, "[getRetryRequestArgs] add key:" + moduleKey + " empty ModuleItemResp");
            }
        }
        return reRequestArgs;
    }

    public static boolean isShowCgiKey() {
        return AppEnvironment.config.showCgiKey();
    }

    private byte[] packRequestContent(ModuleRequestArgs moduleRequestArgs) {
        // Common params are run through CommonParamPacker, and the module converter then packs
        // them with the modules into the body.
        Map<String, String> commonParams = CommonParamPacker.get().packParams(args.commonParams);
        return moduleRequestArgs.converter().reqConverter.pack(moduleRequestArgs, commonParams);
    }

    /**
     * 合并返回的响应结果. 首次请求和重试产生的mModuleResp需要合并，以便collect返回全部模型.
     */
    private void updateResp(CommonResponse resp) {
        if (mModuleRequestArgs == null) {
            return;
        }

        // Parses with the same converter that packed the request. An unparsable body leaves
        // earlier results untouched.
        ModuleResp respTmp = ModuleRespParser.parse(resp.getResponseData(), mModuleRequestArgs.converter());

        // 如果返回结果不能被解析，什么都不做
        if (respTmp == null) {
            return;
        }

        if (mModuleResp == null) {
            mModuleResp = respTmp;
        } else {
            // A later response overwrites entries with the same key, so the newest answer for a
            // retried module wins.
            mModuleResp.respMap().putAll(respTmp.respMap());
        }
    }

    @Override
    protected void addRetryInfo(CommonResponse resp) {
        // Does not call the base version, so the list that getRetryInfo returns stays empty;
        // records go to the per-key maps instead.
        if (mModuleRequestArgs == null) {
            logError(TAG, "[addRetryInfo] mModuleReq is null");
            return;
        }

        Map<String, ModuleRequestItem> reqMap = mModuleRequestArgs.map();
        for (Map.Entry<String, ModuleRequestItem> reqEntry : reqMap.entrySet()) {
            String curKey = reqEntry.getKey();
            ModuleResp.ModuleItemResp module = (mModuleResp == null) ? null : mModuleResp.respMap().get(curKey);
            // 只有失败（在map中空）需要添加重试信息, 成功的就无需添加
            if (module != null) {
                continue;
            }

            List<String> retryInfo = mRetryInfoMap.get(curKey);
            if (retryInfo == null) {
                retryInfo = new ArrayList<>();
                mRetryInfoMap.put(curKey, retryInfo);
            }
            // 找到此module对应的原始请求，以便给上报解析数据使用
            ModuleRequestItem reqItem = reqEntry.getValue();

            retryInfo.add(AppEnvironment.cgiHelper.reporter.generateModuleRetryInfo(this, reqItem, module, resp));

            if (args.needRetryInfo) {
                List<String> respInfo = mRetryResp.get(curKey);
                if (respInfo == null) {
                    respInfo = new ArrayList<>();
                    mRetryResp.put(curKey, respInfo);
                }

                respInfo.add(generateRetryResp(this, resp));
            }
        }

    }

    @Override
    protected void appendRetryInfo(CommonResponse resp) {
        // The per-module map replaces the base class's cid-keyed map.
        resp.setRetryInfo(mRetryResp);
    }

    @NonNull
    @Override
    protected byte[] buildRequestContent(RequestArgs args) {
        ModuleRequestArgs moduleRequestArgs = args.moduleRequestArgs;
        if (moduleRequestArgs != null) {
            mModuleRequestArgs = moduleRequestArgs;

            appendDebugUrlParam();
            return packRequestContent(mModuleRequestArgs);
        } else {
            return super.buildRequestContent(args);
        }
    }

    @Override
    public void deliverRetry() {
        // 只用还没有响应结果的module重新组装post数据
        byte[] content = packRequestContent(getRetryRequestArgs());
        SignRequestHelper.generate(this, content);
        setRequestContent(content);
        appendDebugUrlParam();
        super.deliverRetry();
    }

    @Override
    @NonNull
    public CommonResponse parseNetworkResponse(NetworkResponse networkResponse) {
        CommonResponse resp = super.parseNetworkResponse(networkResponse);
        updateResp(resp);
        if (mModuleRequestArgs == null) {
            return resp;
        }

        // 这里不使用父类copy的数据
        resp.setResponseData(new byte[0]);
        resp.mModuleResp = mModuleResp;
        return resp;
    }

    @Override
    protected void report(CommonResponse resp) {
        // Reports per module instead of once for the whole request.
        AppEnvironment.cgiHelper.reporter.reportModuleCgi(this, resp);
    }
}
