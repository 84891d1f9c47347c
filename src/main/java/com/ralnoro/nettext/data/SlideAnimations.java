package com.ralnoro.nettext.data;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Page-turn animations for the flippers: "next" comes in from the right and leaves to the left,
 * "previous" the other way.
 */
public class SlideAnimations {

	private static Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(300);
		return animation;
	}

	public static Animation nextInAnimation() {
		return slide(1f, 0f);
	}

	public static Animation nextOutAnimation() {
		return slide(0f, -1f);
	}

	public static Animation previousInAnimation() {
		return slide(-1f, 0f);
	}

	public static Animation previousOutAnimation() {
		return slide(0f, 1f);
	}
}
