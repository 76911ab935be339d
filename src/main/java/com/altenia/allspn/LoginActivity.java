/*
 * Home screen. It wires each of five buttons to start its own activity with an explicit intent,
 * and fills a vertical RecyclerView from a SadShayariAdapter.
 */
package com.altenia.allspn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The home screen the splash opens: a button for each game and page, and the list of texts.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        open(R.id.spinbtn, SpinActivity.class);
        open(R.id.luckyspinbtn, LuckySpinActivity.class);
        open(R.id.scratchbtn, ScratchCardActivity.class);
        open(R.id.transactionbtn, TransactionActivity.class);
        open(R.id.withdrawbtn, WithdrawCoinActivity.class);

        RecyclerView shayariRecycle = findViewById(R.id.shayari_recycle);
        // Without a layout manager the RecyclerView lays out no rows.
        shayariRecycle.setLayoutManager(new LinearLayoutManager(this));
        shayariRecycle.setAdapter(new SadShayariAdapter(this));
    }

    /**
     * screen is final so the anonymous listener can capture it; each click builds a new explicit
     * intent from this activity to screen.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, screen));
            }
        });
    }
}
