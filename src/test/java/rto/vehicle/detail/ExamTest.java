/*
 * Drives the RTO exam screens under Robolectric and checks what they show against the language
 * asset files. Each test either starts a screen directly or takes the activity the previous screen
 * started. The helpers tie it together: options starts the options screen with a "lang" extra, and
 * questions reads the "data" array of that language's JSON asset. answer looks the shown question
 * up in that array, taps the right or a wrong option, then lets 3 s of main-looper time pass. The
 * ads-switch test changes a static flag and sets it back to true in finally, since the flag
 * outlives the test.
 */
package rto.vehicle.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import rto.vehicle.detail.allactivities.ExamOption_Activity;
import rto.vehicle.detail.allactivities.ExamRTO_Activity;
import rto.vehicle.detail.allactivities.ExamStart_Activity;
import rto.vehicle.detail.allactivities.Exam_Result_Activity;
import rto.vehicle.detail.allactivities.PrepareExam_RTO_Activity;
import rto.vehicle.detail.allactivities.QuestionRTOBank_Activity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Common_Utils;
import rto.vehicle.detail.allfragments.QuestionsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17-J20: the RTO exam in its four languages: question bank, practice and the timed mock test with its rules. */
public class ExamTest extends AppTest {

    /** J17: each language button opens the exam options in that language. */
    @Test
    public void eachLanguageOpensTheExamOptionsInThatLanguage() {
        // Started with an empty Intent, so the language can only come from the button tapped.
        ExamRTO_Activity exam = start(ExamRTO_Activity.class, new Intent());
        eachLanguageOpensItsOptions(exam);
        // Gujarati is tapped once more after the helper so that its options screen itself is
        // opened and its header checked, not only the extra.
        exam.findViewById(R.id.ll_Lang_gujarati).performClick();
        ExamOption_Activity option = next(exam, ExamOption_Activity.class);
        assertEquals("આરટીઓ પરીક્ષા", ((TextView) option.findViewById(R.id.id_header)).getText().toString());
    }

