package com.ralnoro.nettext.listeners;

/**
 * Told which question region of a page image was touched.
 */
public interface PositionListener {

	/** The region of the question at this index was touched. */
	void onPositionChanged(int regionIndex);
}
