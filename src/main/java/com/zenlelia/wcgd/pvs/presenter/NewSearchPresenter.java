/*
 * Loads one page of a camera list through the DataManager and chooses which view callback renders
 * it. Paging values go in an Integer map, and the id and name filter go in a String map. onNext
 * then branches on the response code and on the row contents.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.util.Log;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.CameraListView;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class NewSearchPresenter extends RxPresenter<CameraListView.View> implements CameraListView.Presenter {
    public static final String TAG = "NewSearchPresenter";
    private DataManager mDataManager;

    @Inject
    public NewSearchPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getVideoList(int pageNumber, int pageSize, String id,String name) {
        Map<String, Integer> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);

        Map<String,String> map=new HashMap<>();
        map.put("id",id);
        map.put("name",name);
        addSubscribe(mDataManager.fetchGetNewVideoList(params,map).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<NewVideoListBean>(mView) {
            @Override
            public void onNext(NewVideoListBean newVideoListBean) {
                // With code 0, the bean is shown only when rows exist, the total is non-zero and
                // the first row's type is not 10; otherwise the no-argument showContent is called.
                // For example, a total of 5 with a first row of type 3 shows the bean, while a
                // total of 0 shows the empty form.
                if (newVideoListBean.getCode() == 0) {
                    if (newVideoListBean.getRows() == null) {
                        mView.showContent();
                    } else if (newVideoListBean.getRows().getTotal() == 0) {
                        mView.showContent();
                    } else if (!newVideoListBean.getRows().getRows().isEmpty() && (newVideoListBean.getRows().getRows()).get(0).getType() == 10) {
                        mView.showContent();
                    } else {
                         mView.showContent(newVideoListBean);
                    }
                }else if(newVideoListBean.getCode() == 500){
                    mView.showErrorMsg(newVideoListBean.getMsg());
                }else if(newVideoListBean.getCode()==-1){
                    mView.showTreeChangeMessage("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failure is logged under TAG after the base error handling has run.
                Log.e(TAG,"代办请求失败"+e.getMessage());
            }
        }));

    }


}
