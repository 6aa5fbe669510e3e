package app.portal;

/*
 * Diagnostic sink for portal messages.
 */
public interface PortalLogger {

    /**
     * Portal falls back to LogcatPortalLogger when no logger was set.
     */
    void i(String tag, String msg);

    void e(String tag, String msg);

}
