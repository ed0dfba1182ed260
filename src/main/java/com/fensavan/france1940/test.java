/*
 * Declares an empty public class with no fields or methods.
 */
package com.fensavan.france1940;

public class test {}
