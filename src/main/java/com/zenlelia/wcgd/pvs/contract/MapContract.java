package com.zenlelia.wcgd.pvs.contract;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.MarkerBean;

import java.util.List;

/**
 * Pairs the map View with a Presenter typed to that View.
 */
public interface MapContract {

    interface View extends BaseView {

        void addMarker(List<MarkerBean> pListRelevanceDevices);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Distance, coordinates, type and id are all passed as strings.
         */
        void getMapList(String dis, String longitude, String latitude, String type, String id);
    }
}
