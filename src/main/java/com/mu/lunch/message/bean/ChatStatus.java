/*
 * Plain mutable data holder for chat status values, with no logic: the ints read 0 and the two
 * time strings read null until set. Four values come in pairs, a plain one and a "_two" one
 * (lunch_status, lunch_time, is_success, is_me), alongside the unpaired me_vip, he_vip and
 * time_status.
 */
package com.mu.lunch.message.bean;

public class ChatStatus {

    /**
     * Each "_two" field mirrors its plain counterpart one for one, with its own getter and setter,
     * so writing one member of a pair never changes the other.
     */
    private int lunch_status_two;
    private int lunch_status;
    private int is_success;
    private String lunch_time_two;
    /**
     * Time values are kept as raw strings; no setter checks their format, so any string, including
     * null, passes through unchanged.
     */
    private String lunch_time;
    private int me_vip;
    private int is_success_two;
    private int he_vip;
    private int is_me;
    private int is_me_two;
    private int time_status;

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public int getMe_vip() {
        return me_vip;
    }

    public void setMe_vip(int me_vip) {
        this.me_vip = me_vip;
    }

    public int getHe_vip() {
        return he_vip;
    }

    public void setHe_vip(int he_vip) {
        this.he_vip = he_vip;
    }

    public int getLunch_status() {
        return lunch_status;
    }

    public void setLunch_status(int lunch_status) {
        this.lunch_status = lunch_status;
    }

    public String getLunch_time() {
        return lunch_time;
    }

    public void setLunch_time(String lunch_time) {
        this.lunch_time = lunch_time;
    }

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public int getIs_me() {
        return is_me;
    }

    public void setIs_me(int is_me) {
        this.is_me = is_me;
    }

    public int getLunch_status_two() {
        return lunch_status_two;
    }

    public void setLunch_status_two(int lunch_status_two) {
        this.lunch_status_two = lunch_status_two;
    }

    public String getLunch_time_two() {
        return lunch_time_two;
    }

    public void setLunch_time_two(String lunch_time_two) {
        this.lunch_time_two = lunch_time_two;
    }

    public int getIs_success_two() {
        return is_success_two;
    }

    public void setIs_success_two(int is_success_two) {
        this.is_success_two = is_success_two;
    }

    public int getIs_me_two() {
        return is_me_two;
    }

    public void setIs_me_two(int is_me_two) {
        this.is_me_two = is_me_two;
    }
}
