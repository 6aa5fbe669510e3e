// Stand-in for the cloud storage SDK's server error (the maker's cloud storage service).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
