package com.base.testOpos.util;

/**
 * Holder for the HTTP posts of the app updater; the updater keeps one and posts nothing through
 * it.
 */
public class Httppostaux {

	/**
	 * Has no state; creating one does nothing.
	 */
	public Httppostaux() {
	}
}
