/*
 * Robolectric tests that drive the passcode lock through its real activities and fragments:
 * setting a code, the settings screen, the lock that appears on return to the home tab, biometric
 * unlock and the lock screen's unlock and verify modes. setUp gives each test a new PrefsHelper
 * and zeroes SecurityConfig's static fields and the lifecycle owner's counters, and tearDown
 * clears the statics again, because all of these survive from one test to the next in the same
 * process. The helpers launch the main screen on its home tab, send it to the background and back,
 * and find the lock fragment by its class-name tag among the home tab's child fragments. Codes are
 * entered with FeatureUi.type, and pass advances time before any check whose effect comes after a
 * delay.
 */
package com.torvavel.browser.browser.security;

import static com.torvavel.browser.testsupport.FeatureUi.holder;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static com.torvavel.browser.testsupport.FeatureUi.pass;
import static com.torvavel.browser.testsupport.FeatureUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.tab.TabHostFragment;
import com.torvavel.browser.dialog.IntervalDialog;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.browser.widget.ProcessLifecycleOwner;
import com.torvavel.browser.widget.security.SecurityPwdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Set a passcode, its settings, the lock after the interval, biometrics, the lock screen's two modes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class PasscodeLockTest {
    /**
     * New for each test in setUp; asserts read what the screens stored through getEncodedString,
     * which returns the plain value written, for example "2580" after that code is entered twice.
     */
    private PrefsHelper prefs;

    @Before
    public void setUp() throws Exception {
        // The main screen's start-up asks the backend for the default bot's options and shows a toast if it can't.
        Backend.start();
        // Clearing the singleton makes getInstance build a new helper rather than return the one a
        // previous test left behind.
        PrefsHelper.instance = null;
        prefs = PrefsHelper.getInstance();
        prefs.putBoolean("guide3_show", true);
        // With no lock pending and the last unlock at time zero, any interval has already run out
        // by the first return to the foreground.
        SecurityConfig.securityPending = false;
        SecurityConfig.lastUnlockTime = 0;
        // The process-wide owner outlives each test's Application: start from no started activity.
        for (String name : new String[]{"startedCount", "resumedCount"}) {
            // getDeclaredField and setInt throw if either counter is missing or is not an int,
            // which fails setUp; that is why setUp declares throws Exception.
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(ProcessLifecycleOwner.get(), 0);
        }
    }

    @After
    public void tearDown() {
        PrefsHelper.instance = null;
        SecurityConfig.securityPending = false;
        SecurityConfig.lastUnlockTime = 0;
    }

    @Test
    public void firstRunOverlaySkipsOnceAndTheShieldSetsAPasscode() throws Exception {
        ActivityController<LaunchActivity> launch = launchHome();
        TabHostFragment home = home(launch);
        // On this first launch, with no passcode stored, the setup fragment sits over the home tab
        // under its class-name tag.
        Fragment guide = home.getChildFragmentManager().findFragmentByTag(SecuritySetPwdFragment.class.getName());
        assertNotNull(guide);
        guide.requireView().findViewById(R.id.tvSkin).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(home.getChildFragmentManager().findFragmentByTag(SecuritySetPwdFragment.class.getName()));
        // A trip to the background and back must not bring the overlay back once it has been
        // skipped.
        backgroundAndReturn(launch);
        assertNull(home.getChildFragmentManager().findFragmentByTag(SecuritySetPwdFragment.class.getName()));

        View shield = home.requireView().findViewById(R.id.ivSecurity);
        assertEquals(View.VISIBLE, shield.getVisibility());
        shield.performClick();
        // Robolectric records a started activity without creating it, so the intent is taken from
        // the shadow and built by hand; the same pattern recurs below.
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        SecuritySetPwdActivity set = Robolectric.buildActivity(SecuritySetPwdActivity.class, next).setup().get();
        View root = fragmentView(set);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tvSkin).getVisibility());
        // The first four digits move the prompt to the confirm text, and a matching second entry
        // stores both the code and the enable flag and then finishes with RESULT_OK.
        type(root, "2580");
        assertEquals(set.getString(R.string.set_pwd_confirm), text(root, R.id.textView1));
        type(root, "2580");
        assertEquals("2580", prefs.getEncodedString("security_pwd"));
        assertEquals("true", prefs.getEncodedString("security_enable"));
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
    }

    @Test
    public void setPasscodeMismatchShakesSaysSoAndOffersReset() {
        SecuritySetPwdActivity set = Robolectric.buildActivity(SecuritySetPwdActivity.class).setup().get();
        View root = fragmentView(set);
        type(root, "1234");
        // A different confirm entry shows the mismatch text at once and stores nothing, so the
        // stored code still reads as the empty string.
        type(root, "5678");
        assertEquals(set.getString(R.string.set_pwd_confirm_wrong), text(root, R.id.textView1));
        assertEquals("", prefs.getEncodedString("security_pwd"));
        assertFalse(set.isFinishing());
        // After 600 ms the prompt switches to the re-enter text and the reset link appears; reset
        // returns to the first-entry prompt, and a fresh matching pair saves as usual.
        pass(600);
        assertEquals(set.getString(R.string.set_pwd_confirm_re), text(root, R.id.textView1));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvReset).getVisibility());
        root.findViewById(R.id.tvReset).performClick();
        assertEquals(set.getString(R.string.set_pwd_first), text(root, R.id.textView1));
        type(root, "4321");
        type(root, "4321");
        assertEquals("4321", prefs.getEncodedString("security_pwd"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void settingsTurnTheLockOnThroughSetupAndStoreIntervalAndBiometrics() throws Exception {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // llTab3 opens the settings tab, whose passcode row leads to SecuritySettingActivity.
        launch.get().binding.llTab3.performClick();
        ShadowLooper.idleMainLooper();
        launch.get().getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_SETTING.getTag())
                .requireView().findViewById(R.id.tvPasscode).performClick();
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        SecuritySettingActivity settings = Robolectric.buildActivity(SecuritySettingActivity.class, next).setup().get();
        // With no passcode stored, the lock toggle is off and the passcode rows (llPassCode) are
        // hidden.
        assertFalse(settings.binding.toggleButton.isToggleOn());
        assertTrue(settings.binding.toggleButton.isShown());
        assertFalse(settings.binding.llPassCode.isShown());

        // Turning the lock on does not flip the toggle directly; it starts setup for a result.
        settings.binding.toggleButton.performClick();
        ShadowActivity.IntentForResult setup = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).clearNextStartedActivities();
        SecuritySetPwdActivity set = Robolectric.buildActivity(SecuritySetPwdActivity.class, setup.intent).setup().get();
        type(fragmentView(set), "1111");
        type(fragmentView(set), "1111");
        // The setup activity's own result code is passed back by hand; RESULT_OK turns the toggle
        // on and shows the passcode rows.
        shadowOf(settings).receiveResult(setup.intent, shadowOf(set).getResultCode(), null);
        assertTrue(settings.binding.toggleButton.isToggleOn());
        assertTrue(settings.binding.llPassCode.isShown());
        assertNull("setting the toggle from code fires nothing", shadowOf(settings).getNextStartedActivity());

        settings.binding.llInterval.performClick();
        ShadowLooper.idleMainLooper();
        IntervalDialog dialog = latestDialog(IntervalDialog.class);
        // Row index 1 of the interval list reads "1 minute"; choosing it stores 60000 as a string,
        // getLockIntervalMillis returns 60000L, and the dialog closes.
        View row = holder(dialog.binding.rvList, 1).itemView;
        assertEquals("1 minute", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("60000", prefs.getEncodedString("security_interval"));
        assertEquals(60000L, SecurityConfig.getLockIntervalMillis());
        assertEquals("1 minute", settings.binding.tvInterval.getText().toString());
        assertFalse(dialog.isShowing());

        // Biometrics are already on once the lock is on; one click stores the string "false".
        assertTrue(settings.binding.toggleButton1.isToggleOn());
        settings.binding.toggleButton1.performClick();
        assertEquals("false", prefs.getEncodedString("security_bio_enable"));
    }

    @Test
    public void settingsModifyAndTurnOffOnlyAfterVerifying() {
        storeCode("1111");
        SecuritySettingActivity settings = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        assertTrue(settings.binding.toggleButton.isToggleOn());

        // Changing the code first opens the lock screen with action "verify" for a result.
        settings.binding.llModify.performClick();
        ShadowActivity.IntentForResult verify = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("verify", verify.intent.getStringExtra("action"));
        SecurityActivity check = Robolectric.buildActivity(SecurityActivity.class, verify.intent).setup().get();
        type(fragmentView(check), "1111");
        // The lock screen sets RESULT_OK only after the delay that follows a correct code.
        pass(300);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // A verified result leads straight on to setup for a result; the new code is saved and a
        // "passcode modified" toast is shown.
        shadowOf(settings).receiveResult(verify.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult setup = shadowOf(settings).getNextStartedActivityForResult();
        SecuritySetPwdActivity set = Robolectric.buildActivity(SecuritySetPwdActivity.class, setup.intent).setup().get();
        type(fragmentView(set), "2222");
        type(fragmentView(set), "2222");
        shadowOf(settings).receiveResult(setup.intent, shadowOf(set).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertEquals("passcode modified", ShadowToast.getTextOfLatestToast());
        assertEquals("2222", prefs.getEncodedString("security_pwd"));

        // Turning the lock off also asks for verification first.
        settings.binding.toggleButton.performClick();
        verify = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(verify.intent, Activity.RESULT_CANCELED, null);
        assertTrue("a cancelled check keeps the lock", settings.binding.toggleButton.isToggleOn());
        assertEquals("2222", prefs.getEncodedString("security_pwd"));

        // A verified turn-off clears the stored code to "", disables the lock and hides the
        // passcode rows.
        settings.binding.toggleButton.performClick();
        verify = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(verify.intent, Activity.RESULT_OK, null);
        assertEquals("", prefs.getEncodedString("security_pwd"));
        assertFalse(SecurityConfig.isSecurityEnabled());
        assertEquals(View.GONE, settings.binding.llPassCode.getVisibility());
    }

    @Test
    public void homeLocksOnReturnAfterTheIntervalWrongCodeIsRefusedRightCodeUnlocks() throws Exception {
        storeCode("1234");
        // An interval of "0" makes every return to the foreground lock.
        prefs.putEncodedString("security_interval", "0");
        ActivityController<LaunchActivity> launch = launchHome();
        assertNull("a cold start is not locked", lock(launch));

        // The home tab adds SecurityFragment to its child fragments when the app comes back after
        // the interval.
        backgroundAndReturn(launch);
        SecurityFragment lock = lock(launch);
        assertNotNull(lock);
        View root = lock.requireView();
        List<String> said = new ArrayList<>();
        ((TextView) root.findViewById(R.id.textView1)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                said.add(s.toString());
            }
        });
        type(root, "9999");
        pass(1500);
        assertEquals(Arrays.asList(lock.getString(R.string.wrong_passcode), lock.getString(R.string.passcode)), said);
        // A wrong code empties the entry so the next attempt starts from zero digits.
        assertEquals("", ((SecurityPwdView) root.findViewById(R.id.pwdView)).password);
        assertNotNull(lock(launch));

        // Taken before typing, so a successful unlock must set lastUnlockTime to this value or
        // later.
        long before = System.currentTimeMillis();
        type(root, "1234");
        pass(300);
        assertNull(lock(launch));
        assertTrue(SecurityConfig.lastUnlockTime >= before);
    }

    @Test
    public void noLockWhileTheIntervalRunsOrTheLockIsOff() throws Exception {
        storeCode("1234");
        // An unlock just now, with no interval stored, so the default interval has not run out on
        // the first return.
        SecurityConfig.lastUnlockTime = System.currentTimeMillis();
        ActivityController<LaunchActivity> launch = launchHome();
        backgroundAndReturn(launch);
        assertNull("5 minutes have not passed", lock(launch));

        // The interval is set to zero while the lock is disabled, so only the enable flag keeps
        // this return unlocked.
        prefs.putEncodedString("security_interval", "0");
        prefs.putEncodedString("security_enable", "false");
        backgroundAndReturn(launch);
        assertNull("the lock is off", lock(launch));

        // Re-enabling with the interval at zero locks on the very next return.
        prefs.putEncodedString("security_enable", "true");
        backgroundAndReturn(launch);
        assertNotNull(lock(launch));
    }

    @Test
    public void biometricsUnlockAndTheAutoPromptFollowsTheSetting() throws Exception {
        storeCode("1234");
        prefs.putEncodedString("security_interval", "0");
        ActivityController<LaunchActivity> launch = launchHome();
        backgroundAndReturn(launch);
        View root = lock(launch).requireView();
        // No prompt appears on its own until biometrics have been the last unlock method.
        assertNull("no prompt before biometrics were used", ShadowBiometricPrompt.getCurrentPrompt());
        // Tapping flBio opens the prompt; a successful scan removes the lock and stores "true" for
        // security_last_is_bio.
        root.findViewById(R.id.flBio).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        pass(100);
        assertNull(lock(launch));
        assertEquals("true", prefs.getEncodedString("security_last_is_bio"));

        // The last unlock was biometric, so the next lock opens the prompt by itself.
        backgroundAndReturn(launch);
        assertNotNull(lock(launch));
        assertNotNull("prompted by itself", ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        pass(100);
        assertNull(lock(launch));

        // With biometrics turned off there is no prompt, and the biometric icon is hidden.
        prefs.putEncodedString("security_bio_enable", "false");
        backgroundAndReturn(launch);
        root = lock(launch).requireView();
        assertNull("biometrics off: no prompt", ShadowBiometricPrompt.getCurrentPrompt());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.ivBio).getVisibility());

        // Unlocked by passcode: biometrics are no longer the last method, so no prompt once they are back on.
        type(root, "1234");
        pass(300);
        assertNull(lock(launch));
        prefs.putEncodedString("security_bio_enable", "true");
        backgroundAndReturn(launch);
        assertNotNull(lock(launch));
        assertNull("the passcode was used last: no prompt", ShadowBiometricPrompt.getCurrentPrompt());
    }

    @Test
    public void lockScreenUnlockModeIgnoresBackVerifyModeCancelsAndGuideOpensSetup() {
        storeCode("1234");
        Application app = RuntimeEnvironment.getApplication();
        // show starts the lock screen in unlock mode, where back is ignored and only a correct
        // code finishes it with RESULT_OK.
        SecurityActivity.show(app);
        Intent unlockIntent = shadowOf(app).getNextStartedActivity();
        SecurityActivity unlock = Robolectric.buildActivity(SecurityActivity.class, unlockIntent).setup().get();
        unlock.onBackPressed();
        assertFalse(unlock.isFinishing());
        type(fragmentView(unlock), "1234");
        pass(300);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // showForVerify starts it for a result with the given request code, and in this mode back
        // finishes with RESULT_CANCELED.
        SecurityActivity.showForVerify(host, 7);
        ShadowActivity.IntentForResult verify = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, verify.requestCode);
        SecurityActivity check = Robolectric.buildActivity(SecurityActivity.class, verify.intent).setup().get();
        check.onBackPressed();
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());

        // The guide's action button opens passcode setup and closes the guide.
        Guide1Activity guide = Robolectric.buildActivity(Guide1Activity.class).setup().get();
        guide.findViewById(R.id.btnAction).performClick();
        assertEquals(SecuritySetPwdActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /**
     * Writes the code and the enable flag under the same keys that setup uses, and sets
     * security_guide_show to true.
     */
    private void storeCode(String code) {
        prefs.putEncodedString("security_pwd", code);
        prefs.putEncodedString("security_enable", "true");
        prefs.putBoolean("security_guide_show", true);
    }

    /**
     * llTab2 shows the home tab that TAB_HOME names; idling runs the posted fragment transactions
     * before any lookup.
     */
    private static ActivityController<LaunchActivity> launchHome() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        launch.get().binding.llTab2.performClick();
        ShadowLooper.idleMainLooper();
        return launch;
    }

    /**
     * Each lifecycle step is followed by idling so that posted work, including the lock check and
     * its fragment commit, runs before the test looks for the lock.
     */
    private static void backgroundAndReturn(ActivityController<LaunchActivity> launch) {
        launch.pause().stop();
        ShadowLooper.idleMainLooper();
        launch.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    private static TabHostFragment home(ActivityController<LaunchActivity> launch) {
        return launch.get().getFragment(LaunchActivity.TabPage.TAB_HOME.getTag());
    }

    /**
     * Returns null while no lock is showing.
     */
    private static SecurityFragment lock(ActivityController<LaunchActivity> launch) {
        return (SecurityFragment) home(launch).getChildFragmentManager().findFragmentByTag(SecurityFragment.class.getName());
    }

    /**
     * The security activities add their fragment under the tag "tag", so this finds the entry view
     * of whichever one is hosted.
     */
    private static View fragmentView(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("tag").requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
