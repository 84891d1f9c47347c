/*
 * Declares an empty final class with no fields, constants or methods.
 */
package com.galvalin.activity;

public final class AppConstants {
}
