/*
 * Loads a language-specific question bank from a JSON asset, parses it on a background thread and
 * then shows the questions one at a time with the correct option highlighted. The "lang" intent
 * extra chooses the asset file, the question caption and the sign image array together. A tap on
 * any option advances both counters and starts the fade-out. When the fade-out ends,
 * QuestionAnimationListener fills in the next question and starts the fade-in, and
 * ClickAnimationListener re-enables taps when the fade-in ends. When the index reaches the list
 * size, the activity finishes.
 */
package rto.vehicle.detail.allactivities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Common_Utils;
import rto.vehicle.detail.allmodels.Model_QuestionBank;

import unnamed.TextBuilderHelper;

public class PrepareExam_RTO_Activity extends AppCompatActivity {

    /**
     * Raw JSON text of the chosen language's asset, set in onCreate before QuestionListLoadTask
     * starts and read by that task on its worker thread; null if the asset could not be opened.
     */
    public String strLoadQuestion;

    /**
     * questionNumber is 1-based and appears in the caption, while questionIndex is the 0-based
     * position in questionBanksArr and signIconArr; they are only changed together, so
     * questionNumber stays equal to questionIndex + 1.
     */
    public int questionNumber = 1;
    public int questionIndex = 0;
    public TextView que, question, option1, option2, option3;
    public LinearLayout imgLayout, mainLayout;
    public LinearLayout layoutopt1, layoutopt2, layoutopt3;
    public ImageView sign;
    public Animation animClick, animQuestion;
    /**
     * Sign drawables are indexed by question position rather than by any field of the question
     * item, so entry i belongs to question i of the same language's asset.
     */
    public int[] signIconArr;
    public Dialog mDialog;
    public String questionCaption;
    /**
     * Filled on the background thread by QuestionListLoadTask and read on the UI thread only
     * after onPostExecute.
     */
    public final ArrayList<Model_QuestionBank> questionBanksArr = new ArrayList<>();

