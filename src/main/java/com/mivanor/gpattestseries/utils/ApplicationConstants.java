/*
 * Mutable static fields for the GCM sender id and registration id.
 */
package com.mivanor.gpattestseries.utils;

public class ApplicationConstants {
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static String GCM_REG_ID = "";
}
