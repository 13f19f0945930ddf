/*
 * Covers the card-recording page. In the first test, an unformatted card is formatted from its
 * info page and shown as normal there and on the record page. In the second, recording is switched
 * on with a motion plan, and both survive reopening. The card goes into sdk() before the record
 * page opens, so the page's first read sees it; the second test inserts no card. Each tap is
 * followed by later() or Steps.idle() before the views are read.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingSdcardRecordFragmentTest {

    /**
     * 1024 × 1024 × 1024 = 1,073,741,824 bytes. The first factor is a long, so the product cannot
     * overflow int.
     */
    private static final long GB = 1024L * 1024 * 1024;

    @Test
    public void anUnformattedCardIsFormattedAndShownWorkingAgain() throws Exception {
        SettingSteps.cameraWith("mSupportLocalStorage");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // 32 * GB is 34,359,738,368 bytes, which the info page later shows as 32.0G.
        sdk().insertStorageCard(cameraId(), 1, 0, 32 * GB);
        Activity record = SettingSteps.open(settings, R.id.setting_sd_card_record_item);
        assertTrue(SettingSteps.page(record) instanceof SettingSdcardRecordFragment);
        assertEquals(record.getString(R.string.setting_micro_sdcard_status_unformatted),
                right(record.findViewById(R.id.setting_sd_card_item)));

        Activity card = SettingSteps.open(record, R.id.setting_sd_card_item);
        assertTrue(SettingSteps.page(card) instanceof SettingStorageCardInfoFragment);
        assertEquals(card.getString(R.string.setting_micro_sdcard_status_unformatted), text(card, R.id.sdcard_status_on_show_tv));
        // Initiate asks for confirmation first. confirm() accepts it, and later() waits for the
        // new status.
        tap(card.findViewById(R.id.initiate_btn));
        Steps.idle();
        confirm(card);
        later();
        assertEquals(card.getString(R.string.setting_micro_sdcard_status_normal), text(card, R.id.sdcard_status_on_show_tv));
        // the card records in a loop, as its usage line says; no loop switch shows (the card's own rows are
        // for a card that the hard-disk manager serves)
        assertEquals(card.getString(R.string.setting_loop_record_on) + "/32.0G",
                text(card, R.id.hard_disk_used_size_divide_total_size_tv));
        assertFalse(card.findViewById(R.id.setting_sdcard_loop_record_switch).isShown());

        // back on the record page, and opened again, the card works
        Activity again = reopen(record, card, R.id.setting_sd_card_item);
        // The record page, which lies below the info page, must also show the normal status.
        assertEquals(record.getString(R.string.setting_micro_sdcard_status_normal),
                right(record.findViewById(R.id.setting_sd_card_item)));
        assertEquals(again.getString(R.string.setting_micro_sdcard_status_normal), text(again, R.id.sdcard_status_on_show_tv));
    }

    @Test
    public void cardRecordingIsSwitchedOnWithAMotionPlanAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mSupportLocalStorage", "mIsSupportRecordPlan");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity record = SettingSteps.open(settings, R.id.setting_sd_card_record_item);
        later();
        // Recording starts off for a new camera.
        assertFalse(SettingSteps.switchOn(record.findViewById(R.id.setting_sd_card_record_switch_item)));
        flip(record.findViewById(R.id.setting_sd_card_record_switch_item));
        later();
        assertTrue(SettingSteps.switchOn(record.findViewById(R.id.setting_sd_card_record_switch_item)));

        Activity plan = SettingSteps.open(record, R.id.record_plan_relativeLayout);
        assertTrue(SettingSteps.page(plan) instanceof SettingSdCardPlanFragment);
        // The move item picks the plan. The plan page's result is then handed back, so the record
        // page shows the motion plan.
        tap(plan.findViewById(R.id.sd_card_move_item));
        Steps.idle();
        SettingSteps.returnTo(record, plan);
        assertEquals(record.getString(R.string.setting_record_plan_move), text(record, R.id.record_plan_mode_tv));

        // opened again, the page shows the switch on and the plan
        record.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_sd_card_record_item);
        later();
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.setting_sd_card_record_switch_item)));
        assertEquals(again.getString(R.string.setting_record_plan_move), text(again, R.id.record_plan_mode_tv));
    }
}
