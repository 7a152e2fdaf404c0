/*
 * Key names for user profile and session values, kept in one place so every reader and writer of a
 * value uses the same spelling. They are public mutable statics, not final constants. Most keys
 * are lower-case, but the active plan and session id keys use mixed case, so lookups must match
 * them exactly.
 */
package com.mivanor.gpattestseries.utils;

public class UserConstants {
	public static String USER_LOGIN_NAME = "user_login_name";
	public static String USER_LOGIN_PASSWORD = "user_login_password";
	public static String USER_FIRST_NAME = "user_first_name";
	public static String USER_LAST_NAME = "user_last_name";
	public static String USER_COLLEGE_NAME = "user_college_name";
	public static String USER_EMAIL = "user_email";
	public static String USER_PHONENo = "user_phoneno";
	public static String USER_CITY = "user_city";
	public static String USER_STATE = "user_state";
	public static String USER_COUNTRY = "user_country";
	public static String USER_GENDER = "user_gender";
	public static String USER_DATE_OF_BIRTH = "user_date_of_birth";
	public static String USER_PROFILE_PHOTO_URI = "user_profile_photo_url";
	public static String USER_ID = "user_id";
	public static String USER_PROFILE_CREATED_DATE = "user_profile_created_date";
	public static String USER_Active_Plan = "USER_Active_Plan";
	public static String USER_SESSION_ID = "USER_Session_Id";
}
