package uni.UNIDF2211E.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The category lists of the book catalogue, one for male and one for female readers.
 */
public class CategoryListBean {

    private List<MaleBean> male = new ArrayList<>();
    private List<MaleBean> female = new ArrayList<>();

    public List<MaleBean> getMale() {
        return male;
    }

    public void setMale(List<MaleBean> male) {
        this.male = male;
    }

    public List<MaleBean> getFemale() {
        return female;
    }

    public void setFemale(List<MaleBean> female) {
        this.female = female;
    }

    /**
     * One category. The adapters read the name as a field.
     */
    public static class MaleBean {

        public String name;

        /** "male" or "female": the list the category came in. */
        public String gender = "male";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
