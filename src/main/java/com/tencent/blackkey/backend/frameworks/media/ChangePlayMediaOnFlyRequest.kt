/*
 * Request that carries one PlayMediaInfo to swap in.
 */
package com.tencent.blackkey.backend.frameworks.media

import dordara.paradox.data.entity.PlayMediaInfo

class ChangePlayMediaOnFlyRequest(val playMediaInfo: PlayMediaInfo)
