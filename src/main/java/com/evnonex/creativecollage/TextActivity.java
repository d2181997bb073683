/*
 * Lets the user type a message and style it with one of ten bundled fonts, one of twenty text
 * sizes and a color from a picker dialog. The chosen typeface, color, size and text are kept in
 * static fields, so they outlive this activity instance and are restored in onCreate. Done returns
 * RESULT_OK with an empty intent. A native ad is requested on creation. When it loads, a pulsing
 * popup button shows its icon, and tapping that button inflates the ad into an overlay. While the
 * overlay is visible, the IsNativeAdVisible flag blocks toolbar clicks and touches on the text
 * field, and closing the overlay requests the next ad.
 */
package com.evnonex.creativecollage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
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

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * One onClick method serves the style, color, size and done buttons as well as the ad popup
 * button, dispatching on the view id.
 */
public class TextActivity extends Activity implements View.OnClickListener {
	Display display;
	private EditText text_edt;
	private LinearLayout fint_style_lay, font_size_lay;
	private Button font_style_but, font_color_but, font_size_but,font_done_but;
	/**
	 * Static, so the last chosen font is reapplied by the next onCreate; null means nothing was
	 * chosen yet and the default typeface is used.
	 */
	static Typeface externalFont;

	/**
	 * A value of 0 is treated as unset, so onCreate replaces it with white; a picked color equal
	 * to 0 is therefore not kept across launches.
	 */
	static int textcolor;
	/**
	 * Size in the units used by TextView.setTextSize(float), which are scaled pixels; 0 means
	 * unset and becomes 100.
	 */
	static float textsize;
	private Gallery font_style_ga, font_size_ga;
	/**
	 * Preview images for the font gallery; index n must match position n in the font-file chain of
	 * the style gallery listener (0 to 9).
	 */
	private Integer[] fontstyle_drawable = {

	R.drawable.font1_creator, R.drawable.font2_gangnam, R.drawable.font3_greet,
			R.drawable.calcula, R.drawable.font5_little,
			R.drawable.font6_miss, R.drawable.font7_miss,
			R.drawable.font8_postoffice, R.drawable.font9_riesling,
			R.drawable.beacon };
	/**
	 * Twenty previews where position n stands for size 22 + 4n, for example position 5 gives 42
	 * and position 19 gives 98, matching the size listener.
	 */
	private Integer[] fontsize_drawable = { R.drawable.text_22,
			R.drawable.text_26, R.drawable.text_30, R.drawable.text_34,
			R.drawable.text_38, R.drawable.text_42, R.drawable.text_46,
			R.drawable.text_50, R.drawable.text_54, R.drawable.text_58,
			R.drawable.text_62, R.drawable.text_66, R.drawable.text_70,
			R.drawable.text_74, R.drawable.text_78, R.drawable.text_82,
			R.drawable.text_86, R.drawable.text_90, R.drawable.text_94,
			R.drawable.text_98 };
	/**
	 * Written on every Done tap, even when the text is blank and rejected.
	 */
	static String edit_text_str;

	/* ads implement */
	private LinearLayout requestPopup;
	/**
	 * Shows the loaded ad's icon or logo inside the popup button.
	 */
	ImageView popUpImageView;
	/**
	 * Latest app-install ad; only shown when isNativeInstall is true.
	 */
	private NativeAppInstallAd adviewNative;
	/**
	 * Latest content ad; used when isNativeInstall is false.
	 */
	private NativeContentAd adviewNativeContent;
	FrameLayout frameLayout;
	LinearLayout layoutContainer;
	Animation animation;
	/**
	 * Set by whichever loader callback fired most recently and decides which ad view the popup
	 * button inflates.
	 */
	boolean isNativeInstall;
	/**
	 * True while the ad overlay is shown; onClick and the text field's touch listener check it to
	 * ignore input.
	 */
	private boolean IsNativeAdVisible=false;

