package com.tencent.blackkey.backend.frameworks.urlmapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标注非HTTPS的内容。
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MarkNonHttps {
}
