// Stand-in for the dual-SIM SDK's interface (the maker's tmsdk).
package dualsim.common;

import android.content.Context;

public interface ISimInterface {
    String getGuid();

    boolean isDual();

    void checkOrderAuto(Context context, CheckOrderCallback callback);

    interface CheckOrderCallback {
        void onFinish(OrderCheckResult result);
    }
}
