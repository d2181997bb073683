/*
 * Runs the edit screen for a two-photo collage. GetResizedBitmaps decodes the two picked photos
 * off the UI thread and wraps each in a SandboxView, which the user can drag, pinch and rotate.
 * Each view sits inside a mask layout, and createPipCollage swaps the mask pair and overlay each
 * time a frame thumbnail is tapped. The square background can be a preset gradient or a blurred
 * photo, and text and sticker overlays can be added on top. Saving captures the square frame as a
 * PNG, then shows an interstitial or opens the share screen. IsNativeAdVisible, set while the
 * native ad popup is open, makes most click and touch handlers ignore input.
 */
package com.evnonex.creativecollage;

import android.annotation.SuppressLint;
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
import android.graphics.Paint.Align;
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

/**
 * Acts as the click listener for the toolbar buttons and the ad popup, as a touch listener, and as
 * the callback that StickerFragment uses to report the sticker that was picked.
 */
public class EditorActivity_2Grid extends Activity implements OnClickListener, OnTouchListener, StickerGridClickListner{

	private FrameLayout mainframelayout,Inflatelayout;
	private LinearLayout BackgroundGallery ,Pipframe_gallery,requestPopup;
	LinearLayout layoutContainer;
	private Uri uri;
	/**
	 * Decoded bitmaps for the current frame: mask for the first layout, mask for the second
	 * layout, and the overlay texture. Each frame change replaces them, and leaving the screen
	 * recycles them.
	 */
	private Bitmap tempBmp1=null,tempBmp2=null,tempBmp3=null;
	/**
	 * True from the moment the popup button opens the native ad until the ad is closed by its
	 * close button or by back. While it is true, the toolbar, the gallery thumbnails, the photo
	 * views and the overlays ignore taps.
	 */
	private boolean IsNativeAdVisible=false;
	private Context context;
	/**
	 * Resource arrays are obtained once in onCreate. The mask and overlay arrays are indexed by
	 * positionOfImageInGrid, and the two thumbnail arrays by gallery position.
	 */
	TypedArray backgroundSmallImages,maskImageOne,maskImageTwo,pipImages,pipFrameSmallImages;
	private FrameLayout framelayout3;

	/**
	 * count starts at 1000 and gives each added ClipArt overlay its own id: 1000, then 1001, and
	 * so on. positionX and positionY hold the last touch point tested against a mask.
	 * positionOfImageInGrid is the index of the chosen frame set and comes from the intent, with 0
	 * as the default.
	 */
	@SuppressWarnings("deprecation")
	private int displaywidth,count=1000,positionX,positionY,flipcount=0,positionOfImageInGrid;
	private Resources res;
	private MaskFrameLayout maskedframelayout1,maskedframelayout2;
	/**
	 * Both paths are set only when the intent's list holds exactly two entries; otherwise they
	 * stay null.
	 */
	private String imagePath1,imagePath2;
	private UnifiedNativeAd adviewNative;
	private NativeContentAd adviewNativeContent;
	ClipArt ca;
	private ImageView Pipframe_image,ChangeBackground_image,Sticker_image,Text_image;
	ImageView popUpImageView;
	private SquareImageView squareImageview;
	private ImageButton save;
	/**
	 * Ids given to the two SandboxViews after loading. SandboxView.onTouch compares against them
	 * to decide which mask bitmap to hit-test.
	 */
	private int sandboxViewId1,sandboxViewId2;
	private Display screenDisplay;
	Animation animation;
	private View view1,view2;
	/**
	 * Closing mInterstitialAd opens the share screen, so it drives the save flow. mInterstitial
	 * only reloads itself when it is closed.
	 */
	private InterstitialAd mInterstitial,mInterstitialAd;
	boolean isNativeInstall;
	/**
	 * These codes route onActivityResult: REQ_CODE for the text screen, OPEN_SHAREKIT_REQUEST_CODE
	 * for the share screen and CHOOSE_IMAGE_REQUEST_CODE for the image picker.
	 */
	private static int REQ_CODE = 1,OPEN_SHAREKIT_REQUEST_CODE=3;
	private static int CHOOSE_IMAGE_REQUEST_CODE=123;
	/**
	 * Elapsed-realtime stamp of the last save that was accepted. Zero means that no save is
	 * pending.
	 */
	private long mLastClickTime = 0;

//////////////////////////////////////////////////////Onclick Function/////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		// While the sticker fragment is on screen, every toolbar click is dropped. A null fragment
		// means it was never added.
		Fragment fragment = getFragmentManager().findFragmentByTag("stickerFragment");
		if(fragment == null || !fragment.isVisible()){
			if(!IsNativeAdVisible)
			{
				// Each tool case turns its own icon to the green variant and resets the other four
				// icons.
				switch(v.getId())
				{
				case R.id.Pipframe_btn:
					// Deselects all overlays before switching panels so that no overlay stays in
					// edit mode behind the gallery.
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
				case R.id.Text_btn:
					Pipframe_image.setBackgroundResource(R.drawable.pipframe);
					ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.sticker);
					Text_image.setBackgroundResource(R.drawable.textgreen);
					save.setBackgroundResource(R.drawable.save);
					disableall();
					// The typed text comes back through onActivityResult with REQ_CODE. getText
					// then reads it from TextActivity's static fields.
					Intent intent = new Intent(EditorActivity_2Grid.this, TextActivity.class);
					startActivityForResult(intent, REQ_CODE);
					break;
				case R.id.Sticker_btn:
					disableall();
					// A new fragment replaces whatever is in the holder, tagged "stickerFragment"
					// so the check at the top of onClick can find it. Save stays disabled until
					// stickerOnClick turns it back on.
					StickerFragment sticker = new StickerFragment();
					sticker.setOnStickerGridClickListner(EditorActivity_2Grid.this);
					 getFragmentManager().beginTransaction().replace(R.id.stickerFragmentHolder, sticker, "stickerFragment").commit();
					 
					Pipframe_image.setBackgroundResource(R.drawable.pipframe);
					ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.stickergreen);
					Text_image.setBackgroundResource(R.drawable.text);
					save.setBackgroundResource(R.drawable.save);
					save.setEnabled(false);
					break;
				case R.id.save:
					Pipframe_image.setBackgroundResource(R.drawable.pipframe);
					ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.sticker);
					Text_image.setBackgroundResource(R.drawable.text);
					save.setBackgroundResource(R.drawable.savegreen);
					// Drops a second save within 10000 ms of the last accepted one. For example,
					// after a save accepted at 0 ms, a click at 5000 ms returns here, while a
					// click at 12000 ms goes on. The icon has already turned green when the click
					// is dropped.
					if (SystemClock.elapsedRealtime() - mLastClickTime < 10000){
						return;
					}
					mLastClickTime = SystemClock.elapsedRealtime();
					disableall();
					new SaveImageAsync().execute();
					break;
				case R.id.popupButton:
					// Opening the popup stops its pulsing animation, hides the button, shows the
					// ad container and raises IsNativeAdVisible.
					animation.cancel();
					animation.reset();
					requestPopup.clearAnimation();
					requestPopup.setVisibility(View.INVISIBLE);
					requestPopup.setEnabled(false);

