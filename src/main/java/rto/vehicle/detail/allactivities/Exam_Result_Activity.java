/*
 * Shows the outcome of a finished licence test in one of four languages and records it in a
 * per-language history list on Common_Utils. onCreate reads the right and wrong counts, the pass
 * flag and the language from the launching Intent. It fills the labels with text for that language
 * and builds a Model_ExamHistory with today's date. Each run of onCreate adds one record. The
 * header and the score label are set last, after the language branches.
 */
package rto.vehicle.detail.allactivities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.Common_Utils;
import rto.vehicle.detail.allmodels.Model_ExamHistory;

public class Exam_Result_Activity extends AppCompatActivity {

    /**
     * Labels found by id in onCreate; each branch sets its text in the chosen language.
     */
    public TextView id_wrongans, id_right_ans, id_attend_que, id_header;
    public TextView txt_you_scored, txt_result, txt_cong_msg, txt_msg;
    /**
     * Only the English branch assigns this field; the other branches build a local record of the
     * same name instead.
     */
    public Model_ExamHistory examHistory;
    /**
     * String array for the chosen language; only index 3 is read, as the header text.
     */
    public String[] strLangArr;
    /**
     * Written only in the English branch, as "Pass" or "Fail", then copied into the record.
     */
    public String resultStatus;
    public Boolean boolResult;
    /**
     * Built only in the Hindi or Marathi branch, just before the wrong-answer label is written.
     */
    public StringBuilder hindiWrongAnswerText, marathiWrongAnswerText;

    @Override
    public void onCreate(Bundle bundle) {
        // Everything below runs once per launch, so a recreated activity adds another history
        // record.
        super.onCreate(bundle);
        setContentView(R.layout.activity_exam_result);
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);


        txt_you_scored = findViewById(R.id.txt_you_scored);
        txt_result = findViewById(R.id.txt_result);
        txt_cong_msg = findViewById(R.id.txt_cong_msg);
        txt_msg = findViewById(R.id.txt_msg);
        id_attend_que = findViewById(R.id.id_attend_que);
        id_right_ans = findViewById(R.id.id_right_ans);
        id_wrongans = findViewById(R.id.id_wrongans);
        id_header = findViewById(R.id.id_header);

        // Routes the on-screen back control through onBackPressed, which closes this screen.
        findViewById(R.id.back_all).setOnClickListener(view -> onBackPressed());

        // Read once here but used only by the Hindi and Marathi labels; the other branches read
        // "wrong" again. A missing extra counts as 0.
        int wrongAnswerCount = getIntent().getIntExtra("wrong", 0);
        // Chooses the pass or fail branch; a missing extra counts as a fail.
        boolResult = getIntent().getBooleanExtra("result", false);

        // Today's date as day, month and four-digit year separated by slashes, stored on the
        // record.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());

