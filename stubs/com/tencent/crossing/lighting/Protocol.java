// Stand-in for the network SDK's protocols (the maker's network library): the one an answer came by.
package com.tencent.crossing.lighting;

public enum Protocol {
    HTTP_1_0,
    HTTP_1_1,
    HTTP_2
}
