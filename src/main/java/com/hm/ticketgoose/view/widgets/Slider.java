package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Slider extends SeekBar {
	
	public Slider(Context context) {
		super(context);
	}
	
	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);           
	}
	
	/**
	 * isUp records whether the current gesture started on the thumb.
	 */
	private boolean isUp = false;
	private float oldPosition = 0;	
	private float position = 0;
	/**
	 * mThumb has no initializer, so a thumb that setThumb stores during the super constructor is
	 * not reset afterwards.
	 */
	private Drawable mThumb;
	
	@Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        mThumb = thumb;
    }	

	// Dragging only works when the touch started on the thumb; the thumb then moves by the drag distance
	@Override 
	public boolean onTouchEvent(MotionEvent event) { 		
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			if(!isUp){
				return false;
			}                
			float newPosition = event.getX(); 

			// oldPosition is -1 right after ACTION_DOWN, so the first move adds no distance.
			if(oldPosition == -1){
				oldPosition = 0;
			}else{
				int case1 = oldPosition < event.getX() ? -1 : (oldPosition == event.getX() ? 0 : 1);
				oldPosition = newPosition - oldPosition;
			}
			
			position += oldPosition;
			
			// position starts at the thumb's pixel x and gains the x distance of each move. For example,
			// a thumb at x=30 plus a 10px drag puts the event at x=40 before SeekBar sees it.
			event.setLocation(position + 0, 0);
			oldPosition = newPosition;
			super.onTouchEvent(event);
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			if(isUp){
				event.setLocation(position + 0, 0);
				super.onTouchEvent(event);
			}
			return false;
		}else if(event.getAction() == MotionEvent.ACTION_DOWN){
		  // ACTION_DOWN never reaches SeekBar, so tapping the track does not jump the progress.
		  if(event.getX() >= mThumb.getBounds().left && event.getX() <= mThumb.getBounds().right    && event.getY() <= mThumb.getBounds().bottom && event.getY() >= mThumb.getBounds().top ){
			  isUp = true;
		  }else{
			  isUp = false;		
		  }	  
			oldPosition = -1;
			position = getMax() > 0 ? getPaddingLeft() + (float) getProgress() / getMax() * (getWidth() - getPaddingLeft() - getPaddingRight()) : getPaddingLeft();
		}		  
		return true;	
	}
}
