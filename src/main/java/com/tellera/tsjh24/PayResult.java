/*
 * The answer of PayTask.pay, "resultStatus={…};result={…};memo={…}", split into its parts; a
 * part may itself hold braces and semicolons.
 */
package com.tellera.tsjh24;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult {

	private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		Matcher part = PART.matcher(rawResult);
		while (part.find()) {
			if (part.group(1).equals("resultStatus")) {
				resultStatus = part.group(2);
			} else if (part.group(1).equals("result")) {
				result = part.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
