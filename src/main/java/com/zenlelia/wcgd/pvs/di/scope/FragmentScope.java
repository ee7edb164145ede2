/*
 * Runtime-retained javax.inject scope, separate from ActivityScope, so bindings marked with it get
 * their own reuse lifetime.
 */
package com.zenlelia.wcgd.pvs.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface FragmentScope {

}
