// Stand-in for the game's framework (the host program, not to be had here): the game's handler,
// which the bridge only passes on.
package com.valroza.thirdparty.join;

public interface ThirdpartyHandler {
}
