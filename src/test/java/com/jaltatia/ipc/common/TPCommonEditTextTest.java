/*
 * Checks how TPCommonEditText validates text under Robolectric. setUp installs a validator that
 * rejects text longer than four characters, and a state listener that records every reported
 * state. Each test then sets text or drops focus, and checks either the text left in the field or
 * the recorded states.
 */
package com.jaltatia.ipc.common;

import com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TPCommonEditTextTest {

    private TPCommonEditText editText;
    /**
     * Every state the second listener receives, in arrival order; tests read only its tail.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() {
        editText = new TPCommonEditText(RuntimeEnvironment.getApplication());
        // At most four characters: longer text fails the check.
        editText.setValidator((view, text) -> text.length() > 4 ? new SanityCheckResult(-1, "too long") : null);
        // The first listener is an empty ValidationListener, so only the state callback has any
        // effect.
        editText.setListeners(new TPCommonEditText.ValidationListener() {
        }, (state, result) -> states.add(state));
    }

    @Test
    public void interceptedEditGoesBackToTheLastValidText() {
        // Only negative error codes are intercepted, and the validator returns -1 for text over
        // four characters, so "abcdef" is rolled back to the earlier "abcd".
        editText.setInterceptRules(result -> result != null && result.errorCode < 0);
        editText.setText("abcd");
        editText.setText("abcdef");
        assertEquals("abcd", editText.getText().toString());
    }

    @Test
    public void losingFocusReportsFailedOrPassedCheck() {
        editText.setText("abcdef");
        editText.onFocusChange(editText, false);
        editText.setText("abc");
        editText.onFocusChange(editText, false);
        // After focus is lost with six characters the state is 2, and with three it is 0. Reading
        // the last two entries skips any states the setText calls reported before each focus
        // change.
        assertEquals(Integer.valueOf(2), states.get(states.size() - 2));
        assertEquals(Integer.valueOf(0), states.get(states.size() - 1));
    }
}
