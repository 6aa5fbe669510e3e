package com.tencent.blackkey.common.frameworks.usecase;

public interface UseCaseOutput {
    // Marker for use case output
}
