// Stand-in for the ads SDK's downloader configuration (the maker's ad service, not here): a part handed between the SDK and its plug-in.
package com.qq.e.tg.download.interfaces;

public interface ITGDC {
}
