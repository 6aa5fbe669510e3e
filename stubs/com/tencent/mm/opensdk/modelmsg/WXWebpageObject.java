// Stand-in for the WeChat open SDK's WXWebpageObject (the maker's share SDK): a media object of a shared message.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
