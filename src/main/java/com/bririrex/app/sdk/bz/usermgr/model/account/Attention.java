package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * A follow relation to a user, known by the user's id. Type: 0 not followed, 1 followed,
 * 2 following each other.
 */
public class Attention {

    public long id;

    public int attentionType;

    public Attention() {
    }

    public Attention(User user) {
        id = user.id;
        attentionType = user.attentionType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Attention && ((Attention) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
