/*
 * Adds nothing: the constructor passes requester, callback and name to AesResponseCallback
 * unchanged.
 */
package com.fennetor.utils;

/**
 * Reads the reply envelope as AesResponseCallback does.
 */
class AesNoProgressCallback extends AesResponseCallback {
    AesNoProgressCallback(BasicRequest requester, JsonCallback callback, String name) {
        super(requester, callback, name);
    }
}
