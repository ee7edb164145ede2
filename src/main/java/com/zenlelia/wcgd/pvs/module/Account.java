/*
 * Holds a user id, token and bearer string as public mutable fields, and toString returns all
 * three values unmasked.
 */
package com.zenlelia.wcgd.pvs.module;

public class Account {

    public String userId;

    public String token;

    public String bearer;

    @Override
    public String toString() {
        return "Account{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", bearer='" + bearer + '\'' +
                '}';
    }
}
