/*
 * Gathers log files into a zip, splits the zip into pieces and uploads each piece Base64-encoded.
 * execute picks an id, zips on the io scheduler and then calls upload. upload labels each piece
 * with a case text and sends it either as XML to a fixed CGI or, for SpecificRequest, through a
 * module and method request. Temporary zip and piece files are deleted once the uploads end. The
 * Response carries only the id.
 */
package com.tencent.blackkey.backend.frameworks.logging.usecase

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.logging.util.LogsFileUtil
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.rxRawRequest
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.utils.RandomUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.util.parser.XmlRequest
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class SendLogsToRemote : SingleUseCase<SendLogsToRemote.Request, SendLogsToRemote.Response>() {
    /**
     * The context supplies the cache dir and the managers, the title goes into every case label,
     * and getFiles decides what is zipped.
     */
    abstract class Request(val context: Context, val title: String) : RequestValue {
        abstract fun getFiles(): List<File>
    }

    open class GeneralRequest(
        context: Context,
        private val extraDir: List<File>,
        title: String, private val days: Int
    ) : Request(context, title) {
        override fun getFiles(): List<File> {
            // Takes recent log files from the logger's log dir, plus every entry under each
            // extraDir; walkBottomUp also yields the directories themselves.
            val lastDaysLogFile = LogsFileUtil.getLastDaysLogFile(L.getLogDir(context), days)
            val extraDirFiles = (extraDir).flatMap { it.walkBottomUp().toList() }
            return lastDaysLogFile + extraDirFiles
        }
    }

    class SpecificRequest(
        context: Context,
        private val extraDir: List<File>, title: String, private val days: Int
    )
        : GeneralRequest(context, extraDir, title, days) {

        /**
         * Only param() sets this to true. Then uploadFileToSpecific sends logParam as given and
         * adds no logfile or searchField.
         */
        var hasDefine = false//是否已经设置了定制参数
        var logMethod: String = "writeLog"
        var logModule: String = "platform.clientLog.LogWriteServer"
        var logParam: JsonRequest = JsonRequest()

        /**
         * Each setter returns this so calls can be chained.
         */
        fun method(method: String): SpecificRequest {
            logMethod = method
            return this
        }

        fun module(module: String): SpecificRequest {
            logModule = module
            return this
        }

        fun param(jsonRequest: JsonRequest): SpecificRequest {
            logParam = jsonRequest
            hasDefine = true
            return this
        }
    }

    class Response(val id: String) : ResponseValue

    /**
     * Both flags are "$" and separate the title, item and date in the case text.
     */
    private val CASE_FLAG = "$"
    private val CASE_ITEM_FLAG = "$"

    override fun execute(request: Request): Single<Response> {
        // Captured once, so the zip name and the formatted upload date come from the same moment.
        val time = System.currentTimeMillis()

        val rootPath = File(request.context.cacheDir, "log_upload").apply {
            if (!exists()) {
                mkdirs()
            }
        }

        val context = request.context.modularContext()
        val uin = context.getManager(UserManager::class.java).uin()
        // fall back to a hash of the device uuid when no user is logged in
        val id = if (TextUtils.isEmpty(uin)) {
            // A negative hash loses its minus sign, e.g. -12345 becomes "12345".
            context.getManager(DeviceInfoManager::class.java).getUuid().hashCode().toString().removePrefix("-")
        } else {
            // TextUtils.isEmpty is true for null, so uin is non-null on this branch.
            uin!!
        }
        return Single
                // zip file
                .fromCallable {
                    // Flushing first makes buffered log lines reach the files before they are
                    // zipped.
                    L.flush()
                    // The name is time, a random int, then "_id_.zip", e.g. time 1000, random 42
                    // and id 777 give "100042_777_.zip".
                    val outputFile = File(rootPath, "$time" + "${RandomUtils.randomInt(0, 10000)}" + "_$id" + "_.zip")
                    LogsFileUtil.zip(request.getFiles(), outputFile)
                    outputFile
                }
                .subscribeOn(Schedulers.io())
                .flatMap { zipFile ->
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time))
                    // The zip is deleted whether the upload succeeds or fails.
                    upload(id, zipFile, rootPath, request, date)
                        .doFinally { zipFile.delete() }
                }
                .map { Response(id) }
    }

    private fun upload(id: String, zipFile: File, rootPath: File, request: Request, date: String): Single<List<CommonResponse>> {
        // The split pieces are written under rootPath next to the zip.
        val splitFile = LogsFileUtil.split(zipFile.absolutePath, 5, rootPath.absolutePath)
        // Each piece becomes its own request. toList waits for all of them, and one failed request
        // fails the whole Single.
        return Observable.fromIterable(splitFile).flatMapSingle { file ->
            val caseText = if (splitFile.size == 1) {
                "$CASE_FLAG${request.title}$CASE_ITEM_FLAG" + "only" + "$CASE_ITEM_FLAG$date$CASE_FLAG"
            } else {
                // With title T and three pieces, index 2 gives "$T$2$end$date$" and indices 0 and
                // 1 give "part". A single piece gives "$T$only$date$".
                val index = splitFile.indexOf(file)
                if (index == splitFile.size - 1) {
                    "$CASE_FLAG${request.title}$CASE_ITEM_FLAG" + index + "$CASE_ITEM_FLAG" + "end" +
                            "$CASE_ITEM_FLAG$date$CASE_FLAG"
                } else {
                    "$CASE_FLAG${request.title}$CASE_ITEM_FLAG" + index + "$CASE_ITEM_FLAG" + "part" +
                            "$CASE_ITEM_FLAG$date$CASE_FLAG"

                }
            }
            // SpecificRequest goes through its module and method, and every other request goes
            // through the XML CGI.
            if (request is SpecificRequest)
                uploadFileToSpecific(id, file, caseText, request)
            else
                uploadOneFile(id, file, caseText)
        }.toList().doFinally {
            // The pieces and the zip are removed after all uploads have ended.
            splitFile.forEach {
                it.delete()
            }
            zipFile.delete()
        }
    }

    private fun uploadFileToSpecific(id: String, file: File, caseText: String, request: SpecificRequest)
            : Single<CommonResponse> {
        // Without custom params, each piece writes its content and search field into the same
        // logParam object, so the keys are overwritten piece by piece.
        if (!request.hasDefine) {
            // Flag 0 is Base64.DEFAULT, which encodes the whole piece into memory.
            var string = String(Base64.encode(file.readBytes(), 0))
            request.logParam.put("logfile", string)
            val searchField = JsonObject().apply {
                addProperty("type", "MLiveLog")
                // The id is appended after the case text.
                addProperty("case", caseText + id)
            }
            request.logParam.put("searchField", searchField)
        }
        return MusicRequest.simpleModule(request.logModule, request.logMethod, request.logParam)
                .reqArgs()
                .rxRawRequest()
    }

    private fun uploadOneFile(id: String, file: File, caseText: String): Single<CommonResponse> {
        val xml: XmlRequest = XmlRequest()
        xml.setCID(255)
        // The false flag is also passed for case, while json is added with no flag.
        xml.addRequestXml("log", String(Base64.encode(file.readBytes(), 0)), false)
        xml.addRequestXml("json", 1)
        xml.addRequestXml("case", caseText, false)
        // The id is sent as the qq parameter, with a 60-second timeout.
        val args = RequestArgs(Cgi("https://log-upload.example/3gmusic/fcgi-bin/3g_log_rpt")).apply {
            content = xml.getRequestXml()
            setRequestParam("qq", id)
            setRequestTimeout(60000)
        }

        // The raw response is returned unparsed, and execute ignores it apart from success or
        // failure.
        return args.rxRawRequest()
    }
}
