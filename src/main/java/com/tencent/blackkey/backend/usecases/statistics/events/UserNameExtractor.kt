/*
 * Maps a User to a string by returning its phone property.
 */
package com.tencent.blackkey.backend.usecases.statistics.events

import com.tencent.blackkey.backend.frameworks.login.persistence.User

internal object UserNameExtractor : (User) -> String {
    override fun invoke(it: User): String = it.phone
}
