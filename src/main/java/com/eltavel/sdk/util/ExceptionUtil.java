/*
 * Logs any exception with its stack trace and returns its message, which may be null, as a
 * code-500 Result.
 */
package com.eltavel.sdk.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异常统一处理
 */
public class ExceptionUtil {

    private static Logger logger = LoggerFactory.getLogger(ExceptionUtil.class);

    public static Result handleException(Exception e) {
        logger.error("自助机接口异常: {}", e.getMessage(), e);
        return Result.error(e.getMessage());
    }
}
