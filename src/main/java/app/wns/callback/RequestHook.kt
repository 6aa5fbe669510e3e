/*
 * Hooks around sending a CgiRequest and receiving a ModuleRequestTask's CommonResponse, plus two
 * builders that return strings. By default the send and receive hooks do nothing and both builders
 * return an empty string, so an implementer overrides only the steps it needs.
 */
package app.wns.callback

import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.cgi.CgiRequest
import com.tencent.qqmusicplayerprocess.network.cgi.ModuleRequestTask

/**
 * 请求钩子
 *
 */
interface RequestHook {
    fun buildTag(request: CgiRequest, response: CommonResponse): String = ""

    fun onSend(request: CgiRequest, response: CommonResponse) {
    }

    fun onReceive(request: ModuleRequestTask, response: CommonResponse) {
    }

    /**
     * data is nullable, so an override must handle a module item that has no response entry.
     */
    fun buildRequest(
        request: ModuleRequestTask,
        item: ModuleRequestItem,
        data: ModuleResp.ModuleItem?,
        response: CommonResponse
    ): String = ""
}
