/*
 * Carries one entry of a camera resource list as public mutable fields with matching accessors. It
 * is filled either from an InfoVideo database row or from explicit values through two
 * near-identical constructors, one of which also takes a colour id. No field is validated, and
 * fatherId is set only through its setter.
 */
package com.zenlelia.wcgd.pvs.module.bean;

import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.module.db.InfoVideo;

public class CameraResListItemData {

    public int id;
    public String name;
    public int type;
    public String resid;
    public boolean hasPtz;
    public String video_name_py;
    /**
     * No constructor sets it, so it stays 0 until setFatherId is called.
     */
    public int fatherId;
    public int colorId;
    public boolean status;
    public int dirtype;

    public CameraResListItemData() {
        super();
    }

    /**
     * Copies the InfoVideo row into list form: video_id, video_name, video_url and has_ptz go to
     * id, name, resid and hasPtz. The row's own type goes to dirtype, while type is fixed to
     * MConstants.TYPE_VIDEO, so the two type fields mean different things. fatherId and colorId
     * keep their default 0, and a null infoVideo throws NullPointerException.
     */
    public CameraResListItemData(InfoVideo infoVideo)
    {
        id = infoVideo.video_id;
        name = infoVideo.video_name;
        type = MConstants.TYPE_VIDEO;
        resid = infoVideo.video_url;
        hasPtz = infoVideo.has_ptz;
        video_name_py = infoVideo.video_name_py;
        status = infoVideo.status;
        dirtype = infoVideo.type;
    }
    public CameraResListItemData(int id, String name, int type, String resid, boolean hasPtz, String video_name_py, boolean status, int dirtype) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.resid = resid;
        this.hasPtz = hasPtz;
        this.video_name_py = video_name_py;
        this.status = status;
        this.dirtype = dirtype;
    }

   /**
    * Same as the previous constructor plus colorId. colorId comes first so the two overloads have
    * distinct signatures, since the remaining parameters match exactly.
    */
   public CameraResListItemData(int colorId, int id, String name, int type, String resid, boolean hasPtz, String video_name_py, boolean status, int dirtype) {
        this.colorId = colorId;
        this.id = id;
        this.name = name;
        this.type = type;
        this.resid = resid;
        this.hasPtz = hasPtz;
        this.video_name_py = video_name_py;
        this.status = status;
        this.dirtype = dirtype;
    }
    public int getId() {
        return id;
    }

   public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isHasPtz() {
        return hasPtz;
    }

    public void setHasPtz(boolean hasPtz) {
        this.hasPtz = hasPtz;
    }

    public String getVideo_name_py() {
        return video_name_py;
    }

    public void setVideo_name_py(String video_name_py) {
        this.video_name_py = video_name_py;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getDirtype() {
        return dirtype;
    }

    public void setDirtype(int dirtype) {
        this.dirtype = dirtype;
    }

    /**
     * Prints every field, including fatherId and colorId, and dirtype is quoted even though it is
     * an int.
     */
    @Override
    public String toString() {
        return "CameraResListItemData{" +
                "id=" + id +
                ", dirtype='" + dirtype + '\'' +
                ", fatherId=" + fatherId +
                ", colorId=" + colorId +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", resid='" + resid + '\'' +
                ", hasPtz=" + hasPtz +
                ", video_name_py='" + video_name_py + '\'' +
                ", status=" + status +
                '}';
    }
}
