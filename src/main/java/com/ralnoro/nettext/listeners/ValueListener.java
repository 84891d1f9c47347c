package com.ralnoro.nettext.listeners;

/**
 * Keeps the two halves of an exam screen (question pages and page images) on the same question.
 */
public interface ValueListener {

	/** The question at this index became the current one. */
	void onValueChanged(int index);
}
