package com.torsara.sdk.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker only, with no members; retained at runtime so fields can be found by reflection.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
/** Annotation to mark fields to persist */
public @interface DataMember {
}
