/*
 * Turns the JSON question bank held in QuestionRTOBank_Activity.strQuestions into
 * Model_QuestionBank entries and shows them in a ListView through the inner QuestionsAdapter.
 * Parsing runs on every view creation. It reads the object's "data" array and takes Answer,
 * Question and Isimage from each element. The adapter picks its heading labels and its sign-image
 * table once, from QuestionRTOBank_Activity.strLang, so both static fields must be set before this
 * fragment's view is created.
 */
package rto.vehicle.detail.allfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.QuestionRTOBank_Activity;
import rto.vehicle.detail.allconst.Common_Utils;
import rto.vehicle.detail.allmodels.Model_QuestionBank;

public class QuestionsFragments extends Fragment {
    public ListView listview;
    /**
     * Final and owned by the fragment, so it survives view recreation; the adapter holds this same
     * instance.
     */
    public final ArrayList<Model_QuestionBank> model_questionBanksArr = new ArrayList<>();
    public QuestionsAdapter questionsAdapter;
    public QuestionsFragments() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.questionsbank_fragment, container, false);
        listview = v.findViewById(R.id.listview);
        // A JSONException from a malformed string or a missing key is only printed: no adapter is
        // set, and the view is returned with an empty list.
        try {
            JSONObject json = new JSONObject(QuestionRTOBank_Activity.strQuestions);
            JSONArray jsAr = json.getJSONArray("data");
            // A recreated view parses the questions again, so the old entries go first.
            model_questionBanksArr.clear();
            for(int i=0;i<jsAr.length();i++)
            {
                JSONObject questionJson = (JSONObject) jsAr.get(i);
                Model_QuestionBank questionBank = new Model_QuestionBank();
                questionBank.setAnswer(questionJson.getString("Answer"));
                questionBank.setQuestion(questionJson.getString("Question"));
                questionBank.setIsimage(questionJson.getString("Isimage"));
                model_questionBanksArr.add(questionBank);
            }

            // An empty "data" array leaves the ListView without an adapter.
            if (model_questionBanksArr.size() != 0) {
                questionsAdapter = new QuestionsAdapter(QuestionsFragments.this, getActivity(), model_questionBanksArr);
                listview.setAdapter(questionsAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Each row shows a numbered question label, an optional sign image, the question and its
     * answer.
     */
    public class QuestionsAdapter extends BaseAdapter {
        public final Context mContext;
        public final ArrayList<Model_QuestionBank> questionBanks;
        public final String strQue,strAns;
        public final int[] signArr;
        public final String[] queArr,ansArr;
        public QuestionsAdapter(QuestionsFragments questionsFragments, Context context, ArrayList<Model_QuestionBank> questionBanks) {
            mContext=context;
            this.questionBanks=questionBanks;
            // Both arrays are indexed by language: 0 English, 1 Gujarati, 2 Hindi. Any other
            // strLang falls into the last branch, which uses the Marathi sign table with the index
            // 2 labels.
            queArr = questionsFragments.getResources().getStringArray(R.array.que);
            ansArr = questionsFragments.getResources().getStringArray(R.array.ans);
            // Matching ignores case, so "English" and "ENGLISH" both pick index 0.
            if(QuestionRTOBank_Activity.strLang.equalsIgnoreCase("english"))
            {
                signArr= Common_Utils.Eng_Arr;
                strAns=ansArr[0];
                strQue=queArr[0];
            }
            else if(QuestionRTOBank_Activity.strLang.equalsIgnoreCase("gujarati"))
            {
                signArr=Common_Utils.Guj_Arr;
                strAns=ansArr[1];
                strQue=queArr[1];
            }
            else if(QuestionRTOBank_Activity.strLang.equalsIgnoreCase("hindi"))
            {
                signArr=Common_Utils.Hindi_Arr;
                strAns=ansArr[2];
                strQue=queArr[2];
            }
            else
            {
                signArr=Common_Utils.Marathi_Arr;
                strAns=ansArr[2];
                strQue=queArr[2];
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            // Reuses a recycled row when the ListView offers one, and inflates a new one
            // otherwise.
            if(convertView==null)
                v = LayoutInflater.from(mContext).inflate(R.layout.questionbank_item, parent, false);
            else
                v=convertView;
            ImageView sign = v.findViewById(R.id.sign);
            TextView question = v.findViewById(R.id.question);
            TextView answer = v.findViewById(R.id.answer);
            TextView tvque = v.findViewById(R.id.que);
            // Rows are numbered from 1: position 0 shows strQue followed by 1, and position 9
            // shows it followed by 10.
            tvque.setText(strQue + (position+1));
            TextView tvans = v.findViewById(R.id.ans);
            tvans.setText(strAns);

            Model_QuestionBank model_questionBank = questionBanks.get(position);
            // Isimage "1" (any case) shows an image. The sign table is indexed by list position,
            // so position 4 takes signArr[4]. Any other value hides the ImageView, because a
            // recycled row may have shown an image before.
            if(model_questionBank.getIsimage().equalsIgnoreCase("1"))
            {
                sign.setVisibility(View.VISIBLE);
                try{
                    // A position past the end of signArr throws here; the exception is printed and
                    // the row is still filled with text.
                    sign.setImageResource(signArr[position]);
                }
                catch (Exception e){e.printStackTrace();}
            }
            else
                sign.setVisibility(View.GONE);

            question.setText(model_questionBank.getQuestion());
            answer.setText(model_questionBank.getAnswer());
            return v;
        }

        @Override
        public int getCount() {
            return questionBanks.size();
        }

        @Override
        public Object getItem(int position) {
            return questionBanks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }
    }
}