    /** J18: the question bank lists the language's questions (once, also when its view is made again) with answers and signs, and its second tab the signs. */
    @Test
    public void questionBankShowsQuestionsWithAnswersAndTheTrafficSigns() throws Exception {
        ExamOption_Activity option = options("gujarati");
        option.findViewById(R.id.ll_queastionbank).performClick();
        QuestionRTOBank_Activity bank = next(option, QuestionRTOBank_Activity.class);
        JSONObject first = questions("gujarati").getJSONObject(0);
        // The list is filled after start, so this waits for the first asset question to appear;
        // the same asset entry then gives the answer text to look for.
        waitUntil(() -> texts(bank).contains(first.optString("Question")));
        List<String> texts = texts(bank);
        assertTrue(texts.toString(), texts.contains(first.getString("Answer")));
        assertTrue(texts.toString(), texts.contains("પ્રશ્ન1"));
        assertTrue(texts.toString(), texts.contains("ટ્રાફિક ચિહ્નો"));
        // Only the first row is checked: its sign must be visible and drawn from the first entry
        // of Common_Utils.Guj_Arr.
        ImageView sign = ((ListView) bank.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.sign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals(Common_Utils.Guj_Arr[0], shadowOf(sign.getDrawable()).getCreatedFromResId());

        // The second tab is expected to list the first entry of Common_Utils.gujarati_arr.
        bank.tabLayout.getTabAt(1).select();
        waitUntil(() -> texts(bank).contains(Common_Utils.gujarati_arr[0]));

        // the questions' view made again lists each question once
        FragmentManager fragments = bank.getSupportFragmentManager();
        // Takes the first QuestionsFragments the manager holds; get() throws if none is attached.
        QuestionsFragments list = (QuestionsFragments) fragments.getFragments().stream().filter(f -> f instanceof QuestionsFragments).findFirst().get();
        // Detaching and attaching with commitNow tears down the fragment's view and builds it
        // again at once. If rows were added onto the kept list, the count would exceed the asset's
        // length.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        assertEquals(questions("gujarati").length(), list.listview.getAdapter().getCount());
    }

    /** J19: practice shows every question in file order with the right option marked; any tap moves on, the last closes it. */
    @Test
    public void practiceShowsQuestionsInOrderWithTheRightOptionMarked() throws Exception {
        ExamOption_Activity option = options("english");
        option.findViewById(R.id.ll_prepare_exam).performClick();
        PrepareExam_RTO_Activity prepare = next(option, PrepareExam_RTO_Activity.class);
        JSONArray data = questions("english");
        // Walks the asset in file order, so a screen that skipped or reordered questions would
        // never meet the wait.
        for (int i = 0; i < data.length(); i++) {
            JSONObject q = data.getJSONObject(i);
            // Both the question and option A (with its "A. " prefix) must match, which tells this
            // question apart from the previous one while the screen changes.
            waitUntil(() -> q.optString("Question").equals(text(prepare, R.id.question))
                    && ("A. " + q.optJSONArray("option").optString(0)).equals(text(prepare, R.id.option1)));
            // correctAnswer is a zero-based index held as a string. For "1", layoutopt2 must have
            // right_ans and the other two ans_bg.
            int right = Integer.parseInt(q.getString("correctAnswer"));
            int[] layouts = {R.id.layoutopt1, R.id.layoutopt2, R.id.layoutopt3};
            for (int o = 0; o < 3; o++)
                assertEquals(o == right ? R.drawable.right_ans : R.drawable.ans_bg,
                        shadowOf(prepare.findViewById(layouts[o]).getBackground()).getCreatedFromResId());
            // Always taps the first option, right or not, since in practice any tap moves on.
            prepare.findViewById(R.id.layoutopt1).performClick();
        }
        // After the last question the tap closes the screen instead of showing another.
        waitUntil(prepare::isFinishing);
    }

    /** J20 and the pass rule: 4 wrong and 11 right of 15 passes. */
    @Test
    public void mockTestWithElevenRightIsPassed() throws Exception {
        ExamOption_Activity option = options("english");
        option.findViewById(R.id.ll_start_exam).performClick();
        ExamStart_Activity exam = next(option, ExamStart_Activity.class);
        // The option texts are filled after start, so the first check waits for them.
        waitUntil(() -> text(exam, R.id.option1).length() > 0);
        assertEquals("Question 1", text(exam, R.id.que));
        // Answers with i from 0 to 3 are wrong and those from 4 to 14 are right: 4 wrong and 11
        // right, which the pass rule counts as passed.
        for (int i = 0; i < 15; i++) answer(exam, i >= 4);
        Exam_Result_Activity result = next(exam, Exam_Result_Activity.class);
        List<String> texts = texts(result);
        assertTrue(texts.toString(), texts.contains("Congratulations!!"));
        assertTrue(texts.toString(), texts.contains("11/15"));
        assertTrue(texts.toString(), texts.contains("Wrong Answer: 4"));
        assertTrue(texts.toString(), texts.contains("Exam Result"));
    }

    /** The stop rule: the fifth wrong answer ends the test at once, failed. */
    @Test
    public void fifthWrongAnswerEndsTheTestFailed() throws Exception {
        ExamOption_Activity option = options("english");
        option.findViewById(R.id.ll_start_exam).performClick();
        ExamStart_Activity exam = next(option, ExamStart_Activity.class);
        // One right answer, then five wrong ones. The fifth wrong answer ends the test after 6
        // questions, which gives 1/15 with 6 attended.
        answer(exam, true);
        for (int i = 0; i < 5; i++) answer(exam, false);
        Exam_Result_Activity result = next(exam, Exam_Result_Activity.class);
        List<String> texts = texts(result);
        assertTrue(texts.toString(), texts.contains("Sorry! You failed the test"));
        assertTrue(texts.toString(), texts.contains("1/15"));
        assertTrue(texts.toString(), texts.contains("Wrong Answer: 5"));
        assertTrue(texts.toString(), texts.contains("Questions attended: 6"));
    }

    /** A question that runs out of its 45 s counts as wrong: after four wrong answers it ends the test. */
    @Test
    public void timeoutAfterFourWrongEndsTheTestFailed() throws Exception {
        ExamOption_Activity option = options("hindi");
        option.findViewById(R.id.ll_start_exam).performClick();
        ExamStart_Activity exam = next(option, ExamStart_Activity.class);
        // Each answer is followed by 3 s of looper time inside answer, so after four wrong answers
        // the fifth question's timer is running.
        for (int i = 0; i < 4; i++) answer(exam, false);
        // 40 s is under the 45 s a question allows, so no screen may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The timeout adds the fifth wrong answer (4 + 1 = 5) and the result screen must show the
        // failed outcome in the hindi texts.
        Exam_Result_Activity result = next(exam, Exam_Result_Activity.class);
        List<String> texts = texts(result);
        assertTrue(texts.toString(), texts.contains("माफ़ कीजिये! आप परीक्षा में असफल रहे हैं"));
        assertTrue(texts.toString(), texts.contains("गलत जवाब: 5"));
        assertTrue(texts.toString(), texts.contains("परीक्षा परिणाम"));
    }

    /** A timeout on the fifteenth question counts as wrong on the result, as on any other question. */
    @Test
    public void timeoutOnTheLastQuestionCountsAsWrong() throws Exception {
        ExamOption_Activity option = options("english");
        option.findViewById(R.id.ll_start_exam).performClick();
        ExamStart_Activity exam = next(option, ExamStart_Activity.class);
        // 14 right answers bring the test to its fifteenth question.
        for (int i = 0; i < 14; i++) answer(exam, true);
        // 46 s passes the 45 s limit, so the last question times out: 14 right and 1 wrong.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        Exam_Result_Activity result = next(exam, Exam_Result_Activity.class);
        List<String> texts = texts(result);
        assertTrue(texts.toString(), texts.contains("14/15"));
        assertTrue(texts.toString(), texts.contains("Wrong Answer: 1"));
    }

    /** With the ads switch off, every language and every exam option still opens its screen. */
    @Test
    public void withAdsOffEveryLanguageAndOptionOpens() {
        // The flag is static, so it would stay false for later tests unless it is set back in
        // finally.
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            ExamRTO_Activity exam = start(ExamRTO_Activity.class, new Intent());
            eachLanguageOpensItsOptions(exam);
            ExamOption_Activity option = options("hindi");
            int[] choices = {R.id.ll_queastionbank, R.id.ll_prepare_exam, R.id.ll_start_exam};
            Class<?>[] screens = {QuestionRTOBank_Activity.class, PrepareExam_RTO_Activity.class, ExamStart_Activity.class};
            for (int i = 0; i < 3; i++) {
                option.findViewById(choices[i]).performClick();
                // Each tap must start the matching screen and pass on the hindi extra.
                Intent intent = nextIntent();
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
                assertEquals("hindi", intent.getStringExtra("lang"));
            }
        } finally {
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    /** Taps every language button and checks the language each one opens the options in. */
    private static void eachLanguageOpensItsOptions(ExamRTO_Activity exam) {
        // Buttons and languages are parallel arrays: the i-th button must send the i-th language
        // as the "lang" extra.
        int[] buttons = {R.id.ll_Lang_english, R.id.ll_Lang_hindi, R.id.ll_Lang_marathi, R.id.ll_Lang_gujarati};
        String[] langs = {"english", "hindi", "marathi", "gujarati"};
        for (int i = 0; i < 4; i++) {
            exam.findViewById(buttons[i]).performClick();
            assertEquals(langs[i], nextIntent().getStringExtra("lang"));
        }
    }

    private static ExamOption_Activity options(String lang) {
        return start(ExamOption_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamOption_Activity.class).putExtra("lang", lang));
    }

    /** Taps the right option of the question shown (as the asset file gives it), or a wrong one. */
    private static void answer(ExamStart_Activity exam, boolean right) throws Exception {
        // Waits until the third option is both clickable and filled, so the tap does not land
        // while the screen is still between questions.
        waitUntil(() -> exam.findViewById(R.id.layoutopt3).isClickable() && text(exam, R.id.option3).length() > 0);
        // The language is read from the exam's own intent, so the same helper serves every
        // language.
        JSONArray data = questions(exam.getIntent().getStringExtra("lang"));
        String answer = null;
        // A question matches when its text and its options A and B equal the screen's. The loop
        // has no break, so the last matching entry wins.
        for (int i = 0; i < data.length(); i++) {
            JSONObject q = data.getJSONObject(i);
            if (q.getString("Question").equals(text(exam, R.id.question))
                    && ("A. " + q.getJSONArray("option").getString(0)).equals(text(exam, R.id.option1))
                    && ("B. " + q.getJSONArray("option").getString(1)).equals(text(exam, R.id.option2)))
                answer = q.getString("Answer");
        }
        // A shown question that is not in the asset fails here instead of being answered at
        // random.
        if (answer == null) throw new AssertionError("not in the asset file: " + text(exam, R.id.question));
        int[] options = {R.id.option1, R.id.option2, R.id.option3};
        // substring(3) drops the "A. " style prefix. With right true, the option equal to the
        // answer is tapped; with right false, the first option that differs from it.
        for (int o = 0; o < 3; o++)
            if (text(exam, options[o]).substring(3).equals(answer) == right) {
                ((View) exam.findViewById(options[o]).getParent()).performClick();
                break;
            }
        // 3 s of main-looper time let the exam take the answer and move on before the next call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The cast is unchecked: an id whose view is not a TextView throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the whole asset lang + ".json" as UTF-8 and returns its "data" array.
     * try-with-resources closes the stream, and a missing asset throws.
     */
    private static JSONArray questions(String lang) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(lang + ".json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }
}
