/*
 * Runtime field annotation holding a condition expression string, such as amount > 0, that
 * reflection can read.
 */
package com.mu.lunch.util.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Check {
    /**
     * 条件表达式.
     * eg:amount > 0 / gender = '1'
     */
    String value();
}
