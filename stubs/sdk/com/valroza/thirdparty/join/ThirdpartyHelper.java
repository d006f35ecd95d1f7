// Stand-in for the game's framework (the host program, not to be had here): the game's helper,
// which the game hands to the bridge and which receives the platform's responses.
package com.valroza.thirdparty.join;

public interface ThirdpartyHelper {

	String getIMEI();

	/** At least three entries; [1] is the OS version, [2] the channel's version. */
	String[] getVersion();

	String getDisplayMetrics();

	void thirdpartyPlatformResponse(int type, String data1, int data2);
}
