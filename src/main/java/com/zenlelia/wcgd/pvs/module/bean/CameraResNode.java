/*
 * Plain data holder for one resource-tree entry. Callers can set label, type, resid, PTZ flag,
 * status and children while building the tree. Parent id, coordinates and creation time have
 * getters only, so this class offers no way to set them.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * A node of the camera resource tree that VideoPresenter builds from resource/list. Centres (type 10)
 * carry child nodes, cameras carry resid, PTZ flag and status.
 */
public class CameraResNode {

    private String label;
    private int type;
    private String resid;
    private int hasPtz;
    private int status;
    private String parentId;
    /**
     * A boxed Double, so a missing coordinate stays null instead of 0.0; unboxing a null value
     * throws NullPointerException.
     */
    private Double coordX;
    private Double coordY;
    private String createTime;
    /**
     * Null until setChilds or deserialisation fills it, so code walking the tree must check it
     * before iterating.
     */
    private CameraResNode[] childs;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getParentId() {
        return parentId;
    }

    public Double getCoordX() {
        return coordX;
    }

    public Double getCoordY() {
        return coordY;
    }

    public String getCreateTime() {
        return createTime;
    }

    public CameraResNode[] getChilds() {
        return childs;
    }

    public void setChilds(CameraResNode[] childs) {
        this.childs = childs;
    }
}
