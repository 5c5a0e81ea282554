/*
 * Immutable description of one tab, which the flyco CommonTabLayout reads through the
 * CustomTabEntity getters.
 */
package model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: its title and its icons when unselected and selected (0 for none).
 */
public class TabInfo implements CustomTabEntity {
    private final String title;
    private final int unselectedIcon;
    private final int selectedIcon;

    /**
     * Takes the unselected icon before the selected one, the reverse of the getter order. Swapped
     * arguments still compile but show the icons the wrong way round.
     */
    public TabInfo(String title, int unselectedIcon, int selectedIcon) {
        this.title = title;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