    /**
     * Reads the whole asset "<inFile>.json" into one buffer sized by available() and decodes it as
     * UTF-8; on IOException it returns null, not the empty starting value.
     */
    public String loadData(String inFile) {
        String tContents = "";
        try {
            InputStream stream = getAssets().open(inFile + ".json");
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return tContents;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_exam_rto);
        getWindow().setBackgroundDrawable(null);
        // Ad failures are swallowed so the quiz still opens when the native ad cannot be shown.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                AdmobAds.NativeTemplateAds(PrepareExam_RTO_Activity.this, "SMALL");
            } catch (Exception ignore) {

            }
        }
        mainLayout = findViewById(R.id.mainLayout);
        layoutopt1 = findViewById(R.id.layoutopt1);
        layoutopt2 = findViewById(R.id.layoutopt2);
        layoutopt3 = findViewById(R.id.layoutopt3);
        imgLayout = findViewById(R.id.imgLayout);
        que = findViewById(R.id.que);
        question = findViewById(R.id.question);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        sign = findViewById(R.id.sign);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        animClick = AnimationUtils.loadAnimation(this, R.anim.fadeinfor);
        animQuestion = AnimationUtils.loadAnimation(this, R.anim.fadeoutfor);
        findViewById(R.id.back_all).setOnClickListener(view -> onBackPressed());

        // Non-cancelable loading dialog. It stays up until QuestionListLoadTask.onPostExecute
        // dismisses it.
        mDialog = new Dialog(PrepareExam_RTO_Activity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.loading_progress);
        // Starts from a copy of the dialog window's current attributes, so only width, height and
        // gravity are changed.
        WindowManager.LayoutParams mLP = new WindowManager.LayoutParams();
        mLP.copyFrom(mDialog.getWindow().getAttributes());
        mLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLP.gravity = Gravity.CENTER;
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setAttributes(mLP);
        mDialog.setCancelable(false);
        mDialog.show();

        // The extra is compared case-insensitively, and any value other than english, gujarati or
        // hindi falls through to Marathi; the caption index 0 to 3 into R.array.que follows the
        // same order.
        if (getIntent().getStringExtra("lang").equalsIgnoreCase("english")) {
            strLoadQuestion = loadData("english");
            questionCaption = getResources().getStringArray(R.array.que)[0];
            signIconArr = Common_Utils.Eng_Arr;

        } else if (getIntent().getStringExtra("lang").equalsIgnoreCase("gujarati")) {

            signIconArr = Common_Utils.Guj_Arr;
            questionCaption = getResources().getStringArray(R.array.que)[1];
            strLoadQuestion = loadData("gujarati");

        } else if (getIntent().getStringExtra("lang").equalsIgnoreCase("hindi")) {

            signIconArr = Common_Utils.Hindi_Arr;
            questionCaption = getResources().getStringArray(R.array.que)[2];
            strLoadQuestion = loadData("hindi");

        } else {
            questionCaption = getResources().getStringArray(R.array.que)[3];
            signIconArr = Common_Utils.Marathi_Arr;
            strLoadQuestion = loadData("marathi");
        }
        // Runs after strLoadQuestion is assigned above, because doInBackground parses that field.
        new QuestionListLoadTask().execute();

        // All three options do the same thing. Taps are disabled here so a second tap during the
        // fade cannot skip a question. ClickAnimationListener turns them back on when the fade-in
        // ends.
        layoutopt1.setOnClickListener(view -> {
            // The counters advance before the animation starts, so QuestionAnimationListener reads
            // the new index when the fade-out ends; the handlers for options B and C below are
            // identical.
            questionIndex = questionIndex + 1;
            questionNumber = questionNumber + 1;
            mainLayout.startAnimation(animQuestion);
            layoutopt1.setClickable(false);
            layoutopt2.setClickable(false);
            layoutopt3.setClickable(false);
        });
        layoutopt2.setOnClickListener(view -> {
            questionIndex = questionIndex + 1;
            questionNumber = questionNumber + 1;
            mainLayout.startAnimation(animQuestion);
            layoutopt1.setClickable(false);
            layoutopt2.setClickable(false);
            layoutopt3.setClickable(false);
        });
        layoutopt3.setOnClickListener(view -> {
            questionIndex = questionIndex + 1;
            questionNumber = questionNumber + 1;
            mainLayout.startAnimation(animQuestion);
            layoutopt1.setClickable(false);
            layoutopt2.setClickable(false);
            layoutopt3.setClickable(false);
        });
        // These two listeners chain the animations: the fade-out end loads the next question and
        // starts the fade-in, and the fade-in end re-enables taps.
        animClick.setAnimationListener(new ClickAnimationListener());
        animQuestion.setAnimationListener(new QuestionAnimationListener());
    }

    /**
     * Acts only at the end of the fade-in and re-enables all three option layouts; it never
     * touches the counters or the displayed question.
     */
    public class ClickAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            layoutopt1.setClickable(true);
            layoutopt2.setClickable(true);
            layoutopt3.setClickable(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    // Once the fade-out ends, shows the next question or finishes at the last one
    public class QuestionAnimationListener implements Animation.AnimationListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onAnimationEnd(Animation animation) {

            // With an empty list nothing is redrawn and animClick is never started, so taps stay
            // disabled after the first tap.
            if (questionBanksArr.size() != 0) {

                // Finishes once every question has been shown. For example, with 10 entries
                // the activity closes on the tap that moves the index from 9 to 10.
                if (questionIndex == questionBanksArr.size()) {
                    PrepareExam_RTO_Activity.this.finish();
                } else {
                    final Model_QuestionBank item = questionBanksArr.get(questionIndex);
                    // The sign image is shown only when Isimage is "1"; otherwise the image area
                    // is removed from the layout with GONE.
                    if (item.getIsimage().equalsIgnoreCase("1")) {
                        imgLayout.setVisibility(LinearLayout.VISIBLE);
                        sign.setImageResource(signIconArr[questionIndex]);
                    } else {
                        imgLayout.setVisibility(LinearLayout.GONE);
                    }
                    que.setText(questionCaption + " " + questionNumber);
                    question.setText(item.getQuestion());
                    // All three options read the first three entries of getOption(); A is built
                    // through TextBuilderHelper, while B and C use plain concatenation.
                    option1.setText(TextBuilderHelper.newBuilder("A. ").append(item.getOption()[0]).toString());
                    option2.setText("B. " + item.getOption()[1]);
                    option3.setText("C. " + item.getOption()[2]);

                    // Each check sets the background of its own layout, so one layout gets
                    // right_ans for "0", "1" or "2", and none does for any other value. For
                    // example, with "1" layouts one and three get ans_bg, layout two gets
                    // right_ans, option2 turns white and the other two turn black. Text colours
                    // change only in the matching branch, so for a value outside 0 to 2 the
                    // previous question's colours remain.
                    if (item.getCorrectAnswer().equalsIgnoreCase("0")) {
                        layoutopt1.setBackgroundResource(R.drawable.right_ans);
                        option1.setTextColor(Color.WHITE);
                        option2.setTextColor(Color.BLACK);
                        option3.setTextColor(Color.BLACK);
                    } else {
                        layoutopt1.setBackgroundResource(R.drawable.ans_bg);
                    }
                    if (item.getCorrectAnswer().equalsIgnoreCase("1")) {
                        layoutopt2.setBackgroundResource(R.drawable.right_ans);
                        option2.setTextColor(Color.WHITE);
                        option1.setTextColor(Color.BLACK);
                        option3.setTextColor(Color.BLACK);
                    } else {
                        layoutopt2.setBackgroundResource(R.drawable.ans_bg);
                    }
                    if (item.getCorrectAnswer().equalsIgnoreCase("2")) {
                        layoutopt3.setBackgroundResource(R.drawable.right_ans);
                        option3.setTextColor(Color.WHITE);
                        option2.setTextColor(Color.BLACK);
                        option1.setTextColor(Color.BLACK);
                    } else {
                        layoutopt3.setBackgroundResource(R.drawable.ans_bg);
                    }
                    // Its end handler in ClickAnimationListener is the only place option taps are
                    // re-enabled.
                    mainLayout.startAnimation(animClick);
                }
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * doInBackground fills questionBanksArr off the UI thread, and onPostExecute then runs on the
     * UI thread, closes the dialog and draws question 0 directly without animation.
     */
    @SuppressLint("StaticFieldLeak")
    public class QuestionListLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Expects a top-level object with a "data" array whose entries hold the strings
                // Answer, Question, Isimage and correctAnswer plus an "option" string array. A
                // JSONException ends the loop, but items added before it stay in the list.
                JSONObject obj = new JSONObject(strLoadQuestion);
                JSONArray dataArray = obj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    final JSONObject entry = (JSONObject) dataArray.get(i);
                    final Model_QuestionBank item = new Model_QuestionBank();
                    item.setAnswer(entry.getString("Answer"));
                    item.setQuestion(entry.getString("Question"));
                    item.setIsimage(entry.getString("Isimage"));
                    item.setCorrectAnswer(entry.getString("correctAnswer"));
                    JSONArray optionList = entry.getJSONArray("option");
                    // The options array takes its length from the JSON array, so the number of
                    // options depends on the data.
                    String[] options = new String[optionList.length()];
                    for (int j = 0; j < optionList.length(); j++) {
                        options[j] = (String) optionList.get(j);
                    }
                    item.setOption(options);
                    questionBanksArr.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is closed whether or not any question was parsed, so an empty list leaves
            // a blank question screen.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (questionBanksArr.size() != 0) {
                // questionIndex is still 0 here, because the option taps that advance it can only
                // happen after this screen is drawn.
                final Model_QuestionBank item = questionBanksArr.get(questionIndex);
                que.setText(questionCaption + " " + questionNumber);
                question.setText(item.getQuestion());
                if (item.getIsimage().equalsIgnoreCase("1")) {
                    imgLayout.setVisibility(LinearLayout.VISIBLE);
                    sign.setImageResource(signIconArr[questionIndex]);
                } else {
                    imgLayout.setVisibility(LinearLayout.GONE);
                }
                option1.setText(TextBuilderHelper.newBuilder("A. ").append(item.getOption()[0]).toString());
                option2.setText("B. " + item.getOption()[1]);
                option3.setText("C. " + item.getOption()[2]);

                // Same highlighting rule as QuestionAnimationListener, except that the text colours
                // are not set for the first question.
                if (item.getCorrectAnswer().equalsIgnoreCase("0")) {
                    layoutopt1.setBackgroundResource(R.drawable.right_ans);
                } else {
                    layoutopt1.setBackgroundResource(R.drawable.ans_bg);
                }
                if (item.getCorrectAnswer().equalsIgnoreCase("1")) {
                    layoutopt2.setBackgroundResource(R.drawable.right_ans);
                } else {
                    layoutopt2.setBackgroundResource(R.drawable.ans_bg);
                }
                if (item.getCorrectAnswer().equalsIgnoreCase("2")) {
                    layoutopt3.setBackgroundResource(R.drawable.right_ans);
                } else {
                    layoutopt3.setBackgroundResource(R.drawable.ans_bg);
                }

            }
        }
    }

    /**
     * Both lifecycle methods only call the superclass, and no quiz position is saved, so a
     * recreated activity reloads the asset and starts again at question 1.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
