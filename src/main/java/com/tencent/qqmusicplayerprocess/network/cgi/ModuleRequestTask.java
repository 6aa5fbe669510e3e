/*
 * Sends several module sub-requests in one CGI call and gathers their results into one ModuleResp
 * across attempts. buildPostData keeps the module arguments and encodes them with the merged
 * common parameters. Each deliverResponse parses the body and merges its items by module key into
 * moduleResp, then swaps the raw body for that merged object. retry re-encodes only the modules
 * still without a result. notifyListener records a line for each unanswered module in retryInfos,
 * and attachSummaries hands the per-module summaries to the response.
 */
package com.tencent.qqmusicplayerprocess.network.cgi;

import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusiccommon.cgi.response.ResponseParser;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2;
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;

import app.cyclone.Cyclone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleRequestTask extends CgiRequest {
    /**
     * Set by buildPostData; while it is null, the module-specific paths in this class do nothing
     * or fall back to the parent.
     */
    public ModuleRequestArgs moduleReq;
    /**
     * Accumulated result across attempts, keyed by module name; null until the first body parses.
     */
    public ModuleResp moduleResp;
    public Map<String, List<String>> retryInfos = new HashMap<>();
    /**
     * Per-module summaries, filled only for gzip requests and passed to the response by
     * attachSummaries.
     */
    private Map<String, List<String>> retryDetails = new HashMap<>();

    public ModuleRequestTask(NetworkRequest2 request) {
        super(request);
    }

    private void buildCookie() {
        // The module list is added to the URL only in debug builds, and never for WNS requests or
        // before moduleReq is set.
        if (!isDebugMode() || moduleReq == null || getUseWns()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Collection<ModuleRequestItem> items = moduleReq.getItems().values();
        // Module names are joined with underscores: modules "a" and "b" give "a_b" once the
        // trailing separator is removed.
        for (ModuleRequestItem item : items) {
            sb.append(item.module);
            sb.append("_");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Each call appends one more parameter to url, and retry calls this again after the first
        // build.
        url = UrlUtil.appendParam(url, "", sb.toString());
    }

    private ModuleRequestArgs getRetryRequestArgs() {
        ModuleRequestArgs args = ModuleRequestArgs.create();
        if (moduleReq == null) {
            logWarn("", "[getRetryRequestArgs] moduleRequestArgs is null");
            return args;
        }
        // With no parsed response yet, every module is resent. Otherwise only keys with no entry
        // in the response are kept: if A, B and C were sent and only A came back, the retry
        // carries B and C.
        if (moduleResp == null) {
            logWarn("", "[getRetryRequestArgs] mModuleResp is null");
            return moduleReq;
        }
        Map<String, ModuleResp.ModuleItem> respItems = moduleResp.getItems();
        for (Map.Entry<String, ModuleRequestItem> entry : moduleReq.getItems().entrySet()) {
            String key = entry.getKey();
            if (!respItems.containsKey(key)) {
                args.add(entry.getValue());
                logWarn("", "[getRetryRequestArgs] add key:" + key + " empty ModuleItemResp");
            }
        }
        return args;
    }

    public static boolean isDebugMode() {
        return Cyclone.env.isDebug;
    }

    private void mergeResponse(CommonResponse res) {
        if (moduleReq == null) {
            return;
        }
        // Bodies that fail to parse are ignored, so results from earlier attempts stay in place.
        ModuleResp resp = ResponseParser.parse(res.getBody(), moduleReq.getFormat());
        if (resp == null) {
            return;
        }
        if (moduleResp == null) {
            moduleResp = resp;
            return;
        }
        Map<String, ModuleResp.ModuleItem> currentItems = moduleResp.getItems();
        Map<String, ModuleResp.ModuleItem> tobeMergedItems = resp.getItems();
        // Items from the newer response overwrite same-keyed items from earlier attempts; keys
        // missing from the new response keep their earlier value.
        currentItems.putAll(tobeMergedItems);
    }

    @Override
    protected byte[] buildPostData(NetworkRequest2 request) {
        ModuleRequestArgs args = request.moduleArgs;
        if (args != null) {
            moduleReq = args;
            buildCookie();
            return encodeArgs(moduleReq);
        }
        return super.buildPostData(request);
    }

    @Override
    public void retry() {
        // Only the still-missing modules are encoded, and they are signed and stored as the new
        // payload before the parent re-sends the request.
        byte[] payload = encodeArgs(getRetryRequestArgs());
        SignRequestHelper.generateSign(this, payload);
        setResponseBody(payload);
        buildCookie();
        super.retry();
    }

    @Override
    protected void notifyListener(CommonResponse res) {
        if (moduleReq == null) {
            logInfo("", "[addRetryInfo] mModuleReq is null");
            return;
        }
        // Each module without a result gets one more entry in retryInfos per call, so the list
        // length counts the attempts that missed that module.
        for (Map.Entry<String, ModuleRequestItem> entry : moduleReq.getItems().entrySet()) {
            String key = entry.getKey();
            final ModuleResp.ModuleItem result = moduleResp == null ? null : moduleResp.getItems().get(key);
            if (result != null) {
                continue;
            }
            List<String> desc = retryInfos.get(key);
            if (desc == null) {
                desc = new ArrayList<>();
                retryInfos.put(key, desc);
            }
            desc.add(Cyclone.defaultHandlers.requestHook.buildRequest(this, entry.getValue(), result, res));
            if (params.gzip) {
                List<String> summary = retryDetails.get(key);
                if (summary == null) {
                    summary = new ArrayList<>();
                    retryDetails.put(key, summary);
                }
                summary.add(CgiRequest.buildSummary(this, res));
            }
        }
    }

    @Override
    protected void attachSummaries(CommonResponse response) {
        response.onHeaders(retryDetails);
    }

    @Override
    protected void reportResult(CommonResponse response) {
        Cyclone.defaultHandlers.requestHook.onReceive(this, response);
    }

    private byte[] encodeArgs(ModuleRequestArgs args) {
        // The common parameters are merged with this request's extra parameters, and the format's
        // request converter then packs them together with the modules.
        Map<String, String> paramsMap = CommonParamPacker.getInstance().mergeParams(params.extraParams);
        return args.getFormat().reqConverter.pack(args, paramsMap);
    }

    @Override
    public CommonResponse deliverResponse(NetworkResponse response) {
        CommonResponse res = super.deliverResponse(response);
        mergeResponse(res);
        if (moduleReq == null) {
            return res;
        }
        // After merging, the raw body is emptied and callers read the merged moduleResp instead.
        // Requests without module arguments keep their body unchanged.
        res.setBody(new byte[0]);
        res.module = moduleResp;
        return res;
    }
}
