/*
 * Mutable record of one saved login: username and password, kept as given. The three-argument
 * constructor sets the id, and the two-argument one leaves it null.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * A saved login user (greenDAO entity, table LOGIN_USER_INFO; username is unique).
 */
public class LoginUserInfo {

    /**
     * Boxed, so it can hold null when no id has been assigned.
     */
    private Long id;
    private String username;
    private String password;

    public LoginUserInfo(Long id, String username, String password) {
        this.id = id;
        this.username = username;
        this.password = password;
    }

    public LoginUserInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
