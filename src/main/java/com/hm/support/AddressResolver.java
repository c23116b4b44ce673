package com.hm.support;

/**
 * Holds a resolved postal address.
 */
public class AddressResolver {

	/**
	 * A resolved address as one line of text.
	 */
	public static class Address {

		private final String text;

		Address(String text) {
			this.text = text;
		}

		/**
		 * The address lines joined by ", ", or null when nothing was found.
		 */
		public String getText() {
			return text;
		}
	}
}
