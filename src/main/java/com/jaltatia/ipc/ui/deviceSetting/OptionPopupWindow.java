/*
 * Adapts the package's choose popup to a listener that takes only the chosen position, passing the
 * title, options and preselected index through unchanged.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;

import java.util.List;

/**
 * The option sheet that the text-to-ringtone page opens for the voice type and the mood: the
 * TextToRingtoneChoosePopup of this package, which lists the options under a title, marks the
 * selected one and reports the chosen position when it closes.
 */
public class OptionPopupWindow extends TextToRingtoneChoosePopup {

    public OptionPopupWindow(Context context, String title, List<String> options, int selectedIndex,
                             final OnOptionSelectedListener listener) {
        // The listener must not be null: building the method reference throws NullPointerException
        // at once.
        super(context, title, options, selectedIndex, listener::onOptionSelected);
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }
}
