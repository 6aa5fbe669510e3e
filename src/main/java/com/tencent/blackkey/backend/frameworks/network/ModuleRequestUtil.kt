/*
 * Sends module/method requests through MusicRequest and returns each one as an RxJava Single. A
 * request either decodes one item straight to a type, or decodes several items one by one into
 * Result values. For a multi-item request, a ModuleRequestBuilder collects RequestInfo entries,
 * each paired with a RespDeserializer through a parse call. build assigns per-pair indexes,
 * creates the RequestArgs and stores the deserializer list in a shared map under those args, which
 * requestMulti reads back when the response arrives. The top-level functions take a dotted
 * "module.method" path and split it before sending.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qq.taf.jce.JceStruct
import com.tencent.blackkey.common.utils.Json
import com.tencent.qqmusiccommon.cgi.converter.base.MRResponseItemConverter
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestHelper
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import io.reactivex.Single
import io.reactivex.functions.Action
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import respitem.converter.RespItemConverterFactory

class ModuleRequestUtil {
    /**
     * errorCode 0 means data was parsed. Otherwise data is null and the code is either the item's
     * own failure code or one of the fixed codes set below (1200004 to 1200007).
     */
    data class Result<out T : Any?>(
            val data: T?,
            val errorCode: Int
    )

    companion object {
        /**
         * Shared by all requests and threads, hence a ConcurrentHashMap. build puts an entry, and
         * requestMulti removes it after the response or when the Single terminates.
         */
        private val mDeserializerMap =
                ConcurrentHashMap<RequestArgs, List<RespDeserializer<out Any?>>>()

        /**
         * Sends one JCE item with the converter factory attached so it can be decoded to T.
         * argBuilder runs last, on the RequestArgs after directJce.
         */
        inline fun <reified T> singleJce(
                module: String,
                method: String,
                arg: JceStruct,
                crossinline argBuilder: RequestArgs.() -> RequestArgs = { this }
        ): Single<T> {
            val args = MusicRequest.module()
                    .withConverter(RespItemConverterFactory.get())
                    .put(ModuleRequestItem.get(module, method).param(arg))
                    .reqArgs()
                    .directJce()
                    .run { argBuilder() }
            return args.rxItemRequest<T>()
        }

        inline fun <reified T> singleJson(
                module: String,
                method: String,
                arg: JsonObject? = null,
                crossinline argBuilder: RequestArgs.() -> RequestArgs = { this }
        ): Single<T> {
            // A null arg sends the call with no parameter; otherwise the object is wrapped as a
            // JsonRequest.
            val argsBuilder = when (arg) {
                null -> MusicRequest.simpleModule(module, method)
                else -> MusicRequest.simpleModule(
                        module, method, JsonRequest.fromJsonObject(arg)
                )
            }
            val args = argsBuilder.reqArgs().run { argBuilder() }
            return args.rxItemRequest<T>()
        }

        /**
         * Leaves decoding to the caller and returns the whole response together with its item.
         */
        fun singleRaw(
                module: String,
                method: String,
                arg: JsonObject? = null,
                argBuilder: RequestArgs.() -> RequestArgs = { this }
        ): Single<Pair<ModuleResp, ModuleResp.ModuleItemResp>> {
            val argsBuilder = when (arg) {
                null -> MusicRequest.simpleModule(module, method)
                else -> MusicRequest.simpleModule(
                        module, method, JsonRequest.fromJsonObject(arg)
                )
            }
            val args = argsBuilder.reqArgs().run(argBuilder)
            return args.rxRequest()
                    .map {
                        // Only one item is put into this request, so the first map value is taken.
                        // An empty map makes the Single fail with ModuleRequestException code -1.
                        val item = it.respMap().values.firstOrNull() ?: throw ModuleRequestException(it, -1)
                        Pair(it, item)
                    }
        }

        /**
         * Decodes in two steps. A null from getData gives 1200005, and an exception or a null from
         * parseData gives 1200006, so only a non-null parse result yields errorCode 0. A Gson type
         * mismatch that throws becomes Result(null, 1200006) instead of failing the whole Single.
         */
        private inline fun <IN, OUT> tryParse(getData: () -> IN?, parseData: (IN) -> OUT?): Result<OUT> {
            val item = getData() ?: return Result(null, 1200005)
            // if someone type is wrong, parse will fail, need try catch
            val dData = try {
                parseData(item)
            } catch (t: Throwable) {
                null
            } ?: return Result(null, 1200006)
            return Result(dData, 0)
        }

        private fun requestMulti(
                jce: Boolean,
                block: ModuleRequestBuilder.() -> Unit
        ): Single<List<Result<*>>> {
            // The block runs first, so every parse call has registered its deserializer before
            // build indexes them.
            val builder = ModuleRequestBuilder(jce).apply(block)
            val args = builder.build()

            return args.rxRequest()
                    .map<List<Result<*>>> {
                        // Results follow the order of the parse calls, so callers cast each
                        // Result<*> by its position in the list.
                        val list = mutableListOf<Result<Any?>>()
                        // build stored this list under these same args, so the lookup depends on
                        // the RequestArgs instance matching itself as a map key.
                        val iterator = mDeserializerMap.remove(args)!!.iterator()
                        while (iterator.hasNext()) {
                            val deserializer = iterator.next()
                            // The index assigned by build lets two calls to the same module/method
                            // pair each find their own item.
                            val item = it.get(
                                    deserializer.requestInfo.module,
                                    deserializer.requestInfo.method,
                                    deserializer.requestInfo.index
                            )

                            // an item missing from the response keeps its place in the list
                            list.add(if (item == null) Result(null, 1200004) else deserializer.invoke(item))
                        }
                        list
                    }
                    .doFinally(Action {
                        // The action given to doFinally also removes the entry, so the map doesn't keep
                        // deserializers for a request whose response never reaches the mapping
                        // above.
                        mDeserializerMap.remove(args)
                    })
        }

        /**
         * In JCE mode args must be a JceStruct, and the Gson and JsonObject parse overloads are
         * rejected by require.
         */
        fun jce(block: ModuleRequestBuilder.() -> Unit): Single<List<Result<*>>> {
            return requestMulti(true, block)
        }

        /**
         * In JSON mode args come from a Json builder block and are sent as a JsonRequest; the
         * JceStruct args overload is rejected.
         */
        fun json(block: ModuleRequestBuilder.() -> Unit): Single<List<Result<*>>> {
            return requestMulti(false, block)
        }
    }

    /**
     * Identifies one module/method call; args and index are filled in later by the builder.
     */
    class RequestInfo(
            val module: String,
            val method: String
    ) {
        /**
         * Holds a JceStruct or a JsonObject. Null sends the item without a parameter, and any
         * other type makes build throw IllegalArgumentException.
         */
        var args: Any? = null
        /**
         * Position among items with the same module and method, written by build; it stays 0 until
         * then.
         */
        var index: Int = 0
    }

    class ModuleRequestBuilder(private val useJce: Boolean) {
        /**
         * This list decides what gets sent: build puts items only for RequestInfo objects that had
         * a parse call, in call order.
         */
        private val deserializers = mutableListOf<RespDeserializer<out Any?>>()
        private val jceRespClassMap = mutableMapOf<RequestInfo, Class<*>>()

        /**
         * A single slot, so the last builder call in the block wins, whichever RequestInfo it was
         * called on.
         */
        private var customRequestArgBuilder: (RequestArgs.() -> RequestArgs)? = null

        /**
         * Returns the receiver unchanged; the block applies to the whole request's RequestArgs,
         * not to this item.
         */
        fun RequestInfo.builder(reqBlock: RequestArgs.() -> RequestArgs): RequestInfo {
            customRequestArgBuilder = reqBlock
            return this
        }

        fun String.method(method: String): RequestInfo {
            return RequestInfo(this, method)
        }

        /**
         * Unlike the JSON overload this is not an extension, so it is called as args(info,
         * struct).
         */
        fun args(info: RequestInfo, args: JceStruct): RequestInfo {
            require(useJce) { "only in jce mode" }
            info.args = args
            return info
        }

        fun RequestInfo.args(jsonObj: Json.Companion.Builder.() -> Unit): RequestInfo {
            require(!useJce) { "json request is not supported in jce mode" }
            this.args = Json.Companion.Builder().obj(jsonObj)
            return this
        }

        /**
         * Works in both modes, but decoding uses the item's converter, and build attaches the
         * converter factory only in JCE mode.
         */
        fun <T> RequestInfo.parse(clazz: Class<T>): RequestInfo {
            deserializers.add(RespDeserializer.InternalDeserializer(this, clazz))
            return this
        }

        fun <T> RequestInfo.parse(gson: Gson, clazz: Class<T>): RequestInfo {
            require(!useJce) { "not supported in jce mode" }
            deserializers.add(RespDeserializer.GsonDeserializer(this, gson, clazz))
            return this
        }

        fun <T> RequestInfo.parse(deserializer: (JsonObject) -> T?): RequestInfo {
            require(!useJce) { "not supported in jce mode" }
            deserializers.add(RespDeserializer.JsonObjectDeserializer(this, deserializer))
            return this
        }

        fun build(): RequestArgs {
            // repeated module/method pairs get consecutive indexes
            val countMap = HashMap<String, Int>()
            deserializers.forEach {
                val key = "${it.requestInfo.module}${it.requestInfo.method}"
                // Starting from -1, the first occurrence gets 0. For parse calls on (a,x), (a,y),
                // (a,x) the indexes are 0, 0, 1.
                it.requestInfo.index = (countMap[key] ?: -1) + 1
                countMap[key] = it.requestInfo.index
            }

            val builder: ModuleRequestArgs = MusicRequest.module()
            if (useJce) {
                // JCE items need the converter factory so InternalDeserializer can decode them.
                builder.withConverter(RespItemConverterFactory.get())
            }

            deserializers.forEach { deserializer ->
                val item = deserializer.requestInfo
                // Putting each item under its index keeps repeated module/method pairs as separate
                // entries.
                builder.put(
                        item.index,
                        ModuleRequestItem.get()
                                .module(item.module)
                                .method(item.method).also { moduleItem ->
                                    item.args?.let {
                                        when (it) {
                                            is JsonObject -> moduleItem.param(JsonRequest(it))
                                            is JceStruct -> moduleItem.param(it)
                                            else ->
                                                throw IllegalArgumentException("unsupported type of args: ${it::class.java}")
                                        }

                                    }
                                }
                )
            }

            // directJce is applied before the custom builder, and the custom block's result
            // replaces the args when one is set.
            val args = builder.reqArgs().run { if (useJce) directJce() else this }.run {
                customRequestArgBuilder?.invoke(this) ?: this
            }

            // Stores a copy of the list under the final args, the same object requestMulti later
            // removes.
            mDeserializerMap[args] = deserializers.toList()
            return args
        }
    }

    /**
     * Pairs a RequestInfo with a decode lambda that runs with the item as receiver. Every subclass
     * first checks itemSuccess and returns the item's own code on failure.
     */
    internal sealed class RespDeserializer<T : Any?>(
            val requestInfo: RequestInfo,
            private val deserializer: ModuleResp.ModuleItemResp.() -> Result<T?>
    ) : (ModuleResp.ModuleItemResp) -> Result<T?> {
        class InternalDeserializer<T : Any?>(requestInfo: RequestInfo, clazz: Class<T>) :
                RespDeserializer<T>(requestInfo, {
                    if (!ModuleRequestHelper.itemSuccess(this)) {
                        Result(null, code)
                    } else {
                        val converter: MRResponseItemConverter? = this.converter()
                        if (converter == null) {
                            // 1200007 marks an item that has no converter to parse with.
                            Result(null, 1200007)
                        } else {
                            tryParse(
                                    { getData() },
                                    { converter.parse(it, clazz) }
                            )
                        }
                    }
                }) {
        }

        class GsonDeserializer<T : Any?>(
                requestInfo: RequestInfo, gson: Gson, clazz: Class<T>
        ) : RespDeserializer<T>(requestInfo, {
            if (!ModuleRequestHelper.itemSuccess(this)) {
                Result(null, code)
            } else {
                // Gson reads the item's data into clazz; a mismatch that throws becomes 1200006
                // through tryParse.
                tryParse(
                        { data },
                        { gson.fromJson(it, clazz) }
                )
            }
        })

        class JsonObjectDeserializer<T : Any?>(
                requestInfo: RequestInfo, deserializer: (JsonObject) -> T?
        ) : RespDeserializer<T>(requestInfo, {
            if (!ModuleRequestHelper.itemSuccess(this)) {
                Result(null, code)
            } else {
                // The caller's function receives the item data directly; returning null or
                // throwing gives 1200006.
                tryParse(
                        { data },
                        deserializer
                )
            }
        })

        /**
         * Lets a deserializer be called like a function on an item, as requestMulti does.
         */
        override operator fun invoke(p1: ModuleResp.ModuleItemResp): Result<T?> {
            return deserializer(p1)
        }
    }
}


