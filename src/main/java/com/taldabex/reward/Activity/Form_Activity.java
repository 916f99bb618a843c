/*
 * Collects a name and an e-mail for a reward claim. onCreate wires the submit button to onClick.
 * onClick rejects blank fields, sends the rest as a plain-text share, sets Singleton.isDone and
 * swaps itself for a fresh Home_Activity.
 */
package com.taldabex.reward.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldabex.reward.R;
import com.taldabex.reward.Utils.Singleton;

public class Form_Activity extends AppCompatActivity implements View.OnClickListener {

    EditText nameText, emailText;
    Button submitButton;

    @Override
    public void onClick(View view) {
        String name = nameText.getText().toString().trim();
        String email = emailText.getText().toString().trim();

        // Trimming comes first, so a field holding only spaces counts as empty. Both checks run
        // before the return, so two blank fields get their errors at the same time.
        if (name.isEmpty()) nameText.setError(getString(R.string.error_required));
        if (email.isEmpty()) emailText.setError(getString(R.string.error_required));
        // Returning here starts nothing, leaves isDone false and keeps the form open.
        if (name.isEmpty() || email.isEmpty()) return;

        //Hand the claim on as plain text, as the drawer's Share does
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Reward claim - Name: " + name + ", E-mail: " + email);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);

        //The flag makes the fresh home screen start a new round at 1000000
        Singleton.isDone = true;
        startActivity(new Intent(this, Home_Activity.class));
        // Passing zero for both animations switches to the new home screen with no transition.
        overridePendingTransition(0, 0);
        // Finishing takes the form off the back stack, so Back from the new round does not land on
        // a claim that was already sent.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);

        nameText = findViewById(R.id.edt_name);
        emailText = findViewById(R.id.edt_email);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }
}
