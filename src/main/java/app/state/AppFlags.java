/*
 * Two process-wide volatile flags, both false until code sets them.
 */
package app.state;

public class AppFlags {

    public static volatile boolean ready = false;

    public static volatile boolean enabled = false;

}