					layoutContainer.setVisibility(View.VISIBLE);
					IsNativeAdVisible=true;
					ca.checkadVisibility(IsNativeAdVisible);
					if(layoutContainer.getVisibility()==View.VISIBLE)
					{
						if(isNativeInstall)
						{
							// isNativeInstall and adviewNative are set only by the unified-ad load
							// listener in refreshAdPopUp. The inflated view replaces anything left
							// in the container.
							UnifiedNativeAdView adView = (UnifiedNativeAdView)getLayoutInflater().inflate(R.layout.ad_unified, null);
							populateUnifiedNativeAdView(adviewNative, adView);
							layoutContainer.removeAllViews();
							layoutContainer.addView(adView);
						}
							
					}
					break;

				default:
					break;
				}
			}
		}
	}

//////////////////////////////////////////////////////String Text Function/////////////////////////////////////////////////////

	private void getText(){
		// Reads the text, size, colour and font that TextActivity left in its static fields, then
		// renders them to a bitmap. textAsBitmap returns null when the text has zero width, and
		// AddBitmapOnFramelayout ignores null, so empty text adds no overlay.
		String 	edit_text_str = TextActivity.edit_text_str;
		float textsize =TextActivity.textsize;
		int	textcolor  = TextActivity.textcolor ;
		Typeface externalFont = TextActivity.externalFont;
		Bitmap bmp = textAsBitmap(edit_text_str,textsize,textcolor,externalFont);
		AddBitmapOnFramelayout(EditorActivity_2Grid.this, bmp);

	}

	/**
	 * The three result codes are checked one after another. Only the picker branch needs
	 * RESULT_OK, while the text branch resets its icon on any result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == CHOOSE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK)
		{
			
			
			// The picker returns a file path under "NewImagePath". The image is decoded at screen
			// width and then cropped and blurred in GetImageAsync. A null decode means the format
			// could not be read.
			String imagePath = data.getStringExtra("NewImagePath");
			
			Bitmap selected_image =new ResizeImage(getApplicationContext()).getBitmap(imagePath, displaywidth);
			if(selected_image!=null)
				{
					new GetImageAsync().execute(selected_image);
			}
				else
					Toast.makeText(context, "Image format not supported", Toast.LENGTH_SHORT).show();

		}
		if(requestCode == REQ_CODE)
		{
			Text_image.setBackgroundResource(R.drawable.text);
			if(resultCode == Activity.RESULT_OK)
			{
				getText();
			}
		}
		if(requestCode == OPEN_SHAREKIT_REQUEST_CODE){
			// Coming back from the share screen clears the save debounce, so the next save click
			// is accepted at once, and resets the save icon.
			mLastClickTime = 0;
			save.setBackgroundResource(R.drawable.save);
		}
	}
	
	/**
	 * Centre-crops to a square whose side is the shorter edge. For example, 400x300 gives side 300
	 * with cropW 50 and cropH 0, so columns 50 to 349 are kept. For 300x400, side 300, cropW
	 * clamps from -50 to 0 and cropH is 50.
	 */
	private Bitmap cropToSquare(Bitmap bitmap){ 
	    int width  = bitmap.getWidth(); 
	    int height = bitmap.getHeight(); 

	    int newWidth = (height > width) ? width : height; 
	    // height - (height - width) equals width, so in both branches the crop height is the
	    // shorter edge, the same as newWidth.
	    int newHeight = (height > width)? height - ( height - width) : height; 

	    // The offset along the longer edge is half the difference. On the shorter edge it comes
	    // out negative and is clamped to 0.
	    int cropW = (width - height) / 2; 
	    cropW = (cropW < 0)? 0: cropW; 
	    int cropH = (height - width) / 2; 
	    cropH = (cropH < 0)? 0: cropH; 
	    Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight); 

	    return cropImg; 
	}

	///////////////////////////////////////////////////// OnBackPressed /////////////////////////////////////////////////////
	
	@Override
	public void onBackPressed() {
		 // Back first closes an open ad popup and asks for a fresh ad; only when no ad is showing
		 // does it leave the screen. The container starts INVISIBLE, so this test fails until the
		 // popup has been opened once.
		 if(layoutContainer.getVisibility()==View.VISIBLE)
		 {
				refreshAdPopUp();
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible=false;
				ca.checkadVisibility(IsNativeAdVisible);
		 }
		 
		 else{
			// After the activity finishes, the frame bitmaps are recycled and the view tree is
			// unbound to release memory quickly. Each recycle is guarded because a bitmap may be
			// null or already recycled.
			super.onBackPressed();
			if(tempBmp1!=null && !tempBmp1.isRecycled()){
				tempBmp1.recycle();
				tempBmp1=null;
			}
			if(tempBmp2!=null && !tempBmp2.isRecycled()){
				tempBmp2.recycle();
				tempBmp2=null;
			}
			if(tempBmp3!=null && !tempBmp3.isRecycled()){
				tempBmp3.recycle();
				tempBmp3 = null;
			}
			view1 = null;
			view2 = null;
			unbindDrawables(findViewById(R.id.parent));
			System.gc();
		}
		
	}

