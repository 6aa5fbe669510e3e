package com.tencent.blackkey.backend.usecases.userdata;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, bv = {1, 0, 3}, k = 1, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00060\u0001j\u0002`\u0002B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005\u00a8\u0006\u0006"}, d2 = {"Lcom/tencent/blackkey/backend/usecases/userdata/ModifyFailException;",
        "Ljava/lang/RuntimeException;", "Lkotlin/RuntimeException;", "code", "", "(I)V", "app_release"})
public final class ModifyFailException extends java.lang.RuntimeException
{
    
    public ModifyFailException(int code)
    {
        super("code: " + code);
    }
}
