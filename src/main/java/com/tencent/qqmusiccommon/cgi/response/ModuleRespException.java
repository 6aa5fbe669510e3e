/*
 * Exception that carries the ModuleResp that failed together with a code; both are fixed at
 * construction, and the code is a boxed Integer that may be null.
 */
package com.tencent.qqmusiccommon.cgi.response;

public final class ModuleRespException extends Exception {

    private final Integer code;

    private final ModuleResp response;

    public ModuleRespException(ModuleResp moduleResp, Integer num) {
        this.response = moduleResp;
        this.code = num;
    }

    public final ModuleResp getResponse() {
        return this.response;
    }

    public final Integer getCode() {
        return this.code;
    }
}
