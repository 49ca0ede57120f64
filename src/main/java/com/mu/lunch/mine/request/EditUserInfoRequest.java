/*
 * Extends BaseRequest with plain String fields in several groups: profession plan and emotion
 * experience text, family details, schooling, identity data, an about-me text, and parallel house
 * and car blocks. Each field has only a getter and setter, so unset fields stay null and no field
 * depends on another. Field declarations are interleaved with their accessors group by group
 * rather than gathered at the top.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

public class EditUserInfoRequest extends BaseRequest {

    /**
     * profession_plan : 职业规划
     * emotion_experience : 情感经历
     */
    private String profession_plan;
    /**
     * Free text listed with profession_plan in the key comment; none of the fields below appear
     * there.
     */
    private String emotion_experience;

    /**
     * house_number sits with family_desc here, apart from the house_* block further down, which
     * has house_area instead.
     */
    private String house_number;
    /**
     * family_desc is plain text with no coded partner.
     */
    private String family_desc;

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getFamily_desc() {
        return family_desc;
    }

    public void setFamily_desc(String family_desc) {
        this.family_desc = family_desc;
    }



    public String getProfession_plan() {
        return profession_plan;
    }

    public void setProfession_plan(String profession_plan) {
        this.profession_plan = profession_plan;
    }

    public String getEmotion_experience() {
        return emotion_experience;
    }

    public void setEmotion_experience(String emotion_experience) {
        this.emotion_experience = emotion_experience;
    }



    /**
     * Schooling group: school name, education level and school_path, all Strings with no check
     * that they are set together.
     */
    private String finish_school;
    private String educational;
    /**
     * school_path, idcard_path, house_path and car_path are the only _path fields in this class,
     * all held as plain Strings.
     */
    private String school_path;

    public String getFinish_school() {
        return finish_school;
    }

    public void setFinish_school(String finish_school) {
        this.finish_school = finish_school;
    }

    public String getEducational() {
        return educational;
    }

    public void setEducational(String educational) {
        this.educational = educational;
    }

    public String getSchool_path() {
        return school_path;
    }

    public void setSchool_path(String school_path) {
        this.school_path = school_path;
    }

    /**
     * Identity group: image path, real name and ID number are held as given; no format or checksum
     * check on idcard happens here.
     */
    private String idcard_path;
    private String real_name;
    private String idcard;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdcard_path() {
        return idcard_path;
    }

    public void setIdcard_path(String idcard_path) {
        this.idcard_path = idcard_path;
    }

    /**
     * about_me_content stands alone, outside any group.
     */
    private String about_me_content;

    public String getAbout_me_content() {
        return about_me_content;
    }

    public void setAbout_me_content(String about_me_content) {
        this.about_me_content = about_me_content;
    }





    /**
     * type is a free String; nothing in this class ties its value to which field groups are
     * filled.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * car_status and house_status are declared together, apart from the car_* and house_* detail
     * blocks below.
     */
    private String car_status;
    private String house_status;

    public String getCar_status() {
        return car_status;
    }

    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }

    public String getHouse_status() {
        return house_status;
    }

    public void setHouse_status(String house_status) {
        this.house_status = house_status;
    }

    /**
     * House block: remark, area, view, path and need_keep. The car block below mirrors it but has
     * number and brand in place of area.
     */
    private String house_remark;
    private String house_area;
    private String house_view;
    private String house_path;
    /**
     * house_need_keep and car_need_keep are Strings, not booleans, so any flag they carry is
     * encoded as text by the caller.
     */
    private String house_need_keep;
    private String car_remark;
    private String car_number;
    private String car_brand;
    private String car_view;
    private String car_path;
    private String car_need_keep;



    public String getHouse_remark() {
        return house_remark;
    }

    public void setHouse_remark(String house_remark) {
        this.house_remark = house_remark;
    }

    public String getHouse_area() {
        return house_area;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }



    public String getHouse_view() {
        return house_view;
    }

    public void setHouse_view(String house_view) {
        this.house_view = house_view;
    }

    public String getHouse_path() {
        return house_path;
    }

    public void setHouse_path(String house_path) {
        this.house_path = house_path;
    }

    public String getHouse_need_keep() {
        return house_need_keep;
    }

    public void setHouse_need_keep(String house_need_keep) {
        this.house_need_keep = house_need_keep;
    }

    public String getCar_remark() {
        return car_remark;
    }

    public void setCar_remark(String car_remark) {
        this.car_remark = car_remark;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_view() {
        return car_view;
    }

    public void setCar_view(String car_view) {
        this.car_view = car_view;
    }

    public String getCar_path() {
        return car_path;
    }

    public void setCar_path(String car_path) {
        this.car_path = car_path;
    }

    public String getCar_need_keep() {
        return car_need_keep;
    }

    public void setCar_need_keep(String car_need_keep) {
        this.car_need_keep = car_need_keep;
    }
}
