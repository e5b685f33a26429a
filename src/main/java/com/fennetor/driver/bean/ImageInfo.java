/*
 * Read-only reply holder. A missing status reads as 0, which never equals 200, so the upload
 * callbacks treat it as a failure.
 */
package com.fennetor.driver.bean;

/**
 * The image-upload reply: status 200 with the uploaded image's path as message.
 */
public class ImageInfo {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
