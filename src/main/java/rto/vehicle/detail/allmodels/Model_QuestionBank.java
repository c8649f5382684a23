package rto.vehicle.detail.allmodels;

/**
 * Plain holder with no Gson keys. Isimage is a String, not a boolean, and imageId stays 0 until set.
 * getOption and setOption hand over the same array, so editing it changes this question.
 */
public class Model_QuestionBank {

    public String[] option; // Holds the option
    public String Isimage;
    public int imageId; // Holds the ID for image
    public String Question; // Holds the Question
    public String Answer; // Holds the answer
    public String correctAnswer; // Holds the correctAnswer



    public String getAnswer() {
        return Answer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public int getImageId() {
        return imageId;
    }

    public String getIsimage() {
        return Isimage;
    }

    public String[] getOption() {
        return option;
    }

    public String getQuestion() {
        return Question;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setIsimage(String isimage) {
        Isimage = isimage;
    }

    public void setOption(String[] option) {
        this.option = option;
    }

    public void setQuestion(String question) {
        Question = question;
    }
}