//////////////////////////////////////////////////// OnCreat Function /////////////////////////////////////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		
		// The arrays are obtained first because both the loader and the two galleries index into
		// them.
		backgroundSmallImages = getResources().obtainTypedArray(R.array.backgroundSmallImages);
		maskImageOne = getResources().obtainTypedArray(R.array.maskImageOne_2GridCreative);
		maskImageTwo = getResources().obtainTypedArray(R.array.maskImageTwo_2GridCreative);
		pipImages = getResources().obtainTypedArray(R.array.pipImages_2GridCreative);
		pipFrameSmallImages = getResources().obtainTypedArray(R.array.pipFrameSmallImages_2GridCreative);
		
		context=this;
		res= context.getResources();
		// The caller must pass "imagePathList" with exactly two paths. Otherwise imagePath1 stays
		// null and the screen finishes below.
		ArrayList<String> listOfImagePaths=getIntent().getStringArrayListExtra("imagePathList");
		positionOfImageInGrid = getIntent().getIntExtra("positionOfImageInGrid", 0);
		if(listOfImagePaths!=null && listOfImagePaths.size()==2){
			imagePath1=listOfImagePaths.get(0);
			imagePath2=listOfImagePaths.get(1);
		}
		/*
		 * Getting Screen width
		 */
		screenDisplay = getWindowManager().getDefaultDisplay();
		// Screen width sets the size of the square frame, the decode size of photos and the size
		// used for overlays.
		displaywidth=screenDisplay.getWidth();

		// initViews must run before mainframelayout's layout params are read further down.
		initViews();

		/*
		 * Ad Intitalization
		 */

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		requestNewInterstitial();
		// Closing this interstitial loads the next one and opens the share screen, so the share
		// screen follows the ad.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				opensharekit();
			}
		});

		// This second interstitial reloads itself on close and takes no part in the save flow.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");	
		requestNewInterstitial1();
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial1();
			}
		});

		/*
		 * Resizing main layout
		 */
		RelativeLayout.LayoutParams mainparams = (RelativeLayout.LayoutParams) mainframelayout.getLayoutParams();
		// Forces the editing frame to be square at the screen's width, for example 1080x1080 on a
		// 1080-pixel-wide screen. This frame is the area that saveFrameLayout captures.
		mainparams.width=displaywidth;
		mainparams.height=displaywidth;
		mainframelayout.setLayoutParams(mainparams);
		// initFunction starts the asynchronous load. With no first path, the screen shows a toast
		// and finishes, though the rest of onCreate still runs.
		if(imagePath1!=null)
			initFunction();
		else
		{
			Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
			finish();
		}


		/*
		 * Native Ad
		 */
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		// The popup button and ad container are looked up here. Their handlers only act once an ad
		// has loaded and the popup has been tapped.
		requestPopup=(LinearLayout) findViewById(R.id.popupButton);
		layoutContainer=(LinearLayout) findViewById(R.id.layoutContainer);
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
		popUpImageView=(ImageView) findViewById(R.id.popUpImageView);
		Bitmap temp=BitmapFactory.decodeResource(getResources(), R.drawable.save);
		LinearLayout.LayoutParams popUpImageViewParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The popup icon is a square whose side is the save icon's width minus a fifth, for
		// example 100 px wide gives 80x80. Both sides use the width.
		popUpImageViewParams.width=temp.getWidth()-(temp.getWidth()/5);
		popUpImageViewParams.height=temp.getWidth()-(temp.getWidth()/5);
		popUpImageView.setLayoutParams(popUpImageViewParams);

		layoutContainer.setVisibility(View.INVISIBLE);
		requestPopup.setOnClickListener(this);
		// Starts loading a native ad. The popup button appears only when the load succeeds.
		refreshAdPopUp();
		ca = new ClipArt(context);
	}

	
	///////////////////////////////////////////////////////////////////////////Add Text Method
	
	public Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface typeface) {
		// Renders one line of text into a bitmap that fits it exactly, using anti-aliased paint in
		// the given colour, size and typeface.
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTypeface(typeface);
		paint.setTextAlign(Align.LEFT);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Drawing at y equal to |ascent| puts the tallest glyph tops at row 0.
		float baseline = Math.abs(paint.ascent()); // ascent() is negative
		int width = (int) (paint.measureText(text) + 0.5f); // round
		// For example, with ascent -40, descent 10 and a measured width of 201.3, baseline is 40,
		// width is (int)(201.8) = 201 and height is (int)(50.5) = 50.
		int height = (int) (baseline + paint.descent() + 0.5f);
		Bitmap image = null;
		// A zero width, as with an empty string, would make createBitmap fail, so null is returned
		// and callers skip it.
		if(width == 0){
			return null;
		}
		else{	
			image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);

		return image;
	}



	////////////////////////////////////////////////////// OnTouch to call dispatchEventToView /////////////////////////////////////////////////////

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// When the second mask layout holds a SandboxView, the event is forwarded to the first
		// layout. Returning false leaves the event unconsumed.
		if(maskedframelayout2.getChildCount()>0){
			if(maskedframelayout2.getChildAt(0) instanceof SandboxView ){
				dispatchEventToView(maskedframelayout1, event);
			}
		}
		return false;
	}

	/**
	 * A SandboxView child receives the event directly so that its own mask test and gesture
	 * handling run; any other child means the layout itself gets the event.
	 */
	private void dispatchEventToView(FrameLayout framlayout,MotionEvent event){
		if(framlayout.getChildAt(0) instanceof SandboxView ){
			framlayout.getChildAt(0).dispatchTouchEvent(event);
		}
		else{
			framlayout.dispatchTouchEvent(event);	
		}
	}

	//////////////////////////// initialization all views /////////////////////////////
	void initViews(){
		// Binds the toolbar and gallery views and inflates the two-photo frame layout, which
		// provides two mask layouts and an overlay layout. The frame gallery starts open with its
		// icon green, the same state the Pipframe_btn case sets.
		Inflatelayout=(FrameLayout) findViewById(R.id.Inflatelayout);
		Pipframe_gallery=(LinearLayout) findViewById(R.id.Pipframe_gallery);
		BackgroundGallery=(LinearLayout) findViewById(R.id.BackgroundGallery);
		mainframelayout=(FrameLayout) findViewById(R.id.mainframelayout);
		squareImageview=(SquareImageView) findViewById(R.id.squareImageview);

		save=(ImageButton) findViewById(R.id.save);
		Pipframe_image=(ImageView) findViewById(R.id.Pipframe_image);
		ChangeBackground_image=(ImageView) findViewById(R.id.ChangeBackground_image);

		Sticker_image=(ImageView) findViewById(R.id.Sticker_image);
		Text_image=(ImageView) findViewById(R.id.Text_image);

		// Layout params come from mainframelayout, but attachToRoot is false, so the view is
		// attached only to Inflatelayout by the next line.
		View creativeView=getLayoutInflater().inflate(R.layout.frameinflate_for2grid, mainframelayout,false);
		Inflatelayout.addView(creativeView);
		maskedframelayout1=(MaskFrameLayout) creativeView.findViewById(R.id.two_maskedframelayout1);
		maskedframelayout2=(MaskFrameLayout) creativeView.findViewById(R.id.two_maskedframelayout2);
		framelayout3=(FrameLayout) creativeView.findViewById(R.id.two_framelayout3);

		Pipframe_gallery.setVisibility(View.VISIBLE);
		BackgroundGallery.setVisibility(View.GONE);
		
		Pipframe_image.setBackgroundResource(R.drawable.pipframegreen);
		ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		Text_image.setBackgroundResource(R.drawable.text);
		save.setBackgroundResource(R.drawable.save);
	}

	///////////////////////////// Frame For Image Adjusting  ///////////////////////////////////////
	
	public class  SandboxView extends View implements View.OnTouchListener {

		/**
		 * SandboxView draws one photo with its own position, scale and rotation. One-finger drag
		 * and two-finger pinch or rotate change these values. Touches on pixels that are
		 * transparent in the photo's mask are not consumed, so they can reach other views.
		 */
		private final Bitmap bitmap;
		private final int width;
		private final int height;
		/**
		 * The matrix is rebuilt on every draw from position, scale and angle, and is not kept
		 * between draws.
		 */
		private Matrix transform = new Matrix();
		private Vector2D position = new Vector2D();
		private float scale = 1.0f;
		private float angle = 0.0f;
		/**
		 * Tracks the pointers of the current gesture. onTouch reads pointer counts, current and
		 * previous points, and deltas from it.
		 */
		public TouchManager touchManager = new TouchManager(2);
		private boolean isInitialized = false;

		/**
		 * Current and previous points of the first and second pointer. They are reset to null at
		 * the start of each handled event.
		 */
		private Vector2D vca = null, vcb = null, vpa = null, vpb = null;
		Paint paint;

		/**
		 * Registers itself as its own touch listener, so the mask test in onTouch applies to every
		 * touch.
		 */
		public SandboxView (Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
			setOnTouchListener(this);
			paint = new Paint();
			// Filtering, anti-aliasing and dithering smooth the photo when it is drawn scaled or
			// rotated.
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			paint.setDither(true);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// The size is known only at the first draw, so the photo is centred then. Later draws
			// keep the user's position.
			if ( ! isInitialized) {
				int screenWidth = this.getWidth();
				int screenHeight = this.getHeight();
				position.set(screenWidth / 2, screenHeight / 2);
				isInitialized = true;
			}

			// Moving the bitmap centre to the origin before rotating and scaling makes both turn
			// about the photo's centre. For example, a 200x100 photo at position (540,540), scale
			// 1 and angle 0 has its top-left corner at (440,490).
			transform.reset();
			transform.postTranslate(-this.width / 2.0f, - this.height / 2.0f);
			transform.postRotate(getDegreesFromRadians(angle));
			transform.postScale(scale, scale);
			transform.postTranslate(position.getX(), position.getY());
			canvas.drawBitmap(bitmap, transform, paint);
		}

		/**
		 * Converts radians to degrees for Matrix.postRotate; for example, PI becomes 180.
		 */
		private float getDegreesFromRadians (float angle) {
			return (float) (angle * 180.0 / Math.PI);
		}

		/**
		 * Returns true even while the ad is open, so the gesture is consumed and nothing moves.
		 * Returns false for touches outside the view or on a transparent mask pixel.
		 */
		public boolean onTouch(View view, MotionEvent event) {
			if(!IsNativeAdVisible)
			{
				// close all sticker before touching images
				disableall();
				
				// Touch coordinates index the mask bitmap directly. getPixel returning 0 means
				// fully transparent black, so a touch there is rejected. The test is strict, so x
				// or y equal to 0 also counts as outside.
				if(view.getId()==sandboxViewId2){
					positionX=(int) event.getX();
					positionY=(int) event.getY();
			
					if(positionX > 0 && positionY >  0 && positionX < view.getWidth() && positionY < view.getHeight()){
						if(maskedframelayout2.getMaskBitmap().getPixel(positionX, positionY)==0){
							return false;
						}
					}
					else{
						return false;
					}
					
				}
				if(view.getId()==sandboxViewId1){
					positionX=(int) event.getX();
					positionY=(int) event.getY();
			
					if(positionX > 0 && positionY >  0 && positionX < view.getWidth() && positionY < view.getHeight()){
						if(maskedframelayout1.getMaskBitmap().getPixel(positionX, positionY)==0){
							return false;
						}
					}
					else{
						return false;
					}	

				}
				// Clearing the points each time means a one-finger event never leaves stale
				// second-pointer values behind.
				vca = null;
				vcb = null;
				vpa = null;
				vpb = null;	
				try {
					touchManager.update(event);
					// With one finger, the photo moves by that pointer's delta. With two, scale is
					// multiplied by the ratio of the current finger distance to the previous one.
					// For example, fingers moving from 100 px apart to 120 px turn a scale of 1.0
					// into 1.2.
					if (touchManager.getPressCount() == 1) {
						vca = touchManager.getPoint(0);
						vpa = touchManager.getPreviousPoint(0);
						position.add(touchManager.moveDelta(0));
					}
					else if (touchManager.getPressCount() == 2) {
						vca = touchManager.getPoint(0);
						vpa = touchManager.getPreviousPoint(0);
						vcb = touchManager.getPoint(1);
						vpb = touchManager.getPreviousPoint(1);
						Vector2D va = touchManager.getVector(0, 1);
						Vector2D vb = touchManager.getPreviousVector(0, 1);

						// Scaling with two fingers
						float sa = va.getLength();
						float sb = vb.getLength();
						// A previous distance of 0 would divide by zero, so scale is left
						// unchanged for that event.
						if (sb != 0) {// scale only if there is distance between fingers
							float scaleFactor = sa / sb;
							scale = scaleFactor * scale;//local scale update
						}

						// Rotation with two fingers
						float signedAngle = Vector2D.getSignedAngleBetween(va,vb);
						// Rotation builds up in radians from the signed angle between the previous
						// and current finger vectors. onDraw converts it to degrees.
						angle -= signedAngle;
					}
					// Redraws with the new transform. Any error in the tracking code is swallowed,
					// and the event still counts as consumed.
					invalidate();
				} catch (Throwable t) {}
			}
			
			return true;
		}

	}


	/////////////////////////////////////////////////////// Initialize Function, For Design by setting BackGround /////////////////////////////////////////////////////
	
	void initFunction(){
		// Starts the background load. The frame and background galleries are filled only when it
		// finishes.
		GetResizedBitmaps task=new GetResizedBitmaps();
		task.execute();
	}
	
	///////////////////////////////////////////////// Async Task For BackGround  /////////////////////////////////////////////////////
	
	class GetResizedBitmaps extends AsyncTask<String,Void,String>{

		/**
		 * Both photos are decoded to a target of two thirds of screen width (1080 gives 720)
		 * behind a dialog that cannot be cancelled.
		 */
		Bitmap resizedBitmap1,resizedBitmap2;
		ProgressDialog dialog = new ProgressDialog(EditorActivity_2Grid.this);

		@Override
		protected void onPreExecute() {

			dialog.setCancelable(false);
			dialog.setMessage("Loading...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ResizeImage bi=new ResizeImage(context);
			resizedBitmap1=bi.getBitmap(imagePath1,(int)(displaywidth/1.5f));
			resizedBitmap2=bi.getBitmap(imagePath2,(int)(displaywidth/1.5f));
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// If either photo fails to decode, the screen shows a toast and finishes, so later
			// code can count on both views existing.
			if(resizedBitmap1==null || resizedBitmap2==null)
			{
				Toast.makeText(context, "Image format not supported", Toast.LENGTH_SHORT).show();
				finish();
			}
			else
			{
				// The two SandboxViews are created only once. Every frame change re-parents these
				// same views, so each photo keeps its position, scale and angle.
				view1 = new SandboxView(context, resizedBitmap1);
				view2 = new SandboxView(context, resizedBitmap2);
				// View.generateViewId exists from API 17 on. Older devices get fixed ids 1 and 2,
				// which are written to the fields the same way.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					sandboxViewId1 = View.generateViewId();
					view1.setId(sandboxViewId1);
					sandboxViewId2 = View.generateViewId();
					view2.setId(sandboxViewId2);
				} else {
					view1.setId(1);
					sandboxViewId1 = 1;
					view2.setId(2);
					sandboxViewId2 = 2;
				}

				// The first frame shown is the entry at positionOfImageInGrid in the mask and
				// overlay arrays.
				tempBmp1 = BitmapFactory.decodeResource(res, maskImageOne.getResourceId(positionOfImageInGrid, 0));
				tempBmp2 = BitmapFactory.decodeResource(res, maskImageTwo.getResourceId(positionOfImageInGrid, 0));
				tempBmp3 = BitmapFactory.decodeResource(res, pipImages.getResourceId(positionOfImageInGrid, 0));
				createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
				// The galleries are built only now, so a frame or background cannot be picked
				// before view1 and view2 exist.
				setIconForPipGallery();
				setIconForChangeBackgoundGallery();
				// The background stays plain white until a gradient or photo is chosen.
				squareImageview.setBackgroundColor(Color.WHITE);
			}

		}
	}

	////////////////////////////////////////////////// Creating Image for change the background /////////////////////////////////////////////////////
	@SuppressLint("InflateParams")
	private void setIconForChangeBackgoundGallery() {

		// Adds one thumbnail per background resource. Each icon's id is set to its index, and the
		// click handler reads it back as the gallery position.
		for (int i = 0; i < backgroundSmallImages.length(); i++) {

			View galleryView = getLayoutInflater().inflate(R.layout.galleryinflate_layout, null);

			ImageView icon = (ImageView) galleryView.findViewById(R.id.lookup_img);
			icon.setId(i);
			icon.setImageResource(backgroundSmallImages.getResourceId(i, 0));
			LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			icon.setLayoutParams(thumbParams);

			BackgroundGallery.addView(galleryView);
			icon.setOnClickListener(new OnClickListener() {
				// id==0 for choosing image from gallery
				@Override
				public void onClick(View v) {
					// Index 0 opens the image picker, and indexes 1 to 15 each decode a full-size
					// gradient on the UI thread and set it as the square's image. Any other index
					// does nothing.
					if(!IsNativeAdVisible ){
						switch (v.getId()) {
						case 0:
							chooseImage();
							break;

						case 1:
							Bitmap bitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig1);
							squareImageview.setImageBitmap(bitmap1);
							break;

						case 2:
							Bitmap bitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig2);
							squareImageview.setImageBitmap(bitmap2);
							break;

						case 3:
							Bitmap bitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig3);
							squareImageview.setImageBitmap(bitmap3);
							break;

						case 4:
							Bitmap bitmap4 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig4);
							squareImageview.setImageBitmap(bitmap4);
							break;

						case 5:
							Bitmap bitmap5 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig5);
							squareImageview.setImageBitmap(bitmap5);
							break;

						case 6:
							Bitmap bitmap6 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig6);
							squareImageview.setImageBitmap(bitmap6);
							break;

						case 7:
							Bitmap bitmap7 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig7);
							squareImageview.setImageBitmap(bitmap7);
							break;

						case 8:
							Bitmap bitmap8 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig8);
							squareImageview.setImageBitmap(bitmap8);
							break;

						case 9:
							Bitmap bitmap9 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig9);
							squareImageview.setImageBitmap(bitmap9);
							break;

						case 10:
							Bitmap bitmap10 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig10);
							squareImageview.setImageBitmap(bitmap10);
							break;

						case 11:
							Bitmap bitmap11 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig11);
							squareImageview.setImageBitmap(bitmap11);
							break;

						case 12:
							Bitmap bitmap12 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig12);
							squareImageview.setImageBitmap(bitmap12);
							break;

						case 13:
							Bitmap bitmap13 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig13);
							squareImageview.setImageBitmap(bitmap13);
							break;

						case 14:
							Bitmap bitmap14 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig14);
							squareImageview.setImageBitmap(bitmap14);
							break;

						case 15:
							Bitmap bitmap15 = BitmapFactory.decodeResource(
									getResources(), R.drawable.gradiantbig15);
							squareImageview.setImageBitmap(bitmap15);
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
	 * The chosen path comes back in onActivityResult under CHOOSE_IMAGE_REQUEST_CODE.
	 */
	private void chooseImage()
	{
		Intent intent=new Intent(EditorActivity_2Grid.this, MyImagePickerActivity.class);
		startActivityForResult(intent,CHOOSE_IMAGE_REQUEST_CODE);
	}
	///////////////////////////////////////////////////LIne for PiPGallery//////////////////////////////////////////////////
	@SuppressLint("InflateParams")
	private void setIconForPipGallery() {

		// Adds one thumbnail per frame resource, using the icon id as the index in the same way as
		// the background gallery. Its click handler maps each index to a mask pair and overlay.
		for (int i = 0; i < pipFrameSmallImages.length(); i++) {

			View galleryView = getLayoutInflater().inflate(R.layout.galleryinflate_layout, null);

			ImageView icon = (ImageView) galleryView.findViewById(R.id.lookup_img);
			icon.setId(i);
			icon.setImageResource(pipFrameSmallImages.getResourceId(i, 0));
			LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			icon.setLayoutParams(thumbParams);

			Pipframe_gallery.addView(galleryView);
			icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!IsNativeAdVisible){		
						// Every case decodes two masks and an overlay and passes them to
						// createPipCollage. A failure prints a stack trace after a gc call, and
						// the previous frame stays on screen.
						switch (v.getId()) {
						case 0:
							
							try {
								positionOfImageInGrid = 0;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_1_2);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_1_1);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_1_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;

						case 1:
							try {
								positionOfImageInGrid = 1;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_2_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_2_2);
								tempBmp3 =BitmapFactory.decodeResource(res,R.drawable.pip2grid_2_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}
							
							break;

						case 2:
							try {
								positionOfImageInGrid = 2;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_3_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_3_2);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_3_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;

						case 3:
							try {
								positionOfImageInGrid = 3;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_4_2);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_4_1);				
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_4_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;

						case 4:
							try {
								positionOfImageInGrid = 4;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_5_2);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_5_1);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_5_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;

						case 5:
							try {
								positionOfImageInGrid = 5;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_6_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_6_2);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_6_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;

						case 6:
							try {
								positionOfImageInGrid = 6;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_7_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_7_2);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_7_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;

						case 7:
							try {
								positionOfImageInGrid = 7;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_8_2);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_8_1);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_8_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );

							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;

						case 8:
							try {
								positionOfImageInGrid = 8;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_9_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_9_2);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_9_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;

						case 9:
							try {
								positionOfImageInGrid = 9;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_10_2);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_10_1);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_10_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;
						case 10: 
							try {
								positionOfImageInGrid = 9;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_11_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_11_2);
								// The transparent drawable serves as the overlay for this frame
								// set, so only the two masks shape the collage.
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.transparent);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;
						case 11:
							try {
								positionOfImageInGrid = 9;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_12_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_12_2);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_12_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;
						case 12:
							try {
								positionOfImageInGrid = 9;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_13_2);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_13_1);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_13_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;
						case 13:
							try {
								positionOfImageInGrid = 9;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_14_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_14_2);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.transparent);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;
						case 14:
							try {
								positionOfImageInGrid = 9;
								tempBmp1 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_15_1);
								tempBmp2 = BitmapFactory.decodeResource(res, R.drawable.mask2grid_15_2);
								tempBmp3 = BitmapFactory.decodeResource(res, R.drawable.pip2grid_15_1);
								createPipCollage(new BitmapDrawable(res, tempBmp1),new BitmapDrawable(res, tempBmp2),new BitmapDrawable(res, tempBmp3) );
							} catch (Exception e) {
								System.gc();
								e.printStackTrace();
							}

							break;
							
						default:
							break;
						}
					}
				}
			});
		}

	}


	///////////////////////////////////////////////////////////////Magic Pip Frame////////////////////////////////////////////
	
	private void createPipCollage(Drawable mask1,Drawable mask2,Drawable textureBackground){
		// Gives each mask layout its mask and sets the overlay as the background of the third
		// layout.
		maskedframelayout1.setmDrawableMask(mask1);
		maskedframelayout2.setmDrawableMask(mask2);
		framelayout3.setBackgroundDrawable(textureBackground);
		 // Each SandboxView already belongs to its mask layout after the first call. Removing
		 // children first detaches it, because adding a view that already has a parent throws
		 // IllegalStateException.
		 maskedframelayout1.removeAllViews();
		 maskedframelayout1.addView(view1);
		 maskedframelayout2.removeAllViews();
		 maskedframelayout2.addView(view2);
	}

	///////////////////////////////////////////////////////// Async Task For Image Change Backgound////////////////////////////////////////////
	
	private class GetImageAsync extends AsyncTask<Bitmap, Void, Bitmap> {
		/**
		 * Crops the picked photo to a square and blurs it with radius 35 off the UI thread. A null
		 * result shows a retry toast.
		 */
		ProgressDialog dialog = new ProgressDialog(EditorActivity_2Grid.this);
		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setMessage("Loading...");
			dialog.show();	
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			Bitmap des = cropToSquare(params[0]);
			FastBlur blur = new FastBlur();
			des = blur.fastblur(des, 35);
			return des;
		}

		@Override
		protected void onPostExecute(Bitmap d) {
			dialog.dismiss();
			if(d!=null)
			{
				squareImageview.setImageBitmap(d);
			}
			else
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
			
		}
	}
