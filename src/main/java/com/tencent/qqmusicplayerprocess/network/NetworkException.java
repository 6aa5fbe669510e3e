/*
 * Checked exception carrying an error code and its related CommonResponse.
 */
package com.tencent.qqmusicplayerprocess.network;

public class NetworkException extends Exception
{
    public Integer errorCode;
    public CommonResponse response;
}
