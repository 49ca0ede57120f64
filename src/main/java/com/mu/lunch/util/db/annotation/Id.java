/*
 * Runtime field annotation marking the primary key field, with an optional column name that
 * defaults to an empty string.
 */
package com.mu.lunch.util.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /**
     * 自己主键的字段名
     */
    String column() default "";
}