	/**
	 * Registers the asset views with the ad view, fills them from the ad, sizes the media view and
	 * wires the close button. setNativeAd comes last so the SDK sees every registered view.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAd,
										  NativeAppInstallAdView adView) {
		VideoController vc = nativeAd.getVideoController();

		// The callback only delegates to the superclass, so video end causes no action here.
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


		// Closing restores the cursor, empties and hides the overlay, clears the flag and requests
		// a fresh ad so the popup button can appear again.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				text_edt.setCursorVisible(true);
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible=false;
				refreshAd();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

		MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams params = mediaView.getLayoutParams();
		// Media height is a fraction of screen height, for example 1920 / 3.5 = 548.57, truncated
		// to 548 px.
		params.height = (int) (display.getHeight() / 3.5f);
		mediaView.setLayoutParams(params);

		adView.setMediaView(mediaView);
		adView.setNativeAd(nativeAd);

	}

	/**
	 * Builds a loader that accepts either an app-install or a content ad. Whichever arrives stores
	 * the ad, sets isNativeInstall and reveals the popup button with the scale animation. The
	 * request is asynchronous and the failure callback is empty, so a failed load leaves the
	 * button as it was.
	 */
	private void refreshAd() {
		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
				"ca-app-pub-0000000000000000/0000000000");

		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

