package com.mu.lunch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述：标记需要忽略的字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {

    /**
     * 值与此值相等的字段为无效字段，默认-1
     *
     * @return
     */
    int intValue() default -1;

    /**
     * 当此处的值存在时，忽略具有此值的属性
     *
     * @return
     */
    String stringValue() default "";


    /**
     * 是否按值忽略，默认false
     *
     * @return
     */
    boolean byValue() default false;
}
