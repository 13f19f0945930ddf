/*
 * Checks a recorder's hard disk list. The recorder is put on the fake layer with two disks, added
 * from the device list and reached through the overview's title-bar settings icon. The second
 * disk, given no used bytes, shows unformatted. Formatting it from its info page and confirming
 * the tips dialog makes it normal, and reopening the list shows it normal there too.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingHardDiskListFragmentTest {

    @Test
    public void aRecordersUnformattedDiskIsFormattedAndShownWorkingInItsList() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // putRecorder returns the bean, so its fields are set by name before the recorder is
        // added.
        DeviceBean recorder = sdk().putRecorder(SettingSteps.RECORDER, "Yard", "nvrPass1", 2);
        SettingSteps.set(recorder, "mSubType", 1);
        sdk().setSerialNumber(SettingSteps.RECORDER, "SN-YARD");
        SettingSteps.set(recorder, "mSupportLocalStorage", true);
        long id = DeviceSteps.deviceId(SettingSteps.RECORDER);
        // Sizes are in bytes: the first disk has 500 of 1000 GiB used, and the second has 0 of
        // 2000 GiB.
        sdk().insertHardDisk(id, "1", 2, 500L << 30, 1000L << 30);
        sdk().insertHardDisk(id, "2", 1, 0, 2000L << 30);
        // addById returns the device list activity, which replaces main.
        main = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");
        Activity overview = SettingSteps.open(main, R.id.devicelist_list_item_setting_iv);
        // From the recorder's list row an overview opens first, and its title-bar right icon opens
        // the settings.
        DeviceSettingActivity settings = (DeviceSettingActivity) SettingSteps.open(overview, R.id.title_bar_right_iv);

        Activity disks = SettingSteps.open(settings, R.id.setting_hard_disk_item);
        assertTrue(SettingSteps.page(disks) instanceof SettingHardDiskListFragment);
        RecyclerView list = disks.findViewById(R.id.hard_disk_list_recyclerView);
        // The list is measured and laid out so both rows exist as children; child 1 is the second
        // disk.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(list.getChildAt(1).findViewById(R.id.hard_disk_list_item_relativeLayout));
        Activity disk = DeviceSteps.next(disks);
        assertTrue(SettingSteps.page(disk) instanceof SettingStorageCardInfoFragment);
        assertEquals(disk.getString(R.string.setting_micro_sdcard_status_unformatted), text(disk, R.id.sdcard_status_on_show_tv));
        tap(disk.findViewById(R.id.initiate_btn));
        Steps.idle();
        // confirm answers the tips dialog that the format button opened, and later lets the device
        // finish formatting.
        confirm(disk);
        later();
        assertEquals(disk.getString(R.string.setting_micro_sdcard_status_normal), text(disk, R.id.sdcard_status_on_show_tv));

        // the list, opened again, shows the second disk working
        disk.finish();
        // reopen finishes the list and opens it again from settings.
        Activity again = reopen(settings, disks, R.id.setting_hard_disk_item);
        RecyclerView rows = again.findViewById(R.id.hard_disk_list_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(again.getString(R.string.setting_micro_sdcard_status_normal),
                ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.hard_disk_status_tv)).getText().toString());
    }
}
