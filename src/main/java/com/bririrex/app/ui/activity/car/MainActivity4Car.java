package com.bririrex.app.ui.activity.car;

import com.bririrex.app.ui.activity.MainActivity;

/**
 * The home screen of the car builds: the same tab shell.
 */
public class MainActivity4Car extends MainActivity {
}
