/*
 * Stand-in for RxPaparazzo (an image picker, served by no registry here). The project only
 * registers it with the application; nothing picks images, so registering keeps the application.
 */
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Application;

public class RxPaparazzo {

    private static Application application;

    public static void register(Application application) {
        RxPaparazzo.application = application;
    }
}
