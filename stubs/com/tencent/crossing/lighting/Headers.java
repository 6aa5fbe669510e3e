// Stand-in for the network SDK's headers (the maker's network library): name and value pairs in
// order.
package com.tencent.crossing.lighting;

import java.util.ArrayList;
import java.util.List;

public class Headers {
    private final List<Header> headers = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new Header(name, value));
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public static final class Header {
        private final String name;
        private final String value;

        Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
