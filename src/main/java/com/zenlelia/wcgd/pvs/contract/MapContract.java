/*
 * Pairs a map view and its presenter. getMapList asks for points around a coordinate within a
 * range, one page at a time, and the view places the returned MarkerBean list with addMarker.
 */
package com.zenlelia.wcgd.pvs.contract;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.MarkerBean;

import java.util.List;

public interface MapContract {

    interface View extends BaseView {

        void addMarker(List<MarkerBean> pListRelevanceDevices);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Coordinates, range and paging values are all passed as strings.
         */
        void getMapList(String coordX, String coordY, String range, String pageNumber, String pageSize);
    }
}
