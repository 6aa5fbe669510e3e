/*
 * Runtime-visible class annotation naming the event that this one follows; the events here chain
 * Create, Start, Resume, Pause, Stop.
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
public @interface EventOrder {

    Class<? extends LifecycleEvent> after();
}
