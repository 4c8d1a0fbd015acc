package com.jp.protection.pub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Asks for the license agreement on the console
 */
public class SimpleLicenseAcceptanceDelegate implements
		LicenseAcceptanceDelegate {

	/** question asked after the license text */
	public static final String QUESTION = "Do you accept the license agreement? (yes/no)";

	public SimpleLicenseAcceptanceDelegate() {
		super();
	}

	/**
	 * Prints the license text and reads the answer from
	 * <code>System.in</code>
	 * 
	 * @return <code>true</code> only for <code>y</code> or <code>yes</code>
	 */
	public boolean acceptLicense(String licenseText) {
		System.out.println(licenseText);
		System.out.println(QUESTION);
		try {
			String answer = new BufferedReader(new InputStreamReader(System.in))
					.readLine();
			return answer != null
					&& (answer.trim().equalsIgnoreCase("y") || answer.trim()
							.equalsIgnoreCase("yes"));
		} catch (IOException e) {
			return false;
		}
	}

}
