package com.parse;

/** Lets each Robolectric test's new Application initialize Parse again. */
public final class ParseReset {

	public static void reset() {
		ParseRequest.setDefaultInitialRetryDelay(10);
		try {
			Parse.destroy();
		} catch (NullPointerException e) {
			// Under Robolectric the command cache has no connectivity notifier.
			ParseCorePlugins.getInstance().reset();
			ParsePlugins.reset();
		}
	}
}
