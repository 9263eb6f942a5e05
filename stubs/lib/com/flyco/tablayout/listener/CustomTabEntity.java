// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served by the registry): only the members this app calls.
package com.flyco.tablayout.listener;

/** One tab of a CommonTabLayout: its title and the icons (0 for none) when selected or not. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
