package com.fennetor.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the image inside a shape (1 circle, 2 rectangle with the four corner radii) with a
 * border of borderWidth in borderColor. With onlyDrawBorder false the shape is first filled with
 * borderColor, under the image.
 */
public class BaseImageView extends ImageView {
	public static final int SHAPE_CIRCLE = 1;
	public static final int SHAPE_RECTANGLE = 2;

	int shape = SHAPE_CIRCLE;
	int borderColor;
	int borderWidth;
	int roundRadius;
	int leftTopRadius;
	int rightTopRadius;
	int rightBottomRadius;
	int leftBottomRadius;
	boolean onlyDrawBorder = true;

	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BaseImageView(Context context) {
		super(context);
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = borderWidth / 2f;
		path.reset();
		if (shape == SHAPE_CIRCLE) {
			path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - inset, Path.Direction.CW);
		} else {
			path.addRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), new float[]{
					leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
					rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
		}
		paint.setColor(borderColor);
		if (!onlyDrawBorder) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(path, paint);
		}
		int saved = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(saved);
		if (borderWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			canvas.drawPath(path, paint);
		}
	}
}
