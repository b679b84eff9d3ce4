/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.base;

public final class EmptyMarker
{

}
