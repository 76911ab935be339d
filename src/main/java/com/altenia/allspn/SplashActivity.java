/*
 * Shows an animated splash screen, then, when the device is online, reads the "URL" node of
 * Firebase Realtime Database, copies its ad switches, ad unit strings and counters into shared
 * preferences and public static fields, and moves on to the login screen. When offline it shows a
 * dialog that can only be left by a retry, which restarts this activity once a connection exists.
 * The data callback also keeps a per-day counter in preferences and uses it to decide whether the
 * stored ad type follows the remote value or flips between "1" and "2" every DelayDay days.
 * PrefData.pref and PrefData.editor are used as shared static storage throughout.
 */
package com.altenia.allspn;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    private CardView LogoCardView;
    private Button retrye;
    MyApp myApplication;
    String Adsflage;
    /**
     * Both start as the current time and keep that value if parsing a stored date fails.
     */
    Date OldDate = new Date();
    Date TodayDate = new Date();
    private PrefData prefData;
    private  DatabaseReference databaseReference;
    /**
     * DayInterval mirrors the stored DayCal day counter; DelayDayCountSplash is the number of days
     * between ad type switches.
     */
    private int DayInterval,DelayDayCountSplash;
    /**
     * Set in the data callback from preferences; being static, they stay set after this activity
     * finishes and can be read from other classes.
     */
    public  static String AdTypeSplash,AdmobAdsStatus,AdmobAdsBannerStatus,AdmobAdsNativeStatus,AdmobAdsVideoStatus,FBAdsStatus,FBAdsBannerStatus,FBAdsNativeStatus,FBAdsNativeBannerStatus,FBAdsVideoStatus;
    public static int AdsClickCountSplash;
    /**
     * Both lists are cleared and refilled, in child order, from the AdmobAds and FBAds children on
     * each snapshot with a non-empty ADSTYPE.
     */
    public static ArrayList<String> AdmobInstIDList=new ArrayList<String>();
    public static ArrayList<String> FBInstIDList=new ArrayList<String>();
    private DatabaseReference URLdatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        myApplication=MyApp.getmInstance();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefData=new PrefData(SplashActivity.this);
        LogoCardView=findViewById(R.id.LogoCardView);

        // The blink animation runs on the logo while the network check and remote read proceed.
        Animation startAniFadeIn1 = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.blink);
        LogoCardView.setAnimation(startAniFadeIn1);


        // Only an online start reaches Firebase; offline, nothing moves on until a retry finds a
        // connection.
        if (Constant.isNetworkConnected(this)){

           getURL();

        }else{

            LayoutInflater inflater = this.getLayoutInflater();
            View dialogview = inflater.inflate(R.layout.dialog_no_internet, null, false);

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogview);
            // Not cancelable, so back press or an outside touch cannot close it; the retry button
            // is the only way out.
            dialog.setCancelable(false);

            retrye = dialogview.findViewById(R.id.retrye);

            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Constant.isNetworkConnected(SplashActivity.this)){

                        dialog.dismiss();
                        // Launching a fresh SplashActivity and finishing this one runs onCreate
                        // again, which repeats the network check and starts the Firebase read.
                        startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                        finish();

                    }else{

                        // Still offline: the dialog stays open and a short red snackbar is shown
                        // on top of it.
                        Snackbar snackbar = Snackbar.make(view, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.red);
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();

                    }

                }
            });

            dialog.show();

        }


    }

    public void getURL() {

        // Every key read below lives under the single "URL" child of the database root.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        URLdatabaseReference = databaseReference.child("URL");
        // addValueEventListener delivers the current data and then every later change under "URL",
        // until the block below leads on to the home screen and removes the listener.
        URLdatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                String AdsType = dataSnapshot.child("ADSTYPE").getValue(String.class);

                String AdmobInstStatus =dataSnapshot.child("ADMOBINSTSTATUS").getValue(String.class);
                String AdmobBannerStatus =dataSnapshot.child("ADMOBBANNERSTATUS").getValue(String.class);
                String AdmobNativeStatus =dataSnapshot.child("ADMOBNATIVESTATUS").getValue(String.class);
                String AdmobVideoStatus =dataSnapshot.child("ADMOBVIDEOSTATUS").getValue(String.class);

                String FBInstStatus =dataSnapshot.child("FBINSTSTATUS").getValue(String.class);
                String FBBannerStatus =dataSnapshot.child("FBBANNERSTATUS").getValue(String.class);
                String FBNativeStatus =dataSnapshot.child("FBNATIVESTATUS").getValue(String.class);
                String FBNativeBannerStatus =dataSnapshot.child("FBNATIVEBANNERSTATUS").getValue(String.class);
                String FBVideoStatus =dataSnapshot.child("FBVIDEOSTATUS").getValue(String.class);


                // Both counters are stored remotely as strings and parsed to int here.
                int DelayDay = Integer.parseInt(dataSnapshot.child("DELAYDAY").getValue(String.class));
                int AdsClickCount = Integer.parseInt(dataSnapshot.child("ADSCLICKCOUNT").getValue(String.class));

                String FBBannerAds = dataSnapshot.child("FBBANNERADS").getValue(String.class);
                String FBNativeBannerMainAds = dataSnapshot.child("FBNATIVEBANNERMAIN").getValue(String.class);
                String FBNativeBannerSpinAds = dataSnapshot.child("FBNATIVEBANNERSPIN").getValue(String.class);
                String FBNativeBannerScratchAds = dataSnapshot.child("FBNATIVEBANNERSCRATCH").getValue(String.class);
                String FBNativeBannerLuckySpinAds = dataSnapshot.child("FBNATIVEBANNERLUCKYSPIN").getValue(String.class);
                String FBNativeSpinAds = dataSnapshot.child("FBNATIVESPIN").getValue(String.class);
                String FBNativeScratchAds = dataSnapshot.child("FBNATIVESCRATCH").getValue(String.class);
                String FBNativeLuckySpinAds = dataSnapshot.child("FBNATIVELUCKYSPIN").getValue(String.class);
                String FBVideoAds = dataSnapshot.child("FBVIDEOAD").getValue(String.class);

                String AdmobMainBannerAds = dataSnapshot.child("ADMOBMAINBANNER").getValue(String.class);
                String AdmobSpinBannerAds = dataSnapshot.child("ADMOBSPINBANNER").getValue(String.class);
                String AdmobLuckySpinBannerAds = dataSnapshot.child("ADMOBLUCKYSPINBANNER").getValue(String.class);
                String AdmobSpinNativeAds = dataSnapshot.child("ADMOBSPINNATIVE").getValue(String.class);
                String AdmobScratchNativeAds = dataSnapshot.child("ADMOBSCRATCHNATIVE").getValue(String.class);
                String AdmobLuckySpinNativeAds = dataSnapshot.child("ADMOBLUCKYSPINNATIVE").getValue(String.class);

                // Dates are kept as dd-MM-yyyy, so parsing gives midnight of that day and two
                // launches on the same day compare as equal.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat curFormater1 = new SimpleDateFormat("dd-MM-yyyy");
                String dateObj1 = curFormater1.format(new Date());

                // The default "Date" is returned when no date has been stored yet, and marks a
                // first run below.
                String strDate = PrefData.pref.getString("date", "Date");

                // With an empty ADSTYPE the whole block is skipped, the listener stays attached
                // and the next change under "URL" is handled again.
                if (!AdsType.isEmpty()){

                    AdmobInstIDList.clear();
                    for (DataSnapshot userSnapshot : dataSnapshot.child("AdmobAds").getChildren()) {
                        AdmobInstIDList.add(userSnapshot.getValue(String.class));
                    }

                    FBInstIDList.clear();
                    for (DataSnapshot userSnapshot : dataSnapshot.child("FBAds").getChildren()) {
                        FBInstIDList.add(userSnapshot.getValue(String.class));
                    }

                    // A remote "0" is written here for a returning user with a zero click count,
                    // before the day rotation below may overwrite the type.
                    if (AdsType.matches("0") && !strDate.matches("Date") && AdsClickCount==0){
                        PrefData.editor.putString(PrefData.AdsType,AdsType);
                    }

                    PrefData.editor.putString(PrefData.AdmobInstStatus,AdmobInstStatus);
                    PrefData.editor.putString(PrefData.AdmobBannerStatus,AdmobBannerStatus);
                    PrefData.editor.putString(PrefData.AdmobNativeStatus,AdmobNativeStatus);
                    PrefData.editor.putString(PrefData.AdmobVideoStatus,AdmobVideoStatus);

                    PrefData.editor.putString(PrefData.FBInstStatus,FBInstStatus);
                    PrefData.editor.putString(PrefData.FBBannerStatus,FBBannerStatus);
                    PrefData.editor.putString(PrefData.FBNativeStatus,FBNativeStatus);
                    PrefData.editor.putString(PrefData.FBNativeBannerStatus,FBNativeBannerStatus);
                    PrefData.editor.putString(PrefData.FBVideoStatus,FBVideoStatus);

                    PrefData.editor.putString(PrefData.FbBannerAds,FBBannerAds);
                    PrefData.editor.putString(PrefData.FbNativeBannerMainAds,FBNativeBannerMainAds);
                    PrefData.editor.putString(PrefData.FbNativeBannerSpinAds,FBNativeBannerSpinAds);
                    PrefData.editor.putString(PrefData.FbNativeBannerScratchAds,FBNativeBannerScratchAds);
                    PrefData.editor.putString(PrefData.FbNativeBannerLuckySpinAds,FBNativeBannerLuckySpinAds);
                    PrefData.editor.putString(PrefData.FbNativeSpinAds,FBNativeSpinAds);
                    PrefData.editor.putString(PrefData.FbNativeScratchAds,FBNativeScratchAds);
                    PrefData.editor.putString(PrefData.FbNativeLuckySpinAds,FBNativeLuckySpinAds);
                    PrefData.editor.putString(PrefData.FbVideoAds,FBVideoAds);

                    PrefData.editor.putString(PrefData.AdmobMainBannerAds,AdmobMainBannerAds);
                    PrefData.editor.putString(PrefData.AdmobSpinBannerAds,AdmobSpinBannerAds);
                    PrefData.editor.putString(PrefData.AdmobLuckySpinBannerAds,AdmobLuckySpinBannerAds);
                    PrefData.editor.putString(PrefData.AdmobSpinNativeAds,AdmobSpinNativeAds);
                    PrefData.editor.putString(PrefData.AdmobLuckySpinNativeAds,AdmobLuckySpinNativeAds);
                    PrefData.editor.putString(PrefData.AdmobScratchNativeAds,AdmobScratchNativeAds);

                    PrefData.editor.putInt(PrefData.AdsClickCount,AdsClickCount);
                    PrefData.editor.putInt(PrefData.DelayDay,DelayDay);
                    // commit writes synchronously, so the reads that follow see the values just
                    // put.
                    PrefData.editor.commit();

                    // Each value is read back with a default, so a missing key gives "0" for a
                    // status, "1" for the ad type and 1 for the counters.
                    AdmobAdsStatus=PrefData.pref.getString("AdmobInstStatus","0");
                    AdmobAdsBannerStatus=PrefData.pref.getString("AdmobBannerStatus","0");
                    AdmobAdsNativeStatus=PrefData.pref.getString("AdmobNativeStatus","0");
                    AdmobAdsVideoStatus=PrefData.pref.getString("AdmobVideoStatus","0");

                    FBAdsStatus=PrefData.pref.getString("FBInstStatus","0");
                    FBAdsBannerStatus=PrefData.pref.getString("FBBannerStatus","0");
                    FBAdsNativeStatus=PrefData.pref.getString("FBNativeStatus","0");
                    FBAdsNativeBannerStatus=PrefData.pref.getString("FBNativeBannerStatus","0");
                    FBAdsVideoStatus=PrefData.pref.getString("FBVideoStatus","0");

                    AdTypeSplash=PrefData.pref.getString("AdsType","1");
                    DelayDayCountSplash=PrefData.pref.getInt("DelayDay",1);
                    AdsClickCountSplash=PrefData.pref.getInt("AdsClickCount",1);
                    // DayCal is the number of days counted so far; it defaults to 1 when never
                    // stored.
                    DayInterval=PrefData.pref.getInt("DayCal",1);

                    // A zero click count turns on the date-based rotation; any other count simply
                    // takes the remote ADSTYPE at the else branch.
                    if (AdsClickCountSplash==0){

                        // First run: record today, take the remote ad type and start the day
                        // counter at 1.
                        if (strDate.matches("Date")){

                            PrefData.editor.putString(PrefData.AdsType,AdsType);
                            PrefData.editor.putString("date",dateObj1);
                            PrefData.editor.putInt(PrefData.DayCal,1);
                            PrefData.editor.commit();

                            String date1 = PrefData.pref.getString("date", "Date");

                            try {
                                OldDate = curFormater1.parse(date1);
                                TodayDate=curFormater1.parse(dateObj1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }  else {

                            try {
                                OldDate = curFormater1.parse(strDate);
                                TodayDate=curFormater1.parse(dateObj1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Only a later calendar day advances the counter; a second launch on
                            // the same day just rewrites today's date.
                            if (TodayDate.after(OldDate)){

                                DayInterval=DayInterval+1;

                                // A DelayDay of 0 turns rotation off, which also keeps the modulo
                                // below from dividing by zero; the remote type is stored instead.
                                if (DelayDayCountSplash!=0){

                                    // Example: DelayDay 3 and stored DayCal 2 give DayInterval 3,
                                    // and 3 % 3 == 0, so type "1" becomes "2"; the next day gives
                                    // 4, not a multiple, so only date and counter are saved.
                                    if (DayInterval%DelayDayCountSplash==0){

                                        // matches takes a regular expression, and here the whole
                                        // stored type must be exactly "1" or "2" to flip.
                                        if (AdTypeSplash.matches("1")){

                                            Adsflage="2";

                                        }else if(AdTypeSplash.matches("2")){

                                            Adsflage="1";
                                        }

                                        // Date, flipped type and counter are saved together so the
                                        // next launch compares against today and continues
                                        // counting from this value.
                                        PrefData.editor.putString("date",dateObj1);
                                        PrefData.editor.putString(PrefData.AdsType,Adsflage);
                                        PrefData.editor.putInt(PrefData.DayCal,DayInterval);
                                        PrefData.editor.commit();

                                    }else{

                                        PrefData.editor.putString("date",dateObj1);
                                        PrefData.editor.putInt(PrefData.DayCal,DayInterval);
                                        PrefData.editor.commit();
                                    }

                                }else{

                                    PrefData.editor.putString(PrefData.AdsType,AdsType);
                                    PrefData.editor.putString("date",dateObj1);
                                    PrefData.editor.putInt(PrefData.DayCal,DayInterval);
                                    PrefData.editor.commit();
                                }

                            } else{

                                // Same day or an earlier stored date: the counter is left
                                // unchanged and only the date is refreshed.
                                PrefData.editor.putString("date",dateObj1);
                                PrefData.editor.commit();
                            }
                        }

                    }else{

                        // With a non-zero click count there is no rotation and the remote type
                        // always wins.
                        PrefData.editor.putString(PrefData.AdsType,AdsType);
                        PrefData.editor.commit();
                    }

                    // Detaching before navigating means later remote edits do not rerun this block
                    // or open the login screen again.
                    URLdatabaseReference.removeEventListener(this);
                    IntentActivity();
                }
            }

            // A cancelled read does nothing, so the splash stays on screen without moving on.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Posts to a Handler on the calling thread's looper and waits 3000 ms before leaving the
     * splash.
     */
    public void IntentActivity() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so pressing back on the login
                // screen does not return here.
                finish();
            }
        }, 3000);
    }

}
