package statistic.device.report;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Builds the device parameters that are logged at start and reported with the device info: the
 * device id, model, maker, system version and MAC address, less the keys that are forbidden.
 */
public final class ReportBuilder {

    private static final ReportBuilder INSTANCE = new ReportBuilder(Collections.<String>emptySet());

    private Set<String> forbidden;

    private ReportBuilder(Set<String> forbidden) {
        this.forbidden = forbidden;
    }

    public static ReportBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * A builder that leaves out the given keys.
     */
    public ReportBuilder withForbidden(Set<String> keys) {
        return new ReportBuilder(new HashSet<>(keys));
    }

    /**
     * The keys that are left out of the parameters from now on.
     */
    public void setKeys(Set<String> keys) {
        forbidden = new HashSet<>(keys);
    }

    public ReportParams createParams() {
        final ReportParams params = new ReportParams();
        params.add("i", deviceId());
        params.add("m", Build.MODEL);
        params.add("mf", Build.MANUFACTURER);
        params.add("o", Build.VERSION.RELEASE);
        params.add("api", String.valueOf(Build.VERSION.SDK_INT));
        params.add("lang", Locale.getDefault().getLanguage());
        // Android gives apps no MAC address since 6.0, only this constant.
        params.add("mac", "02:00:00:00:00:00");
        params.keySet().removeAll(forbidden);
        return params;
    }

    public String getParams() {
        return createParams().toString();
    }

    /**
     * Drops the forbidden keys that were added to the parameters after they were created.
     */
    public static void finish(ReportParams params) {
        params.keySet().removeAll(INSTANCE.forbidden);
    }

    @SuppressLint("HardwareIds")
    private static String deviceId() {
        final Application app = BaseContext.Companion.getInstance().getRootContext();
        final String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "N/A" : id;
    }
}
