package com.tencent.blackkey.apn.restrict

/**
 * What a network access is for, under the name the players and the restrict use case give
 * [RestrictScene].
 */
typealias AccessType = RestrictScene
