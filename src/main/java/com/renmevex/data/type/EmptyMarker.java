/*
 * Empty class: it declares no fields, methods or constructors of its own.
 */
package com.renmevex.data.type;

public class EmptyMarker {
}
