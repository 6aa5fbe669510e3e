package statistic.device.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device parameters of a report, in the order they were added; written as key=value pairs
 * joined by '&'.
 */
public final class ReportParams extends LinkedHashMap<String, String> {

    public ReportParams add(String key, String value) {
        put(key, value);
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
