package com.zenlelia.wcgd.pvs.module.bean;

/**
 * Links a centre to a child centre or a video: (id, parent centre id, type 1 centre / 114 video,
 * video id, centre id); -1 marks an unused slot.
 */
public class InfoCenterVideo {

    private Long id;
    private int parentCenterId;
    private int type;
    private int videoId;
    private int centerId;

    public InfoCenterVideo(Long id, int parentCenterId, int type, int videoId, int centerId) {
        this.id = id;
        this.parentCenterId = parentCenterId;
        this.type = type;
        this.videoId = videoId;
        this.centerId = centerId;
    }
}
