package navigation;

/**
 * Implemented by the main screen so its tab fragments can drive it.
 */
public interface MainNavigationListener {
    /**
     * Switches the main pager to the tab at the index (0 contacts, 1 calls, 2 credits).
     */
    void selectTab(int index);

    /**
     * Shows the calls tab filtered by the keyword.
     */
    void showCallLogs(String keyword);

    /**
     * Opens the navigation drawer, or closes it when open.
     */
    void toggleDrawer();
}
