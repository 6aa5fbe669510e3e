package com.tencent.blackkey.backend.usecases.home.detail.tag

/**
 * The content lists of an award's general page (PathNodeIdDefine.MooAwardGeneral*): the type of
 * list that a DetailContentId.AwardGeneral opens. Only the type is used so far.
 */
class FetchAwardGeneralDetailContentList {

    enum class Type {
        VideoList,
        AlbumList,
        SongList,
        WinnerOfAward,
        WinnerOfSession,
        PearlList,
        Sessions
    }
}
