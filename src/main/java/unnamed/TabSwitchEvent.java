package unnamed;

/**
 * Another tab became the active one.
 */
public class TabSwitchEvent {
    /**
     * Final, so subscribers see the index fixed at posting.
     */
    public final int tabIndex;

    public TabSwitchEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
