/*
 * Declares an empty package-private class with no fields or methods.
 */
package oz.toto.framework;

class Placeholder {
}
