/*
 * Fills only the name and submits. It expects a required error on the e-mail field alone, and
 * expects the form to stay open having started nothing.
 */
package com.taldabex.reward.Activity;

import android.widget.EditText;

import com.taldabex.reward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Form_ActivityTest {

    @Test
    public void anEmptyFieldGetsAnErrorAndNothingIsSent() {
        Form_Activity form = Robolectric.buildActivity(Form_Activity.class).setup().get();
        EditText name = form.findViewById(R.id.edt_name);
        EditText email = form.findViewById(R.id.edt_email);
        name.setText("Ann Lee");
        form.findViewById(R.id.btn_submit).performClick();

        assertNull(name.getError());
        assertEquals(form.getString(R.string.error_required), String.valueOf(email.getError()));
        // Null means neither the share nor the new home screen was started, because the early
        // return comes before both.
        assertNull(shadowOf(form).getNextStartedActivity());
        // Not finishing shows finish() was never reached.
        assertFalse(form.isFinishing());
    }
}
