// Stand-in for the WeChat open SDK's WXMusicVideoObject (the maker's share SDK): a media object of a shared message.
package com.tencent.mm.opensdk.modelmsg;

public class WXMusicVideoObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;
    public String singerName;
    public String identification;
    public String hdAlbumThumbFilePath;
    public int duration;
}
