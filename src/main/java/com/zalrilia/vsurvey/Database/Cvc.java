/*
 * Declares an empty class in the Database package, with no fields or methods.
 */
package com.zalrilia.vsurvey.Database;

public class Cvc {
}
