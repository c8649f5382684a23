package rto.vehicle.detail.allmodels;

/**
 * Plain holder with no key annotations, filled through setters. The counts and pass are ints that
 * default to 0, while date and result are free text.
 */
public class Model_ExamHistory {

    public String date,result;

    public int attend_que,correct_ans,wrong_ans,pass;

    public int getAttend_que() {
        return attend_que;
    }

    public int getCorrect_ans() {
        return correct_ans;
    }

    public String getDate() {
        return date;
    }

    public int getPass() {
        return pass;
    }

    public String getResult() {
        return result;
    }

    public int getWrong_ans() {
        return wrong_ans;
    }

    public void setAttend_que(int attend_que) {
        this.attend_que = attend_que;
    }

    public void setCorrect_ans(int correct_ans) {
        this.correct_ans = correct_ans;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setWrong_ans(int wrong_ans) {
        this.wrong_ans = wrong_ans;
    }
}
