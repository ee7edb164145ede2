/*
 * Holds the signed-in token and user id in the private "account" preferences file through a single
 * lazily created instance. create() must run before any other method, because the shared
 * preferences and editor are static and are only assigned there. Every write commits
 * synchronously.
 */
package com.zenlelia.wcgd.pvs.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlelia.wcgd.pvs.module.Account;

public class AccountManager {
    private static AccountManager accountManager;

    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    public static AccountManager create() {
        if (accountManager == null) {
            accountManager = new AccountManager();
            sp = App.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
            editor = sp.edit();
        }
        return accountManager;
    }


    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * Reads the same "token" key that setAccount writes, so the two setters overwrite each other's
     * token.
     */
    public String getToken() {
       return   sp.getString("token", "");
    }
    public void setAccount(Account account) {
        editor.putString("token", account.token.toString());
        editor.putString("userId", account.userId.toString());
        editor.commit();
    }

    public Account getAccount() {
        Account account = new Account();
        account.token = sp.getString("token", "");
        account.userId = sp.getString("userId", "");
        return account;
    }

    /**
     * Keys are overwritten rather than removed, so getAccount still finds both keys afterwards.
     */
    public void clearAccount() {
        editor.putString("token", "");
        editor.putString("userId", "");
        editor.commit();
    }

}
