package app.cleaner;

/**
 * Addresses of the pages that WebCommonActivity shows.
 */
public class WebUrls {

    /**
     * The feedback page.
     */
    public static final String url = "https://www.example.com/feedback";
}
