/*
 * Read-only holder for an error reply. There are only getters, so values come from JSON mapping
 * and stay 0 or null when a field is absent.
 */
package com.fennetor.driver.bean;

/**
 * A failed reply ({status:500, message, code}); code tells the cause, e.g. 9003 for an expired login.
 */
public class ErrorInfo {
    private int status;
    private String message;
    private int code;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
