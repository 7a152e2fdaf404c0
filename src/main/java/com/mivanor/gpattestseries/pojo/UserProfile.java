/*
 * Holds the profile as eleven strings, each null until its setter runs. There are setters but no
 * getters, so the values leave the object as part of its serialized form, which is how it travels
 * as an Intent extra. Any field added later must also be Serializable to keep that working.
 */
package com.mivanor.gpattestseries.pojo;

import java.io.Serializable;

/**
 * The logged-in user's profile as the server sends it; it travels as an Intent extra.
 */
public class UserProfile implements Serializable {
	private String userid, userName, userPassword, userFirstName, userLastName, userPhoneNumber,
			userCity, userCollegeName, userMail, userActivePlan, userSessionId;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}

	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}

	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public void setUserCollegeName(String userCollegeName) {
		this.userCollegeName = userCollegeName;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public void setUserActivePlan(String userActivePlan) {
		this.userActivePlan = userActivePlan;
	}

	public void setUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}
}
