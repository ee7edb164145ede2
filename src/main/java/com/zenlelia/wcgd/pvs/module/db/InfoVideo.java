/*
 * Stores one camera record with its row id, resource details, pinyin name, online flag, parent id,
 * coordinates, type and creation time. The fields are public and also have getters and setters, so
 * code may set them either way. Three constructors fill it: the full one sets every field, the
 * second passes a null row id, and the third copies from a list item.
 */
package com.zenlelia.wcgd.pvs.module.db;

import com.zenlelia.wcgd.pvs.module.bean.CameraResListItemData;

/**
 * A stored camera (greenDAO entity, table INFO_VIDEO, DAO db.dao.InfoVideoDao). video_url holds
 * the resource id.
 */
public class InfoVideo {

    /**
     * Row id. A null value means no id has been given yet, and it is what the second and third
     * constructors leave.
     */
    private Long id;
    public int video_id;
    public String video_name;
    public String video_url;
    public boolean has_ptz;
    public String video_name_py;
    public boolean status;
    public String parentId;
    /**
     * The coordinates are boxed Doubles, so a camera without a position can hold null. The
     * list-item constructor leaves both null.
     */
    public Double coordX;
    public Double coordY;
    public int type;
    public String createTime;

    /**
     * The argument order matches the field order. Swapping video_name and video_url would still
     * compile, because both are Strings.
     */
    public InfoVideo(Long id, int video_id, String video_name, String video_url, boolean has_ptz,
                     String video_name_py, boolean status, String parentId, Double coordX, Double coordY,
                     int type, String createTime) {
        this.id = id;
        this.video_id = video_id;
        this.video_name = video_name;
        this.video_url = video_url;
        this.has_ptz = has_ptz;
        this.video_name_py = video_name_py;
        this.status = status;
        this.parentId = parentId;
        this.coordX = coordX;
        this.coordY = coordY;
        this.type = type;
        this.createTime = createTime;
    }

    /**
     * Same as the full form with a null id.
     */
    public InfoVideo(int video_id, String video_name, String video_url, boolean has_ptz,
                     String video_name_py, boolean status, String parentId, Double coordX, Double coordY,
                     int type, String createTime) {
        this(null, video_id, video_name, video_url, has_ptz, video_name_py, status, parentId, coordX, coordY,
                type, createTime);
    }

    /**
     * Mirror of CameraResListItemData(InfoVideo): id to video_id, name to video_name, resid to
     * video_url, dirtype to type.
     */
    public InfoVideo(CameraResListItemData data) {
        // Only seven fields are copied. id, parentId, coordX, coordY and createTime stay null, so
        // a record built this way has no row id, parent or position until they are set.
        video_id = data.id;
        video_name = data.name;
        video_url = data.resid;
        has_ptz = data.hasPtz;
        video_name_py = data.video_name_py;
        status = data.status;
        type = data.dirtype;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * The boolean getters are named getHas_ptz and getStatus rather than is..., matching the field
     * names.
     */
    public boolean getHas_ptz() {
        return has_ptz;
    }

    public void setHas_ptz(boolean has_ptz) {
        this.has_ptz = has_ptz;
    }

    public String getVideo_name_py() {
        return video_name_py;
    }

    public void setVideo_name_py(String video_name_py) {
        this.video_name_py = video_name_py;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Double getCoordX() {
        return coordX;
    }

    public void setCoordX(Double coordX) {
        this.coordX = coordX;
    }

    public Double getCoordY() {
        return coordY;
    }

    public void setCoordY(Double coordY) {
        this.coordY = coordY;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
