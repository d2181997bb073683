/*
 * Shows a bitmap as a sticker inside a parent FrameLayout that can be dragged, resized, rotated
 * and deleted. The bitmap constructor inflates R.layout.clipart and wires the listeners: the body
 * moves the view by changing its margins, the sacle button resizes it about its center, btnrot
 * rotates it, and btndel removes it from the parent. All handlers share basex/basey and the
 * layoutParams field, and each resets them on its own ACTION_DOWN. While isNativeAdVisible is
 * true, nothing reacts; freeze blocks editing. visiball and disableAll show or hide all controls
 * together.
 */
package com.veldevia.multitouch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ClipArt extends FrameLayout {



    public ImageView getImageView() {
        return image;
    }
    public LayoutInflater mInflater;
	Context cntx;
	ImageView image,imgring;
	boolean freeze=false;
	public void setFreeze(boolean is){
		freeze=is;
	}
	FrameLayout.LayoutParams layoutParams;
	int basex;
	int basey;
	boolean isShadow;
    int baseh,basew;
	int margl;
	int margt;
	ImageButton btndel,btnrot,btnscl;
	FrameLayout layBg;
	int pivx,pivy;
	Bitmap shadowBitmap;
	FrameLayout layGroup;
	private boolean isNativeAdVisible = false;
	float startDegree;
	float opacity = 1f;

	@TargetApi(11)
	public float getOpacity() 
	{
		return image.getAlpha();
	}
    
    /**
     * Only stores the context; nothing is inflated, so the controls and the image stay null.
     */
    public ClipArt(Context context) {
    	super(context);
    	cntx=context;
    }

    public ClipArt(Context context, Bitmap bitmap,int desiredWidth,int desiredHeight) {
        super(context);
        cntx=context;
        layGroup=this;
        basex=0;
        basey=0;
        pivx=0;
        pivy=0;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);
        btndel = (ImageButton) findViewById(R.id.del);
        btnrot = (ImageButton) findViewById(R.id.rotate);
        btnscl = (ImageButton) findViewById(R.id.sacle);
        imgring = (ImageView) findViewById(R.id.image);
        // Picks the starting square size: 720x1280 gives 250x250, while 1080x1920 gives 350x350
        // because 1080 < 1080 is false.
        if (desiredWidth < 1080 && desiredHeight < 1920) {
            layoutParams = new FrameLayout.LayoutParams(250, 250);
        } else {
            layoutParams = new FrameLayout.LayoutParams(350, 350);
        }
		layGroup.setLayoutParams(layoutParams);
        image = (ImageView) findViewById(R.id.clipart);
		image.setImageBitmap(bitmap);
		image.setTag(0);


        this.setOnTouchListener(new OnTouchListener() {

            // Gesture detector fed with the down events
            final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }
            });


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the body shows the controls, even when frozen. Returning true
                // consumes every event, so the later move events keep arriving.
                if(!isNativeAdVisible){
                visiball();

                if(freeze) return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        layGroup.invalidate();
                        gestureDetector.onTouchEvent(event);
                        layGroup.bringToFront();
                        layGroup.performClick();
                    // Stores the finger's offset from the view's margins so the grab point stays
                    // under the finger. With leftMargin 100 and rawX 300, basex is 200; a move to
                    // rawX 350 then gives newx 150.
                    basex = (int) (event.getRawX()-layoutParams.leftMargin);
                    basey = (int) (event.getRawY()-layoutParams.topMargin);
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {

                        int x_cord = (int) event.getRawX();
                        int y_cord = (int) event.getRawY();
                        layBg=(FrameLayout)getParent();
                        int newx=x_cord - basex;
                        int newy=y_cord - basey;
                        // Lets up to two thirds of the view slide past the left or top edge and
                        // keeps at least a third inside at the right or bottom. For width 250 in a
                        // 1080 parent, newx must lie between -166 and 997. An axis out of range
                        // keeps its old margin.
                        if(newx>-(layGroup.getWidth()*2/3) && newx<(layBg.getWidth()-(layGroup.getWidth()/3))){
                            layoutParams.leftMargin = newx;
                        }
                        if(newy>-(layGroup.getHeight()*2/3) && newy<(layBg.getHeight()-(layGroup.getHeight()/3))){
                            layoutParams.topMargin = newy;
                        }
                        layoutParams.rightMargin = -9999999;
                        layoutParams.bottomMargin = -9999999;
                        layGroup.setLayoutParams(layoutParams);

                /*
                                 * Will be called every time the image is moved
                                 */
                        break;
                    }

                    default:
                        break;
                }
                return true;
                }
            else
            return true;
            }
        });

		btnscl.setOnTouchListener(new OnTouchListener() {
			
			@Override
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
                if(isNativeAdVisible)
                return true;
            else{
                if(freeze) return freeze;
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
				layoutParams = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layGroup.invalidate();
					// click on btnscl point
					basex = x;
					basey = y;
					// clipart current width and height
					basew = layGroup.getWidth();
					baseh = layGroup.getHeight();
					// get location of clipart on screen
					int loc[] = new int[2];
					layGroup.getLocationOnScreen(loc);
					// get clipart margins(coordinates)
					margl = layoutParams.leftMargin;
					margt = layoutParams.topMargin;
					break;
	
				case MotionEvent.ACTION_MOVE:
					double rad = Math.atan2(y - basey, x - basex);
					float degree = (float) Math.toDegrees(rad);
					if (degree < 0)
						degree = degree + 360;
					int xd = x - basex;
					int yd = y - basey;
					// The drag vector is turned by minus the view's rotation, so its length is
					// split along the view's own axes. With no rotation and a 50 px drag to the
					// right, xdLocal is 50 and ydLocal is 0.
					int xdLocal = (int) (Math.sqrt(xd * xd + yd * yd) * Math
							.cos(Math.toRadians(degree
									- layGroup.getRotation())));
					int ydLocal = (int) (Math.sqrt((xd * xd + yd * yd))
							* Math.sin(Math.toRadians(degree
									- layGroup.getRotation())));
					// Width grows by twice the local drag while the left margin moves back by the
					// drag itself, so the view grows evenly about its center. For example, basew
					// 250 with xdLocal 50 gives width 350 and leftMargin margl - 50. The change
					// applies only if both new sizes fit in the parent, and each axis only while
					// it stays above 150.
					int nw = basew + (xdLocal) * 2;
					int nh = baseh + (ydLocal) * 2;
					layBg=(FrameLayout)getParent();
					if (nw <= layBg.getWidth() && nh <= layBg.getHeight()) {
						if (nw > 150) {
							layoutParams.width = nw;
							layoutParams.leftMargin = margl - xdLocal;
						}
						if (nh > 150) {
							layoutParams.height = nh;
							layoutParams.topMargin = margt - ydLocal;
						}
						layGroup.setLayoutParams(layoutParams);
						// Fires whatever long-click listener is set on this view; setColor and
						// resetImage do the same after their changes.
						layGroup.performLongClick();
					}
					break;
	
				default:
					break;
				}
				return true;
			}
			}
		});

		btnrot.setOnTouchListener(new OnTouchListener() {
			
			@Override
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
                if(isNativeAdVisible)
                   return true;
            else{
                if(freeze) return freeze;
                layoutParams = (FrameLayout.LayoutParams) layGroup
						.getLayoutParams();
				layBg = (FrameLayout) getParent();
				
				int[] location = new int[2];
				layBg.getLocationOnScreen(location);
				
				// Makes touch coordinates relative to the parent so they match the margin-based
				// pivot below; basey uses pivy - y so upward counts as positive.
				int x = (int) event.getRawX() - location[0];
				int y = (int) event.getRawY() - location[1];
	
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layGroup.invalidate();
	
					// save current angle if exist
					startDegree = layGroup.getRotation();
					pivx = layoutParams.leftMargin + getWidth() / 2;
					pivy = layoutParams.topMargin + getHeight() / 2;
					basex = x - pivx;
					basey = pivy - y;
					break;
	
				case MotionEvent.ACTION_MOVE:
					// Angle from the start vector to the current one, positive for a clockwise
					// drag on screen, as setRotation expects. A start vector pointing right (0°)
					// dragged to straight below the pivot (-90°) gives 90. Negative results are
					// lifted into 0..359, then added to the angle saved at ACTION_DOWN, modulo
					// 360.
					int degree = (int) (Math.toDegrees(Math.atan2(basey, basex))
							- Math.toDegrees(Math.atan2(pivy - y, x - pivx)));
					if (degree < 0)
						degree = degree + 360;
	
					float newr = (degree + startDegree) % 360;
	
					layGroup.setRotation(newr);
					break;
	
				default:
					break;
				}
				return true;
			}
			}
		});

		btndel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
                if(isNativeAdVisible)
                    return ;
                else{
                    if(freeze) return ;
                    layBg = (FrameLayout) getParent();
                    layBg.performClick();
                    layBg.removeView(layGroup);
                }
			}
		});
    }

    public void checkadVisibility(boolean val){
        isNativeAdVisible=val;
    }
	public void visiball()
	{
		btndel.setVisibility(View.VISIBLE);
		btnrot.setVisibility(View.VISIBLE);
		btnscl.setVisibility(View.VISIBLE);
		imgring.setVisibility(View.VISIBLE);
	}

	public void disableAll(){
		btndel.setVisibility(View.INVISIBLE);
		btnrot.setVisibility(View.INVISIBLE);
		btnscl.setVisibility(View.INVISIBLE);
		imgring.setVisibility(View.INVISIBLE);
	}

	String imageUri;
	Bitmap originalBitmap;
	String[] v;
	int i;
	int pos;
	int iv;
	FrameLayout clip;
	int h;
	
	public void setImageId() {
        // i starts at 0, so the first call gives the image the group's own id and each later call
        // the next id up.
        image.setId(layGroup.getId() + i);
        i++;
    }
	
	public void setLocation()
	{
		layBg = (FrameLayout) getParent();
		FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) layGroup.getLayoutParams();
		// Places the view at random margins in [0, parent size - 400) on each axis; the view must
		// already be attached, since getParent is read.
		layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight()-400));
		layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth()-400));
		layGroup.setLayoutParams(layoutParams);
	}

	public void resetImage(){
		originalBitmap = null;
		layGroup.performLongClick();
	}

	public void setColor(int color){

		image.getDrawable().setColorFilter(null);

		// Each output channel is the average of the pixel's red, green and blue (0.33 each) plus
		// the chosen color's channel, with alpha kept. For example, a gray pixel (90,90,90) tinted
		// pure red becomes about (255,89,89) after clamping.
		float colorTransform[] = {
				0.33f,0.33f,0.33f,0,Color.red(color),
				0.33f,0.33f,0.33f,0,Color.green(color),
				0.33f,0.33f,0.33f,0,Color.blue(color),
				0,0,0,1,0
		};

		image.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorTransform));
		// The tag holds the last applied color; the constructor starts it at 0.
		image.setTag(color);

		layGroup.performLongClick();
	}
	public interface DoubleTapListener
	{
        void onDoubleTap();
	}
}
