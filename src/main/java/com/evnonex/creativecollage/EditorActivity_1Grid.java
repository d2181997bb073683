/*
 * Builds a one-photo collage editor: the single image path passed in is resized off the UI thread,
 * wrapped in a touch-driven SandboxView, and placed inside a MaskFrameLayout whose mask and
 * overlay frame come from two typed arrays read at the same index, positionOfImageInGrid. The
 * toolbar switches between the frame gallery, the background gallery, a sticker fragment, a text
 * screen and saving. Stickers and text become ClipArt children of mainframelayout. Saving renders
 * mainframelayout to a PNG on external storage, then shows an interstitial or goes straight to the
 * share screen. While the native ad popup is open, IsNativeAdVisible blocks nearly every click and
 * touch handler.
 */
package com.evnonex.creativecollage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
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
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evnonex.creativecollage.fragments.StickerFragment.StickerGridClickListner;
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

public class EditorActivity_1Grid extends FragmentActivity implements OnClickListener, StickerGridClickListner {

	/**
	 * View id given to the SandboxView once it is created; onTouch compares against it to decide
	 * whether to run the mask hit test.
	 */
	private int sandboxViewId1;
	
	/**
	 * Set to true once a unified native ad has loaded; the popup click inflates an ad view only
	 * when this is true.
	 */
	boolean isNativeInstall ;
	
	/**
	 * Two toolbar galleries; the frame and background tool buttons always show one of them and set
	 * the other to GONE.
	 */
	private LinearLayout Pipframe_gallery, BackgroundGallery;
	private ImageButton save;
	/**
	 * Animated button that refreshAdPopUp reveals only after a native ad has loaded; tapping it
	 * opens the ad in layoutContainer.
	 */
	private LinearLayout requestPopup;
	/**
	 * Holds the inflated native ad view; onBackPressed checks whether it is VISIBLE to decide
	 * between closing the ad and leaving the screen.
	 */
	LinearLayout layoutContainer;
	/**
	 * mainframelayout is sized displaywidth by displaywidth and is the view written to the PNG;
	 * Inflatelayout hosts the inflated frame layout; framelayout2 takes the overlay frame as its
	 * background.
	 */
	private FrameLayout 		mainframelayout, Inflatelayout,framelayout2;
	/**
	 * Clips the SandboxView with the current mask drawable; SandboxView also reads its mask bitmap
	 * for touch hit testing.
	 */
	private MaskFrameLayout		maskedframelayout1;
	/**
	 * Obtained in onCreate; maskImageOne and pipImages are always read at the same index so mask
	 * and overlay stay paired, while the two small-image arrays only supply gallery icons.
	 */
	TypedArray 			maskImageOne,backgroundSmallImages,pipFrameSmallImages,pipImages;

	/**
	 * Background behind the collage: white at first, then a gradient or a blurred, center-cropped
	 * photo picked from the background gallery.
	 */
	private SquareImageView 	squareImageview;
	private Context 			context;
	private ImageView			Pipframe_image,ChangeBackground_image,Sticker_image,Text_image;
	/**
	 * Shows the loaded ad's icon inside the popup button.
	 */
	ImageView popUpImageView;
	/**
	 * Set only when the intent list holds exactly one path; if it stays null, onCreate shows a
	 * toast and finishes.
	 */
	private String 				imagePath1;
	private Resources 			res;
	/**
	 * The SandboxView holding the user's photo; createPipCollage removes it and adds it back into
	 * the mask layout on every frame change.
	 */
	private View 				view1;
	/**
	 * count supplies ClipArt view ids starting at 1000; displaywidth is the screen width and the
	 * side of the square canvas; positionX and positionY hold the last touch point tested against
	 * the mask.
	 */
	private int 				count=1000,flipcount=0,displaywidth,positionOfImageInGrid, positionX, positionY;
	/**
	 * Matches the literal request code 1 used when TextActivity is started, so onActivityResult
	 * treats that result as the text branch.
	 */
	private static int 			 REQ_CODE=1;
	/**
	 * Time of the last accepted save tap; taps within 10000 ms of it are ignored, and it is reset
	 * to 0 when the share screen returns.
	 */
	private long mLastClickTime = 0;
	private static int CHOOSE_IMAGE_REQUEST_CODE = 123;
	private static int OPEN_SHAREKIT_REQUEST_CODE = 3;

	private Display 			screenDisplay;
	/**
	 * tempBmp1 holds the current mask bitmap and tempBmp2 the current overlay bitmap; both are
	 * replaced on each frame pick and recycled when the user leaves.
	 */
	private Bitmap 				tempBmp1=null,tempBmp2=null;
	private Uri 				uri;
	/**
	 * mInterstitialAd is shown after a save, and closing it opens the share screen; mInterstitial
	 * is reloaded each time it closes.
	 */
	private InterstitialAd 		mInterstitialAd,mInterstitial;
	/**
	 * Scale animation played on the popup button when an ad arrives and cancelled when the button
	 * is tapped.
	 */
	Animation animation;
	/**
	 * ClipArt instance created in onCreate only so it can be told about native ad visibility
	 * through checkadVisibility.
	 */
	ClipArt ca;
	
	/**
	 * Gate read by every click and touch handler; true while the native ad popup fills
	 * layoutContainer.
	 */
	private boolean IsNativeAdVisible=false;
	
	/**
	 *called on back press
	 */
	@Override
	public void onBackPressed() {
		
		// With the ad popup open, back closes it and starts loading a fresh ad instead of leaving
		// the editor.
		if (layoutContainer.getVisibility() == View.VISIBLE) {
			
			refreshAdPopUp();
			layoutContainer.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			
			IsNativeAdVisible = false;
			ca.checkadVisibility(IsNativeAdVisible);
			
		} else {
			
			// Leaving the editor: after the default back handling, the mask and overlay bitmaps
			// are recycled and the view tree is stripped so drawables stop referring to views.
			super.onBackPressed();
			/*
			 *freeing memory<br/>
			 */
			if (tempBmp1 != null && !tempBmp1.isRecycled()) {
				tempBmp1.recycle();
				tempBmp1 = null;
			}
			if (tempBmp2 != null && !tempBmp2.isRecycled()) {
				tempBmp2.recycle();
				tempBmp2 = null;
			}
			view1 = null;
			unbindDrawables(findViewById(R.id.parent));
			System.gc();
			
		}

	}

