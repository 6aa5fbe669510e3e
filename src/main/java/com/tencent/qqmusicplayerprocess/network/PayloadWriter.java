/*
 * Writes a request payload into a DataOutputStream, returning an int.
 */
package com.tencent.qqmusicplayerprocess.network;

import java.io.DataOutputStream;

public abstract interface PayloadWriter
{
    public abstract int writeTo(DataOutputStream outputStream);
}
