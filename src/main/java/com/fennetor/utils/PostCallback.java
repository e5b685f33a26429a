package com.fennetor.utils;

/**
 * Reads the reply envelope as AesResponseCallback does.
 */
class PostCallback extends AesResponseCallback {
    PostCallback(BasicRequest requester, JsonCallback callback, String name) {
        super(requester, callback, name);
    }
}