///////////////////////////////////////////////////////// Async Task For Save The Image////////////////////////////////////////////	
	private class SaveImageAsync extends AsyncTask<String, Void, String> {

		/**
		 * The dialog is styled with MyTheme and shows only a spinner. It stays up, and cannot be
		 * cancelled, until the file check in onPostExecute.
		 */
		ProgressDialog dialog = new ProgressDialog(EditorActivity_2Grid.this,R.style.MyTheme);
		File savedFile;
		String imageName;

		public SaveImageAsync(){

		}

		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();		
		}

		@Override
		protected String doInBackground(String... params) {
			// A random UUID name keeps each save from overwriting an earlier one.
			imageName = UUID.randomUUID().toString()+ ".png";
			// The layout may only be drawn on the UI thread, so the save runs there and this waits.
			FutureTask<Bitmap> saveTask = new FutureTask<Bitmap>(new Callable<Bitmap>() {
				@Override
				public Bitmap call() {
					return saveFrameLayout(mainframelayout, Environment.getExternalStorageDirectory() + "/Creative Collage/"+ imageName);
				}
			});
			runOnUiThread(saveTask);
			try {
				// Blocks the background thread until the UI thread has written the file. Errors
				// are ignored here because onPostExecute checks whether the file exists.
				saveTask.get();
			} catch (Exception e) {
			}
			savedFile=new File(Environment.getExternalStorageDirectory() + "/Creative Collage/"+ imageName);
			// The media scan makes the new PNG visible to gallery apps. The completion callback
			// does nothing.
			MediaScannerConnection.scanFile(context,new String[] { savedFile.toString() }, null,new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(String data) {
			dialog.dismiss();
			System.gc();
			// A file that was not written gets a toast. The share flow only starts when the file
			// exists.
			if(!savedFile.exists()){
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
			}
			else{
				// A file URI is built for the share screen. ShowAd either shows the interstitial,
				// whose close opens sharing, or opens sharing at once.
				uri=Uri.fromFile(savedFile);
				if(uri!=null){
					ShowAd();
				}
			}
		}
	}
	
////////////////////////////////////////////////  FrameLayout For Save  /////////////////////////////////////////////////////	
	@SuppressWarnings("unused")
	private Bitmap saveFrameLayout(FrameLayout fl, String bmpFilePath) {
		// Renders the frame through its drawing cache, so the photos, masks, overlays, text and
		// stickers inside mainframelayout are all saved together.
		fl.setDrawingCacheEnabled(true);
		fl.buildDrawingCache();
		Bitmap bitmap = fl.getDrawingCache();
		FileOutputStream out = null;
		try {
			/*
			 * Condition True for Create Directory if Already Created then Skip
			 */
			String myDir = Environment.getExternalStorageDirectory()
					+ File.separator + "Creative Collage" + File.separator;
			File file = new File(myDir);
			// Creates the "Creative Collage" folder when it is missing. The false result when the
			// folder already exists is ignored.
			file.mkdirs();

			out = new FileOutputStream(bmpFilePath);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			// A part-written file is not left for the share screen.
			new File(bmpFilePath).delete();
		} finally {
			// A second close after a successful write does no harm. Destroying the cache frees the
			// capture bitmap's backing memory.
			try { if (out != null) out.close(); } catch (IOException e) { }
			fl.destroyDrawingCache();
		}
		System.gc();
		return bitmap;
	}

	////////////////////////////////////////////////////// Open Share Kit /////////////////////////////////////////////////////
	private void opensharekit(){
		// Sends the saved file's URI as the intent data, along with an ad id extra. The result
		// returns under OPEN_SHAREKIT_REQUEST_CODE, which re-enables saving.
		Intent intent= new Intent(EditorActivity_2Grid.this,Photoshare.class);
		intent.setData(uri);
		intent.putExtra("NativeAdId", "YOUR_NATIVE_AD_PLACEMENT_ID");
		startActivityForResult(intent, OPEN_SHAREKIT_REQUEST_CODE);
		// The interstitial is shown only if a loaded one is ready at this point.
		if(mInterstitialAd.isLoaded()){  
			mInterstitialAd.show();
		}
	}
	///////////////////////////////////////////// Creating Recursive For Unbind Drawable After Done Part //////////////////////////////
	private void unbindDrawables(View view) {
	    // Walks the tree depth-first, clearing each background's callback and then removing
	    // children. AdapterView subclasses throw UnsupportedOperationException from
	    // removeAllViews, so that exception is caught.
	    if (view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
			try{
				((ViewGroup) view).removeAllViews();
			}
			catch(UnsupportedOperationException ex){
			}
	    }
	}

//////////////////////////////////////////////////Sticker Realted Code/////////////////////////////////////////////////////

	//////////////////////////// Sticker Callback  //////////////////////////////////////////////////////
	@Override
	public void stickerOnClick(int id) {
		// Decodes the picked sticker resource and adds it as an overlay. Save, disabled when the
		// sticker panel opened, is enabled again here.
		AddBitmapOnFramelayout(this, BitmapFactory.decodeResource(getResources(), id));
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		findViewById(R.id.save).setEnabled(true);
	}
	///////////////////////////////////////////////  Add Bitmap On FrameLayout For Sticker  //////////////////////////////////////////////////////
	@TargetApi(17)
	public void AddBitmapOnFramelayout(final Context context, Bitmap bitmap) {
		// A null bitmap, such as empty text from textAsBitmap, adds nothing.
		if(bitmap!=null)
		{
			int windowwidth=0,windowheight=0;
			// API 17 and up use the stored screen width and the display height. Older versions
			// look up getRawWidth and getRawHeight through reflection.
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
				windowwidth = displaywidth;
				windowheight = screenDisplay.getHeight();
			}else{
		        // If either method lookup or call fails, the size stays 0 by 0 and is still passed
		        // to ClipArt.
		        Method mGetRawH = null,mGetRawW = null;
		        try {
		                mGetRawW = Display.class.getMethod("getRawWidth");
		                mGetRawH = Display.class.getMethod("getRawHeight");
		        } catch (NoSuchMethodException e2) {
		                e2.printStackTrace();
		        }
		        // without both raw size methods the size stays 0
		        if (mGetRawW != null && mGetRawH != null) {
		        try {
		        		windowwidth = (Integer) mGetRawW.invoke(screenDisplay);
		                windowheight = (Integer) mGetRawH.invoke(screenDisplay);	                                
		        } catch (IllegalArgumentException e) {
		                e.printStackTrace();
		        } catch (IllegalAccessException e) {
		                e.printStackTrace();
		        } catch (InvocationTargetException e) {
		                e.printStackTrace();
		        }
		        }
			}

			// Overlays are added to mainframelayout, so they fall inside the area that
			// saveFrameLayout captures.
			final ClipArt layout=new ClipArt(context, bitmap, windowwidth, windowheight);
			mainframelayout.addView(layout);

			// Ids start at 1000, after the field's starting value, and increase by one per
			// overlay.
			layout.setId(count++);
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!IsNativeAdVisible)
					{
						disableall();
					}
				}
			});
		}
	}

	/**
	 * Calls disableAll on every ClipArt child of the main frame; other children, such as the frame
	 * layouts, are skipped.
	 */
	public void disableall()	{
		// To disable clip art
		for(int i=0;i<mainframelayout.getChildCount();i++)	{
			if(mainframelayout.getChildAt(i) instanceof ClipArt){
				((ClipArt) mainframelayout.getChildAt(i)).disableAll();
			}
		}
	}

