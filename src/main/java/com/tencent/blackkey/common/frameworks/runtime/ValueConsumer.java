package com.tencent.blackkey.common.frameworks.runtime;

public interface ValueConsumer {

    void accept(Object value);
}
