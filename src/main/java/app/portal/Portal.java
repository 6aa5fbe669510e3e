/*
 * Holds one process-wide PortalClient plus a static logger and debug flag. init attaches the
 * client to the lazily created singleton, and a second init throws.
 */
package app.portal;

import app.portal.impl.LogcatPortalLogger;

/*
 * Singleton holding the portal client, logger and debug flag.
 */
public final class Portal {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static Portal instance;

    private PortalClient client;

    private static PortalLogger logger;

    private static boolean debug;

    private Portal() {

    }

    private static Portal getInstance() {
        if (null == instance) {
            synchronized (Portal.class) {
                if (null == instance) {
                    instance = new Portal();
                }
            }
        }

        return instance;
    }

    private void attach(PortalClient client) {
        // Rejects any second init, even one with the same client.
        if (null != (getInstance().client)) {
            throw new RuntimeException("Portal has been already init");
        }
        this.client = client;
    }

    public static PortalLogger getLogger() {
        if (logger == null) {
            logger = new LogcatPortalLogger();
        }
        return logger;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Passing null makes the next getLogger call create a fresh LogcatPortalLogger.
     */
    public static void setLogger(PortalLogger logger) {
        Portal.logger = logger;
    }

    public static void init(PortalClient client) {
        Portal.getInstance().attach(client);
    }

}
