/*
 * Runtime field annotation that pairs a target column with the name of the local foreign key
 * column; the target is either a field name or a field.keyField path.
 */
package com.mu.lunch.util.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {
    /**
     * 带有唯一标识的对象字段.
     * 或
     * 带有唯一标识的对象字段 + . + 字段类型的主键类型字段名
     *
     * @return eg:class.id / class.classId
     */
    String targetColumn();

    /**
     * 本地数据库中外键字段名.
     */
    String valueColumn();
}
