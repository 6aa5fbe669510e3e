package com.tencent.blackkey.common.frameworks.usecase;

public interface UseCaseInput {
    // Marker for use case input
}
