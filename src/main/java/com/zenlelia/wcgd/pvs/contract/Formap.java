/*
 * Declares an empty class with no fields or methods.
 */
package com.zenlelia.wcgd.pvs.contract;

public class Formap {
}
