/*
 * Adds to the rounded image widget a stored fit mode and a corner setter with a spelled-out
 * argument order; this class only holds fitMode and never reads it itself.
 */
package com.velnevio.mydefaultpname.views.rounded;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded image of the home screen tiles, ads and sponsor screens; keeps the widget's fit mode
 * beside its scale type.
 */
public class CustomRoundedImageView extends RoundedImageView {

	/** The widget's fit mode, set along with the scale type it maps to. */
	public int fitMode;

	public CustomRoundedImageView(Context context) {
		super(context);
	}

	public CustomRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Radii in the order top left, top right, bottom left, bottom right. */
	public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
		// Passes the four radii straight through in the same order, so the order rule above is the
		// library call's own.
		setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
	}
}
