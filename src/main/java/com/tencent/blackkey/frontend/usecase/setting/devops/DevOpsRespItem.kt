/*
 * Gson shape of the server reply: a nullable map from numeric keys to EnvItem entries under
 * "data".
 */
package com.tencent.blackkey.frontend.usecase.setting.devops

import com.google.gson.annotations.SerializedName

data class DevOpsRespItem(
    @SerializedName("data")
    var data: HashMap<Int, EnvItem>?
)
