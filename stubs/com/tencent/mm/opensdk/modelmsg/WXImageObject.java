// Stand-in for the WeChat open SDK's WXImageObject (the maker's share SDK): a media object of a shared message.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
