/*
 * Lists media info keys, each carrying an identity flag. The flag is true for id, type, mid,
 * mediaMid, provider, format, fileId and vid, and false for the rest, such as quality, pay and
 * duration.
 */
package com.tencent.blackkey.backend.frameworks.media.info;

public enum MediaInfoKey {
	id(true),
	type(true),
	mid(true),
	mediaMid(true),
	provider(true),
	quality(false),
	qualitySwitch(false),
	pay(false),
	duration(false),
	externalUri(false),
	songSwitch(false),
	qqmusicTryPlayTrimmedRange(false),
	format(true),
	fileId(true),
	vid(true),
	forceUseRemoteSource(false),
	forceUseRemoteSourceWhenNoNetwork(false),
	hostSongInfoExtra(false);

	private final boolean identity;

	MediaInfoKey(boolean identity) {
		this.identity = identity;
	}

	public final boolean getIdentity() {
		return identity;
	}
}