///////////////////////////////////////////////////////////// AdMob Calling For Video Ads /////////////////////////////////////////////////////
	@SuppressWarnings("deprecation")
	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,NativeAppInstallAdView adView) {

		// Fills an app-install ad view. The media view takes screen height / 3.5, for example 1920
		// gives 548.
		int heightPixels=screenDisplay.getHeight();

		VideoController vc = nativeAppInstallAd.getVideoController();

		// Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
		// VideoController will call methods on this object when events occur in the video
		// lifecycle.
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});
	
		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		// The close button empties and hides the container, clears IsNativeAdVisible and requests
		// the next ad.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);

				IsNativeAdVisible=false;
				ca.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();
			}
		});
		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
		
		MediaView mediaView = (MediaView) adView
				.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams mediaViewParams = mediaView.getLayoutParams();
		mediaViewParams.height = (int) (heightPixels / 3.5f);
		mediaView.setLayoutParams(mediaViewParams);

		adView.setMediaView(mediaView);
		adView.setNativeAd(nativeAppInstallAd);
	}

	private void showNativeContentAd(NativeContentAd nativeContentAd,NativeContentAdView adView) {
	
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		ImageView contentImage = (ImageView) adView.findViewById(R.id.contentAdsImage);
		LayoutParams contentImageParams= contentImage.getLayoutParams();
		// The content image takes screen height / 3.5, the same ratio the app-install view uses.
		contentImageParams.height=(int) (screenDisplay.getHeight()/3.5f);
		contentImage.setLayoutParams(contentImageParams);
		adView.setImageView(contentImage);
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));


		adView.findViewById(R.id.close_ad_content).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {

				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);

				IsNativeAdVisible=false;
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

		// A missing logo hides the logo view instead of leaving an empty slot.
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		// Only the first of the ad's images is shown, and only if there is one.
		if(nativeContentAd.getImages().size() > 0){
			((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
		}

		adView.setNativeAd(nativeContentAd);
	}

	/**
	 * Requests a native ad only while some network reports CONNECTED. Each load failure starts a
	 * new request at once.
	 */
	private void refreshAdPopUp(){
		if(isConnectedToInternet()){

			AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");
			builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
				@Override
				public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
					isNativeInstall=true;
					Bitmap uniNativeIcon = null;
					// Uses the ad's icon bitmap when there is one, and the bundled ad icon when
					// the ad has none or reading it throws. An icon whose drawable is null leaves
					// the bitmap null and clears the popup image.
					try {
						if (ad.getIcon() == null) {
							uniNativeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);

						} else {
							if (ad.getIcon().getDrawable() != null) {
								uniNativeIcon = ((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap();
							}
						}
					} catch (Exception e) {
						if (uniNativeIcon == null) {
							uniNativeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
						}
					}
					popUpImageView.setImageBitmap(uniNativeIcon);
					// The loaded ad is stored for the popup click, and the button appears with its
					// scale animation.
					adviewNative=ad;
					requestPopup.setVisibility(View.VISIBLE);
					requestPopup.setEnabled(true);
					requestPopup.startAnimation(animation);
				}
			});

			// Video ads start muted.
			VideoOptions videoOptions = new VideoOptions.Builder()
					.setStartMuted(true)
					.build();

			NativeAdOptions adOptions = new NativeAdOptions.Builder()
					.setVideoOptions(videoOptions)
					.build();

			builder.withNativeAdOptions(adOptions);

			AdLoader adLoader = builder.withAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					refreshAdPopUp();
				}
			}).build();

			adLoader.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Binds a unified native ad to the popup layout. setNativeAd comes last, after all asset views
	 * are registered.
	 */
	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		VideoController vc = nativeAd.getVideoController();
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});
		
		// The media view or image view takes a third of screen height, for example 1920 gives 640.
		int height = context.getResources().getDisplayMetrics().heightPixels;
		MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams mediaViewLayoutParams = mediaView.getLayoutParams();
		mediaViewLayoutParams.height = (int) (height / 3.0f);
		ImageView imageView = (ImageView) adView.findViewById(R.id.popup_content_image);
		LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
		imageViewLayoutParams.height = (int) (height / 3.0f);
		// Show the media view for video ads, otherwise the first image.
		if (vc.hasVideoContent()) {
			mediaView.setLayoutParams(mediaViewLayoutParams);
			adView.setMediaView(mediaView);
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setLayoutParams(imageViewLayoutParams);
			adView.setImageView(imageView);
			mediaView.setVisibility(View.GONE);
			List<NativeAd.Image> images = nativeAd.getImages();
			if (images.size()>0) {
				((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
			}
		}

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		
		// Closing works the same way as in the other ad views: the container is hidden and
		// emptied, input is unblocked and a new ad is requested.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);

				IsNativeAdVisible=false;
				ca.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();
			}
		});
		
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		// A null icon hides the icon view; otherwise the icon is shown.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		} 

		adView.setNativeAd(nativeAd);
	}
	//////////////////////////////////////////////check INternet/////////////////////////////////////////////////////////////////
	@SuppressWarnings("deprecation")
	private boolean isConnectedToInternet(){  
		// Returns true as soon as any network reports CONNECTED. A null manager, a null array or
		// any exception returns false.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if( connectivityManager != null ){
			NetworkInfo[] netInfoArr = connectivityManager.getAllNetworkInfo();
			if( netInfoArr != null ){
				for(NetworkInfo netInfo : netInfoArr) {
					if (netInfo.getState() == NetworkInfo.State.CONNECTED) return true;
				}
			}
			}
		} catch (Exception e) {
		}
		return false;
	}
	/////////////////////////////////////////////Ad Show///////////////////////////////////////////////////////////
	public void ShowAd() {
			// When an interstitial is loaded, the share screen opens from its onAdClosed listener;
			// otherwise it opens right away.
			if(mInterstitialAd.isLoaded()){
				mInterstitialAd.show();
			}
			else
			{
				opensharekit();
			}
}
	/////////////////////////////////////////////Interstitial Ad Request///////////////////////////////////////////////////////////
	private void requestNewInterstitial1() {
		// Loads the next ad for mInterstitial, marking the test device in the request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitial.loadAd(adRequest);
	}
	//*******************************Interstitial Ad Request********************************//
		private void requestNewInterstitial() {
			// new ad
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
					.build();
			// Called at startup and after each close, so a loaded ad is usually ready for the next
			// save.
			mInterstitialAd.loadAd(adRequest);
		}

}
