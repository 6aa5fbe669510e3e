package com.tencent.blackkey.backend.usecases.userdata

/**
 * A change of the user's profile data: its kind ([pType]) and the items it concerns, as they are
 * after the change ([objAfter]).
 */
class ProfileEvent<T>(val pType: ProfileEventType, val objAfter: List<T>)
