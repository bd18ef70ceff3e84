/*
 * Holds a user's personal settings reply as one Serializable tree. It carries body and pregnancy
 * values, baby details and four preference lists. Every scalar, numbers and dates included, is a
 * String, so any arithmetic or date handling needs parsing first. Each list entry is an id, a name
 * and one flag string.
 */
package com.belderix.android.mvp.ABean;

import java.io.Serializable;
import java.util.List;

public class PersonalizedSettingsBean implements Serializable {
    private String status;
    private String message;
    private String user_state;
    private String current_state;
    /**
     * current_timestamp is a String here, whereas GetDinnerListBean keeps a field of the same name
     * as a long.
     */
    private String current_timestamp;
    private String age;
    private String height;
    private String weight;
    private String mother_weight;
    private String work_load;
    private String gender;
    /**
     * due_date and last_menstruation are kept as unparsed strings, and this class fixes no format
     * for them.
     */
    private String due_date;
    private String last_menstruation;
    private String pregnancy_weeks;
    private String is_nurse;
    private String baby_nick_name;
    private String baby_gender;
    private String baby_birth_date;
    private String baby_birth_way;
    private String baby_birth_weight;
    /**
     * main_finished_amount is text as well, so counting with it needs parsing.
     */
    private String main_finished_amount;
    /**
     * chronic_disease has no companion _content string, unlike the other three lists.
     */
    private List<ChronicDiseaseEntity> chronic_disease;
    private List<FoodMaterialEntity> food_material;
    /**
     * food_material_content is stored apart from the food_material list, and nothing here keeps
     * the two in step.
     */
    private String food_material_content;
    private List<MenuTypeEntity> menu_type;
    /**
     * As with food materials, menu_type_content and taste_type_content are independent of their
     * lists.
     */
    private String menu_type_content;
    private List<TasteTypeEntity> taste_type;
    private String taste_type_content;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getUser_state() { return user_state; }
    public String getCurrent_state() { return current_state; }
    public String getCurrent_timestamp() { return current_timestamp; }
    public String getAge() { return age; }
    public String getHeight() { return height; }
    public String getWeight() { return weight; }
    public String getMother_weight() { return mother_weight; }
    public String getWork_load() { return work_load; }
    public String getGender() { return gender; }
    public String getDue_date() { return due_date; }
    public String getLast_menstruation() { return last_menstruation; }
    public String getPregnancy_weeks() { return pregnancy_weeks; }
    public String getIs_nurse() { return is_nurse; }
    public String getBaby_nick_name() { return baby_nick_name; }
    public String getBaby_gender() { return baby_gender; }
    public String getBaby_birth_date() { return baby_birth_date; }
    public String getBaby_birth_way() { return baby_birth_way; }
    public String getBaby_birth_weight() { return baby_birth_weight; }
    public String getMain_finished_amount() { return main_finished_amount; }
    public List<ChronicDiseaseEntity> getChronic_disease() { return chronic_disease; }
    public List<FoodMaterialEntity> getFood_material() { return food_material; }
    public String getFood_material_content() { return food_material_content; }
    public List<MenuTypeEntity> getMenu_type() { return menu_type; }
    public String getMenu_type_content() { return menu_type_content; }
    public List<TasteTypeEntity> getTaste_type() { return taste_type; }
    public String getTaste_type_content() { return taste_type_content; }

    /**
     * The four entry classes share one shape: an id, a name and a single flag string. Each is
     * Serializable, so one entry can be serialized alone.
     */
    public static class ChronicDiseaseEntity implements Serializable {
        private String disease_id;
        private String disease_name;
        private String is_ill;

        public String getDisease_id() { return disease_id; }
        public String getDisease_name() { return disease_name; }
        public String getIs_ill() { return is_ill; }
    }

    public static class FoodMaterialEntity implements Serializable {
        private String material_id;
        private String material_name;
        private String is_hated;

        public String getMaterial_id() { return material_id; }
        public String getMaterial_name() { return material_name; }
        public String getIs_hated() { return is_hated; }
    }

    public static class MenuTypeEntity implements Serializable {
        private String menu_id;
        private String menu_name;
        private String is_loved;

        public String getMenu_id() { return menu_id; }
        public String getMenu_name() { return menu_name; }
        public String getIs_loved() { return is_loved; }
    }

    public static class TasteTypeEntity implements Serializable {
        private String taste_id;
        private String taste_name;
        private String is_forbidden;

        public String getTaste_id() { return taste_id; }
        public String getTaste_name() { return taste_name; }
        public String getIs_forbidden() { return is_forbidden; }
    }
}
