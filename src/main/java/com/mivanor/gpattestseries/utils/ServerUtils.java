/*
 * Mutable static key and value strings available to any class.
 */
package com.mivanor.gpattestseries.utils;

public class ServerUtils {
	public static String SECRET_KEY = "testkey";
	public static String SECRET_VALUE = "testvalue";
}
