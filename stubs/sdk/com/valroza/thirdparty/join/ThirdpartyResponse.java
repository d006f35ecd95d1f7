// Stand-in for the game's framework (the host program, not to be had here): the response side
// that the game's bridge implements. Only what the bridge calls.
package com.valroza.thirdparty.join;

public interface ThirdpartyResponse {

	void handlePlatformResponse(int type, String data1, int data2);
}
