// Stand-in for Beacon's device id listener (the maker's statistics service).
package com.tencent.beacon.qimei;

public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
