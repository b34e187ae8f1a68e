/*
 * Declares an empty package-private class with no members.
 */
package phone.speed.lite.adapter;

class UnusedViewHelper {
}
