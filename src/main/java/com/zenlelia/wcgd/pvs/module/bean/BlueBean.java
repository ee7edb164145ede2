/*
 * Holds a pair of long values, blueS and blueE, set together by the constructor and read or
 * replaced one at a time through accessors.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public  class BlueBean {
    long blueS;
     long blueE;

    public BlueBean(long blueS, long blueE) {
        this.blueS = blueS;
        this.blueE = blueE;
    }

    public long getBlueS() {
        return blueS;
    }

    public void setBlueS(long blueS) {
        this.blueS = blueS;
    }

    public long getBlueE() {
        return blueE;
    }

    public void setBlueE(long blueE) {
        this.blueE = blueE;
    }
}
