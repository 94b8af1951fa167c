/*
 * An ImageView that sizes itself from its drawable's aspect ratio when one measured size is zero.
 * Otherwise it takes the given sizes unchanged.
 */
package com.fenvebex.magazine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	try 
    	{
	        Drawable drawable = getDrawable();
	        if (drawable == null) {
	            // With no drawable set, the view measures 0 by 0 and takes no space.
	            setMeasuredDimension(0, 0);
	        } else {
	            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
	            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
	            if (heightSize == 0 && widthSize == 0) {
	                setMeasuredDimension(widthSize, heightSize);
	            } else if (heightSize == 0) {
	                // Height follows width. For example, width 600 with a 400x300 drawable gives
	                // 600*300/400 = 450.
	                setMeasuredDimension(widthSize, widthSize * drawable.getIntrinsicHeight() / drawable
	                        .getIntrinsicWidth());
	            } else if(widthSize ==0){
	                setMeasuredDimension(heightSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), heightSize);
	            } else{
	                setMeasuredDimension(widthSize, heightSize);
	            }
	        }
    	}catch(Exception e) {
        	// Any exception falls back to standard ImageView measuring. One example is division by
        	// zero when a drawable reports an intrinsic size of 0.
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    	}
    }
    
}
