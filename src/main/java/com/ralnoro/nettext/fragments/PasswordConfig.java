package com.ralnoro.nettext.fragments;

import com.ralnoro.nettext.bean.CourseInfo;

/**
 * The course open on the unit screens, and its lock settings.
 */
class PasswordConfig {

	/** Set by CourseUnitFragment when it reads the course's JSON. */
	static CourseInfo course;

	static final PasswordConfig settings = new PasswordConfig();

	/** The course's lock password hash (its "password"). */
	String getLockPassword() {
		return course.getPassword();
	}
}
