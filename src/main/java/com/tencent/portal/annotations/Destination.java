package com.tencent.portal.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the portal url of a page, the launcher that opens it and the rules (optional
 * interceptors) it needs. The generated PortalMappingGroup_ classes hold the same table.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Destination {

    String url();

    String launcher();

    String description() default "";

    String[] rules() default {};
}
