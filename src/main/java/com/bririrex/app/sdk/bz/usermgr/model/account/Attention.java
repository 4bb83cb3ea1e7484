/*
 * A follow relation keyed by user id; equality and hash use only the id.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * A follow relation to a user, known by the user's id. Type: 0 not followed, 1 followed,
 * 2 following each other.
 */
public class Attention {

    public long id;

    public int attentionType;

    /** The user's names, as lists of follows and fans show them. */
    public String loginName;
    public String nickName;

    public Attention() {
    }

    /**
     * Copies the relation type and names from a User and leaves its other fields behind.
     */
    public Attention(User user) {
        id = user.id;
        attentionType = user.attentionType;
        loginName = user.loginName;
        nickName = user.nickName;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same id are equal whatever their type or names.
        return o instanceof Attention && ((Attention) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