        // The language match ignores case; any value other than english, gujarati or hindi falls
        // through to the Marathi branch.
        if (getIntent().getStringExtra("lang").equalsIgnoreCase("english")) {

            strLangArr = getResources().getStringArray(R.array.qustion_page_english);

            if (boolResult) {
                int wrongAnswer = getIntent().getIntExtra("wrong", 0);
                int rightAnswer = getIntent().getIntExtra("right", 0);
                // Attended is the sum of both counts; for example, 12 right and 3 wrong gives 15.
                int attendedQuestions = wrongAnswer + rightAnswer;
                // You Scored
                txt_you_scored.setText("You Scored");
                // The text set here is replaced at the end of onCreate by the right-over-15 score,
                // as in every branch.
                txt_result.setText(getIntent().getStringExtra("result"));
                txt_cong_msg.setText("Congratulations!!");
                txt_msg.setText("You've just cleared driving licence test");
                id_attend_que.setText("Questions attended: " + attendedQuestions);
                id_right_ans.setText("Right Answer: " + rightAnswer);
                id_wrongans.setText("Wrong Answer: " + wrongAnswer);
                // Pass is stored as 1 here and 0 in the fail branch, next to the text status.
                examHistory = new Model_ExamHistory();
                examHistory.setPass(1);
                examHistory.setAttend_que(attendedQuestions);
                examHistory.setCorrect_ans(getIntent().getIntExtra("right", 0));
                examHistory.setDate(date);
                resultStatus = "Pass";
            } else {
                // You Scored
                txt_you_scored.setText("You Scored");
                int wrongAnswer = getIntent().getIntExtra("wrong", 0);
                int rightAnswer = getIntent().getIntExtra("right", 0);
                int attendedQuestions = wrongAnswer + rightAnswer;
                txt_result.setText(getIntent().getStringExtra("result"));
                txt_cong_msg.setText("Sorry! You failed the test");
                txt_msg.setText("Sorry! You have failed in driving licence test");
                id_attend_que.setText("Questions attended: " + attendedQuestions);
                id_right_ans.setText("Right Answer: " + rightAnswer);
                id_wrongans.setText("Wrong Answer: " + wrongAnswer);
                examHistory = new Model_ExamHistory();
                examHistory.setPass(0);
                examHistory.setAttend_que(attendedQuestions);
                examHistory.setCorrect_ans(getIntent().getIntExtra("right", 0));
                examHistory.setDate(date);
                resultStatus = "Fail";
            }
            // Shared by both English outcomes, so the status and wrong count are set after the
            // if/else.
            examHistory.setResult(resultStatus);
            examHistory.setWrong_ans(getIntent().getIntExtra("wrong", 0));
            // Adds the finished English record to the English list; other languages use their own
            // lists.
            Common_Utils.eng_history_list.add(examHistory);

        } else if (getIntent().getStringExtra("lang").equalsIgnoreCase("gujarati")) {
            strLangArr = getResources().getStringArray(R.array.qustion_page_gujarati);

            if (boolResult) {
                // You Scored
                txt_you_scored.setText("તમે સ્કોર બનાવ્યો");
                int wrongAnswer = getIntent().getIntExtra("wrong", 0);
                int rightAnswer = getIntent().getIntExtra("right", 0);
                int attendedQuestions = wrongAnswer + rightAnswer;
                txt_result.setText(getIntent().getStringExtra("result"));
                txt_cong_msg.setText("અભિનંદન");
                txt_msg.setText("તમે ડ્રાઇવિંગ લાઇસેંસ પરીક્ષણ પાસ કર્યું છે");

                id_attend_que.setText("પ્રશ્નો હાજરી: " + attendedQuestions);
                id_right_ans.setText("સાચા જવાબ: " + rightAnswer);
                id_wrongans.setText("ખોટા જવાબ: " + wrongAnswer);
                // A local record that shadows the field; it is filled completely and added within
                // this branch.
                Model_ExamHistory examHistory = new Model_ExamHistory();
                examHistory.setPass(1);
                examHistory.setAttend_que(attendedQuestions);
                examHistory.setCorrect_ans(getIntent().getIntExtra("right", 0));
                examHistory.setDate(date);
                // The Gujarati status is stored as localized text, not "Pass" or "Fail".
                examHistory.setResult("પાસ");
                examHistory.setWrong_ans(getIntent().getIntExtra("wrong", 0));
                Common_Utils.guj_history_list.add(examHistory);
            } else {
                int wrongAnswer = getIntent().getIntExtra("wrong", 0);
                int rightAnswer = getIntent().getIntExtra("right", 0);
                int attendedQuestions = wrongAnswer + rightAnswer;
                // The record is added to the list before setPass(0) is called further down.
                Model_ExamHistory examHistory = new Model_ExamHistory();
                examHistory.setAttend_que(attendedQuestions);
                examHistory.setCorrect_ans(getIntent().getIntExtra("right", 0));
                examHistory.setDate(date);
                examHistory.setResult("નિષ્ફળ");
                examHistory.setWrong_ans(getIntent().getIntExtra("wrong", 0));
                Common_Utils.guj_history_list.add(examHistory);

                // You Scored
                txt_you_scored.setText("તમે સ્કોર બનાવ્યો");
                // Marks the record as failed after it has been added to the list.
                examHistory.setPass(0);
                txt_result.setText(getIntent().getStringExtra("result"));
                txt_cong_msg.setText("માફ કરશો! તમે પરીક્ષણમાં નિષ્ફળ ગયા છો");
                txt_msg.setText("માફ કરશો! તમે ડ્રાઇવિંગ લાઇસેંસ પરીક્ષણમાં નિષ્ફળ ગયા છો");
                id_attend_que.setText("પ્રશ્નો હાજરી: " + attendedQuestions);
                id_right_ans.setText("સાચા જવાબ: " + rightAnswer);
                id_wrongans.setText("ખોટા જવાબ: " + wrongAnswer);
            }

        } else if (getIntent().getStringExtra("lang").equalsIgnoreCase("hindi")) {

            // Hindi records go to hindi_history_list with localized status text; the wrong-answer
            // label is built after the if/else.
            strLangArr = getResources().getStringArray(R.array.qustion_page_hindi);

            if (boolResult) {

                // Every field, including the pass flag, is set before the record is added.
                Model_ExamHistory examHistory = new Model_ExamHistory();
                int wrongAnswer = getIntent().getIntExtra("wrong", 0);
                int rightAnswer = getIntent().getIntExtra("right", 0);
                int attendedQuestions = wrongAnswer + rightAnswer;
                examHistory.setAttend_que(attendedQuestions);
                examHistory.setCorrect_ans(rightAnswer);
                examHistory.setDate(date);
                examHistory.setResult("पास");
                examHistory.setWrong_ans(wrongAnswer);
                examHistory.setPass(1);
                Common_Utils.hindi_history_list.add(examHistory);

                // You Scored
                txt_you_scored.setText("आपने स्कोर किया");
                txt_result.setText(getIntent().getStringExtra("result"));
                txt_cong_msg.setText("अभिनंदन");
                txt_msg.setText("आपने ड्राइविंग लाइसेंस परीक्षा उत्तीर्ण की है");
                id_attend_que.setText("सवाल उपस्थित: " + attendedQuestions);
                id_right_ans.setText("सही उत्तर: " + rightAnswer);

                // Both outcomes create the builder, so the shared append after the if/else always
                // has one.
                hindiWrongAnswerText = new StringBuilder();
            } else {
                int wrongAnswer = getIntent().getIntExtra("wrong", 0);
                int rightAnswer = getIntent().getIntExtra("right", 0);
                int attendedQuestions = wrongAnswer + rightAnswer;
                Model_ExamHistory examHistory = new Model_ExamHistory();
                examHistory.setAttend_que(attendedQuestions);
                examHistory.setCorrect_ans(getIntent().getIntExtra("right", 0));
                examHistory.setDate(date);
                examHistory.setResult("असफल");
                examHistory.setWrong_ans(getIntent().getIntExtra("wrong", 0));
                Common_Utils.hindi_history_list.add(examHistory);

                // You Scored
                txt_you_scored.setText("आपने स्कोर किया");
                examHistory.setPass(0);
                txt_result.setText(getIntent().getStringExtra("result"));
                txt_cong_msg.setText("माफ़ कीजिये! आप परीक्षा में असफल रहे हैं");
                txt_msg.setText("माफ़ कीजिये! आप ड्राइविंग लाइसेंस परीक्षण में विफल रहे हैं");
                id_attend_que.setText("सवाल उपस्थित: " + attendedQuestions);
                id_right_ans.setText("सही उत्तर: " + rightAnswer);

                hindiWrongAnswerText = new StringBuilder();
            }

            // The label uses the "wrong" count read at the top of onCreate; for example, 3 wrong
            // shows the prefix followed by 3.
            hindiWrongAnswerText.append("गलत जवाब: ");
            hindiWrongAnswerText.append(wrongAnswerCount);

            id_wrongans.setText(hindiWrongAnswerText.toString());

        } else {
            // The fallback for every other language; records go to marathi_history_list.
            strLangArr = getResources().getStringArray(R.array.qustion_page_marathi);

            if (boolResult) {
                Model_ExamHistory examHistory = new Model_ExamHistory();
                int wrongAnswer = getIntent().getIntExtra("wrong", 0);
                int rightAnswer = getIntent().getIntExtra("right", 0);
                int attendedQuestions = wrongAnswer + rightAnswer;
                examHistory.setAttend_que(attendedQuestions);
                examHistory.setCorrect_ans(rightAnswer);
                examHistory.setDate(date);
                examHistory.setResult("पास");
                examHistory.setPass(1);
                examHistory.setWrong_ans(wrongAnswer);
                Common_Utils.marathi_history_list.add(examHistory);

                // You Scored
                txt_you_scored.setText("आपण स्कोअर के");
                txt_result.setText(getIntent().getStringExtra("result"));
                txt_cong_msg.setText("अभिनंदन");
                txt_msg.setText("आपण वाहनचालक परवाना चाचणी उत्तीर्ण केली आहे");
                id_attend_que.setText("प्रश्न उपस्थित: " + attendedQuestions);
                id_right_ans.setText("खरे उत्तर: " + rightAnswer);

                // Created in both Marathi outcomes for the shared append below.
                marathiWrongAnswerText = new StringBuilder();
            } else {
                Model_ExamHistory examHistory = new Model_ExamHistory();
                int wrongAnswer = getIntent().getIntExtra("wrong", 0);
                int rightAnswer = getIntent().getIntExtra("right", 0);
                int attendedQuestions = wrongAnswer + rightAnswer;
                examHistory.setAttend_que(attendedQuestions);
                examHistory.setCorrect_ans(getIntent().getIntExtra("right", 0));
                examHistory.setDate(date);
                examHistory.setResult("असफल");
                examHistory.setWrong_ans(getIntent().getIntExtra("wrong", 0));
                examHistory.setPass(0);
                Common_Utils.marathi_history_list.add(examHistory);

                // You Scored
                txt_you_scored.setText("आपण स्कोअर के");
                txt_result.setText(getIntent().getStringExtra("result"));
                txt_cong_msg.setText("क्षमस्व! आपण चाचणी अयशस्वी");
                txt_msg.setText("क्षमस्व! ड्रायव्हिंग लायसन्स चाचणीत आपण अयशस्वी झाला आहात");
                id_attend_que.setText("प्रश्न उपस्थित: " + attendedQuestions);
                id_right_ans.setText("खरे उत्तर: " + rightAnswer);

                marathiWrongAnswerText = new StringBuilder();
            }

            // Same pattern as Hindi: the prefix plus the count read at the top, for example the
            // prefix and 4.
            marathiWrongAnswerText.append("खोटे उत्तर: ");
            marathiWrongAnswerText.append(wrongAnswerCount);
            id_wrongans.setText(marathiWrongAnswerText.toString());
        }

        // Index 3 of the language array is the header, so each array needs at least four entries.
        id_header.setText(strLangArr[3]);
        // Replaces any text set in the branches with the right count over a fixed 15; for example,
        // 12 right shows "12/15". The score does not depend on the attended total.
        txt_result.setText(getIntent().getIntExtra("right", 0) + "/15");
    }


    /**
     * Finishes the activity directly, both for the system back action and for the back_all
     * control.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
