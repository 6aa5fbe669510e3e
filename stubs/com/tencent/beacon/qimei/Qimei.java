// Stand-in for Beacon's device id (the maker's statistics service): the old and the new form.
package com.tencent.beacon.qimei;

public class Qimei {
    private final String qimeiOld;
    private final String qimeiNew;

    public Qimei(String qimeiOld, String qimeiNew) {
        this.qimeiOld = qimeiOld;
        this.qimeiNew = qimeiNew;
    }

    public String getQimeiOld() {
        return qimeiOld;
    }

    public String getQimeiNew() {
        return qimeiNew;
    }
}
