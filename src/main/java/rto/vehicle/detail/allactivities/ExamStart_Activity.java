/*
 * Runs a timed multiple-choice quiz. onCreate picks a language from the "lang" extra and reads
 * that language's JSON asset, and QuestionListLoadTask parses it into bankArrayList on a
 * background thread before showing a first random question. Each question gets a 45-second
 * countdown in timerRunnable; tapping one of the three option rows stops it, colours the right and
 * chosen rows, and resultRunnable waits about two seconds before fading the card out. The
 * fade-out's listener shows the next random question, removes it from the bank so it cannot
 * repeat, and fades the card back in, which re-enables the options. Right, wrong and attended
 * counters live in fields shared by these callbacks; the exam ends on the result screen after the
 * fifteenth question or once five answers are wrong, and it passes at 11 right.
 */
package rto.vehicle.detail.allactivities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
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
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Common_Utils;
import rto.vehicle.detail.allmodels.Model_QuestionBank;

public class ExamStart_Activity extends AppCompatActivity {
    /**
     * que shows the header plus the question number, question the question text, and option1 to
     * option3 the choices labelled A, B and C.
     */
    public TextView option1, option2, option3, header, que, question, id_timer;
    /**
     * Built when the activity is constructed on the main thread, so timerRunnable runs there and
     * can update views directly.
     */
    public final Handler mainHandler = new Handler();
    public Animation animExam;
    public TextView id_wrong_ans, id_correct_ans, id_result;
    /**
     * Index 0, 1 or 2 of the row holding the right answer for the question on screen; the three
     * click handlers compare against it.
     */
    public int correctOption;
    public LinearLayout mainLayout, layoutopt1, layoutopt2, layoutopt3, imgLayout;
    public Animation animBack, animResult;
    /**
     * Raw text of the chosen language's asset, or null when loadQuestionsList could not read it.
     */
    public String questionsJson;
    public String headerText;
    public ImageView sign;
    public final List<Integer> listIconArr = new ArrayList<>();
    /**
     * Number of the question on screen, starting at 1; an answer or a timeout increments it, so it
     * reaches 16 once 15 questions are done, which is the value resultRunnable and timerRunnable
     * test.
     */
    public int questionNumber = 1;
    public int answeredCount = 0;
    /**
     * Drawable ids for the chosen language, indexed by an entry's position in the JSON "data"
     * array.
     */
    public int[] imageIds;
    /**
     * Questions not yet asked; each one shown is removed, so the bank shrinks by one per question.
     */
    public final ArrayList<Model_QuestionBank> bankArrayList = new ArrayList<>();
    /**
     * selectedIndex is the bank position of the question on screen, used to remove it.
     * correctCount feeds the "x/15" label and rightCount the right-answer label and the result.
     * Both grow together on a right tap. attendCount grows only on taps, never on timeouts.
     */
    public int selectedIndex, correctCount = 0, rightCount = 0, resultDelay = 2, secondsLeft = 45, wrongCount = 0, attendCount = 0;
    public Dialog mDialog;
    /**
     * The result screen can be reached from resultRunnable, the timer and
     * ResultAnimationListener. This flag makes sure it is started only once.
     */
    public boolean isFinished = false;
    public final Handler resultHandler = new Handler();
    // Short pause after an answer, then the next question or the result screen
    public final Runnable resultRunnable = new Runnable() {
        @Override
        public void run() {
            // A tap sets resultDelay to 2 and posts at once: the first run drops it to 1, a second
            // later to 0, and a second after that this branch acts, so the highlighted answer
            // stays visible for about two seconds.
            if (resultDelay == 0) {
                // The tap has already incremented questionNumber, so 16 means the fifteenth
                // question was just answered.
                if (questionNumber == 16) {
                    if (!isFinished) {
                        isFinished = true;
                        Intent intent = new Intent(ExamStart_Activity.this, Exam_Result_Activity.class);
                        intent.putExtra("lang", getIntent().getStringExtra("lang"));
                        intent.putExtra("right", rightCount);
                        intent.putExtra("wrong", wrongCount);
                        listIconArr.clear();
                        // Pass mark of 11 out of 15: 11 right and 4 wrong passes, 10 right and 5
                        // wrong fails.
                        if (rightCount >= 11) {
                            intent.putExtra("result", true);
                        } else {
                            intent.putExtra("result", false);
                        }
                        intent.putExtra("attend", attendCount);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // The fade-out's listener, ExamAnimationListener, loads the next question and
                    // restarts the timer.
                    mainLayout.startAnimation(animExam);
                }
                // Drops any pending copy so this delay chain ends here; the next tap starts a new
                // one.
                resultHandler.removeCallbacks(resultRunnable);
            } else {
                resultDelay = resultDelay - 1;
                resultHandler.postDelayed(resultRunnable, 1000);
            }
        }
    };
    /**
     * Reads assets/<lang>.json into a UTF-8 string, or returns null if opening or reading throws
     * IOException.
     */
    public String loadQuestionsList(String lang) {
        String json = null;
        try {
            // lang is the lower-case name chosen in onCreate, so the asset for English must be
            // named english.json.
            InputStream is = getAssets().open(lang + ".json");
            // The buffer is sized from available() and filled by a single read() call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // Per-question countdown; a timeout counts as a wrong answer
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows secondsLeft and then decrements it, so the label runs from 45 down
            // to 1 and the timeout branch runs on the next tick, about 45 seconds after the chain
            // was posted.
            if (secondsLeft == 0) {
                // A timeout moves on like an answer does, but attendCount is left unchanged.
                answeredCount = answeredCount + 1;
                questionNumber++;
                // wrongCount is checked before this timeout is counted: with 4 already wrong, this
                // timeout becomes the fifth and ends the exam, the same limit
                // ResultAnimationListener applies after a tap.
                if (wrongCount >= 4) {
                    if (!isFinished) {
                        isFinished = true;
                        wrongCount++;
                        Intent intent = new Intent(ExamStart_Activity.this, Exam_Result_Activity.class);
                        intent.putExtra("lang", getIntent().getStringExtra("lang"));
                        intent.putExtra("right", rightCount);
                        intent.putExtra("wrong", wrongCount);
                        listIconArr.clear();
                        if (rightCount >= 11) {
                            intent.putExtra("result", true);
                        } else {
                            intent.putExtra("result", false);
                        }
                        intent.putExtra("attend", attendCount);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    mainHandler.removeCallbacks(timerRunnable);
                } else {
                    Intent intent = null;
                    // The fifteenth question timed out: the result intent is built here and
                    // started only after the timer is removed below.
                    if (questionNumber == 16) {
                        if (!isFinished) {
                            isFinished = true;
                            wrongCount++;
                            intent = new Intent(ExamStart_Activity.this, Exam_Result_Activity.class);
                            intent.putExtra("lang", getIntent().getStringExtra("lang"));
                            intent.putExtra("right", rightCount);
                            intent.putExtra("wrong", wrongCount);
                            listIconArr.clear();
                            if (rightCount >= 11) {
                                intent.putExtra("result", true);
                            } else {
                                intent.putExtra("result", false);
                            }
                            intent.putExtra("attend", attendCount);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    } else {
                        // Ordinary timeout: it counts as wrong, and the fade-out hands over to
                        // ExamAnimationListener, which loads the next question and restarts the
                        // timer. The right option is not highlighted on this path.
                        wrongCount++;
                        id_timer.setText("" + secondsLeft);
                        mainLayout.startAnimation(animExam);
                        secondsLeft = 45;
                        id_wrong_ans.setText("" + wrongCount);

                    }
                    mainHandler.removeCallbacks(timerRunnable);
                    if (intent != null) {
                        startActivity(intent);
                        finish();
                    }
                }
                // This branch does not repost; the countdown resumes only when
                // ExamAnimationListener or onResume posts it again.
                mainHandler.removeCallbacks(timerRunnable);
            } else {
                id_timer.setText("" + secondsLeft);
                secondsLeft = secondsLeft - 1;

                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the activity is hidden; secondsLeft keeps its value, so
        // onResume carries on from the same second.
        mainHandler.removeCallbacks(timerRunnable);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting drops a pending post from onCreate or an earlier resume, so only
        // one chain decrements secondsLeft each second.
        mainHandler.removeCallbacks(timerRunnable);
        mainHandler.post(timerRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_start);
        getWindow().setBackgroundDrawable(null);
        // The ad is shown only when the flag is set, and any exception from it is swallowed so the
        // exam still starts.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                AdmobAds.NativeTemplateAds(this, "SMALL");
            } catch (Exception e) {
            }
        }

        id_wrong_ans = findViewById(R.id.id_wrong_ans);
        id_wrong_ans.setText("" + wrongCount);
        id_correct_ans = findViewById(R.id.id_correct_ans);
        id_correct_ans.setText("" + rightCount);
        id_result = findViewById(R.id.id_result);
        id_result.setText(correctCount + "" + "/15");
        id_timer = findViewById(R.id.id_timer);
        id_timer.setText("" + secondsLeft);
        mainHandler.post(timerRunnable);
        findViewById(R.id.back_all).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ExamStart_Activity.this.onBackPressed();
            }
        });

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

        // animBack fades the card in and re-enables the rows, animExam fades it out and leads to
        // the next question, and animResult flashes answered rows and checks the wrong-answer
        // limit; the listeners are attached at the end of onCreate.
        animBack = AnimationUtils.loadAnimation(this, R.anim.fadeinfor);
        animExam = AnimationUtils.loadAnimation(this, R.anim.fadeoutfor);
        animResult = AnimationUtils.loadAnimation(this, R.anim.fadeinforfast);

        // Non-cancelable loading dialog shown while the JSON is parsed;
        // QuestionListLoadTask.onPostExecute dismisses it.
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.loading_progress);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setAttributes(lp);
        mDialog.setCancelable(false);
        mDialog.show();

