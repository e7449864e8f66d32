/*
 * Drives two ways of paging through 17 setup steps: the guide dialog opened from the title and the
 * tutorial activity. Each page is identified by the resource id its image was built from and by
 * its caption or step counter. Both stay put when pressed back at the first step or forward at the
 * last. Some pages switch to images ending in _cn when Chinese is chosen.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J22 and J25: the setup guide dialog behind the title and the tutorial screen. */
public class GuideTest extends AppTestSupport {

    /**
     * Robolectric's drawable shadow records which resource an image came from, so pages are
     * matched without comparing bitmaps.
     */
    private static void assertGuidePage(Dialog guide, int imageId, String caption) {
        ImageView image = guide.findViewById(R.id.item_imgView);
        assertEquals(imageId, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(caption, ((TextView) guide.findViewById(R.id.item_msgInfo)).getText().toString());
    }

    /**
     * The guide handles its buttons without closing, so one dialog serves the whole walk.
     */
    private static void press(AlertDialog guide, int button, int times) {
        for (int i = 0; i < times; i++) {
            clickButton(guide, button);
        }
    }

    @Test
    public void titleOpensTheGuideWhichPagesWithinItsStepsAndClosesOnX() {
        launchWithoutDevice();
        click(R.id.title270x);
        AlertDialog guide = latestDialog();
        assertGuidePage(guide, R.drawable.step_join1, "Take out the sampler and canister");
        // Going back at step 1 leaves the page unchanged.
        press(guide, DialogInterface.BUTTON_NEGATIVE, 1);
        assertGuidePage(guide, R.drawable.step_join1, "Take out the sampler and canister");
        press(guide, DialogInterface.BUTTON_POSITIVE, 1);
        assertGuidePage(guide, R.drawable.step_join2, "Check if the sampling elbow is correctly fitted with a filter");
        assertTrue(onScreen(guide));
        // 15 presses reach step 17, the 16th stays there.
        press(guide, DialogInterface.BUTTON_POSITIVE, 16);
        assertGuidePage(guide, R.drawable.step_join17, "Export the data for analysis or audit");
        // Only the close view dismisses the dialog; idle lets the dismissal run.
        guide.findViewById(R.id.item_close).performClick();
        idle();
        assertFalse(onScreen(guide));
        assertFalse(guide.isShowing());

        showPage(R.id.navigation_more);
        // Choosing the Chinese radio on the settings page changes the guide that opens next.
        click(R.id.radioCN);
        click(R.id.title270x);
        AlertDialog chinese = latestDialog();
        assertEquals("下一步", chinese.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Sixteen back presses put the new dialog at step 1 whatever page it opened on, so seven
        // forward presses land on step 8.
        press(chinese, DialogInterface.BUTTON_NEGATIVE, 16);
        press(chinese, DialogInterface.BUTTON_POSITIVE, 7);
        assertGuidePage(chinese, R.drawable.step_join8_cn, "进行[泄漏检查]并等待结果(大概需要一分钟左右)，检漏通过后再采样");
    }

    /**
     * Passes the language through the langs extra; setup runs the activity through to resumed and
     * visible.
     */
    private static TutorialIntroPageActivity tutorial(String langs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialIntroPageActivity.class)
                .putExtra("langs", langs);
        return Robolectric.buildActivity(TutorialIntroPageActivity.class, intent).setup().get();
    }

    private static void assertTutorialPage(TutorialIntroPageActivity screen, int imageId, String info) {
        ImageView image = screen.findViewById(R.id.image_tutorial);
        assertEquals(imageId, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(info, ((TextView) screen.findViewById(R.id.msgInfo)).getText().toString());
    }

    private static void tap(TutorialIntroPageActivity screen, int id, int times) {
        for (int i = 0; i < times; i++) {
            screen.findViewById(id).performClick();
        }
    }

    @Test
    public void tutorialScreenPagesThroughTheStepImagesInItsLanguageAndFinishesOnDone() {
        TutorialIntroPageActivity english = tutorial("English");
        assertTutorialPage(english, R.drawable.step_join1, "Step 1/17");
        tap(english, R.id.btn_preview, 1);
        assertTutorialPage(english, R.drawable.step_join1, "Step 1/17");
        tap(english, R.id.btn_next, 1);
        assertTutorialPage(english, R.drawable.step_join2, "Step 2/17");
        // From step 2, sixteen more taps would pass 17, so the counter stops at 17/17.
        tap(english, R.id.btn_next, 16);
        assertTutorialPage(english, R.drawable.step_join17, "Step 17/17");
        tap(english, R.id.done_button, 1);
        assertTrue(english.isFinishing());

        TutorialIntroPageActivity chinese = tutorial("中文");
        tap(chinese, R.id.btn_next, 7);
        assertTutorialPage(chinese, R.drawable.step_join8_cn, "第8/17步");
        // Step 14 uses the plain image even in Chinese.
        tap(chinese, R.id.btn_next, 6);
        assertTutorialPage(chinese, R.drawable.step_join14, "第14/17步");
    }
}
