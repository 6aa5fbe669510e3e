/*
 * Fills a PreferenceEditor with playback report fields. reportPlay runs reportRuntime, then copies
 * path and source fields from PlayExtraInfo, then stores the player's buffered position and
 * duration. reportPlayWithManager first adds a play-mode stat derived from the manager's shift and
 * repeat modes, and then calls reportPlay.
 */
package com.tencent.blackkey.backend.frameworks.media.event2;

import com.tencent.blackkey.backend.frameworks.media.IMediaPlayManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo;
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.media.download.PreferenceEditor;

import app.player.MediaPlayer2;

public final class PlayReporter {
	public final void reportPlay(ModularContext context, MediaPlayer2 player, PlayExtraInfo extraInfo, PreferenceEditor bundle) {
		reportRuntime(context, bundle);
		putExtraInfo(extraInfo, bundle);
		putProgress(bundle, player);
	}

	private final void reportRuntime(ModularContext context, PreferenceEditor bundle) {
	}

	/**
	 * Maps the pair (shiftMode, repeatMode) to a PlayModeStat. Shift 2 with repeat 1 gives
	 * SONG_REPEAT, shift 2 with repeat 2 gives LIST_REPEAT, and shift 3 with repeat 2 gives
	 * LIST_SHUFFLE. Every other pair gives OTHER; for example, shift 3 with repeat 1 yields OTHER.
	 */
	private final void putPlayMode(IMediaPlayManager medialPlayManager, PreferenceEditor bundle) {
		int shiftMode = medialPlayManager.getShiftMode();
		int repeatMode = medialPlayManager.getRepeatMode();
		PlaybackInfo.PlayModeStat playModeStat;
		switch (shiftMode) {
			case 2:
				switch (repeatMode) {
					case 1:
						playModeStat = PlaybackInfo.PlayModeStat.SONG_REPEAT;
						break;
					case 2:
						playModeStat = PlaybackInfo.PlayModeStat.LIST_REPEAT;
						break;
					default:
						playModeStat = PlaybackInfo.PlayModeStat.OTHER;
						break;
				}
				break;
			case 3:
				if (repeatMode != 2) {
					playModeStat = PlaybackInfo.PlayModeStat.OTHER;
				} else {
					playModeStat = PlaybackInfo.PlayModeStat.LIST_SHUFFLE;
				}
				break;
			default:
				playModeStat = PlaybackInfo.PlayModeStat.OTHER;
				break;
		}
		// The stat's integer getStatValue is stored, not the enum constant.
		bundle.putInt(PlaybackInfo.InfoKeys.playModeKey(), playModeStat.getStatValue());
	}

	private final void putProgress(PreferenceEditor bundle, MediaPlayer2 player) {
		// Both values are read from the player at the moment of the call.
		bundle.putLong(PlaybackInfo.InfoKeys.bufferedPositionKey(), player.getBufferedPosition());
		bundle.putLong(PlaybackInfo.InfoKeys.durationKey(), player.getDuration());
	}

	private final void putExtraInfo(PlayExtraInfo extraInfo, PreferenceEditor bundle) {
		// A null extraInfo skips all five fields, so they stay absent from the bundle.
		if (extraInfo != null) {
			bundle.putString(PlaybackInfo.InfoKeys.fromPathKey(), extraInfo.getFromPath());
			bundle.putString(PlaybackInfo.InfoKeys.traceKey(), extraInfo.getTrace());
			bundle.putString(PlaybackInfo.InfoKeys.tjReportKey(), extraInfo.getTjReport());
			bundle.putInt(PlaybackInfo.InfoKeys.sourceTypeKey(), extraInfo.getSourceType());
			bundle.putLong(PlaybackInfo.InfoKeys.sourceIdKey(), extraInfo.getSourceId());
		}
	}

	public final void reportPlayWithManager(ModularContext context, IMediaPlayManager medialPlayManager, MediaPlayer2 player, PlayExtraInfo extraInfo, PreferenceEditor bundle) {
		// The play mode is written before the fields that reportPlay adds.
		putPlayMode(medialPlayManager, bundle);
		reportPlay(context, player, extraInfo, bundle);
	}
}
