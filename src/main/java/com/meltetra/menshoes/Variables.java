package com.meltetra.menshoes;

/**
 * Contact address and publisher name kept as shared static fields.
 */
public class Variables {

	static String mail = "support@publisher.example"; // Email Address for
														// Replies
	static String dev = "Sample Publisher"; // Name of Publisher

}
