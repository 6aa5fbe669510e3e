// Stand-in for the cloud storage SDK's object builder (the maker's cloud storage service): the
// bucket and the key of an object.
package com.tencent.cos.xml.ktx;

public class COSObjectBuilder {
    private COSBucket bucket;
    private String key;

    public COSBucket getBucket() {
        return bucket;
    }

    public void setBucket(COSBucket bucket) {
        this.bucket = bucket;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