				isNativeInstall=true;
				// Casts the icon drawable to BitmapDrawable to get a bitmap for the small popup
				// image.
				Bitmap bmp = ((BitmapDrawable) ad.getIcon().getDrawable())
						.getBitmap();
				popUpImageView.setImageBitmap(bmp);
				adviewNative=ad;
				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);

			}
		});

		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd ad) {

				isNativeInstall=false;
				Bitmap bmp=null;
				try {
					// Content ads may have no logo. A missing logo, or an exception such as a cast
					// failure, falls back to the bundled ads icon, so the popup image is never
					// left without a bitmap.
					if(ad.getLogo() !=null && ad.getLogo().getDrawable() !=null){
						bmp = ((BitmapDrawable) ad.getLogo().getDrawable()).getBitmap();}
					if(bmp == null){
						bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
					}
				}catch (Exception e){
					if(bmp == null){
						bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
					}
				}


				popUpImageView.setImageBitmap(bmp);
				adviewNativeContent=ad;
				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);


			}
		});


		// Video assets start muted.
		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
		builder.withNativeAdOptions(adOptions);


		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		}).build();

		// Returns at once; the listeners above run when a result arrives.
		adLoader.loadAd(new AdRequest.Builder().build());


	}

	/**
	 * Binds a content ad into its view in the same way as the app-install version, but with an
	 * image view instead of a media view and a logo that is hidden when absent.
	 */
	private void showNativeContentAd(NativeContentAd nativeAd, NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));

		ImageView imageView = (ImageView) adView.findViewById(R.id.contentAdsImage);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// Same height rule as the app-install media view: screen height divided by 3.5.
		params.height = (int) (display.getHeight() / 3.5f);
		imageView.setLayoutParams(params);

		adView.setImageView(imageView);
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));

		// Same close behaviour as the app-install popup: restore the cursor, clear the overlay and
		// request a new ad.
		adView.findViewById(R.id.close_ad_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				text_edt.setCursorVisible(true);
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible=false;
				refreshAd();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		NativeAd.Image logoImage = nativeAd.getLogo();

		// A missing logo is set to GONE so it takes no space in the layout.
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		// Only the first image is shown; with no images the image view keeps whatever the layout
		// gives it.
		if (nativeAd.getImages().size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(
					nativeAd.getImages().get(0).getDrawable());
		}


		adView.setNativeAd(nativeAd);

	}
	/* end Ads */


	public void colorpicker() {
		// The dialog always opens with green preselected, not the current color. onOk stores the
		// color statically and applies it, and cancel changes nothing.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.GREEN,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					public void onOk(AmbilWarnaDialog dialog, int color) {
						textcolor = color;
						text_edt.setTextColor(textcolor);
					}

					public void onCancel(AmbilWarnaDialog dialog) {

					}
				});

		dialog.show();
	}

	@Override
	public void onBackPressed(){
		// Back first closes an open ad overlay and requests a new ad; only when no overlay is
		// visible does it leave the activity.
		if (layoutContainer.getVisibility() == View.VISIBLE){
			refreshAd();
			frameLayout.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible=false;
		}
		else
			super.onBackPressed();

	}




	@Override
	public void onClick(View v) {
		// While the ad overlay is visible, every click routed here is ignored, including the popup
		// button.
		if (!IsNativeAdVisible)
		switch (v.getId()) {
			// The style and size panels are mutually exclusive: showing one hides the other.
			case R.id.font_style_but:
				fint_style_lay.setVisibility(View.VISIBLE);
				font_size_lay.setVisibility(View.GONE);

				break;
			case R.id.font_color_but:
				colorpicker();
				break;
			case R.id.font_size_but:
				font_size_lay.setVisibility(View.VISIBLE);
				fint_style_lay.setVisibility(View.GONE);
				break;
			case R.id.text_done_but:
				// The text is saved before validation, and trim() makes whitespace-only input
				// count as empty.
				edit_text_str = text_edt.getText().toString();
				if (edit_text_str.trim().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Some Message", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The intent carries no extras; the text and style are left only in the static
					// fields.
					Intent returnIntent = new Intent();
					setResult(RESULT_OK, returnIntent);
					finish();
				}
				break;
			case R.id.popupButton:
				// Hides the keyboard so it does not cover the ad overlay.
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				text_edt.setCursorVisible(false);

				// Stops and clears the pulse, then hides and disables the popup button so it
				// cannot be tapped again until a new ad loads.
				animation.cancel();
				animation.reset();
				requestPopup.clearAnimation();
				requestPopup.setVisibility(View.INVISIBLE);
				requestPopup.setEnabled(false);


				layoutContainer.setVisibility(View.VISIBLE);
				IsNativeAdVisible=true;


				if(layoutContainer.getVisibility()==View.VISIBLE) {

					// Inflates the layout matching the stored ad's type. removeAllViews runs
					// before addView so the frame holds only one ad view.
					if (isNativeInstall) {
						NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup, null);
						populateAppInstallAdView(adviewNative, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					} else {
						NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads, null);
						showNativeContentAd(adviewNativeContent, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					}
				}
				break;
			default:
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textsyles);


		// Kept for the ad image height calculations.
		display = getWindowManager().getDefaultDisplay();
		text_edt = (EditText) findViewById(R.id.text_edt);
		// While the ad is shown, the listener consumes touches (returns true) and hides the cursor
		// so the field does not react. Otherwise it returns false and normal editing proceeds.
		text_edt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (IsNativeAdVisible){
					text_edt.setCursorVisible(false);
					return true;
				}else {
				    text_edt.setCursorVisible(true);
					return false;
				}
			}
		});

		// Restores earlier static choices, or sets and stores defaults on the first run.
		if (externalFont == null) {
			text_edt.setTypeface(Typeface.DEFAULT);
			externalFont = Typeface.DEFAULT;
		} else {
			text_edt.setTypeface(externalFont);
		}

		if (textcolor == 0) {
			text_edt.setTextColor(Color.WHITE);
			textcolor = Color.WHITE;
		} else {
			text_edt.setTextColor(textcolor);
		}

		// The default of 100 is larger than any size offered in the gallery, whose maximum is 98.
		if (textsize == 0) {
			text_edt.setTextSize(100f);
			textsize = 100f;
		} else {
			text_edt.setTextSize(textsize);
		}

		fint_style_lay = (LinearLayout) findViewById(R.id.fint_style_lay);
		font_size_lay = (LinearLayout) findViewById(R.id.font_size_lay);
		// Only the style panel is visible at first.
		font_size_lay.setVisibility(View.GONE);
		font_style_but = (Button) findViewById(R.id.font_style_but);
		font_style_but.setOnClickListener(this);
		font_color_but = (Button) findViewById(R.id.font_color_but);
		font_color_but.setOnClickListener(this);
		font_size_but = (Button) findViewById(R.id.font_size_but);
		font_size_but.setOnClickListener(this);
		font_done_but = (Button) findViewById(R.id.text_done_but);
		font_done_but.setOnClickListener(this);

		font_style_ga = (Gallery) findViewById(R.id.font_style_ga);
		font_style_ga.setAdapter(new FontStyle(this));
		// Maps the gallery position to a bundled font file. Any other position leaves externalFont
		// unchanged, and the font is reapplied either way. The file is loaded again on every tap.
		font_style_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

				if (position == 0) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"Creator_Campotype_smcp.otf");
				} else if (position == 1) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"Gangnam.ttf");
				} else if (position == 2) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"GREEB___.ttf");
				} else if (position == 3) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"Calcula.ttf");
				} else if (position == 4) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"Little Snorlax.ttf");
				} else if (position == 5) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"Miss Smarty Pants Skinny.ttf");
				} else if (position == 6) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"Miss Smarty Pants.ttf");
				} else if (position == 7) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"POSTOFFICE.ttf");
				} else if (position == 8) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"riesling.ttf");
				} else if (position == 9) {
					externalFont = Typeface.createFromAsset(getAssets(),
							"beacon.ttf");
				}
				text_edt.setTypeface(externalFont);

			}
		});

		font_size_ga = (Gallery) findViewById(R.id.font_size_ga);
		font_size_ga.setAdapter(new FontSize(this));
		// Position n sets size 22 + 4n both in the static field and on the text field, for example
		// position 12 gives 70.
		font_size_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

				if (position == 0) {

					textsize = 22f;
					text_edt.setTextSize(22f);
				} else if (position == 1) {
					textsize = 26f;
					text_edt.setTextSize(26f);
				} else if (position == 2) {
					textsize =30f;
					text_edt.setTextSize(30f);
				} else if (position == 3) {
					textsize = 34f;
					text_edt.setTextSize(34f);
				} else if (position == 4) {
					textsize = 38f;
					text_edt.setTextSize(38f);
				} else if (position == 5) {
					textsize = 42f;
					text_edt.setTextSize(42f);
				} else if (position == 6) {
					textsize = 46f;
					text_edt.setTextSize(46f);
				} else if (position == 7) {
					textsize =50f;
					text_edt.setTextSize(50f);
				} else if (position == 8) {
					textsize = 54f;
					text_edt.setTextSize(54f);
				} else if (position == 9) {
					textsize = 58f;
					text_edt.setTextSize(58f);
				} else if (position == 10) {
					textsize = 62f;
					text_edt.setTextSize(62f);
				} else if (position == 11) {
					textsize =66f;
					text_edt.setTextSize(66f);
				} else if (position == 12) {
					textsize =70f;
					text_edt.setTextSize(70f);
				}

				else if (position == 13) {
					textsize =74f;
					text_edt.setTextSize(74f);
				}

				else if (position == 14) {
					textsize = 78f;
					text_edt.setTextSize(78f);
				}

				else if (position == 15) {
					textsize = 82f;
					text_edt.setTextSize(82f);
				}
				else if (position == 16) {
					textsize = 86f;
					text_edt.setTextSize(86f);
				}
				else if (position == 17) {
					textsize = 90f;
					text_edt.setTextSize(90f);
				}
				else if (position == 18) {
					textsize = 94f;
					text_edt.setTextSize(94f);
				}
				else if (position == 19) {
					textsize =98f;
					text_edt.setTextSize(98f);
				}

			}
		});

		/* admob implement */
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		requestPopup = (LinearLayout) findViewById(R.id.popupButton);
		frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		// Scale animation that makes the popup button pulse when an ad arrives.
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
		// The popup icon is made square from the done-button bitmap's width divided by 1.2, for
		// example a width of 120 px gives 100 by 100; the height also uses the width.
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.donefirst_but);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = (int) (bm.getWidth() / 1.2);
		params.height = (int) (bm.getWidth() / 1.2);
		popUpImageView.setLayoutParams(params);
		// INVISIBLE still reserves layout space. Later closes use GONE.
		layoutContainer.setVisibility(View.INVISIBLE);
		requestPopup.setOnClickListener(this);

		// First ad request; the popup button appears only after it loads.
		refreshAd();


	}

	/**
	 * Supplies one ImageView per font preview. No views are recycled and imageBackground is never
	 * assigned, so it stays 0 and setBackgroundResource(0) leaves no background.
	 */
	class FontStyle extends BaseAdapter {
		Context ctx;
		int imageBackground;

		public FontStyle(TextActivity activity) {

			ctx = activity;
		}

		@Override
		public int getCount() {
			// The gallery length comes from the preview array, so it must stay in step with the
			// font-file chain.
			return fontstyle_drawable.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView ima = new ImageView(ctx);

			ima.setImageResource(fontstyle_drawable[position]);
			ima.setScaleType(ImageView.ScaleType.FIT_XY);
			ima.setBackgroundResource(imageBackground);

			return ima;
		}
	}

	/**
	 * Same pattern as FontStyle, but for the twenty size previews.
	 */
	class FontSize extends BaseAdapter {
		Context ctx;
		int imageBackground;

		public FontSize(TextActivity activity) {

			ctx = activity;
		}

		@Override
		public int getCount() {
			// The count must match the twenty positions handled by the size listener.
			return fontsize_drawable.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView ima = new ImageView(ctx);
			ima.setImageResource(fontsize_drawable[position]);
			ima.setScaleType(ImageView.ScaleType.FIT_XY);
			ima.setBackgroundResource(imageBackground);

			return ima;
		}
	}

}
