/*
 * Declares an empty public interface with no methods.
 */
package app.net.status;

public interface ChangeListener {
}
