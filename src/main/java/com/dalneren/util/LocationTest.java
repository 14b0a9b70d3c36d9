/*
 * Declares an empty class with no fields or methods.
 */
package com.dalneren.util;

public class LocationTest {
}
