package com.google.a.a.a;

/**
 * Plain stand-in for the analytics log level (an outside service that can't run here).
 */
public enum ap {
	INFO
}
