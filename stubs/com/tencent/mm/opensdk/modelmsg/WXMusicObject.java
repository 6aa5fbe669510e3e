// Stand-in for the WeChat open SDK's WXMusicObject (the maker's share SDK): a media object of a shared message.
package com.tencent.mm.opensdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicLowBandUrl;
    public String musicDataUrl;
    public String musicLowBandDataUrl;
}
