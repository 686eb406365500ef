/*
 * Runs the wallpaper's settings screen: it inflates the preference tree from XML, then attaches
 * click handlers that send mail, open store listings or web pages, and a checkbox that enables or
 * disables the clock color picker. One interstitial ad is created in onCreate and shared by every
 * handler and callback. The website handler and the two store-listing handlers each request a
 * fresh ad. Because the activity is its own ad listener, onReceiveAd shows each interstitial as
 * soon as it finishes loading, and onBackPressed shows one that is already loaded before leaving.
 */
package com.ellavel.software.aio.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

public class WallpaperPreferences extends PreferenceActivity implements AdListener{
	/**
	 * Assigned in onCreate before any handler is registered, so the handlers and callbacks can use
	 * it without a null check.
	 */
	private InterstitialAd interstitial;
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.prefs);
        
        // Create the interstitial.
        interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
        // Create ad request.
        AdRequest adRequest = new AdRequest();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        
        //set ad listener
        interstitial.setAdListener(this);
        
        // Runs on every onCreate, including when Android recreates the activity, after the ad
        // request has started.
        AppRater.app_launched(this);
        BuyDialog.app_launched(this);
        // findPreference returns null for a key absent from prefs, so each key used below must
        // exist there or onCreate throws.
        Preference contactUs = findPreference("contact");
		contactUs.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type narrows the chooser to apps that handle mail, and the
				// chooser lets the user pick one each time.
				i.setType("message/rfc822");
				i.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{"support@wallpaper-studio.example"});
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "AIO Wallpaper");
				i.putExtra(android.content.Intent.EXTRA_TEXT, "Dear "+"Sample Studio"+",\n");      
				try {
					startActivity(Intent.createChooser(i, "Send mail..."));
				} catch (android.content.ActivityNotFoundException ex) {
					// Reached when no installed activity accepts the send intent.
					Toast.makeText(WallpaperPreferences.this,
							"There are no email clients installed.",
							Toast.LENGTH_SHORT).show();
				}                
				// Returning false leaves the click unconsumed; the intent has already been started
				// or reported by this point.
				return false;
			}
		});
		
		Preference likeUs = findPreference("like");
		likeUs.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A market: URI opens the store app, and with no store installed startActivity
				// throws ActivityNotFoundException.
				Uri uri = Uri.parse("market://details?id=com.ellavel.software.aio.wallpaper");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				    try {
				        WallpaperPreferences.this.startActivity(goToMarket);
				    } catch (ActivityNotFoundException e) {
				        Toast.makeText(WallpaperPreferences.this, "Couldn't launch the market",Toast.LENGTH_LONG).show();
				    }
				
				return false;
			}
		});
		
		Preference website= findPreference("website");
		website.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Requests a new interstitial before leaving the screen, swallowing any exception
				// so the page still opens; when loading finishes, onReceiveAd shows the ad.
				try{
					//load interstitial
					AdRequest adRequest = new AdRequest();
					interstitial.loadAd(adRequest);
				} catch(Exception e){};
				Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://wallpaper-studio.example/" ) );
			    // Catches any Exception, not just a missing handler, so a bad intent only produces
			    // a toast.
			    try { WallpaperPreferences.this.startActivity(i); }
			    catch( Exception e ) { Toast.makeText(WallpaperPreferences.this, "Couldn't open website",Toast.LENGTH_LONG).show(); }
				return false;
			}
		});
		
		Preference cubePortals= findPreference("image");
		cubePortals.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				try{
					//load interstitial
					AdRequest adRequest = new AdRequest();
					interstitial.loadAd(adRequest);
				} catch(Exception e){};
				// Same ad-then-store flow as the website handler, aimed at a different listing.
				Uri uri = Uri.parse("market://details?id=com.ellavel.software.cubeportals");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				    try {
				        WallpaperPreferences.this.startActivity(goToMarket);
				    } catch (ActivityNotFoundException e) {
				        Toast.makeText(WallpaperPreferences.this, "Couldn't launch the market",Toast.LENGTH_LONG).show();
				    }
				
				return false;
			}
		});
		Preference dodgingAstronaut= findPreference("image2");
		dodgingAstronaut.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				try{
					//load interstitial
					AdRequest adRequest = new AdRequest();
					interstitial.loadAd(adRequest);
				} catch(Exception e){};
				Uri uri = Uri.parse("market://details?id=com.software.dola.click.it");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				    try {
				        WallpaperPreferences.this.startActivity(goToMarket);
				    } catch (ActivityNotFoundException e) {
				        Toast.makeText(WallpaperPreferences.this, "Couldn't launch the market",Toast.LENGTH_LONG).show();
				    }
				
				return false;
			}
		});
		
		Preference buy= findPreference("buy");
		buy.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Unlike the website and store-listing handlers, this one and the next request no
				// ad.
				Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://slideme.org/application/aio-wallpaper-pro" ) );
			    try { WallpaperPreferences.this.startActivity(i); }
			    catch( Exception e ) { Toast.makeText(WallpaperPreferences.this, "Couldn't open website",Toast.LENGTH_LONG).show(); }
				return false;
			}
		});
		
		Preference buyPP= findPreference("buyPP");
		buyPP.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://wallpaper-studio.example/portfolio/personal/aio-wallpaper/" ) );
			    try { WallpaperPreferences.this.startActivity(i); }
			    catch( Exception e ) { Toast.makeText(WallpaperPreferences.this, "Couldn't open website",Toast.LENGTH_LONG).show(); }
				return false;
			}
		});
		
		// These casts require the keys to be declared as a checkbox and a color picker in prefs,
		// or ClassCastException is thrown.
		final CheckBoxPreference clockColorEnabled = (CheckBoxPreference) findPreference("clockColorEnabled");
		final AmbilWarnaPreference clockColor = (AmbilWarnaPreference) findPreference("clockColor");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		//clock color picker is only available when custom clock color is enabled
		boolean clockColorEnable= prefs.getBoolean("clockColorEnabled", false);
		if(clockColorEnable){
			clockColor.setEnabled(true);
		} else {
			clockColor.setEnabled(false);
		}
		
		clockColorEnabled.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				 // For a checkbox newValue is a Boolean, so equals(true) matches only the
				 // autoboxed TRUE.
				 if(newValue.equals(true)) {
					 clockColorEnabled.setChecked(true);
					 clockColor.setEnabled(true);
				 } else {
					 clockColorEnabled.setChecked(false);
					 clockColor.setEnabled(false);
				 }
				 // Returning false keeps the framework from saving newValue; setChecked above
				 // saves and displays the state itself, keeping the checkbox and the picker in
				 // step.
				 return false;
		    }
		});
		
    }
	@Override
	public void onBackPressed() {
		// Show an interstitial if it is ready
		if (interstitial.isReady()) {
			interstitial.show();
		}
		super.onBackPressed();
	}
	/**
	 * Loads finish asynchronously. Comparing with the field limits showing to this activity's
	 * interstitial, which appears right after any loadAd completes, including the one started in
	 * onCreate.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onReceiveAd(Ad ad) {
		// Check if it an interstitial being received. 
		if (ad == interstitial) {
			// Show your interstitial ad.
			// This is necessary since Interstitial are loaded asynchronous.
			interstitial.show();
		}
	}
	/**
	 * Required by AdListener; nothing needs doing when the ad screen closes.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
		// Only logs the error code, so the interstitial stays unready until another handler
		// requests an ad.
		Log.d("AIO_WALLPAPER","failed to receive ad ("+errorCode+")");
		
	}
	@Override
	public void onLeaveApplication(Ad ad) {
	}
	@Override
	public void onPresentScreen(Ad ad) {
	}
    
}
