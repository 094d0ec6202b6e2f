/*
 * Lays out and draws its text turned a quarter turn counter-clockwise, so it reads upward.
 */
package com.ralbetor.treats.augmented_reality.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/* A TextView turned 90 degrees, reading bottom to top. */
public class VerticalTextView extends TextView {

	public VerticalTextView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with the width and height limits swapped, as if the text were horizontal, then
		// swaps the result so the view takes the rotated size.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		getPaint().setColor(getCurrentTextColor());
		canvas.save();
		// Moving the origin to the bottom left before rotating by -90 keeps the upward text inside
		// the view; save and restore undo both for later drawing.
		canvas.translate(0, getHeight());
		canvas.rotate(-90);
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		// Only the laid-out text is drawn, in the current text colour set on the paint above.
		getLayout().draw(canvas);
		canvas.restore();
	}
}
