/*
 * Holds one user's profile as a plain serializable bean laid out for Jackson, with no logic beyond
 * field access. Each private field is reached through a public getter and setter pair. Jackson
 * links that pair to the field, so a @JsonProperty on the field renames the JSON key for all
 * three. The int constants give meaning to the numeric flags and statuses. Fields a response omits
 * keep Java defaults: 0 for ints, null for strings, lists and nested objects. Nothing is checked
 * or derived, so callers may read and write fields in any order.
 */
package com.mu.lunch.main.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.bean.SpecialInfo;
import com.mu.lunch.mine.bean.VerificationPhoto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信息 VO
 */
public class UserInfo implements Serializable {

    /**
     * Values for the 0/1 int flags such as is_vip, is_liked, is_lunch and is_black. An int field
     * defaults to 0, so a flag missing from the JSON compares equal to CODE_NO rather than
     * signalling an absent value.
     */
    public static final int CODE_YES = 1;
    public static final int CODE_NO = 0;
    /**
     * Values for gender, 1 for man and 2 for woman. A gender that was never set stays 0 and
     * matches neither constant, so a check against both has to allow a third outcome.
     */
    public static final int CODE_MAN = 1;
    public static final int CODE_WOMAN = 2;
    
    /**
     * These match one to one the 0 to 3 codes listed on single_attes_status. Because 0 is also the
     * int default, a status missing from the response reads as AUTH_NO_UPLOAD, not as an error.
     */
    public static final int AUTH_NO_UPLOAD = 0;//未上传资料
    public static final int AUTH_PASS = 1;//已通过
    public static final int AUTH_UPLOADED = 2;//已上传
    public static final int AUTH_NO_PASS = 3;//未通过

    /**
     * No constructor is declared, so instances are built with the implicit no-argument constructor
     * that Jackson and other bean tools rely on. Adding a constructor with arguments removes that
     * implicit one unless a no-argument constructor is also written.
     */
    private String uid;
    private String name;
    /**
     * Age is held as text, so comparing or sorting ages needs parsing first. The same holds for
     * weight, query_high, annual_income and the other number-like String fields.
     */
    private String age;
    /**
     * The JSON key idcard, not idcard_number, fills this field, and serialization writes it back
     * under idcard. getIdcard_number and setIdcard_number keep the Java name but still follow that
     * key.
     */
    @JsonProperty("idcard")
    private String idcard_number;//身份证号
    private String avatar;//用户头像地址
    private int gender;//用户性别: 1 男 2 女
    private String query_high;//期望身高
    private String query_plan_marry_time;//打算什么时候结婚
    private String family_desc;//家庭背景简述
    private String profession_plan;//专业规划
    private String emotion_experience;//感情经历
    @JsonProperty("educational")
    private String edu_degree;//学历证书
    @JsonProperty("finish_school")
    private String edu_school;//毕业学校
    @JsonProperty("education_time")
    private String edu_pass_time;//毕业时间
    private String identity_time;//上传时间
    private String car_time;//上传时间
    private String house_time;//上传时间
    private String annual_income;//年收入
    private String constellation;//星座
    /**
     * This is the 0/1 member flag, compared with CODE_YES and CODE_NO. vip_overplus below carries
     * the tier separately as text, and nothing here keeps the two in step.
     */
    private int is_vip;//是否是vip会员: 0 否 1是
    private int is_liked;//是否被当前用户喜欢过: 0 否 1是
    private String about_me;//签名
    private int single_status;//是否单身认证
    /**
     * Compare this with AUTH_NO_UPLOAD through AUTH_NO_PASS. single_status above is a separate int
     * that nothing here derives from this one.
     */
    private int single_attes_status;//单身认证状态：0未上传 1已通过 2审核中 3未通过
    /**
     * The nested JSON object under the key info is bound here through SpecialInfo's own mapping.
     * It stays null when the key is absent.
     */
    @JsonProperty("info")
    private SpecialInfo specialInfo;
    /**
     * The is_*, *_info and *_status ints for identity, education, car and house are sent side by
     * side. None is computed from another here, so each has to be read on its own.
     */
    private int idcard_info;//是否填写身份证相关信息: 0 未填写 1已填写
    private int is_education;//是否填写学历相关信息: 0 未填写 1已填写
    private int is_car;//是否填写车辆信息: 0 未填写 1已填写
    private int is_identity;
    private int is_house;
    private int educational_info;//是否填写学历证书信息
    private int house_info;//是否填写房产信息
    private int car_info;//是否填写车辆信息
    private int photo_count;//照片数量
    /**
     * idcard_status and educational_status are ints, while car_status and house_status below are
     * Strings. The same kind of test therefore differs by type: use == for the first pair and
     * equals for the second, for example "1".equals(getCar_status()).
     */
    private int idcard_status;
    private int educational_status;
    private int auth_fees_status;//是否购买认证服务 1：有购买
    private String car_status;
    private String house_status;

