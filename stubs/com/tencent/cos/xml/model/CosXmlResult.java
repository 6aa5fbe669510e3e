// Stand-in for the cloud storage SDK's result (the maker's cloud storage service): the HTTP status
// and message of the answer.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
}
