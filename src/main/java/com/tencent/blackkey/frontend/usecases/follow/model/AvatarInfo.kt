package com.tencent.blackkey.frontend.usecases.follow.model

/**
 * The picture of a person row (person_user_cell, person_singer_cell).
 */
class AvatarInfo(val avatarUrl: String)
