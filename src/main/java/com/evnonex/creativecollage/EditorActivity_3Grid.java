/*
 * Builds a three-photo collage on a square canvas as wide as the screen. The three image paths
 * arrive in the intent and are resized in the background. Each photo becomes a view that can be
 * panned, zoomed and rotated, placed in a masked cell above a decorative frame layer. The bottom
 * galleries swap the mask-and-frame set or the background, which is either a gradient or a
 * blurred, square-cropped picked photo; stickers and text are stacked on the same canvas as
 * ClipArt views. Saving renders the canvas to a PNG, has the media scanner index it, then shows an
 * interstitial if one is loaded before opening the share screen. While the native ad popup is
 * open, the IsNativeAdVisible flag makes every click and touch handler do nothing.
 */
package com.evnonex.creativecollage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.veldevia.multitouch.ClipArt;
import com.evnonex.creativecollage.fragments.StickerFragment;
import com.evnonex.creativecollage.util.MyImagePickerActivity;
import com.photo.sharekit.Photoshare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Acts as the toolbar click handler, as a touch listener that forwards events from one masked cell
 * to the one below it, and as the sticker fragment callback that delivers the chosen drawable
 * resource.
 */
public class EditorActivity_3Grid extends Activity implements View.OnClickListener,
		View.OnTouchListener,StickerFragment.StickerGridClickListner {
	private LinearLayout Pipframe_gallery,BackgroundGallery;
	private LinearLayout requestPopup;
	private ImageView Pipframe_image, ChangeBackground_image;
	private FrameLayout Inflatelayout;
	private Context context;
	/**
	 * Next id handed to a ClipArt view. It starts at 1000 and goes up by one for each sticker or
	 * text added, so it stays clear of the fallback SandboxView ids 1, 2 and 3.
	 */
	private int count = 1000;
	private MaskFrameLayout maskedframelayout1, maskedframelayout2, maskedframelayout3;
	private FrameLayout framelayout4,mainframelayout;
	/**
	 * Filled only when the intent's list holds exactly three entries. A null imagePath1 is what
	 * makes onCreate show an error and close.
	 */
	private String imagePath1,imagePath2,imagePath3;
	private View view1,view2,view3;
	/**
	 * Ids given to view1..view3 when they are built. SandboxView.onTouch compares the touched
	 * view's id against them to pick which cell's mask to test.
	 */
	private int sandboxViewId1,sandboxViewId2,sandboxViewId3;
	private int positionX, positionY;
	private SquareImageView squareImageview;	
	private ImageButton save;
	/**
	 * These codes let onActivityResult tell apart returns from the text editor, the share screen
	 * and the image picker.
	 */
	private static int REQ_CODE = 1, OPEN_SHAREKIT_REQUEST_CODE = 3,CHOOSE_IMAGE_REQUEST_CODE = 123;
	private ImageView Sticker_image, Text_image;
	private InterstitialAd mInterstitialAd;
	private InterstitialAd mInterstitial;
	private Uri uri;
	private int flipcount = 0;
	private Display screenDisplay;
	private int displaywidth;
	/**
	 * Time of the last accepted save tap, from SystemClock.elapsedRealtime. Zero lets the next tap
	 * through at once, and it is set back to zero when the share screen returns.
	 */
	private long mLastClickTime = 0;
	/**
	 * The decoded bitmaps currently on screen: tempBmp1..3 are the masks of the three cells and
	 * tempBmp4 is the frame background. They are replaced on every frame choice and recycled when
	 * the activity is left by back press.
	 */
	private Bitmap tempBmp1 = null, tempBmp2 = null, tempBmp3 = null, tempBmp4 = null;
	private Resources res; 
	/**
	 * Index into the mask and frame arrays. It starts from the intent extra (default 0) and is
	 * updated by each frame gallery choice.
	 */
	private int positionOfImageInGrid;
	/**
	 * Resource arrays opened in onCreate. The three mask arrays and pipImages are read at the same
	 * index, so one index selects a matching set of three masks and one frame.
	 */
	TypedArray backgroundSmallImages, pipFrameSmallImages ,maskImageOne,maskImageTwo,maskImageThree,pipImages;
	
	
	LinearLayout layoutContainer;
	private NativeContentAd adviewNativeContent;
	private UnifiedNativeAd adviewNative;
	
	ImageView popUpImageView;
    
    /**
     * True while the native ad container is shown. Every click and touch handler checks it first
     * and either does nothing or consumes the touch, and each change is passed to ca.
     */
    private boolean IsNativeAdVisible =false;
    /**
     * Set once a unified native ad has loaded. The popup button inflates and fills the ad view
     * only when this is true.
     */
    boolean isNativeInstall;
	
	Animation animation;
	/**
	 * Created at the end of onCreate; it receives every change of the ad flag through
	 * checkadVisibility.
	 */
	ClipArt ca;
		
	/**
	 * Renders the text, size, colour and font that TextActivity leaves in its static fields, then
	 * places the result like a sticker. It is called only after TextActivity returns RESULT_OK.
	 */
	void getText() {
		Bitmap bmp = textAsBitmap(TextActivity.edit_text_str,
				TextActivity.textsize, TextActivity.textcolor,
				TextActivity.externalFont);
		AddBitmapOnFramelayout(EditorActivity_3Grid.this, bmp);
	}

	/**
	 * Shows a centered long toast with a fixed hint, using the designtoast layout. It appears once
	 * the three photos have loaded.
	 */
	public void customToast(Context ctx) {
		final LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
		final View layout = inflater.inflate(R.layout.designtoast,(ViewGroup) ((Activity) ctx).findViewById(R.id.toastcustom));
		TextView tv = (TextView) layout.findViewById(R.id.texttoast);
		tv.setText("Use fingers to adjust image");
		Toast toast = new Toast(ctx);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Draws a single line of text into a bitmap just big enough to hold it.
	 */
	public Bitmap textAsBitmap(String text, float textSize, int textColor,Typeface externalfont) {

		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTypeface(externalfont);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// ascent is negative, so its absolute value is the distance from the top of the bitmap to
		// the baseline. For example, with ascent -20, descent 5 and a measured width of 99.6,
		// width becomes 100 and height 25 (20 + 5 + 0.5, truncated), and the text is drawn at y =
		// 20.
		float baseline = Math.abs(paint.ascent());
		int width = (int) (paint.measureText(text) + 0.5f);
		int height = (int) (baseline + paint.descent() + 0.5f);

		Bitmap image;
		// Empty text measures zero width, and a zero-width bitmap cannot be created. So null is
		// returned, and AddBitmapOnFramelayout then adds nothing.
		if (width == 0)
			image = null;
		else {
			image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);

			canvas.drawText(text, 0, baseline, paint);
		}
		return image;
	}


	/**
	 * Wraps a bitmap in a ClipArt view sized against the screen and stacks it on mainframelayout
	 * above the collage. A null bitmap is ignored.
	 */
	@TargetApi(17)
	public void AddBitmapOnFramelayout(Context ctx, Bitmap bmp) {
		if (bmp != null) {
			 int width=0,height=0;
		        try {
		            // From API 17 the stored displaywidth and the display's getHeight are used. On
		            // older versions, any reflection failure is printed and leaves width or height
		            // at 0.
		            if (Build.VERSION.SDK_INT >= 17) {
		                width = displaywidth;
		                height = screenDisplay.getHeight();
		            } else {
		                // raw display size is only reachable through reflection on older APIs
		                Method mGetRawH = Display.class.getMethod("getRawHeight");
		                Method mGetRawW = Display.class.getMethod("getRawWidth");
		                try {
		                    width = (Integer) mGetRawW.invoke(screenDisplay);
		                    height = (Integer) mGetRawH.invoke(screenDisplay);
		                } catch (IllegalArgumentException e) {
		                    e.printStackTrace();
		                } catch (IllegalAccessException e) {
		                    e.printStackTrace();
		                } catch (InvocationTargetException e) {
		                    e.printStackTrace();
		                }
		            }
		        } catch (NoSuchMethodException e) {
		            e.printStackTrace();
		        }
			
			ClipArt clp = new ClipArt(ctx, bmp, width,height);
			mainframelayout.addView(clp);
			// Ids come from the count field, so every sticker or text view gets a distinct id.
			clp.setId(count++);
			clp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping any clip art calls disableall, which clears the selection state of
					// every ClipArt. This is skipped while the ad popup is shown.
					if(IsNativeAdVisible!=true)
					{
						disableall();
					}
				}
			});
		}
	}

	/**
	 * Applies one frame set: dr1..dr3 become the masks of the three cells and dr4 the background
	 * of the frame layer.
	 */
	private void createPipCollage(Drawable dr1,Drawable dr2,Drawable dr3,Drawable dr4) {

		maskedframelayout1.setmDrawableMask(dr1);
		maskedframelayout2.setmDrawableMask(dr2);
		maskedframelayout3.setmDrawableMask(dr3);
		framelayout4.setBackgroundDrawable(dr4);
		
		// The same view1..view3 objects are detached and re-added rather than rebuilt, so each
		// photo keeps its pan, zoom and rotation when the frame changes. The removal is required
		// because addView throws for a view that still has a parent.
		maskedframelayout1.removeAllViews();
		maskedframelayout1.addView(view1);
		
		maskedframelayout2.removeAllViews();
		maskedframelayout2.addView(view2);
		
		maskedframelayout3.removeAllViews();
		maskedframelayout3.addView(view3);			
	}

	/**
	 * Fills the frame gallery with one thumbnail per entry of pipFrameSmallImages. Each
	 * thumbnail's id is its index, which the click handler uses to pick the mask set.
	 */
	private void setIconForPipGallery() {
		for (int i = 0; i < pipFrameSmallImages.length(); i++) {
			View view = getLayoutInflater().inflate(R.layout.galleryinflate_layout,null);
			ImageView imgbtn = (ImageView) view.findViewById(R.id.lookup_img);
			imgbtn.setId(i);
			imgbtn.setImageResource(pipFrameSmallImages.getResourceId(i, 0));
			imgbtn.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			Pipframe_gallery.addView(view);

			imgbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(IsNativeAdVisible!=true)
					{
						// Each case stores its index in positionOfImageInGrid and decodes three
						// masks plus one frame. The first decoded mask always goes to
						// maskedframelayout1, the second to maskedframelayout2 and the third to
						// maskedframelayout3, so the order of resources within a case decides
						// which photo fills which shape. Ids outside 0–7 do nothing.
						try{												
						switch (v.getId()) {

						case 0:
							positionOfImageInGrid=0;
							
							tempBmp1 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_1_3);
							tempBmp2 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_1_2);
							tempBmp3 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_1_1);
							tempBmp4 = BitmapFactory.decodeResource(res,R.drawable.pip3grid_1_1);
							
							createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));
							break;
							
						case 1:
							positionOfImageInGrid=1;
							
							tempBmp1 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_2_1);
							tempBmp2 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_2_3);
							tempBmp3 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_2_2);
							tempBmp4 = BitmapFactory.decodeResource(res,R.drawable.pip3grid_2_1);
							
							createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));
							break;
							
						case 2:
							positionOfImageInGrid=2;
							
							tempBmp1 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_3_1);
							tempBmp2 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_3_2);
							tempBmp3 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_3_3);
							tempBmp4 = BitmapFactory.decodeResource(res,R.drawable.pip3grid_3_1);
							
							createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));
							break;
							
						case 3:
							positionOfImageInGrid=3;
							
							tempBmp1 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_4_1);
							tempBmp2 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_4_2);
							tempBmp3 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_4_3);
							tempBmp4 = BitmapFactory.decodeResource(res,R.drawable.pip3grid_4_1);
							
							createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));
							break;
						case 4:
							positionOfImageInGrid=4;
							
							tempBmp1 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_5_3);
							tempBmp2 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_5_2);
							tempBmp3 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_5_1);
							tempBmp4 = BitmapFactory.decodeResource(res,R.drawable.pip3grid_5_1);
							
							createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));
							break;
						case 5:
							positionOfImageInGrid=5;
							
							tempBmp1 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_6_3);
							tempBmp2 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_6_2);
							tempBmp3 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_6_1);
							tempBmp4 = BitmapFactory.decodeResource(res,R.drawable.pip3grid_6_1);
							
							createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));
							break;
						case 6:
							positionOfImageInGrid=6;
							
							tempBmp1 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_7_1);
							tempBmp2 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_7_2);
							tempBmp3 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_7_3);
							tempBmp4 = BitmapFactory.decodeResource(res,R.drawable.pip3grid_7_1);
							
							createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));
							break;
						case 7:
							positionOfImageInGrid=7;
							tempBmp1 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_8_3);
							tempBmp2 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_8_2);
							tempBmp3 = BitmapFactory.decodeResource(res,R.drawable.mask3grid_8_1);
							tempBmp4 = BitmapFactory.decodeResource(res,R.drawable.pip3grid_8_1);
							
							createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2), new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));

							break;

						default:
							break;
						}
						}catch (Exception e) {
							// Any Exception from decoding or applying the frame is printed after a
							// garbage collection request. Fields already assigned keep their new
							// values.
							System.gc();
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * Fills the background gallery from backgroundSmallImages; each thumbnail's id equals its
	 * index.
	 */
	private void setIconForChangeBackgoundGallery() {
		for (int i = 0; i < backgroundSmallImages.length(); i++) {
			View view = getLayoutInflater().inflate(R.layout.galleryinflate_layout,null);
			ImageView imgbtn = (ImageView) view.findViewById(R.id.lookup_img);
			imgbtn.setId(i);
			imgbtn.setImageResource(backgroundSmallImages.getResourceId(i, 0));
			imgbtn.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			BackgroundGallery.addView(view);

			imgbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(IsNativeAdVisible!=true)
					{
						Bitmap bitmap = null;
						// Index 0 opens the image picker, whose result is blurred into the
						// background later. Indexes 1–15 decode a full-size gradient and show it
						// in squareImageview at once; any other index does nothing.
						switch (v.getId()) {
						case 0:
							chooseImage();							
							break;
						case 1:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig1);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 2:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig2);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 3:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig3);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 4:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig4);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 5:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig5);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 6:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig6);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 7:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig7);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 8:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig8);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 9:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig9);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 10:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig10);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 11:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig11);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 12:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig12);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 13:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig13);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 14:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig14);
							squareImageview.setImageBitmap(bitmap);
							break;
						case 15:
							bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig15);
							squareImageview.setImageBitmap(bitmap);
							break;
						default:
							break;
						}
					}
				}
			});
		}
	}
	/**
	 * Looks up the toolbar and gallery views and inflates the three-cell layout into
	 * Inflatelayout. It must run after setContentView and before anything that touches the mask
	 * layouts.
	 */
	void initViews() {
    	Inflatelayout = (FrameLayout) findViewById(R.id.Inflatelayout);
		Pipframe_gallery = (LinearLayout) findViewById(R.id.Pipframe_gallery);
		BackgroundGallery = (LinearLayout) findViewById(R.id.BackgroundGallery);
		mainframelayout = (FrameLayout) findViewById(R.id.mainframelayout);
		squareImageview = (SquareImageView) findViewById(R.id.squareImageview);
		save = (ImageButton) findViewById(R.id.save);
		Pipframe_image = (ImageView) findViewById(R.id.Pipframe_image);
		ChangeBackground_image = (ImageView) findViewById(R.id.ChangeBackground_image);
		Sticker_image = (ImageView) findViewById(R.id.Sticker_image);
		Text_image = (ImageView) findViewById(R.id.Text_image);
		
		// mainframelayout is passed only to supply layout parameters, since attach is false; the
		// inflated view is then added to Inflatelayout.
		View v = getLayoutInflater().inflate( R.layout.frameinflate_for3grid,mainframelayout,false);
		Inflatelayout.addView(v);
		maskedframelayout1=(MaskFrameLayout) v.findViewById(R.id.three_maskedframelayout1);
		maskedframelayout2=(MaskFrameLayout) v.findViewById(R.id.three_maskedframelayout2);
		maskedframelayout3=(MaskFrameLayout) v.findViewById(R.id.three_maskedframelayout3);
		framelayout4=(FrameLayout) v.findViewById(R.id.three_framelayout4);
				
		// Starting state: frame gallery shown, background gallery hidden, and the frame tool
		// highlighted in green.
		Pipframe_gallery.setVisibility(View.VISIBLE);
		BackgroundGallery.setVisibility(View.GONE);
		Pipframe_image.setBackgroundResource(R.drawable.pipframegreen);
		ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		Text_image.setBackgroundResource(R.drawable.text);
		save.setBackgroundResource(R.drawable.save);
	}

	/**
	 * Returns true as soon as any network from getAllNetworkInfo is in the CONNECTED state. A
	 * missing service, a null array or any exception gives false.
	 */
	private boolean isConnectedToInternet() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] netInfoArray = connectivityManager
						.getAllNetworkInfo();
				if (netInfoArray != null) {
					for (NetworkInfo netInfo : netInfoArray) {
						if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Handles returns from the three screens started here. Each check is independent, so the
	 * request code alone selects the branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
			// The picked path is resized to the screen width on the main thread; only the
			// crop-and-blur step moves to GetImageAsync. A null result means the file could not be
			// decoded.
			String newImagePath = data.getStringExtra("NewImagePath");
			Bitmap resizedBitmap = new ResizeImage(getApplicationContext()).getBitmap(newImagePath, displaywidth);
			if(resizedBitmap != null)
			{
				new GetImageAsync().execute(resizedBitmap);
			}
			else {
				Toast.makeText(context, "Image format not supported",Toast.LENGTH_SHORT).show();	
			}
		}
		if (requestCode == REQ_CODE) {
			// The text tool icon goes back to normal whether the text screen returned RESULT_OK or
			// was cancelled.
			Text_image.setBackgroundResource(R.drawable.text);
			if (resultCode == Activity.RESULT_OK) {
				getText();
			}
		}

		if (requestCode == OPEN_SHAREKIT_REQUEST_CODE) {
			// Returning from the share screen clears the save debounce, so the user can save again
			// right away instead of waiting 10 seconds.
			mLastClickTime = 0;
			save.setBackgroundResource(R.drawable.save);
		}
	}

	/**
	 * Back closes the native ad popup when it is visible and loads a fresh ad. Otherwise the
	 * activity closes and its bitmaps and views are released.
	 */
	@Override
	public void onBackPressed() {
		if(layoutContainer.getVisibility()==View.VISIBLE)
		{
			refreshAdPopUp();
			layoutContainer.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible =false;
			ca.checkadVisibility(IsNativeAdVisible);
		}
		else
		{
			// super.onBackPressed runs first. Each bitmap below is then recycled only if it exists
			// and is not already recycled, so a second release cannot fail on a recycled bitmap.
			super.onBackPressed();	
			/////recycle and null bitmaps/////////////////////////////
			if(tempBmp1 != null && !tempBmp1.isRecycled())
			{
				tempBmp1.recycle();
				tempBmp1 = null;	
			}
			if(tempBmp2 != null && !tempBmp2.isRecycled())
			{
				tempBmp2.recycle();
				tempBmp2 = null;
			}
			if(tempBmp3 != null && !tempBmp3.isRecycled())
			{
				tempBmp3.recycle();
				tempBmp3 = null;
			}
			if(tempBmp4 != null && !tempBmp4.isRecycled())
			{
				tempBmp4.recycle();
				tempBmp4 = null;
			}
			
			view1 = null;
			view2 = null;
			view3 = null;
			
			// Clears drawable callbacks and detaches children across the whole tree under
			// R.id.parent.
			unbindDrawables(findViewById(R.id.parent));
			System.gc();
		}
	}

	/**
	 * Toolbar click handler. Clicks are ignored while the sticker fragment is visible or while the
	 * ad popup is shown.
	 */
	@Override
	public void onClick(View v) {
		
		if(getFragmentManager().findFragmentByTag("stickerFragment") != null
				&& getFragmentManager().findFragmentByTag("stickerFragment").isVisible())
		{
			return;
		}

		if(IsNativeAdVisible!=true)
		{
			switch (v.getId()) {
			// Hides the pulsing popup button, shows the ad container and
			// sets the ad flag before building the ad view.
			case R.id.popupButton:												
				animation.cancel();
				animation.reset();
				requestPopup.clearAnimation();				
				requestPopup.setVisibility(View.INVISIBLE);
				requestPopup.setEnabled(false);
				layoutContainer.setVisibility(View.VISIBLE);
				IsNativeAdVisible =true;
				ca.checkadVisibility(IsNativeAdVisible);
				if(isNativeInstall)
				{
					UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
					populateUnifiedNativeAdView(adviewNative, adView);					
					layoutContainer.removeAllViews();
					layoutContainer.addView(adView);
				}
				break;
			// Each tool case resets every tool icon and turns only its own green. Most cases call
			// disableall first so no clip art stays selected.
			case R.id.Pipframe_btn:
				disableall();
				Pipframe_gallery.setVisibility(View.VISIBLE);
				BackgroundGallery.setVisibility(View.GONE);
				Pipframe_image.setBackgroundResource(R.drawable.pipframegreen);
				ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
				Sticker_image.setBackgroundResource(R.drawable.sticker);
				Text_image.setBackgroundResource(R.drawable.text);
				save.setBackgroundResource(R.drawable.save);
				break;
			case R.id.ChangeBackground_btn:
				disableall();
				Pipframe_gallery.setVisibility(View.GONE);
				BackgroundGallery.setVisibility(View.VISIBLE);
				Pipframe_image.setBackgroundResource(R.drawable.pipframe);
				ChangeBackground_image.setBackgroundResource(R.drawable.changebackgroundgreen);
				Sticker_image.setBackgroundResource(R.drawable.sticker);
				Text_image.setBackgroundResource(R.drawable.text);
				save.setBackgroundResource(R.drawable.save);

				break;
			// Shows the sticker grid in stickerFragmentHolder under the tag that onClick checks.
			// Save stays disabled until stickerOnClick re-enables it.
			case R.id.Sticker_btn:
				disableall();
				StickerFragment stickerFragment = new StickerFragment();
				stickerFragment.setOnStickerGridClickListner(this);
				getFragmentManager().beginTransaction().replace(R.id.stickerFragmentHolder,stickerFragment,"stickerFragment").commit();
				Pipframe_image.setBackgroundResource(R.drawable.pipframe);
				ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
				Sticker_image.setBackgroundResource(R.drawable.stickergreen);
				Text_image.setBackgroundResource(R.drawable.text);
				save.setBackgroundResource(R.drawable.save);
				save.setEnabled(false);
				break;

			case R.id.Text_btn:
                Pipframe_image.setBackgroundResource(R.drawable.pipframe);
                ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
                Sticker_image.setBackgroundResource(R.drawable.sticker);
                Text_image.setBackgroundResource(R.drawable.textgreen);
                save.setBackgroundResource(R.drawable.save);
				disableall();
				Intent intent = new Intent(this, TextActivity.class);
				startActivityForResult(intent, REQ_CODE);
				break;
			// The save icon turns green before the debounce check. So a tap within 10 seconds of
			// the last accepted one, for example 5,000 ms later, changes only the icon and starts
			// no second save.
			case R.id.save:
				Pipframe_image.setBackgroundResource(R.drawable.pipframe);
				ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
				Sticker_image.setBackgroundResource(R.drawable.sticker);
				Text_image.setBackgroundResource(R.drawable.text);
				save.setBackgroundResource(R.drawable.savegreen);

				if (SystemClock.elapsedRealtime() - mLastClickTime < 10000) {
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();
				disableall();
				new SaveImageAsync().execute();		        
				break;
			}
		}
	}

	/**
	 * Walks the tree depth-first, clearing each background drawable's callback and then removing
	 * the children of each group.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// AdapterView subclasses throw UnsupportedOperationException from removeAllViews, so
			// that case is skipped and their children stay attached.
			try {
				((ViewGroup) view).removeAllViews();
			} catch (UnsupportedOperationException e) {
			}
		}
	}


	/**
	 * Requests a unified native ad only when a network is connected. A loaded ad is stored in
	 * adviewNative and announced by showing the animated popup button.
	 */
	private void refreshAdPopUp() {
        if(isConnectedToInternet())
        {
        	AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");
        	builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    isNativeInstall=true;
                	Bitmap bm = null;
                    try{
                        // The icon is the ad's own bitmap when it has one. The bundled
                        // ic_action_ads drawable is used when the ad has no icon or when reading
                        // it throws, for example when its drawable is not a BitmapDrawable. An
                        // icon with a null drawable leaves bm null.
                        if (unifiedNativeAd.getIcon() == null) {
                            bm = BitmapFactory.decodeResource(getResources(),R.drawable.ic_action_ads);
                        } else {
                            if (unifiedNativeAd.getIcon().getDrawable() != null) {
                                bm = ((BitmapDrawable) unifiedNativeAd.getIcon().getDrawable()).getBitmap();
                            }
                        }
                    }catch (Exception e) {
                        if(bm==null)
                        {
                        	bm = BitmapFactory.decodeResource(getResources(),R.drawable.ic_action_ads);	
                        }
                    }

                    popUpImageView.setImageBitmap(bm);
                    adviewNative = unifiedNativeAd;
                    
                    requestPopup.setVisibility(View.VISIBLE);
                    requestPopup.setEnabled(true);
                    requestPopup.startAnimation(animation);
                }
            });

            // Ad videos start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // retry loading on failure
                    refreshAdPopUp();
                }
            }).build();

			adLoader.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Binds a NativeAppInstallAd's headline, body, action button, icon and media view into adView.
	 * Its close button hides the container, clears the ad flag and loads a new ad.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,NativeAppInstallAdView adView) {
		VideoController vc = nativeAppInstallAd.getVideoController();
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible =false;
				ca.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();
				return;
			}});

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
		
		MediaView mediaView=(MediaView) adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams params=mediaView.getLayoutParams();
		// The media height is the display height divided by 3.5; for example, 1920 px gives 548
		// px.
		params.height=(int)(screenDisplay.getHeight()/3.5f);
		mediaView.setLayoutParams(params);
		adView.setMediaView(mediaView);		
		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * Binds a NativeContentAd into adView: headline, body, call-to-action text, the logo when
	 * present and the first image when the ad has any. The close button hides the container and
	 * loads a new ad.
	 */
	private void showNativeContentAd(NativeContentAd nativeContentAd,NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		ImageView contentimage=(ImageView) adView.findViewById(R.id.contentAdsImage);
		ViewGroup.LayoutParams params=contentimage.getLayoutParams();
		params.height=(int)(screenDisplay.getHeight()/3.5f);
		contentimage.setLayoutParams(params);
		adView.setImageView(contentimage);

		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));

		adView.findViewById(R.id.close_ad_content).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				layoutContainer.removeAllViews();				
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible =false;
				ca.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();
			}});

		((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

		// A missing logo hides the logo view rather than leaving an empty space.
		NativeAd.Image logoImage = nativeContentAd.getLogo();
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		List<NativeAd.Image> images = nativeContentAd.getImages();

		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}
		adView.setNativeAd(nativeContentAd);
	}

	/**
	 * Opens the image picker; the chosen path comes back to onActivityResult under
	 * CHOOSE_IMAGE_REQUEST_CODE.
	 */
	private void chooseImage()
    {
        Intent i=new Intent(EditorActivity_3Grid.this, MyImagePickerActivity.class);
        startActivityForResult(i, CHOOSE_IMAGE_REQUEST_CODE);
    }

	/**
	 * Loads the next interstitial into mInterstitialAd. It runs at start and after each close, so
	 * one can be ready for the next save.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);
	}

    /**
     * Loads mInterstitial the same way; its listener reloads it whenever it is closed.
     */
    private void requestNewInterstitial1() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitial.loadAd(adRequest);
    }	
	
	/**
	 * When an interstitial is loaded it is shown, and the share screen then opens from its
	 * onAdClosed listener. Otherwise the share screen opens at once.
	 */
	public void ShowAd() {
		if (mInterstitialAd.isLoaded()) {            
            mInterstitialAd.show();
		} else {
			opensharekit();
		}
	}

	/**
	 * Passes the saved image's uri to Photoshare and waits for it under
	 * OPEN_SHAREKIT_REQUEST_CODE, whose return resets the save state.
	 */
	private void opensharekit() {
		Intent intentsharekit = new Intent(this, Photoshare.class);
		intentsharekit.setData(uri);
		intentsharekit.putExtra("NativeAdId", "YOUR_SHAREKIT_NATIVE_AD_ID");
		startActivityForResult(intentsharekit, OPEN_SHAREKIT_REQUEST_CODE);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
	}

	/**
	 * Renders frameLayout through its drawing cache and writes it as a PNG to filepath, creating
	 * the Creative Collage folder first. A file that fails while writing is removed, and the
	 * stream is closed and the cache destroyed in every case.
	 */
	public Bitmap saveFrameLayout(FrameLayout frameLayout, String filepath) {

        FileOutputStream outputStream = null;
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        Bitmap bitmap = frameLayout.getDrawingCache();
        try
        {
        	String path=Environment.getExternalStorageDirectory()+ File.separator + "Creative Collage"+ File.separator;
        	File file=new File(path);
        	file.mkdirs();
        	
            outputStream = new FileOutputStream(filepath);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

        }
        catch(Exception e){
            new File(filepath).delete();
        }
        finally
        {
            try { if (outputStream != null) outputStream.close(); } catch (IOException e) { }
            frameLayout.destroyDrawingCache();
        }
        System.gc();
        return bitmap;
    }

	/**
	 * Calls disableAll on every ClipArt child of mainframelayout and skips the collage and other
	 * views.
	 */
	public void disableall() {
		for (int i = 0; i < mainframelayout.getChildCount(); i++) {
			if (mainframelayout.getChildAt(i) instanceof ClipArt) {
				ClipArt clippart = (ClipArt) mainframelayout.getChildAt(i);
				clippart.disableAll();
			}
		}
	}	

	/**
	 * Starts the background load of the three photos; the rest of the collage is set up when that
	 * load finishes.
	 */
	void initFunction() {
		new GetResizedBitmaps().execute();		
	}	

	/**
	 * Forwards a touch to the photo below the topmost filled cell. When cell 3 holds a SandboxView
	 * the event goes to cell 2; otherwise, when cell 2 does, it goes to cell 1. Returning false
	 * leaves the event unconsumed by this listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (maskedframelayout3.getChildCount() > 0 && maskedframelayout3.getChildAt(0) instanceof SandboxView) {
			dispatchEventToView(maskedframelayout2, event);
		} else if (maskedframelayout2.getChildCount() > 0 && maskedframelayout2.getChildAt(0) instanceof SandboxView) {
			dispatchEventToView(maskedframelayout1, event);
		}
		return false;
	}

	/**
	 * Sends the event straight to the cell's SandboxView when it has one, bypassing the layout.
	 * Otherwise the layout dispatches it itself.
	 */
	private void dispatchEventToView(FrameLayout frameLayout,MotionEvent event) {
		if (frameLayout.getChildAt(0) instanceof SandboxView) {
			SandboxView view = (SandboxView) frameLayout.getChildAt(0);
			view.dispatchTouchEvent(event);
		} else {
			frameLayout.dispatchTouchEvent(event);
		}
	}
	
    /**
     * Sets up, in order: resources, intent data, views, interstitials, the square canvas and the
     * ad popup. The photo load starts before the ad views are looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
		backgroundSmallImages = getResources().obtainTypedArray(R.array.backgroundSmallImages);
		maskImageOne = getResources().obtainTypedArray(R.array.maskImageOne_3GridCreative);
		maskImageTwo = getResources().obtainTypedArray(R.array.maskImageTwo_3GridCreative);
		maskImageThree = getResources().obtainTypedArray(R.array.maskImageThree_3GridCreative);
		pipImages = getResources().obtainTypedArray(R.array.pipImages_3GridCreative);
		pipFrameSmallImages = getResources().obtainTypedArray(R.array.pipFrameSmallImages_3GridCreative);
		
		context  = EditorActivity_3Grid.this;
		res=context.getResources();
		Intent intent = getIntent();
		// The three paths are taken only when exactly three arrived. With any other count
		// imagePath1 stays null and the activity closes below.
		ArrayList<String> imagePathList = intent.getStringArrayListExtra("imagePathList");
		positionOfImageInGrid=intent.getIntExtra("positionOfImageInGrid", 0);
		if (imagePathList != null && imagePathList.size() == 3) {
			this.imagePath1 = imagePathList.get(0);
			this.imagePath2 = imagePathList.get(1);
			this.imagePath3 = imagePathList.get(2);
		}
		screenDisplay = getWindowManager().getDefaultDisplay();
		displaywidth = screenDisplay.getWidth();

		initViews();
		
		mInterstitialAd = new InterstitialAd(EditorActivity_3Grid.this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		requestNewInterstitial();
		// After the interstitial closes, the next one is requested and the share screen opens,
		// finishing the flow that ShowAd began.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				opensharekit();
			}
		});
        
        
        mInterstitial = new InterstitialAd(EditorActivity_3Grid.this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        requestNewInterstitial1();
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial1();
            }
        });
		// Makes the collage canvas a square as wide as the screen, for example 1080 by 1080 px.
		// This is also the size of the saved image.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainframelayout.getLayoutParams();
		params.width = displaywidth;
		params.height = displaywidth;
		mainframelayout.setLayoutParams(params);

		if (imagePath1 != null) {
			initFunction();
		} 
		else {
			Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
			// finish only schedules the close, so the rest of onCreate below still runs.
			finish();
		}
		
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		requestPopup = (LinearLayout) findViewById(R.id.popupButton);				
		layoutContainer=(LinearLayout) findViewById(R.id.layoutContainer);
		
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);	
		popUpImageView=(ImageView) findViewById(R.id.popUpImageView);
	    // The popup icon is sized to four fifths of the save icon's width in both directions. For
	    // example, a 100 px wide icon gives an 80 by 80 px view.
	    Bitmap popupIcon = BitmapFactory.decodeResource(getResources(),R.drawable.save);
   		LinearLayout.LayoutParams params2  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   		params2.width=popupIcon.getWidth()-(popupIcon.getWidth()/5);
   		params2.height=popupIcon.getWidth()-(popupIcon.getWidth()/5);
   		popUpImageView.setLayoutParams(params2);
   		 // Starts invisible rather than gone; onBackPressed treats the container as open only when
   		 // it is VISIBLE.
   		 layoutContainer.setVisibility(View.INVISIBLE);
   		
		requestPopup.setOnClickListener(this);
		refreshAdPopUp();
		// ca must exist before the first click or back press, since both pass the ad flag to it.
		ca=new ClipArt(context);
    }

	/**
	 * Fills a UnifiedNativeAdView. Video ads use the media view and hide the image view; other ads
	 * use the image view with their first image and hide the media view. Text, icon and close
	 * button are bound next, and the ad is attached last.
	 */
	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		VideoController vc = nativeAd.getVideoController();
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		// Both the media and image heights are a third of the screen height; for example, 1920 px
		// gives 640 px. Only the view that is kept receives its layout parameters.
		int imageHeightForVideo=context.getResources().getDisplayMetrics().heightPixels;	
		
		MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams vgParams = mediaView.getLayoutParams();
		vgParams.height = (int) (imageHeightForVideo /3f);
				

		ImageView imageView = (ImageView) adView.findViewById(R.id.popup_content_image);
		ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
		imageParams.height = (int) (imageHeightForVideo / 3f);
		
		if (vc.hasVideoContent()) {
			mediaView.setLayoutParams(vgParams);
			adView.setMediaView(mediaView);
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setLayoutParams(imageParams);
			adView.setImageView(imageView);
			mediaView.setVisibility(View.GONE);

			List<NativeAd.Image> images = nativeAd.getImages();
			if (images.size() > 0) {
				imageView.setImageDrawable(images.get(0).getDrawable());
			}
		}

		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                layoutContainer.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                ca.checkadVisibility(IsNativeAdVisible);
                refreshAdPopUp();
                return;
            }
        });
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// Without an icon, the icon view is hidden.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}
		adView.setNativeAd(nativeAd);
	}

	/**
	 * Turns the picked photo into the background. It crops the photo to a centered square and
	 * blurs it off the main thread while a non-cancelable dialog is shown.
	 */
	private class GetImageAsync extends AsyncTask<Bitmap, Void, Bitmap>
	{
		ProgressDialog dialog=new ProgressDialog(EditorActivity_3Grid.this);
		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			Bitmap bg=cropToSquare(params[0]);
			FastBlur fastBlur=new FastBlur();
			// A null result from fastblur leads onPostExecute to show a retry message instead of
			// changing the background.
			return fastBlur.fastblur(bg, 35);			
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			dialog.dismiss();
			if(result!=null)
			{
				squareImageview.setImageBitmap(result);
			}
			else {
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();	
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setMessage("Loading...");
			dialog.show();
		}		
	}

	/**
	 * Cuts the largest centered square from the bitmap. For 800 by 600: newWidth 600, newHeight
	 * 600, cropW (800 - 600) / 2 = 100 and cropH negative so 0, which keeps x 100..699. For 600 by
	 * 800 the offsets swap to cropW 0 and cropH 100. newHeight always works out to the smaller
	 * side.
	 */
	private Bitmap cropToSquare(Bitmap bitmap){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int newWidth = (height > width) ? width : height;
		int newHeight = (height > width)? height - ( height - width) : height;
		int cropW = (width - height) / 2;
		cropW = (cropW < 0)? 0: cropW;
		int cropH = (height - width) / 2;
		cropH = (cropH < 0)? 0: cropH;
		bitmap = Bitmap.createBitmap(bitmap,cropW ,cropH,newWidth,newHeight);
		return bitmap;
	}	

	/**
	 * A photo view that draws its bitmap through a matrix. One finger pans and two fingers zoom
	 * and rotate, and touches count only on non-transparent parts of its cell's mask.
	 */
	public class SandboxView extends View implements View.OnTouchListener {

		private final Bitmap bitmap;
		private final int width, height;
		private Matrix transform = new Matrix();

		/**
		 * position is the on-screen point where the bitmap's centre is drawn; scale is a
		 * multiplier and angle is in radians.
		 */
		private Vector2D position = new Vector2D();
		private float scale = 1.0f;
		private float angle = 0.0f;

		/**
		 * Fed every accepted event; its points and vectors drive position, scale and angle.
		 */
		public TouchManager touchManager = new TouchManager(2);

		private boolean isInitialized = false;

		public SandboxView(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
			setOnTouchListener(this);
			paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			paint.setDither(true);
		}
		Paint paint;


		private Vector2D vca = null;
		private Vector2D vcb = null;
		private Vector2D vpa = null;
		private Vector2D vpb = null;

		/**
		 * Converts radians to degrees for Matrix.postRotate; for example, π/2 gives 90.
		 */
		private float getDegreesFromRadians(float r) {
			return (float) (r * 180.0 / Math.PI);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// The view's size is unknown at construction, so the bitmap is centred in the view on
			// the first draw only. After that, position changes only through touch.
			if (!isInitialized) {
				int w = this.getWidth();
				int h = this.getHeight();
				position.set(w / 2, h / 2);
				isInitialized = true;
			}
			// center the bitmap on the origin, then rotate, scale and move it into place
			transform.reset();
			// Example: a 400 by 300 bitmap in a 720 by 720 view, with scale 1.5 and angle 0, is
			// shifted by (-200, -150), scaled to 600 by 450 and moved so its centre lands at (360,
			// 360). Rotating and scaling before the final translate keeps both centred on the
			// bitmap rather than on the view origin.
			transform.postTranslate(-width / 2.0f, -height / 2.0f);
			transform.postRotate(getDegreesFromRadians(angle));
			transform.postScale(scale, scale);
			transform.postTranslate(position.getX(), position.getY());
			canvas.drawBitmap(bitmap, transform, paint);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// While the ad popup is shown, the touch is consumed with no effect.
			if(IsNativeAdVisible!=true)
			{
				disableall();
				// ignore touches outside the view or on transparent parts of its mask
				if (v.getId() == sandboxViewId3) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					// The touch must lie strictly inside the view. A mask pixel of 0 (fully
					// transparent) makes the listener return false, so the touch is not handled
					// here.
					if (positionX > 0 && positionY > 0 && positionX < v.getWidth() && positionY < v.getHeight()) {
						if (maskedframelayout3.getMaskBitmap().getPixel(positionX, positionY) == 0) {
							return false;
						}
					} else {
						return false;
					}
				}

				// The same test runs against cell 2's mask. getPixel throws for coordinates
				// outside the bitmap, so this relies on the mask being at least as large as the
				// view.
				if (v.getId() == sandboxViewId2) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX > 0 && positionY > 0 && positionX < v.getWidth() && positionY < v.getHeight()) {
						if (maskedframelayout2.getMaskBitmap().getPixel(positionX, positionY) == 0) {
							return false;
						}
					} else {
						return false;
					}
				}

				if (v.getId() == sandboxViewId1) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX > 0 && positionY > 0 && positionX < v.getWidth() && positionY < v.getHeight()) {
						if (maskedframelayout1.getMaskBitmap().getPixel(positionX, positionY) == 0) {
							return false;
						}
					} else {
						return false;
					}
				}
			}
			else
			{
				return true;
			}

			// Per-event scratch values, cleared so nothing from the previous event carries over.
			vca = null;
			vcb = null;
			vpa = null;
			vpb = null;
			Vector2D vector = null;
			Vector2D prevVector = null;
			float vectorLength = 0;
			float prevVectorLength = 0;
			try {
				touchManager.update(event);

				// One finger pans the photo by the pointer's movement since the last event.
				if (touchManager.getPressCount() == 1) {
					vca = touchManager.getPoint(0);
					// previous point associated with first pointer
					vpa = touchManager.getPreviousPoint(0);
					position.add(touchManager.moveDelta(0));
				} else if (touchManager.getPressCount() == 2) {
					vca = touchManager.getPoint(0);
					vpa = touchManager.getPreviousPoint(0);
					vcb = touchManager.getPoint(1);
					vpb = touchManager.getPreviousPoint(1);
					// Two fingers zoom by the ratio of finger distances and rotate by the change
					// in direction between them. For example, fingers 100 px apart moving to 120
					// px at scale 1.0 give scale 1.2.
					vector = touchManager.getVector(0, 1);
					prevVector = touchManager.getPreviousVector(0, 1);
					vectorLength = vector.getLength();
					prevVectorLength = prevVector.getLength();
					// A zero previous distance, with both fingers on one spot, would divide by
					// zero, so zoom is skipped for that event.
					if (prevVectorLength != 0)
						scale = (vectorLength / prevVectorLength) * scale;
					angle -= Vector2D.getSignedAngleBetween(vector, prevVector);
				}

				// Redraws with the new transform. Any error thrown while tracking is swallowed,
				// and the event is still reported as handled.
				invalidate();

			} catch (Throwable e) {
			}

			// Returning true keeps the following move and up events coming to this view.
			return true;
		}
	}

    /**
     * Loads the three photos at two thirds of the screen width in the background, then builds the
     * collage on the main thread.
     */
    class GetResizedBitmaps extends AsyncTask<String, Void, String> {
        ProgressDialog dialog=new ProgressDialog(EditorActivity_3Grid.this);

        Bitmap resizedBitmap1,resizedBitmap2,resizedBitmap3 ;
        @Override
        protected String doInBackground(String... params) {

            // For example, a 1080 px wide screen gives a target width of 720 px.
            resizedBitmap1 = new ResizeImage(context).getBitmap(imagePath1, (int) (displaywidth / 1.5f));
            resizedBitmap2 = new ResizeImage(context).getBitmap(imagePath2, (int) (displaywidth / 1.5f));
            resizedBitmap3 = new ResizeImage(context).getBitmap(imagePath3, (int) (displaywidth / 1.5f));

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // All three photos must decode; if any is null, the user sees a message and the
            // activity closes.
            if(resizedBitmap1 != null && resizedBitmap2 != null && resizedBitmap3 != null) {

                view1 = new SandboxView(context, resizedBitmap1);
                view2 = new SandboxView(context, resizedBitmap2);
                view3 = new SandboxView(context, resizedBitmap3);
                // generateViewId needs API 17. Older versions use the fixed ids 1, 2 and 3, which
                // ClipArt ids starting at 1000 do not reach.
                if (Build.VERSION.SDK_INT >= 17) {
                    sandboxViewId1 = View.generateViewId();
                    view1.setId(sandboxViewId1);
                    sandboxViewId2 = View.generateViewId();
                    view2.setId(sandboxViewId2);
                    sandboxViewId3 = View.generateViewId();
                    view3.setId(sandboxViewId3);
                } else {
                    view1.setId(1);
                    sandboxViewId1 = 1;
                    view2.setId(2);
                    sandboxViewId2 = 2;
                    view3.setId(3);
                    sandboxViewId3 = 3;
                }

                // The starting frame comes from the typed arrays at positionOfImageInGrid; a
                // missing entry yields resource id 0.
                tempBmp1 = BitmapFactory.decodeResource(res,maskImageOne.getResourceId(positionOfImageInGrid, 0));
                tempBmp2 = BitmapFactory.decodeResource(res,maskImageTwo.getResourceId(positionOfImageInGrid, 0));
                tempBmp3 = BitmapFactory.decodeResource(res,maskImageThree.getResourceId(positionOfImageInGrid, 0));
                tempBmp4 = BitmapFactory.decodeResource(res,pipImages.getResourceId(positionOfImageInGrid, 0));

                createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3),new BitmapDrawable(res, tempBmp4));

                // The galleries are filled only after a successful load, so a frame choice always
                // has view1..view3 to place.
                setIconForPipGallery();
                setIconForChangeBackgoundGallery();
                squareImageview.setBackgroundColor(Color.WHITE);
                customToast(context);
            }
            else {
                Toast.makeText(context, "Image format not supported", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            dialog.setCancelable(false);
            dialog.setMessage("Loading...");
            dialog.show();
        }
    }

	/**
	 * Saves the square collage as a uniquely named PNG and registers it with the media scanner,
	 * then moves on to the interstitial and the share screen.
	 */
	private class SaveImageAsync extends AsyncTask<String, Void, String>
	{
		ProgressDialog dialog=new ProgressDialog(EditorActivity_3Grid.this);
		File savedFile;
		@Override
		protected String doInBackground(String... params) {
			// A random UUID name means each save creates a new file instead of overwriting an
			// earlier one.
			String fileName = UUID.randomUUID().toString() + ".png";
			// The layout may only be drawn on the UI thread, so the save runs there and this waits.
			FutureTask<Bitmap> saveTask = new FutureTask<Bitmap>(new Callable<Bitmap>() {
				@Override
				public Bitmap call() {
					return saveFrameLayout(mainframelayout,Environment.getExternalStorageDirectory() + "/Creative Collage/" + fileName);
				}
			});
			runOnUiThread(saveTask);
			try {
				saveTask.get();
			} catch (Exception e) {
			}
			savedFile = new File(Environment.getExternalStorageDirectory() + "/Creative Collage/" + fileName);
			MediaScannerConnection.scanFile(context, new String[] { savedFile.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
			    @Override
			    public void onScanCompleted(String path, Uri uri) {		
			    }	
			});
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			System.gc();

			// The share flow starts only when the file really exists; a failed write ends with a
			// toast once the dialog closes.
			if(savedFile.exists()){
				uri = Uri.fromFile(savedFile);
				if(uri != null) {
					ShowAd();
				}				
			}		
			else {
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
            dialog.setMessage("Saving your image...");
            dialog.show();
		}		
	}

	/**
	 * Called by StickerFragment with the chosen drawable. The decoded image becomes a new ClipArt,
	 * the sticker icon is reset and saving is enabled again.
	 */
	@Override
	public void stickerOnClick(int resource) {
		AddBitmapOnFramelayout(EditorActivity_3Grid.this, BitmapFactory.decodeResource(getResources(), resource));
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		findViewById(R.id.save).setEnabled(true);        
	}
}
