/*
 * Gson-mapped response: a list of video URL groups, each holding MP4 entries with URL lists,
 * free-flow URL lists and an integer expire value.
 */
package com.tencent.blackkey.backend.frameworks.media.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MvUrlResponse {
	@SerializedName("videoUrls")
	public List<VideoUrlGroup> videoUrls;

	public static class VideoUrlGroup {
		@SerializedName("mp4Urls")
		public List<Mp4Url> mp4Urls;

		public static class Mp4Url {
			@SerializedName("url")
			public List<String> urls;

			@SerializedName("freeFlow_url")
			public List<String> freeFlowUrls;

			@SerializedName("expire")
			public int expire;
		}
	}
}
