/*
 * Adds no behaviour of its own; it is a distinct BaseService built from the given context.
 */
package com.bririrex.app.sdk.bz.message;

import android.content.Context;

import com.bririrex.app.sdk.core.BaseService;

/**
 * The bus of the devices' messages (event 851970) for the screens that show them.
 */
public class MessageService extends BaseService {

    public MessageService(Context context) {
        super(context);
    }
}
