/*
 * Moves JSON request items across a Parcel as JsonRequest parcelables and renders them as JSON
 * text for display.
 */
package com.tencent.qqmusiccommon.cgi.converter.json

import android.os.Parcel
import android.os.Parcelable
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemParcelable
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.util.parser.GsonHelper

class JsonRequestItemParcelable : AnyItemParcelable {

    override fun fromParcel(src: Parcel): Any {
        // Uses JsonRequest's class loader. The !! throws if the parcel held null.
        return src.readParcelable<Parcelable>(
            JsonRequest::class.java.classLoader
        )!!
    }

    override fun toParcel(dest: Parcel, flags: Int, data: Any) {
        // Only a JsonRequest may be written, which keeps writing symmetric with fromParcel. Any
        // other type throws.
        if (data is JsonRequest) {
            dest.writeParcelable(data, flags)
        } else {
            throw RuntimeException("JsonParamTranslator can't write object is not JsonRequest")
        }
    }

    override fun toString(data: Any): String {
        // Other types give a fixed placeholder instead of failing.
        return if (data is JsonRequest) {
            GsonHelper.toJsonString(data.content())
        } else {
            "can't print to json"
        }
    }
}
