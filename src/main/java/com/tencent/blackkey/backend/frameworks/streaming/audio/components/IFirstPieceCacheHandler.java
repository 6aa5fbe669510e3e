package com.tencent.blackkey.backend.frameworks.streaming.audio.components;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.tencent.blackkey.media.player.PlayArgs;

import java.io.File;

/**
 * The first-piece cache of one online play: how much to download before the local file is saved
 * and before play starts, and the loading, saving and dropping of that first piece.
 * IQQMusicAudioPlayConfig.createFirstPieceHandler makes it; OnlinePlayComponent drives it.
 */
public interface IFirstPieceCacheHandler {

    /** The downloaded length at which the first piece is saved. */
    long getDesiredFirstPieceSize();

    /** The length buffered before an online play starts. */
    long getOnlineBufferFirstPieceSize();

    /** Fills the local file from a saved first piece; gives (file length, offset). */
    Pair<Long, Long> loadLocalFirstPiece(@NonNull File localFile);

    /** Reports download progress of the local file. */
    void onDownloading(@NonNull File localFile, long downloadedLength, long offset);

    /** Drops the saved first piece of the given play. */
    void removeFirstPiece(PlayArgs args);
}
