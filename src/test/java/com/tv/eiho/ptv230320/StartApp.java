/*
 * Launches MainActivity with the server running and prints the screen that mainScreen builds. That
 * text is Tabs: followed by each tab label after a bar, then a Rows line and the text AppHost.rows
 * gives for the list.
 */
package com.tv.eiho.ptv230320;


import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the app against the stand-in server and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The main screen as a user reads it: the tab labels, then the list rows. */
    static String mainScreen(MainActivity main) {
        StringBuilder out = new StringBuilder("Tabs:");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // A tab whose label is null is printed as the word null.
        for (int i = 0; i < tabs.getTabCount(); i++) out.append(" | ").append(tabs.getTabAt(i).getText());
        out.append("\nRows:\n").append(AppHost.rows(main));
        return out.toString();
    }

    @Test
    public void start() {
        AppHost.server();
        MainActivity main = AppHost.launch();
        System.out.println(mainScreen(main));
    }
}
