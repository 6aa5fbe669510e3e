/*
 * Empty final class with no members, and it cannot be subclassed.
 */
package app.portal;

public final class PortalOptions {

}
