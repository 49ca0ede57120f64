/*
 * Holds the text fields of a profile edit as plain Strings on top of BaseRequest, each with a
 * getter and setter and no logic, defaults or checks, so any unset field stays null. Most fields
 * come in pairs: a code field such as drink or smoke, shown as 1 in the key comment, and a
 * matching _info field shown as option text. Only naming links the two halves of a pair, and
 * nothing here ensures they are set together or agree.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.BaseRequest;

public class EditInfoRequest extends BaseRequest {

    /**
     * path : 图片地址
     * name : 用户姓名
     * weixin : 微信号
     * birthday : 2020-01-01
     * constellation : 天秤座
     * query_high : 1
     * position : 1
     * weight : 160
     * annual_income : 1
     * abode : 1
     * native_place : 1
     * drink : 1
     * smoke : 1
     * belief : 1
     * constellation_info : 选项内容
     * high_info : 选项内容
     * weight_info : 选项内容
     * annual_income_info : 选项内容
     * abode_info : 选项内容
     * native_place_info : 选项内容
     * drink_info : 选项内容
     * smoke_info : 选项内容
     * belief_info : 选项内容
     */

    private String path;
    /**
     * Free-text user name, stored as given with no length or emptiness check.
     */
    private String name;
    /**
     * weixin has no _info partner, unlike the coded fields below it.
     */
    private String weixin;
    /**
     * Birthday travels as text in the year-month-day form shown in the key comment; nothing here
     * parses or validates it.
     */
    private String birthday;
    /**
     * The key comment shows text rather than a number for this field, yet it still has a
     * constellation_info partner.
     */
    private String constellation;
    /**
     * Height code whose text partner is high_info, not query_high_info, so appending _info to this
     * name does not find its pair.
     */
    private String query_high;
    /**
     * position is coded like its neighbours but has no position_info partner.
     */
    private String position;
    /**
     * Weight is a String even though the key comment shows a number, so the caller chooses any
     * numeric formatting.
     */
    private String weight;
    private String annual_income;
    private String abode;
    private String native_place;
    private String drink;
    private String smoke;
    private String belief;
    /**
     * Each _info field from here on holds the option text for the code field with the same stem,
     * as the key comment shows.
     */
    private String constellation_info;
    private String high_info;
    private String weight_info;
    private String annual_income_info;
    private String abode_info;
    private String native_place_info;
    private String drink_info;
    private String smoke_info;
    private String belief_info;
    /**
     * age_info and job_info are text-only: this class has no age or job code field.
     */
    private String age_info;
    private String job_info;

    /**
     * Pairs with marital_status, declared further down; neither appears in the key comment.
     */
    private String marital_status_info;

    /**
     * family_ranking and children_status are coded fields whose _info partners follow two lines
     * down.
     */
    private String family_ranking;
    private String children_status;

    private String family_ranking_info;
    private String children_status_info;
    private String marital_status;
    /**
     * Stored as a plain String with no _info partner and no parsing.
     */
    private String plan_marry_time;

    /**
     * breed is a lone String; its accessors open the accessor list even though the field is
     * declared last.
     */
    private String breed;

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getPlan_marry_time() {
        return plan_marry_time;
    }

    public void setPlan_marry_time(String plan_marry_time) {
        this.plan_marry_time = plan_marry_time;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Accessor names copy the field names, underscores included (getQuery_high, for example), so
     * they match the keys in the key comment.
     */
    public String getQuery_high() {
        return query_high;
    }

    public void setQuery_high(String query_high) {
        this.query_high = query_high;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public String getAbode() {
        return abode;
    }

    public void setAbode(String abode) {
        this.abode = abode;
    }

    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBelief() {
        return belief;
    }

    public void setBelief(String belief) {
        this.belief = belief;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public String getFamily_ranking() {
        return family_ranking;
    }

    public void setFamily_ranking(String family_ranking) {
        this.family_ranking = family_ranking;
    }

    public String getChildren_status() {
        return children_status;
    }

    public void setChildren_status(String children_status) {
        this.children_status = children_status;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAge_info() {
        return age_info;
    }

    public void setAge_info(String age_info) {
        this.age_info = age_info;
    }

    public String getHigh_info() {
        return high_info;
    }

    public void setHigh_info(String high_info) {
        this.high_info = high_info;
    }


    public String getAnnual_income_info() {
        return annual_income_info;
    }

    public void setAnnual_income_info(String annual_income_info) {
        this.annual_income_info = annual_income_info;
    }

    public String getAbode_info() {
        return abode_info;
    }

    public void setAbode_info(String abode_info) {
        this.abode_info = abode_info;
    }

    public String getNative_place_info() {
        return native_place_info;
    }

    public void setNative_place_info(String native_place_info) {
        this.native_place_info = native_place_info;
    }

    public String getMarital_status_info() {
        return marital_status_info;
    }

    public void setMarital_status_info(String marital_status_info) {
        this.marital_status_info = marital_status_info;
    }

    public String getJob_info() {
        return job_info;
    }

    public void setJob_info(String job_info) {
        this.job_info = job_info;
    }

    public String getBelief_info() {
        return belief_info;
    }

    public void setBelief_info(String belief_info) {
        this.belief_info = belief_info;
    }

    public String getDrink_info() {
        return drink_info;
    }

    public void setDrink_info(String drink_info) {
        this.drink_info = drink_info;
    }

    public String getSmoke_info() {
        return smoke_info;
    }

    public void setSmoke_info(String smoke_info) {
        this.smoke_info = smoke_info;
    }

    public String getFamily_ranking_info() {
        return family_ranking_info;
    }

    public void setFamily_ranking_info(String family_ranking_info) {
        this.family_ranking_info = family_ranking_info;
    }

    public String getChildren_status_info() {
        return children_status_info;
    }

    public void setChildren_status_info(String children_status_info) {
        this.children_status_info = children_status_info;
    }

    public String getWeight_info() {
        return weight_info;
    }

    public void setWeight_info(String weight_info) {
        this.weight_info = weight_info;
    }


    public String getConstellation_info() {
        return constellation_info;
    }

    public void setConstellation_info(String constellation_info) {
        this.constellation_info = constellation_info;
    }
}
