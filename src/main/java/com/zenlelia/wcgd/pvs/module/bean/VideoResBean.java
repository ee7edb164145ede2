/*
 * Models one node of a resource tree: a label, a resource record and a list of child nodes of the
 * same type, so the tree can nest to any depth. The record's type, hasPtz and status are plain
 * ints.
 */
package com.zenlelia.wcgd.pvs.module.bean;

import java.util.List;

/**
 * resource/list payload item: {"label":"..","res":{"id":"..","type":int,"hasPtz":int,"status":int},"child":[..]}.
 */
public class VideoResBean {

    private String label;
    private ResBean res;
    private List<VideoResBean> child;

    public String getLabel() {
        return label;
    }

    public ResBean getRes() {
        return res;
    }

    public List<VideoResBean> getChild() {
        return child;
    }

    public static class ResBean {

        private String id;
        private int type;
        private int hasPtz;
        private int status;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getHasPtz() {
            return hasPtz;
        }

        public int getStatus() {
            return status;
        }
    }
}
