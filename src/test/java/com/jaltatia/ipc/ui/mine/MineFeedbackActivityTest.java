/*
 * Checks the feedback page: an empty submission sends nothing, a five-digit phone number is
 * refused with a toast, and a valid number sends the text once and clears the field. All three
 * submissions use the same page and EditText, so each step builds on the input left by the one
 * before.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.widget.EditText;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class MineFeedbackActivityTest {

    @Test
    public void feedbackSendsTheTextAndRefusesAnEmptyOneOrAWrongPhone() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000061", "secret-61");
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_feedback_layout));
        Activity feedback = AppStart.follow(main);
        assertEquals(MineFeedbackActivity.class, feedback.getClass());
        EditText text = feedback.findViewById(R.id.feedback_input_edt);

        tap(feedback.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // With no text entered, nothing reaches the cloud.
        assertTrue(cloud().feedbackReceived().isEmpty());

        text.setText("The night picture is too dark.");
        ((EditText) feedback.findViewById(R.id.feedback_phone_edt)).setText("12345");
        tap(feedback.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // The feedback text is present here, so the refusal comes from the phone number "12345".
        assertEquals("Enter a valid mobile number.", toast());

        ((EditText) feedback.findViewById(R.id.feedback_phone_edt)).setText("13800000062");
        tap(feedback.findViewById(R.id.title_bar_right_tv));
        Steps.idle();

        assertEquals(feedback.getString(R.string.feedback_submit_success_tips), toast());
        // The cloud holds exactly one entry, so the refused attempt sent nothing.
        assertEquals(Collections.singletonList("The night picture is too dark."), cloud().feedbackReceived());
        // A successful send empties the input field.
        assertEquals("", text.getText().toString());
    }
}
