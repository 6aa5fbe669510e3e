package app.portal;

public interface PortalMapping {

    /*
     * Implemented by the generated PortalMappingGroup_ classes.
     */
    interface Factory {
        /**
         * PortalClient creates factories through Class.newInstance, so each factory needs an
         * accessible no-arg constructor.
         */
        PortalMapping create();
    }

}
