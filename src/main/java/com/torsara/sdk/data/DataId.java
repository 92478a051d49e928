package com.torsara.sdk.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime through reflection; isAutoInc has no default, so every use must set it.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataId {

    /** Whether or not ID is auto incrementing */
    boolean isAutoInc();
}
