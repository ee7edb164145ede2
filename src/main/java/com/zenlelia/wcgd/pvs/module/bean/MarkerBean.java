/*
 * Read-only map marker filled by deserialisation. Because it is Serializable, it can be passed in
 * a Bundle as is. coordX and coordY are primitive doubles, so a missing coordinate reads as 0.0
 * rather than null.
 */
package com.zenlelia.wcgd.pvs.module.bean;

import java.io.Serializable;

/**
 * resource/listMapResource payload item: {"id":"..","name":"..","coordX":double (longitude),
 * "coordY":double (latitude),"status":10|20,"hasPtz":int}.
 */
public class MarkerBean implements Serializable {

    private String id;
    private String name;
    private double coordX;
    private double coordY;
    private int status;
    private int hasPtz;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getCoordX() {
        return coordX;
    }

    public double getCoordY() {
        return coordY;
    }

    public int getStatus() {
        return status;
    }

    public int getHasPtz() {
        return hasPtz;
    }
}
