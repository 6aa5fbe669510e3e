/*
 * Holds the title, artist and album read from a file. Each field starts empty and each setter
 * turns null into an empty string, so the getters never return null. isEmpty is true only when all
 * three are empty, and FlacParser and Mp3Parser use these checks to decide on fallbacks.
 */
package com.tencent.qqmusic.id3.parser;

/**
 * ID3数据
 */
public class Id3Tag {
	private String title = "";
	private String artist = "";
	private String album = "";

	public Id3Tag() {
		super();
	}

	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEmpty() {
		return isTitleEmpty() && isArtistEmpty() && isAlbumEmpty();
	}

	/**
	 * Mp3Parser checks the fields one by one, so a single missing field is enough to make it try
	 * ID3v1.
	 */
	public boolean isAlbumEmpty() {
		return Utils.isEmpty(album);
	}

	public boolean isArtistEmpty() {
		return Utils.isEmpty(artist);
	}

	public boolean isTitleEmpty() {
		return Utils.isEmpty(title);
	}

	public boolean hasTitle() {
		return !isTitleEmpty();
	}

	public boolean hasArtist() {
		return !isArtistEmpty();
	}

	public boolean hasAlbum() {
		return !isAlbumEmpty();
	}

	@Override
	public String toString() {
		return String.format("[title=%s, artist=%s, album=%s]", title, artist,
				album);
	}

	public void setAlbum(String album) {
		if (Utils.isEmpty(album)) {
			this.album = "";
		} else {
			this.album = album;
		}
	}

	public void setArtist(String artist) {
		if (Utils.isEmpty(artist)) {
			this.artist = "";
		} else {
			this.artist = artist;
		}
	}

	public void setTitle(String title) {
		if (Utils.isEmpty(title)) {
			this.title = "";
		} else {
			this.title = title;
		}
	}
}