	/**
	 * initializing values<br/>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		
		
		// The arrays must exist before GetResizedBitmaps finishes, because its onPostExecute reads
		// maskImageOne and pipImages.
		backgroundSmallImages=getResources().obtainTypedArray(R.array.backgroundSmallImages);
		maskImageOne=getResources().obtainTypedArray(R.array.maskImageOne_1GridCreative);
		pipImages=getResources().obtainTypedArray(R.array.pipImages_1GridCreative);
		pipFrameSmallImages=getResources().obtainTypedArray(R.array.pipFrameSmallImages_1GridCreative);
				
		context=EditorActivity_1Grid.this;
		res = context.getResources();
		
		/*
		 * receiving image path list from the intent<br/>
		 */
		ArrayList<String> imagePathList=getIntent().getStringArrayListExtra("imagePathList");
				// Defaults to 0 and picks the initial mask and overlay pair from the typed arrays.
				positionOfImageInGrid = getIntent().getIntExtra("positionOfImageInGrid", 0);

		// A list with zero or several paths leaves imagePath1 null, which ends the activity below.
		if(imagePathList!=null){
			if(imagePathList.size()==1){
				imagePath1=imagePathList.get(0);
			}
		}

		screenDisplay = getWindowManager().getDefaultDisplay();
		// The screen width becomes the side of the square canvas and the basis for the photo and
		// background resize sizes.
		displaywidth=screenDisplay.getWidth();

		/*
		 * initViews() is initializing view<br/>
		 */
		initViews();

