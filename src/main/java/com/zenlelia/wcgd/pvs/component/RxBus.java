/*
 * Provides one app-wide event bus. post pushes any object into a serialized PublishProcessor, and
 * subscribers pick out events by class through toFlowable or toDefaultFlowable. A subscriber
 * receives only the events posted after it subscribes.
 */
package com.zenlelia.wcgd.pvs.component;

import com.zenlelia.wcgd.pvs.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    private final FlowableProcessor<Object> _bus;

    private RxBus() {
        // toSerialized lets post be called from different threads without overlapping onNext calls
        // reaching subscribers.
        _bus = PublishProcessor.create().toSerialized();
    }

    private static class RxBusHolder {
        private static final RxBus sInstance = new RxBus();
    }

    public static RxBus getDefault() {
        return RxBusHolder.sInstance;
    }

    public void post(Object o) {
        _bus.onNext(o);
    }

    public <T> Flowable<T> toFlowable(Class<T> tClass) {
        return _bus.ofType(tClass);
    }

    /**
     * Applies RxUtil.rxSchedulerHelper to the typed stream before subscribing. The caller keeps
     * the returned Disposable to stop receiving events.
     */
    public <T> Disposable toDefaultFlowable(Class<T> tClass, Consumer<T> consumer) {
        return _bus.ofType(tClass)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(consumer);
    }

}
