/*
 * Carries one set of numeric and boolean values as a plain mutable object, with no logic beyond
 * reading and writing fields. Every field is public and also has a getter and setter, so code
 * using either route reads and writes the same state. Nothing is validated or derived, and no
 * accessor depends on the order of any other call.
 */
package com.zaltetia.data.response;

public class ClientLimitData {
    public int eid;
    public int mt;
    public int mr;

    /**
     * Several double fields share one declaration, and each still gets its own getter and setter
     * below.
     */
    public double mmr, mxr, mms, mxs, mmp;
    public boolean miu;
    public double mur;
    public boolean mbr;
    public boolean mlr;
    public boolean mip;
    public double mll;
    public boolean iml;

    /**
     * The no-argument constructor leaves ints and doubles at 0 and booleans at false until setters
     * or direct assignment fill them.
     */
    public ClientLimitData() {
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getMt() {
        return mt;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public int getMr() {
        return mr;
    }

    public void setMr(int mr) {
        this.mr = mr;
    }

    public double getMmr() {
        return mmr;
    }

    public void setMmr(double mmr) {
        this.mmr = mmr;
    }

    public double getMxr() {
        return mxr;
    }

    public void setMxr(double mxr) {
        this.mxr = mxr;
    }

    public double getMms() {
        return mms;
    }

    public void setMms(double mms) {
        this.mms = mms;
    }

    public double getMxs() {
        return mxs;
    }

    public void setMxs(double mxs) {
        this.mxs = mxs;
    }

    public double getMmp() {
        return mmp;
    }

    public void setMmp(double mmp) {
        this.mmp = mmp;
    }

    /**
     * Getters for boolean fields use the is prefix rather than get.
     */
    public boolean isMiu() {
        return miu;
    }

    public void setMiu(boolean miu) {
        this.miu = miu;
    }

    public double getMur() {
        return mur;
    }

    public void setMur(double mur) {
        this.mur = mur;
    }

    public boolean isMbr() {
        return mbr;
    }

    public void setMbr(boolean mbr) {
        this.mbr = mbr;
    }

    public boolean isMlr() {
        return mlr;
    }

    public void setMlr(boolean mlr) {
        this.mlr = mlr;
    }

    public boolean isMip() {
        return mip;
    }

    public void setMip(boolean mip) {
        this.mip = mip;
    }

    public double getMll() {
        return mll;
    }

    public void setMll(double mll) {
        this.mll = mll;
    }

    public boolean isIml() {
        return iml;
    }

    public void setIml(boolean iml) {
        this.iml = iml;
    }
}
