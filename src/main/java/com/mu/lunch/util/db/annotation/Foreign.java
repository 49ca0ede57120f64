package com.mu.lunch.util.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime field marker; foreign() names the other table, the local column and the referenced key.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
    /**
     * column name, optional.
     */
    String column() default "";

    /**
     * 外键表达式, 例如：parent, parent_id = id
     * <p/>
     * 其中：parent：另外一个包含有id字段的表的名称。
     * parent_id：本表中外键字段名
     * id:被关联的表的主键列
     */
    String foreign();
}
