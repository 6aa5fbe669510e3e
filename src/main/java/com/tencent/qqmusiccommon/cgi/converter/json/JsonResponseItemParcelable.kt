/*
 * Carries response items through a Parcel as JSON text. Any object is written as its Gson JSON
 * string and read back as a parsed JSON object, not as its original type.
 */
package com.tencent.qqmusiccommon.cgi.converter.json

import android.os.Parcel
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemParcelable
import com.tencent.qqmusiccommon.util.parser.GsonHelper

class JsonResponseItemParcelable : AnyItemParcelable {

    override fun fromParcel(src: Parcel): Any? {
        return GsonHelper.parseJsonObject(src.readString())
    }

    override fun toParcel(dest: Parcel, flags: Int, data: Any) {
        // Exactly one string is written per item, which matches the single readString in
        // fromParcel.
        dest.writeString(GsonHelper.toJsonString(data))
    }

    override fun toString(data: Any): String {
        return GsonHelper.toJsonString(data)
    }

}
