/*
 * Lets the user turn their coin balance into a payout request through one of three forms, and may
 * show an interstitial ad on the way out. onCreate reads the balance into total_spin, derives the
 * rupee amount tamt from it, pre-fills the three coin fields and colours the amounts against a 250
 * threshold. It then attaches tab handlers, per-form text watchers and submit buttons, all of
 * which read and write the single shared tamt. A valid submit records a withdrawal and a negative
 * transaction in the database, refreshes the balance and shows a non-cancelable dialog whose
 * button, like the back arrow, calls IntentHome. When there is no network at start, only a retry
 * dialog is set up.
 */
package com.altenia.allspn;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Random;

/**
 * Screen state lives in fields so the anonymous listeners built in onCreate can share it. tamt is
 * written by every text watcher and tab handler and read by every submit button, so the form that
 * last changed it decides what any submit records.
 */
public class WithdrawCoinActivity extends AppCompatActivity {


    private TextView total_spin,total_rupee,paypalamount,bankamount,amount;
    private ImageView back;
    private LinearLayout paytm,paytmcard,bankcard,paypalcard,bank,paypal;
    private Button btnwptm,btnwbnk,btnwpaypal,retrye,home;
    private EditText coin,mobileno,bankcoin,bankname,ifsccode,branch,paypalname,paypalid,ptmname,bankmobileno,paypalcoin;
    /**
     * coin1 is written by both the coin and paypalcoin watchers and by their buttons, while
     * bankcoin1 serves only the bank form; each button reads its field again just before the empty
     * check, so stale values here do not reach a submit.
     */
    private String coin1,bankcoin1;
    /**
     * Rupee amount for the pending request. It is always a whole number, because every write
     * either divides an int by 100 before widening to float or sets it to 0.
     */
    private float tamt;

    /**
     * Created while the activity object is constructed, before onCreate runs, with the activity
     * itself as its argument.
     */
    final Database database = new Database(this);
    /**
     * Static, so the value read from preferences in onCreate is shared by every instance and
     * outlives this activity; IntentHome counts a click only while it is above zero.
     */
    public static int AdsClickCount;
    private int DelayDayCount;
    private String FB_BANNER_ADS,FB_NATIVE_BANNER_ADS,FB_NATIVE_ADS,FB_VIDEO_ADS;
    private String ADMOB_BANNER_ADS,ADMOB_NATIVE_ADS,ADMOB_VIDEO_ADS,AdType;

