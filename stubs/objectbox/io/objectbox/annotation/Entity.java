/*
 * Stand-in for ObjectBox's @Entity (objectbox-java-api), used where ObjectBox serves no native library
 * (Linux arm64): marks a class whose objects the in-memory BoxStore stand-in stores.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
