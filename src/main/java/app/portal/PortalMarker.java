package app.portal;

/*
 * Marker interface implemented by PortalClient.
 */
public interface PortalMarker {

}
