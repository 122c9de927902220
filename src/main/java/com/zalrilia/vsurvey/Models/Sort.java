/*
 * Declares an empty model class with no fields or methods.
 */
package com.zalrilia.vsurvey.Models;

public class Sort {
}
