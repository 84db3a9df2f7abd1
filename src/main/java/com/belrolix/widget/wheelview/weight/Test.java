/*
 * Declares an empty public class with no fields or methods.
 */
package com.belrolix.widget.wheelview.weight;

public class Test {
}
