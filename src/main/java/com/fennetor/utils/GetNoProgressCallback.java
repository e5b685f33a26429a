package com.fennetor.utils;

/**
 * Reads the reply envelope as AesResponseCallback does.
 */
class GetNoProgressCallback extends AesResponseCallback {
    GetNoProgressCallback(BasicRequest requester, JsonCallback callback, String name) {
        super(requester, callback, name);
    }
}
