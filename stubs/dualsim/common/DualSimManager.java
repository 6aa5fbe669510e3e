// Stand-in for the dual-SIM SDK's manager (the maker's tmsdk): the SDK never starts here, so there
// is no instance.
package dualsim.common;

public final class DualSimManager {
    private DualSimManager() {
    }

    public static ISimInterface getSinglgInstance() {
        return null;
    }
}
