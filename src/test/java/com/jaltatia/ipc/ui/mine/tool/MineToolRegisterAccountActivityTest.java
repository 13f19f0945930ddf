package com.jaltatia.ipc.ui.mine.tool;

import android.app.Activity;
import android.widget.EditText;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombineEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineToolRegisterAccountActivityTest {

    @Test
    public void aPhoneRegisteredForPasswordResetGoesFromTheGuideToTheResetScreenNextTime() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        main.findViewById(R.id.mine_menu_tool_layout).performClick();
        Activity tools = AppStart.follow(main);
        tools.findViewById(R.id.resetPwdLayout).performClick();
        Activity register = AppStart.follow(tools);
        assertEquals(MineToolRegisterAccountActivity.class, register.getClass());

        field(register, R.id.registerAccountTelTv).getClearEditText().setText("13800000091");
        register.findViewById(R.id.registerAccountVerifyCodeTv).performClick();
        Steps.idle();
        cloud().verificationCodeSent("919191");
        field(register, R.id.registerAccountVerifyEt).getClearEditText().setText("919190");
        register.findViewById(R.id.registerAccountLoginTv).performClick();
        Steps.idle();
        assertEquals("Incorrect verification code.",
                field(register, R.id.registerAccountVerifyEt).getUnderHintTv().getText().toString());
        field(register, R.id.registerAccountVerifyEt).getClearEditText().setText("919191");
        register.findViewById(R.id.registerAccountLoginTv).performClick();

        Activity details = AppStart.follow(register);
        assertEquals(MineToolRegisterUserInfoActivity.class, details.getClass());
        ((EditText) details.findViewById(R.id.registerUserInfoNameTv)).setText("Wei Chen");
        ((EditText) details.findViewById(R.id.registerUserInfoAddressEt)).setText("1 River Road");
        ((EditText) details.findViewById(R.id.registerUserInfoCompanyEt)).setText("Chen Shop");
        details.findViewById(R.id.registerUserInfoConfirmTv).performClick();
        Activity guide = AppStart.follow(details);
        assertEquals(MineToolPwdResetGuideActivity.class, guide.getClass());
        guide.findViewById(R.id.resetPwdGuideConfirmTv).performClick();
        Activity reset = AppStart.follow(guide);
        assertEquals(MineToolResetPwdActivity.class, reset.getClass());
        reset.findViewById(R.id.resetPwdDisclaimerTv).performClick();
        assertEquals(MineToolDisclaimerActivity.class, AppStart.follow(reset).getClass());

        tools.findViewById(R.id.resetPwdLayout).performClick();
        assertEquals(MineToolResetPwdActivity.class, AppStart.follow(tools).getClass());
    }

    private static TPCommonEditTextCombineEx field(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
