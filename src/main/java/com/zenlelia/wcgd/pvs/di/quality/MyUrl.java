/*
 * Documented, runtime-retained javax.inject qualifier that tells apart injected values of the same
 * type when both a binding and its injection point carry it.
 */
package com.zenlelia.wcgd.pvs.di.quality;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface MyUrl {
}
