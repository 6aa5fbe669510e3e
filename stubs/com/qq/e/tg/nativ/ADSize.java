// Stand-in for the ads SDK's ad size (the maker's ad service, not here): the size an ad asks for.
package com.qq.e.tg.nativ;

public class ADSize {
}
