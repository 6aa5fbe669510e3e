package com.tencent.portal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Mapping {

    /**
     * register a destination
     *
     * @param destination the destination
     */
    void registerDestination(@NonNull Destination destination);

    /**
     * resolve a destination by PortalUrl
     *
     * @param url the url
     * @return the destination, or null if none is registered for the url
     */
    @Nullable
    Destination resolveDestination(@NonNull PortalUrl url);

    /**
     * Implemented by classes named PortalMappingGroup_<module>, which are instantiated
     * reflectively through a no-arg constructor.
     */
    interface Factory {

        Mapping create();

    }

}
