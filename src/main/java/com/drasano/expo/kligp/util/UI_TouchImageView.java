/*
 * Feeds every touch to a ScaleGestureDetector, which scales the image matrix around the pinch
 * focus. isScaled is reset on each finger-down and records whether the gesture pinched, and only a
 * release without a pinch is forwarded as a click to the parent view.
 */
package com.drasano.expo.kligp.util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Full-size photo that the user can pinch to zoom. A plain tap is handed to the parent, so a popup
 * that closes on a tap still closes.
 */
public class UI_TouchImageView extends ImageView {
	Matrix matrix = new Matrix();
	ScaleGestureDetector scaleDetector;
	boolean isScaled;

	public UI_TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// Starts from the matrix currently drawn, so zoom continues from the fitted image.
				// It switches to MATRIX because ImageView only applies setImageMatrix in that
				// scale type.
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				isScaled = true;
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			isScaled = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && !isScaled && getParent() instanceof View) {
			((View) getParent()).performClick();
		}
		// Consuming every event keeps the whole gesture stream coming to this view and its
		// detector.
		return true;
	}
}
