package com.mu.lunch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类{ FormProperty }
 * Description：表单属性，修饰字段，字段名字为value
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FormProperty {
    /**
     * name in request
     *
     * @return
     */
    String value();

    /**
     * is file
     *
     * @return true is file
     */
    boolean file() default false;
}
