/*
 * Describes the membership offer: price packages, member privileges, a year-member list, two URLs,
 * and whether membership is active. It uses a Jackson annotation for JSON binding. Nothing
 * initialises the lists, so each one stays null when its key is absent.
 */
package com.mu.lunch.mine.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class VipInfo {
    /**
     *  价格 [1-魔豆 2-人民币]
     */
    @JsonProperty("package")
    private ArrayList<VipPackageInfo> packages;

    /**
     *  会员特权
     */
    private ArrayList<MemberInfo> memberservice;

    private ArrayList<MemberInfo> year_member;

    private String member_url;
    private String link_url;

    /**
     * 0--未开通, 1--开通
     */
    private int vip_status;

    public ArrayList<VipPackageInfo> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<VipPackageInfo> packages) {
        this.packages = packages;
    }

    public ArrayList<MemberInfo> getMemberservice() {
        return memberservice;
    }

    public void setMemberservice(ArrayList<MemberInfo> memberservice) {
        this.memberservice = memberservice;
    }

    public ArrayList<MemberInfo> getYear_member() {
        return year_member;
    }

    public void setYear_member(ArrayList<MemberInfo> year_member) {
        this.year_member = year_member;
    }

    public String getMember_url() {
        return member_url;
    }

    public void setMember_url(String member_url) {
        this.member_url = member_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    /**
     * Reads 0, not opened, when the value is missing or unset.
     */
    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }
}
