/*
 * Builder collects the target view, hint view, direction, shape, radius, colour and click callback
 * into one GuideView, and show() adds it full-size to the Activity's decor view. Each layout pass
 * maps the target into this view's coordinates as targetRect and places the hint view beside it.
 * onDraw then paints everything except a circle or oval over targetRect. setTargetView must be
 * called before show(), and the context must be an Activity.
 */
package com.fennetor.driver.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A coach mark laid over the whole screen: the background dimmed except for a circular or elliptic
 * hole around the target view, and a custom view (the hint image) below or above the target.
 */
public class GuideView extends FrameLayout {
    public enum Direction {TOP, BOTTOM}

    public enum GuideShape {CIRCULAR, ELLIPSE}

    public interface OnGuideClickedListener {
        void onClickedGuideView();
    }

    /**
     * Read when show() runs; whether it is null at that moment is fixed into the click listener.
     */
    OnGuideClickedListener onClickCallback;
    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private GuideShape shape = GuideShape.CIRCULAR;
    /**
     * Circle radius in pixels; zero or less means half the target's longer side.
     */
    private int radius;
    private final RectF targetRect = new RectF();
    /**
     * Paint's default colour is opaque black, so without setBgColor the layer fully hides the
     * screen outside the hole.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideView(Context context) {
        super(context);
        // As a ViewGroup, FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }

    public void show() {
        // A second show() while attached does nothing, and hide() followed by show() adds it
        // again.
        if (getParent() == null) {
            setOnClickListener(new GuideViewClickListener(this, onClickCallback == null));
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Subtracting this view's own window position turns the target's window coordinates into
        // this view's, so the hole lines up with the target.
        targetRect.set(target[0] - self[0], target[1] - self[1],
                target[0] - self[0] + targetView.getWidth(), target[1] - self[1] + targetView.getHeight());
        if (customGuideView != null) {
            int w = customGuideView.getMeasuredWidth();
            int h = customGuideView.getMeasuredHeight();
            // The hint is centred on the target and clamped to the view. With width 1080, a hint
            // 600 wide and a target centre of 1000, 700 is cut to 480; a hint wider than the view
            // starts at 0.
            int x = Math.max(0, Math.min(getWidth() - w, (int) targetRect.centerX() - w / 2));
            // BOTTOM puts the hint's top at the target's bottom edge, and TOP puts its bottom at
            // the target's top edge; neither is kept inside the view vertically.
            int y = direction == Direction.BOTTOM ? (int) targetRect.bottom : (int) targetRect.top - h;
            customGuideView.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // Inverse fill paints everything outside the added shape, leaving the target uncovered.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        if (shape == GuideShape.ELLIPSE) {
            path.addOval(targetRect, Path.Direction.CW);
        } else {
            // For a 200×80 target with no radius set, r is 100, so the circle reaches past the
            // shorter sides.
            float r = radius > 0 ? radius : Math.max(targetRect.width(), targetRect.height()) / 2;
            path.addCircle(targetRect.centerX(), targetRect.centerY(), r, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            // The hint becomes a child so FrameLayout measures it. Calling this again with another
            // view keeps the first as a child, but only the last one is placed.
            guideView.addView(view);
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(GuideShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.paint.setColor(color);
            return this;
        }

        public Builder setOnclickListener(OnGuideClickedListener listener) {
            guideView.onClickCallback = listener;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