        // The "lang" extra selects the asset file, the header from R.array.que (index 0 to 3) and
        // the matching image array; any value other than english, gujarati or hindi falls through
        // to marathi.
        if (getIntent().getStringExtra("lang").equalsIgnoreCase("english")) {
            questionsJson = loadQuestionsList("english");
            headerText = getResources().getStringArray(R.array.que)[0];
            imageIds = Common_Utils.Eng_Arr;
        } else {
            if (getIntent().getStringExtra("lang").equalsIgnoreCase("gujarati")) {
                questionsJson = loadQuestionsList("gujarati");
                headerText = getResources().getStringArray(R.array.que)[1];
                imageIds = Common_Utils.Guj_Arr;
            } else {
                if (getIntent().getStringExtra("lang").equalsIgnoreCase("hindi")) {
                    questionsJson = loadQuestionsList("hindi");
                    headerText = getResources().getStringArray(R.array.que)[2];
                    imageIds = Common_Utils.Hindi_Arr;
                } else {
                    questionsJson = loadQuestionsList("marathi");
                    imageIds = Common_Utils.Marathi_Arr;
                    headerText = getResources().getStringArray(R.array.que)[3];
                }
            }
        }
        // Started only after questionsJson and imageIds are set, because doInBackground reads
        // both.
        new QuestionListLoadTask().execute();
        layoutopt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The countdown is stopped and the counters advanced before the two-second
                // resultRunnable starts, so questionNumber already points at the next question
                // while this answer is shown.
                mainHandler.removeCallbacks(timerRunnable);
                secondsLeft = 45;
                attendCount = attendCount + 1;
                answeredCount = answeredCount + 1;
                questionNumber++;
                resultDelay = 2;
                resultHandler.removeCallbacks(resultRunnable);
                resultHandler.post(resultRunnable);
                layoutopt1.setClickable(false);
                layoutopt2.setClickable(false);
                layoutopt3.setClickable(false);
                // The tapped row turns right_ans if it is correct, otherwise wrong_ans, and the
                // checks below light the right row as well; tapping A when correctOption is 2
                // shows A red and C green.
                if (correctOption == 0) {
                    layoutopt1.setBackgroundResource(R.drawable.right_ans);
                    option1.setTextColor(Color.WHITE);
                    layoutopt1.startAnimation(animResult);
                    rightCount++;
                    id_correct_ans.setText("" + rightCount);
                    correctCount = correctCount + 1;
                    id_result.setText(correctCount + "" + "/15");
                } else {
                    layoutopt1.setBackgroundResource(R.drawable.wrong_ans);
                    option1.setTextColor(Color.WHITE);
                    layoutopt1.startAnimation(animResult);
                    wrongCount = wrongCount + 1;
                    id_wrong_ans.setText("" + wrongCount);
                }
                if (correctOption == 1) {
                    layoutopt2.setBackgroundResource(R.drawable.right_ans);
                    option2.setTextColor(Color.WHITE);
                    layoutopt2.startAnimation(animResult);
                }
                if (correctOption == 2) {
                    layoutopt3.setBackgroundResource(R.drawable.right_ans);
                    option3.setTextColor(Color.WHITE);
                    layoutopt3.startAnimation(animResult);
                }
            }
        });

        // Same flow as option A with B as the tapped row; only the order of the counter updates
        // differs.
        layoutopt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                answeredCount = answeredCount + 1;
                questionNumber++;
                attendCount = attendCount + 1;
                mainHandler.removeCallbacks(timerRunnable);
                secondsLeft = 45;
                resultDelay = 2;
                resultHandler.removeCallbacks(resultRunnable);
                resultHandler.post(resultRunnable);
                layoutopt1.setClickable(false);
                layoutopt2.setClickable(false);
                layoutopt3.setClickable(false);
                if (correctOption == 0) {
                    layoutopt1.setBackgroundResource(R.drawable.right_ans);
                    layoutopt1.startAnimation(animResult);
                    option1.setTextColor(Color.WHITE);
                }
                if (correctOption == 1) {
                    layoutopt2.setBackgroundResource(R.drawable.right_ans);
                    option2.setTextColor(Color.WHITE);
                    layoutopt2.startAnimation(animResult);
                    rightCount++;
                    id_correct_ans.setText("" + rightCount);
                    correctCount++;
                    id_result.setText(correctCount + "" + "/15");
                } else {
                    layoutopt2.setBackgroundResource(R.drawable.wrong_ans);
                    option2.setTextColor(Color.WHITE);
                    layoutopt2.startAnimation(animResult);
                    wrongCount = wrongCount + 1;
                    id_wrong_ans.setText("" + wrongCount);
                }
                if (correctOption == 2) {
                    layoutopt3.setBackgroundResource(R.drawable.right_ans);
                    option3.setTextColor(Color.WHITE);
                    layoutopt3.startAnimation(animResult);
                }
            }
        });

        // Same flow for option C, with C as the tapped row.
        layoutopt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                attendCount = attendCount + 1;
                answeredCount = answeredCount + 1;
                questionNumber++;
                mainHandler.removeCallbacks(timerRunnable);
                secondsLeft = 45;
                resultDelay = 2;
                resultHandler.removeCallbacks(resultRunnable);
                resultHandler.post(resultRunnable);
                // The options are made unclickable by ResultAnimationListener.onAnimationStart once
                // animResult starts on the chosen option.
                if (correctOption == 0) {
                    layoutopt1.setBackgroundResource(R.drawable.right_ans);
                    option1.setTextColor(Color.WHITE);
                    layoutopt1.startAnimation(animResult);
                }
                if (correctOption == 1) {
                    layoutopt2.setBackgroundResource(R.drawable.right_ans);
                    option2.setTextColor(Color.WHITE);
                    layoutopt2.startAnimation(animResult);
                }
                if (correctOption == 2) {
                    layoutopt3.setBackgroundResource(R.drawable.right_ans);
                    option3.setTextColor(Color.WHITE);
                    layoutopt3.startAnimation(animResult);
                    rightCount++;
                    id_correct_ans.setText("" + rightCount);
                    correctCount = correctCount + 1;
                    id_result.setText(correctCount + "" + "/15");
                } else {
                    layoutopt3.setBackgroundResource(R.drawable.wrong_ans);
                    option3.setTextColor(Color.WHITE);
                    layoutopt3.startAnimation(animResult);
                    wrongCount = wrongCount + 1;
                    id_wrong_ans.setText("" + wrongCount);
                }
            }
        });

        animResult.setAnimationListener(new ResultAnimationListener());
        animBack.setAnimationListener(new BackAnimationListener());
        animExam.setAnimationListener(new ExamAnimationListener());
    }

    /**
     * Parses questionsJson into bankArrayList off the main thread, then on the main thread
     * dismisses the dialog and shows the first question.
     */
    @SuppressLint("StaticFieldLeak")
    public class QuestionListLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            try {
                JSONObject obj = new JSONObject(questionsJson);
                JSONArray arr = obj.getJSONArray("data");
                // An image question takes its drawable from imageIds at its own position i in
                // "data", so the image array must follow the JSON order and reach the highest such
                // index.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject entry = (JSONObject) arr.get(i);
                    Model_QuestionBank q = new Model_QuestionBank();
                    q.setAnswer(entry.getString("Answer"));
                    q.setQuestion(entry.getString("Question"));
                    q.setIsimage(entry.getString("Isimage"));
                    q.setCorrectAnswer(entry.getString("correctAnswer"));
                    JSONArray optionList = entry.getJSONArray("option");
                    // Only the first three options are shown, as A, B and C, so each entry needs
                    // at least three.
                    String[] options = new String[optionList.length()];
                    for (int j = 0; j < optionList.length(); j++) {
                        options[j] = (String) optionList.get(j);
                    }
                    q.setOption(options);
                    if (entry.getString("Isimage").equalsIgnoreCase("1")) {
                        q.setImageId(imageIds[i]);
                    }
                    bankArrayList.add(q);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                ex.toString();
            }
            return null;
        }

        @SuppressLint({"WrongConstant", "ResourceAsColor"})
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mDialog.isShowing())
                mDialog.dismiss();
            // With an empty bank no question is shown, though the countdown posted in onCreate
            // keeps running.
            if (bankArrayList.size() != 0) {
                // nextInt(size) returns 0 to size-1; with 40 questions any of 0..39 can be picked,
                // and removing it below leaves 39, so it is not asked again.
                int random = new Random().nextInt(bankArrayList.size());
                selectedIndex = random;
                Model_QuestionBank item = bankArrayList.get(random);
                que.setText(headerText + " " + questionNumber);
                question.setText(item.getQuestion());
                if (item.getIsimage().equalsIgnoreCase("1")) {
                    imgLayout.setVisibility(View.VISIBLE);
                    sign.setImageResource(item.getImageId());
                } else {
                    imgLayout.setVisibility(View.GONE);
                }
                option1.setText("A. " + item.getOption()[0]);
                option2.setText("B. " + item.getOption()[1]);
                option3.setText("C. " + item.getOption()[2]);
                // correctAnswer must be the string "0", "1" or "2"; any other value leaves
                // correctOption as it was, which is 0 for the first question.
                if (item.getCorrectAnswer().equalsIgnoreCase("0"))
                    correctOption = 0;
                if (item.getCorrectAnswer().equalsIgnoreCase("1"))
                    correctOption = 1;
                if (item.getCorrectAnswer().equalsIgnoreCase("2"))
                    correctOption = 2;
                bankArrayList.remove(selectedIndex);
            }
        }
    }

    /**
     * Disables the rows while the answer flash plays and, when it ends, ends the exam early once
     * five answers are wrong.
     */
    public class ResultAnimationListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
            layoutopt1.setClickable(false);
            layoutopt2.setClickable(false);
            layoutopt3.setClickable(false);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // The fifth wrong tap leaves wrongCount at 5, so the result screen opens here while
            // resultRunnable is still counting down; isFinished stops it or the timer from opening
            // the screen again.
            if (wrongCount >= 5) {
                if (!isFinished) {
                    isFinished = true;
                    Intent intent = new Intent(ExamStart_Activity.this, Exam_Result_Activity.class);
                    intent.putExtra("lang", getIntent().getStringExtra("lang"));
                    intent.putExtra("right", rightCount);
                    intent.putExtra("wrong", wrongCount);
                    listIconArr.clear();
                    if (rightCount >= 11) {
                        intent.putExtra("result", true);
                    } else {
                        intent.putExtra("result", false);
                    }
                    intent.putExtra("attend", attendCount);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } else
                return;
        }
    }

    /**
     * Goes with the fade-in of a new question: the rows are disabled and reset to the plain
     * background as it starts and re-enabled with black text only when it ends, so a tap cannot
     * land on a half-shown question.
     */
    public class BackAnimationListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
            layoutopt1.setClickable(false);
            layoutopt2.setClickable(false);
            layoutopt3.setClickable(false);
            layoutopt1.setBackgroundResource(R.drawable.ans_bg);
            layoutopt2.setBackgroundResource(R.drawable.ans_bg);
            layoutopt3.setBackgroundResource(R.drawable.ans_bg);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            option1.setTextColor(Color.BLACK);
            option2.setTextColor(Color.BLACK);
            option3.setTextColor(Color.BLACK);
            layoutopt1.setClickable(true);
            layoutopt2.setClickable(true);
            layoutopt3.setClickable(true);
        }
    }

    public class ExamAnimationListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        @SuppressLint({"WrongConstant", "ResourceAsColor"})
        public void onAnimationEnd(Animation animation) {
            secondsLeft = 45;
            mainHandler.removeCallbacks(timerRunnable);
            mainHandler.post(timerRunnable);
            // With an empty bank neither the next question nor animBack is started, so the rows
            // stay disabled from the last answer.
            if (bankArrayList.size() != 0) {
                int random = new Random().nextInt(bankArrayList.size());
                selectedIndex = random;
                Model_QuestionBank item = bankArrayList.get(random);
                que.setText(headerText + " " + questionNumber);
                question.setText(item.getQuestion());
                if (item.getIsimage().equalsIgnoreCase("1")) {
                    imgLayout.setVisibility(View.VISIBLE);
                    sign.setImageResource(item.getImageId());
                } else {
                    imgLayout.setVisibility(View.GONE);
                }
                option1.setText("A. " + item.getOption()[0]);
                option2.setText("B. " + item.getOption()[1]);
                option3.setText("C. " + item.getOption()[2]);
                if (item.getCorrectAnswer().equalsIgnoreCase("0"))
                    correctOption = 0;
                else {
                    // Clears option A's highlight at once when A is not the answer; animBack's
                    // start resets all three rows anyway.
                    layoutopt1.setBackgroundResource(R.drawable.ans_bg);
                }
                if (item.getCorrectAnswer().equalsIgnoreCase("1"))
                    correctOption = 1;
                if (item.getCorrectAnswer().equalsIgnoreCase("2"))
                    correctOption = 2;
                // The fade-in re-enables the rows through BackAnimationListener once it ends.
                mainLayout.startAnimation(animBack);
                bankArrayList.remove(selectedIndex);
            }
        }
    }
}
