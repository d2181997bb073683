/*
 * Runs a four-photo collage editor. Four picked images are decoded off the UI thread into
 * touch-driven SandboxView instances, and each is placed inside a masked frame under a shared
 * frame overlay. One gallery swaps the mask-and-frame set and another swaps the square background.
 * Text and stickers become ClipArt children of mainframelayout, and disableall() runs before most
 * actions to turn their edit state off. Saving draws mainframelayout into a PNG on external
 * storage, from a background task that waits on the UI thread, then shows an interstitial if one
 * is loaded and opens the share screen. A native-ad popup sets IsNativeAdVisible, which most touch
 * and click handlers check before doing anything.
 */
package com.evnonex.creativecollage;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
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
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
 * The single onClick below serves the toolbar buttons, the ad popup button and the save button.
 * onTouch forwards events between the masked frames, and stickerOnClick receives picks from the
 * sticker fragment.
 */
public class EditorActivity_4Grid extends Activity implements
		OnClickListener, OnTouchListener,StickerGridClickListner {

	/**
	 * These are filled only when the launching intent carries exactly four paths. If it does not,
	 * imagePath1 stays null and onCreate shows a toast and finishes.
	 */
	private String imagePath1, imagePath2, imagePath3,
			imagePath4;
	private Context context;
	private int displaywidth;
	/**
	 * These hold the four mask bitmaps and the frame overlay currently applied, whether from the
	 * intent's index or from a frame-gallery click. onBackPressed recycles them.
	 */
	private Bitmap tempBmp1 = null, tempBmp2 = null, tempBmp3 = null,
			tempBmp4 = null, tempBmp5 = null;
	/**
	 * This is the next view id given to an added text or sticker ClipArt. Each add takes the
	 * current value and then increments it, so the ids run 1000, 1001 and so on.
	 */
	private int count = 1000;
	/**
	 * positionX and positionY keep the coordinates of the last touch tested against masks one,
	 * three and four in SandboxView.onTouch.
	 */
	private int flipcount = 0, positionX, positionY;
	/**
	 * This is the elapsed-realtime stamp of the last accepted save tap, used to ignore further
	 * taps for 10 seconds. It is set back to 0 when the share screen returns, so saving works
	 * again at once.
	 */
	private long mLastClickTime = 0;
	private ImageButton save;
	private SquareImageView squareImageview;
	private View view1, view2, view3, view4;
	private MaskFrameLayout maskedframelayout1, maskedframelayout2,
			maskedframelayout3, maskedframelayout4;
	private FrameLayout framelayout5, mainframelayout, Inflatelayout;
	private ImageView Pipframe_image, ChangeBackground_image,
			Text_image, Sticker_image;
	private LinearLayout Pipframe_gallery, BackgroundGallery;

	/**
	 * These are assigned in GetResizedBitmaps.onPostExecute. SandboxView.onTouch compares the
	 * touched view's id against them to choose which mask to hit-test.
	 */
	private int sandboxViewId1, sandboxViewId2, sandboxViewId3, sandboxViewId4;
	private Display screenDisplay;
	private Resources res;
	/**
	 * The three request codes are told apart in onActivityResult: 123 is the background picker, 3
	 * is the share screen, and REQ_CODE (1) is the text editor.
	 */
	private static int CHOOSE_IMAGE_REQUEST_CODE = 123;
	private static int OPEN_SHAREKIT_REQUEST_CODE = 3;
	private Uri uri;
	/**
	 * These are parallel resource arrays indexed by positionOfImageInGrid: one mask array per grid
	 * cell, the frame overlays, and the small icons for the frame gallery.
	 */
	TypedArray backgroundSmallImages, maskImageOne, maskImageTwo, maskImageThree,
			maskImageFour, pipImages, pipFrameSmallImages;

	/**
	 * This comes from the intent extra, defaulting to 0, and picks the initial mask-and-frame set.
	 * Frame-gallery clicks overwrite it.
	 */
	private int positionOfImageInGrid;

	private static int REQ_CODE = 1;
	/**
	 * This interstitial is shown after a save. Its close listener reloads it and opens the share
	 * screen.
	 */
	private InterstitialAd mInterstitialAd;
	// native ad start
	LinearLayout layoutContainer;
	private UnifiedNativeAd adviewNative;
	/**
	 * This second interstitial is loaded at start and reloaded whenever it is closed.
	 */
	private InterstitialAd mInterstitial;
	private NativeContentAd adviewNativeContent;
	/**
	 * While this is true the native ad popup covers the editor. Gallery clicks, toolbar clicks and
	 * SandboxView touches then do nothing.
	 */
	private boolean IsNativeAdVisible = false;
	private LinearLayout requestPopup;
	Animation animation;
	ImageView popUpImageView;
	/**
	 * This is set once a unified native ad has loaded. The popup button inflates and fills the ad
	 * view only when it is true.
	 */
	boolean isNativeInstall;

	// native ad ends

	public class SandboxView extends View implements OnTouchListener {
		/**
		 * The bitmap is never changed after construction. Each onDraw draws it through a matrix
		 * rebuilt from position, scale and angle.
		 */
		private final Bitmap bitmap;
		private Matrix transform = new Matrix();
		private final int width;
		private final int height;
		/**
		 * This is the screen point where the bitmap's centre is drawn. It is set to the view's
		 * centre on the first onDraw, because the view has no size before layout.
		 */
		private Vector2D position = new Vector2D();
		/**
		 * scale multiplies the bitmap's size and angle is in radians. Both start at identity and
		 * change only through two-finger gestures.
		 */
		private float scale = 1;
		private float angle = 0;

		/**
		 * The view listens to its own touches. Filtering, anti-aliasing and dithering smooth the
		 * bitmap when it is scaled or rotated.
		 */
		public SandboxView(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			this.setOnTouchListener(this);
			paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			paint.setDither(true);
		}

		/**
		 * Created with 2. onTouch only acts when its press count is 1 or 2.
		 */
		public TouchManager touchManager = new TouchManager(2);

		/**
		 * Converts radians to degrees for Matrix.postRotate; for example, PI/2 becomes 90.
		 */
		private float getDegreesFromRadians(float angle) {
			return (float) (angle * 180.0 / Math.PI);
		}

		/**
		 * Guards the one-time centring in onDraw, so later redraws keep the position the user has
		 * dragged to.
		 */
		private boolean isInitialized = false;

		Paint paint;

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			if (!isInitialized) {
				isInitialized = true;
				int viewWidth = this.getWidth();
				int viewHeight = this.getHeight();
				position.set(viewWidth / 2, viewHeight / 2);
			}

			// The order matters. Moving the bitmap's centre to the origin first makes rotation and
			// scaling pivot on its middle, and only then is it moved to position. For a 200x100
			// bitmap at scale 2 and position (300,300), the top-left corner goes from (0,0) to
			// (-100,-50), then to (-200,-100), and ends at (100,200).
			transform.reset();
			transform.postTranslate(-width / 2f, -height / 2f);
			transform.postRotate(getDegreesFromRadians(angle));
			transform.postScale(scale, scale);
			transform.postTranslate(position.getX(), position.getY());
			canvas.drawBitmap(bitmap, transform, paint);
		}

		/**
		 * These hold the current and previous pointer points for the latest event. They are
		 * cleared before every update.
		 */
		private Vector2D vca = null;
		private Vector2D vcb = null;
		private Vector2D vpa = null;
		private Vector2D vpb = null;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// While the ad popup is shown, the touch is still claimed (true is returned below),
			// but the image does not move.
			if (!IsNativeAdVisible) {
				// Turns off every ClipArt's edit state whenever a photo is touched.
				disableall();

				// This is the hit test for the fourth cell. A touch on or outside the view's edge,
				// or on a mask pixel whose colour value is 0 (fully transparent), returns false,
				// so this view does not take the gesture. For example, x = 0 counts as outside
				// because the test uses <= 0.
				if (v.getId() == sandboxViewId4) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX<=0 || positionY<=0
							|| positionX >= v.getWidth()
							|| positionY >=v.getHeight()) {
						return false;
					} else if (maskedframelayout4.getMaskBitmap().getPixel(
							positionX, positionY) == 0) {
						return false;
					}
				}

				// This is the same bounds-and-mask test against the third cell's mask.
				if (v.getId() == sandboxViewId3) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX<=0 || positionY<=0
							|| positionX >= v.getWidth() || positionY>=v.getHeight()) {
						return false;
					} else if (maskedframelayout3.getMaskBitmap().getPixel(
							positionX, positionY) == 0) {
						return false;
					}
				}

				// This is the same test for the second cell, using local variables, so positionX
				// and positionY keep their earlier values.
				if (v.getId() == sandboxViewId2) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					if (x<=0 || y<=0 || x >= v.getWidth()
							|| y >= v.getHeight()) {
						return false;
					} else if (maskedframelayout2.getMaskBitmap().getPixel(x,
							y) == 0) {
						return false;
					}
				}

				// This is the same test for the first cell. A touch that passes all the tests that
				// apply to this view reaches the gesture code below.
				if (v.getId() == sandboxViewId1) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX<=0 || positionY<=0
							|| positionX >= v.getWidth()
							|| positionY >= v.getHeight()) {
						return false;
					} else if (maskedframelayout1.getMaskBitmap().getPixel(
							positionX, positionY) == 0) {
						return false;
					}
				}

				// Reset corresponding points.
				vca = null;
				vcb = null;
				vpa = null;
				vpb = null;

				// Any Throwable raised while updating or applying the gesture is swallowed. The
				// event is still reported as handled.
				try {
					touchManager.update(event);

					// With one finger, the image is panned by that pointer's movement since the
					// previous event.
					if (touchManager.getPressCount() == 1) {
						vca = touchManager.getPoint(0);
						vpa = touchManager.getPreviousPoint(0);
						Vector2D delta = touchManager.moveDelta(0);
						position.add(delta);
					} else if (touchManager.getPressCount() == 2) {
						vca = touchManager.getPoint(0);
						vpa = touchManager.getPreviousPoint(0);
						vcb = touchManager.getPoint(1);
						vpb = touchManager.getPreviousPoint(1);
						Vector2D currentVector = touchManager.getVector(0, 1);
						Vector2D previousVector = touchManager
								.getPreviousVector(0, 1);
						float currentLength = currentVector.getLength();
						float previousLength = previousVector.getLength();
						if (previousLength != 0) {
							scale *= (currentLength / previousLength);
						}
						angle -= Vector2D.getSignedAngleBetween(currentVector,
								previousVector);
					}

					// Requests a redraw, so onDraw rebuilds the matrix from the new position,
					// scale and angle.
					this.invalidate();

				} catch (Throwable t) {
				}

			}
			// Returning true claims the gesture, so later move and up events keep arriving here.
			// The early false returns above leave the touch to other views.
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);

		// The typed arrays must be loaded before initFunction runs, because GetResizedBitmaps and
		// both galleries index into them.
		backgroundSmallImages = getResources().obtainTypedArray(
				R.array.backgroundSmallImages);
		maskImageOne = getResources().obtainTypedArray(
				R.array.maskImageOne_4GridCreative);
		maskImageTwo = getResources().obtainTypedArray(
				R.array.maskImageTwo_4GridCreative);
		maskImageThree = getResources().obtainTypedArray(
				R.array.maskImageThree_4GridCreative);
		maskImageFour = getResources().obtainTypedArray(
				R.array.maskImageFour_4GridCreative);
		pipImages = getResources()
				.obtainTypedArray(R.array.pipImages_4GridCreative);
		pipFrameSmallImages = getResources().obtainTypedArray(
				R.array.pipFrameSmallImages_4GridCreative);

		// Receive the image path.........................................................
		context = this;
		// Keeps the activity as context. The async tasks and toasts use it after onCreate returns.
		res = context.getResources();
		ArrayList<String> imagePathList = getIntent().getStringArrayListExtra(
				"imagePathList");
		positionOfImageInGrid = getIntent().getIntExtra(
				"positionOfImageInGrid", 0);
		// Only a list of exactly four paths is accepted. Any other size leaves imagePath1 null,
		// which stops the editor further down.
		if (imagePathList != null && imagePathList.size() == 4) {
			imagePath1 = imagePathList.get(0);
			imagePath2 = imagePathList.get(1);
			imagePath3 = imagePathList.get(2);
			imagePath4 = imagePathList.get(3);
		}

		// get Screen display
		screenDisplay = getWindowManager().getDefaultDisplay();
		// The screen width drives the collage square's size, the size that photos are decoded at,
		// and the scale of the ClipArt screen.
		displaywidth = screenDisplay.getWidth();

		// Must run before mainframelayout's layout params are read below, because initViews is
		// what looks that view up.
		initViews();

		// Closing this ad reloads it and then opens the share screen. That is how a save continues
		// to sharing when an ad was shown.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(); // reload interstitial ad
				opensharekit(); // open sharekitactivity
			}
		});

		//This is a interstitial ad
		mInterstitial = new InterstitialAd(this);
		// This interstitial gets a close listener that only reloads it.
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		requestNewInterstitial1();
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial1(); // reload interstitial ad
			}
		});

		// Make the collage area a square of screen width.
		RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) mainframelayout
				.getLayoutParams();
		// Makes the collage area a square as wide as the screen; for example, a 1080 px wide
		// display gives 1080x1080.
		layoutparam.width = displaywidth;
		layoutparam.height = displaywidth;
		mainframelayout.setLayoutParams(layoutparam);

		// Decoding starts only when a first path exists. Otherwise the user sees a toast and the
		// activity finishes.
		if (imagePath1 != null) {
			initFunction();
		} else {
			Toast.makeText(getApplicationContext(),
					"Image format not supported", Toast.LENGTH_SHORT).show();
			finish();
		}

		//native ad visible
		MobileAds.initialize(this, "<ca-app-pub-99999999/99999999>");
		// The popup button stays invisible until a native ad loads. The container is where the ad
		// view is shown when the button is tapped.
		requestPopup = (LinearLayout) findViewById(R.id.popupButton);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale);

		// image details here
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
		// Bitmap to get from drawable to get size of img
		Bitmap drawableBit = BitmapFactory.decodeResource(getResources(),
				R.drawable.save);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT);
		// Sizes the popup icon as a square of four fifths of the save icon's width, using integer
		// division. A width of 100 gives 80, and 99 gives 99 - 19 = 80.
		lp.width = drawableBit.getWidth() - (drawableBit.getWidth() / 5);
		lp.height = drawableBit.getWidth() - (drawableBit.getWidth() / 5);
		popUpImageView.setLayoutParams(lp);
		// Hidden until the popup button is tapped.
		layoutContainer.setVisibility(View.INVISIBLE);
		requestPopup.setOnClickListener(this);

		// Starts the first native ad load. On success the popup button appears and animates.
		refreshAdPopUp();
		//native ad visibility end.

		ca = new ClipArt(context);

	}

	ClipArt ca;



	//Custom toast with a hint on adjusting the images
	public void customToast(Context context) {
		// The context is cast to Activity to reach its inflater. The only caller passes this
		// activity.
		Activity ac = (Activity) context;
		// Inflate the Layout
		LayoutInflater inflater = ac.getLayoutInflater();
		View layout = inflater.inflate(
				R.layout.designtoast,
				(ViewGroup) ac.findViewById(R.id.toastcustom));
		TextView toastText = (TextView) layout.findViewById(R.id.texttoast);
		toastText.setText("Use fingers to adjust image");
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Only ClipArt children of mainframelayout are affected. The SandboxViews sit inside the
	 * masked frames and are not children of mainframelayout.
	 */
	public void disableall() {
		for (int i = 0; i < mainframelayout.getChildCount(); i++) {
			if (mainframelayout.getChildAt(i) instanceof ClipArt) {
				((ClipArt) mainframelayout.getChildAt(i)).disableAll();
			}
		}
	}

	void initFunction() {
		// Decoding runs on a background task. The SandboxViews, masks and galleries are created in
		// its onPostExecute.
		new GetResizedBitmaps().execute();

	}

	void initViews() {

		// Looks up the toolbar and the gallery views once. Later code uses these fields directly.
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

		// Set 4 grid image.....
		View frameLayout = getLayoutInflater().inflate(
				R.layout.frameinflate_for4grid, mainframelayout, false);
		Inflatelayout.addView(frameLayout);
		maskedframelayout1 = (MaskFrameLayout) frameLayout
				.findViewById(R.id.four_maskedframelayout1);
		maskedframelayout2 = (MaskFrameLayout) frameLayout
				.findViewById(R.id.four_maskedframelayout2);
		maskedframelayout3 = (MaskFrameLayout) frameLayout
				.findViewById(R.id.four_maskedframelayout3);
		maskedframelayout4 = (MaskFrameLayout) frameLayout
				.findViewById(R.id.four_maskedframelayout4);
		framelayout5 = (FrameLayout) frameLayout
				.findViewById(R.id.four_framelayout5);

		// Starts with the frame gallery shown and its icon highlighted, and the background gallery
		// hidden.
		Pipframe_gallery.setVisibility(View.VISIBLE);
		BackgroundGallery.setVisibility(View.GONE);
		Pipframe_image.setBackgroundResource(R.drawable.pipframegreen);
		ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		Text_image.setBackgroundResource(R.drawable.text);
		save.setBackgroundResource(R.drawable.save);

	}

	private void setIconForPipGallery() {
		// Adds one item per entry in pipFrameSmallImages. It runs once, from GetResizedBitmaps, so
		// the items are not duplicated.
		for (int i = 0; i < pipFrameSmallImages.length(); i++) {
			View frameiteminflate = getLayoutInflater().inflate(
					R.layout.galleryinflate_layout, null);
			ImageView iv = (ImageView) frameiteminflate
					.findViewById(R.id.lookup_img);
			// The item's index doubles as its view id, and the click switch reads it back to
			// choose a mask set.
			iv.setId(i);
			iv.setImageResource(pipFrameSmallImages.getResourceId(i, 0));
			iv.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT,
					WRAP_CONTENT));
			Pipframe_gallery.addView(frameiteminflate);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						if (!IsNativeAdVisible) {
							// Indexes 0 to 6 each load four masks and a frame overlay, in the
							// order the four masked frames take them. Any other index does
							// nothing.
							switch (v.getId()) {

								case 0: {
									positionOfImageInGrid = 0;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_1_1);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_1_2);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_1_3);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_1_4);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.pip4grid_1_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1), new BitmapDrawable(res,
													tempBmp2), new BitmapDrawable(res,
													tempBmp3), new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res, tempBmp5));
									break;
								}
								case 1: {
									positionOfImageInGrid = 1;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_2_4);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_2_3);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_2_1);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_2_2);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.pip4grid_2_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1), new BitmapDrawable(res,
													tempBmp2), new BitmapDrawable(res,
													tempBmp3), new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res, tempBmp5));
									break;
								}

								case 2: {
									positionOfImageInGrid = 2;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_3_4);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_3_1);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_3_3);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_3_2);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.pip4grid_3_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1), new BitmapDrawable(res,
													tempBmp2), new BitmapDrawable(res,
													tempBmp3), new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res, tempBmp5));
									break;
								}

								case 3: {
									positionOfImageInGrid = 3;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_4_3);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_4_4);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_4_1);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_4_2);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.pip4grid_4_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1), new BitmapDrawable(res,
													tempBmp2), new BitmapDrawable(res,
													tempBmp3), new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res, tempBmp5));
									break;
								}
								case 4: {
									positionOfImageInGrid = 4;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_5_3);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_5_4);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_5_2);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_5_1);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.pip4grid_5_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1), new BitmapDrawable(res,
													tempBmp2), new BitmapDrawable(res,
													tempBmp3), new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res, tempBmp5));
									break;
								}
								case 5: {
									positionOfImageInGrid = 5;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_6_2);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_6_3);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_6_1);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_6_4);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.pip4grid_6_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1), new BitmapDrawable(res,
													tempBmp2), new BitmapDrawable(res,
													tempBmp3), new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res, tempBmp5));
									break;
								}

								case 6: {
									positionOfImageInGrid = 5;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_7_1);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_7_2);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_7_4);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask4grid_7_3);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.pip4grid_7_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1), new BitmapDrawable(res,
													tempBmp2), new BitmapDrawable(res,
													tempBmp3), new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res, tempBmp5));
									break;
								}
							}
						}
					} catch (Exception e) {
						// Any exception from decoding or applying a set is printed, and a garbage
						// collection is requested.
						System.gc();
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * view1 to view4 must already exist, so this is first called from GetResizedBitmaps. Each
	 * frame is emptied and then given back its own SandboxView, which keeps the image's current
	 * pan, zoom and rotation.
	 */
	private void createPipCollage(Drawable addDrawable1,
			Drawable addDrawable2, Drawable addDrawable3,
			Drawable addDrawable4, Drawable frameDrwable) {
		maskedframelayout1.setmDrawableMask(addDrawable1);
		maskedframelayout2.setmDrawableMask(addDrawable2);
		maskedframelayout3.setmDrawableMask(addDrawable3);
		maskedframelayout4.setmDrawableMask(addDrawable4);
		framelayout5.setBackgroundDrawable(frameDrwable);
		maskedframelayout1.removeAllViews();
		maskedframelayout1.addView(view1);
		maskedframelayout2.removeAllViews();
		maskedframelayout2.addView(view2);
		maskedframelayout3.removeAllViews();
		maskedframelayout3.addView(view3);
		maskedframelayout4.removeAllViews();
		maskedframelayout4.addView(view4);
	}

	private void setIconForChangeBackgoundGallery() {
		// Adds one item per entry in backgroundSmallImages, with its index as its view id, as in
		// the frame gallery.
		for (int i = 0; i < backgroundSmallImages.length(); i++) {
			View frameiteminflate = getLayoutInflater().inflate(
					R.layout.galleryinflate_layout, null);
			ImageView iv = (ImageView) frameiteminflate
					.findViewById(R.id.lookup_img);
			iv.setId(i);
			iv.setImageResource(backgroundSmallImages.getResourceId(i, 0));
			iv.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT,
					WRAP_CONTENT));
			BackgroundGallery.addView(frameiteminflate);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!IsNativeAdVisible) {
						switch (v.getId()) {
							// Index 0 opens the image picker for a blurred photo background.
							// Indexes 1 to 15 each set a gradient image on squareImageview.
							case 0:
								chooseImage();
								break;

							case 1: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig1);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 2: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig2);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 3: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig3);
								squareImageview.setImageBitmap(bitmap);
								break;
							}
							case 4: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig4);
								squareImageview.setImageBitmap(bitmap);
								break;
							}



							case 5: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig5);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 6: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig6);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 7: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig7);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 8: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig8);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 9: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig9);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 10: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig10);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 11: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig11);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 12: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig12);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 13: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig13);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 14: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig14);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

							case 15: {
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										R.drawable.gradiantbig15);
								squareImageview.setImageBitmap(bitmap);
								break;
							}

						}
					}
				}
			});
		}
	}

	private void chooseImage() {
		// The result returns to onActivityResult under CHOOSE_IMAGE_REQUEST_CODE.
		Intent chooseImageIntent = new Intent(this, MyImagePickerActivity.class);
		startActivityForResult(chooseImageIntent, CHOOSE_IMAGE_REQUEST_CODE);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three request codes are handled in separate blocks, so each result reaches only its
		// own block.
		if (requestCode == CHOOSE_IMAGE_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			String NewImagePath = data.getStringExtra("NewImagePath");
			// The picked image is resized to the screen width on the UI thread. Cropping and
			// blurring then run in GetImageAsync.
			Bitmap bitmap = new ResizeImage(getApplicationContext())
					.getBitmap(NewImagePath, displaywidth);
			if (bitmap != null) {
				new GetImageAsync().execute(bitmap);
			} else {
				Toast.makeText(context, "Image format not supported",
						Toast.LENGTH_SHORT).show();
			}
		}

		// The text icon is reset whatever the result. Text is added only when the editor returns
		// RESULT_OK.
		if (requestCode == REQ_CODE) {
			Text_image.setBackgroundResource(R.drawable.text);
			if (resultCode == RESULT_OK) {
				getText();
			}
		}

		// Coming back from the share screen clears the save throttle and resets the save icon.
		if (requestCode == OPEN_SHAREKIT_REQUEST_CODE) {
			mLastClickTime = 0;
			save.setBackgroundResource(R.drawable.save);
		}
	}

	private class GetImageAsync extends AsyncTask<Bitmap, Void, Bitmap> {

		/**
		 * A non-cancelable dialog blocks input while the background is cropped and blurred.
		 */
		ProgressDialog dialog = new ProgressDialog(EditorActivity_4Grid.this);

		@Override
		protected void onPreExecute() {

			dialog.setCancelable(false);
			dialog.setMessage("Loading...");
			dialog.show();

		}

		@Override
		protected Bitmap doInBackground(Bitmap... bitmap) {
			// Crops the picture to a centred square, then blurs it with radius 35 to make the
			// background.
			Bitmap cropedImage = cropToSquare(bitmap[0]);
			return new FastBlur().fastblur(cropedImage, 35);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			dialog.dismiss();
			if (result != null) {
				(squareImageview).setImageBitmap(result);
			} else {
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * Cuts a centred square whose side is the shorter edge. For 800x600, newWidth and newHeight
	 * are 600, cropW is 100 and cropH is clamped from -100 to 0. For 600x800, the crop starts at y
	 * = 100 instead.
	 */
	private Bitmap cropToSquare(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int newWidth = (height > width) ? width : height;
		int newHeight = (height > width) ? height - (height - width) : height;
		int cropW = (width - height) / 2;
		cropW = (cropW < 0) ? 0 : cropW;
		int cropH = (height - width) / 2;
		cropH = (cropH < 0) ? 0 : cropH;
		return Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);
	}

	@Override
	public void onBackPressed() {

		// The first back press only closes an open ad popup and starts a new ad load. A later
		// press leaves the editor.
		if (layoutContainer.getVisibility() == View.VISIBLE) {
			refreshAdPopUp();
			layoutContainer.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible = false;
			ca.checkadVisibility(IsNativeAdVisible);

		} else {

			// After the activity finishes, each bitmap still held is recycled and cleared, the
			// SandboxView references are dropped, and the view tree is unbound.
			super.onBackPressed();
			if (tempBmp1 != null) {
				if (!tempBmp1.isRecycled()) {
					tempBmp1.recycle();
					tempBmp1 = null;
				}
			}

			if (tempBmp2 != null) {
				if (!tempBmp2.isRecycled()) {
					tempBmp2.recycle();
					tempBmp2 = null;
				}
			}

			if (tempBmp3 != null) {
				if (!tempBmp3.isRecycled()) {
					tempBmp3.recycle();
					tempBmp3 = null;
				}
			}

			if (tempBmp4 != null) {
				if (!tempBmp4.isRecycled()) {
					tempBmp4.recycle();
					tempBmp4 = null;
				}
			}

			if (tempBmp5 != null) {
				if (!tempBmp5.isRecycled()) {
					tempBmp5.recycle();
					tempBmp5 = null;
				}
			}

			view1 = null;
			view2 = null;
			view3 = null;
			view4 = null;
			unbindDrawables(findViewById(R.id.parent));
			System.gc();
		}

	}

	@Override
	public void onClick(View v) {

		// Every action is ignored while the sticker fragment is visible or the ad popup is shown.
		if (getFragmentManager().findFragmentByTag("stickerFragment") == null
				|| !getFragmentManager().findFragmentByTag("stickerFragment").isVisible()) {
			if(!IsNativeAdVisible) {
				switch (v.getId()) {
					case R.id.ChangeBackground_btn:
						disableall();
						Pipframe_gallery.setVisibility(View.GONE);
						BackgroundGallery.setVisibility(View.VISIBLE);
						Pipframe_image.setBackgroundResource(R.drawable.pipframe);
						ChangeBackground_image
								.setBackgroundResource(R.drawable.changebackgroundgreen);
						Sticker_image.setBackgroundResource(R.drawable.sticker);
						Text_image.setBackgroundResource(R.drawable.text);
						save.setBackgroundResource(R.drawable.save);
						break;

					case R.id.Pipframe_btn:
						disableall();
						Pipframe_gallery.setVisibility(View.VISIBLE);
						BackgroundGallery.setVisibility(View.GONE);
						Pipframe_image.setBackgroundResource(R.drawable.pipframegreen);
						ChangeBackground_image
								.setBackgroundResource(R.drawable.changebackground);
						Sticker_image.setBackgroundResource(R.drawable.sticker);
						Text_image.setBackgroundResource(R.drawable.text);
						save.setBackgroundResource(R.drawable.save);
						break;

					// Shows the sticker fragment and disables save until a sticker is picked;
					// stickerOnClick enables it again.
					case R.id.Sticker_btn:
						disableall();
						StickerFragment stickerFragment = new StickerFragment();
						stickerFragment.setOnStickerGridClickListner(this);
						getFragmentManager().beginTransaction().replace(R.id.stickerFragmentHolder,
								stickerFragment, "stickerFragment").commit();
						Pipframe_image.setBackgroundResource(R.drawable.pipframe);
						ChangeBackground_image
								.setBackgroundResource(R.drawable.changebackground);
						Sticker_image.setBackgroundResource(R.drawable.stickergreen);
						Text_image.setBackgroundResource(R.drawable.text);
						save.setBackgroundResource(R.drawable.save);
						save.setEnabled(false);
						break;

					// Opens the text editor. The text is turned into a bitmap in getText when the
					// result comes back.
					case R.id.Text_btn:
						Pipframe_image.setBackgroundResource(R.drawable.pipframe);
						ChangeBackground_image
								.setBackgroundResource(R.drawable.changebackground);
						Sticker_image.setBackgroundResource(R.drawable.sticker);
						Text_image.setBackgroundResource(R.drawable.textgreen);
						save.setBackgroundResource(R.drawable.save);
						disableall();
						Intent TextIntent = new Intent(EditorActivity_4Grid.this,
								TextActivity.class);
						startActivityForResult(TextIntent, REQ_CODE);
						break;

					// Stops the popup animation and hides the button, then shows the ad container.
					// The ad view is inflated and filled only if a unified ad has loaded.
					case R.id.popupButton:
						animation.cancel();
						animation.reset();
						requestPopup.clearAnimation();
						requestPopup.setVisibility(View.INVISIBLE);
						requestPopup.setEnabled(false);

						layoutContainer.setVisibility(View.VISIBLE);
						IsNativeAdVisible = true;
						ca.checkadVisibility(IsNativeAdVisible);
						if (layoutContainer.getVisibility() == View.VISIBLE && isNativeInstall == true) {
							UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
									.inflate(R.layout.ad_unified, null);
							populateUnifiedNativeAdView(adviewNative, adView);
							layoutContainer.removeAllViews();
							layoutContainer.addView(adView);
						}

						break;

					// The icons are updated before the throttle check, so they change even on an
					// ignored tap.
					case R.id.save:
						Pipframe_image.setBackgroundResource(R.drawable.pipframe);
						ChangeBackground_image
								.setBackgroundResource(R.drawable.changebackground);
						Sticker_image.setBackgroundResource(R.drawable.sticker);
						Text_image.setBackgroundResource(R.drawable.text);
						save.setBackgroundResource(R.drawable.savegreen);

						// A tap within 10000 ms of the last accepted save is ignored. For example,
						// a tap 4 s after saving returns here.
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
	}

	@SuppressLint("SdCardPath")
	public Bitmap saveFrameLayout(FrameLayout frameLayout, String fullpath) {

		// The frame is drawn into its drawing cache, and that bitmap is what is written as a
		// lossless PNG. The quality value has no effect for PNG.
		frameLayout.setDrawingCacheEnabled(true);
		frameLayout.buildDrawingCache();
		Bitmap bitmap = frameLayout.getDrawingCache();
		FileOutputStream out = null;
		try {
			// Creates the app folder. fullpath must point inside it, as SaveImageAsync builds it.
			String filepath = Environment.getExternalStorageDirectory()
					+ File.separator + "Creative Collage" + File.separator;

			File dir = new File(filepath);
			dir.mkdirs();
			out = new FileOutputStream(fullpath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			// A part-written file is not left for the share screen.
			new File(fullpath).delete();
		} finally {
			// Runs even when writing fails, so the stream and the cache are always released.
			try { if (out != null) out.close(); } catch (IOException e) { }
			frameLayout.destroyDrawingCache();
		}

		// The returned bitmap is ignored by the only caller, which checks the file on disk
		// instead.
		System.gc();
		return bitmap;
	}

	private class SaveImageAsync extends AsyncTask<String, Void, String> {

		/**
		 * A non-cancelable spinner blocks input for the whole save.
		 */
		ProgressDialog dialog = new ProgressDialog(EditorActivity_4Grid.this,
				R.style.MyTheme);
		File savedFile;

		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String path;
			// Each save gets a new random file name, so earlier saves are not overwritten.
			path = UUID.randomUUID() + ".png";

			FrameLayout frame = mainframelayout;
			// The layout may only be drawn on the UI thread, so the save runs there and this waits.
			FutureTask<Bitmap> saveTask = new FutureTask<Bitmap>(new Callable<Bitmap>() {
				@Override
				public Bitmap call() {
					return saveFrameLayout(frame, Environment.getExternalStorageDirectory()
							+ "/Creative Collage/" + path);
				}
			});
			// runOnUiThread runs the task on the UI thread, and get() blocks this background
			// thread until the PNG is written. Any exception is swallowed; onPostExecute checks
			// the result through the file's existence.
			runOnUiThread(saveTask);
			try {
				saveTask.get();
			} catch (Exception e) {
			}

			savedFile = new File(Environment.getExternalStorageDirectory()
					+ "/Creative Collage/" + path);
			// Asks the media scanner to index the new file, so gallery apps can list it. The
			// completion callback does nothing.
			MediaScannerConnection.scanFile(context, new String[]{savedFile
					.toString()}, null, new OnScanCompletedListener() {

				public void onScanCompleted(String path, Uri uri) {

				}

			});

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			System.gc();
			// The ad and share screen follow only if the PNG exists on disk; else a toast.
			if (savedFile.exists()) {
				// Stored in a field because opensharekit reads it, possibly after an interstitial
				// closes.
				uri = Uri.fromFile(savedFile);
				if (uri != null) {
					ShowAd();
				}

			} else {
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void ShowAd() {
		// With an ad loaded, the share screen opens from the ad's close listener. Otherwise it
		// opens right away.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			opensharekit();
		}
	}

	private void opensharekit() {
		// The saved file's uri goes to the share screen as intent data. Its result code makes
		// onActivityResult reset the save throttle and icon.
		Intent intent = new Intent(EditorActivity_4Grid.this, Photoshare.class);
		intent.setData(uri);
		intent.putExtra("NativeAdId", "YOUR_NATIVE_AD_PLACEMENT_ID");
		startActivityForResult(intent,
				OPEN_SHAREKIT_REQUEST_CODE);

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Checks frames from the fourth down. The first frame found holding a SandboxView sends
		// the event to the frame one below it. It always returns false.
		if (maskedframelayout4.getChildCount() > 0
				&& maskedframelayout4.getChildAt(0) instanceof SandboxView) {
			dispatchEventToView(maskedframelayout3, event);
		} else if (maskedframelayout3.getChildCount() > 0
				&& maskedframelayout3.getChildAt(0) instanceof SandboxView) {
			dispatchEventToView(maskedframelayout2, event);
		} else if (maskedframelayout2.getChildCount() > 0
				&& maskedframelayout2.getChildAt(0) instanceof SandboxView) {
			dispatchEventToView(maskedframelayout1, event);
		}

		return false;
	}

	private void dispatchEventToView(FrameLayout viewTemp, MotionEvent event) {

		// Sends the event to the frame's SandboxView when there is one, and to the frame itself
		// otherwise.
		if (viewTemp.getChildAt(0) instanceof SandboxView) {
			viewTemp.getChildAt(0).dispatchTouchEvent(event);
		} else {
			viewTemp.dispatchTouchEvent(event);
		}
	}

	@SuppressLint("NewApi")
	class GetResizedBitmaps extends AsyncTask<String, Void, String> {

		Bitmap resizedBitmap1, resizedBitmap2, resizedBitmap3, resizedBitmap4;
		ProgressDialog dialog = new ProgressDialog(EditorActivity_4Grid.this);

		@Override
		protected void onPreExecute() {

			dialog.setCancelable(false);
			dialog.setMessage("Loading...");
			dialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// Each photo is decoded at two thirds of the screen width; for example, 1080 px gives
			// 720.
			resizedBitmap1 = new ResizeImage(context).getBitmap(imagePath1,
					(int) ((float) displaywidth / 1.5f));
			resizedBitmap2 = new ResizeImage(context).getBitmap(imagePath2,
					(int) ((float) displaywidth / 1.5f));
			resizedBitmap3 = new ResizeImage(context).getBitmap(imagePath3,
					(int) ((float) displaywidth / 1.5f));
			resizedBitmap4 = new ResizeImage(context).getBitmap(imagePath4,
					(int) ((float) displaywidth / 1.5f));
			return null;

		}

		@Override
		protected void onPostExecute(String result) {

			dialog.dismiss();

			// All four photos must decode. If any is null, the editor shows a toast and finishes.
			if (resizedBitmap1 != null && resizedBitmap2 != null
					&& resizedBitmap3 != null && resizedBitmap4 != null) {

				view1 = new SandboxView(context, resizedBitmap1);
				view2 = new SandboxView(context, resizedBitmap2);
				view3 = new SandboxView(context, resizedBitmap3);
				view4 = new SandboxView(context, resizedBitmap4);

				// From API 17, generateViewId gives ids that do not clash with other views. Older
				// devices use fixed ids 1 to 4. The ids are also stored for the hit test.
				if (android.os.Build.VERSION.SDK_INT >= 17) {
					sandboxViewId1 = View.generateViewId();
					view1.setId(sandboxViewId1);
					sandboxViewId2 = View.generateViewId();
					view2.setId(sandboxViewId2);
					sandboxViewId3 = View.generateViewId();
					view3.setId(sandboxViewId3);
					sandboxViewId4 = View.generateViewId();
					view4.setId(sandboxViewId4);
				} else {
					view1.setId(1);
					sandboxViewId1 = 1;
					view2.setId(2);
					sandboxViewId2 = 2;
					view3.setId(3);
					sandboxViewId3 = 3;
					view4.setId(4);
					sandboxViewId4 = 4;
				}

				// Set 4 grid image.....
				tempBmp1 = BitmapFactory.decodeResource(res,
						maskImageOne.getResourceId(positionOfImageInGrid, 0));
				tempBmp2 = BitmapFactory.decodeResource(res,
						maskImageTwo.getResourceId(positionOfImageInGrid, 0));
				tempBmp3 = BitmapFactory.decodeResource(res,
						maskImageThree.getResourceId(positionOfImageInGrid, 0));
				tempBmp4 = BitmapFactory.decodeResource(res,
						maskImageFour.getResourceId(positionOfImageInGrid, 0));
				tempBmp5 = BitmapFactory.decodeResource(res,
						pipImages.getResourceId(positionOfImageInGrid, 0));
				createPipCollage(new BitmapDrawable(res, tempBmp1),
						new BitmapDrawable(res, tempBmp2), new BitmapDrawable(
								res, tempBmp3), new BitmapDrawable(res,
								tempBmp4), new BitmapDrawable(res, tempBmp5));

				// The galleries are filled only now, because their click handlers need view1 to
				// view4 to exist.
				setIconForPipGallery();
				setIconForChangeBackgoundGallery();

				squareImageview.setBackgroundColor(Color.WHITE);
				customToast(context);

			} else {
				Toast.makeText(context, "Image format not supported",
						Toast.LENGTH_SHORT).show();
				finish();
			}

		}
	}

	private void getText() {

		// Reads the text, size, colour and font from TextActivity's static fields.
		Bitmap bitmap = textAsBitmap(TextActivity.edit_text_str,
				TextActivity.textsize, TextActivity.textcolor,
				TextActivity.externalFont);
		AddBitmapOnFramelayout(EditorActivity_4Grid.this, bitmap);
	}

	private Bitmap textAsBitmap(String text, float textSize, int textColor,
							   Typeface externalFont) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTypeface(externalFont);
		paint.setTextAlign(Align.LEFT);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// The bitmap fits the text exactly. Height is ascent plus descent, and the text is drawn
		// at the baseline. With an ascent of -30 and a descent of 8, height is 38 and the baseline
		// is 30.
		float baseline = Math.abs(paint.ascent());
		int width = (int) (paint.measureText(text) + 0.5f); // round
		int height = (int) (baseline + paint.descent() + 0.5f);

		Bitmap image = null;

		// Text that measures zero wide (for example, an empty string) gives null, which
		// AddBitmapOnFramelayout ignores.
		if (width == 0) {
			return null;

		} else {
			image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		}
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);

		return image;
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void AddBitmapOnFramelayout(Context context, Bitmap image) {

		if (image != null) {
			int width = 0, height = 0;

			try {

				// The screen size is passed to ClipArt. Before API 17 the raw width and height are
				// read by reflection, and any failure leaves 0 for the unread values.
				if (Build.VERSION.SDK_INT >= 17) {
					width = displaywidth;
					height = screenDisplay.getHeight();
				} else {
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

			ClipArt imageView = new ClipArt(context, image, width, height);
			mainframelayout.addView(imageView);
			// Each added item gets the next id from count.
			imageView.setId(count++);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping an item turns off every ClipArt's edit state unless the ad popup is
					// shown.
					if (!IsNativeAdVisible) {
						disableall();
					}

				}
			});
		}
	}

	private void requestNewInterstitial() {
		// The request registers a test device. Closing the ad triggers the next load.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				"SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);
	}

	private void requestNewInterstitial1() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				"SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

		mInterstitial.loadAd(adRequest);
	}

	private void unbindDrawables(View view) {
		// Clears each background's callback and empties every ViewGroup, working down the tree.
		// AdapterView throws UnsupportedOperationException from removeAllViews, so that exception
		// is caught.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			try {
				((ViewGroup) view).removeAllViews();
			} catch (UnsupportedOperationException e) {

			}
		}
	}

	//native ad section code starts from here.
	private void refreshAdPopUp() {
		// Loads nothing while offline. If a load fails, onAdFailedToLoad calls this method again
		// at once.
		if (isConnectedToInternet()) {

			AdLoader.Builder builder = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
			builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
				public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
					// The popup icon is the ad's icon when it has a drawable. If the ad has no
					// icon, or reading it throws, a bundled drawable is used instead.
					isNativeInstall = true;
					Bitmap bMap = null;
					try {
						if( ad.getIcon() == null ) {
							bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
						} else {
							if( ad.getIcon().getDrawable() != null ) {
								bMap = ((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap();
							}
						}

					} catch (Exception e) {
						if( bMap == null ) {
							bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
						}
					}
					popUpImageView.setImageBitmap(bMap);
					// The ad is kept for populateUnifiedNativeAdView, and the popup button is
					// shown and animated.
					adviewNative = ad;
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
					refreshAdPopUp();
				}
			}).build();
			adLoader.loadAd(new AdRequest.Builder().build());

		}
	}

	private boolean isConnectedToInternet() {
		// Returns true if any network reports CONNECTED. A missing service, a null list or an
		// exception all give false.
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] ni = cm.getAllNetworkInfo();
				if (ni != null) {
					for (NetworkInfo n : ni) {
						if (n.getState() == NetworkInfo.State.CONNECTED) {
							result = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
			NativeAppInstallAdView adView) {
		// The video end callback only calls the base method.
		nativeAppInstallAd.getVideoController().setVideoLifecycleCallbacks(
				new VideoController.VideoLifecycleCallbacks() {
					@Override
					public void onVideoEnd() {
						super.onVideoEnd();
					}
				});

		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		// Closing the popup empties and hides the container, clears IsNativeAdVisible and starts a
		// new ad load.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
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
		((ImageView) adView.getIconView()).setImageDrawable(
				nativeAppInstallAd.getIcon().getDrawable());

		MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams params = mediaView.getLayoutParams();
		// The media area is a fraction of the screen height; for example, 1920 / 3.5 gives 548.
		params.height = (int) (screenDisplay.getHeight() / 3.5f);
		mediaView.setLayoutParams(params);
		adView.setMediaView(mediaView);
		// setNativeAd is called after every asset view is assigned.
		adView.setNativeAd(nativeAppInstallAd);
	}

	private void showNativeContentAd(NativeContentAd nativeContentAd,
			NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));

		ImageView imageView = (ImageView) adView.findViewById(R.id.contentAdsImage);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// The image area uses the same 1/3.5 of the screen height as the app-install layout.
		params.height = (int) (screenDisplay.getHeight() / 3.5f);
		imageView.setLayoutParams(params);
		adView.setImageView(imageView);
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));
		adView.findViewById(R.id.close_ad_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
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
		// Hides the logo view when the ad has no logo.
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		// Only the first image is shown, and only when the ad has at least one.
		if (nativeContentAd.getImages().size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(
					nativeContentAd.getImages().get(0).getDrawable());
		}
		adView.setNativeAd(nativeContentAd);
	}

	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		// Set the media view. Media content will be automatically populated in the media view once
		// adView.setNativeAd() is called.


		VideoController vc = nativeAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});


		// The media and image areas are each a third of the display height; for example, 1920
		// gives 640.
		int height = context.getResources().getDisplayMetrics().heightPixels;

		MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams paramsv = mediaView.getLayoutParams();
		paramsv.height =  (int) (height/3f);

		ImageView imageView = adView.findViewById(R.id.popup_content_image);

		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = (int)(height/3f);

		// Show the media view for video ads, otherwise the first image.
		if (vc.hasVideoContent()) {
			mediaView.setLayoutParams(paramsv);
			adView.setMediaView(mediaView);
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setLayoutParams(params);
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
		// Closing works like the back button: the container is emptied and hidden, the flag is
		// cleared and a new ad is requested.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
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

		// Hides the icon view when the ad has no icon.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}
		// Called last, once every asset view is registered and filled.
		adView.setNativeAd(nativeAd);
	}

	//native add stops here


	//send sticker here**
	@Override
	public void stickerOnClick(int path) {
		// The sticker's resource id is decoded and added as a ClipArt. Save is enabled again, as
		// it was disabled when the sticker fragment opened.
		AddBitmapOnFramelayout(this, BitmapFactory.decodeResource(getResources(), path));
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		findViewById(R.id.save).setEnabled(true);
	}

}
