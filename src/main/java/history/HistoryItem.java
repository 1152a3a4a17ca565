package history;

/**
 * One visited page of the recent history list.
 */
public class HistoryItem {
    /**
     * Title and link as stored in visited_pages; the time column is not kept here.
     */
    public String title;
    public String link;
}
