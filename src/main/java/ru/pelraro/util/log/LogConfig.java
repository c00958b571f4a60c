/*
 * A class annotation kept at run time, because Log.getLog reads it by reflection; both members are
 * required.
 */
package ru.pelraro.util.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LogConfig {

    Level logLevel();

    String logTag();
}
