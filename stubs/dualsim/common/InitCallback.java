// Stand-in for the dual-SIM SDK's start callback (the maker's tmsdk).
package dualsim.common;

public interface InitCallback {
    void onAdapterFetchFinished(boolean succeed);

    void onInitFinished();
}
