/*
 * Bundles a resource id, a hasPtz value and a name, all public and set together by the
 * constructor. Here hasPtz is an int rather than the boolean used in CameraResListItemData.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class ForFourBean {
    public String resid;
    public int hasPtz;
    public  String name;
    public ForFourBean(String resid, int hasPtz, String name) {
        this.resid = resid;
        this.hasPtz = hasPtz;
        this.name = name;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public int getHasPtz() {
        return hasPtz;
    }

    public void setHasPtz(int hasPtz) {
        this.hasPtz = hasPtz;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