    private String marriage_status;
    private String house_remark;
    private String car_remark;
    private String car_brand;
    private String car_number;
    private String car_view;
    private String house_number;
    private String abode;
    private String house_view;
    private String house_area;

    /**
     * Filled from the JSON key real_name, and written back under that key as well.
     */
    @JsonProperty("real_name")
    private String idcard_name;
    private String range_info;
    private String native_place;//籍贯
    private String breed;//民族
    private String position;//职位
    /**
     * Each of the four photo lists is held as the very ArrayList that was set or deserialized. A
     * list missing from the JSON stays null, not empty, so callers iterating it must check for
     * null first.
     */
    private ArrayList<VerificationPhoto> idcard_path; // 身份证照片地址
    private ArrayList<VerificationPhoto> educational_path; // 学历证书照片地址
    private ArrayList<VerificationPhoto> car_path; // 车辆照片地址
    private ArrayList<VerificationPhoto> house_path; // 房产照片地址
    private String belief;//信仰
    private String drink;//酒
    private String smoke;//烟
    private String family_ranking;//在家中排行
    private String children_status;//有无子女
    private String weight;//体重
    private String lunch_time;
    private String merchant_id;
    private String merchant_name;
    private String desc;
    private String wx;
    private int lunch_count;
    private String longitude; // 经度
    private String latitude; // 纬度
    /**
     * Held as a String, so the tier is compared as text, for example "0".equals(getVip_overplus())
     * for a non-member. A null value matches none of the listed tiers.
     */
    private String vip_overplus; //vip等级 0非会员 1年会 2季会 3月会
    /**
     * Also text, so a count used in arithmetic has to be parsed first. It can be null when the key
     * is absent.
     */
    private String liked_count;//被喜欢数量
    private String completeness;//资料完整度
    private String identity_auth_desc;
    private String education_auth_desc;
    private String car_auth_desc;
    private String house_auth_desc;


    public String getCompleteness() {
        return completeness;
    }

    public void setCompleteness(String completeness) {
        this.completeness = completeness;
    }

    public String getQuery_plan_marry_time() {
        return query_plan_marry_time;
    }

