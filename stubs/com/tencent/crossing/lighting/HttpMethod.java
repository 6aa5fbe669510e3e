// Stand-in for the network SDK's HTTP methods (the maker's network library).
package com.tencent.crossing.lighting;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE
}
