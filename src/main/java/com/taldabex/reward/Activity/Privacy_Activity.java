/*
 * Only inflates activity_privacy, whose text the drawer test reads as privacy_text. The home
 * drawer's privacy item opens it.
 */
package com.taldabex.reward.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taldabex.reward.R;

public class Privacy_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
