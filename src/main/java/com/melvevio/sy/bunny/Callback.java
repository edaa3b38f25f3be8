package com.melvevio.sy.bunny;

/**
 * The platform side of the game: it receives the message codes that Bunny defines.
 */
public interface Callback {
	/**
	 * what is one of Bunny's message constants, such as READY or EXIT.
	 */
	void sendMessage(int what);
}
