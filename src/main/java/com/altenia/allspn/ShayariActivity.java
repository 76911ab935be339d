/*
 * Shows one verse in full, taken from the "SHAYARI" intent extra, with a banner set up in the
 * bannercontainer view.
 */
package com.altenia.allspn;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ShayariActivity extends AppCompatActivity {
    private TextView viewTextview;
    private String Shayari;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayari);

        Constant.FBbannerAds(this, null, findViewById(R.id.bannercontainer));

        // Without the extra, this is null and the TextView shows empty text.
        Shayari = getIntent().getStringExtra("SHAYARI");
        viewTextview = findViewById(R.id.viewTextview);
        viewTextview.setText(Shayari);

    }

}
