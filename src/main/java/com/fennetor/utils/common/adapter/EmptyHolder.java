/*
 * Declares EmptyHolder, a package-private class with no members at all.
 */
package com.fennetor.utils.common.adapter;

class EmptyHolder {
}
