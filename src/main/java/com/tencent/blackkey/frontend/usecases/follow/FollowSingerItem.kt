package com.tencent.blackkey.frontend.usecases.follow

import com.tencent.blackkey.frontend.usecases.follow.model.AvatarInfo

/**
 * A singer of a person list (person_singer_cell); its follow button hides once the singer is
 * followed.
 */
class FollowSingerItem(personId: String, title: String, avatarInfo: AvatarInfo, followed: Boolean) :
    FollowUserItem(personId, title, avatarInfo, followed) {

    override val singer = true
}