    public void setQuery_plan_marry_time(String query_plan_marry_time) {
        this.query_plan_marry_time = query_plan_marry_time;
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

    public int getSingle_attes_status() {
        return single_attes_status;
    }

    public void setSingle_attes_status(int single_attes_status) {
        this.single_attes_status = single_attes_status;
    }

    public String getEducation_desc() {
        return education_desc;
    }

    public void setEducation_desc(String education_desc) {
        this.education_desc = education_desc;
    }

    /**
     * Declared here among the accessors. Field position has no effect on Java or on Jackson's
     * mapping, which goes by name; the same applies to the other fields placed further down.
     */
    private String education_desc; // 学历备注

    public int getTryst_count() {
        return tryst_count;
    }

    public void setTryst_count(int tryst_count) {
        this.tryst_count = tryst_count;
    }

    /**
     * An int like the other counters, so a missing key yields 0 rather than null.
     */
    private int tryst_count; // 约会留言
    

    
    public int getAuth_fees_status() {
        return auth_fees_status;
    }

    public void setAuth_fees_status(int auth_fees_status) {
        this.auth_fees_status = auth_fees_status;
    }


    public int getIs_education() {
        return is_education;
    }

    public void setIs_education(int is_education) {
        this.is_education = is_education;
    }

    public int getIs_car() {
        return is_car;
    }

    public void setIs_car(int is_car) {
        this.is_car = is_car;
    }

    public int getIs_identity() {
        return is_identity;
    }

    public void setIs_identity(int is_identity) {
        this.is_identity = is_identity;
    }

    public int getIs_house() {
        return is_house;
    }

    public void setIs_house(int is_house) {
        this.is_house = is_house;
    }

    public String getLunch_time() {
        return lunch_time;
    }

    public void setLunch_time(String lunch_time) {
        this.lunch_time = lunch_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public int getLunch_count() {
        return lunch_count;
    }

    public void setLunch_count(int lunch_count) {
        this.lunch_count = lunch_count;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getVip_overplus() {
        return vip_overplus;
    }

    public void setVip_overplus(String vip_overplus) {
        this.vip_overplus = vip_overplus;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the result changes
     * this bean, and the other three photo getters behave the same way.
     */
    public ArrayList<VerificationPhoto> getIdcard_path() {
        return idcard_path;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this bean.
     */
    public void setIdcard_path(ArrayList<VerificationPhoto> idcard_path) {
        this.idcard_path = idcard_path;
    }

    public ArrayList<VerificationPhoto> getEducational_path() {
        return educational_path;
    }

    public void setEducational_path(ArrayList<VerificationPhoto> educational_path) {
        this.educational_path = educational_path;
    }

    public ArrayList<VerificationPhoto> getCar_path() {
        return car_path;
    }

    public void setCar_path(ArrayList<VerificationPhoto> car_path) {
        this.car_path = car_path;
    }

    public ArrayList<VerificationPhoto> getHouse_path() {
        return house_path;
    }

    public void setHouse_path(ArrayList<VerificationPhoto> house_path) {
        this.house_path = house_path;
    }

    public int getIdcard_status() {
        return idcard_status;
    }

    public void setIdcard_status(int idcard_status) {
        this.idcard_status = idcard_status;
    }

    public int getEducational_status() {
        return educational_status;
    }

    public void setEducational_status(int educational_status) {
        this.educational_status = educational_status;
    }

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public int getSingle_status() {
        return single_status;
    }

    public void setSingle_status(int single_status) {
        this.single_status = single_status;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIdcard_info() {
        return idcard_info;
    }

    public void setIdcard_info(int idcard_info) {
        this.idcard_info = idcard_info;
    }

    public int getEducational_info() {
        return educational_info;
    }

    public void setEducational_info(int educational_info) {
        this.educational_info = educational_info;
    }

    public int getHouse_info() {
        return house_info;
    }

    public void setHouse_info(int house_info) {
        this.house_info = house_info;
    }

    public int getCar_info() {
        return car_info;
    }

    public void setCar_info(int car_info) {
        this.car_info = car_info;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(int photo_count) {
        this.photo_count = photo_count;
    }

    /**
     * The Java name differs from its JSON key. A search of the JSON for lastActiveTime finds
     * nothing, because the field below is bound to exist_time.
     */
    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    /**
     * Bound to the JSON key exist_time. The getter and setter above take their Java name from this
     * field, but Jackson applies the annotated key to them too.
     */
    @JsonProperty("exist_time")
    private String lastActiveTime;

    public String getRange_info() {
        return range_info;
    }

    public void setRange_info(String range_info) {
        this.range_info = range_info;
    }

    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getMarriage_status() {
        return marriage_status;
    }

    public void setMarriage_status(String marriage_status) {
        this.marriage_status = marriage_status;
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The annotation repeats the field name, so it changes no key now. It keeps the JSON name
     * token fixed if the field is ever renamed.
     */
    @JsonProperty("token")
    private String token;

    public String getTransitionName() {
        return transitionName;
    }

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    private String transitionName;

    public String getLiked_count() {
        return liked_count;
    }

    public void setLiked_count(String liked_count) {
        this.liked_count = liked_count;
    }

    public String getIdcard_name() {
        return idcard_name;
    }

    public void setIdcard_name(String idcard_name) {
        this.idcard_name = idcard_name;
    }

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public String getEdu_pass_time() {
        return edu_pass_time;
    }

    public void setEdu_pass_time(String edu_pass_time) {
        this.edu_pass_time = edu_pass_time;
    }

    public String getEdu_school() {
        return edu_school;
    }

    public void setEdu_school(String edu_school) {
        this.edu_school = edu_school;
    }

    public String getEdu_degree() {
        return edu_degree;
    }

    public void setEdu_degree(String edu_degree) {
        this.edu_degree = edu_degree;
    }

    public String getCar_remark() {
        return car_remark;
    }

    public void setCar_remark(String car_remark) {
        this.car_remark = car_remark;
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

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getIdentity_time() {
        return identity_time;
    }

    public void setIdentity_time(String identity_time) {
        this.identity_time = identity_time;
    }

    public String getCar_time() {
        return car_time;
    }

    public void setCar_time(String car_time) {
        this.car_time = car_time;
    }

    public String getHouse_time() {
        return house_time;
    }

    public void setHouse_time(String house_time) {
        this.house_time = house_time;
    }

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

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getHouse_view() {
        return house_view;
    }

    public void setHouse_view(String house_view) {
        this.house_view = house_view;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public int getIs_lunch() {
        return is_lunch;
    }

    public void setIs_lunch(int is_lunch) {
        this.is_lunch = is_lunch;
    }

    /**
     * An int flag like the others, 0 when the JSON omits it. is_black below uses the CODE_NO and
     * CODE_YES values given on its comment.
     */
    private int is_lunch; // 是否约见过
    private int is_black;// 是否被当前用户拉黑了0 否 1是


    public String getLunch_desc() {
        return lunch_desc;
    }

    public void setLunch_desc(String lunch_desc) {
        this.lunch_desc = lunch_desc;
    }

    private String lunch_desc; // 约见描述


    public SpecialInfo getSpecialInfo() {
        return specialInfo;
    }

    public void setSpecialInfo(SpecialInfo specialInfo) {
        this.specialInfo = specialInfo;
    }

    public String getAbode() {
        return abode;
    }

    public void setAbode(String abode) {
        this.abode = abode;
    }

    /**
     * Mapped by its own name, infoAndSpouse, with no annotation, and null until that key arrives
     * or the setter runs. Java serialization of a UserInfo also writes this object, so its class
     * must be Serializable, or writeObject throws NotSerializableException; the same holds for
     * SpecialInfo and VerificationPhoto.
     */
    private InfoAndSpouse infoAndSpouse; // 收藏表和转发表公共实体

    public InfoAndSpouse getInfoAndSpouse() {
        return infoAndSpouse;
    }

    public void setInfoAndSpouse(InfoAndSpouse infoAndSpouse) {
        this.infoAndSpouse = infoAndSpouse;
    }

    /**
     * Returns the raw 0/1 value with no mapping, so callers compare it with CODE_NO and CODE_YES
     * themselves.
     */
    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public String getIdentity_auth_desc() {
        return identity_auth_desc;
    }

    public void setIdentity_auth_desc(String identity_auth_desc) {
        this.identity_auth_desc = identity_auth_desc;
    }

    public String getEducation_auth_desc() {
        return education_auth_desc;
    }

    public void setEducation_auth_desc(String education_auth_desc) {
        this.education_auth_desc = education_auth_desc;
    }

    public String getCar_auth_desc() {
        return car_auth_desc;
    }

    public void setCar_auth_desc(String car_auth_desc) {
        this.car_auth_desc = car_auth_desc;
    }

    /**
     * Each *_auth_desc text sits beside the status value for the same item. Nothing here links
     * them, so the caller decides which one applies to the current state.
     */
    public String getHouse_auth_desc() {
        return house_auth_desc;
    }

    public void setHouse_auth_desc(String house_auth_desc) {
        this.house_auth_desc = house_auth_desc;
    }
}