		/*
		 *full screen interstitial ad
		 */
		mInterstitialAd= new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override 
			public void onAdClosed() {
				    requestNewInterstitial();
				    opensharekit();
				}
			}
		);
		
				
		/*
		 *full screen interstitial ad
		 */
		mInterstitial= new InterstitialAd(this);
		mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		requestNewInterstitial1();
		mInterstitial.setAdListener(new AdListener() {
			@Override 
			public void onAdClosed() {
				    requestNewInterstitial1();
				}
			}
		);
		

		/*
		 *setting width and height of mainframelayout
		 * fix to 'displaywidth'<br/>
		 */
		android.widget.RelativeLayout.LayoutParams rlp=(android.widget.RelativeLayout.LayoutParams) mainframelayout.getLayoutParams();
		// Makes the canvas square at full screen width; on a 1080-pixel-wide screen the saved PNG
		// is 1080 by 1080.
		rlp.width=displaywidth;
		rlp.height=displaywidth;
		mainframelayout.setLayoutParams(rlp);
		/*
		 * method initFunction() is showing progress dialog and using asynctask<br/>
		 */
		if(imagePath1!=null)
		{
			// Starts the asynchronous load; its onPostExecute runs on the main thread only after
			// onCreate returns, so the popup views and ca assigned below are ready by then.
			initFunction();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
			// finish() does not stop onCreate, so the ad setup below still runs before the
			// activity closes.
			finish();
		}
		
		/*
		 * admob native ad
		 * 
		 */

		 MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		 // The popup views are looked up here instead of in initViews; refreshAdPopUp and the
		 // click handlers depend on them.
		 requestPopup =(LinearLayout) findViewById(R.id.popupButton);
		 layoutContainer =(LinearLayout) findViewById(R.id.layoutContainer);
		 animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
		 popUpImageView = (ImageView)findViewById(R.id.popUpImageView);
		 
		 Bitmap bm=BitmapFactory.decodeResource(getResources(), R.drawable.save);
		 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 // Sizes the popup icon to four fifths of the save drawable's width, used for both sides;
		 // a 100-pixel-wide save bitmap gives an 80 by 80 icon.
		 layoutParams.width = bm.getWidth()-bm.getWidth()/5;
		 layoutParams.height = bm.getWidth()-bm.getWidth()/5;
		 popUpImageView.setLayoutParams(layoutParams);

		 // The ad container stays hidden until the popup button is tapped; the popup button is the
		 // only view given this activity as its listener in this method.
		 layoutContainer.setVisibility(View.INVISIBLE);
		 requestPopup.setOnClickListener(this);
		 // Starts loading the first native ad; on success the popup button appears and begins
		 // animating.
		 refreshAdPopUp();
		 
		 // Created last; every later call to checkadVisibility goes through this instance.
		 ca = new ClipArt(context);
				  
	}


	/**
	 * initializing views<br/>
	 */
	private void initViews() {

		Inflatelayout = (FrameLayout) findViewById(R.id.Inflatelayout);
		Pipframe_gallery=(LinearLayout)findViewById(R.id.Pipframe_gallery);
		BackgroundGallery = (LinearLayout) findViewById(R.id.BackgroundGallery);

		mainframelayout=(FrameLayout)findViewById(R.id.mainframelayout);
		squareImageview =(SquareImageView)findViewById(R.id.squareImageview);
		save =(ImageButton)findViewById(R.id.save);

		Pipframe_image=(ImageView)findViewById(R.id.Pipframe_image);
		ChangeBackground_image=(ImageView)findViewById(R.id.ChangeBackground_image);
		Sticker_image=(ImageView)findViewById(R.id.Sticker_image);
		Text_image  =(ImageView)findViewById(R.id.Text_image);

		View view;
		
			// Inflated with mainframelayout as parent only to resolve layout params, then attached
			// to Inflatelayout.
			view = getLayoutInflater().inflate(R.layout.frameinflate_for1grid,  mainframelayout, false);
			Inflatelayout.addView(view);

			// Both layouts come from the inflated frame layout; createPipCollage later fills them
			// with the mask, the overlay and the photo view.
			maskedframelayout1 = (MaskFrameLayout) view.findViewById(R.id.one_maskedframelayout1);
			framelayout2 = (FrameLayout) view.findViewById(R.id.one_framelayout2);
		

		// Opening state: frame gallery visible, with its toolbar icon in the green highlighted
		// variant.
		Pipframe_gallery.setVisibility(View.VISIBLE);
		BackgroundGallery.setVisibility(View.GONE);

		Pipframe_image.setBackgroundResource(R.drawable.pipframegreen);
		ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		Text_image	.setBackgroundResource(R.drawable.text);
		save.setBackgroundResource(R.drawable.save);

	}


	/**
	 *checking internet connection<br/>
	 */
	private boolean isConnectedToInternet()
	 {
		 // Returns true as soon as any network reports CONNECTED; a missing service, a null array
		 // or any exception gives false, and refreshAdPopUp then skips loading.
		 try{
		        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        if (connectivityManager != null)
		        {
			            NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
			            if (networkInfoArray != null)
			            {
			                for(NetworkInfo networkInfo: networkInfoArray)
			                {
			                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED)
			                    {
			                        return true;
			                    }
			                }
			            }
			        }
			    }
			    catch(Exception ex)
			    {

			    }
			    return false;
	 }
	
	
	
	@Override
	public void onClick(View v) {
		// Clicks are ignored while the sticker fragment is visible or while the native ad popup is
		// open.
		Fragment frag =getFragmentManager().findFragmentByTag("stickerFragment");

		boolean stickerOpened=false;
		
		if(frag!=null)
		{
			if(frag.isVisible())
			{
				stickerOpened=true;	
			}
		}

		if(!stickerOpened){
			if(!IsNativeAdVisible){
				switch(v.getId())
				{

				case R.id.Pipframe_btn:
					// Each tool first deselects every ClipArt on the canvas, then swaps icons so
					// only the active tool shows its green drawable.
					disableall();
					
					Pipframe_gallery.setVisibility(View.VISIBLE);
					BackgroundGallery.setVisibility(View.GONE);

					Pipframe_image.setBackgroundResource(R.drawable.pipframegreen);
					ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.sticker);
					Text_image	.setBackgroundResource(R.drawable.text);
					save.setBackgroundResource(R.drawable.save);
					
					break;

				case R.id.ChangeBackground_btn:
					disableall();
					BackgroundGallery.setVisibility(View.VISIBLE);
					Pipframe_gallery.setVisibility(View.GONE);

					Pipframe_image.setBackgroundResource(R.drawable.pipframe);
					ChangeBackground_image.setBackgroundResource(R.drawable.changebackgroundgreen);
					Sticker_image.setBackgroundResource(R.drawable.sticker);
					Text_image	.setBackgroundResource(R.drawable.text);
					save.setBackgroundResource(R.drawable.save);
					
					break;

				case R.id.Sticker_btn:
					disableall();
					// The fragment is added under the tag "stickerFragment" so the visibility
					// check above can find it; this activity receives the picked sticker through
					// stickerOnClick.
					StickerFragment fragment= new StickerFragment();
					fragment.setOnStickerGridClickListner(EditorActivity_1Grid.this);
					getFragmentManager().beginTransaction().replace(R.id.stickerFragmentHolder, fragment,"stickerFragment").commit();
					
					Pipframe_image.setBackgroundResource(R.drawable.pipframe);
					ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.stickergreen);
					Text_image	.setBackgroundResource(R.drawable.text);
					save.setBackgroundResource(R.drawable.save);
					// Save stays disabled while the sticker picker is open; stickerOnClick enables
					// it again.
					findViewById(R.id.save).setEnabled(false);
					
					break;	

				case R.id.Text_btn:
					
					Pipframe_image.setBackgroundResource(R.drawable.pipframe);
					ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.sticker);
					Text_image	.setBackgroundResource(R.drawable.textgreen);
					save.setBackgroundResource(R.drawable.save);
					disableall();
					Intent i = new Intent(EditorActivity_1Grid.this, TextActivity.class);
					// With REQ_CODE, onActivityResult resets the text icon and, on RESULT_OK,
					// adds the text as ClipArt.
					startActivityForResult(i, REQ_CODE);

					break;	

				case R.id.save:
					Pipframe_image.setBackgroundResource(R.drawable.pipframe);
					ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.sticker);
					Text_image	.setBackgroundResource(R.drawable.text);
					// The highlight is set before the debounce check, so a repeat tap inside the
					// window still turns the icon green.
					save.setBackgroundResource(R.drawable.savegreen);
				
					// Debounce: with a save accepted at t=0 ms, a tap at t=5000 ms returns here;
					// the first tap passes because mLastClickTime starts at 0 and elapsed time
					// since boot is normally above 10000 ms.
					if (SystemClock.elapsedRealtime() - mLastClickTime < 10000){
						return;
					}
					mLastClickTime = SystemClock.elapsedRealtime();
					disableall();

					// Saving and media scanning run in the background task; it then leads to the
					// interstitial or the share screen.
					SaveImageAsync saveImageAsync=new SaveImageAsync();
					saveImageAsync.execute();
					break;

				case R.id.popupButton:
					
					// Stops the attention animation before hiding the popup button so it does not
					// keep playing while the ad is open.
					animation.cancel();
					animation.reset();
					requestPopup.clearAnimation();
					
					requestPopup.setVisibility(View.INVISIBLE);
					requestPopup.setEnabled(false);
					
					layoutContainer.setVisibility(View.VISIBLE);
					
					// From here on the click and touch handlers ignore input until the ad is
					// closed.
					IsNativeAdVisible = true;
					ca.checkadVisibility(IsNativeAdVisible);
					
					if (layoutContainer.getVisibility() == View.VISIBLE) {
						// Without a loaded unified ad nothing is inflated, so the container shows
						// whatever it already holds.
						if (isNativeInstall) {
							UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
							// Fills the new view from adviewNative, the ad most recently delivered
							// to refreshAdPopUp, then replaces any earlier ad view.
							populateUnifiedNativeAdView(adviewNative, adView);
							layoutContainer.removeAllViews();
							layoutContainer.addView(adView);
						}
					}
					
					break;
				}
				
			}
		}

	}


	/**
	 * unbinding drawables<br/>
	 */
	private void unbindDrawables(View view) {

		// Walks the tree depth first, clearing each background's callback so drawables keep no
		// link to views.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// Children are emptied only after their own subtrees are processed; AdapterView
			// subclasses throw UnsupportedOperationException from removeAllViews, so that case is
			// caught and skipped.
			try{
				((ViewGroup) view).removeAllViews();}
			catch(UnsupportedOperationException exp){

			}	
		}
	}


	/**
	 *creating collage by setting mask image on mask frame layout and background on 2nd frame layout<br/>
	 */
	private void createPipCollage(Drawable mask,final Drawable overlay){

		// The mask is set before the photo view is placed, and the overlay goes on framelayout2.
		maskedframelayout1.setmDrawableMask(mask);
		framelayout2.setBackgroundDrawable(overlay);
		// view1 is removed before it is added again, because adding a view that already has a
		// parent throws; this lets the same SandboxView move between frames and keep its position.
		maskedframelayout1.removeAllViews();
		maskedframelayout1.addView(view1);

	}



	/**
	 * converting bitmap to square bitmap<br/>
	 */
	private  Bitmap cropToSquare(Bitmap bitmap){
		int width  = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The square side is the shorter edge; the crop offset is half the excess on the longer
		// edge, with a negative offset clamped to 0.
		int newWidth = (height > width) ? width : height;
		int newHeight = (height > width)? height - ( height - width) : height;
		int cropW = (width - height) / 2;
		cropW = (cropW < 0) ? 0: cropW;
		int cropH = (height - width) / 2;
		cropH = (cropH < 0)? 0: cropH;
		// Example: 400x300 gives side 300, cropW 50, cropH 0, keeping the middle 300 columns;
		// 300x400 gives side 300, cropW 0, cropH 50.
		Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);

		return cropImg;
	}

	/**
	 * setting gallery of change background<br/>
	 */
	private void setIconForChangeBackgoundGallery() {
		// Each icon's view id is its array index, and the shared click handler switches on that
		// id.
		for (int i=0; i< backgroundSmallImages.length();i++) {
			View linearLayout = getLayoutInflater().inflate(R.layout.galleryinflate_layout, null);
			final ImageView imageView = (ImageView) linearLayout.findViewById(R.id.lookup_img);
			imageView.setId(i);
			imageView.setImageResource(backgroundSmallImages.getResourceId(i, 0));
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			BackgroundGallery.addView(linearLayout);
			imageView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {

					if(!IsNativeAdVisible){
						Bitmap bm;
						switch (arg0.getId()){

						case 0:
							// The first icon opens the image picker; the result becomes a blurred
							// background through onActivityResult and GetImageAsync.
							chooseImage();
							break;

						case 1:
							// Ids 1 to 15 each load a full-size gradient resource as the
							// background; an id with no case does nothing.
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig1);
							squareImageview.setImageBitmap(bm);
							break;
						case 2:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig2);
							squareImageview.setImageBitmap(bm);
							break;
						case 3:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig3);
							squareImageview.setImageBitmap(bm);
							break;
						case 4:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig4);
							squareImageview.setImageBitmap(bm);
							break;
						case 5:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig5);
							squareImageview.setImageBitmap(bm);
							break;
						case 6:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig6);
							squareImageview.setImageBitmap(bm);
							break;
						case 7:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig7);
							squareImageview.setImageBitmap(bm);
							break;
						case 8:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig8);
							squareImageview.setImageBitmap(bm);
							break;
						case 9:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig9);
							squareImageview.setImageBitmap(bm);
							break;
						case 10:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig10);
							squareImageview.setImageBitmap(bm);
							break;
						case 11:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig11);
							squareImageview.setImageBitmap(bm);
							break;
						case 12:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig12);
							squareImageview.setImageBitmap(bm);
							break;
						case 13:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig13);
							squareImageview.setImageBitmap(bm);
							break;
						case 14:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig14);
							squareImageview.setImageBitmap(bm);
							break;
						case 15:
							bm =  BitmapFactory.decodeResource(getResources(),R.drawable.gradiantbig15);
							squareImageview.setImageBitmap(bm);
							break;

						}}
				}
			});
		}




	}


	private void chooseImage() {
		// The picker result is handled by the CHOOSE_IMAGE_REQUEST_CODE branch of
		// onActivityResult.
		startActivityForResult(new Intent(this,MyImagePickerActivity.class), CHOOSE_IMAGE_REQUEST_CODE);
	}


	/**
	 * class for saving and sharing Image using AysncTask<br/>
	 */
	private class SaveImageAsync extends AsyncTask<String, Void, String>{

		/**
		 * The dialog is created with the task, on the UI thread that executes it from the save
		 * click.
		 */
		ProgressDialog dialog=new ProgressDialog(EditorActivity_1Grid.this, R.style.MyTheme);
		File savedFile;

		public SaveImageAsync() {
			
		}

		@Override
		protected void onPreExecute() {
			// A non-cancelable dialog keeps the user from editing the canvas while it is saved.
			dialog.setCancelable(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// A random UUID name gives every save its own file instead of overwriting the previous
			// one.
			String fname=UUID.randomUUID().toString()+".png";
			// The layout may only be drawn on the UI thread, so the save runs there and this waits.
			FutureTask<Bitmap> saveTask=new FutureTask<Bitmap>(new Callable<Bitmap>() {
				public Bitmap call() {
					return saveFrameLayout(mainframelayout, Environment
					.getExternalStorageDirectory()
					+ "/Creative Collage/"
					+ fname);
				}
			});
			runOnUiThread(saveTask);
			try {
				saveTask.get();
			} catch (Exception e) {
			}

			// Same path as the one written above; onPostExecute checks whether that file now
			// exists.
			savedFile=new File(Environment
					.getExternalStorageDirectory()
					+ "/Creative Collage/"
					+ fname);

			// Asks the media scanner to index the new file so gallery apps can list it; the
			// completion callback does nothing.
			MediaScannerConnection.scanFile(context,
					new String[] { savedFile.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {

				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			dialog.dismiss();
			System.gc();
			// saveFrameLayout removes a file it could not write, so a missing file means no
			// interstitial and no share screen, only a toast.
			if(savedFile.exists()){
				uri = Uri.fromFile(savedFile);
			if(uri!=null)
			{
				ShowAd();
			}
			}
			else
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();


		}

	}

	/**
	 * saving frame layout into bitmap<br/>
	 */

	public Bitmap saveFrameLayout(FrameLayout layout, String filename){
		Bitmap bmp=null;
		// The drawing cache captures the layout as it is drawn now, with background, masked photo,
		// overlay and every ClipArt, at the layout's own size.
		layout.setDrawingCacheEnabled(true);
		layout.buildDrawingCache();
		bmp = layout.getDrawingCache();
		FileOutputStream out = null;
		try {
			// Creates the folder the caller's filename points into; the caller builds the same
			// external-storage folder, so the write lands inside it.
			String path = Environment.getExternalStorageDirectory() + File.separator + "Creative Collage" + File.separator;
			File file = new File(path);
			file.mkdirs();
			out = new FileOutputStream(filename);
			// PNG is lossless, so the quality value 100 does not change the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			// A part-written file is not left for the share screen.
			new File(filename).delete();
		} finally
		{
			// Runs whether or not the write succeeded, so the cache and the file are not kept
			// open between saves.
			try { if (out != null) out.close(); } catch (IOException e) { }
			layout.destroyDrawingCache();
		}
		System.gc();
		return bmp;
	}

	/**
	 * sandbox view for moving, scaling and rotating image<br/>
	 */


	public class SandboxView extends View implements OnTouchListener {

		/**
		 * Bitmap dimensions are cached because onDraw needs half of each to center the image on
		 * the origin.
		 */
		private final Bitmap bitmap;
		private final int width;
		private final int height;
		private Matrix transform = new Matrix();
		/**
		 * Screen point where the image center is drawn; left unset until the first onDraw, when
		 * the view size is known.
		 */
		private Vector2D position = new Vector2D();
		/**
		 * Uniform zoom factor multiplied by the pinch ratio; angle is in radians and changed by
		 * the two-finger twist.
		 */
		private float scale = 1.0f;
		private float angle = 0.0f;
		/**
		 * Tracks up to two pointers, giving this view one-finger drag and two-finger pinch and
		 * rotate.
		 */
		public TouchManager touchManager = new TouchManager(2); 
		private boolean isInitialized = false;
		
		private Vector2D vca = null;
		private Vector2D vcb = null; 
		private Vector2D vpa = null;
		private Vector2D vpb = null;


		Paint paint ;
		
		
		public SandboxView(Context context, Bitmap bitmap) {
			
			super(context);
			
			
			this.bitmap = bitmap;
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
			// The view handles its own touches, so onTouch receives every event of a gesture on
			// it.
			setOnTouchListener(this);
			
			// Filtering, anti-aliasing and dithering smooth the bitmap when it is drawn scaled or
			// rotated.
			paint = new Paint();  
	        paint.setFilterBitmap(true);  
	        paint.setAntiAlias(true);  
	        paint.setDither(true);  
			
			
		}
		
		private float getDegreesFromRadians(float angle) {
			// Converts radians to degrees for Matrix.postRotate; for example, PI/2 gives 90.
			return (float)(180.0 * angle / Math.PI);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			// Centers the image on the first draw, the first point where the view size is known; a
			// 1080x1080 view puts the center at (540, 540).
			if (!isInitialized) {
				int viewWidth = getWidth();
				int viewHeight = getHeight();
				position.set(viewWidth/2, viewHeight/2);
				isInitialized = true;
			}
			
			transform.reset();
			// The order is required: move the bitmap center to the origin, rotate, scale, then
			// translate to position, so rotation and zoom pivot on the image center. A 600x400
			// bitmap at scale 1, angle 0, position (540,540) has its top-left at (240,340).
			transform.postTranslate(-width/2.0f, -height/2.0f);
			transform.postRotate(getDegreesFromRadians(angle));
			transform.postScale(scale, scale);
			transform.postTranslate(position.getX(), position.getY());
			canvas.drawBitmap(bitmap, transform,  paint);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// While the ad popup is open the touch is still consumed by returning true, but
			// nothing moves.
			if (!IsNativeAdVisible) {

				disableall();
				
				// Hit test: touches outside the view, or on fully transparent mask pixels, return
				// false so the gesture is not taken here. getPixel throws for coordinates beyond
				// the bitmap, so the mask bitmap must be at least as large as the view.
				if (v.getId() == sandboxViewId1) {
					
					positionX = (int) event.getX();
		            positionY = (int) event.getY();
		            if (!(positionX > 0 && positionY > 0 && positionX < v.getWidth() && positionY < v.getHeight())) {
		                return false; // touch outside the view bounds
		            }
		            boolean isTransparent = maskedframelayout1.getMaskBitmap().getPixel(positionX, positionY) == 0;

		            if (isTransparent) {
		                return false; // transparent mask pixel
		            }
				}

				vca = null;
				vcb = null; 
				vpa = null;
				vpb = null;
				try {
					// One finger drags by the pointer's move delta; two fingers scale by the ratio
					// of finger distances and rotate by the signed angle between the current and
					// previous finger vectors.
					touchManager.update(event);
					if (touchManager.getPressCount() == 1) {
						vca = touchManager.getPoint(0);
						vpa = touchManager.getPreviousPoint(0);
						position.add(touchManager.moveDelta(0));
					} else if (touchManager.getPressCount() ==2) {
						
						vca = touchManager.getPoint(0);
						vpa = touchManager.getPreviousPoint(0);
						vcb = touchManager.getPoint(1); 
						vpb = touchManager.getPreviousPoint(1);
				
						Vector2D vab = touchManager.getVector(0, 1);
						Vector2D vpab = touchManager.getPreviousVector(0, 1);
						
						float length = vab.getLength();
						float plength = vpab.getLength();
						// Skipping a zero previous distance avoids dividing by zero; otherwise a
						// finger gap going from 100 to 200 pixels doubles the scale.
						if (plength != 0.0f) {
							scale = (length / plength) * scale;
						}
						
						float angleDelta = Vector2D.getSignedAngleBetween(vab, vpab);
						angle -= angleDelta;
					}
					// Redraw with the updated matrix inputs; any error from the touch manager is
					// swallowed so a bad event cannot crash the editor.
					invalidate();
				} catch (Throwable t) {

				}
			}
			// Returning true keeps the following move and up events of the gesture coming to this
			// view.
			return true; // processed
		}

	}
	
	

	/**
	 * loading the resized bitmap in an asynctask<br/>
	 */
	private void initFunction() {
		// The resize runs in the background; the gallery setup waits until it succeeds.
		new GetResizedBitmaps().execute();
	}


	private void setIconForPipGallery() {
		// Icon view ids equal their array indexes; the click switch maps each id to one mask and
		// overlay resource pair.
		for(int i=0; i < pipFrameSmallImages.length(); i++)
		{
			View linearLayout = getLayoutInflater().inflate(R.layout.galleryinflate_layout, null);
			final ImageView imageView = (ImageView) linearLayout.findViewById(R.id.lookup_img);
			imageView.setId(i);
			imageView.setImageResource(pipFrameSmallImages.getResourceId(i, 0));
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			Pipframe_gallery.addView(linearLayout);
			imageView.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View arg0) {

					if(!IsNativeAdVisible){
					
						try {
							switch (arg0.getId()){
							case 0:
								// Each case records the chosen index, decodes its mask and
								// overlay, and rebuilds the collage around the same view1, so the
								// photo's position survives the frame change.
								positionOfImageInGrid = 0;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_1);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_1);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
							case 1:
								positionOfImageInGrid = 1;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_2);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_2);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
							case 2:
								positionOfImageInGrid = 2;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_3);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_3);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
							case 3:
								positionOfImageInGrid = 3;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_4);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_4);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
							case 4:
								positionOfImageInGrid = 4;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_5);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_5);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 5:
								positionOfImageInGrid = 5;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_6);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_6);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 6:
								positionOfImageInGrid = 6;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_7);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_7);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 7:
								positionOfImageInGrid = 7;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_8);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_8);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 8:
								positionOfImageInGrid = 8;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_9);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_9);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 9:
								positionOfImageInGrid = 9;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_10);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_10);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 10:
								positionOfImageInGrid = 10;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_11);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_11);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 11:
								positionOfImageInGrid = 11;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_12);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_12);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 12:
								positionOfImageInGrid = 12;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_13);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_13);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 13:
								positionOfImageInGrid = 13;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_14);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_14);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 14:
								positionOfImageInGrid = 14;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_15);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_15);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 15:
								positionOfImageInGrid = 15;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_16);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_16);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;

							case 16:
								positionOfImageInGrid = 16;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_17);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_17);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
								
							case 17:
								positionOfImageInGrid = 17;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_18);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_18);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
							
							case 18:
								positionOfImageInGrid = 18;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_19);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_19);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
								 
							case 19:
								positionOfImageInGrid = 19;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_20);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_20);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
							
							case 20:
								positionOfImageInGrid = 20;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_21);
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.pip1grid_21);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
								
								
							case 21:
								positionOfImageInGrid = 21;
								tempBmp1 =  BitmapFactory.decodeResource(res, R.drawable.mask1grid_22);
								// The last frame pairs its mask with a transparent overlay, so
								// only the mask shape shows.
								tempBmp2 =  BitmapFactory.decodeResource(res, R.drawable.transparent);
								createPipCollage(new BitmapDrawable(res,tempBmp1),new BitmapDrawable(res, tempBmp2));
								break;
							
								}

						} catch (Exception e) {
							// A failed decode or rebuild leaves the previous frame in place and
							// only logs the exception.
							System.gc();
							e.printStackTrace();
						}
				
				}}

			});

		}	
	}

	@TargetApi(17)
	public void AddBitmapOnFramelayout(Context context, Bitmap bitmap) {

		// A null bitmap, such as the one textAsBitmap returns for empty text, adds nothing.
		if (bitmap == null)
			return;

		int h = 0;
		int w = 0;
		// API 17 and later use the display width and height; older versions call getRawWidth and
		// getRawHeight through reflection, and if that fails w and h stay 0.
		if (Build.VERSION.SDK_INT >= 17) {
			w = displaywidth;
			h = screenDisplay.getHeight();
		} else
			try {
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				w = (Integer) mGetRawW.invoke(screenDisplay);
				h = (Integer) mGetRawH.invoke(screenDisplay);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}



		// The ClipArt gets the screen size as its bounds and a fresh id from count, 1000 for the
		// first, then 1001 and so on.
		final ClipArt  sticker = new ClipArt(context, bitmap, w, h);
		mainframelayout.addView(sticker);
		sticker.setId(count++);
		sticker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// Tapping a ClipArt deselects every ClipArt on the canvas, unless the ad popup is
				// open.
				if(!IsNativeAdVisible){
					disableall();
				}	
			}
		});
		
	}

	@Override
	public void stickerOnClick(int id) {
		// The id received is a drawable resource id from the sticker grid, decoded at full
		// resource size.
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), id);

		AddBitmapOnFramelayout(this, mBitmap);
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		// Re-enables the save button that opening the sticker tool disabled.
		findViewById(R.id.save).setEnabled(true);
	}
	
	public void disableall(){

		// Only ClipArt children are touched; other children of mainframelayout are skipped.
		for (int i = 0; i < mainframelayout.getChildCount(); i++) {
			if (mainframelayout.getChildAt(i) instanceof ClipArt){ 
				((ClipArt) mainframelayout.getChildAt(i))
				.disableAll();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode== CHOOSE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
			// The picker returns a file path under the extra "NewImagePath"; it is resized to the
			// canvas width, then cropped and blurred in GetImageAsync.
			String selectedImagePath = intent.getStringExtra("NewImagePath");
			Bitmap bitmap = new ResizeImage(getApplicationContext()).getBitmap(selectedImagePath, displaywidth);

			if (bitmap != null) {
				new GetImageAsync().execute(bitmap);
			} else {
				Toast.makeText(context, "Image format not supported",
						Toast.LENGTH_SHORT).show();
			}
		}

		if (requestCode == REQ_CODE) {

			// The text icon returns to its normal state whether the text screen was confirmed or
			// cancelled.
			Text_image.setBackgroundResource(R.drawable.text);
			if (resultCode == RESULT_OK) {
				getText();
			}
		}
		if (requestCode == OPEN_SHAREKIT_REQUEST_CODE) {
			// Coming back from the share screen clears the debounce so the user can save again at
			// once.
			mLastClickTime=0;
			save.setBackgroundResource(R.drawable.save);
		}
	}

	class GetResizedBitmaps extends AsyncTask<String, Void, String>{

		Bitmap resizedBitmap1;
		public GetResizedBitmaps() {
			// The dialog is built in the constructor, before onPreExecute shows it.
			dialog= new ProgressDialog(EditorActivity_1Grid.this);
		}

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setMessage("Loading...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			
			// Passes two thirds of the screen width as the size; a 1080-pixel screen gives 720.
			resizedBitmap1 = new ResizeImage(context).getBitmap(imagePath1, (int)((float)displaywidth/1.5f));
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			dialog.dismiss();
			if (resizedBitmap1!= null ) {
				view1 = new SandboxView(context, resizedBitmap1);

				// View.generateViewId exists only from API 17; older devices use the fixed id 1,
				// and onTouch compares against whichever id is stored.
				if (Build.VERSION.SDK_INT >= 17) {
					sandboxViewId1 = View.generateViewId();
					view1.setId(sandboxViewId1);
				} else {
					view1.setId(1);
					sandboxViewId1 = 1;
				}

				// Initial frame from the index passed in the intent; mask and overlay come from
				// the paired arrays.
				tempBmp1 = BitmapFactory.decodeResource(res, maskImageOne.getResourceId(positionOfImageInGrid, 0));
				tempBmp2 = BitmapFactory.decodeResource(res, pipImages.getResourceId(positionOfImageInGrid, 0));
				
				createPipCollage(new BitmapDrawable(res, tempBmp1), new BitmapDrawable(res, tempBmp2));
				// The galleries are built only after view1 exists, so a frame icon can never
				// rebuild the collage without the photo view.
				setIconForPipGallery();
				setIconForChangeBackgoundGallery();

				squareImageview.setBackgroundColor(Color.WHITE);
				
				// Shows the hint to adjust the photo with gestures once the collage is ready.
				customToast(context);

			} else {

				// An unreadable image ends the editor instead of showing an empty frame.
				Toast.makeText(context, "Image format not supported", Toast.LENGTH_SHORT).show();
				finish();
			}



		}

	}

	public void customToast(Context con)
	{

		// Inflates the custom toast layout, sets the hint text and shows it centered for the long
		// duration.
		LayoutInflater inflater = ( (Activity)con).getLayoutInflater();
		View layout = inflater.inflate(R.layout.designtoast,(ViewGroup) ((Activity)con).findViewById(R.id.toastcustom));
		((TextView)layout.findViewById(R.id.texttoast)).setText("Use fingers to adjust image");
		Toast toast = new Toast(con);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	// text methods

	private void getText() {

		// TextActivity leaves the text, size, color and font in its static fields before returning
		// RESULT_OK; they are rendered to a bitmap and added as ClipArt.
		AddBitmapOnFramelayout(this, textAsBitmap(TextActivity.edit_text_str,
				TextActivity.textsize, TextActivity.textcolor,TextActivity.externalFont));
	}

	public Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface font) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTypeface(font);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// ascent is negative, so its absolute value is the baseline offset from the top. With
		// ascent -37.1 and descent 9.8, the baseline is 37.1 and the height is (int)(37.1+9.8+0.5)
		// = 47.
		float baseline = Math.abs(paint.ascent());
		// Measured text width rounded to the nearest pixel; 120.4 becomes 120.
		int width = (int) (paint.measureText(text) + 0.5f); // round
		int height = (int) (baseline + paint.descent() + 0.5f);
		Bitmap image =null;
		// Empty text measures 0 wide, so no bitmap is made and null is returned, which
		// AddBitmapOnFramelayout ignores.
		if(width!=0){
			image = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			canvas.drawText(text, 0, baseline, paint);
		}
		return image;
	}

	private class GetImageAsync extends AsyncTask<Bitmap, Void, Bitmap>{

		public GetImageAsync() {
			dialog= new ProgressDialog(EditorActivity_1Grid.this);
		}

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setMessage("Loading...");
			dialog.show();
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params) {

			// Center-crops the picked image to a square, then blurs it with FastBlur using 35 as
			// its argument, all off the UI thread.
			Bitmap bitmap = cropToSquare(params[0]);
			FastBlur fastblur = new FastBlur();
			return fastblur.fastblur(bitmap, 35);
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			dialog.dismiss();

			if (result != null) {
				
				squareImageview.setImageBitmap(result);
			} else {
				
				// A null result leaves the previous background and asks the user to retry.
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
			}


		}



	}

	/**
	 *requesting a new interstitial ad
	 * */
	private void requestNewInterstitial() {
		// Called at startup and after every close, so a loaded ad is normally ready for the next
		// save.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		.build();

		mInterstitialAd.loadAd(adRequest);
	}

	public void ShowAd()
	{
		// Exactly one path reaches the share screen per save: either the interstitial closes and
		// onAdClosed opens it, or it opens directly here.
		if(mInterstitialAd.isLoaded())
		{mInterstitialAd.show();}
		else{
			opensharekit();
		}
	}

	private void opensharekit()
	{
		// The saved file's Uri travels as the intent data; OPEN_SHAREKIT_REQUEST_CODE lets
		// onActivityResult reset the save debounce and the icon on return.
		Intent i =new Intent(EditorActivity_1Grid.this,Photoshare.class);
		i.setData(uri);
		i.putExtra("NativeAdId", "YOUR_NATIVE_AD_PLACEMENT_ID");
		startActivityForResult(i,OPEN_SHAREKIT_REQUEST_CODE );
		
		if(mInterstitialAd.isLoaded())
		{mInterstitialAd.show();}
	}
	
	/**
	 *requesting a new interstitial ad
	 * */
	private void requestNewInterstitial1() {
		// Same request as requestNewInterstitial, but loads mInterstitial.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		.build();

		mInterstitial.loadAd(adRequest);
	}

	
	/**
	 * Most recent unified ad from refreshAdPopUp; the popup click fills the ad view from it.
	 */
	private UnifiedNativeAd adviewNative;
	private NativeContentAd adviewNativeContent;
	
	/**
	 *admob native ad
	 * for popup
	 * */
	private void refreshAdPopUp() {
		// Loads only with a connection; offline, the popup button stays hidden until a later call.
		if (isConnectedToInternet()) {
			AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");

			builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

				// OnUnifiedNativeAdLoadedListener implementation.
				@Override
				public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

					isNativeInstall = true;

					// Show the popup button.

					Bitmap bm = null;

					try {
						// Missing icon falls back to a bundled drawable; an icon drawable that is
						// not a BitmapDrawable throws on the cast and also falls back. A non-null
						// icon with a null drawable leaves bm null, clearing the popup image.
						if (unifiedNativeAd.getIcon() == null) {
							bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
						} else if (unifiedNativeAd.getIcon().getDrawable() != null) {
							BitmapDrawable drawableBitmap = (BitmapDrawable) unifiedNativeAd.getIcon().getDrawable();
							bm = drawableBitmap.getBitmap();
						}

					} catch (Exception e) {
						bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
					}

					popUpImageView.setImageBitmap(bm);
					adviewNative = unifiedNativeAd;

					// Only now does the popup button become visible and tappable, with the
					// attention animation.
					requestPopup.setVisibility(View.VISIBLE);
					requestPopup.setEnabled(true);
					requestPopup.startAnimation(animation);
				}
			});

			// Video ads start muted.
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
	
	
	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,UnifiedNativeAdView adView) {

		VideoController vc = nativeAd.getVideoController();
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {

				super.onVideoEnd();
			}
		});

		Resources r=context.getResources();
		// Media and image heights are one third of the screen height in pixels; 1920 gives 640.
		int screenHeight= r.getDisplayMetrics().heightPixels;

		final MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
		android.view.ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
		layoutParams.height = (int) (screenHeight / 3.0f);

		ImageView ContentImageView = (ImageView) adView.findViewById(R.id.popup_content_image);
		android.view.ViewGroup.LayoutParams contentImageLayoutParams = ContentImageView.getLayoutParams();
		contentImageLayoutParams.height = (int) (screenHeight / 3.0f);

		// Video ads use the MediaView and hide the image view; other ads use the image view with
		// the first image, if any, and hide the MediaView.
		if (vc.hasVideoContent()) {
			mediaView.setLayoutParams(layoutParams);
			adView.setMediaView(mediaView);
			ContentImageView.setVisibility(View.GONE);

		} else {
			ContentImageView.setLayoutParams(contentImageLayoutParams);
			adView.setImageView(ContentImageView);
			mediaView.setVisibility(View.GONE);

			List<NativeAd.Image> images = nativeAd.getImages();
			if (images.size() > 0) {
				((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());

			}
		}

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		// Closing the ad hides and empties the container, clears the gate so editing works again,
		// and requests a new ad for the next popup.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);

				IsNativeAdVisible = false;
				ca.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();

			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// An ad without an icon hides the icon view instead of showing an empty slot.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		// registering the populated view with the native ad
		adView.setNativeAd(nativeAd);		
	}


	/**
	 *filling an app install ad view
	 * */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

		// Same popup pattern for app-install ads, with the media height set to the display height
		// divided by 3.5; 1920 gives 548.
		nativeAppInstallAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {

				super.onVideoEnd();
			}
		});

		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		// Closing restores editing and requests a fresh ad, as in the unified ad view.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);

				IsNativeAdVisible = false;
				ca.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();

			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

		MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
		android.view.ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
		layoutParams.height = (int) (screenDisplay.getHeight() / 3.5f);
		mediaView.setLayoutParams(layoutParams);
		adView.setMediaView(mediaView);

		adView.setNativeAd(nativeAppInstallAd);
	}


	/**
	 *filling a content ad view
	 * */
	private void showNativeContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {

		// Binds a content ad's title, body, image and action views; the image height is the
		// display height divided by 3.5.
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));

		ImageView contentImageView = (ImageView) adView.findViewById(R.id.contentAdsImage);
		android.view.ViewGroup.LayoutParams layoutParams = contentImageView.getLayoutParams();
		layoutParams.height = (int) (screenDisplay.getHeight() / 3.5f);
		contentImageView.setLayoutParams(layoutParams);
		adView.setImageView(contentImageView);

		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));

		// The content layout has its own close button id, with the same close behavior as the
		// other ad views.
		adView.findViewById(R.id.close_ad_content).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);

				IsNativeAdVisible = false;
				ca.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();

			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

		NativeAd.Image logoImage = nativeContentAd.getLogo();
		// The logo is optional, so its view is hidden when the ad has none.
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		// Only the first image is shown, and only when the ad has at least one.
		if (nativeContentAd.getImages().size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
		}

		adView.setNativeAd(nativeContentAd);
	}
	

 
}
