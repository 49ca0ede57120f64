/*
 * Holds one person's profile values alongside a parallel set of spouse_ fields, all as Strings, so
 * that one object can be read from or written to JSON by Jackson and passed through Java
 * serialization. JSON keys follow two rules: a field with @JsonProperty uses the annotated name,
 * and any other field uses the name Jackson derives from its getter, which here equals the field
 * name. Most spouse_ keys are an own-side key with _info appended, for example abode and
 * abode_info. Getters and setters only read and assign, with no checks, so nulls pass straight
 * through.
 */
package com.mu.lunch.main.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class InfoAndSpouse implements Serializable{
    /**
     * No annotation here, so the JSON key comes from getPlan_marry_time: Jackson drops "get" and
     * lowercases the leading letter, giving plan_marry_time; renaming the accessors would change
     * the key.
     */
    private String plan_marry_time;
    /**
     * The JSON key is avatar while Java code uses getPath and setPath; Jackson links the annotated
     * field to those accessors through the shared name path, so the rename holds for both reading
     * and writing.
     */
    @JsonProperty("avatar")
    private String path;
    private String name;
    private String birthday;
    private String constellation;
    /**
     * Keyed as query_high, yet spouse_high below is keyed high_info, not query_high_info, so the
     * spouse_ keys do not always equal an own-side key plus _info.
     */
    private String query_high;
    private String annual_income;
    private String abode;
    private String weixin;
    private String breed;
    private String native_place;
    private String marital_status;
    /**
     * Serialized as position, yet spouse_job below is keyed job_info, built on the Java name
     * rather than on this key.
     */
    @JsonProperty("position")
    private String job;
    private String belief;
    private String drink;
    private String smoke;
    private String family_ranking;
    private String children_status;
    /**
     * Kept as a String like every other field here, so no unit or number format is enforced.
     */
    private String weight;

    /**
     * From here each field is a spouse_ counterpart with an explicit key; spouse_age has no
     * own-side age field, and its key age_info stands alone beside birthday.
     */
    @JsonProperty("age_info")
    private String spouse_age;
    @JsonProperty("high_info")
    private String spouse_high;
    @JsonProperty("annual_income_info")
    private String spouse_annual_income;
    @JsonProperty("abode_info")
    private String spouse_abode;
    /**
     * The key comes only from the annotation, so the JSON stays native_place_info whatever this
     * field and its accessors are called; dropping the annotation would expose spouse_ative_place
     * from the getter name instead.
     */
    @JsonProperty("native_place_info")
    private String spouse_ative_place;
    @JsonProperty("marital_status_info")
    private String spouse_marital_status;
    @JsonProperty("job_info")
    private String spouse_job;
    @JsonProperty("belief_info")
    private String spouse_belief;
    @JsonProperty("drink_info")
    private String spouse_drink;
    @JsonProperty("smoke_info")
    private String spouse_smoke;
    @JsonProperty("family_ranking_info")
    private String spouse_family_ranking;
    @JsonProperty("children_status_info")
    private String spouse_children_status;
    @JsonProperty("weight_info")
    private String spouse_weight;
    /**
     * Pairs with constellation above, whose key stays constellation, so both values sit side by
     * side in one JSON object.
     */
    @JsonProperty("constellation_info")
    private String spouse_constellation;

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

    /**
     * Returns the value Jackson reads from and writes to the avatar key.
     */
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

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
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

    /**
     * Returns the value carried under the position key, not under a key named job.
     */
    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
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

    public String getSpouse_age() {
        return spouse_age;
    }

    public void setSpouse_age(String spouse_age) {
        this.spouse_age = spouse_age;
    }

    public String getSpouse_high() {
        return spouse_high;
    }

    public void setSpouse_high(String spouse_high) {
        this.spouse_high = spouse_high;
    }

    public String getSpouse_annual_income() {
        return spouse_annual_income;
    }

    public void setSpouse_annual_income(String spouse_annual_income) {
        this.spouse_annual_income = spouse_annual_income;
    }

    public String getSpouse_abode() {
        return spouse_abode;
    }

    public void setSpouse_abode(String spouse_abode) {
        this.spouse_abode = spouse_abode;
    }

    public String getSpouse_ative_place() {
        return spouse_ative_place;
    }

    public void setSpouse_ative_place(String spouse_ative_place) {
        this.spouse_ative_place = spouse_ative_place;
    }

    public String getSpouse_marital_status() {
        return spouse_marital_status;
    }

    public void setSpouse_marital_status(String spouse_marital_status) {
        this.spouse_marital_status = spouse_marital_status;
    }

    public String getSpouse_job() {
        return spouse_job;
    }

    public void setSpouse_job(String spouse_job) {
        this.spouse_job = spouse_job;
    }

    public String getSpouse_belief() {
        return spouse_belief;
    }

    public void setSpouse_belief(String spouse_belief) {
        this.spouse_belief = spouse_belief;
    }

    public String getSpouse_drink() {
        return spouse_drink;
    }

    public void setSpouse_drink(String spouse_drink) {
        this.spouse_drink = spouse_drink;
    }

    public String getSpouse_smoke() {
        return spouse_smoke;
    }

    public void setSpouse_smoke(String spouse_smoke) {
        this.spouse_smoke = spouse_smoke;
    }

    public String getSpouse_family_ranking() {
        return spouse_family_ranking;
    }

    public void setSpouse_family_ranking(String spouse_family_ranking) {
        this.spouse_family_ranking = spouse_family_ranking;
    }

    public String getSpouse_children_status() {
        return spouse_children_status;
    }

    public void setSpouse_children_status(String spouse_children_status) {
        this.spouse_children_status = spouse_children_status;
    }

    public String getSpouse_weight() {
        return spouse_weight;
    }

    public void setSpouse_weight(String spouse_weight) {
        this.spouse_weight = spouse_weight;
    }

    public String getSpouse_constellation() {
        return spouse_constellation;
    }

    public void setSpouse_constellation(String spouse_constellation) {
        this.spouse_constellation = spouse_constellation;
    }
}
