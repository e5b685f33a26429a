package com.fennetor.utils;

/**
 * Reads the reply envelope as AesResponseCallback does.
 */
class GetSpecialCallback extends AesResponseCallback {
    GetSpecialCallback(BasicRequest requester, JsonCallback callback, String name) {
        super(requester, callback, name);
    }
}
