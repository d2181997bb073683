package com.evnonex.creativecollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows its children only where its mask drawable, stretched over the layout, is
 * opaque.
 */
public class MaskFrameLayout extends FrameLayout
{
	private Drawable mDrawableMask;
	/** The mask drawn at the layout's size; made again when the size or the mask changes. */
	private Bitmap mMaskBitmap;
	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


	public MaskFrameLayout(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		// DST_IN keeps what the children drew only where the mask has alpha.
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}


	public void setmDrawableMask(Drawable drawableMask)
	{
		mDrawableMask = drawableMask;
		mMaskBitmap = null;
		invalidate();
	}


	/**
	 * The mask at this layout's size, so a point in a child that fills the layout reads its own
	 * pixel: 0 outside the cell. Null with no mask or before the layout has a size.
	 */
	public Bitmap getMaskBitmap()
	{
		int width = getWidth();
		int height = getHeight();
		if (mDrawableMask == null || width == 0 || height == 0) {
			return null;
		}
		if (mMaskBitmap == null || mMaskBitmap.getWidth() != width || mMaskBitmap.getHeight() != height) {
			// Scaling the bitmap gives the pixels of drawing it stretched to the bounds.
			mMaskBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) mDrawableMask).getBitmap(), width, height, true);
		}
		return mMaskBitmap;
	}


	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		Bitmap mask = getMaskBitmap();
		if (mask == null) {
			super.dispatchDraw(canvas);
			return;
		}
		// The children are drawn in a layer that the mask then cuts out.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.dispatchDraw(canvas);
		canvas.drawBitmap(mask, 0, 0, mMaskPaint);
		canvas.restoreToCount(layer);
	}
}
