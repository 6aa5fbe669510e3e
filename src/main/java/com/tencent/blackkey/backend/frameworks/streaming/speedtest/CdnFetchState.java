/*
 * Records the conditions a CDN list was fetched under (network type, operator code, free-flow
 * flag, IMSI) and the time the record was made. equals and hashCode use the four conditions but
 * leave out birthTime. Two records taken at different moments therefore compare equal when
 * conditions match, so a change of network and the record's age can be checked separately.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

class CdnFetchState {
    /**
     * Set once from the wall clock in the constructor; a caller reads it to judge the record's
     * age.
     */
    final long birthTime;
    private final int netType;
    private final String operator;
    private final String imsi;
    private final boolean freeFlowUser;


    CdnFetchState(int netType, String operator, boolean isFreeFlowUser, String imsi) {
        this.netType = netType;
        this.operator = operator;
        this.freeFlowUser = isFreeFlowUser;
        this.imsi = imsi;
        this.birthTime = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CdnFetchState that = (CdnFetchState) obj;
        // operator and imsi may be null; two nulls count as equal, and a null against a non-null
        // value does not.
        return netType == that.netType &&
                freeFlowUser == that.freeFlowUser &&
                !(operator != null ? !operator.equals(that.operator) : that.operator != null) &&
                !(imsi != null ? !imsi.equals(that.imsi) : that.imsi != null);

    }

    @Override
    public int hashCode() {
        int result = netType;
        result = 31 * result + (operator != null ? operator.hashCode() : 0);
        result = 31 * result + (freeFlowUser ? 1 : 0);
        result = 31 * result + (imsi != null ? imsi.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CdnFetchState{" +
                "netType=" + netType +
                ", operator='" + operator + '\'' +
                ", imsi='" + imsi + '\'' +
                ", isFreeFlowUser=" + freeFlowUser +
                ", birthTime=" + birthTime +
                '}';
    }
}
