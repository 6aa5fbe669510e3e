/*
 * Holds the one shared CycloneLog instance, built with the name "cyclone" and exposed as INSTANCE
 * and defaultInstance.
 */
package app.cyclone;

import kotlin.jvm.JvmField;

public final class Cyclone2 extends CycloneLog {

    public final static Cyclone2 INSTANCE = new Cyclone2();

    /**
     * The default instance, same as INSTANCE.
     */
    @JvmField
    public final static Cyclone2 defaultInstance = INSTANCE;

    private Cyclone2() {
        super("cyclone");
    }
}
