/*
 * Builds a five-cell photo collage. onCreate takes five image paths from the launching intent, and
 * GetResizedBitmaps decodes them off the UI thread. Each bitmap is wrapped in a SandboxView that
 * can be dragged, pinched and rotated, and placed inside a MaskFrameLayout whose mask gives the
 * cell its shape. Two galleries swap the set of masks and frame overlay, or the blurred or
 * gradient background; stickers and text are turned into bitmaps and added as ClipArt overlays on
 * mainframelayout. Saving snapshots mainframelayout to a PNG, then shows an interstitial and opens
 * the share screen, while a native ad popup loads in the background and IsNativeAdVisible blocks
 * editing input while it is open.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Serves as the click handler for the toolbar and the popup button, as a touch listener, and as
 * the sticker grid callback, so StickerFragment can hand back the drawable resource the user
 * picked.
 */
public class EditorActivity_5Grid extends Activity implements View.OnClickListener,
		View.OnTouchListener, StickerFragment.StickerGridClickListner {

	/**
	 * mainframelayout is the square canvas: onCreate sizes it to the screen width, ClipArt
	 * overlays are added to it, and saveFrameLayout captures it. Inflatelayout receives the
	 * inflated five-cell frame.
	 */
	private FrameLayout mainframelayout, Inflatelayout;
	/**
	 * Only one of these two galleries is visible at a time; the Pipframe and ChangeBackground
	 * clicks toggle them.
	 */
	private LinearLayout Pipframe_gallery, BackgroundGallery;
	private Display screenDisplay;
	/**
	 * Screen width in pixels, read once in onCreate. It is the side of the square canvas and the
	 * target size for decoding picked images.
	 */
	private int displaywidth;

	private SquareImageView squareImageview;
	private ImageButton save;

	private ImageView Pipframe_image, ChangeBackground_image, Sticker_image,
			Text_image;

	/**
	 * Each request code tags one activity started for result; onActivityResult tests them one by
	 * one, not as exclusive branches.
	 */
	private static int CHOOSE_IMAGE_REQUEST_CODE = 123;
	private static int OPEN_SHAREKIT_REQUEST_CODE = 3;
	private static int REQ_CODE = 1;

	/**
	 * Each masked cell holds exactly one SandboxView. framelayout6 takes the frame overlay
	 * drawable as its background.
	 */
	private MaskFrameLayout maskedframelayout1, maskedframelayout2,
			maskedframelayout3, maskedframelayout4, maskedframelayout5;
	private FrameLayout framelayout6;

	/**
	 * Source of ids for ClipArt overlays: the first overlay gets 1 and each later one gets the
	 * next number.
	 */
	private int count = 1, flipcount = 0;

	/**
	 * Set only after a save produces a file, then passed to the share activity as its data.
	 */
	private Uri uri;
	/**
	 * Created in onCreate and used here only to pass the ad popup's visibility through
	 * checkadVisibility; this class never adds it to a layout.
	 */
	ClipArt clipArt;
	/**
	 * Filled from the intent only when it carries exactly five paths; otherwise all five stay
	 * null.
	 */
	private String imagePath1, imagePath2, imagePath3, imagePath4, imagePath5;

	/**
	 * The five SandboxViews built in GetResizedBitmaps. createPipCollage moves these same objects
	 * into the newly masked cells on every layout change, so their pan, zoom and rotation survive
	 * a frame switch.
	 */
	private View view1, view2, view3, view4, view5;

	private Context context;

	/**
	 * Index into the mask and pip TypedArrays for the first layout. It comes from the intent and
	 * defaults to 0.
	 */
	private int positionOfImageInGrid;

	/**
	 * Ids given to the five SandboxViews. SandboxView.onTouch compares the touched view's id with
	 * these to pick which cell's mask to test.
	 */
	private int sandboxViewId1;
	private int sandboxViewId2;
	private int sandboxViewId3;
	private int sandboxViewId4;
	private int sandboxViewId5;
	private Resources res;

	/**
	 * All of these are obtained in onCreate. Index i of pipFrameSmallImages is the thumbnail for
	 * layout case i in setIconForPipGallery.
	 */
	TypedArray backgroundSmallImages;
	TypedArray pipFrameSmallImages;
	TypedArray maskImageOne;
	TypedArray maskImageTwo;
	TypedArray maskImageThree;
	TypedArray maskImageFour;
	TypedArray maskImageFive;
	TypedArray pipImages;

	/**
	 * Last touch point, in view coordinates, that SandboxView.onTouch tested against a mask.
	 */
	private int positionX, positionY;

	/**
	 * tempBmp1 to tempBmp5 hold the current cell masks and tempBmp6 the frame overlay. They are
	 * replaced on each layout choice and recycled when the activity is left through back.
	 */
	private Bitmap tempBmp1 = null, tempBmp2 = null, tempBmp3 = null,
			tempBmp4 = null, tempBmp5 = null, tempBmp6 = null;


    /**
     * Set once a unified native ad has loaded; the popup click only inflates an ad view when this
     * is true.
     */
    boolean isNativeInstall;
	Animation animation;

	/**
	 * mInterstitialAd gates sharing: when it closes it reloads and opens the share screen.
	 * mInterstitial only reloads itself whenever it is closed.
	 */
	private InterstitialAd mInterstitialAd, mInterstitial;

	/**
	 * True while the native ad popup is open. Gallery, toolbar, overlay and SandboxView handlers
	 * check it and ignore input while it is set.
	 */
	private boolean IsNativeAdVisible = false;
	private NativeContentAd adviewNativeContent;
	private UnifiedNativeAd adviewNative;
	/**
	 * requestPopup is the animated button that appears once a native ad is ready, layoutContainer
	 * hosts the inflated ad view, and popUpImageView shows the ad's icon on the button.
	 */
	private LinearLayout requestPopup;
	LinearLayout layoutContainer;
	ImageView popUpImageView;

	/**
	 * The chosen path comes back in onActivityResult under CHOOSE_IMAGE_REQUEST_CODE and becomes
	 * the blurred background.
	 */
	private void chooseImage() {
		Intent in = new Intent(EditorActivity_5Grid.this,
				MyImagePickerActivity.class);
		startActivityForResult(in, CHOOSE_IMAGE_REQUEST_CODE);
	}

	/**
	 * Applies five masks and the overlay, then re-parents each SandboxView. removeAllViews must
	 * come first: view1 may still be a child of the same cell, and adding a view that already has
	 * a parent throws IllegalStateException.
	 */
	private void createPipCollage(Drawable mask1, Drawable mask2,
								  Drawable mask3, Drawable mask4, Drawable mask5, Drawable backgroundImage) {
		maskedframelayout1.setmDrawableMask(mask1);
		maskedframelayout2.setmDrawableMask(mask2);
		maskedframelayout3.setmDrawableMask(mask3);
		maskedframelayout4.setmDrawableMask(mask4);
		maskedframelayout5.setmDrawableMask(mask5);
		framelayout6.setBackgroundDrawable(backgroundImage);

		maskedframelayout1.removeAllViews();
		maskedframelayout1.addView(view1);
		maskedframelayout2.removeAllViews();
		maskedframelayout2.addView(view2);
		maskedframelayout3.removeAllViews();
		maskedframelayout3.addView(view3);
		maskedframelayout4.removeAllViews();
		maskedframelayout4.addView(view4);
		maskedframelayout5.removeAllViews();
		maskedframelayout5.addView(view5);
	}

	/**
	 * Cuts a centred square whose side is the shorter edge. For 400x300: newWidth 300, newHeight
	 * 300, cropW 50, cropH -50 clamped to 0, so columns 50 to 349 are kept. For 300x500: cropW
	 * -100 becomes 0, cropH 100, and newHeight = 500 - 200 = 300.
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
		Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth,
				newHeight);
		return cropImg;
	}

	/**
	 * Forwards the event to the cell's SandboxView when it holds one, otherwise to the frame
	 * layout itself.
	 */
	private void dispatchEventToView(FrameLayout frameLayout, MotionEvent motionEvent) {
		if (frameLayout.getChildAt(0) instanceof SandboxView) {
			((SandboxView) frameLayout.getChildAt(0)).dispatchTouchEvent(motionEvent);
		} else {
			frameLayout.dispatchTouchEvent(motionEvent);
		}
	}

	/**
	 * Reads the static text, size, colour and font that TextActivity holds after it returns
	 * RESULT_OK. Empty text renders to null, and AddBitmapOnFramelayout then adds nothing.
	 */
	private void getText() {
		Bitmap bitmap = textAsBitmap(TextActivity.edit_text_str, TextActivity.textsize, TextActivity.textcolor, TextActivity.externalFont);
		AddBitmapOnFramelayout(EditorActivity_5Grid.this, bitmap);
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A null manager, a null array or any
	 * exception gives false.
	 */
	private boolean isConnectedToInternet() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					for (NetworkInfo anInfo : info) {
						if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Reached from ShowAd when no interstitial is ready, and from the interstitial's onAdClosed
	 * after it has requested a new ad. The saved uri must already be set by SaveImageAsync.
	 */
	private void opensharekit() {
		Intent shareIntent = new Intent(EditorActivity_5Grid.this,
				Photoshare.class);
		shareIntent.setData(uri);
		shareIntent.putExtra("NativeAdId", "YOUR_NATIVE_AD_ID");
		startActivityForResult(shareIntent, OPEN_SHAREKIT_REQUEST_CODE);
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Binds an app-install native ad into its view. The close button empties and hides the
	 * container, clears IsNativeAdVisible, tells clipArt, and requests a fresh popup ad. The media
	 * height is a fraction of screen height: 1920 / 3.5 = 548.57, stored as 548.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
										  NativeAppInstallAdView adView) {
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

		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				clipArt.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

		final MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
		layoutParams.height = (int) (screenDisplay.getHeight() / 3.5f);
		mediaView.setLayoutParams(layoutParams);
		adView.setMediaView(mediaView);
		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * When online, requests a unified native ad. On load it keeps the ad, shows its icon on the
	 * popup button, and reveals and animates the button. When a load fails, the listener calls
	 * this method again straight away, so requests repeat for as long as the device stays
	 * connected. Offline, nothing is requested and no retry is scheduled.
	 */
	private void refreshAdPopUp() {

		if (isConnectedToInternet()) {
			AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");
			builder.forUnifiedNativeAd(
					new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
						@Override
						public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

								Bitmap btm = null;
							try {
								isNativeInstall = true;
								// A missing icon falls back to ic_action_ads. A drawable that is
								// not a BitmapDrawable throws on the cast and the catch applies
								// the same fallback. A non-null icon with a null drawable leaves
								// btm null.
								if (unifiedNativeAd.getIcon() == null) {
									btm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
								} else if (unifiedNativeAd.getIcon().getDrawable() != null) {
									btm = ((BitmapDrawable) unifiedNativeAd.getIcon().getDrawable()).getBitmap();
								}
							}
							catch (Exception e)
							{
								if (btm == null) {
									btm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
								}
							}
								popUpImageView.setImageBitmap(btm);
								adviewNative = unifiedNativeAd;
							requestPopup.setVisibility(View.VISIBLE);
							requestPopup.setEnabled(true);
							requestPopup
									.startAnimation(animation);
						}
					});
			// Video creatives start muted.
			VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
			builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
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
	 * Every interstitial request carries the test-device marker; it is called at setup and again
	 * after each close.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

		mInterstitialAd.loadAd(adRequest);
	}

	private void requestNewInterstitial1() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

		mInterstitial.loadAd(adRequest);
	}

	/**
	 * Adds one thumbnail per backgroundSmallImages entry and uses its index as the view id, so the
	 * click switch can tell them apart. Id 0 opens the image picker, ids 1 to 15 load a full-size
	 * gradient into squareImageview, and any higher index does nothing.
	 */
	private void setIconForChangeBackgoundGallery() {
		for (int i = 0; i < backgroundSmallImages.length(); i++) {
			View backgoundView = getLayoutInflater().inflate(
					R.layout.galleryinflate_layout, null);
			ImageView changebackground_image = (ImageView) backgoundView
					.findViewById(R.id.lookup_img);
			changebackground_image.setId(i);
			changebackground_image.setImageResource(backgroundSmallImages
					.getResourceId(i, 0));
			changebackground_image.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			BackgroundGallery.addView(backgoundView);
			changebackground_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if(!IsNativeAdVisible) {
						switch (view.getId()) {
							case 0:
								chooseImage();
								break;
							case 1:
								Bitmap bmp1 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig1);
								squareImageview.setImageBitmap(bmp1);
								break;
							case 2:
								Bitmap bmp2 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig2);
								squareImageview.setImageBitmap(bmp2);
								break;
							case 3:
								Bitmap bmp3 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig3);
								squareImageview.setImageBitmap(bmp3);
								break;
							case 4:
								Bitmap bmp4 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig4);
								squareImageview.setImageBitmap(bmp4);
								break;
							case 5:
								Bitmap bmp5 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig5);
								squareImageview.setImageBitmap(bmp5);
								break;
							case 6:
								Bitmap bmp6 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig6);
								squareImageview.setImageBitmap(bmp6);
								break;
							case 7:
								Bitmap bmp7 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig7);
								squareImageview.setImageBitmap(bmp7);
								break;
							case 8:
								Bitmap bmp8 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig8);
								squareImageview.setImageBitmap(bmp8);
								break;
							case 9:
								Bitmap bmp9 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig9);
								squareImageview.setImageBitmap(bmp9);
								break;
							case 10:
								Bitmap bmp10 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig10);
								squareImageview.setImageBitmap(bmp10);
								break;
							case 11:
								Bitmap bmp11 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig11);
								squareImageview.setImageBitmap(bmp11);
								break;
							case 12:
								Bitmap bmp12 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig12);
								squareImageview.setImageBitmap(bmp12);
								break;
							case 13:
								Bitmap bmp13 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig13);
								squareImageview.setImageBitmap(bmp13);
								break;
							case 14:
								Bitmap bmp14 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig14);
								squareImageview.setImageBitmap(bmp14);
								break;
							case 15:
								Bitmap bmp15 = BitmapFactory.decodeResource(
										getResources(), R.drawable.gradiantbig15);
								squareImageview.setImageBitmap(bmp15);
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
	 * Adds one thumbnail per pipFrameSmallImages entry with its index as view id. Each case
	 * decodes its own five masks and overlay on the UI thread and hands them to createPipCollage.
	 * The order of the mask arguments decides which mask each cell gets, so it differs from case
	 * to case. Any Exception during decoding is caught, followed by a gc request and a stack
	 * trace, and the previous layout stays in place.
	 */
	private void setIconForPipGallery() {
		for (int i = 0; i < pipFrameSmallImages.length(); i++) {
			View pipView = getLayoutInflater().inflate(
					R.layout.galleryinflate_layout, null);
			ImageView changepip_image = (ImageView) pipView
					.findViewById(R.id.lookup_img);
			changepip_image.setId(i);
			changepip_image.setImageResource(pipFrameSmallImages.getResourceId(
					i, 0));
			changepip_image.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Pipframe_gallery.addView(pipView);
			changepip_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if(!IsNativeAdVisible) {

						try {
							switch (view.getId()) {
								case 0:
									positionOfImageInGrid = 0;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_1_2);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_1_3);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_1_4);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_1_5);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_1_1);
									// Layout 0 has no frame overlay, so a transparent bitmap fills
									// the background slot.
									tempBmp6 = BitmapFactory.decodeResource(res,
											R.drawable.transparent);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1),
											new BitmapDrawable(res,
													tempBmp2),
											new BitmapDrawable(res,
													tempBmp3),
											new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res,
													tempBmp5),
											new BitmapDrawable(res,
													tempBmp6));
									break;
								case 1:
									positionOfImageInGrid = 1;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_2_1);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_2_5);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_2_4);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_2_2);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_2_3);
									tempBmp6 = BitmapFactory.decodeResource(res,
											R.drawable.pip5grid_2_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1),
											new BitmapDrawable(res,
													tempBmp2),
											new BitmapDrawable(res,
													tempBmp3),
											new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res,
													tempBmp5),
											new BitmapDrawable(res,
													tempBmp6));
									break;
								case 2:
									positionOfImageInGrid = 2;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_3_3);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_3_2);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_3_1);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_3_4);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_3_5);
									tempBmp6 = BitmapFactory.decodeResource(res,
											R.drawable.pip5grid_3_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1),
											new BitmapDrawable(res,
													tempBmp2),
											new BitmapDrawable(res,
													tempBmp3),
											new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res,
													tempBmp5),
											new BitmapDrawable(res,
													tempBmp6));
									break;
								case 3:
									positionOfImageInGrid = 3;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_4_1);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_4_2);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_4_3);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_4_5);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_4_4);
									tempBmp6 = BitmapFactory.decodeResource(res,
											R.drawable.pip5grid_4_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1),
											new BitmapDrawable(res,
													tempBmp2),
											new BitmapDrawable(res,
													tempBmp3),
											new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res,
													tempBmp5),
											new BitmapDrawable(res,
													tempBmp6));
									break;
								case 4:
									positionOfImageInGrid = 4;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_5_4);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_5_1);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_5_3);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_5_2);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_5_5);
									tempBmp6 = BitmapFactory.decodeResource(res,
											R.drawable.pip5grid_5_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1),
											new BitmapDrawable(res,
													tempBmp2),
											new BitmapDrawable(res,
													tempBmp3),
											new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res,
													tempBmp5),
											new BitmapDrawable(res,
													tempBmp6));
									break;
								case 5:
									positionOfImageInGrid = 5;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_6_2);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_6_3);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_6_1);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_6_4);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_6_5);
									tempBmp6 = BitmapFactory.decodeResource(res,
											R.drawable.pip5grid_6_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1),
											new BitmapDrawable(res,
													tempBmp2),
											new BitmapDrawable(res,
													tempBmp3),
											new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res,
													tempBmp5),
											new BitmapDrawable(res,
													tempBmp6));
									break;
								case 6:
									positionOfImageInGrid = 5;
									tempBmp1 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_7_4);
									tempBmp2 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_7_3);
									tempBmp3 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_7_5);
									tempBmp4 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_7_2);
									tempBmp5 = BitmapFactory.decodeResource(res,
											R.drawable.mask5grid_7_1);
									tempBmp6 = BitmapFactory.decodeResource(res,
											R.drawable.pip5grid_7_1);
									createPipCollage(new BitmapDrawable(res,
													tempBmp1),
											new BitmapDrawable(res,
													tempBmp2),
											new BitmapDrawable(res,
													tempBmp3),
											new BitmapDrawable(res,
													tempBmp4),
											new BitmapDrawable(res,
													tempBmp5),
											new BitmapDrawable(res,
													tempBmp6));
									break;
							default:
								break;
							}
						}catch (Exception e)
						{
							System.gc();
							e.printStackTrace();
						}
					}
				}

			});
		}
	}

	/**
	 * Binds a content-style native ad. The logo is hidden when the ad has none; the image view is
	 * filled from the first image only when there is at least one; setNativeAd comes last, after
	 * all asset views are set.
	 */
	private void showNativeContentAd(NativeContentAd nativeContentAd,
									 NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		ImageView imageView = adView.findViewById(R.id.contentAdsImage);
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.height = (int) (screenDisplay.getHeight() / 3.5f);
		imageView.setLayoutParams(layoutParams);
		adView.setImageView(imageView);
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));
		adView.findViewById(R.id.close_ad_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				clipArt.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();
			}
		});
		((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		NativeAd.Image logoImage = nativeContentAd.getLogo();
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}
		if (nativeContentAd.getImages().size() > 0) {
			((ImageView) adView.getImageView())
					.setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
		}
		adView.setNativeAd(nativeContentAd);
	}

	/**
	 * Walks the tree depth-first, detaching each background's callback and then removing the
	 * children. Some ViewGroups, such as AdapterView, throw UnsupportedOperationException from
	 * removeAllViews; that is swallowed so the walk finishes.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				unbindDrawables(((ViewGroup) view).getChildAt(i));

			}
			try {
				((ViewGroup) view).removeAllViews();
			}catch (UnsupportedOperationException e)
			{

			}

		}

	}

	/**
	 * Adds bitmap as a new ClipArt overlay on mainframelayout, sized from the screen. API 17 and
	 * up use displaywidth and getHeight; older versions call getRawWidth and getRawHeight through
	 * reflection. If that lookup or call fails, width or height stays 0. A null bitmap adds
	 * nothing.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void AddBitmapOnFramelayout(Context context, Bitmap bitmap) {
		if (bitmap != null) {

			int height = 0, width = 0;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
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


			ClipArt imageview = new ClipArt(context, bitmap, width, height);
			mainframelayout.addView(imageview);

			// Uses count and then increments it, so successive overlays get 1, 2, 3 and so on.
			imageview.setId(count++);

			imageview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!IsNativeAdVisible) {
						disableall();
					}
				}
			});
		}
	}

	/**
	 * Called after a successful save. A ready interstitial is shown and its onAdClosed opens the
	 * share screen; otherwise the share screen opens at once.
	 */
	public void ShowAd() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {

			opensharekit();
		}
	}



	/**
	 * Inflates the designtoast layout into a long toast centred on screen. The cast means context
	 * must be an Activity.
	 */
	public void customToast(Context context) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.designtoast,
				(ViewGroup) ((Activity) context).findViewById(R.id.toastcustom));

		TextView text = (TextView) layout.findViewById(R.id.texttoast);
		text.setText("Use your fingers to adjust image");

		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Calls disableAll on every ClipArt child of the canvas; other children are skipped.
	 */
	public void disableall() {

		for (int i = 0; i < mainframelayout.getChildCount(); i++) {
			if (mainframelayout.getChildAt(i) instanceof ClipArt)
				((ClipArt) mainframelayout.getChildAt(i)).disableAll();
		}
	}

	/**
	 * Starts the background decode of the five images; onCreate calls it only when imagePath1 is
	 * non-null.
	 */
	void initFunction() {
		new GetResizedBitmaps().execute();
	}

	/**
	 * Must run before anything touches the cells. The five-cell layout is inflated with
	 * mainframelayout supplying layout params (attachToRoot false) and then attached to
	 * Inflatelayout.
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
		View view = getLayoutInflater().inflate(R.layout.frameinflate_for5grid, mainframelayout, false);
		Inflatelayout.addView(view);
		maskedframelayout1 = (MaskFrameLayout) view
				.findViewById(R.id.five_maskedframelayout1);
		maskedframelayout2 = (MaskFrameLayout) view
				.findViewById(R.id.five_maskedframelayout2);
		maskedframelayout3 = (MaskFrameLayout) view
				.findViewById(R.id.five_maskedframelayout3);
		maskedframelayout4 = (MaskFrameLayout) view
				.findViewById(R.id.five_maskedframelayout4);
		maskedframelayout5 = (MaskFrameLayout) view
				.findViewById(R.id.five_maskedframelayout5);
		framelayout6 = (FrameLayout) view
				.findViewById(R.id.five_framelayout6);


		// Initial state: frame gallery showing and its toolbar icon highlighted.
		Pipframe_gallery.setVisibility(View.VISIBLE);
		BackgroundGallery.setVisibility(View.GONE);

		Pipframe_image.setBackgroundResource(R.drawable.pipframegreen);
		ChangeBackground_image.setBackgroundResource(R.drawable.changebackground);
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		Text_image.setBackgroundResource(R.drawable.text);
		save.setBackgroundResource(R.drawable.save);
	}

	/**
	 * Handles three results on their own. A picked image is decoded at screen width on the UI
	 * thread, then cropped and blurred in GetImageAsync. The text icon is reset whatever the
	 * result, but text is rendered only on RESULT_OK. Returning from sharing resets the save icon.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == CHOOSE_IMAGE_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			String imagePath = intent.getStringExtra("NewImagePath");
			Bitmap bitmap = new ResizeImage(getApplicationContext()).getBitmap(imagePath, displaywidth);
			if (bitmap != null) {
				new GetImageAsync().execute(bitmap);
			} else {
				Toast.makeText(context, "Image format not supported", Toast.LENGTH_SHORT).show();
			}
		}
		if (requestCode == REQ_CODE) {
			Text_image
					.setBackgroundResource(R.drawable.text);
			if (resultCode == RESULT_OK) {
				getText();
			}
		}
		if (requestCode == OPEN_SHAREKIT_REQUEST_CODE) {
			save.setBackgroundResource(R.drawable.save);

		}

	}

	/**
	 * While the ad popup is open, back closes it and requests a new one instead of leaving.
	 * Otherwise super.onBackPressed runs first; finishing is only scheduled, so the fields are
	 * still usable. The masks are then recycled, the SandboxView references dropped, and the whole
	 * tree under R.id.parent unbound.
	 */
	@Override
	public void onBackPressed() {

		if (layoutContainer.getVisibility() == View.VISIBLE) {
			refreshAdPopUp();
			layoutContainer.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible = false;
			clipArt.checkadVisibility(IsNativeAdVisible);
		} else {

			super.onBackPressed();
			if (tempBmp1 != null && !tempBmp1.isRecycled()) {
				tempBmp1.recycle();
				tempBmp1 = null;
			}
			if (tempBmp2 != null && !tempBmp2.isRecycled()) {
				tempBmp2.recycle();
				tempBmp2 = null;
			}
			if (tempBmp3 != null && !tempBmp3.isRecycled()) {
				tempBmp3.recycle();
				tempBmp3 = null;
			}
			if (tempBmp4 != null && !tempBmp4.isRecycled()) {
				tempBmp4.recycle();
				tempBmp4 = null;
			}
			if (tempBmp5 != null && !tempBmp5.isRecycled()) {
				tempBmp5.recycle();
				tempBmp5 = null;
			}
			if (tempBmp6 != null && !tempBmp6.isRecycled()) {
				tempBmp6.recycle();
				tempBmp6 = null;
			}
			view1 = null;
			view2 = null;
			view3 = null;
			view4 = null;
			view5 = null;
			unbindDrawables(findViewById(R.id.parent));
			System.gc();
		}
	}

	/**
	 * Ignores every click while the sticker fragment is visible or the ad popup is open. Each
	 * branch resets all toolbar icons and highlights its own.
	 */
	@Override
	public void onClick(View v) {
		if ((getFragmentManager().findFragmentByTag("stickerFragment") == null ||
				!getFragmentManager().findFragmentByTag("stickerFragment").isVisible()) && !IsNativeAdVisible) {
			switch (v.getId()) {
				case R.id.ChangeBackground_btn:
					disableall();
					Pipframe_gallery.setVisibility(View.GONE);
					BackgroundGallery.setVisibility(View.VISIBLE);

					Pipframe_image
							.setBackgroundResource(R.drawable.pipframe);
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
					Pipframe_image
							.setBackgroundResource(R.drawable.pipframegreen);
					ChangeBackground_image
							.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.sticker);
					Text_image.setBackgroundResource(R.drawable.text);
					save.setBackgroundResource(R.drawable.save);
					break;

				// Save is disabled while a sticker is being picked; stickerOnClick turns it back
				// on.
				case R.id.Sticker_btn:
					disableall();
					StickerFragment stickerFragment = new StickerFragment();
					stickerFragment.setOnStickerGridClickListner(this);
					getFragmentManager().beginTransaction().replace(R.id.stickerFragmentHolder, stickerFragment, "stickerFragment").commit();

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
					Intent iAdd = new Intent(EditorActivity_5Grid.this,
							TextActivity.class);
					startActivityForResult(iAdd, REQ_CODE);

					break;
				// Stops the button animation and hides the button, then shows the ad container and
				// sets IsNativeAdVisible. A unified ad view is inflated and filled only when
				// isNativeInstall shows that an ad has loaded.
				case R.id.popupButton:

					animation.cancel();
					animation.reset();
					requestPopup.clearAnimation();

					requestPopup.setVisibility(View.INVISIBLE);
					requestPopup.setEnabled(false);

					layoutContainer.setVisibility(View.VISIBLE);
					IsNativeAdVisible = true;
					clipArt.checkadVisibility(IsNativeAdVisible);
					if (layoutContainer.getVisibility() == View.VISIBLE && isNativeInstall) {
						UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
								.inflate(R.layout.ad_unified, null);
						populateUnifiedNativeAdView(adviewNative, adView);
						layoutContainer.removeAllViews();
						layoutContainer.addView(adView);
					}

					break;

				// disableall runs before SaveImageAsync so every ClipArt is switched off before
				// the canvas is captured.
				case R.id.save:
					Pipframe_image
							.setBackgroundResource(R.drawable.pipframe);
					ChangeBackground_image
							.setBackgroundResource(R.drawable.changebackground);
					Sticker_image.setBackgroundResource(R.drawable.sticker);
					Text_image.setBackgroundResource(R.drawable.text);
					save.setBackgroundResource(R.drawable.savegreen);

					disableall();
					new SaveImageAsync().execute();
					break;
			}
		}
	}

	/**
	 * Order: resource arrays, intent extras, screen size, views, interstitials, square canvas
	 * sizing, then the image load (or finish), then the ad popup setup. finish() does not return
	 * early, so the popup setup still runs after it.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		backgroundSmallImages = getResources().obtainTypedArray(
				R.array.backgroundSmallImages);

		maskImageOne = getResources().obtainTypedArray(
				R.array.maskImageOne_5GridCreative);
		maskImageTwo = getResources().obtainTypedArray(
				R.array.maskImageTwo_5GridCreative);
		maskImageThree = getResources().obtainTypedArray(
				R.array.maskImageThree_5GridCreative);
		maskImageFour = getResources().obtainTypedArray(
				R.array.maskImageFour_5GridCreative);
		maskImageFive = getResources().obtainTypedArray(
				R.array.maskImageFive_5GridCreative);
		pipImages = getResources().obtainTypedArray(
				R.array.pipImages_5GridCreative);
		pipFrameSmallImages = getResources().obtainTypedArray(
				R.array.pipFrameSmallImages_5GridCreative);

		context = EditorActivity_5Grid.this;
		res = context.getResources();
		ArrayList<String> imageList = getIntent().getStringArrayListExtra(
				"imagePathList");
		positionOfImageInGrid = getIntent().getIntExtra(
				"positionOfImageInGrid", 0);
		// The list must hold exactly five paths. Any other size leaves imagePath1 null, and
		// onCreate then shows a toast and finishes.
		if (imageList != null && imageList.size() == 5) {
			imagePath1 = imageList.get(0);
			imagePath2 = imageList.get(1);
			imagePath3 = imageList.get(2);
			imagePath4 = imageList.get(3);
			imagePath5 = imageList.get(4);
		}
		screenDisplay = getWindowManager().getDefaultDisplay();
		displaywidth = screenDisplay.getWidth();

		initViews();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				opensharekit();
			}
		});

		// Interstitial ad
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		requestNewInterstitial1();
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial1();
			}
		});
		// Makes the canvas a square of screen width, such as 1080x1080 on a 1080-pixel-wide
		// screen.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainframelayout
				.getLayoutParams();
		lp.width = displaywidth;
		lp.height = displaywidth;
		mainframelayout.setLayoutParams(lp);
		if (imagePath1 != null) {
			initFunction();
		} else {
			Toast.makeText(getApplicationContext(), "Image format not supported",
					Toast.LENGTH_SHORT).show();
			finish();
		}

		// Popup ad
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		requestPopup = findViewById(R.id.popupButton);
		layoutContainer = findViewById(R.id.layoutContainer);

		animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.scale);
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);

		// Sizes the popup icon to four fifths of the save icon's width, in both dimensions. A
		// width of 100 gives 100 - 20 = 80 by 80; with integer division, 96 gives 96 - 19 = 77.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.save);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.width = bitmap.getWidth() - (bitmap.getWidth()/5);
		params.height = bitmap.getWidth() - (bitmap.getWidth()/5);
		popUpImageView.setLayoutParams(params);

		// Starts invisible, so onBackPressed treats the popup as closed until the popup button
		// opens it.
		layoutContainer.setVisibility(View.INVISIBLE);

		requestPopup.setOnClickListener(this);
		refreshAdPopUp();
		clipArt = new ClipArt(context);

	}

	/**
	 * Forwards the event to the cell numbered just below the highest-numbered cell whose first
	 * child is a SandboxView: if cell 5 holds one, to cell 4, and so on down to cell 1. Cell 1
	 * itself never triggers a forward. Always returns false.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (maskedframelayout5.getChildCount() > 0 && maskedframelayout5.getChildAt(0) instanceof SandboxView) {
			dispatchEventToView(maskedframelayout4, event);
		} else {
			if (maskedframelayout4.getChildCount() > 0 && maskedframelayout4.getChildAt(0) instanceof SandboxView) {
				dispatchEventToView(maskedframelayout3, event);
			}else {
				if (maskedframelayout3.getChildCount() > 0 && maskedframelayout3.getChildAt(0) instanceof SandboxView) {
					dispatchEventToView(maskedframelayout2, event);
				}else {
					if (maskedframelayout2.getChildCount() > 0 && maskedframelayout2.getChildAt(0) instanceof SandboxView) {
						dispatchEventToView(maskedframelayout1, event);
					}
				}
			}
		}
		return false;
	}


	/**
	 * Crops the picked bitmap to a centred square and blurs it with radius 35 in the background,
	 * behind a non-cancelable dialog, then shows it as the collage background. A null result shows
	 * a retry toast.
	 */
	private class GetImageAsync extends
			AsyncTask<Bitmap, Void, Bitmap> {
		ProgressDialog dialog = new ProgressDialog(EditorActivity_5Grid.this);

		@Override
		protected Bitmap doInBackground(Bitmap... bitmaps) {
			bitmaps[0] = cropToSquare(bitmaps[0]);
			bitmaps[0] = new FastBlur().fastblur(bitmaps[0], 35);

			return bitmaps[0];
		}

		protected void onPostExecute(Bitmap image) {

			dialog.dismiss();
			if (image != null) {
				squareImageview.setImageBitmap(image);
			} else {
				Toast.makeText(context, "Please try again",
						Toast.LENGTH_SHORT).show();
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
	 * Binds a unified native ad. Media and image heights are a third of the device height, e.g.
	 * 1920 / 3 = 640. setNativeAd runs last, after every asset view is set.
	 */
	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		VideoController vc = nativeAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		int device_height = context.getResources().getDisplayMetrics().heightPixels;

		MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();
		mediaLayoutParams.height = (int) (device_height / 3f);

		ImageView adImageView = adView.findViewById(R.id.popup_content_image);
		ViewGroup.LayoutParams imageLayoutParams = adImageView.getLayoutParams();
		imageLayoutParams.height = (int) (device_height / 3f);


		// Video ads use the media view, all others show their first image.
		if (vc.hasVideoContent()) {
			mediaView.setLayoutParams(mediaLayoutParams);
			adView.setMediaView(mediaView);
			adImageView.setVisibility(View.GONE);
		} else {
			adImageView.setLayoutParams(imageLayoutParams);
			adView.setImageView(adImageView);
			mediaView.setVisibility(View.GONE);

			List<NativeAd.Image> images = nativeAd.getImages();
			if (images.size() > 0) {
				adImageView.setImageDrawable(images.get(0).getDrawable());
			}
		}

		// Set other ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				layoutContainer.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				clipArt.checkadVisibility(IsNativeAdVisible);
				refreshAdPopUp();
			}
		});
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

		((TextView) adView.getBodyView()).setText(nativeAd.getBody());

		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// An ad without an icon hides the icon view instead of showing an empty one.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeAd);
	}


	/**
	 * Saves the canvas under a random UUID file name, asks the media scanner to index it, and
	 * hands the file to the share flow. If the file is not there after the save, the dialog just
	 * closes and nothing else happens.
	 */
	private class SaveImageAsync extends
			AsyncTask<String, Void, String> {
		ProgressDialog dialog = new ProgressDialog(EditorActivity_5Grid.this, R.style.MyTheme);
		File savedFile;

		protected String doInBackground(String... urls) {
			String uuid = UUID.randomUUID().toString();
			uuid = uuid + ".png";

			// The same folder and UUID name are rebuilt for savedFile; both strings must stay
			// identical for the existence check in onPostExecute to match.
			final String name = uuid;
			// The layout may only be drawn on the UI thread, so the save runs there and this waits.
			FutureTask<Bitmap> saveTask = new FutureTask<Bitmap>(new Callable<Bitmap>() {
				@Override
				public Bitmap call() {
					return saveFrameLayout(mainframelayout, Environment
							.getExternalStorageDirectory() + "/Creative Collage/" + name);
				}
			});
			runOnUiThread(saveTask);
			try {
				saveTask.get();
			} catch (Exception e) {
			}

			savedFile = new File(Environment.getExternalStorageDirectory()
					+ "/Creative Collage/" + uuid);

			MediaScannerConnection.scanFile(context,
					new String[]{savedFile.toString()}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			return null;
		}

		protected void onPostExecute(String image) {

			dialog.dismiss();
			System.gc();
			if (savedFile.exists()) {
				uri = Uri.fromFile(savedFile);

				if (uri != null) {
					ShowAd();
				}
			} else {
				Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}
	}

	/**
	 * Captures the layout through its drawing cache and writes it as PNG; the quality value of 100
	 * has no effect for the lossless PNG format. The folder is created first. On any exception the
	 * file is removed, and the stream is always closed and the cache destroyed in finally. SaveImageAsync does not use the
	 * returned bitmap.
	 */
	public Bitmap saveFrameLayout(FrameLayout waterMarkLayout, String folderPath) {
		waterMarkLayout.setDrawingCacheEnabled(true);

		waterMarkLayout.buildDrawingCache();
		Bitmap bitmap = waterMarkLayout.getDrawingCache();
		FileOutputStream fos = null;
		try {
			String storagePath = Environment.getExternalStorageDirectory()
					+ File.separator + "Creative Collage" + File.separator;
			File f = new File(storagePath);
			f.mkdirs();
			fos = new FileOutputStream(folderPath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

			fos.flush();
			fos.close();

		} catch (Exception e) {
			new File(folderPath).delete();
		} finally {
			try { if (fos != null) fos.close(); } catch (IOException e) { }
			waterMarkLayout.destroyDrawingCache();
		}
		System.gc();

		return bitmap;
	}

	/**
	 * Decodes the five paths in the background at two thirds of the screen width, e.g. 1080 / 1.5
	 * = 720. onPostExecute then builds the editor. Both galleries are filled only here, so they
	 * stay empty if loading fails and the activity finishes.
	 */
	class GetResizedBitmaps extends AsyncTask<String, Void, String> {
		ProgressDialog dialog = new ProgressDialog(EditorActivity_5Grid.this);
		Bitmap resizedBitmap1,resizedBitmap2,resizedBitmap3,resizedBitmap4,resizedBitmap5;
		protected String doInBackground(String... urls) {

			resizedBitmap1 = new ResizeImage(context).getBitmap(
					imagePath1, (int) (displaywidth / 1.5f));
			resizedBitmap2 = new ResizeImage(context).getBitmap(
					imagePath2, (int) (displaywidth / 1.5f));
			resizedBitmap3 = new ResizeImage(context).getBitmap(
					imagePath3, (int) (displaywidth / 1.5f));
			resizedBitmap4 = new ResizeImage(context).getBitmap(
					imagePath4, (int) (displaywidth / 1.5f));
			resizedBitmap5 = new ResizeImage(context).getBitmap(
					imagePath5, (int) (displaywidth / 1.5f));

			return null;
		}


		protected void onPostExecute(String image) {

			dialog.dismiss();
			// All five bitmaps must decode; one failure aborts the whole editor with a toast and
			// finish.
			if (resizedBitmap1 != null && resizedBitmap2 != null
					&& resizedBitmap3 != null && resizedBitmap4 != null && resizedBitmap5 != null) {

				view1 = new SandboxView(context,resizedBitmap1);
				view2 = new SandboxView(context,resizedBitmap2);
				view3 = new SandboxView(context,resizedBitmap3);
				view4 = new SandboxView(context,resizedBitmap4);
				view5 = new SandboxView(context,resizedBitmap5);

				// generateViewId exists only from API 17; older versions fall back to the fixed
				// ids 1 to 5.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					sandboxViewId1 = View.generateViewId();
					view1.setId(sandboxViewId1);

					sandboxViewId2 = View.generateViewId();
					view2.setId(sandboxViewId2);

					sandboxViewId3 = View.generateViewId();
					view3.setId(sandboxViewId3);

					sandboxViewId4 = View.generateViewId();
					view4.setId(sandboxViewId4);

					sandboxViewId5 = View.generateViewId();
					view5.setId(sandboxViewId5);
				}else
				{
					view1.setId(1);
					sandboxViewId1 = 1;

					view2.setId(2);
					sandboxViewId2 = 2;

					view3.setId(3);
					sandboxViewId3 = 3;

					view4.setId(4);
					sandboxViewId4 = 4;

					view5.setId(5);
					sandboxViewId5 = 5;
				}

				// Every mask and the overlay come from the same index, so the five mask arrays and
				// pipImages must stay aligned entry for entry.
				tempBmp1 = BitmapFactory.decodeResource(res, maskImageOne.getResourceId(positionOfImageInGrid,0));
				tempBmp2 = BitmapFactory.decodeResource(res, maskImageTwo.getResourceId(positionOfImageInGrid,0));
				tempBmp3 = BitmapFactory.decodeResource(res, maskImageThree.getResourceId(positionOfImageInGrid,0));
				tempBmp4 = BitmapFactory.decodeResource(res, maskImageFour.getResourceId(positionOfImageInGrid,0));
				tempBmp5 = BitmapFactory.decodeResource(res, maskImageFive.getResourceId(positionOfImageInGrid,0));
				tempBmp6 = BitmapFactory.decodeResource(res, pipImages.getResourceId(positionOfImageInGrid,0));


                createPipCollage(new BitmapDrawable(res,tempBmp1),
                        new BitmapDrawable(res,tempBmp2),
                        new BitmapDrawable(res,tempBmp3),
                        new BitmapDrawable(res,tempBmp4),
                        new BitmapDrawable(res,tempBmp5),
						 new BitmapDrawable(res,tempBmp6));

				setIconForPipGallery();
				// Runs once, after the SandboxViews exist, because the pip gallery's clicks call
				// createPipCollage with view1 to view5.
				setIconForChangeBackgoundGallery();
				squareImageview.setBackgroundColor(Color.WHITE);
				customToast(context);
			} else {
				Toast.makeText(context, "Image format not supported",
						Toast.LENGTH_SHORT).show();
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
	 * position is used as a drawable resource id, not a list index. Save is re-enabled here after
	 * the Sticker click disabled it.
	 */
	@Override
	public void stickerOnClick(int position) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), position);
		AddBitmapOnFramelayout(EditorActivity_5Grid.this, bitmap);
		Sticker_image.setBackgroundResource(R.drawable.sticker);
		findViewById(R.id.save).setEnabled(true);
	}

	/**
	 * Renders one line of text into a tight bitmap. The baseline sits at abs(ascent) so the tops
	 * of letters are not clipped, and height is descent plus that baseline, rounded. With ascent
	 * -37.1 and descent 9.8, the baseline is 37.1 and the height is int(47.4) = 47. Empty text
	 * measures 0 wide and returns null.
	 */
	public Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface typeface) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		float baseline = Math.abs(paint.ascent());
		int width = (int) (paint.measureText(text) + 0.5f);
		int height = (int) (paint.descent() + baseline + 0.5f);
		Bitmap image;
		if (width == 0) {
			image = null;
		} else {
			image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			new Canvas(image).drawText(text, 0.0f, baseline, paint);
		}
		return image;
	}

	/**
	 * Draws a single bitmap through a matrix built from position, scale and angle. One finger
	 * moves it; two fingers scale and rotate it. A touch is accepted only where its cell's mask is
	 * not transparent.
	 */
	public class SandboxView extends View implements View.OnTouchListener {
		private Matrix transform = new Matrix();
		private Vector2D position = new Vector2D();
		private float scale = 1.0f;
		private float angle = 0.0f;

		/**
		 * Converts radians to degrees for Matrix.postRotate; π/2 gives 90.
		 */
		private float getDegreesFromRadians(float radians) {
			return (float) (radians * 180.0 / Math.PI);
		}

		private final Bitmap bitmap;

		private final int width;
		private final int height;

		/**
		 * Tracks up to two pointers, which is all the move, pinch and rotate logic reads.
		 */
		private TouchManager touchManager = new TouchManager(2);
		private boolean isInitialized = false;

		public SandboxView(Context context, Bitmap b) {
			super(context);
			bitmap = b;
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			setOnTouchListener(this);
			paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			paint.setDither(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Step 0: Initialize canvas
			if (!isInitialized) {
				int canvasWidth = getWidth();
				int canvasHeight = getHeight();
				position.set(canvasWidth / 2, canvasHeight / 2);
				isInitialized = true;
			}

			// Step 1: Transformations
			transform.reset();
			transform.postTranslate(-width / 2.0f, -height / 2.0f);
			transform.postRotate(getDegreesFromRadians(angle));
			transform.postScale(scale, scale);
			transform.postTranslate(position.getX(), position.getY());

			// Step 2: Draw bitmap
			canvas.drawBitmap(bitmap, transform, paint);
		}

		private Vector2D currentPointA = null;
		private Vector2D currentPointB = null;
		private Vector2D previousPointA = null;
		private Vector2D previousPointB = null;

		private Paint paint;

		/**
		 * Returning false leaves the event unconsumed, so a touch outside the view or on a
		 * transparent mask pixel is not taken by this cell. While the ad popup is open, every
		 * touch is consumed and nothing moves.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			boolean consume = true;
			if(!IsNativeAdVisible) {
				// Any touch on a photo first switches off all ClipArt overlays.
				disableall();
				// Ignore touches outside the view or on transparent mask pixels.
				if (view.getId() == sandboxViewId5) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					// Both bounds are strict, so a touch on row 0 or column 0 is rejected as well.
					if (positionX > 0 && positionY > 0 && positionX < view.getWidth() && positionY < view.getHeight()) {
						Bitmap maskBitmap = maskedframelayout5.getMaskBitmap();
						if (maskBitmap.getPixel(positionX, positionY) == Color.TRANSPARENT) {
							return false;
						}
					} else {
						return false;
					}
				}
				if (view.getId() == sandboxViewId4) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX > 0 && positionY > 0 && positionX < view.getWidth() && positionY < view.getHeight()) {
						Bitmap maskBitmap = maskedframelayout4.getMaskBitmap();
						if (maskBitmap.getPixel(positionX, positionY) == Color.TRANSPARENT) {
							return false;
						}
					} else {
						return false;
					}
				}
				if (view.getId() == sandboxViewId3) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX > 0 && positionY > 0 && positionX < view.getWidth() && positionY < view.getHeight()) {
						Bitmap maskBitmap = maskedframelayout3.getMaskBitmap();
						if (maskBitmap.getPixel(positionX, positionY) == Color.TRANSPARENT) {
							return false;
						}

					} else {
						return false;
					}
				}
				if (view.getId() == sandboxViewId2) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX > 0 && positionY > 0 && positionX < view.getWidth() && positionY < view.getHeight()) {
						Bitmap maskBitmap = maskedframelayout2.getMaskBitmap();
						if (maskBitmap.getPixel(positionX, positionY) == Color.TRANSPARENT) {
							return false;
						}
					} else {
						return false;
					}
				}
				if (view.getId() == sandboxViewId1) {
					positionX = (int) event.getX();
					positionY = (int) event.getY();
					if (positionX > 0 && positionY > 0 && positionX < view.getWidth() && positionY < view.getHeight()) {
						Bitmap maskBitmap = maskedframelayout1.getMaskBitmap();
						if (maskBitmap.getPixel(positionX, positionY) == Color.TRANSPARENT) {
							return false;
						}
					} else {
						return false;
					}
				}
					// Per-event points are cleared each time; only touchManager carries pointer
					// history between events.
					currentPointA = null;
					currentPointB = null;
					previousPointA = null;
					previousPointB = null;

					try {
						touchManager.update(event);

						// With one finger, the image moves by that pointer's delta since the last
						// event.
						if (touchManager.getPressCount() == 1) {
							currentPointA = touchManager.getPoint(0);
							previousPointA = touchManager.getPreviousPoint(0);

							// Step 2: Calculate move
							position.add(touchManager.moveDelta(0));

						} else if (touchManager.getPressCount() == 2) {
							currentPointA = touchManager.getPoint(0);
							previousPointA = touchManager.getPreviousPoint(0);
							currentPointB = touchManager.getPoint(1);
							previousPointB = touchManager.getPreviousPoint(1);

							// Step 3: Calculate scale and rotate
							Vector2D currentVector = touchManager.getVector(0, 1);
							Vector2D previousVector = touchManager
									.getPreviousVector(0, 1);

							float currentLength = currentVector.getLength();
							float previousLength = previousVector.getLength();

							// Scale multiplies by the change in finger distance: fingers moving
							// from 100 to 150 pixels apart multiply scale by 1.5. A previous
							// distance of zero is skipped so there is no division by zero.
							if (previousLength != 0.0f) {
								float s = currentLength / previousLength;
								scale *= s;
							}

							// The signed angle from the previous finger vector to the current one
							// is subtracted from angle, so the image turns with the fingers.
							float rotateAngle = Vector2D.getSignedAngleBetween(
									currentVector, previousVector);
							angle -= rotateAngle;
						}

						// invalidate triggers onDraw with the new matrix. Any Throwable from touch
						// processing is ignored and the event still counts as consumed.
						invalidate();
					} catch (Throwable e) {
					}
			}
			return consume;
		}

	}
}
