/*
 * Reads this view's XML attributes into fields inherited from BaseImageView: shape, border color
 * and width, the four corner radii, and the onlyDrawBorder flag. The one-argument constructor
 * reads no attributes, so those fields keep their inherited values.
 */
package com.fennetor.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fennetor.utils.R;

public class CustomShapeImageView extends BaseImageView {
    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeImageView);
        // Without attributes, the shape is SHAPE_CIRCLE, the border color is 0 (fully transparent)
        // and the border width is 0.
        this.shape = ta.getInt(R.styleable.CustomShapeImageView_shape, SHAPE_CIRCLE);
        this.borderColor = ta.getColor(R.styleable.CustomShapeImageView_borderColor, 0);
        this.borderWidth = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_imageBorderWidth, 0);
        this.roundRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_roundRadius, 0);
        // Corner radii fall back to roundRadius when not set
        this.leftTopRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_leftTopRadius, -1);
        // -1 marks a missing corner attribute. For example, with roundRadius 8px and only
        // leftTopRadius set to 0, the top-left corner is 0 and the other three are 8px.
        if(this.leftTopRadius == -1) {
            this.leftTopRadius = this.roundRadius;
        }

        this.rightTopRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_rightTopRadius, -1);
        if(this.rightTopRadius == -1) {
            this.rightTopRadius = this.roundRadius;
        }

        this.rightBottomRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_rightBottomRadius, -1);
        if(this.rightBottomRadius == -1) {
            this.rightBottomRadius = this.roundRadius;
        }

        this.leftBottomRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_leftBottomRadius, -1);
        if(this.leftBottomRadius == -1) {
            this.leftBottomRadius = this.roundRadius;
        }

        // onlyDrawBorder defaults to true when the attribute is absent.
        this.onlyDrawBorder = ta.getBoolean(R.styleable.CustomShapeImageView_onlyDrawBorder, true);
        // recycle must come after the last read, because a TypedArray cannot be used once it is
        // released.
        ta.recycle();
    }
}
