/*
 * Runtime-visible class annotation listing the ILifecycleAware classes that a component depends on
 * for one event.
 */
package com.tencent.tme.platform.lifecycle.contracts;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
public @interface LifecycleDependency {

    // When omitted, the dependencies apply to CreateEvent.
    Class<? extends LifecycleEvent> event() default CreateEvent.class;

    // Empty by default, meaning no dependencies.
    Class<? extends ILifecycleAware>[] dependencies() default {};
}
