/*
 * Base contract for each request type's adapter: onInitiated hands it the Net instance, and
 * request turns one IN input into a Single that emits a CommonResponse.
 */
package com.tencent.blackkey.backend.frameworks.network.adapter;

import com.tencent.blackkey.backend.frameworks.network.Net;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * 各个接口的专属{@link IRequestAdapter}的基接口
 *
 * @param <IN> 对应的Request类
 */
public interface IRequestAdapter<IN> {

    void onInitiated(@NotNull Net net);

    @NotNull
    Single<CommonResponse> request(IN input);
}
