/*
 * Declares an empty class with no fields or methods.
 */
package com.yx.guma.tools.aesa;

public class RSACoderTest {
}
