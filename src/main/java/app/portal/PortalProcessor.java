/*
 * Interface declaring no methods, so any class can implement it.
 */
package app.portal;

public interface PortalProcessor {

}
