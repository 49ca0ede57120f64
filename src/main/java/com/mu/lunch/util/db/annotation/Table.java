/*
 * Runtime class annotation carrying an optional table name and an optional SQL string to run once
 * the table is created; both default to empty.
 */
package com.mu.lunch.util.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * table name
     */
    String name() default "";

    /**
     * create table after exec sql
     */
    String execAfterTableCreated() default "";
}
