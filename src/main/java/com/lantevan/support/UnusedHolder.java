/*
 * Package-private class with no members or behaviour.
 */
package com.lantevan.support;

class UnusedHolder {
}
