package app.portal;

/*
 * Interceptor identified by its name.
 */
public interface PortalInterceptor {

    /**
     * Builder.addInterceptor rejects a null or empty name.
     */
    String name();

}