/**
 * Sends a single JCE item addressed by a dotted path. Errors go to Hook.onNetError before reaching
 * subscribers.
 */
inline fun <reified T> requestJce(
    path: String,
    param: JceStruct,
    noinline configure: RequestArgs.() -> RequestArgs = { this }
): Single<T> {
    // "module.method": the last segment is the method, the rest is the module
    val parts = path.split(".")
    // For "a.b.c" the method is "c" and the module is "a.b".
    val method = parts.last()
    val module = parts.dropLast(1).joinToString(".")

    val requestArgs = MusicRequest.module()
        .withConverter(RespItemConverterFactory.get())
        .put(ModuleRequestItem.get(module, method).param(param))
        .reqArgs()
        .directJce()

    // configure runs on the finished args after directJce, and ModuleRequestSubscriber receives
    // T's class for decoding.
    return Single.create(ModuleRequestSubscriber(requestArgs.configure(), T::class.java))
        .doOnError { Hook.onNetError(it) }
}

/**
 * JSON counterpart of requestJce, where the jsonConfig block builds the request parameter.
 */
inline fun <reified T> requestJson(
    method: String,
    crossinline configure: RequestArgs.() -> RequestArgs = { this },
    noinline jsonConfig: Json.Companion.Builder.() -> Unit = { JsonObject() }
): Single<T> {
    val parts = method.split(".")
    val methodA = parts.last()
    val moduleA =  parts.dropLast(1).joinToString(".")

    val json = Json.Companion.Builder()
        .obj(jsonConfig)
    // A null result from the builder sends the call without a parameter.
    val requestArgs = if (json != null) {
        MusicRequest.simpleModule(moduleA, methodA, JsonRequest.fromJsonObject(json))
    } else {
        MusicRequest.simpleModule(moduleA, methodA)
    }.reqArgs()
    return Single.create(ModuleRequestSubscriber(requestArgs.configure(), T::class.java))
        .doOnError { Hook.onNetError(it) }
}

/**
 * Uses the same path split as requestJson, but returns the raw response pair from singleRaw
 * instead of decoding it.
 */
fun requestRaw(
    method: String,
    configure: RequestArgs.() -> RequestArgs = { this },
    jsonConfig: Json.Companion.Builder.() -> Unit = { JsonObject() }
): Single<Pair<ModuleResp, ModuleResp.ModuleItemResp>> {
    val parts = method.split(".")
    val methodA = parts.last()
    val moduleA =  parts.dropLast(1).joinToString(".")

    val json = Json.Companion.Builder().obj(jsonConfig)

    return ModuleRequestUtil.singleRaw(moduleA, methodA, json, configure)
}
