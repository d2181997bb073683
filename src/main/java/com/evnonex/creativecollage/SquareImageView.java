/*
 * An ImageView that is always square: after the normal measure pass it sets its height to its
 * measured width, so its height follows whatever width the layout gives it.
 */
package com.evnonex.creativecollage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{

	public SquareImageView(Context context)
	{
		super(context);
	}


	public SquareImageView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}


	public SquareImageView(Context context,AttributeSet attrs,int defStyleAttr)
	{
		super(context,attrs,defStyleAttr);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		final int width = getMeasuredWidth();
		setMeasuredDimension(width,width);
	}
}
