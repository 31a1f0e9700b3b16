package com.ellalio.kannadajokes;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints the screen that shows once the
 * splash has handed over. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Activity activity = App.home();
        System.out.println("Showing: " + activity.getClass().getName());
        System.out.print(App.texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }
}