    private NativeAdLayout NativeBannerAdLayout;
    private InterstitialAd interstitialAd ;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * FBrandom is drawn once per activity instance: nextInt(size) yields an index from 0 to size
     * minus 1, so three IDs give 0, 1 or 2. SplashActivity must have filled FBInstIDList before
     * this activity is created, and the list must hold at least one entry, because nextInt rejects
     * a bound of zero.
     */
    final int Fbmin = 0;
    final int Fbmax = SplashActivity.FBInstIDList.size()-1;
    final int FBrandom = new Random().nextInt((Fbmax - Fbmin) + 1) + Fbmin;
    /**
     * The same one-time draw for the AdMob list. Both indexes are computed on every construction,
     * even when only one network or none is in use, so both lists must be non-empty.
     */
    final int Admobmin = 0;
    final int Admobmax = SplashActivity.AdmobInstIDList.size()-1;
    final int Admobrandom = new Random().nextInt((Admobmax - Admobmin) + 1) + Admobmin;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_coin);
        // Hides the status bar for this window while the screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // These lookups must follow setContentView, because findViewById searches the layout it
        // inflated.
        total_spin=findViewById(R.id.total_spin);
        total_rupee=findViewById(R.id.total_rupee);
        back=findViewById(R.id.back);
        paytm=findViewById(R.id.paytm);
        bank=findViewById(R.id.bank);
        paypal=findViewById(R.id.paypal);
        paytmcard=findViewById(R.id.paytmcard);
        coin=findViewById(R.id.coin);
        amount=findViewById(R.id.amount);
        mobileno=findViewById(R.id.mobileno);
        btnwptm=findViewById(R.id.btnwptm);
        bankcard=findViewById(R.id.bankcard);
        btnwbnk=findViewById(R.id.btnwbnk);
        bankcoin=findViewById(R.id.bankcoin);
        bankamount=findViewById(R.id.bankamount);
        bankmobileno=findViewById(R.id.bankmobileno);
        bankname=findViewById(R.id.bankname);
        ptmname=findViewById(R.id.ptmname);
        ifsccode=findViewById(R.id.ifsccode);
        branch=findViewById(R.id.branch);
        paypalcard=findViewById(R.id.paypalcard);
        paypalcoin=findViewById(R.id.paypalcoin);
        paypalamount=findViewById(R.id.paypalamount);
        paypalname=findViewById(R.id.paypalname);
        paypalid=findViewById(R.id.paypalid);
        btnwpaypal=findViewById(R.id.btnwpaypal);

        // Fills total_spin from the database, and it runs even when offline. The parse further
        // down depends on this text being a plain integer.
        Constant.setTotalCoins(database,total_spin);

        // Every amount calculation and listener lives in this branch. With no connection at start,
        // the forms stay inert and only the retry dialog responds.
        if (Constant.isNetworkConnected(this)) {
            // Each key falls back to its given default when absent. AdsClickCount goes into the
            // static field so IntentHome can read it later.
            AdType = PrefData.pref.getString("AdsType", "1");
            DelayDayCount = PrefData.pref.getInt("DELAYDAY", 1);
            AdsClickCount = PrefData.pref.getInt("AdsClickCount", 1);

            //Place Your Facebook Ads,Admob Ads UnitId
            FB_BANNER_ADS = PrefData.pref.getString("FbBannerAds", "YOUR_BANNER_PLACEMENT_ID");
            FB_NATIVE_BANNER_ADS = PrefData.pref.getString("FbNativeBannerMainAds", "YOUR_NATIVE_BANNER_PLACEMENT_ID");
            FB_NATIVE_ADS = PrefData.pref.getString("FbNativeLuckySpinAds", "YOUR_NATIVE_PLACEMENT_ID");
            FB_VIDEO_ADS = PrefData.pref.getString("FbVideoAds", "YOUR_PLACEMENT_ID");

            ADMOB_BANNER_ADS = PrefData.pref.getString("AdmobSpinBannerAds", getString(R.string.mainbanner));

            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            // Banner placement follows the ad type fixed by SplashActivity. String.matches needs
            // the whole string to fit the pattern, so "1" matches only the exact text "1"; any
            // type other than "1" or "2" shows no banner.
            if (SplashActivity.AdTypeSplash.matches("1"))
            {
                // The native banner loads only when this status string is exactly "0".
                if (SplashActivity.FBAdsNativeBannerStatus.matches("0"))
                    FacebookAdsHelper.LoadNativeBannerAd(this, NativeBannerAdLayout, FB_NATIVE_BANNER_ADS);
            }
            else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsBannerStatus.matches("0"))
                {
                    // The AdMob view is built in code: its unit ID is set before it is added to
                    // the bannerId container and passed to the helper for loading.
                    LinearLayout bannerId = findViewById(R.id.bannerId);
                    AdView mAdView = new AdView(this);
                    mAdView.setAdUnitId(ADMOB_BANNER_ADS);
                    bannerId.addView(mAdView);
                    AdmobAdsHelper.loadBanner(this, mAdView);
                }
            }

            // tspin freezes the balance at this moment. The watchers keep comparing input against
            // it even after a withdrawal lowers total_spin, and text that is not an int makes
            // parseInt throw here.
            final int tspin=Integer.parseInt(total_spin.getText().toString());
            // Integer division truncates before the result widens to float: 24999 coins give 249
            // and then 249.0, while 25000 give 250.0.
            tamt=tspin/100;
            // These setText calls run before any watcher is attached, so they do not trigger a
            // recalculation of tamt.
            coin.setText(total_spin.getText().toString());
            bankcoin.setText(total_spin.getText().toString());
            paypalcoin.setText(total_spin.getText().toString());
            // Below 250 the four labels turn red, otherwise green. Every submit button uses the
            // same threshold, so a payout needs at least 25000 coins. Concatenating a float prints
            // a trailing .0, as in 250.0.
            if (tamt < 250)
            {
                total_rupee.setText(tamt + "");
                amount.setText(tamt + "");
                bankamount.setText(tamt + "");
                paypalamount.setText(tamt + "");

                total_rupee.setTextColor(Color.parseColor("#D61919"));
                amount.setTextColor(Color.parseColor("#D61919"));
                bankamount.setTextColor(Color.parseColor("#D61919"));
                paypalamount.setTextColor(Color.parseColor("#D61919"));
            }
            else{
                total_rupee.setText(tamt + "");
                amount.setText(tamt + "");
                bankamount.setText(tamt + "");
                paypalamount.setText(tamt + "");

                total_rupee.setTextColor(Color.parseColor("#388E3C"));
                amount.setTextColor(Color.parseColor("#388E3C"));
                bankamount.setTextColor(Color.parseColor("#388E3C"));
                paypalamount.setTextColor(Color.parseColor("#388E3C"));
            }




            // Back goes through IntentHome, so leaving by the arrow runs the same ad flow as
            // leaving after a payout.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHome();
                }
            });



            // Keeps tamt and the amount label in step with the coins typed into this form.
            coin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty or non-numeric text makes parseInt throw, and the empty catch swallows
                    // it. tamt and the label then keep their last values, so clearing the field
                    // leaves the previous amount in force.
                    try{
                        coin1=coin.getText().toString();
                        // A value above tspin shows a toast and sets tamt to 0, so no withdraw
                        // button accepts it. The amount text keeps its previous value.
                        if(Integer.parseInt(coin.getText().toString())<= tspin){
                            // With tspin 40000, typing 31250 gives tcoin 31250 and tamt 312.0, a
                            // green label.
                            int tcoin=Integer.parseInt(coin1);
                            tamt=tcoin/100;
                            if(tamt<250)
                            {
                                amount.setText(tamt + "");
                                amount.setTextColor(Color.parseColor("#D61919"));
                            }
                            else
                            {
                                amount.setText(tamt + "");
                                amount.setTextColor(Color.parseColor("#388E3C"));
                            }

                        }
                        else{

                            TastyToast.makeText(WithdrawCoinActivity.this, "Insufficient Coin for Withdraw Money.", Toast.LENGTH_SHORT, TastyToast.ERROR);
                            tamt=0;
                        }
                    }catch (Exception e)
                    {}
                }
            });

            // Tab handler: shows only paytmcard and highlights its tab while clearing the other
            // two.
            paytm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bankcard.setVisibility(View.GONE);
                    paypalcard.setVisibility(View.GONE);
                    paytmcard.setVisibility(View.VISIBLE);
                    paytm.setBackgroundColor(Color.parseColor("#43A047"));
                    bank.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    paypal.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    // coin already has its watcher, so this setText fires it synchronously and
                    // resets tamt from the current balance before the colour check below runs.
                    coin.setText(total_spin.getText().toString());
                    if(tamt<250)
                    {
                        amount.setText(tamt + "");
                        amount.setTextColor(Color.parseColor("#D61919"));
                    }
                    else
                    {
                        amount.setText(tamt + "");
                        amount.setTextColor(Color.parseColor("#388E3C"));
                    }
                }

            });


            // Submit for this form. The amount test comes first; then the fields are checked in a
            // fixed order, and only the first empty or wrong one gets an error.
            btnwptm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    coin1=coin.getText().toString();


                    String mobno=mobileno.getText().toString();
                    String nm=ptmname.getText().toString();
                    // tamt may have been written last by another form's watcher or tab handler,
                    // since all three share it.
                    if(tamt>=250) {
                        if (coin1.isEmpty()) {
                            coin.setError("Enter Coin");
                        } else if (mobno.isEmpty()) {

                            mobileno.setError("Enter Mobile Number");
                        } else if (mobno.length() != 10) {

                            // Reached when the number is not exactly 10 characters long; its
                            // characters themselves are not examined.
                            mobileno.setError("Invalid Mobile Number");
                        } else if (nm.isEmpty()) {

                            ptmname.setError("Enter Your Name");
                        } else {
                            // The requested rupees cost 100 coins each. The withdrawal is recorded
                            // and its coins leave the income as a negative entry, so the rest of
                            // the balance stays; total_spin is refreshed after that.
                            database.insert_withdraw("Paytm", (int) tamt * 100);
                            // The cast binds to tamt before the multiply. For example, tamt 312.0
                            // records 31200 and -31200, so typing 31250 leaves the extra 50 coins
                            // in the balance.
                            database.insert_trns("Withdraw", -(int) tamt * 100);
                            // Only total_spin is refreshed here; coin, amount, tspin and tamt are
                            // left as they were.
                            Constant.setTotalCoins(database,total_spin);

                            LayoutInflater inflater= getLayoutInflater();
                            final View dialogLayout=inflater.inflate(R.layout.payment_dialog,null,false);
                            final Dialog paydialog=new Dialog(WithdrawCoinActivity.this);
                            paydialog.setContentView(dialogLayout);
                            // Non-cancelable, so back presses and taps outside do not close it;
                            // the home button is the only way out.
                            paydialog.setCancelable(false);

                            // The shared home field is rebound to the button of whichever payout
                            // dialog was shown most recently.
                            home=dialogLayout.findViewById(R.id.home);

                            home.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    paydialog.dismiss();

                                    // IntentHome finishes this activity, possibly after showing an
                                    // interstitial.
                                    IntentHome();
                                }
                            });

                            paydialog.show();
                        }
                    }
                    else {
                        TastyToast.makeText(WithdrawCoinActivity.this, "You Doesn't Reached Withdrawal Limit.", Toast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                }
            });


            // Same logic as the coin watcher, for the paypal form. It writes coin1 too, so coin1
            // holds whichever of these two fields changed last.
            paypalcoin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        coin1=paypalcoin.getText().toString();
                        if(Integer.parseInt(paypalcoin.getText().toString())<= tspin){
                            int pcoin=Integer.parseInt(coin1);
                            tamt=pcoin/100;
                            if(tamt<250)
                            {
                                paypalamount.setText(tamt + "");
                                paypalamount.setTextColor(Color.parseColor("#D61919"));
                            }
                            else
                            {
                                paypalamount.setText(tamt + "");
                                paypalamount.setTextColor(Color.parseColor("#388E3C"));
                            }

                        }
                        else{

                            TastyToast.makeText(WithdrawCoinActivity.this, "Insufficient Coin for Withdraw Money.", Toast.LENGTH_SHORT, TastyToast.ERROR);
                            tamt=0;
                        }
                    }catch (Exception e)
                    {}
                }
            });

            // Tab handler for paypalcard. Setting paypalcoin fires its watcher, which recomputes
            // tamt from the balance before the label is coloured.
            paypal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bankcard.setVisibility(View.GONE);
                    paypalcard.setVisibility(View.VISIBLE);
                    paytmcard.setVisibility(View.GONE);
                    paytm.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    bank.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    paypal.setBackgroundColor(Color.parseColor("#43A047"));

                    paypalcoin.setText(total_spin.getText().toString());
                    if(tamt<250)
                    {
                        paypalamount.setText(tamt + "");
                        paypalamount.setTextColor(Color.parseColor("#D61919"));
                    }
                    else
                    {
                        paypalamount.setText(tamt + "");
                        paypalamount.setTextColor(Color.parseColor("#388E3C"));
                    }
                }
            });


            // Checks coins, then name, then ID; the ID only has to be non-empty.
            btnwpaypal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    coin1=paypalcoin.getText().toString();


                    String name=paypalname.getText().toString();
                    String id=paypalid.getText().toString();
                    if(tamt>=250) {
                        if (coin1.isEmpty()) {
                            paypalcoin.setError("Enter Coin");
                        } else if (name.isEmpty()) {

                            paypalname.setError("Enter Paypal Name");
                        } else if (id.isEmpty()) {

                            paypalid.setError("Enter Paypal ID");
                        } else {
                            // Records the same pair of entries as the other forms, under this
                            // form's own label; for example, tamt 260.0 writes 26000 and -26000.
                            database.insert_withdraw("PayPal", (int) tamt * 100);
                            database.insert_trns("Withdraw", -(int) tamt * 100);
                            Constant.setTotalCoins(database, total_spin);

                            LayoutInflater inflater = getLayoutInflater();
                            final View dialogLayout = inflater.inflate(R.layout.payment_dialog, null, false);
                            final Dialog paydialog = new Dialog(WithdrawCoinActivity.this);
                            paydialog.setContentView(dialogLayout);
                            paydialog.setCancelable(false);

                            home = dialogLayout.findViewById(R.id.home);

                            home.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    paydialog.dismiss();

                                    IntentHome();
                                }
                            });

                            paydialog.show();
                        }
                    }
                    else {
                        TastyToast.makeText(WithdrawCoinActivity.this, "You Doesn't Reached Withdrawal Limit.", Toast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                }
            });


            // Watcher for the bank form; it keeps its text in bankcoin1 rather than coin1 but
            // otherwise follows the same steps.
            bankcoin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        bankcoin1=bankcoin.getText().toString();
                        if(Integer.parseInt(bankcoin.getText().toString())<=tspin){
                            int bcoin=Integer.parseInt(bankcoin1);
                            tamt=bcoin/100;
                            if(tamt<250)
                            {
                                bankamount.setText(tamt + "");
                                bankamount.setTextColor(Color.parseColor("#D61919"));
                            }
                            else
                            {
                                bankamount.setText(tamt + "");
                                bankamount.setTextColor(Color.parseColor("#388E3C"));
                            }

                        }
                        else{
                            TastyToast.makeText(WithdrawCoinActivity.this, "Insufficient Coin for Withdraw Money.", Toast.LENGTH_SHORT, TastyToast.ERROR);
                            tamt=0;
                        }

                    }catch (Exception e)
                    {}
                }
            });

            // Tab handler for bankcard. Setting bankcoin fires its watcher and so resets tamt
            // before the colour check.
            bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paytmcard.setVisibility(View.GONE);
                    bankcard.setVisibility(View.VISIBLE);
                    paypalcard.setVisibility(View.GONE);
                    bank.setBackgroundColor(Color.parseColor("#43A047"));
                    paytm.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    paypal.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    bankcoin.setText(total_spin.getText().toString());
                    if(tamt<250)
                    {
                        bankamount.setText(tamt + "");
                        bankamount.setTextColor(Color.parseColor("#D61919"));
                    }
                    else
                    {
                        bankamount.setText(tamt + "");
                        bankamount.setTextColor(Color.parseColor("#388E3C"));
                    }
                }
            });




            // Validates up to six fields in order: coins, mobile (empty, then exactly 10
            // characters), bank name, IFSC code and branch. Only the first failure is flagged per
            // tap.
            btnwbnk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    bankcoin1=bankcoin.getText().toString();


                    String nm=bankname.getText().toString();
                    String ifsc=ifsccode.getText().toString();
                    String bm=branch.getText().toString();
                    String mo=bankmobileno.getText().toString();
                    if(tamt>=250) {
                        if (bankcoin1.isEmpty()) {
                            bankcoin.setError("Enter Coin");
                        } else if (mo.isEmpty()) {

                            bankmobileno.setError("Enter Mobile Number");
                        } else if (mo.length() != 10) {

                            bankmobileno.setError("Invalid Mobile Number");
                        } else if (nm.isEmpty()) {

                            bankname.setError("Enter Bank Name");
                        } else if (ifsc.isEmpty()) {

                            ifsccode.setError("Enter IFSC Code");
                        } else if (bm.isEmpty()) {

                            branch.setError("Enter Bank Branch Name");
                        } else {
                            // Same coin arithmetic as the other forms, recorded under its own
                            // label.
                            database.insert_withdraw("Bank", (int) tamt * 100);
                            database.insert_trns("Withdraw", -(int) tamt * 100);
                            Constant.setTotalCoins(database,total_spin);

                            LayoutInflater inflater= getLayoutInflater();
                            final View dialogLayout=inflater.inflate(R.layout.payment_dialog,null,false);
                            final Dialog paydialog=new Dialog(WithdrawCoinActivity.this);
                            paydialog.setContentView(dialogLayout);
                            paydialog.setCancelable(false);

                            home=dialogLayout.findViewById(R.id.home);

                            home.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    paydialog.dismiss();

                                    IntentHome();
                                }
                            });

                            paydialog.show();
                        }
                    }
                    else {
                        TastyToast.makeText(WithdrawCoinActivity.this, "You Doesn't Reached Withdrawal Limit.", Toast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                }
            });
        }else {
            // Offline path. This dialog can be cancelled, which leaves a screen with no listeners
            // attached.
            LayoutInflater inflater= getLayoutInflater();
            final View dialogLayout=inflater.inflate(R.layout.dialog_no_internet,null,false);
            final Dialog dialog=new Dialog(this);
            dialog.setContentView(dialogLayout);
            dialog.setCancelable(true);

            retrye=dialogLayout.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry checks the network again. On success it starts a new instance of this
                    // activity and finishes this one, so onCreate runs from scratch with a fresh
                    // tspin and new ad indexes.
                    if (Constant.isNetworkConnected(WithdrawCoinActivity.this)) {
                        dialog.dismiss();

                        startActivity(new Intent(WithdrawCoinActivity.this, WithdrawCoinActivity.class));
                        finish();
                    } else {
                        // Still offline: shows a short snackbar anchored to the retry button, with
                        // a red background and white text.
                        Snackbar snackbar = Snackbar.make(v, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.red);
                        // snackbar_text is the Material Snackbar's message view, looked up here so
                        // its colour can be changed.
                        TextView snackbarText = sbView.findViewById(R.id.snackbar_text);
                        snackbarText.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                }
            });
            dialog.show();
        }
    }


    /**
     * Leaves the screen, first trying an interstitial from the network chosen in SplashActivity.
     * Every path ends in finish(): at once, when the ad fails or is not ready, or once it is
     * dismissed. The back arrow and every payout dialog's home button call this method.
     */
    public void IntentHome() {
        // Counts the click only when AdsClickCount is above zero and the ad type is not exactly
        // "0".
        if (AdsClickCount > 0 && !SplashActivity.AdTypeSplash.matches("0"))
            Constant.CountAdsClick(WithdrawCoinActivity.this);
        // Type "1" with status "0" uses the Facebook interstitial and type "2" with status "0" the
        // AdMob one; every other combination finishes immediately.
        if (SplashActivity.AdTypeSplash.matches("1") && SplashActivity.FBAdsStatus.matches("0"))
        {
            // Uses the index drawn at construction, so repeated calls on the same instance request
            // the same placement.
            interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(WithdrawCoinActivity.this, SplashActivity.FBInstIDList.get(FBrandom));
            interstitialAd.loadAd();
            // Shows a loading dialog while the ad loads; onAdLoaded and onError dismiss it through
            // Constant.ad_load_dialoog.
            Constant.AdsLoadingDialog(WithdrawCoinActivity.this);
            FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Releases the ad and records an impression before closing the screen.
                    interstitialAd.destroy();
                    interstitialAd = null;
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // interstitialAd may already be null here, so it is destroyed only when still
                    // set.
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows the ad only if it is still held and reports itself as loaded.
                    // Otherwise it records a failure and finishes without showing anything.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        Constant.ad_load_dialoog.dismiss();
                    } else {
                        Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                        Constant.ad_load_dialoog.dismiss();
                        finish();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsClick);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        }
        else if (SplashActivity.AdTypeSplash.matches("2") && SplashActivity.AdmobAdsStatus.matches("0"))
        {
            // AdMob counterpart, using the index Admobrandom drawn at construction and a request
            // built with no extra options.
            mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(WithdrawCoinActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Constant.AdsLoadingDialog(WithdrawCoinActivity.this);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad clears the reference, records an impression and finishes the
                    // screen.
                    Constant.ad_load_dialoog.dismiss();
                    mInterstitialAd = null;
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                    finish();
                }

                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                        mInterstitialAd.show();
                        Constant.ad_load_dialoog.dismiss();
                    } else {
                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                        Constant.ad_load_dialoog.dismiss();
                        finish();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // A load failure records the failure and finishes at once, so the user is not
                    // left on this screen.
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                    Constant.ad_load_dialoog.dismiss();
                    finish();
                }

                @Override
                public void onAdClicked() {
                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
                }
            });
        }
        else
            finish();
    }

}
