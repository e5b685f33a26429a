/*
 * Adds a rubber-band effect to a ScrollView: while a drag continues past the top or bottom of the
 * scroll range, the first child shifts by half the finger's travel, and on release it animates
 * back to the bounds recorded when the stretch began.
 */
package com.fennetor.driver.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
	private View child;
	private Rect originalRect = new Rect();
	private boolean isMoving = false;
	private float lastY;

	public BounceScrollView(Context context,AttributeSet atrs){
		super(context,atrs);
	}
	@Override
	protected void onFinishInflate() {
		
		if (getChildCount() > 0) {
			child = getChildAt(0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if(child != null){
			commOnTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	public void commOnTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		switch(action){
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isNeedAnimation()){
				animation();
			}
			isMoving = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float nowY   = ev.getY();
			
			// Positive when the finger moves up; the first move of a gesture is zeroed because
			// ACTION_DOWN never updates lastY, which still holds the previous gesture's position.
			int deltaY = (int) (lastY - nowY);
			
			if(!isMoving){
				deltaY = 0;
			}
			lastY = nowY;
			if(isNeedMove()){
				if(originalRect.isEmpty()){
					originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
				}
				// Moving by deltaY/2 halves the finger's travel, e.g. a 40 px drag downward lowers
				// the child 20 px, and stretching stops once its top leaves the ±100 px band.
				if(child.getTop() < 100 && child.getTop() > -100 ){
					child.layout(child.getLeft(), child.getTop() - deltaY/2, child.getRight(), 
							child.getBottom() - deltaY/2);
				}
			}
			isMoving = true;
			break;
		}
	}
	
	public void animation(){
		
		TranslateAnimation trans = new TranslateAnimation(0, 0, child.getTop(), originalRect.top);
		trans.setDuration(200);
		child.startAnimation(trans);
		
		child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
		originalRect.setEmpty();
	}
	public boolean isNeedAnimation(){
		return !originalRect.isEmpty();
	}
	public boolean isNeedMove(){
		// offset is the largest possible scrollY, so stretching applies only at the very top or
		// very bottom.
		int offset = child.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		
		if(scrollY == 0 || scrollY == offset){
			return true;
		}

		return false;
	}
	
}
