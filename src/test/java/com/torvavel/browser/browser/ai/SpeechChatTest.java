/*
 * Robolectric tests of voice input through the chat tab's mic and of reading an answer aloud.
 * SpeechRecognizer.PHRASE_PROPERTY sets the phrase recognition yields. ShadowAudioRecord supplies
 * or withholds microphone audio, and ShadowAudioTrack counts the bytes played. tearDown clears the
 * property and the audio source so each test starts from the defaults. Each test grants
 * RECORD_AUDIO where needed, launches, waits for the loaded chat, then sends synthetic touch
 * events to the mic. It checks the speak overlay, the chat contents and toasts.
 */
package com.torvavel.browser.browser.ai;

import static com.torvavel.browser.browser.ai.AiTestSupport.await;
import static com.torvavel.browser.browser.ai.AiTestSupport.contents;
import static com.torvavel.browser.browser.ai.AiTestSupport.idle;
import static com.torvavel.browser.browser.ai.AiTestSupport.insert;
import static com.torvavel.browser.browser.ai.AiTestSupport.launch;
import static com.torvavel.browser.browser.ai.AiTestSupport.loadedChat;
import static com.torvavel.browser.browser.ai.AiTestSupport.touch;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.dialog.ChatMenuDialog;
import com.torvavel.browser.testsupport.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

/** Voice input (hold the mic) and read aloud, through the speech stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class SpeechChatTest {

    /**
     * The Backend answers the voice message that the first test sends.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clears chat rows and statics, so loadedChat sees only this test's history.
        AiTestSupport.reset();
    }

    @After
    public void tearDown() {
        // Both are process-wide settings, so leaving them would change the next test's recognition
        // and microphone input.
        System.clearProperty(SpeechRecognizer.PHRASE_PROPERTY);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void holdingTheMicSendsTheRecognisedPhrase() throws Exception {
        // The phrase is set before launch, so it is in place before any recognition starts.
        System.setProperty(SpeechRecognizer.PHRASE_PROPERTY, "how tall is the tower");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LaunchActivity activity = launch(null).get();
        AIFragment chat = loadedChat(activity);
        View mic = chat.getBinding().ivSpeak;

        // a tap shows the tip
        touch(mic, MotionEvent.ACTION_DOWN);
        touch(mic, MotionEvent.ACTION_UP);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // A press held for 250 ms of looper time shows the overlay. The 2.5 s of real sleep plus 1
        // s of looper time give recognition on background threads time to produce the phrase
        // before the release.
        touch(mic, MotionEvent.ACTION_DOWN);
        idle(250);
        assertEquals(View.VISIBLE, activity.binding.speakView.getVisibility());
        Thread.sleep(2500);
        idle(1000);
        touch(mic, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, activity.binding.speakView.getVisibility());
        // The phrase "how tall is the tower" has five words. That is why the answer at index 2
        // must start by reporting "read 5 words".
        await("voice message and answer", () -> contents(chat).size() == 3 && !AIViewModel.isGenerating,
                () -> AiTestSupport.dump(chat));
        assertEquals("how tall is the tower", contents(chat).get(1));
        assertTrue(contents(chat).get(2).startsWith("**ChatAI** (GPT-3) read 5 words"));
    }

    @Test
    public void aCancelledPressNeverHoldsAndACancelledHoldIsReleased() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LaunchActivity activity = launch(null).get();
        View mic = loadedChat(activity).getBinding().ivSpeak;
        // A down followed at once by a cancel, before the 250 ms hold, must never show the
        // overlay.
        touch(mic, MotionEvent.ACTION_DOWN);
        touch(mic, MotionEvent.ACTION_CANCEL);
        idle(250);
        assertEquals(View.GONE, activity.binding.speakView.getVisibility());

        touch(mic, MotionEvent.ACTION_DOWN);
        idle(250);
        assertEquals(View.VISIBLE, activity.binding.speakView.getVisibility());
        // A cancel during a hold must hide the overlay at once. The final idle lets work the
        // cancel posted run before the test ends.
        touch(mic, MotionEvent.ACTION_CANCEL);
        assertEquals(View.GONE, activity.binding.speakView.getVisibility());
        idle(1000);
    }

    @Test
    public void aCancelledRecognitionShowsItsMessage() throws Exception {
        // the microphone gives no audio: the stand-in's stream ends and the recognizer cancels
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every read returns 0 bytes, so the microphone delivers no audio. The toast is then the
        // recognizer's cancel message.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return 0;
            }
        });
        LaunchActivity activity = launch(null).get();
        View mic = loadedChat(activity).getBinding().ivSpeak;
        touch(mic, MotionEvent.ACTION_DOWN);
        idle(250);
        await("cancel message", () -> ShadowToast.showedToast("The audio stream has ended."));
    }

    @Test
    public void readingAnAnswerAloudPlaysAndEnds() throws Exception {
        // Bot 1 gets a sent question with status 2 and an answer with status 0, so the answer is
        // adapter row 1.
        insert(1, true, "say something", 2);
        insert(1, false, "a short answer to read", 0);
        AIFragment chat = loadedChat(launch(null).get());
        int[] written = {0};
        // Adds the length of every buffer any AudioTrack writes, as a byte count.
        ShadowAudioTrack.addAudioDataListener((track, audio, format) -> written[0] += audio.length);
        View markdown = AiTestSupport.row(chat.getBinding().rvList, 1).findViewById(R.id.markdown);
        // A long click on the answer's markdown view opens ChatMenuDialog, whose speak item starts
        // reading that row.
        shadowOf(markdown).getOnLongClickListener().onLongClick(markdown);
        idle(10);
        latestDialog(ChatMenuDialog.class).binding.llSpeak.performClick();
        Chat answer = chat.adapter.getData().get(1);
        assertTrue(answer.isSpeaking());
        // The answer text has 22 characters, so 22 x 60 ms = 1,320 ms of audio. At 48 bytes per ms
        // that is 63,360 bytes, with a tolerance of 4,800 bytes, or 100 ms.
        await("speech done", () -> !answer.isSpeaking());
        // the stand-in speaks 60 ms a character: 24 kHz 16-bit mono
        assertEquals("a short answer to read".length() * 60 * 48, written[0], 4800);
    }
}
