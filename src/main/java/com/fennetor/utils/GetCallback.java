package com.fennetor.utils;

/**
 * Reads the reply envelope as AesResponseCallback does.
 */
class GetCallback extends AesResponseCallback {
    GetCallback(BasicRequest requester, JsonCallback callback, String name) {
        super(requester, callback, name);
    }
}
