// Stand-in for the cloud storage SDK's request (the maker's cloud storage service).
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
