/*
 * Image view made clickable at construction that drops to half opacity whenever its drawable state
 * reports pressed, and returns to full opacity otherwise.
 */
package com.drasano.expo.kligp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clickable image, dimmed while pressed.
 */
public class UI_ClickAbleImageView extends ImageView {

	public UI_ClickAbleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		setAlpha(isPressed() ? 0.5f : 1f);
	}
}
